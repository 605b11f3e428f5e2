/*
 * Runs the auction screens against the local server through AppTest's helpers. Each test signs in
 * first when it needs a user, then opens the auction home from the main screen. From there it
 * follows taps into the detail, bidding, item-adding and checkout screens. The private rv, count
 * and row helpers read lists whether they are given an activity, a dialog or a view. Results are
 * checked through dialogs, toasts, snackbar text, shared preferences or the activity the screen
 * starts next.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import id.co.elvezo.bululoronline.activity.*
import id.co.elvezo.bululoronline.fragment.LelangFragment
import id.co.elvezo.bululoronline.fragment.transaksi.TagihanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

class AuctionTest : AppTest() {

    /**
     * Opens the auction screen from the home screen's button. It treats the finished-auctions list
     * having an adapter as the sign that the server's answer has arrived.
     */
    private fun lelangHome(): LelangActivity {
        val main = fromStart()
        click(main, R.id.btn_lelang)
        val lelang = next(main, LelangActivity::class.java)
        waitFor("auctions") { lelang.findViewById<RecyclerView>(R.id.rv_lelangSelesai).adapter != null }
        return lelang
    }

    /**
     * Opens the popup menu behind btn_menu and fires its entry [item] directly, the way a tap on
     * that entry would.
     */
    private fun menu(lelang: LelangActivity, item: Int) {
        click(lelang, R.id.btn_menu)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
    }

    /**
     * Activity, Dialog and View each declare their own findViewById with no common supertype, so
     * the lookup branches on the root's type.
     */
    private fun rv(root: Any, id: Int): RecyclerView = when (root) { is Activity -> root.findViewById(id); is Dialog -> root.findViewById(id); else -> (root as View).findViewById(id) }

    /**
     * Gives -1 while the list has no adapter yet, so a wait can tell "not loaded" apart from
     * "loaded but empty" (0).
     */
    private fun count(root: Any, id: Int) = rv(root, id).adapter?.itemCount ?: -1

    /**
     * Measures and lays the list out at 1000 by 4000 pixels so that the holder at [pos] exists.
     * Without this, findViewHolderForAdapterPosition gives null and the !! throws.
     */
    private fun row(root: Any, id: Int, pos: Int): View {
        val list = rv(root, id)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The first scheduled auction of [lelang], its detail loaded. */
    private fun terjadwal(lelang: LelangActivity): DetailLelangActivity {
        // Opens row 0 of the scheduled list and waits for the shimmer placeholder to go, which
        // means the detail request has been answered.
        row(lelang, R.id.rv_lelangTerjadual, 0).performClick()
        val detail = next(lelang, DetailLelangActivity::class.java)
        waitFor("detail") { detail.findViewById<View>(R.id.shimmer).visibility == View.GONE }
        return detail
    }

    /** Today's first auction of [lelang], its two bids loaded. */
    private fun hariIni(lelang: LelangActivity): DetailLelangSekarangActivity {
        // The live-auction screen counts as loaded only when its bid list holds exactly the two
        // bids the server starts with.
        row(lelang, R.id.rv_lelangHariIni, 0).performClick()
        val detail = next(lelang, DetailLelangSekarangActivity::class.java)
        waitFor("bids") { count(detail, R.id.rv) == 2 }
        return detail
    }

    /**
     * The latest dialog may still be an earlier one, so this waits until the latest is a
     * SweetAlertDialog with this title that is also showing.
     */
    private fun sweet(title: String): SweetAlertDialog {
        waitFor("dialog $title") { (dialog() as? SweetAlertDialog)?.titleText == title && dialog().isShowing }
        return dialog() as SweetAlertDialog
    }

    /**
     * Clicks the first TextView, searched depth-first, whose text equals [label] exactly. The !!
     * fails the test if no such view exists.
     */
    private fun press(root: View, label: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == label) v
            else if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull() else null
        find(root)!!.performClick()
    }

    /**
     * All TextView texts under the window, one per line, so a test can check for a substring
     * anywhere on screen.
     */
    private fun shown(a: Activity) = text(a.window.decorView)

    /**
     * Passes once the most recent toast contains [what]. An earlier toast with the same text would
     * satisfy it too.
     */
    private fun toast(what: String) = waitFor("toast $what") { ShadowToast.getTextOfLatestToast()?.toString()?.contains(what) == true }

    @Test
    fun auctionHomeShowsTodayScheduledAndFinished() {
        val lelang = lelangHome()
        // The three home lists each hold one auction: today's, the scheduled one and the finished
        // one.
        assertEquals(listOf(1, 1, 1), listOf(R.id.rv_lelangHariIni, R.id.rv_lelangTerjadual, R.id.rv_lelangSelesai).map { count(lelang, it) })
        val s = shown(lelang)
        assertTrue(s, s.contains("Kamera Analog Canon AE-1") && s.contains("Jam Tangan Vintage Seiko 5") && s.contains("Lukisan Kanvas Pemandangan Sawah"))
        // The finished auction ended two days ago, three hours later in the day than now.
        row(lelang, R.id.rv_lelangSelesai, 0).performClick()
        val selesai = next(lelang, DetailLelangSekarangActivity::class.java)
        // A finished auction shows this message and hides the bidding footer.
        assertEquals("Lelang telah berakhir", selesai.findViewById<TextView>(R.id.div_kosong).text.toString())
        assertEquals(View.GONE, selesai.findViewById<View>(R.id.div_footer).visibility)

        // Hosts LelangFragment in a bare AppCompatActivity to check that the fragment loads the
        // same lists on its own, without LelangActivity.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LelangFragment()).commitNow()
        waitFor("fragment auctions") { count(host, R.id.rv_lelangSelesai) == 1 }
        assertEquals(listOf(1, 1), listOf(R.id.rv_lelangHariIni, R.id.rv_lelangTerjadual).map { count(host, it) })
    }

    @Test
    fun joiningAScheduledAuctionTakesTheDepositAndShowsJoined() {
        login("andi@example.com")
        val lelang = lelangHome()
        val detail = terjadwal(lelang)
        assertTrue(shown(detail).contains("Jam Tangan Vintage Seiko 5"))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_ikuti).visibility)

        click(detail, R.id.btn_ikuti)
        val konfirmasi = dialog()
        // The confirmation dialog shows the deposit, 80.000. It is taken from a balance of 800000,
        // which is why 720000 is expected below.
        assertTrue(text(konfirmasi.window!!.decorView).contains("80.000"))
        click(konfirmasi, R.id.checkbox)
        // Ticking the checkbox first is needed; the guest test shows the join button does nothing
        // while it is unticked.
        click(konfirmasi, R.id.btn_ikuti)
        press(sweet("Berhasil").window!!.decorView, "OK")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_footer).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.div_ikuti).visibility)

        // Reopening the same auction must show the footer again, so the server, not just this
        // screen, has recorded the join.
        row(lelang, R.id.rv_lelangTerjadual, 0).performClick()
        val again = next(lelang, DetailLelangActivity::class.java)
        waitFor("joined shown again") { again.findViewById<View>(R.id.div_footer).visibility == View.VISIBLE }
        // Reloading the home screen refreshes the balance stored in prefs: 800000 − 80000 =
        // 720000.
        fromStart()
        waitFor("balance less the deposit") { prefs().getsaldo() == "720000" }
    }

    @Test
    fun bidAboveTheHighestIsShownALowerOneRefused() {
        login("andi@example.com")
        val lelang = lelangHome()
        val detail = hariIni(lelang)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.div_ikuti).visibility)
        val bid = detail.findViewById<EditText>(R.id.edt_bid)
        "1700000".forEach { bid.append(it.toString()) }
        assertEquals("1.700.000", bid.text.toString())
        click(detail, R.id.btn_bid)
        // An accepted bid adds a third row and puts the bidder at the top.
        waitFor("bid accepted") { count(detail, R.id.rv) == 3 }
        assertTrue(detail.findViewById<TextView>(R.id.tv_hargaTerakhir).text.contains("1.700.000"))
        assertTrue(text(row(detail, R.id.rv, 0)).contains("Andi Wijaya"))

        // 1650000 is below the current 1700000, so the app refuses it with a toast and the last
        // price stays the same.
        bid.setText("1650000")
        click(detail, R.id.btn_bid)
        toast("Bid harus lebih tinggi dari bid tertinggi Rp 1700000")
        assertTrue(detail.findViewById<TextView>(R.id.tv_hargaTerakhir).text.contains("1.700.000"))
    }

    @Test
    fun myAuctionsListsTheSellersOwn() {
        login("rina@example.com")
        val lelang = lelangHome()
        menu(lelang, R.id.item_list)
        val mine = next(lelang, ListMyLelangActivity::class.java)
        // count gives -1 until the adapter is set, so ">= 0" only waits for the list to be loaded,
        // whatever its size.
        waitFor("my auctions") { count(mine, R.id.rv) >= 0 }
        assertEquals(1, count(mine, R.id.rv))
        assertTrue(shown(mine).contains("Kamera Analog Canon AE-1"))
    }

    /**
     * The names go in province, city, district order. Each choose waits until its spinner lists
     * the name, so a later spinner is only set once its own entries have arrived.
     */
    private fun region(a: Activity, vararg names: String) =
        listOf(R.id.spn_provinsi, R.id.spn_kota, R.id.spn_kec).forEachIndexed { i, id -> choose(a.findViewById(id), names[i]) }

    /**
     * Each picker is confirmed with its default value, which is the current date or time.
     */
    private fun pickDates(a: Activity) {
        click(a, R.id.tv_tanggal)
        (dialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(a, R.id.tv_jamMulai)
        (dialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(a, R.id.tv_jamSelesai)
        (dialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun newAuctionItemWithCategoryAndPhotoIsListedInMyAuctions() {
        login("budi@example.com")
        val lelang = lelangHome()
        menu(lelang, R.id.item_tambah)
        val tambah = next(lelang, TambahProdukLelangActivity::class.java)
        waitFor("categories") { count(tambah, R.id.rv_kategori) > 0 }
        click(tambah, R.id.btn_getKategori)
        row(tambah, R.id.rv_kategori, 0).performClick()
        assertEquals("Elektronik", tambah.findViewById<TextView>(R.id.edt_kategori).text.toString())

        // Row 1 of the photo list holds the add-photo button. The app first starts an image
        // picker, then a crop screen, and each is answered here in that order.
        row(tambah, R.id.rv, 1).findViewById<View>(R.id.btn_addFoto).performClick()
        val pick = shadowOf(tambah).nextStartedActivityForResult
        shadowOf(tambah).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/1")))
        val crop = shadowOf(tambah).nextStartedActivityForResult
        val file = File(tambah.cacheDir, "cropped.png")
        // A real 20×20 PNG is written to the cache so the app has a file to read behind the crop
        // result's EXTRA_OUTPUT Uri.
        FileOutputStream(file).use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(tambah).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)))
        // The photo list reaching three rows shows the cropped photo was taken in after upload.
        waitFor("photo uploaded") { count(tambah, R.id.rv) == 3 }

        tambah.findViewById<EditText>(R.id.edt_nama).setText("Radio Transistor Lawas")
        tambah.findViewById<EditText>(R.id.edt_harga).setText("750000")
        tambah.findViewById<EditText>(R.id.edt_berat).setText("1200")
        tambah.findViewById<EditText>(R.id.edt_deskripsi).setText("Masih menyala")
        pickDates(tambah)
        region(tambah, "Jawa Tengah", "Kota Semarang", "Semarang Tengah")
        click(tambah, R.id.checkbox)
        click(tambah, R.id.btn_tambahProduk)
        press(sweet("Berhasil").window!!.decorView, "Lihat Produk")
        val mine = next(tambah, ListMyLelangActivity::class.java)
        waitFor("my auctions") { count(mine, R.id.rv) == 2 }
        assertTrue(shown(mine).contains("Radio Transistor Lawas"))
        // The saved product keeps the category as "1", not its label "Elektronik".
        assertEquals(listOf("Radio Transistor Lawas", "1"), prefs().produk!!.run { listOf(nama, kategori) })
    }

    /** Andi's bill for the auction he won, opened from the bills tab. */
    private fun checkoutFromBills(): ActivityController<CheckoutLelangActivity> {
        login("andi@example.com")
        val main = fromStart()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_transaksi
        // This is a lambda, not a value, because the tab's fragment can be replaced. Each call
        // looks again for the last TagihanFragment that has a view.
        val tagihan = { main.supportFragmentManager.fragments.filterIsInstance<TagihanFragment>().lastOrNull { it.view != null }?.view }
        waitFor("bills") { tagihan()?.let { count(it, R.id.rv) > 0 } == true }
        val list = rv(tagihan()!!, R.id.rv)
        // The bill is found by its text, not its position, since the list may hold other bills.
        val pos = (0 until list.adapter!!.itemCount).first { text(row(tagihan()!!, R.id.rv, it)).contains("Lukisan") }
        row(tagihan()!!, R.id.rv, pos).performClick()
        // Returns the controller so the test can drive the checkout's lifecycle while it opens the
        // address list.
        return Robolectric.buildActivity(CheckoutLelangActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    @Test
    fun payingAWonAuctionFromTheBills() {
        val ctl = checkoutFromBills()
        val checkout = ctl.get()
        assertTrue(checkout.findViewById<TextView>(R.id.tv_totalPembayaran).text.contains("550.000"))

        click(checkout, R.id.btn_pilihAlamat)
        // Pausing and stopping the checkout mimics the address list covering it. After an address
        // is used, restart and resume bring it back, and the test then waits for the courier
        // button.
        ctl.pause().stop()
        val alamat = next(checkout, ListAlamatActivity::class.java)
        waitFor("addresses") { count(alamat, R.id.rv) > 0 }
        row(alamat, R.id.rv, 0).findViewById<View>(R.id.btn_gunakan).performClick()
        ctl.restart().start().resume()
        waitFor("courier") { checkout.findViewById<View>(R.id.btn_pilihKurir).visibility == View.VISIBLE }
        click(checkout, R.id.btn_pilihKurir)
        // Choosing row 1 of the shipping options raises the total from 550.000 to 597.000, so that
        // option costs 47.000.
        row(dialog(), R.id.rv_ongkir, 1).performClick()
        assertTrue(checkout.findViewById<TextView>(R.id.tv_totalPembayaran).text.contains("597.000"))
        click(checkout, R.id.btn_bayar)
        waitFor("paid") { checkout.isFinishing }
        val berhasil = next(checkout, TransakasiBerhasilActivity::class.java)
        assertTrue(berhasil.findViewById<TextView>(R.id.tv_totalBayar).text.contains("597."))
        // A paid bill moves to WAITING_TF. Compare payingNeedsAnAddress, where the status stays
        // WAITING_LELANG.
        assertEquals("WAITING_TF", prefs().transaksi!!.status)
    }

    @Test
    fun baruListsTheUnfinishedAuctionsAndOpensOne() {
        val baru = start(BaruActivity::class.java)
        // The list stays empty until it is pulled down; the pull starts the request.
        pull(baru.findViewById(R.id.swipeRefrash))
        waitFor("list") { count(baru, R.id.rv) > 0 }
        assertEquals(2, count(baru, R.id.rv))
        assertTrue(shown(baru).contains("Jam Tangan Vintage Seiko 5"))
        val nama = row(baru, R.id.rv, 0).findViewById<TextView>(R.id.tv_nama).text
        row(baru, R.id.rv, 0).performClick()
        val detail = next(baru, DetailLelangActivity::class.java)
        assertEquals(nama, detail.findViewById<TextView>(R.id.tv_nama).text)
        assertTrue(detail.findViewById<TextView>(R.id.tv_hargaAwal).text.startsWith("Rp"))
        waitFor("detail") { detail.findViewById<View>(R.id.shimmer).visibility == View.GONE }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_ikuti).visibility)
    }

    @Test
    fun guestSeesTheScheduledAuctionButItsBalanceCannotCoverTheDeposit() {
        val lelang = lelangHome()
        val detail = terjadwal(lelang)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_ikuti).visibility)
        click(detail, R.id.btn_ikuti)
        val konfirmasi = dialog()
        click(konfirmasi, R.id.btn_ikuti)
        // With the checkbox unticked, the join button leaves the dialog open and sends nothing.
        assertTrue(konfirmasi.isShowing)
        click(konfirmasi, R.id.checkbox)
        click(konfirmasi, R.id.btn_ikuti)
        // A guest has no balance, so the app's own check stops the join before the server is
        // asked.
        assertTrue(text(sweet("Saldo tidak Cukup").window!!.decorView).contains("Rp0"))
    }

    @Test
    fun serverRefusesJoiningOnesOwnAuction() {
        login("budi@example.com")
        val lelang = lelangHome()
        val detail = terjadwal(lelang)
        click(detail, R.id.btn_ikuti)
        click(dialog(), R.id.checkbox)
        click(dialog(), R.id.btn_ikuti)
        // Budi owns this auction. The app lets him try, but the server refuses and the join
        // section stays visible.
        toast("Tidak dapat mengikuti lelang milik sendiri")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_ikuti).visibility)
    }

    @Test
    fun liveAuctionShowsGuestsTheBidsAndRefusesAnEmptyBid() {
        val lelang = lelangHome()
        val detail = hariIni(lelang)
        click(detail, R.id.btn_bid)
        // An empty bid is caught on the screen with a field error, so no request is sent.
        assertEquals("Nilai bid tidak boleh kosong", detail.findViewById<EditText>(R.id.edt_bid).error)
    }

    @Test
    fun newAuctionItemFieldsAreCheckedThenADateIsAskedFor() {
        login("budi@example.com")
        val tambah = start(TambahProdukLelangActivity::class.java)
        val simpan = tambah.findViewById<View>(R.id.btn_tambahProduk)
        val nama = tambah.findViewById<EditText>(R.id.edt_nama)
        // Before the checkbox is ticked, pressing save checks nothing, so no field shows an error.
        simpan.performClick()
        assertEquals(null, nama.error)
        click(tambah, R.id.checkbox)
        // Each press reports only the first empty field, in this order. Filling that field with
        // "1200" moves the next press on to the following one. Price says "Rp.0" because an empty
        // price reads as zero.
        for ((id, error) in listOf(R.id.edt_nama to "Nama Produk tidak boleh kosong", R.id.edt_berat to "Berat Produk tidak boleh kosong",
                R.id.edt_harga to "Harga Produk tidak boleh Rp.0", R.id.edt_deskripsi to "Deskripsi Produk tidak boleh kosong")) {
            simpan.performClick()
            assertEquals(error, tambah.findViewById<EditText>(id).error?.toString())
            tambah.findViewById<EditText>(id).setText("1200")
        }
        // Once all fields are filled, a snackbar asks for the region. After the region is chosen,
        // it asks for the auction date.
        simpan.performClick()
        waitFor("snackbar") { shown(tambah).contains("Pilih Provinsi Tujuan") }
        region(tambah, "Jawa Tengah", "Kota Semarang", "Semarang Tengah")
        simpan.performClick()
        waitFor("snackbar") { shown(tambah).contains("Pilih Tanggal Lelang") }
    }

    @Test
    fun myAuctionsWithARefusedSessionGoesBackToLogin() {
        login("andi@example.com")
        // Overwrites the stored value under prefs().token so that the next request is refused.
        prefs().setString(prefs().token, "kadaluarsa")
        val mine = start(ListMyLelangActivity::class.java)
        waitFor("refused") { mine.isFinishing }
        // The refused screen closes and starts a screen with extra "continue", the same extra the
        // splash test expects when it opens LoginActivity.
        assertEquals("continue", shadowOf(mine).nextStartedActivity.getStringExtra("extra"))
        assertEquals("Ooops, Terjadi kesalaan saat menerima data", mine.findViewById<TextView>(R.id.tv_pesan).text.toString())
    }

    @Test
    fun payingNeedsAnAddress() {
        val checkout = checkoutFromBills().get()
        // The checkout starts with no address. Paying is then refused with a snackbar, no dialog
        // opens and the bill keeps WAITING_LELANG.
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.div_noAlamat).visibility)
        click(checkout, R.id.btn_bayar)
        waitFor("snackbar") { shown(checkout).contains("Pastikan anda telah memilih alamat pengiriman") }
        assertEquals(false, dialog().isShowing)
        assertEquals("WAITING_LELANG", prefs().transaksi!!.status)
    }
}
