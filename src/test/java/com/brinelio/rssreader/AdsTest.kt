/*
 * Robolectric tests of the ad paths: a native ad row among the news, an interstitial before a menu
 * screen, a rewarded ad that sets the "fd_rads" preference, the app-open ad on return to the
 * foreground, and the "npa" extra tied to consent. Each test builds fresh MainActivity instances
 * through mainActivity() and uses waitUntil for states that settle only after setup.
 */
package com.brinelio.rssreader

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.customize.CustomizeFragment
import app.main.MainFragment
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.db.AppDb
import com.brinelio.rssreader.views.main.MainActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun mainActivity() = Robolectric.buildActivity(MainActivity::class.java).setup()

    // the consent flow's request gives the one ad row; once the ads are removed the news list asks for none (NewsStatusObserver)
    @Test
    fun oneNativeAdRowSitsAmongTheNewsUntilTheAdsAreRemoved() {
        val db = KoinContextHandler.get().get<AppDb>()
        // Three stored articles dated 1 to 3 December, so the list has rows before any fetch ends.
        background { db.newsDao().insertAll(*(1..3).map { News("http://localhost/$it", "Stored $it", "", "Site", "", "2026-12-0$it 10:00:00", "") }.toTypedArray()) }
        // The served feed answers after a delay, so the first list can be checked while it still
        // shows only the stored news.
        val server = feedServer(rss(Triple("Fresh", "http://localhost/fresh", 1)), delaySeconds = 2)
        addFavourite("Local Times", server.url("/rss").toString())
        // A lambda, so each call sets up a new MainActivity; the list built before the flag and
        // the one built after it can then be compared.
        val newsList = { mainActivity().get().findViewById<RecyclerView>(R.id.list) }
        // Ad rows are told apart from news rows by holding a nativeAd view.
        val adRows = { list: RecyclerView -> list.rows().filter { it.findViewById<View>(R.id.nativeAd) != null } }
        val list = newsList()
        // 4 rows are the 3 stored articles plus the one ad row.
        waitUntil("stored news and ad") { list.rows().size == 4 }
        assertEquals("Test Ad", adRows(list).single().text(R.id.adHeadline))

        // Set before the second activity is built, so only the new list is made without ads while
        // the first keeps its ad row.
        Prefs.putBoolean("fd_rads", true)
        val withoutAds = newsList()
        waitUntil("news without ads") { withoutAds.rows().isNotEmpty() }
        assertTrue("no ad requested", adRows(withoutAds).isEmpty())
        // 2 rows are the one fetched article plus the ad row, against 1 row in the list without
        // ads: the three stored articles are no longer shown in either list.
        waitUntil("fetched news") { list.rows().size == 2 && withoutAds.rows().size == 1 }
        assertEquals(1, adRows(list).size)
    }

    @Test
    fun anInterstitialIsShownBeforeTheChosenScreen() {
        val activity = mainActivity().get()
        assertTrue(activity.interstitialAd.isLoaded)
        shadowOf(activity).clickMenuItem(R.id.customize)
        waitUntil("customize screen") { activity.supportFragmentManager.findFragmentById(R.id.container) is CustomizeFragment }
        assertEquals(2, activity.pendingAction)
        // A new interstitial is loaded after the shown one closes, so a later menu choice can show
        // one again.
        assertTrue("reloaded after closing", activity.interstitialAd.isLoaded)
    }

    @Test
    fun theRewardedAdRemovesTheAds() {
        val controller = mainActivity()
        val activity = controller.get()
        assertTrue(activity.removeAdsItem.isVisible)
        // Opens the remove-ads dialog, accepts it and lets the result be handled. It is used
        // twice: once with the rewarded ad loaded and once after it is gone.
        val watch = {
            shadowOf(activity).clickMenuItem(R.id.remove_ads)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { true }
        }
        // Kept to prove that removing the ads replaces the screen with a new MainFragment
        // instance.
        val firstScreen = activity.supportFragmentManager.findFragmentById(R.id.container)
        watch()
        assertTrue(Prefs.getBoolean("fd_rads", false))
        assertFalse(activity.removeAdsItem.isVisible)
        assertEquals(app.getString(R.string.ads_removed), ShadowToast.getTextOfLatestToast())
        val reloaded = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(reloaded is MainFragment && reloaded !== firstScreen)
        assertFalse("no new rewarded ad", activity.rewardedAd.isLoaded)
        // A trip to the background and back that would otherwise show an app-open ad; with the ads
        // removed, none is held afterwards.
        controller.pause().stop().start()
        assertNull("no app-open ad shown or fetched", FeedApp.appOpenManager.appOpenAd)
        shadowOf(activity).clickMenuItem(R.id.customize)
        // With the ads removed, the menu choice records no pending action because no interstitial
        // stands in front of it.
        assertEquals("no interstitial", 0, activity.pendingAction)
        // The second attempt finds no rewarded ad loaded, so the dialog ends in the not-ready
        // toast.
        watch()
        assertEquals(app.getString(R.string.ad_not_ready), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAppOpenAdShowsOnReturnButNotWhileOneShows() {
        val controller = mainActivity()
        val manager = FeedApp.appOpenManager
        // The ad held before the rotation. The sameness checks below tell whether it was shown,
        // since a shown ad is followed by a newly fetched one.
        val loaded = manager.appOpenAd
        // A recreation like a rotation must leave the same ad held and unshown.
        controller.recreate()
        assertSame("not shown on a rotation", loaded, manager.appOpenAd)
        controller.pause().stop().start()
        assertNotSame("shown, dismissed and the next fetched", loaded, manager.appOpenAd)
        // Marks an ad as showing by hand, so the next stop and start must leave the held ad
        // untouched.
        manager.isShowingAd = true
        val next = manager.appOpenAd
        controller.stop().start()
        assertSame(next, manager.appOpenAd)
    }

    @Test
    fun adsAreNonPersonalisedUnlessTheUserConsented() {
        // UNKNOWN consent is treated as no consent, so both the activity's requests and the
        // app-open request carry npa "1".
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN)
        assertEquals("1", mainActivity().get().adRequestExtras.getString("npa"))
        // The app-open ad keeps the request it was loaded with, so its AdMob adapter extras show
        // what was sent.
        val appOpenExtras = FeedApp.appOpenManager.appOpenAd.adRequest.getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals("1", appOpenExtras.getString("npa"))

        // With PERSONALIZED consent, a newly built activity leaves npa out entirely.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED)
        assertNull(mainActivity().get().adRequestExtras.getString("npa"))
    }
}
