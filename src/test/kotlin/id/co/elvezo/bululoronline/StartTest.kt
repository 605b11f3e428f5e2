/*
 * Checks that launching the splash screen leads to the home screen, and that its server-filled
 * category list holds eight entries, one of which is Elektronik.
 */
package id.co.elvezo.bululoronline

import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashLeadsToTheHomeTabFilledFromTheServer() {
        val splash = start(SplashScreenActivity::class.java)
        val main = started(splash, MainActivity::class.java)
        val kategori = main.findViewById<RecyclerView>(R.id.rv_kategori)
        // The adapter may still be null. The elvis binds tighter than >, so a null adapter counts
        // as 0 and the wait keeps going.
        waitFor("categories") { kategori.adapter?.itemCount ?: 0 > 0 }
        val home = text(main.window.decorView)
        // The whole home text is the failure message, so a miss shows what was on screen.
        assertTrue(home, home.contains("Elektronik"))
        assertEquals(8, kategori.adapter!!.itemCount)
    }
}
