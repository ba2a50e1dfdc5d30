/*
 * Checks a first start with no favourite feeds. MainActivity ends up showing the noData view with
 * the no_data text, and FeedApp has scheduled a pending periodic job that runs
 * UpdateNewsJobService.
 */
package com.brinelio.rssreader

import android.app.job.JobScheduler
import android.view.View
import android.widget.TextView
import com.brinelio.rssreader.helpers.UpdateNewsJobService
import com.brinelio.rssreader.views.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun startsOnTheEmptyNewsListAndSchedulesTheUpdateJob() {
        val app = RuntimeEnvironment.getApplication() as FeedApp
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val noData = activity.findViewById<TextView>(R.id.noData)
        waitUntil("empty state") { noData.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_data), noData.text.toString())

        // single() fails when no job or more than one job is pending, so a duplicate schedule
        // fails the test too.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(UpdateNewsJobService::class.java.name, job.service.className)
        assertTrue(job.isPeriodic)
        // 2 * 60 * 60 * 1000 ms is two hours.
        assertEquals(2 * 60 * 60 * 1000L, job.intervalMillis)
    }
}
