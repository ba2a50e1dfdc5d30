package com.brinelio.rssreader

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.ads.loadFeeds
import app.ads.saveFeeds
import com.brinelio.rssreader.edge.EdgeService
import com.brinelio.rssreader.helpers.UpdateNewsReceiver
import com.brinelio.rssreader.models.data.News
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EdgePanelTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val panel get() = SlookCocktailManager.getInstance(app)
    private fun content() = panel.getContentView(1).apply(app, FrameLayout(app))
    private fun help() = panel.getHelpView(1).apply(app, FrameLayout(app))

    private fun hostUpdate() {
        app.sendBroadcast(Intent("com.samsung.android.cocktail.v2.action.COCKTAIL_UPDATE").setPackage(app.packageName))
        waitUntil { true }
    }

    @Test
    fun showsNoResultsAndNoUpdateWithoutCachedNews() {
        hostUpdate()
        assertEquals(View.GONE, content().findViewById<View>(R.id.list).visibility)
        assertEquals(View.VISIBLE, content().findViewById<View>(R.id.no_results).visibility)
        assertEquals("Last update: -", help().text(R.id.last_update))
    }

    @Test
    fun showsTheCachedNewsNewestFirst() {
        saveFeeds(listOf(News("http://localhost/1", "Old", "", "Site", "", "2026-12-01 10:00:00", ""),
            News("http://localhost/2", "<i>New</i>", "", "Site", "", "2026-12-02 10:00:00", "")))
        hostUpdate()
        assertEquals(View.VISIBLE, content().findViewById<View>(R.id.list).visibility)
        assertEquals(View.GONE, content().findViewById<View>(R.id.no_results).visibility)
        assertEquals(View.INVISIBLE, help().findViewById<View>(R.id.loading).visibility)
        assertTrue(help().text(R.id.last_update).matches(Regex("Last update: \\w+, \\d\\d \\w+ \\d\\d:\\d\\d")))

        val rows = Robolectric.setupService(EdgeService::class.java).onGetViewFactory(Intent())
        assertEquals(2, rows.count)
        val first = rows.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("New", first.text(R.id.title))
        assertTrue(first.text(R.id.subtitle).startsWith("Site · Wed, 02 Dec 10:00"))
        assertEquals(View.GONE, first.findViewById<View>(R.id.img).visibility)
    }

    @Test
    fun theUpdateButtonRefreshesTheFavouriteFeeds() {
        val server = feedServer(rss(Triple("Fresh story", "http://localhost/fresh", 0)))
        addFavourite("Local Times", server.url("/rss").toString())
        app.sendBroadcast(Intent(app, UpdateNewsReceiver::class.java))
        waitUntil("refreshed cache") { loadFeeds().map { it.title } == listOf("Fresh story") }
        waitUntil("panel told") { content().findViewById<View>(R.id.list).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, help().findViewById<View>(R.id.loading).visibility)
        assertEquals(1, server.requestCount)
    }
}
