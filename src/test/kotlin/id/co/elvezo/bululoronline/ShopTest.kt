/*
 * Tests of the profile tab and the shop owner's screens: the user and shop pages, opening a shop
 * in three steps, shop settings, adding and editing products, and the balance. Most tests start
 * with profile, which signs in, opens the launcher screen and waits until the shop page has a
 * view. page reads that view anew each time because the pager can rebuild it. Pictures are
 * supplied by pickAndCrop and camera, which answer the result requests in the order the screen
 * made them. settle waits out the loading dialog shown during each upload, and that wait must end
 * before the next step is clicked.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.elvezo.bululoronline.activity.*
import id.co.elvezo.bululoronline.fragment.ProfileTokoFragment
import id.co.elvezo.bululoronline.fragment.ProfileUserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Profile tab, opening a shop, shop settings, own products and balance. */
class ShopTest : AppTest() {

    @Test
    fun profileTabShowsTheUserAndTheShopWithTheirButtons() {
        val main = profile("budi@example.com")
        val user = page<ProfileUserFragment>(main)
        // The user page lists name, email, phone and address, one per line.
        assertTrue(text(user), text(user).contains("Budi Santoso\nbudi@example.com\n+6281234567890\nJl. Pemuda 12, Semarang"))
        val toko = page<ProfileTokoFragment>(main)
        assertEquals(View.GONE, toko.findViewById<View>(R.id.div_noToko).visibility)
        assertEquals("Budi Elektronik", toko.findViewById<TextView>(R.id.tv_namaToko).text.toString())
        val refresh = toko.findViewById<SwipeRefreshLayout>(R.id.swipeRefrash)
        // Pulling refreshes the shop page, which fetches the balance again.
        pull(refresh)
        // The pager may build the page's view again meanwhile, so the current one is read.
        waitFor("saldo") { page<ProfileTokoFragment>(main).findViewById<TextView>(R.id.tv_saldo).text.contains("350.000") }
        // Prefs keep the balance as bare digits, while the page shows it with thousands dots.
        assertEquals("350000", prefs().getsaldo())
        // Screens opened from a profile page are started by MainActivity, so next reads them from
        // main.
        click(user, R.id.btn_pengaturan)
        next(main, PengaturanAkunActivity::class.java)
        click(toko, R.id.btn_withdraw)
        next(main, SaldoActivity::class.java)
    }

    @Test
    fun pullingTheShopPageWithoutAShopEndsTheRefreshAndStillOffersToOpenOne() {
        val main = profile("andi@example.com")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the profile tab builds its pages again after half a second
        val toko = page<ProfileTokoFragment>(main)
        val refresh = toko.findViewById<SwipeRefreshLayout>(R.id.swipeRefrash)
        pull(refresh)
        // The refresh ends even though there is no shop, and the open-a-shop panel stays shown.
        waitFor("refreshed") { !refresh.isRefreshing }
        assertEquals(View.VISIBLE, toko.findViewById<View>(R.id.div_noToko).visibility)
    }

