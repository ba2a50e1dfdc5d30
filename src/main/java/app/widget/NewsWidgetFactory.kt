/*
 * Builds the rows of a home-screen collection widget from a JSON news list cached in preferences
 * under "fd_cached". getCount and getViewAt each decode that string on their own, sort it with
 * DateComparator and keep the first 40 entries. This means a position refers to the same article
 * only while the cached string is unchanged. Each row gets an image loaded synchronously through
 * Glide, the title rendered from HTML, the site name with a reformatted date, and a fill-in intent
 * that carries the article URL to MainActivity. The lifecycle callbacks do nothing, and the
 * factory holds no state except the context.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.brinelio.rssreader.R
import com.brinelio.rssreader.models.data.News
import com.brinelio.rssreader.models.data.NewsList
import com.brinelio.rssreader.views.main.MainActivity

import app.ads.DateComparator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

class NewsWidgetFactory(private val context: Context?) : RemoteViewsService.RemoteViewsFactory {
    override fun onCreate() {}
    override fun getViewAt(position: Int): RemoteViews {
        val rv = RemoteViews(context!!.packageName, R.layout.edge_row)
        // getCount decodes the cache again here, so a position at or past the current list size
        // returns the row layout unfilled.
        if (position >= count) return rv
        val fd_cached = Prefs.getPreferences().getString("fd_cached", null)
        var mutable: List<News>
        // This decoding matches getCount so that positions line up. A missing key or any decoding
        // failure gives an empty list.
        mutable = if (fd_cached != null) {
            try {
                Gson().fromJson<NewsList>(fd_cached, NewsList::class.java).list
                        .sortedWith<News>(DateComparator())
                        .take(40)
            } catch (e: Exception) {
                mutableListOf()
            }
        } else mutableListOf()
        val news = mutable[position]
        // A blank image URL hides the image view, so the title moves up into its space.
        if (!news.img.isBlank()) {
            val img = news.img
            rv.setViewVisibility(R.id.img, View.VISIBLE)
            // this feed's placeholder image is never loaded
            if (img != "http://feeds.feedburner.com/~ff/rss/cnn_topstories?d=yIl2AUoC8zA") {
                try {
                    // The get() call blocks this thread until the bitmap has been decoded and
                    // center-cropped to 550 by 225. If the load is interrupted or fails, the view
                    // stays visible with no bitmap set.
                    val target = Glide.with(context!!)
                            .asBitmap()
                            .load(img)
                            .centerCrop()
                            .submit(550, 225)
                    rv.setImageViewBitmap(R.id.img, target.get())
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
            }
        } else {
            rv.setViewVisibility(R.id.img, View.GONE)
        }
        rv.setViewVisibility(R.id.title, View.VISIBLE)
        rv.setTextViewText(R.id.title, Html.fromHtml(news.title, Html.FROM_HTML_MODE_COMPACT))

        // Stored dates are parsed as "yyyy-MM-dd HH:mm:ss"; the current date is used if parsing fails
        var date = Date()
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            date = formatter.parse(news.date)
        } catch (e: Exception) {
        }
        val cleanDate = try {
            // This formats the weekday, day, month and time in the device locale. If formatting
            // fails, the subtitle becomes the site name followed by " · " and nothing else.
            val formatter = SimpleDateFormat("EEE, dd MMM HH:mm", Locale.getDefault())
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
        rv.setTextViewText(R.id.subtitle, "${news.site} · $cleanDate")

        // Fill in the click intent
        val clickIntent = Intent(context, MainActivity::class.java)
        clickIntent.putExtra("MainActivity.EXTRA_OPEN_URL", news.url)
        // A fill-in intent only takes effect together with a pending-intent template set on the
        // collection view.
        rv.setOnClickFillInIntent(R.id.edge_container, clickIntent)
        return rv
    }

    /**
     * This placeholder shows only the localized loading text in the subtitle, with the image and
     * title hidden.
     */
    override fun getLoadingView(): RemoteViews {
        val rv = RemoteViews(context!!.packageName, R.layout.edge_row)
        rv.setViewVisibility(R.id.img, View.GONE)
        rv.setViewVisibility(R.id.title, View.GONE)
        context?.let {
            rv.setTextViewText(R.id.subtitle, it.getString(R.string.loading))
        }
        return rv
    }

    override fun onDataSetChanged() {
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
        // The count is never above 40 because of take(40).
        val fd_cached = Prefs.getPreferences().getString("fd_cached", null)
        var mutable: List<News>
        mutable = if (fd_cached != null) {
            try {
                Gson().fromJson<NewsList>(fd_cached, NewsList::class.java).list
                        .sortedWith<News>(DateComparator())
                        .take(40)
            } catch (e: Exception) {
                mutableListOf()
            }
        } else mutableListOf()
        return mutable.size
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * The item id is simply the row position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object
}
