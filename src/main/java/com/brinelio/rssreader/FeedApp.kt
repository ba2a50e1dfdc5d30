/*
 * Sets up app-wide services when the process starts: the ads SDK with a test-device list, the
 * shared app-open ad manager, the private preferences store, Koin singletons and a periodic
 * background job. The Koin module only registers factories, so each object is built on first
 * request and then reused. The job is cancelled by its id before scheduling, so repeated launches
 * leave one job with the current settings.
 */
package com.brinelio.rssreader

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.brinelio.rssreader.helpers.AppOpenManager
import com.brinelio.rssreader.helpers.UpdateNewsJobService
import com.brinelio.rssreader.models.db.AppDb
import com.pixplicity.easyprefs.library.Prefs
import com.prof.rssparser.Parser
import okhttp3.OkHttpClient
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

class FeedApp : Application() {

    /**
     * Each single is built lazily on first injection and shared afterwards; binding Context to the
     * Application gives injected classes a context that outlives any Activity.
     */
    private val modules: Module = module {
        single { AppDb.getInstance(this@FeedApp) }
        single { Parser.Builder().build() }
        single { OkHttpClient() }
        single<Context> { this@FeedApp }
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)

        // Here add your Device ID
        val testDeviceIds: MutableList<String> = ArrayList()
        testDeviceIds.add("4C4F6E75162CB16D51DCCB57E2EA2DC7")
        testDeviceIds.add("3BE8EFF116150FA91584AAD2DDC4BAB8")
        testDeviceIds.add("3BD6439964AD3619D011838F12146608")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // Kept in the companion so other code can reach it without injection; it is lateinit, so
        // reading it before onCreate has run throws.
        appOpenManager = AppOpenManager(this)

        // Must be built before any Prefs call, such as the cache reads in EdgeProvider, or those
        // reads have no store to use.
        Prefs.Builder()
            .setContext(applicationContext)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName("$packageName.data")
            .build()

        startKoin {
            modules(modules)
        }

        val componentName = ComponentName(this, UpdateNewsJobService::class.java)

        // The id 10 links this JobInfo to the cancel and schedule calls below.
        val builder = JobInfo.Builder(10, componentName)

        // only add if network access is required
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

        builder.setRequiresCharging(false)

        // 1000 ms × 60 × 60 × 2 = 7,200,000 ms; the L suffix makes the product a Long.
        val twoHours = 1000 * 60 * 60 * 2L
        builder.setPeriodic(twoHours)

        val jobInfo = builder.build()

        val tm =
            getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler

        // Cancelling id 10 first drops any job left from an earlier launch before the new JobInfo
        // is scheduled.
        tm.cancel(10)
        tm.schedule(jobInfo)
    }

    companion object {

        lateinit var appOpenManager: AppOpenManager

    }
}