    @Test
    fun openingAShopInThreeStepsShowsItInTheProfile() {
        val main = profile("andi@example.com")
        val toko = page<ProfileTokoFragment>(main)
        // This account has no shop, so the page offers to open one.
        assertEquals(View.VISIBLE, toko.findViewById<View>(R.id.div_noToko).visibility)
        click(toko, R.id.btn_bukaToko)
        val buka = next(main, BukaTokoActivity::class.java)
        buka.findViewById<EditText>(R.id.edt_name).setText("Andi Kamera")
        buka.findViewById<EditText>(R.id.edt_deskripsi).setText("Kamera bekas")
        click(buka, R.id.btn_addFoto)
        // The icon goes through a gallery pick and then a crop. settle then waits for the upload's
        // loading dialog to close.
        pickAndCrop(buka)
        settle("icon")
        click(buka, R.id.btn_infoToko)
        // Step 1 is left once its block is GONE.
        waitFor("step 2") { buka.findViewById<View>(R.id.div_namaToko).visibility == View.GONE }
        buka.findViewById<EditText>(R.id.edt_noKtp).setText("3471000000000001")
        // Both identity photos come from the camera, and each upload is waited out before the
        // next.
        for (id in listOf(R.id.btn_fotoKtp, R.id.btn_fotoSelfi)) {
            buka.findViewById<View>(id).performClick()
            camera(buka)
            settle("photo")
        }
        click(buka, R.id.btn_uploadFoto)
        // Step 2 is left once the upload block is GONE.
        waitFor("step 3") { buka.findViewById<View>(R.id.div_uploadData).visibility == View.GONE }
        // Regions are chosen in order, because each spinner's list loads only after the one above
        // is chosen.
        choose(buka.findViewById(R.id.spn_provinsi), "DI Yogyakarta")
        choose(buka.findViewById(R.id.spn_kota), "Kota Yogyakarta")
        choose(buka.findViewById(R.id.spn_kec), "Umbulharjo")
        buka.findViewById<EditText>(R.id.edt_alamat).setText("Jl. Solo 7")
        click(buka, R.id.btn_bukaToko)
        // The shop is created once the shipping block hides. The chosen district is stored with
        // the shop in prefs.
        waitFor("shop opened") { buka.findViewById<View>(R.id.div_pengiriman).visibility == View.GONE }
        assertEquals("Andi Kamera", buka.findViewById<TextView>(R.id.tv_namaToko).text.toString())
        assertEquals("Umbulharjo", prefs().toko!!.kecamatan)

        // A new profile screen must show the shop the form just opened.
        val again = page<ProfileTokoFragment>(profile("andi@example.com"))
        assertEquals(View.GONE, again.findViewById<View>(R.id.div_noToko).visibility)
        assertEquals("Andi Kamera", again.findViewById<TextView>(R.id.tv_namaToko).text.toString())
        // All three pictures were stored with the shop.
        assertTrue(prefs().toko!!.avatar_toko.isNotEmpty() && prefs().toko!!.ktp.isNotEmpty() && prefs().toko!!.selfie.isNotEmpty())
    }

    @Test
    fun backFromTheSecondStepReopensTheFirstAndThenAsksBeforeLeaving() {
        login("andi@example.com")
        val buka = start(BukaTokoActivity::class.java)
        fill(buka, R.id.edt_name to "Andi Kamera", R.id.edt_deskripsi to "Kamera bekas")
        click(buka, R.id.btn_addFoto)
        pickAndCrop(buka)
        settle("icon")
        click(buka, R.id.btn_infoToko)
        waitFor("step 2") { buka.findViewById<View>(R.id.div_namaToko).visibility == View.GONE }
        // Back on step 2 returns to step 1 rather than leaving.
        buka.onBackPressed()
        // Waiting for alpha 1 as well as VISIBLE lets the fade-in finish first.
        waitFor("step 1") { buka.findViewById<View>(R.id.div_namaToko).let { it.visibility == View.VISIBLE && it.alpha == 1f } }
        // Back on step 1 asks for confirmation before leaving.
        buka.onBackPressed()
        waitFor("exit dialog") { text(dialog().window!!.decorView).contains("Apakah anda yakin ingin keluar ?") && dialog().isShowing }
    }

