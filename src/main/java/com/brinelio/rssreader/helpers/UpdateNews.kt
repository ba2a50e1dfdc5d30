package com.brinelio.rssreader.helpers

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ads.DateComparator
import com.brinelio.rssreader.edge.EdgeProvider
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.db.FeedRepo
import com.brinelio.rssreader.models.db.NewsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The news sorted newest first
 */
fun List<News>.sortedNewestFirst(): List<News> = sortedWith(DateComparator())

/**
 * Runs on the IO dispatcher, outside any receiver or service lifecycle. The finally block makes
 * sure done() runs even when the update throws, so the pending broadcast or job is always closed.
 */
private fun refreshNews(done: () -> Unit) = GlobalScope.launch(Dispatchers.IO) {
    try {
        NewsRepo().updateNews(FeedRepo().getFeedsSync())
    } finally {
        done()
    }
}

/**
 * The edge panel's update button: shows the panel loading and refreshes the news of the favourite feeds
 */
class UpdateNewsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Puts the panel into its loading state before the refresh starts.
        context.sendBroadcast(Intent(context, EdgeProvider::class.java).apply {
            action = "com.brinelio.rssreader.action.UPDATE"
            putExtra("loading", true)
        })
        // Keeps the receiver alive after onReceive returns, until finish() is called from the
        // coroutine.
        val result = goAsync()
        refreshNews { result.finish() }
    }
}

/**
 * The periodic job FeedApp schedules: refreshes the news of the favourite feeds
 */
class UpdateNewsJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        // Passing false means no retry of this run. The periodic schedule keeps running.
        refreshNews { jobFinished(params, false) }
        // Returning true means the work goes on in the background after this call returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true
}
