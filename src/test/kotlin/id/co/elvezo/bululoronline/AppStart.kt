/*
 * Boots the app as a device would, from the activity the manifest marks as launcher, follows it to
 * the screen that activity opens and waits for that screen's server answers. It then prints the
 * shown text and draws the decor view into a PNG. It relies on AppTest for the local server and
 * for waitFor, which advances the main looper.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity against the stand-in
 * server, follows it to the screen it opens, then prints that screen's visible text and writes
 * a PNG of it to target/screen.png. Left out of the test run (see pom.xml).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded from the launch intent's component name rather than a fixed type, so
        // this follows whatever the manifest declares; the !! fails if the package has no
        // launcher.
        val splash = Robolectric.buildActivity(Activity::class.java.classLoader!!.loadClass(launch.component!!.className)
                .asSubclass(Activity::class.java), launch).setup().get()
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor("the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        val screen = Robolectric.buildActivity(Activity::class.java.classLoader!!.loadClass(next.component!!.className)
                .asSubclass(Activity::class.java), next).setup().visible().get()
        waitFor("the server's answers") { settled() }
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        println(visibleText(root))
        // createBitmap throws on a zero width or height, so the decor view must have been laid out
        // by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png")
    }

    /**
     * Counts settled() calls. waitFor idles 100 ms of looper time before each check, so settled()
     * first holds on the 21st call, after 2.1 s.
     */
    private var rounds = 0

    /** The screen is taken after two seconds of the app's clock with no more to wait for. */
    private fun settled() = ++rounds > 20

    /**
     * Depth-first walk: a subtree that isn't shown adds nothing, a TextView (buttons and edit
     * fields included) adds its trimmed text and a newline unless that text is empty, and any
     * other leaf adds nothing.
     */
    private fun visibleText(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> view.text.toString().trim().let { if (it.isEmpty()) "" else "$it\n" }
        view is ViewGroup -> (0 until view.childCount).joinToString("") { visibleText(view.getChildAt(it)) }
        else -> ""
    }
}
