package app.feed.recommended

import com.brinelio.rssreader.models.data.Feed

/**
 * Puts the feeds whose title is marked with [promotion], e.g. "(es)", first
 */
class LanguageComparator(private val promotion: String) : Comparator<Feed> {
    override fun compare(o1: Feed, o2: Feed): Int =
        compareValues(!o1.title.contains(promotion), !o2.title.contains(promotion))
}
