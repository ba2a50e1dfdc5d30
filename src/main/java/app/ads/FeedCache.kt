/*
 * Caches the fetched news list in shared preferences as Gson JSON and reads it back newest first.
 * saveFeeds writes the JSON under fd_cached and the current time under fd_updt. loadFeeds parses
 * it, sorts it with DateComparator and keeps at most 40 items. clearFeeds stores an empty list, so
 * it refreshes the timestamp too.
 */
package app.ads

import androidx.core.content.edit
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.data.NewsList
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

fun saveFeeds(news: List<News>) {
    val result = Gson().toJson(NewsList(news))
    val prefs = Prefs.getPreferences()
    prefs.edit { putString("fd_cached", result) }
    val timestamp = System.currentTimeMillis()
    Prefs.getPreferences().edit { putLong("fd_updt", timestamp) }
}

fun loadFeeds(): MutableList<News> {
    val feedJson = Prefs.getPreferences().getString("fd_cached", null)
    val feeds = if (feedJson != null) {
        try {
            // Malformed or incompatible JSON throws here and is caught below, so the caller gets
            // an empty list instead of an exception.
            Gson().fromJson(feedJson, NewsList::class.java).list.sortedWith(DateComparator()).take(40)
        } catch (e: Exception) {
            arrayListOf<News>()
        }
    } else {
        arrayListOf<News>()
    }
    return mutableListOf(*feeds.toTypedArray())
}

fun clearFeeds() {
    saveFeeds(emptyList())
}

// Orders news from newest to oldest; unparsable dates count as now
internal class DateComparator : Comparator<News> {
    override fun compare(o1: News, o2: News): Int {
        val news1 = try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(o1.date) } catch (e: Exception) { Date() }
        val news2 = try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(o2.date) } catch (e: Exception) { Date() }
        // The arguments are reversed so that the later date compares as smaller and is sorted
        // first.
        return compareValues(news2, news1)
    }
}
