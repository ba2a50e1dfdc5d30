/*
 * Builds MainActivity as a normal launch and waits until the news list has settled into one of its
 * two states. It then walks the window's view tree to collect visible text and draws the whole
 * decor view into a bitmap.
 */
package com.brinelio.rssreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.rssreader.views.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user does (README: `mvn -B test -Dtest=StartApp`): FeedApp from the manifest,
 * then MainActivity; prints the texts on the screen and saves it as target/screen.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val noData = activity.findViewById<View>(R.id.noData)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Either outcome counts: with no news the noData view shows, otherwise the list gains
        // children.
        waitUntil("the news list") { noData.visibility == View.VISIBLE || list.childCount > 0 }

        // A depth-first walk. A view that is not shown, either itself or through a hidden
        // ancestor, yields nothing, so hidden subtrees are skipped whole. Children are visited in
        // index order, and only TextViews with non-blank text count.
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
        val root = activity.window.decorView
        texts(root).forEach { println("screen: $it") }

        // The class's NATIVE graphics mode makes draw() render real pixels; the bitmap takes the
        // decor view's laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands under target/ of the working directory the tests run
        // in.
        val png = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}
