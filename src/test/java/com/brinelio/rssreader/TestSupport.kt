package com.brinelio.rssreader

import android.os.Looper
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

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
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}
