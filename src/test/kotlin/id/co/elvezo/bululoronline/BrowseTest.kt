/*
 * Runs the shopping side of the app against the local server: home screen sections, category
 * product lists, search, sort and price filter, nearby shops, categories, sub-categories and
 * promos. Most tests start from fromStart and open a category's product list through kategoriList.
 * They then read rows through the RecyclerView extensions of AppTest, which lay each list out so
 * its rows exist. Dialogs are taken as the latest one shown, and results are checked through list
 * counts, names, prefs and the activity started next.
 */
package id.co.elvezo.bululoronline

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.appcompat.widget.Toolbar
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import id.co.elvezo.bululoronline.activity.DetailPromoActivity
import id.co.elvezo.bululoronline.activity.ListKategoriActivity
import id.co.elvezo.bululoronline.activity.ListProdukByKatActivity
import id.co.elvezo.bululoronline.activity.ListPromoActivity
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.activity.ListSubKategoriActivity
import id.co.elvezo.bululoronline.activity.PilihKategoriActivity
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import id.co.elvezo.bululoronline.activity.TambahProdukActivity
import id.co.elvezo.bululoronline.fragment.ProdukFlashFragment
import id.co.elvezo.bululoronline.fragment.ProdukRekomenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class BrowseTest : AppTest() {

    /**
     * Taps the category tile at [pos] on [from]'s category grid and opens the product list it
     * starts. It waits until at least one product has loaded.
     */
    private fun kategoriList(from: Activity, pos: Int): ListProdukByKatActivity {
        from.findViewById<RecyclerView>(R.id.rv_kategori).tap(pos)
        val list = next(from, ListProdukByKatActivity::class.java)
        waitFor("products") { list.findViewById<RecyclerView>(R.id.rv).count() > 0 }
        return list
    }

    /**
     * text ends each TextView with a newline, so the name is trimmed. Each row is laid out first
     * by row.
     */
    private fun names(rv: RecyclerView) = (0 until rv.count()).map { text(rv.row(it).findViewById(R.id.tv_nama)).trim() }

    @Test
    fun homeShowsCategoriesProductsDealsRecommendationsAndBalance() {
        login("andi@example.com")
        val main = fromStart()
        val kategori = main.findViewById<RecyclerView>(R.id.rv_kategori)
        // Seven categories plus a last "Lihat Semua" tile, which opens the list of all categories
        // instead of a product list.
        assertEquals(8, kategori.count())
        assertEquals("Lihat Semua", text(kategori.row(7)).trim())
        kategori.tap(7)
        assertEquals(ListKategoriActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(6, main.findViewById<RecyclerView>(R.id.rv_produkTerbaru).count())
        assertEquals(6, main.findViewById<RecyclerView>(R.id.rv_trading).count())
        assertEquals(3, main.findViewById<RecyclerView>(R.id.rv_produkPromo).count())
        assertEquals(3, main.findViewById<ViewPager>(R.id.home_viewPager).adapter!!.count)
        assertEquals(prefs().getsaldo(), "800000")
        // writeObject throws NotSerializableException if the saved home data, or anything it
        // holds, cannot be serialized.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(prefs().home)
        val flash = main.supportFragmentManager.findFragmentById(R.id.frame_flashDeal) as ProdukFlashFragment
        waitFor("flash deals") { flash.requireView().findViewById<RecyclerView>(R.id.rv).count() == 3 }
        assertTrue(text(flash.requireView()), text(flash.requireView()).contains("00 : 26 : "))
        val rekomen = (main.supportFragmentManager.findFragmentById(R.id.frame_rekomendasiProduk) as ProdukRekomenFragment)
            .requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("recommended") { rekomen.count() == 10 }
        // Dragging the recommendations up from y 400 to 0 scrolls to the end of the list. That
        // loads a second page: 10 rows become 15.
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 0f))
            rekomen.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        waitFor("second page") { rekomen.count() == 15 }
    }

    @Test
    fun categoryTileListsItsProductsThenSearchesSortsAndFilters() {
        val main = fromStart()
        val list = kategoriList(main, 0)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        assertEquals(5, rv.count())
        val semua = names(rv)
        list.findViewById<EditText>(R.id.edt_search).setText("xiaomi")
        click(list, R.id.btn_search)
        // Searching "xiaomi" leaves one product.
        waitFor("search") { list.findViewById<RecyclerView>(R.id.rv).count() == 1 }
        click(list, R.id.btn_urutkan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_termurah).performClick()
        // Choosing a sort reloads the whole category: the count goes back from 1 to 5 and the
        // search no longer applies.
        waitFor("cheapest") { list.findViewById<RecyclerView>(R.id.rv).count() == 5 }
        assertEquals("Earphone Bluetooth TWS", names(list.findViewById(R.id.rv))[0])
        click(list, R.id.btn_filter)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edt_min).setText("150000")
        sheet.findViewById<EditText>(R.id.edt_max).setText("2200000")
        click(sheet, R.id.btn_aktifkan)
        // The range 150000 to 2200000 keeps two of the five, and the cheapest sort still orders
        // them.
        waitFor("price range") { list.findViewById<RecyclerView>(R.id.rv).count() == 2 }
        assertEquals(listOf("Powerbank 10000mAh Fast Charging", "Samsung Galaxy A12 4/64GB"), names(list.findViewById(R.id.rv)))
        click(list, R.id.btn_urutkan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_normal).performClick()
        // The normal sort brings back the first list with its original order.
        waitFor("the category again") { names(rv) == semua }
    }

    @Test
    fun priceFilterTakesAMaximumTypedAloneAndShowsTheMinimumInWholeRupiah() {
        val list = kategoriList(fromStart(), 0)
        click(list, R.id.btn_filter)
        val max = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edt_max)
        "300000".forEach { max.append("$it") }
        click(ShadowDialog.getLatestDialog(), R.id.btn_aktifkan)
        waitFor("up to the maximum") { list.findViewById<RecyclerView>(R.id.rv).count() == 2 }
        assertEquals(listOf("Earphone Bluetooth TWS", "Powerbank 10000mAh Fast Charging"), names(list.findViewById(R.id.rv)))
        click(list, R.id.btn_filter)
        val min = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edt_min)
        "15".forEach { min.append("$it") }
        // The minimum field is formatted as typed, so "15" shows as "Rp15" with no decimals.
        assertEquals("Rp15", min.text.toString())
    }

    @Test
    fun nearbyListsTheClosestShopsProductsFirst() {
        val list = kategoriList(fromStart(), 3)
        // Location permission, an enabled GPS provider and a fixed position are set before the
        // nearby option asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.25; longitude = 106.8 })
        click(list, R.id.btn_statToko)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_aktif).performClick()
        // Nearby lists 15 products for category 3, against 3 in the normal list checked below.
        waitFor("nearby") { list.findViewById<RecyclerView>(R.id.rv).count() == 15 }
        list.findViewById<RecyclerView>(R.id.rv).tap(0)
        // Opening the first product stores it in prefs; its shop is the one nearest the simulated
        // position.
        assertEquals("Rina Hobby Shop", prefs().produk!!.nama_toko)
        click(list, R.id.btn_statToko)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_normal).performClick()
        waitFor("the category again") { list.findViewById<RecyclerView>(R.id.rv).count() == 3 }
    }

    @Test
    fun searchFindingNothingShowsEmptyAndALostServerShowsAFailure() {
        val list = kategoriList(fromStart(), 0)
        list.findViewById<EditText>(R.id.edt_search).setText("gitar")
        click(list, R.id.btn_search)
        waitFor("empty") { list.findViewById<View>(R.id.div_produkKosong).visibility == View.VISIBLE }
        assertEquals(0, list.findViewById<RecyclerView>(R.id.rv).count())
        // With the server stopped, the next request fails and the failure dialog appears.
        server.stop()
        click(list, R.id.btn_urutkan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_termahal).performClick()
        waitFor("failure") { text(ShadowDialog.getLatestDialog().window!!.decorView).contains("Gagal Mengirim Data") }
    }

    @Test
    fun allCategoriesOpenTheProductsOfOne() {
        val main = fromStart()
        main.findViewById<RecyclerView>(R.id.rv_kategori).tap(7)
        val all = next(main, ListKategoriActivity::class.java)
        // The full list has seven categories; the eighth home tile is the "Lihat Semua" link
        // itself.
        waitFor("categories") { all.findViewById<RecyclerView>(R.id.rv).count() == 7 }
        all.findViewById<RecyclerView>(R.id.rv).tap(3)
        val list = next(all, ListProdukByKatActivity::class.java)
        waitFor("products") { list.findViewById<RecyclerView>(R.id.rv).count() == 3 }
        // The product list takes its toolbar title from the tapped category.
        assertEquals("Hobi & Koleksi", (list.findViewById<Toolbar>(R.id.toolbar)).title)
    }

    @Test
    fun cachedCategoriesListAndExpandTheirSubCategories() {
        login("budi@example.com")
        // TambahProdukActivity fills the category cache in prefs. PilihKategoriActivity and
        // ListSubKategoriActivity read their lists from that cache, so the cache must be filled
        // before they start.
        start(TambahProdukActivity::class.java)
        waitFor("category cache") { prefs().listKategori != null }
        val pilih = start(PilihKategoriActivity::class.java)
        val rv = pilih.findViewById<RecyclerView>(R.id.rv_kategori)
        // Tapping a category expands its row in place, showing its three sub-categories without
        // opening a new screen.
        rv.tap(0)
        val row = rv.row(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.div_subKat).visibility)
        assertEquals(3, row.findViewById<RecyclerView>(R.id.rv).count())
        val sub = start(ListSubKategoriActivity::class.java)
        sub.findViewById<RecyclerView>(R.id.rv).tap(6)
        val list = next(sub, ListProdukByKatActivity::class.java)
        waitFor("products") { list.findViewById<RecyclerView>(R.id.rv).count() == 1 }
    }

    @Test
    fun promosListCopyTheirCodeAndOpenTheDetail() {
        val main = fromStart()
        click(main, R.id.btn_selanjutnyaSlider)
        val promos = next(main, ListPromoActivity::class.java)
        val rv = promos.findViewById<RecyclerView>(R.id.rv)
        waitFor("promos") { rv.count() > 0 }
        assertTrue(text(rv), text(rv).contains("Diskon Elektronik 10%"))
        // The copy area of a promo puts its code on the clipboard; the card itself opens the promo
        // detail.
        rv.tap(0, R.id.div_salin_promo)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("ELEK10", clip.getItemAt(0).text)
        rv.tap(0, R.id.cv_promo)
        assertEquals("Detail Promo", next(promos, DetailPromoActivity::class.java).findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aRefusedSessionAsksForLoginAgainBeforeTheHomeTab() {
        login("andi@example.com")
        // A session the server refuses sends the splash screen to LoginActivity, with extra
        // "continue", before the home screen opens.
        prefs().setString("Session", "tok-lama")
        val splash = start(SplashScreenActivity::class.java)
        assertEquals("continue", started(splash, LoginActivity::class.java).intent.getStringExtra("extra"))
    }
}
