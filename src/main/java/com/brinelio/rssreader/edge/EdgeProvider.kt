/*
 * Builds the edge-panel content for the cocktail bar from news cached in preferences.
 * updateCocktails decodes the cached JSON NewsList, decides between the list and an empty message,
 * and fills a helper panel with the last update time, a loading indicator and buttons to refresh
 * or open the app. The list rows themselves come from EdgeService through a remote adapter; this
 * class only points the list at it. onUpdate and onReceive for two actions all go through
 * updateCocktails, and the incoming intent's "loading" extra decides whether the indicator shows.
 */
package com.brinelio.rssreader.edge

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.google.gson.Gson
import com.brinelio.rssreader.R
import com.brinelio.rssreader.helpers.UpdateNewsReceiver
import com.brinelio.rssreader.helpers.sortedNewestFirst
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.data.NewsList
import com.brinelio.rssreader.views.main.MainActivity
import com.pixplicity.easyprefs.library.Prefs
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EdgeProvider : SlookCocktailProvider() {

    /**
     * With null cocktailIds the views are built but pushed to no panel; a null intent means the
     * loading indicator stays hidden.
     */
    fun updateCocktails(
        context: Context,
        manager: SlookCocktailManager,
        cocktailIds: IntArray?,
        intent: Intent?
    ) {

        val remoteViews = RemoteViews(context.packageName, R.layout.edge_panel)

        val helpRemoteViews = RemoteViews(context.packageName, R.layout.edge_helper)

        // This list only decides which view is visible; the rows shown are supplied by
        // EdgeService.
        val list = mutableListOf<News>()

        val data = Prefs.getPreferences().getString("fd_cached", null)
        // A missing key skips parsing; any failure while decoding or sorting is swallowed, leaving
        // the list empty so the no-results view shows.
        try {
            if (data != null) {
                val fd = Gson().fromJson(data, NewsList::class.java)
                val cachedNews = fd.list
                // Keeps at most the 40 newest items: 55 cached give 40, 12 give 12.
                list.addAll(cachedNews.sortedNewestFirst().take(40))
            }
        } catch (e: Exception) {
        }
        if (list.isEmpty()) {
            remoteViews.setViewVisibility(R.id.list, View.GONE)
            remoteViews.setViewVisibility(R.id.no_results, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.list, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.no_results, View.GONE)
            val serviceIntent = Intent(context, EdgeService::class.java)
            remoteViews.setRemoteAdapter(R.id.list, serviceIntent)
            // Acts as the template that each row's fill-in intent merges into; request codes 1, 2
            // and 3 keep the three PendingIntents here from replacing each other.
            val listclickIntent = Intent(context, MainActivity::class.java)
            val listclickPIntent = PendingIntent.getActivity(
                context,
                2,
                listclickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViews.setPendingIntentTemplate(
                R.id.list,
                listclickPIntent
            )
        }
        var summ = ""
        // The -1 default, like any value of zero or less, counts as never updated and shows "-".
        val updt = Prefs.getPreferences().getLong("fd_updt", -1)
        val date = if (updt > 0) {
            Date(updt)
        } else null
        if (date != null) {
            // If formatting throws, the text becomes empty rather than "-".
            summ = try {
                val ssdf = SimpleDateFormat("EEE, dd MMM HH:mm", Locale.getDefault())
                ssdf.format(date)
            } catch (e: java.lang.Exception) {
                ""
            }
        } else {
            summ = "-"
        }
        helpRemoteViews.setTextViewText(
            R.id.last_update,
            String.format(context.getString(R.string.last_update_x), summ)
        )

        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
        // between states.
        if (intent != null && intent.getBooleanExtra("loading", false)) {
            helpRemoteViews.setViewVisibility(
                R.id.loading,
                View.VISIBLE
            )
        } else {
            helpRemoteViews.setViewVisibility(R.id.loading, View.INVISIBLE)
        }
        // The refresh button broadcasts to UpdateNewsReceiver instead of opening a screen.
        val updatePendingIntent = PendingIntent.getBroadcast(
            context,
            3,
            Intent(context, UpdateNewsReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        helpRemoteViews.setOnClickPendingIntent(
            R.id.update,
            updatePendingIntent
        )

        val startConfigsIntent = Intent(context, MainActivity::class.java)
        val PIntent = PendingIntent.getActivity(
            context,
            1,
            startConfigsIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        helpRemoteViews.setOnClickPendingIntent(R.id.configure, PIntent)

        // Each panel gets both views, then its list is told its data changed so the adapter
        // reloads from EdgeService.
        cocktailIds?.forEach {
            manager.updateCocktail(it, remoteViews, helpRemoteViews)
            SlookCocktailManager.getInstance(context)
                .notifyCocktailViewDataChanged(it, R.id.list)
        }
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {

        // Any Throwable from the superclass or the update is swallowed, so a bad broadcast leaves
        // the panel as it was.
        try {
            super.onReceive(context, intent)

            val action = intent.action
            if (action != null) {
                // Collects the ids of every panel served by this provider, so one broadcast
                // refreshes all of them.
                val cocktailIds = SlookCocktailManager.getInstance(context).getCocktailIds(
                    ComponentName(
                        context, EdgeProvider::class.java
                    )
                )
                // The app's own UPDATE action and the SDK's update action take the same path;
                // other actions get only the superclass handling.
                when (action) {
                    "com.brinelio.rssreader.action.UPDATE" -> {
                        updateCocktails(
                            context,
                            SlookCocktailManager.getInstance(context),
                            cocktailIds,
                            intent
                        )
                    }
                    "com.samsung.android.cocktail.v2.action.COCKTAIL_UPDATE" -> {
                        updateCocktails(
                            context,
                            SlookCocktailManager.getInstance(context),
                            cocktailIds,
                            intent
                        )
                    }

                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Passes no intent, so the loading indicator is hidden on this path.
     */
    override fun onUpdate(context: Context, cocktailManager: SlookCocktailManager, cocktailIds: IntArray) {
        updateCocktails(context, cocktailManager, cocktailIds, null)
    }
}
