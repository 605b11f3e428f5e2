/*
 * Tests of the main shell: the bottom navigation for guests and signed-in users, screens that
 * return to a given tab, the double-back exit, untukPindahFragment, BottomNavActivity's pager and
 * the application's DI container. Tabs are read by position in the menu (0 home, 1 forum, 2 cart,
 * 3 transaksi), and MainActivity's fragments are found by tags such as "1", "2", "3" and "5".
 * Every tap idles the main looper, so fragment transactions are committed before anything is
 * checked.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.elvezo.bululoronline.activity.BottomNavActivity
import id.co.elvezo.bululoronline.activity.CheckoutLelangActivity
import id.co.elvezo.bululoronline.activity.ListAlamatActivity
import id.co.elvezo.bululoronline.activity.TransakasiBerhasilActivity
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiPembelian
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.fragment.ForumFragment
import id.co.elvezo.bululoronline.fragment.HomeFragment
import id.co.elvezo.bululoronline.fragment.transaksi.TransaksiFragment
import id.co.elvezo.bululoronline.util.CastApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ShellTest : AppTest() {

    /**
     * performClick only queues the fragment transaction; idling the main looper commits it before
     * the caller inspects fragments.
     */
    private fun tab(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives the index of the one checked menu item. single() fails if none or several are checked.
     */
    private fun checked(activity: Activity) = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.let { m ->
        (0 until m.size()).single { m.getItem(it).isChecked } }

    /**
     * Simple class names of the fragments visible at the moment.
     */
    private fun shown(activity: AppCompatActivity) = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }

    @Test
    fun guestTabsSendToLoginAndShowOnceLoggedIn() {
        val guest = fromStart()
        // A guest tapping forum or transaksi is sent to login; the loop takes each intent so the
        // profile tap's intent comes next.
        for (id in listOf(R.id.navigation_forum, R.id.navigation_transaksi)) {
            tab(guest, id)
            assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        }
        tab(guest, R.id.navigation_profile)
        // The guest's profile tap also leads to login, and the selection stays on home at index 0.
        assertEquals(0, checked(guest))
        val login = next(guest, LoginActivity::class.java)
        google(login, "andi@example.com", "Andi")
        val main = started(login, MainActivity::class.java)

        tab(main, R.id.navigation_forum)
        // The forum tab is tag "2" and menu index 1; the signed-in account has 2 favourites.
        val wishlist = main.supportFragmentManager.findFragmentByTag("2")!!
        assertTrue(wishlist.isVisible)
        assertEquals(1, checked(main))
        waitFor("wishlist") { wishlist.view!!.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount == 2 }
        tab(main, R.id.navigation_transaksi)
        assertTrue(shown(main).contains("TransaksiFragment"))
        assertEquals(3, checked(main))
        tab(main, R.id.navigation_profile)
        // The profile tab uses tag "5", and showing it hides the wishlist.
        assertTrue(main.supportFragmentManager.findFragmentByTag("5")!!.isVisible)
        assertFalse(wishlist.isVisible)
        waitFor("profile") { text(main.findViewById<View>(R.id.container1)).contains("Andi Wijaya") }
    }

    @Test
    fun cartButtonOfAProductOpensMainOnTheCartTab() {
        login()
        val home = fromStart()
        val rv = home.findViewById<RecyclerView>(R.id.rv_produkTerbaru)
        waitFor("new products") { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout).performClick()
        val detail = next(home, DetailProdukActivity::class.java)
        // The detail's cart action opens MainActivity on the cart tab: index 2, tag "3" shown,
        // home tag "1" hidden.
        shadowOf(detail).clickMenuItem(R.id.action_cart)
        val main = next(detail, MainActivity::class.java)
        assertEquals(2, checked(main))
        assertTrue(main.supportFragmentManager.findFragmentByTag("3")!!.isVisible)
        assertFalse(main.supportFragmentManager.findFragmentByTag("1")!!.isVisible)
    }

    /**
     * Collects every RecyclerView in the tree, depth first, including root itself.
     */
    private fun lists(root: View): List<RecyclerView> = (if (root is RecyclerView) listOf(root) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { lists(root.getChildAt(it)) } else emptyList()

    @Test
    fun paidAuctionBillOpensMainOnTheTransaksiTab() {
        login()
        val home = fromStart()
        tab(home, R.id.navigation_transaksi)
        var bills: RecyclerView? = null
        // The assignment inside the lambda carries the found list out. Only a shown purchase list
        // with at least one row counts, since the tab may hold other lists.
        waitFor("bills") { bills = lists(home.window.decorView).firstOrNull { it.adapter is AdapterTransaksiPembelian && it.isShown && it.childCount > 0 }; bills != null }
        // Tapping a bill opens the auction checkout for it.
        bills!!.getChildAt(0).findViewById<View>(R.id.layout).performClick()
        val toCheckout = shadowOf(home).nextStartedActivity
        assertEquals(CheckoutLelangActivity::class.java.name, toCheckout.component!!.className)
        // The controller is kept so the checkout can be stopped and brought back after the address
        // is chosen.
        val checkout = Robolectric.buildActivity(CheckoutLelangActivity::class.java, toCheckout).setup()
        checkout.get().findViewById<View>(R.id.btn_pilihAlamat).performClick()
        val alamat = next(checkout.get(), ListAlamatActivity::class.java)
        var rv: RecyclerView? = null
        waitFor("addresses") { rv = lists(alamat.window.decorView).firstOrNull { it.childCount > 0 }; rv != null }
        // Chooses the first address, which ends the address screen.
        rv!!.getChildAt(0).findViewById<View>(R.id.btn_gunakan).performClick()
        // Cycling the checkout lifecycle is how it picks up the chosen address, as when returning
        // from that screen; the courier is filled only after that.
        checkout.pause().stop().restart().start().resume()
        waitFor("courier") { checkout.get().findViewById<TextView>(R.id.tv_jenis).text.isNotEmpty() }
        checkout.get().findViewById<View>(R.id.btn_bayar).performClick()
        val berhasil = started(checkout.get(), TransakasiBerhasilActivity::class.java)
        click(berhasil, R.id.btn_lihatTagihan)
        // The success screen's bill button opens MainActivity on transaksi, index 3.
        val main = next(berhasil, MainActivity::class.java)
        assertEquals(3, checked(main))
        assertTrue(shown(main).contains("TransaksiFragment"))
    }

    @Test
    fun backOnceOnlyWarnsAndTwiceExits() {
        val main = fromStart()
        // The first back only shows the toast and starts a waiting window.
        main.onBackPressed()
        assertEquals("Tekan lagi untuk keluar", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // After 2 seconds the window has passed, so the next back warns again instead of exiting;
        // a third back within the new window finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun untukPindahFragmentShowsTransaksi2FragmentUntilATabIsTapped() {
        login()
        val main = fromStart()
        // untukPindahFragment shows Transaksi2Fragment in container, hides container1 and checks
        // transaksi (index 3).
        main.untukPindahFragment()
        waitFor("bills") { text(main.findViewById<View>(R.id.container)).contains("Tagihan") }
        assertTrue(shown(main).contains("Transaksi2Fragment"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.container).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.container1).visibility)
        assertEquals(3, checked(main))
        // Tapping any tab swaps the containers back and moves the selection.
        tab(main, R.id.navigation_home)
        assertEquals(View.GONE, main.findViewById<View>(R.id.container).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.container1).visibility)
        assertEquals(0, checked(main))
        main.untukPindahFragment()
        main.untukPindahFragment()
        // Idling 600 ms runs the looper's delayed tasks of up to that length before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun bottomNavActivitySwapsItsTabsInThePager() {
        login()
        val nav = start(BottomNavActivity::class.java)
        // Reads whatever fragment the view_pager container holds at that moment.
        fun inPager() = nav.supportFragmentManager.findFragmentById(R.id.view_pager)!!.javaClass
        assertEquals(HomeFragment::class.java, inPager())
        // Profile, at index 4, also shows TransaksiFragment, and beliTiket goes back to index 0
        // with HomeFragment.
        for ((id, item, fragment) in listOf(Triple(R.id.navigation_forum, 1, ForumFragment::class.java),
                Triple(R.id.navigation_transaksi, 3, TransaksiFragment::class.java), Triple(R.id.navigation_profile, 4, TransaksiFragment::class.java),
                Triple(R.id.navigation_beliTiket, 0, HomeFragment::class.java))) {
            tab(nav, id)
            assertEquals(item, checked(nav))
            assertEquals(fragment, inPager())
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun castApplicationBuildsItsContainer() {
        val cast = app as CastApplication
        // The container's Application binding must be this application object itself.
        assertSame(cast, cast.kodein.direct.instance<Application>())
        // The binding keys are turned into display names so the message lists them if the check
        // fails.
        val bound = cast.kodein.container.tree.bindings.keys.map { it.type.simpleDispString() }
        assertTrue(bound.toString(), bound.containsAll(listOf("SharePref", "Unit")))
    }
}
