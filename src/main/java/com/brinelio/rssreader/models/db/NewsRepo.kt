/*
 * Fetches RSS channels for a list of feeds with the injected Parser and turns each article into a
 * News row. The rows go into the database through newsDao and are also merged into the list kept
 * by loadFeeds/saveFeeds. getNews returns LiveData that shows the database contents as loading,
 * then as error or success. updateNews and clearAll change stored news and then broadcast to
 * EdgeProvider so the widget refreshes.
 */
package com.brinelio.rssreader.models.db

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.ads.clearFeeds
import app.ads.loadFeeds
import app.ads.saveFeeds
import com.brinelio.rssreader.edge.EdgeProvider
import com.brinelio.rssreader.models.data.Feed
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.data.Resource
import com.prof.rssparser.Article
import com.prof.rssparser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Context, AppDb and Parser come from Koin through lazy inject delegates, so each is resolved on
 * first use.
 */
class NewsRepo : KoinComponent {

    private val context: Context by inject()

    data class ArticleWrapper(val articles: List<Article>, val title: String)

    // Emits the cached news while loading, then replaces the stored news with the fetched feeds.
    fun getNews(list: List<Feed>): LiveData<Resource<List<News>>> = liveData {
        // Each emitSource replaces the previous source, so observers keep seeing live database
        // rows under the newest status.
        emitSource(getAll().map { Resource.loading(it) })
        // One failing feed aborts the whole fetch: cached rows are emitted as error and
        // postProcess is skipped.
        val articles = try {
            list.map { feed ->
                val channel = parser.getChannel(feed.url)
                ArticleWrapper(channel.articles, feed.title)
            }
        } catch (e: Exception) {
            emitSource(getAll().map { Resource.error("err", it) })
            return@liveData
        }
        postProcess(this@NewsRepo, articles)
        emitSource(getAll().map { Resource.success(it) })
    }

    /**
     * The launch is not awaited, so clearAll returns before the rows are deleted.
     */
    private fun clearFromDb() = GlobalScope.launch(Dispatchers.IO) {
        appDb.newsDao().deleteAll()
    }

    suspend fun insertArticles(list: List<Article>, feedTitle: String) {
        withContext(Dispatchers.IO) {
            val newsList = list.map {
                // A missing or unparsable pubDate falls back to the current time.
                val pub = it.pubDate?.let { s ->
                    try {
                        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(s) ?: Date()
                    } catch (_: Exception) { Date() }
                } ?: Date()
                val dateStr = try {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(pub)
                } catch (_: Exception) { "" }
                // Null article fields become empty strings.
                News(it.link ?: "", it.title ?: "", it.image ?: "", feedTitle, it.pubDate ?: "", dateStr, it.description ?: "")
            }
            appDb.newsDao().insertAll(*newsList.toTypedArray())
            val all = loadFeeds()
            all.addAll(newsList)
            // Old entries come before new ones, so on a duplicate url distinctBy keeps the stored
            // entry.
            saveFeeds(all.distinctBy { it.url })
        }
    }

    suspend fun updateNews(fav: List<Feed>) = withContext(Dispatchers.IO) {
        // An empty favourites list clears the stored feeds and leaves the database untouched.
        if (fav.isEmpty()) {
            clearFeeds()
            notifyWidget()
            return@withContext
        }
        fav.forEach { feed ->
            try {
                val parsed = parser.getChannel(feed.url)
                insertArticles(parsed.articles, feed.title)
            } catch (_: Exception) { /* skip */ }
        }
        notifyWidget()
    }

    internal fun notifyWidget() {
        // Explicit intent to EdgeProvider, limited to this app's package, with loading set to
        // false.
        val intent = Intent(context, EdgeProvider::class.java).apply {
            action = "com.brinelio.rssreader.action.UPDATE"
            `package` = context.packageName
            putExtra("loading", false)
        }
        context.sendBroadcast(intent)
    }

    fun clearAll() {
        clearFromDb()
        clearFeeds()
        notifyWidget()
    }

    fun getAll() = appDb.newsDao().getAll()

    internal val appDb: AppDb by inject()
    internal val parser: Parser by inject()
}
