/*
 * Tests the edge panel: the content and help views held by the panel manager, the rows EdgeService
 * serves, the update button's broadcast and the periodic UpdateNewsJobService. Cached news is
 * written with saveFeeds and read back with loadFeeds. hostUpdate sends the host's update
 * broadcast, after which the panel views reflect that cache.
 */
package com.brinelio.rssreader

import android.app.job.JobParameters
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.ads.loadFeeds
import app.ads.saveFeeds
import com.brinelio.rssreader.edge.EdgeService
import com.brinelio.rssreader.helpers.UpdateNewsJobService
import com.brinelio.rssreader.helpers.UpdateNewsReceiver
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.db.AppDb
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdgePanelTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val panel get() = SlookCocktailManager.getInstance(app)
    /**
     * Inflates the panel's current RemoteViews into a throwaway FrameLayout so its views can be
     * read. It is called anew for each check because the held views change with every update.
     */
    private fun content() = panel.getContentView(1).apply(app, FrameLayout(app))
    private fun help() = panel.getHelpView(1).apply(app, FrameLayout(app))

    private fun hostUpdate() {
        app.sendBroadcast(Intent("com.samsung.android.cocktail.v2.action.COCKTAIL_UPDATE").setPackage(app.packageName))
        // The wait's condition is always met, so it serves only to let the broadcast be handled
        // before the views are read.
        waitUntil { true }
    }

    @Test
    fun showsNoResultsAndNoUpdateWithoutCachedNews() {
        hostUpdate()
        assertEquals(View.GONE, content().findViewById<View>(R.id.list).visibility)
        assertEquals(View.VISIBLE, content().findViewById<View>(R.id.no_results).visibility)
        // With nothing cached, the last-update time is shown as a dash.
        assertEquals("Last update: -", help().text(R.id.last_update))
    }

    @Test
    fun showsTheCachedNewsNewestFirst() {
        // Saved oldest first and with markup in the newer title, so the checks below see both the
        // reordering and the stripped tags.
        saveFeeds(listOf(News("http://localhost/1", "Old", "", "Site", "", "2026-12-01 10:00:00", ""),
            News("http://localhost/2", "<i>New</i>", "", "Site", "", "2026-12-02 10:00:00", "")))
        hostUpdate()
        assertEquals(View.VISIBLE, content().findViewById<View>(R.id.list).visibility)
        assertEquals(View.GONE, content().findViewById<View>(R.id.no_results).visibility)
        assertEquals(View.INVISIBLE, help().findViewById<View>(R.id.loading).visibility)
        // Matches a form such as "Last update: Mon, 07 Dec 14:05": day name, two-digit day, month
        // name and hh:mm.
        assertTrue(help().text(R.id.last_update).matches(Regex("Last update: \\w+, \\d\\d \\w+ \\d\\d:\\d\\d")))

        // The rows come from the factory EdgeService returns; the count of 2 is both saved
        // articles.
        val rows = Robolectric.setupService(EdgeService::class.java).onGetViewFactory(Intent())
        assertEquals(2, rows.count)
        val first = rows.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("New", first.text(R.id.title))
        // 2026-12-02 10:00:00 is shown as "Wed, 02 Dec 10:00"; startsWith is used because the
        // subtitle continues after the date.
        assertTrue(first.text(R.id.subtitle).startsWith("Site · Wed, 02 Dec 10:00"))
        // No image address was saved, so the image view is hidden.
        assertEquals(View.GONE, first.findViewById<View>(R.id.img).visibility)
    }

    @Test
    fun theUpdateButtonShowsLoadingAndRefreshesTheFavouriteFeeds() {
        // The one-second delay keeps the fetch running long enough for the loading indicator to be
        // seen.
        val server = feedServer(rss(Triple("Fresh story", "http://localhost/fresh", 0)), delaySeconds = 1)
        addFavourite("Local Times", server.url("/rss").toString())
        app.sendBroadcast(Intent(app, UpdateNewsReceiver::class.java))
        // The waits follow the receiver's order: first the loading broadcast, then the cache
        // refresh, then the indicator hidden again.
        waitUntil("panel loading") { help().findViewById<View>(R.id.loading).visibility == View.VISIBLE }
        waitUntil("refreshed cache") { loadFeeds().map { it.title } == listOf("Fresh story") }
        waitUntil("panel told") { help().findViewById<View>(R.id.loading).visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, content().findViewById<View>(R.id.list).visibility)
        val db = KoinContextHandler.get().get<AppDb>()
        // The database agrees: the first row of the news table holds the fetched title.
        assertEquals(listOf("Fresh story"), background { db.query("SELECT title FROM news", null).use { it.moveToFirst(); listOf(it.getString(0)) } })
    }

    @Test
    fun theScheduledJobRefreshesTheNewsAndFinishes() {
        val server = feedServer(rss(Triple("Job story", "http://localhost/job", 0)))
        addFavourite("Local Times", server.url("/rss").toString())
        val service = Robolectric.setupService(UpdateNewsJobService::class.java)
        // JobParameters has no public constructor: the system makes them
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance creates the object without running a constructor, so every field keeps
        // its default value. onStartJob only passes it back to jobFinished.
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java) as JobParameters
        // true tells the scheduler the work continues after onStartJob returns, so completion is
        // then read through the shadow.
        assertTrue(service.onStartJob(params))
        waitUntil("job finished") { shadowOf(service).isJobFinished }
        assertEquals(listOf("Job story"), loadFeeds().map { it.title })
    }
}
