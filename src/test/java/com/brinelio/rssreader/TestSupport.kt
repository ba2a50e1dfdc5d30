package com.brinelio.rssreader

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.rssreader.models.data.Feed
import com.brinelio.rssreader.models.db.FeedRepo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Koin is global: each test's FeedApp starts it, so each test stops it
 */
abstract class AppTest {
    @After
    fun stopApp() {
        stopKoin()
    }
}

/**
 * Runs the main looper until [done] holds; Room, the feeds' fetch and the coroutines run on other threads
 */
fun waitUntil(what: String = "condition", done: () -> Boolean) {
    // Gives up after 15 seconds with an AssertionError that names what.
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        // Runs what other threads posted to the main looper before done() is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/**
 * An RSS feed whose items are (title, link, days ago)
 */
fun rss(vararg items: Triple<String, String, Int>): String {
    // Locale.US keeps day and month names English whatever the machine's locale.
    val rfc822 = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
    // Titles and links go in unescaped, so they must hold no & or <.
    return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title><link>http://localhost/</link>" +
        items.joinToString("") { (title, link, days) ->
            val date = rfc822.format(Date(System.currentTimeMillis() - days * 86_400_000L - 3_600_000L))
            "<item><title>$title</title><link>$link</link><pubDate>$date</pubDate><description>d</description></item>"
        } + "</channel></rss>"
}

/**
 * A server on 127.0.0.1 that answers every request with [xml], after [delaySeconds]
 */
fun feedServer(xml: String, delaySeconds: Long = 0) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = MockResponse().setBody(xml).setBodyDelay(delaySeconds, TimeUnit.SECONDS)
    }
    start(InetAddress.getByName("127.0.0.1"), 0)
}

/**
 * Runs [block] off the main thread, as Room wants
 */
private val roomThread = Executors.newSingleThreadExecutor()

/**
 * One thread, so blocks run one at a time; get() waits and rethrows a failure wrapped in
 * ExecutionException.
 */
fun <T> background(block: () -> T): T = roomThread.submit(block).get()

/**
 * Stores a favourite feed the way the app does, and waits until it is in the database
 */
fun addFavourite(title: String, url: String) {
    FeedRepo().addDeleteFeed(Feed(0, title, "", url))
    waitUntil("stored feed") { background { FeedRepo().getFeedsSync() }.any { it.url == url } }
}

// lays the list out, after the frames its changes posted
fun RecyclerView.rows(): List<View> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    // The children are only the rows laid out in this 480 by 4000 pixel area.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
