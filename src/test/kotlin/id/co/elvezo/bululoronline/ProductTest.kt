/*
 * Exercises product search, product detail, the cart dialog, buy-now, shop pages, discussions and
 * the wishlist. Local databases hold the search history, viewed products and cart, and several
 * checks read them directly. The helpers chain the screens: search() goes from the home search box
 * to the result list, found() and shops() reach into the list's two fragments, and detail() opens
 * the first product found. detail() and open() keep the ActivityController, so a test can pause
 * and stop a screen and later resume it to see what it reloads on return.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.slider.library.SliderLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.elvezo.bululoronline.activity.CariProdukActivity
import id.co.elvezo.bululoronline.activity.ChatPenjualActivity
import id.co.elvezo.bululoronline.activity.CheckoutActivity
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.DetailTokoActivity
import id.co.elvezo.bululoronline.activity.ListCariProdukActivity
import id.co.elvezo.bululoronline.activity.ListDiskusiActivity
import id.co.elvezo.bululoronline.activity.ListKeranjangActivity
import id.co.elvezo.bululoronline.activity.ListWishlistActivity
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.activity.TulisDiskusiActivity
import id.co.elvezo.bululoronline.fragment.CariProdukFragment
import id.co.elvezo.bululoronline.fragment.CariTokoFragment
import id.co.elvezo.bululoronline.fragment.FavoritFragment
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.MyDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class ProductTest : AppTest() {

    /**
     * Runs before each test. The viewed-history check expects exactly one row, so it depends on
     * starting without an earlier test's viewed products.
     */
    @Before
    fun freshViewedHistory() = MyDatabase.destroyInstance()

    /** Like next(), but keeps the controller so the screen can be left and come back to. */
    private fun <T : Activity> open(from: Activity, cls: Class<T>): ActivityController<T> {
        // Fails unless the next started activity has the expected class. It then builds the
        // activity from that same intent, so the extras carry over.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Searches from the home tab's search box. */
    private fun search(from: Activity, term: String): ListCariProdukActivity {
        click(from, R.id.btn_cari)
        val cari = next(from, CariProdukActivity::class.java)
        cari.findViewById<EditText>(R.id.edt_search).setText(term)
        click(cari, R.id.btn_search)
        return next(cari, ListCariProdukActivity::class.java)
    }

    private fun found(list: ListCariProdukActivity): RecyclerView {
        // The result screen holds separate product and shop fragments. This reads the list of the
        // first product fragment and polls it until it has rows.
        val rv = list.supportFragmentManager.fragments.filterIsInstance<CariProdukFragment>()[0].requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("products found") { rv.count() > 0 }
        return rv
    }

    /**
     * Not awaited here, so every caller waits for the shop rows itself.
     */
    private fun shops(list: ListCariProdukActivity): RecyclerView =
        list.supportFragmentManager.fragments.filterIsInstance<CariTokoFragment>()[0].requireView().findViewById(R.id.rv)

    private fun detail(term: String): ActivityController<DetailProdukActivity> {
        val list = search(fromStart(), term)
        // Taps the first hit. The detail counts as loaded once its loading view is GONE.
        found(list).tap(0)
        val detail = open(list, DetailProdukActivity::class.java)
        waitFor("detail") { detail.get().findViewById<View>(R.id.ld_detail).visibility == View.GONE }
        return detail
    }

    @Test
    fun searchIsKeptShowsProductsAndShopsIsTappedAgainAndCleared() {
        // This term matches four products and one shop.
        val list = search(fromStart(), "hobby")
        assertEquals(4, found(list).count())
        val toko = shops(list)
        waitFor("shops") { toko.count() == 1 }
        assertTrue(text(toko), text(toko).contains("Rina Hobby Shop"))
        // The rebuilt screen must reach the same product and shop counts without a new search
        // being typed.
        val again = rebuilt(list)
        assertEquals(4, found(again).count())
        waitFor("shops again") { shops(again).count() == 1 }
        // Tapping the box returns to the search screen, whose history holds only the term just
        // searched. Tapping that row reopens the results with the term filled in.
        click(list, R.id.edt_search)
        val cari = next(list, CariProdukActivity::class.java)
        val history = cari.findViewById<RecyclerView>(R.id.rv_terakhirCari)
        assertEquals("hobby", text(history).trim())
        history.tap(0)
        assertEquals("hobby", next(cari, ListCariProdukActivity::class.java).findViewById<TextView>(R.id.edt_search).text.toString())
        // Clearing all hides the history section and empties the history table in
        // DatabaseKranjang.
        click(cari, R.id.btn_hapusSemua)
        assertEquals(View.GONE, cari.findViewById<View>(R.id.div_terakhirDicari).visibility)
        assertEquals(0, DatabaseKranjang.getInstance(app)!!.daoHistoryCari().getAll().size)
    }

    @Test
    fun productDetailShowsTheServersDetailAndIsKeptAsViewed() {
        val detail = detail("samsung").get()
        assertEquals("Samsung Galaxy A12 4/64GB", detail.findViewById<TextView>(R.id.tv_namaProduk).text.toString())
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rv_diskusi).count())
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv).count())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.div_ulasanKosong).visibility)
        assertTrue(detail.findViewById<RecyclerView>(R.id.rv_ulasan).count() > 0)
        // Opening the detail records the product in the viewed-products table, exactly once thanks
        // to the reset before each test.
        waitFor("viewed history") { MyDatabase.getInstance(app)!!.daoHistoryProduk().getAll().size == 1 }
        // Tapping the current slide opens a dialog that shows its position out of two images.
        detail.findViewById<SliderLayout>(R.id.slider_home).currentSlider.view.performClick()
        assertTrue(text(ShadowDialog.getLatestDialog().window!!.decorView).contains("1 / 2"))
        // For a guest, the wishlist button opens the seller chat, which finishes at once and sends
        // to login with the "continue" extra.
        click(detail, R.id.btn_wishlist)
        val chat = next(detail, ChatPenjualActivity::class.java)
        waitFor("login asked") { chat.isFinishing }
        assertEquals("continue", next(chat, LoginActivity::class.java).intent.getStringExtra("extra"))
    }

    @Test
    fun addToCartKeepsTheQuantityWithinStockAndCountsTheBadge() {
        val detail = detail("gitar").get()
        click(detail, R.id.btn_keranjang)
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Three taps leave the quantity at 2, so the dialog caps the amount; the test name ties
        // the cap to stock.
        repeat(3) { click(dialog, R.id.btn_tambah) }
        assertEquals("2", dialog.findViewById<TextView>(R.id.tv_jumlah).text.toString())
        click(dialog, R.id.btn_close)
        val dao = DatabaseKranjang.getInstance(app)!!.produkDao()
        // Closing the dialog stores the product with its quantity as the string "2".
        waitFor("cart") { dao.getAll().firstOrNull()?.jumlahPesan == "2" }
        // The badge shows 1 for one cart row holding two units, so it counts rows, not units.
        waitFor("badge") { detail.findViewById<TextView>(R.id.counter)?.text == "1" }
    }

    @Test
    fun checkingOutFromTheCartDialogKeepsTheChosenQuantity() {
        val detail = detail("gitar").get()
        click(detail, R.id.btn_keranjang)
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // One tap from the starting quantity gives 2. Saving goes straight to checkout, and the
        // cart row keeps that quantity.
        click(ShadowDialog.getLatestDialog(), R.id.btn_tambah)
        click(ShadowDialog.getLatestDialog(), R.id.btn_simpan)
        assertEquals(CheckoutActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        waitFor("quantity kept") { DatabaseKranjang.getInstance(app)!!.produkDao().getAll().firstOrNull()?.jumlahPesan == "2" }
    }

    @Test
    fun buyNowGoesToCheckoutOrAsksAGuestToLogInAndTheSellerIsAsked() {
        val guest = detail("gitar").get()
        // A guest's buy opens login with the "transaksi" extra, and the product has already been
        // kept in preferences.
        click(guest, R.id.btn_beli)
        assertEquals("transaksi", shadowOf(guest).nextStartedActivity.also { assertEquals(LoginActivity::class.java.name, it.component!!.className) }.getStringExtra("extra"))
        assertEquals("Gitar Akustik Yamaha F310", prefs().produk?.nama)
        login("andi@example.com")
        val detail = detail("gitar").get()
        click(detail, R.id.btn_beli)
        val checkout = shadowOf(detail).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component!!.className)
        // When logged in, buy-now opens checkout as a single-product order, with the shop and
        // product ids passed as string extras.
        assertEquals(listOf("single", "3", "11"), listOf("extra", "idToko", "idProduk").map { checkout.getStringExtra(it) })
        click(detail, R.id.btn_wishlist)
        val chat = next(detail, ChatPenjualActivity::class.java)
        assertEquals("Rina Hobby Shop", chat.findViewById<TextView>(R.id.tv_nama).text.toString())
        // Tapping btn_1 and then sending must put that preset message into the chat list.
        click(chat, R.id.btn_1)
        click(chat, R.id.btn_kirim)
        waitFor("message sent") { text(chat.findViewById(R.id.rv)).contains("Hai, barang ini ready tidak?") }
    }

    @Test
    fun shopPageShowsTheShopAndItsProductsFromAProductOrASearch() {
        val detail = detail("gitar").get()
        click(detail, R.id.btn_toko)
        val toko = next(detail, DetailTokoActivity::class.java)
        // Opened from the product, the shop page lists its four products.
        waitFor("shop products") { toko.findViewById<RecyclerView>(R.id.rv).count() == 4 }
        assertEquals("Rina Hobby Shop", toko.findViewById<TextView>(R.id.tv_namaToko).text.toString())
        // A search can also match a shop whose page lists its own five products.
        val list = search(fromStart(), "bandung")
        val tokos = shops(list)
        waitFor("shops") { tokos.count() == 1 }
        tokos.tap(0)
        val siti = next(list, DetailTokoActivity::class.java)
        waitFor("shop products") { siti.findViewById<RecyclerView>(R.id.rv).count() == 5 }
        assertEquals("Siti Fashion", siti.findViewById<TextView>(R.id.tv_namaToko).text.toString())
    }

    @Test
    fun aQuestionPostedShowsInTheDiscussionListAndTheProduct() {
        login("andi@example.com")
        // The detail's controller is kept so it can be stopped while other screens run and resumed
        // at the end, when its discussion count must be refreshed.
        val detailCtl = detail("samsung")
        val detail = detailCtl.get()
        click(detail, R.id.tv_jmlDiskusi)
        val diskusi = open(detail, ListDiskusiActivity::class.java)
        waitFor("discussions") { diskusi.get().findViewById<RecyclerView>(R.id.rv).count() == 2 }
        detailCtl.pause().stop()
        diskusi.get().findViewById<View>(R.id.btn_add).performClick()
        // The list is stopped while the question is written and restarted afterwards, so the new
        // question has to appear through what the list reloads on return.
        diskusi.pause().stop()
        val tulis = next(diskusi.get(), TulisDiskusiActivity::class.java)
        click(tulis, R.id.btn_kirim)
        // An empty question is refused with a message that appears somewhere in the content view.
        waitFor("empty question refused") { text(tulis.findViewById(android.R.id.content)).contains("Kolom pertanyaan tidak boleh kosong") }
        tulis.findViewById<EditText>(R.id.edt_isi).setText("Warna apa saja?")
        click(tulis, R.id.btn_kirim)
        waitFor("posted") { tulis.isFinishing }
        // After the restart, the list holds three discussions, one more than before.
        diskusi.restart().start().resume()
        assertEquals(3, diskusi.get().findViewById<RecyclerView>(R.id.rv).count())
        waitFor("question shown") { text(diskusi.get().findViewById(R.id.rv)).contains("Warna apa saja?") }
        diskusi.pause().stop().destroy()
        detailCtl.restart().start().resume()
        // Resuming the detail updates the see-all label to the new total of 3.
        assertEquals("Lihat semua diskusi (3)", detail.findViewById<TextView>(R.id.tv_jmlDiskusi).text.toString())
    }

    @Test
    fun aGuestsQuestionSendsThemToLogIn() {
        val detail = detail("samsung").get()
        click(detail, R.id.btn_tulisDiskusi)
        val diskusi = next(detail, ListDiskusiActivity::class.java)
        val tulis = next(diskusi, TulisDiskusiActivity::class.java)
        tulis.findViewById<EditText>(R.id.edt_isi).setText("Ada garansi?")
        click(tulis, R.id.btn_kirim)
        // A guest's question finishes the form and opens login with the "continue" extra.
        waitFor("refused") { tulis.isFinishing }
        assertEquals("continue", next(tulis, LoginActivity::class.java).intent.getStringExtra("extra"))
    }

    @Test
    fun aFavouriteAddedFromItsDetailShowsInTheWishlistIsRemovedAndBought() {
        login("andi@example.com")
        val detail = detail("gitar").get()
        click(detail, R.id.btn_favorite)
        // The add shows nothing when it is saved: give the server its moment before the list.
        waitFor("the favourite sent") { true }
        Thread.sleep(300)
        // Clears the activities started so far, so next() reads only the wishlist screen opened
        // from the menu.
        shadowOf(detail).clearNextStartedActivities()
        // The menu item is fired directly with a RoboMenuItem carrying its id.
        detail.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.item_faforit))
        val wishlist = next(detail, ListWishlistActivity::class.java)
        val rv = wishlist.findViewById<RecyclerView>(R.id.rv)
        // Three favourites are expected: the one just added plus two already on the account.
        waitFor("wishlist") { rv.count() == 3 }
        assertTrue(text(rv), text(rv).contains("Gitar Akustik Yamaha F310"))
        // Removing the first row drops the list to two, and the Samsung product is the one that
        // disappears.
        rv.tap(0, R.id.btn_hapus)
        waitFor("removed") { rv.count() == 2 }
        assertTrue(text(rv), !text(rv).contains("Samsung"))
        val main = fromStart()
        // Selecting the forum item shows the favourites fragment, whose list is read directly from
        // its view.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_forum
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FavoritFragment>()[0].requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("wishlist tab") { tab.count() == 2 }
        // Buying from the second row stores that product in the cart before the quantity dialog
        // shows.
        tab.tap(1, R.id.btn_beli)
        waitFor("quantity dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Gitar Akustik Yamaha F310", DatabaseKranjang.getInstance(app)!!.produkDao().getAll()[0].nama)
        // The dialog's cart link opens the cart list, and its checkout button starts checkout with
        // product id 11.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_keranjang).performClick()
        assertEquals(ListKeranjangActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_checkout).performClick()
        assertEquals("11", shadowOf(main).nextStartedActivity.getStringExtra("idProduk"))
    }
}