    @Test
    fun openingAShopChecksEachStep() {
        login("andi@example.com")
        val buka = start(BukaTokoActivity::class.java)
        // Clicks reach each step's button even while that step is hidden, so every check is hit in
        // turn: empty name, missing icon, missing ID number, missing ID photo, then the three
        // regions.
        click(buka, R.id.btn_infoToko)
        assertEquals("Nama Toko tidak boleh kosong", buka.findViewById<EditText>(R.id.edt_name).error)
        buka.findViewById<EditText>(R.id.edt_name).setText("Andi Kamera")
        buka.findViewById<EditText>(R.id.edt_deskripsi).setText("Kamera bekas")
        click(buka, R.id.btn_infoToko)
        assertEquals("Tambahkan Icon Toko Anda", ShadowToast.getTextOfLatestToast())
        click(buka, R.id.btn_uploadFoto)
        assertEquals("Isi Nomor KTP", buka.findViewById<EditText>(R.id.edt_noKtp).error)
        buka.findViewById<EditText>(R.id.edt_noKtp).setText("3471000000000001")
        click(buka, R.id.btn_uploadFoto)
        assertEquals("Sertakan foto KTP anda", ShadowToast.getTextOfLatestToast())
        click(buka, R.id.btn_bukaToko)
        // snack looks at every snackbar on screen because an earlier one may still be leaving.
        waitFor("snackbar") { snack(buka).contains("Pilih Provinsi") }
        choose(buka.findViewById(R.id.spn_provinsi), "DI Yogyakarta")
        waitFor("kota") { buka.findViewById<Spinner>(R.id.spn_kota).adapter != null }
        click(buka, R.id.btn_bukaToko)
        waitFor("snackbar") { snack(buka).contains("Pilih Kota") }
        choose(buka.findViewById(R.id.spn_kota), "Kota Yogyakarta")
        // The chosen city has 3 districts; an address alone does not get past the missing
        // district.
        waitFor("kecamatan") { buka.findViewById<Spinner>(R.id.spn_kec).adapter?.count == 3 }
        buka.findViewById<EditText>(R.id.edt_alamat).setText("Jl. Solo 7")
        click(buka, R.id.btn_bukaToko)
        waitFor("snackbar") { snack(buka).contains("Pilih Kecamatan") }
        // No check passed in full, so no shop was saved.
        assertEquals(null, prefs().toko)
    }

    @Test
    fun shopSettingsAreSavedOnTheServerAndShownAgain() {
        val atur = settings(profile("budi@example.com"))
        assertEquals("Budi Elektronik", atur.findViewById<EditText>(R.id.edt_nameToko).text.toString())
        atur.findViewById<EditText>(R.id.edt_nameToko).setText("")
        click(atur, R.id.btn_simpan)
        // An empty name is refused on the field before anything is sent.
        assertEquals("Nama Toko tidak boleh kosong", atur.findViewById<EditText>(R.id.edt_nameToko).error)
        click(atur, R.id.btn_takePhoto)
        pickAndCrop(atur)
        settle("photo")
        choose(atur.findViewById(R.id.spn_provinsi), "Jawa Timur")
        choose(atur.findViewById(R.id.spn_kota), "Kota Surabaya")
        choose(atur.findViewById(R.id.spn_kec), "Gubeng")
        atur.findViewById<EditText>(R.id.edt_nameToko).setText("Budi Gadget")
        atur.findViewById<EditText>(R.id.edt_deskripsi).setText("Gadget murah")
        click(atur, R.id.btn_simpan)
        // The screen finishes once the server accepts the update.
        waitFor("saved") { atur.isFinishing }
        assertEquals("Update Berhasil", ShadowToast.getTextOfLatestToast())

        val again = profile("budi@example.com")
        assertEquals("Budi Gadget", page<ProfileTokoFragment>(again).findViewById<TextView>(R.id.tv_namaToko).text.toString())
        assertEquals("Gadget murah", prefs().toko!!.deskripsi)
        // The uploaded photo replaced the shop's previous picture name.
        assertTrue(prefs().toko!!.avatar_toko != "toko_budi.jpg")
        val reopened = settings(again)
        assertEquals("Budi Gadget", reopened.findViewById<EditText>(R.id.edt_nameToko).text.toString())
        // Reopening fills the spinners from the stored shop; settings waits until the last one
        // matches.
        assertEquals(listOf("Jawa Timur", "Kota Surabaya", "Gubeng"), regions(reopened))
    }

