package app.feed.recommended

import com.brinelio.rssreader.models.data.Feed
import com.brinelio.rssreader.models.db.FeedRepo

/**
 * The add button of a recommended feed: toggles the feed in the favourites
 */
class FeedItemListener(private val fragment: RecommendedFragment) : (Feed) -> Unit {
    override fun invoke(feed: Feed) {
        if (fragment.isAdded) FeedRepo().addDeleteFeed(feed)
    }
}
