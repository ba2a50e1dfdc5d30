/*
 * Shows the news list in a RecyclerView and, once consent is resolved, loads native, interstitial,
 * rewarded and app-open ads. onCreateView inflates the layout. onActivityCreated builds the
 * adapter over the shared rows list and observes the view model's news. Unless the fd_rads
 * preference is set, it then starts the consent flow, and finally it opens any URL passed in the
 * arguments. The consent callback stores its extras and passes them to the ad requests.
 * loadNativeAd splices a single ad row into rows, and loadingAd survives recreation through the
 * saved state.
 */
package app.main

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.brinelio.rssreader.FeedApp
import com.brinelio.rssreader.R
import com.brinelio.rssreader.models.data.Row
import com.brinelio.rssreader.views.main.MainActivity
import com.pixplicity.easyprefs.library.Prefs
import app.feeds.adapter.NewsAdapter
import consent.ConsentHelper

class MainFragment : Fragment() {
    companion object {
        /**
         * Argument key for a URL that onActivityCreated opens in a custom tab after the list and
         * ads are set up.
         */
        const val EXTRA_OPEN_URL = "MainFragment.EXTRA_OPEN_URL"
    }

    private lateinit var viewModel: NewsViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    lateinit var viewAdapter: NewsAdapter

    /**
     * True from the start of a native ad request until it loads or fails; it is saved and restored
     * with the instance state.
     */
    @JvmField var loadingAd = false
    /**
     * The adapter is given this same list object, so adding to it and then notifying the adapter
     * changes what is on screen.
     */
    @JvmField val rows = mutableListOf<Row>()
    /**
     * Consent result bundle, attached to ad requests as AdMob network extras; it stays null until
     * the consent callback runs.
     */
    @JvmField var extras: Bundle? = null

    fun openUrl(url: String) {
        // Tint the custom tab toolbar with the theme's primary color
        val typedValue = TypedValue()
        // With resolveRefs true, typedValue.data holds the resolved color value rather than a
        // resource reference.
        context!!.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true)
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(typedValue.data)
            .build()
        customTabsIntent.launchUrl(context!!, Uri.parse(url))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            loadingAd = savedInstanceState.getBoolean("loadingAd", false)
        }

        viewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)
        viewManager = LinearLayoutManager(activity)
        viewAdapter = NewsAdapter(context!!, rows, NewsActionLambda(0, this), NewsActionLambda(1, this))
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            addItemDecoration(DividerItemDecoration(context, (viewManager as LinearLayoutManager).orientation))
        }.also {
            // Observing with viewLifecycleOwner detaches the observer when the view is destroyed,
            // even if the fragment itself lives on.
            viewModel.news.observe(viewLifecycleOwner, NewsStatusObserver<Any>(this))
        }

        if (!Prefs.getBoolean("fd_rads", false)) {
            ConsentHelper().initialize(activity, object : ConsentHelper.ConsentCallback() {
                override fun onResult(extras: Bundle) {
                    // The consent result can arrive after the fragment is detached, when activity
                    // and getString would no longer be usable.
                    if (!isAdded) return

                    this@MainFragment.extras = extras
                    loadNativeAd()

                    (activity as MainActivity).apply mainActivity@{
                        adRequestExtras = extras
                        interstitialAd = InterstitialAd(this).apply {
                            adUnitId = getString(R.string.interstitial_ad)
                            adListener = InterstitialAdCloseListener(this@mainActivity)
                        }
                        loadInterstitialAd()

                        // adRequestExtras was set to the consent extras just above, so the
                        // rewarded request carries the same network extras.
                        rewardedAd = RewardedAd(this, getString(R.string.rewarded_ad)).apply {
                            val adRequest = AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, adRequestExtras)
                                .build()
                            loadAd(adRequest, RewardedLoadCallback(this@mainActivity))
                        }
                    }

                    FeedApp.appOpenManager.extras = extras
                    FeedApp.appOpenManager.loadAd()
                }
            })
        }

        // The URL is opened last so the list and ad setup above have already run.
        arguments?.getString(EXTRA_OPEN_URL)?.let { openUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadNativeAd() {
        loadingAd = true

        AdLoader.Builder(context, getString(R.string.native_ad))
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    // Only one ad row is allowed, so a second ad that loads is dropped. With 5
                    // news rows, the ad goes in at index 2 and becomes the third item; with 2 or
                    // fewer rows, it is appended at the end.
                    val alreadyAdded = rows.any { it.ad != null }
                    if (!alreadyAdded) {
                        if (rows.size > 2)
                            rows.add(2, Row(ad = ad))
                        else
                            rows.add(Row(ad = ad))

                        // A full refresh is used because the insert position varies.
                        viewAdapter.notifyDataSetChanged()
                    }
                }
            })
            .withAdListener(object: AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    loadingAd = false
                }

                override fun onAdLoaded() {
                    loadingAd = false
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .build())
            .build()
            .loadAd(AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build())
    }

    /**
     * Swaps the list for the noData message only when rows is empty; otherwise it changes nothing.
     */
    fun showEmptyState() {
        if (rows.isEmpty()) {
            requireView().findViewById<TextView>(R.id.noData)
                .visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.list)
                .visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("loadingAd", loadingAd)
    }
}
