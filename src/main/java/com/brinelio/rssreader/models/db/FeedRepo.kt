package com.brinelio.rssreader.models.db

import androidx.lifecycle.LiveData
import com.brinelio.rssreader.models.data.Feed
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Repository of the favourite feeds
 */
class FeedRepo : KoinComponent {

    private val appDb by inject<AppDb>()

    /**
     * @return The feeds in LiveData object to be Observed to changes
     */
    fun getFeeds(): LiveData<List<Feed>> = appDb.feedDao().getAll()

    /**
     * Toggles the feed in the favourites: removes it if already stored, adds it otherwise
     */
    fun addDeleteFeed(feed: Feed) {
        val list = Prefs.getStringSet("fd_favs", mutableSetOf<String>())
        val hashSet = list.toHashSet()
        if (list.contains(feed.url)) {
            hashSet.remove(feed.url)
            deleteFromDb(feed)
        } else {
            hashSet.add(feed.url)
            insertToDb(feed)
        }
        Prefs.getPreferences().edit()
            .apply {
                putStringSet("fd_favs", hashSet)
                apply()
            }
    }

    /**
     * Delete a feed from db
     */
    private fun deleteFromDb(feed: Feed): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            appDb.feedDao().delete(feed)
        }
    }

    private fun insertToDb(feed: Feed): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            appDb.feedDao().insertAll(feed)
        }
    }

    fun getFeedsSync(): List<Feed> = appDb.feedDao().getAllSync()
}
