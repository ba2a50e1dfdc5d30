/*
 * Tests the main news list: a favourite feed's articles shown newest first with the site and age,
 * tapping and sharing a row, an unreachable feed, and the cache kept by saveFeeds and loadFeeds.
 * showServedFeed serves two items, adds the server as a favourite and waits until both show. News
 * rows are told from other rows by their share button.
 */
package com.brinelio.rssreader

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.loadFeeds
import app.ads.saveFeeds
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.db.AppDb
import com.brinelio.rssreader.views.main.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsListTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun newsList(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to activity.findViewById(R.id.list)
    }

    private fun RecyclerView.newsRows() = rows().filter { it.findViewById<View>(R.id.share) != null }

    private fun showServedFeed(): Pair<MainActivity, List<View>> {
        // The older title is entity-escaped: the list shows it with the tags stripped, while the
        // share subject keeps the tags unescaped.
        val server = feedServer(rss(Triple("&lt;b&gt;Older&lt;/b&gt; story", "http://localhost/older", 3),
            Triple("Newest story", "http://localhost/newest", 2)))
        addFavourite("Local Times", server.url("/rss").toString())
        val (activity, list) = newsList()
        waitUntil("served news") { list.newsRows().size == 2 }
        return activity to list.newsRows()
    }

    @Test
    fun showsTheNewsOfTheFavouriteFeedsNewestFirst() {
        val (activity, rows) = showServedFeed()
        assertEquals(listOf("Newest story", "Older story"), rows.map { it.text(R.id.title) })
        // The newest item is listed as 2 days old, with the favourite's name as its site.
        assertEquals("Local Times · 2 days ago", rows[0].text(R.id.subtitle))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        // The served items carry no image, so the image view is gone.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.image).visibility)
    }

    @Test
    fun tappingARowOpensItsLinkAndTheExtraOpensAUrl() {
        val (_, rows) = showServedFeed()
        rows[0].performClick()
        // nextStartedActivity takes the intent off the queue, so the later peek sees only the
        // activity started afterwards.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://localhost/newest", opened.dataString)

        // A MainActivity started with this extra opens the given url by itself.
        Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("MainActivity.EXTRA_OPEN_URL", "http://localhost/edge")).setup()
        waitUntil("url opened") { shadowOf(app).peekNextStartedActivity()?.dataString == "http://localhost/edge" }
    }

    @Test
    fun theShareButtonSharesTitleAndLink() {
        val (_, rows) = showServedFeed()
        rows[1].findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.share_with), chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The chooser carries the actual share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("<b>Older</b> story", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost/older", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aFeedThatCannotBeFetchedKeepsTheStoredNewsAndToasts() {
        // A server started and then shut down gives a url where nothing listens, so the fetch
        // fails.
        val dead = MockWebServer().apply { start() }
        val url = dead.url("/rss").toString()
        dead.shutdown()
        val db = KoinContextHandler.get().get<AppDb>()
        // Stored before the failing fetch; it must still be listed afterwards.
        background { db.newsDao().insertAll(News("http://localhost/kept", "Kept story", "", "Site", "", "2026-12-01 10:00:00", "")) }
        addFavourite("Gone", url)
        val (_, list) = newsList()
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_fetching) }
        assertEquals(listOf("Kept story"), list.newsRows().map { it.text(R.id.title) })
    }

    @Test
    fun theCacheKeepsTheNewestFortyNewestFirst() {
        // 45 articles a minute apart, from 10:01 to 10:45, are saved in random order. The cache
        // keeps the newest 40, from 10:06 to 10:45, sorted descending.
        saveFeeds((1..45).shuffled().map { News("http://localhost/$it", "$it", "", "Site", "", "2026-11-01 10:%02d:00".format(it), "") })
        val cached = loadFeeds()
        assertEquals(40, cached.size)
        assertEquals(cached.sortedByDescending { it.date }, cached)
        assertEquals("2026-11-01 10:45:00", cached.first().date)
        assertEquals("2026-11-01 10:06:00", cached.last().date)
    }
}