    @Test
    fun addingAProductShowsItAddedAndInTheShop() {
        val main = profile("budi@example.com")
        val tambah = tambahProduk(main)
        // The fourth category, position 3, is stored as kategori "4".
        assertEquals("Hobi & Koleksi", tambah.findViewById<TextView>(R.id.edt_kategori).text.toString())
        // The first picture slot in the image list starts the gallery pick.
        tambah.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_addFoto).performClick()
        pickAndCrop(tambah)
        settle("image")
        fill(tambah, R.id.edt_nama to "Kamera Polaroid", R.id.edt_sku to "POL-01", R.id.edt_stok to "3", R.id.edt_berat to "600", R.id.edt_deskripsi to "Lengkap")
        click(tambah, R.id.btn_tambahProduk)
        // With an empty price the form refuses Rp 0.
        assertEquals("Harga Produk tidak boleh Rp.0", tambah.findViewById<EditText>(R.id.edt_harga).error)
        val harga = tambah.findViewById<EditText>(R.id.edt_harga)
        "750000".forEach { harga.append(it.toString()) }
        assertEquals("750.000", harga.text.toString())
        click(tambah, R.id.btn_tambahProduk)
        val berhasil = started(tambah, BerhasilTambahProdukActivity::class.java)
        assertEquals("Kamera Polaroid", berhasil.findViewById<TextView>(R.id.tv_namaProduk).text.toString())
        assertTrue(prefs().produk!!.image.isNotEmpty() && prefs().produk!!.kategori == "4")
        assertEquals("750000", prefs().produk!!.harga)
        // The success screen's button opens a fresh add form.
        click(berhasil, R.id.btn_tambahProduk)
        next(berhasil, TambahProdukActivity::class.java)

