/*
 * Hosts the app's screens in one container and turns options-menu picks into screens, putting a
 * loaded interstitial ad in front of the add-feed, customize and recommended screens. runAction
 * either parks the pick in pendingAction and shows the interstitial, or opens the screen at once
 * through the public open and show methods. The rewarded ad only decides whether the remove-ads
 * item is visible when the menu is built. A URL in the launching intent goes to the first news
 * fragment as an argument.
 */
package com.brinelio.rssreader.views.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.brinelio.rssreader.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.customize.CustomizeFragment;
import app.feed.recommended.RecommendedFragment;
import app.main.AddFeedClickListener;
import app.main.CancelClickListener;
import app.main.DismissClickListener;
import app.main.FeedRepoViewModel;
import app.main.MainFragment;
import app.main.ShowRewardedAdClickListener;

public final class MainActivity extends AppCompatActivity {
    public static final String EXTRA_OPEN_URL = "MainActivity.EXTRA_OPEN_URL";

    /**
     * Obtained through ViewModelProviders.of(this), so the same instance survives rotation and is
     * shared with anything else that asks with this activity.
     */
    public FeedRepoViewModel viewModel;
    // the screen to open when the interstitial closes: 1 add feed, 2 customize, 3 recommended
    public int pendingAction;
    /**
     * While this is null, runAction opens screens directly and loadInterstitialAd does nothing.
     */
    public InterstitialAd interstitialAd;
    /**
     * Checked only when the menu is built, so the remove-ads item stays hidden if the ad finishes
     * loading later and the menu is not rebuilt.
     */
    public RewardedAd rewardedAd;
    /**
     * Null until onCreateOptionsMenu has run.
     */
    public MenuItem removeAdsItem;
    /**
     * Sent through the AdMob adapter with every interstitial request; it starts empty, so requests
     * carry no extra flags until it is filled or replaced.
     */
    public Bundle adRequestExtras = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = ViewModelProviders.of(this).get(FeedRepoViewModel.class);
        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            MainFragment fragment = new MainFragment();
            String url = getIntent().getStringExtra(EXTRA_OPEN_URL);
            // With no URL the fragment gets no arguments at all, not an empty bundle.
            if (url != null) {
                Bundle args = new Bundle();
                args.putString(MainFragment.EXTRA_OPEN_URL, url);
                fragment.setArguments(args);
            }
            // Kept off the back stack, so Back from the news screen closes the activity instead of
            // leaving an empty container.
            showFragment(fragment, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        removeAdsItem = menu.findItem(R.id.remove_ads);
        // Visible only if a rewarded ad exists and has already loaded at this moment.
        removeAdsItem.setVisible(rewardedAd != null && rewardedAd.isLoaded());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            runAction(1);
        } else if (id == R.id.customize) {
            runAction(2);
        } else if (id == R.id.recommended) {
            runAction(3);
        } else if (id == R.id.remove_ads) {
            // The rewarded ad is never shown straight from the menu, only from this dialog's OK
            // button.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.remove_ads)
                    .setMessage(R.string.remove_ads_message)
                    .setPositiveButton(android.R.string.ok, new ShowRewardedAdClickListener(this))
                    .setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE)
                    .show();
        } else {
            // Items not listed above get the default handling, and its result is returned instead
            // of true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // shows the interstitial first when one is loaded; InterstitialAdCloseListener then runs the action
    private void runAction(int action) {
        // pendingAction must be set before show(), because the close callback that reads it can
        // run as soon as the ad has been shown.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            pendingAction = action;
            interstitialAd.show();
        } else if (action == 1) {
            showAddFeedDialog();
        } else if (action == 2) {
            openCustomizeScreen();
        } else {
            // Any action other than 1 or 2 lands here, so 3, and also an unexpected 4, opens the
            // recommended screen.
            openRecommendedScreen();
        }
    }

    public void showAddFeedDialog() {
        // Inflated without a parent because the dialog provides one; AddFeedClickListener gets
        // this same view instance.
        View view = getLayoutInflater().inflate(R.layout.dialog_add_feed, null);
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_feed)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new AddFeedClickListener(this, view))
                .setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE)
                .show();
    }

    public void openCustomizeScreen() {
        showFragment(new CustomizeFragment(), true);
    }

    public void openRecommendedScreen() {
        showFragment(new RecommendedFragment(), true);
    }

    /**
     * Each request carries the current adRequestExtras, so changed extras apply from the next load
     * on.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adRequestExtras)
                    .build());
        }
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        // Screens opened from the menu go on the back stack so that Back returns to the previous
        // screen.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous and throws if it is called after the activity has saved its
        // state.
        transaction.commit();
    }

    /**
     * Reloads the news screen, e.g. once the ads are removed
     */
    public static void refreshFeedFragment(MainActivity activity) {
        // Puts a new news fragment with no arguments in the container, so a URL from the launching
        // intent is not passed again, and the back stack is left as it is.
        activity.showFragment(new MainFragment(), false);
    }
}
