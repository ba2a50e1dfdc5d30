/*
 * Tests the screens reached from MainActivity's menu: the add-feed dialog, the customize list of
 * favourites and the recommended feeds grouped by category. Each action goes through open(), which
 * builds a new activity and clicks a menu item. Stored favourites are checked both through
 * FeedRepo and in the "fd_favs" string set in Prefs, which the tests expect to match.
 */
package com.brinelio.rssreader

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.rssreader.models.db.FeedRepo
import com.brinelio.rssreader.views.main.MainActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FeedScreensTest : AppTest() {
    private fun open(menuItem: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The assertion makes an unhandled menu item fail here rather than at a later check.
        assertTrue(shadowOf(activity).clickMenuItem(menuItem))
        waitUntil("screen") { true }
        return activity
    }

    // the list that fills the screen opened from the menu
    private fun screenList(menuItem: Int) =
        open(menuItem).supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as RecyclerView

    /**
     * Fills and confirms the dialog the add item opens. Callers read any validation message from
     * the latest toast.
     */
    private fun addFeed(title: String, url: String) {
        open(R.id.add)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.title)!!.setText(title)
        dialog.findViewById<EditText>(R.id.url)!!.setText(url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("dialog handled") { true }
    }

    private fun storedUrls() = background { FeedRepo().getFeedsSync() }.map { it.url }

    @Test
    fun addingAFeedStoresItAndReloadsTheNews() {
        val server = feedServer(rss(Triple("Added story", "http://localhost/added", 1)))
        val url = server.url("/rss").toString()
        addFeed("Added", url)
        // Exactly the one url is stored, and the favourites preference holds the same single url.
        waitUntil("stored feed") { storedUrls() == listOf(url) }
        assertEquals(setOf(url), Prefs.getStringSet("fd_favs", null))
        // A request reaching the server shows the news were reloaded for the new feed.
        waitUntil("news of the new feed") { server.requestCount > 0 }
    }

    @Test
    fun theAddDialogWantsTitleAndAnHttpUrl() {
        val app = RuntimeEnvironment.getApplication()
        // A title of only a space counts as missing, even with an acceptable url.
        addFeed(" ", "https://localhost/rss")
        assertEquals(app.getString(R.string.fields_required), ShadowToast.getTextOfLatestToast())
        // A scheme other than http gets the url_start toast and stores nothing.
        addFeed("Ftp", "ftp://localhost/rss")
        assertEquals(app.getString(R.string.url_start), ShadowToast.getTextOfLatestToast())
        addFeed("Plain", "http://localhost/plain")
        // Only the third, valid entry is stored: the list holds just its url.
        waitUntil("stored feed") { storedUrls() == listOf("http://localhost/plain") }
    }

    @Test
    fun customizeListsTheFavouritesAndDeletesThem() {
        addFavourite("mine", "http://localhost/mine")
        val list = screenList(R.id.customize)
        waitUntil("favourite row") { list.rows().size == 1 }
        val row = list.rows()[0]
        // The letter is the title's first letter upper-cased, so "mine" gives "M".
        assertEquals(listOf("M", "mine"), listOf(row.text(R.id.letter), row.text(R.id.title)))
        assertEquals(View.GONE, row.findViewById<View>(R.id.subtitle).visibility)
        row.findViewById<View>(R.id.delete).performClick()
        // Deleting clears the database and the list, and leaves the favourites set empty rather
        // than absent.
        waitUntil("feed deleted") { storedUrls().isEmpty() && list.rows().isEmpty() }
        assertEquals(emptySet<String>(), Prefs.getStringSet("fd_favs", null))
    }

    /**
     * The resource id of the add button's drawable: the delete icon marks a favourite and the add
     * icon marks a feed that is not one.
     */
    private fun View.addIcon() = shadowOf(findViewById<ImageView>(R.id.add).drawable).createdFromResId

    @Test
    fun recommendedFeedsExpandByCategoryAndToggleFavourites() {
        val list = screenList(R.id.recommended)
        // Six category headers, all collapsed.
        assertEquals(listOf("News", "Sport", "Technology", "Business", "Politics", "Gaming"), list.rows().map { it.text(R.id.title) })
        // Expanding the second category puts its feeds right after it, so row 3 is that category's
        // second feed.
        list.rows()[1].performClick()
        val espn = list.rows()[3]
        assertEquals(listOf("E", "ESPN", "espn.com"), listOf(espn.text(R.id.letter), espn.text(R.id.title), espn.text(R.id.subtitle)))
        espn.findViewById<View>(R.id.add).performClick()
        waitUntil("favourite stored") { storedUrls() == listOf("http://www.espn.com/espn/rss/news") }
        assertEquals(setOf("http://www.espn.com/espn/rss/news"), Prefs.getStringSet("fd_favs", null))
        // The icon follows the stored favourites, so the test waits for it rather than checking at
        // once.
        waitUntil("row shown as favourite") { list.rows()[3].addIcon() == android.R.drawable.ic_delete }
        list.rows()[3].findViewById<View>(R.id.add).performClick()
        waitUntil("favourite removed") { storedUrls().isEmpty() && list.rows()[3].addIcon() == android.R.drawable.ic_input_add }
        // Collapsing the category again leaves only the six headers.
        list.rows()[1].performClick()
        assertEquals(6, list.rows().size)
    }

    @Test
    fun spanishAndGermanFeedsComeFirstForThoseLanguages() {
        // The default locale is saved and restored in finally so the change does not carry into
        // other tests.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale("es", "ES"))
            val news = screenList(R.id.recommended).apply { rows()[0].performClick() }.rows().drop(1).take(4).map { it.text(R.id.title) }
            // For Spanish, the three titles marked "(es)" come before the other News feeds, as
            // LanguageComparator sorts marked titles first. The first unmarked feed follows them.
            assertEquals(listOf("El País (es)", "El Mundo (es)", "ABC.es (es)", "ABC News"), news)
            Locale.setDefault(Locale.GERMANY)
            // In a new screen News is collapsed, so drop(2) skips the News and Sport headers; the
            // one "(de)" feed then leads the Sport feeds.
            val sport = screenList(R.id.recommended).apply { rows()[1].performClick() }.rows().drop(2).take(2).map { it.text(R.id.title) }
            assertEquals(listOf("Sport1.de (de)", "Fox Sports"), sport)
        } finally {
            Locale.setDefault(before)
        }
    }
}