        val list = myProducts(main)
        // The shop had 6 products (see the next test), so the added one makes 7.
        assertEquals(7, list.adapter!!.itemCount)
    }

    @Test
    fun aProductWithoutAPhotoIsRefusedAndTheHomeTabStillFills() {
        val main = profile("budi@example.com")
        val tambah = tambahProduk(main)
        fill(tambah, R.id.edt_nama to "Kamera Tanpa Foto", R.id.edt_harga to "50000", R.id.edt_stok to "1", R.id.edt_berat to "300", R.id.edt_deskripsi to "Baru", R.id.edt_sku to "KTF-01")
        click(tambah, R.id.btn_tambahProduk)
        // A product without a photo is refused by the server; the reason is logged under "respon"
        // and no screen is started.
        waitFor("refused") { ShadowLog.getLogsForTag("respon").any { it.msg == "Foto produk harus diisi" } }
        assertEquals(null, shadowOf(tambah).peekNextStartedActivity())

        val home = fromStart().findViewById<RecyclerView>(R.id.rv_produkTerbaru)
        waitFor("new products") { home.count() > 0 }
        // The first row on the home tab is the newest product and has text.
        assertTrue(text(home.row(0)).isNotEmpty())
    }

    @Test
    fun myProductsOpenTheSheetAndAnEditIsSavedAndShownAgain() {
        val main = profile("budi@example.com")
        val list = myProducts(main)
        assertEquals(6, list.adapter!!.itemCount)
        val activity = list.context as Activity
        // The row menu opens a sheet inside the same activity, so its views are found on it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_menu).performClick()
        assertEquals("Samsung Galaxy A12 4/64GB", activity.findViewById<TextView>(R.id.tv_namaProduk).text.toString())
        click(activity, R.id.btn_hapus)
        assertEquals("Dalam Pengembangan", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.btn_edit)
        // The edit form opens filled with the product's current values.
        val edit = next(activity, EditProdukActivity::class.java)
        assertEquals("Samsung Galaxy A12 4/64GB", edit.findViewById<EditText>(R.id.edt_nama).text.toString())
        fill(edit, R.id.edt_nama to "Samsung Galaxy A12 Bekas", R.id.edt_harga to "1800000")
        click(edit, R.id.btn_tambahProduk)
        waitFor("saved") { edit.isFinishing }

        val again = myProducts(main)
        assertEquals("Samsung Galaxy A12 Bekas", again.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_nama).text.toString())
        // The list shows the saved price "1800000" as "1.800.000".
        assertTrue(text(again.findViewHolderForAdapterPosition(0)!!.itemView).contains("1.800.000"))
    }

    @Test
    fun anEditedPriceIsShownWithoutDecimalsAndAnAddedDigitSavesTenTimesIt() {
        val list = myProducts(profile("budi@example.com"))
        val activity = list.context as Activity
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_menu).performClick()
        click(activity, R.id.btn_edit)
        val edit = next(activity, EditProdukActivity::class.java)
        val harga = edit.findViewById<EditText>(R.id.edt_harga)
        // A stored price is shown without decimals and with dots, as "2.150.000".
        assertEquals("2.150.000", harga.text.toString())
        // Appending a digit multiplies it by ten: "21.500.000" on screen and "21500000" once
        // saved.
        harga.append("0")
        assertEquals("21.500.000", harga.text.toString())
        click(edit, R.id.btn_tambahProduk)
        waitFor("saved") { edit.isFinishing }
        assertEquals("21500000", prefs().produk!!.harga)
    }

    @Test
    fun productFormsCheckTheirFieldsAndARefusedSessionLeadsToLogin() {
        login("budi@example.com")
        val tambah = start(TambahProdukActivity::class.java)
        click(tambah, R.id.btn_tambahProduk)
        // The name is checked first, then the category.
        assertEquals("Nama Produk tidak boleh kosong", tambah.findViewById<EditText>(R.id.edt_nama).error)
        fill(tambah, R.id.edt_nama to "Kamera")
        click(tambah, R.id.btn_tambahProduk)
        assertEquals("Kategori Produk tidak boleh kosong", tambah.findViewById<TextView>(R.id.edt_kategori).error)

        // Replaces the session with a token the server refuses; the product list then sends the
        // user to login with the "continue" extra.
        prefs().setString("Session", "tok-lama")
        val list = start(ListMyProdukActivity::class.java)
        assertEquals("continue", started(list, LoginActivity::class.java).intent.getStringExtra("extra"))
    }

    @Test
    fun balanceShowsItsHistoryAndTheWithdrawScreensTheirAccounts() {
        val main = profile("budi@example.com")
        page<ProfileTokoFragment>(main).findViewById<View>(R.id.btn_saldo).performClick()
        val saldo = next(main, SaldoActivity::class.java)
        val rv = saldo.findViewById<RecyclerView>(R.id.rv)
        waitFor("history") { rv.adapter != null }
        // The balance history holds 2 entries for this account.
        assertEquals(2, rv.adapter!!.itemCount)
        assertTrue(text(saldo.window.decorView).contains("500.000"))
        click(saldo, R.id.btn_withdraw)
        assertEquals("Dalam Pengembangan", ShadowToast.getTextOfLatestToast())

        val tarik = start(TarikSaldoActivity::class.java)
        waitFor("accounts") { tarik.findViewById<View>(R.id.loading).visibility == View.GONE }
        // Once loading ends, this account shows no bank account block.
        assertEquals(View.GONE, tarik.findViewById<View>(R.id.div_rekening).visibility)
        assertEquals("Withdraw", start(WithdrawActivity::class.java).supportActionBar!!.title)
    }

    @Test
    fun balanceWithARefusedSessionLeadsToLogin() {
        login("andi@example.com")
        prefs().setString("Session", "tok-lama")
        val saldo = start(SaldoActivity::class.java)
        started(saldo, LoginActivity::class.java)
        // The refused session leads to login while the progress view is left VISIBLE.
        assertEquals(View.VISIBLE, saldo.findViewById<View>(R.id.pd).visibility)
    }

    /** Signs in as [email], then opens the app from its launcher and taps the profile tab. */
    private fun profile(email: String): MainActivity {
        // The launcher screen is opened after signing in, so it loads as the signed-in user.
        login(email)
        val main = fromStart()
        // Setting selectedItemId runs the tab listener, just as a tap would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        // Waits for the shop page's view, which the profile pages build after the tab is shown.
        waitFor("profile pages") { frag(main.supportFragmentManager, ProfileTokoFragment::class.java)?.view != null }
        return main
    }

    /**
     * Looks the fragment up on every call; requireView throws if the fragment has no view at that
     * moment.
     */
    private inline fun <reified T> page(main: MainActivity): View =
        frag(main.supportFragmentManager, T::class.java)!!.requireView()

    private fun myProducts(main: MainActivity): RecyclerView {
        // The list button sits on the shop page, and main starts the list screen.
        page<ProfileTokoFragment>(main).findViewById<View>(R.id.btn_listProduk).performClick()
        val rv = next(main, ListMyProdukActivity::class.java).findViewById<RecyclerView>(R.id.rv)
        // Waits until the first row is laid out, so callers can use
        // findViewHolderForAdapterPosition(0).
        waitFor("my products") { rv.findViewHolderForAdapterPosition(0) != null }
        return rv
    }

    /** The snackbars' texts on the screen: an earlier one may still be leaving. */
    private fun snack(a: Activity): List<String> {
        // Walks the tree depth first and includes v itself.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf()
        return all(a.window.decorView).filter { it.id == R.id.snackbar_text }.map { (it as TextView).text.toString() }
    }

    /** Opens the add-product form from the profile tab of [main] and picks the fourth category. */
    private fun tambahProduk(main: MainActivity): TambahProdukActivity {
        page<ProfileTokoFragment>(main).findViewById<View>(R.id.btn_tambahProduk).performClick()
        val tambah = next(main, TambahProdukActivity::class.java)
        val kategori = tambah.findViewById<RecyclerView>(R.id.rv_kategori)
        // The 7 categories must have loaded before the sheet is opened.
        waitFor("categories") { kategori.adapter?.itemCount == 7 }
        click(tambah, R.id.btn_getKategori)
        // The fourth row is tapped only once the sheet has laid it out.
        waitFor("sheet") { kategori.findViewHolderForAdapterPosition(3) != null }
        kategori.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        return tambah
    }

    /** Opens the shop settings from the profile tab of [main] and waits until its region spinners show the stored shop. */
    private fun settings(main: MainActivity): PengaturanTokoActivity {
        // btn_setting is found through main because the profile page is part of its window.
        click(main, R.id.btn_setting)
        val akun = next(main, PengaturanAkunActivity::class.java)
        click(akun, R.id.btn_settingToko)
        val atur = next(akun, PengaturanTokoActivity::class.java)
        // The district spinner fills last, so a match there means all three regions are shown.
        waitFor("region") { regions(atur).last() == prefs().toko!!.kecamatan }
        return atur
    }

    /**
     * selectedItem is null until a spinner has an adapter, so entries can be null.
     */
    private fun regions(a: Activity) = listOf(R.id.spn_provinsi, R.id.spn_kota, R.id.spn_kec).map { a.findViewById<Spinner>(it).selectedItem?.toString() }

    /**
     * Each pair is a field id and the text to put in it.
     */
    private fun fill(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { a.findViewById<EditText>(it.first).setText(it.second) }

    /** Waits until the loading dialog the app shows during a call is gone. */
    private fun settle(what: String) = waitFor(what) { ShadowDialog.getLatestDialog()?.isShowing != true }

    /** Answers the gallery pick and then the square crop that [a] started with a small picture. */
    private fun pickAndCrop(a: Activity) {
        // A small 8 by 8 PNG in the screen's cache directory serves as the picture.
        val png = File(a.cacheDir, "foto.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The first answer returns the gallery pick as the file's URI in the data field.
        answer(a, Intent().setData(Uri.fromFile(png)))
        // The second answer returns the crop, naming the same file under EXTRA_OUTPUT.
        answer(a, Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(png)))
    }

    /** Answers the camera that [a] started with a small picture. */
    private fun camera(a: Activity) = answer(a, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
}
