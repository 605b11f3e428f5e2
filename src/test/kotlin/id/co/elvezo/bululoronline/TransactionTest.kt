/*
 * Robolectric tests that walk orders through the app's screens. A buyer checks out and pays by
 * transfer proof or by card, the shop owner enters a waybill on the order detail, and the buyer
 * then finishes, reviews, tracks or complains about the order. Each step is checked on the
 * transaction lists, dialogs and saved state. The helpers build on one another: daftar logs in,
 * opens the transactions tab and hands over to tab, which picks a pager page and waits for its
 * list, and detail opens row 0 of such a list. dikirim waits for a new order on the seller's page
 * and diterima for a received one on the buyer's, so each works only after a step that puts the
 * order in that stage.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.elvezo.bululoronline.activity.CreditCardActivity
import id.co.elvezo.bululoronline.activity.DetailTransaksiActivity
import id.co.elvezo.bululoronline.activity.KomplainActivity
import id.co.elvezo.bululoronline.activity.ListKomplainActivity
import id.co.elvezo.bululoronline.activity.ListUlasanActivity
import id.co.elvezo.bululoronline.activity.TrackingActivity
import id.co.elvezo.bululoronline.activity.UlasanActivity
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiToko
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.fragment.ProfileUserFragment
import id.co.elvezo.bululoronline.fragment.transaksi.PembelianFragment
import id.co.elvezo.bululoronline.fragment.transaksi.PenjualanFragment
import id.co.elvezo.bululoronline.fragment.transaksi.TagihanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Transaksi

class TransactionTest : ShoppingTest() {

    /** The transactions tab of a fresh home screen for [email], showing the list of fragment [cls]. */
    private fun <T : Fragment> daftar(email: String, cls: Class<T>, page: Int, expected: String?): Pair<MainActivity, RecyclerView> {
        login(email)
        val main = home()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_transaksi
        return main to tab(main, cls, page, expected)
    }

    /** The list of fragment [cls] on page [page] of the transactions tab, once row 0 shows [expected]. */
    private fun tab(main: MainActivity, cls: Class<*>, page: Int, expected: String?): RecyclerView {
        val t = SystemClock.uptimeMillis()
        // The only condition is time: at least 600 ms of uptime must pass before the page is
        // chosen, so the choice comes after the pager is set up again, as the wait's label says.
        waitFor("pager set up again") { SystemClock.uptimeMillis() > t + 600 }
        main.findViewById<ViewPager>(R.id.viewPagerTransakasi).currentItem = page
        // Both the fragment and its view must exist before the !! lookups below.
        waitFor("tab") { frag(main.supportFragmentManager, cls)?.view != null }
        val rv = frag(main.supportFragmentManager, cls)!!.view!!.findViewById<RecyclerView>(R.id.rv)
        // A null expected accepts any status in row 0; the bill tab is opened that way because its
        // row order is not fixed, and the first test then picks its row by text.
        waitFor("transactions") { rv.count() > 0 && (expected == null || status(rv) == expected) }
        return rv
    }

    /** Waits for the success dialog titled [judul] and taps its OK. */
    private fun oke(judul: String) {
        // The as? cast turns any dialog that is not a SweetAlertDialog into null, so the wait goes
        // on until the titled one is the latest.
        waitFor(judul) { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == judul }
        // Depth-first search of the view tree for a Button whose text is exactly "OK"; children
        // are tried in order, the first match ends the search, and null comes back when there is
        // none.
        fun ok(v: View): View? = if (v is Button && v.text == "OK") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ok(g.getChildAt(it)) } }
        // The search starts at the dialog window's decor view; the !! fails the test when no OK
        // button is found.
        ok(dialog().window!!.decorView)!!.performClick()
    }

    private fun status(rv: RecyclerView, i: Int = 0) = row(rv, i).findViewById<TextView>(R.id.tv_status).text.toString()

    private fun detail(main: MainActivity, rv: RecyclerView): DetailTransaksiActivity {
        click(row(rv, 0), R.id.layout)
        val detail = next(main, DetailTransaksiActivity::class.java)
        waitFor("detail") { detail.findViewById<RecyclerView>(R.id.rv).count() > 0 }
        return detail
    }

    private fun foto(a: Activity) {
        click(dialog(), R.id.btn_camera)
        // The reply carries a 40×30 bitmap under the "data" extra, the key in which a camera
        // capture without an output URI returns its thumbnail.
        answer(a, Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
    }

    /** andi buys crisps by card, so budi's shop has a paid order. */
    private fun dibayar() {
        // Address 0 and payment option 3 are chosen on the checkout; option 3 is the one that
        // leads to CreditCardActivity below.
        val checkout = bayarDengan(alamat(checkout("andi@example.com", "Keripik Singkong"), 0), 3)
        // Paying waits until every store from getTokoAllProduk(true) has an ongkir other than "0";
        // with no stores at all, all is true and the wait ends at once.
        waitFor("shipping cost") { db().tokoDao().getTokoAllProduk(true).all { it.toko!!.ongkir != "0" } }
        click(checkout, R.id.btn_bayar)
        val kartu = next(checkout, CreditCardActivity::class.java)
        bayarKartu(kartu, "4111111111111111")
        // peekNextStartedActivity leaves the started intent queued, so payment counts as done as
        // soon as the card screen has started any activity.
        waitFor("paid") { shadowOf(kartu).peekNextStartedActivity() != null }
    }

    /** budi ships his newest order with waybill [resi]. */
    private fun dikirim(resi: String) {
        val (main, rv) = daftar("budi@example.com", PenjualanFragment::class.java, 2, "PESANAN BARU")
        val detail = detail(main, rv)
        // The waybill field sits in a container that must be visible, which shows that the detail
        // offers shipping for this order.
        assertEquals(View.VISIBLE, (detail.findViewById<View>(R.id.edt_resi).parent as View).visibility)
        detail.findViewById<EditText>(R.id.edt_resi).setText(resi)
        click(detail, R.id.btn_proses)
        waitFor("shipped") { detail.isFinishing }
        assertFalse(dialog().isShowing)
    }

    /** andi's received order, opened from his purchases. */
    private fun diterima(expected: String = "DITERIMA"): DetailTransaksiActivity {
        // expected defaults to "DITERIMA"; after a complaint the same row reads "KOMPLAIN", so the
        // complaint test passes that instead.
        val (main, rv) = daftar("andi@example.com", PembelianFragment::class.java, 1, expected)
        val detail = detail(main, rv)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.div_pesananTiba).visibility)
        return detail
    }

    @Test
    fun transactionsTabListsTheBuyersBillAndTheSellersNewOrder() {
        val berhasil = pesan(checkout("andi@example.com", "Keripik Singkong"))
        click(berhasil, R.id.btn_lihatTagihan)
        val main = next(berhasil, MainActivity::class.java)
        val tagihan = tab(main, TagihanFragment::class.java, 0, null)
        // The label expects the new order beside a won auction's bill, so the list must reach
        // exactly 2 rows.
        waitFor("the order beside the won auction") { tagihan.count() == 2 }
        // Rows 0 and 1 are searched by text because their order is not fixed; first throws when
        // neither names the product.
        val baris = (0..1).map { row(tagihan, it) }.first { text(it).contains("Keripik Singkong") }
        // The shown price must equal nominal_tf of the transaction saved in prefs, formatted by
        // Helper.convertRupiah.
        assertEquals(Helper.convertRupiah(prefs().transaksi!!.nominal_tf), baris.findViewById<TextView>(R.id.tv_harga).text.toString())
        val again = rebuilt(main)
        // After the activity is rebuilt, the bill list must still hold both rows.
        assertEquals(2, frag(again.supportFragmentManager, TagihanFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.rv).count())

        dibayar()
        val (belanja, pembelian) = daftar("andi@example.com", PembelianFragment::class.java, 1, "PROSES TOKO")
        assertEquals(1, pembelian.count())
        click(frag(belanja.supportFragmentManager, PembelianFragment::class.java)!!.requireView(), R.id.btn_filter)
        // Choosing rd_selesai in the filter dialog and confirming must empty the list, since the
        // only purchase is not finished.
        dialog().findViewById<RadioButton>(R.id.rd_selesai).isChecked = true
        click(dialog(), R.id.btn_filter)
        assertEquals(0, pembelian.count())
        val (_, penjualan) = daftar("budi@example.com", PenjualanFragment::class.java, 2, "PESANAN BARU")
        assertEquals(1, penjualan.count())
    }

    @Test
    fun transferProofShippingAndFinishingAreEachShownAgain() {
        pesan(checkout("andi@example.com", "Keripik Singkong"))
        val (main, rv) = daftar("andi@example.com", TagihanFragment::class.java, 0, null)
        val bill = detail(main, rv)
        assertEquals(View.VISIBLE, bill.findViewById<View>(R.id.div_pembayaran).visibility)
        click(bill, R.id.btn_ambilGambar)
        foto(bill)
        click(bill, R.id.btn_uploadFoto)
        oke("Upload Berhasil")
        // Tapping OK on the success dialog must close the bill.
        assertTrue(bill.isFinishing)
        // The transaction list saved in prefs must then hold no waiting bill, and its first vendor
        // entry must read PROSES_VENDOR.
        assertEquals(0, prefs().listTransaksi!!.transaksi_waiting.size)
        assertEquals("PROSES_VENDOR", prefs().listTransaksi!!.transaksi_vendor[0].status)

        dikirim("JNE0001")
        val detail = diterima()
        sepi(detail)
        click(detail, R.id.btn_pesananSelesai)
        waitFor("finished") { shadowOf(detail).peekNextStartedActivity()?.component?.className == UlasanActivity::class.java.name }
        // Taking the started intent off the queue keeps later peeks on this activity from seeing
        // it.
        shadowOf(detail).nextStartedActivity
        daftar("andi@example.com", PembelianFragment::class.java, 1, "SELESAI")
    }

    @Test
    fun trackingShowsTheWaybillsHistory() {
        dibayar()
        dikirim("JNE0002")
        val detail = diterima()
        val toko = row(detail.findViewById(R.id.rv), 0)
        assertEquals("JNE0002", toko.findViewById<TextView>(R.id.tv_resi).text.toString())
        click(toko, R.id.btn_tracking)
        val tracking = next(detail, TrackingActivity::class.java)
        val rv = tracking.findViewById<RecyclerView>(R.id.rv)
        waitFor("manifest") { rv.count() > 0 }
        // Exactly two manifest entries are expected, the second naming who received the parcel;
        // the message argument prints the row text on failure.
        assertEquals(2, rv.count())
        assertTrue(text(row(rv, 1)), text(row(rv, 1)).contains("Paket diterima oleh Andi Wijaya"))
    }

    @Test
    fun reviewAfterFinishingIsListedUnderMyReviews() {
        dibayar()
        dikirim("JNE0003")
        val detail = diterima()
        sepi(detail)
        click(detail, R.id.btn_pesananSelesai)
        val ulasan = started(detail, UlasanActivity::class.java)
        assertEquals("Keripik Singkong Pedas 250g", ulasan.findViewById<TextView>(R.id.tv_nama).text.toString())
        click(ulasan, R.id.btn_kirim)
        // An empty review is refused on the screen itself, with an error on the text field.
        assertEquals("Ulasan Tidak Boleh Kosong", ulasan.findViewById<EditText>(R.id.edt_ulasan).error)
        ulasan.findViewById<EditText>(R.id.edt_ulasan).setText("Renyah dan pedas")
        click(ulasan, R.id.btn_kirim)
        // With text present but the rating still untouched, the send is refused with a toast
        // naming the 1 to 5 range.
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "Rating harus antara 1 dan 5" }
        ulasan.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        click(ulasan, R.id.btn_kirim)
        waitFor("sent") { ulasan.isFinishing }

        val main = home()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        waitFor("profile") { frag(main.supportFragmentManager, ProfileUserFragment::class.java)?.view != null }
        click(frag(main.supportFragmentManager, ProfileUserFragment::class.java)!!.view!!, R.id.btn_ulasan)
        val list = next(main, ListUlasanActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // The user's review list must reach exactly two entries, one of them the review just sent.
        waitFor("my reviews") { rv.count() == 2 }
        assertTrue(text(rv), text(rv).contains("Renyah dan pedas"))
    }

    @Test
    fun aShopRowBoundAgainForAnEarlierStageShowsNoLaterStage() {
        val a = start(Activity::class.java)
        val trx = { s: String -> Transaksi().apply { status = s; resi = ""; barang.add(Produk()) } }
        val adapter = AdapterTransaksiToko(arrayListOf(trx("TERIMA_DANA"), trx("PROSES_VENDOR")), a)
        val holder = adapter.onCreateViewHolder(FrameLayout(a), 0)
        // Row 0 (TERIMA_DANA) is bound first and row 1 (PROSES_VENDOR) into the same holder, as
        // when a recycled view is reused for an earlier stage.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // view_selesai must be back to grey_2, so the holder keeps no colour from the finished
        // stage it showed before.
        assertEquals(a.getColor(R.color.grey_2), (holder.view_selesai.background as ColorDrawable).color)
    }

    @Test
    fun complaintWithAPhotoIsListed() {
        dibayar()
        dikirim("JNE0004")
        val detail = diterima()
        click(detail, R.id.btn_komplain)
        val komplain = next(detail, KomplainActivity::class.java)
        val foto = komplain.findViewById<RecyclerView>(R.id.rv)
        // Each uploaded photo adds a row to the photo list (1, then 2, then 3 rows), and the add
        // button used each time is in the last row.
        click(row(foto, 0), R.id.btn_add_foto)
        foto(komplain)
        waitFor("photo uploaded") { foto.count() == 2 }
        click(row(foto, 1), R.id.btn_add_foto)
        foto(komplain)
        waitFor("second photo uploaded") { foto.count() == 3 }
        click(row(foto, 2), R.id.btn_add_foto)
        // The third add only opens the dialog, which back dismisses, so two photos are sent.
        dialog().onBackPressed()
        komplain.findViewById<RadioButton>(R.id.rd_pengembalianUang).isChecked = true
        click(komplain, R.id.btn_komplain)
        // An empty title is refused with an error on edt_judul and with no dialog showing.
        assertEquals("Kolom judul tidak boleh kosong", komplain.findViewById<EditText>(R.id.edt_judul).error)
        assertFalse(dialog().isShowing)
        komplain.findViewById<EditText>(R.id.edt_judul).setText("Kemasan sobek")
        komplain.findViewById<EditText>(R.id.edt_deskripsi).setText("Isinya tumpah")
        click(komplain, R.id.btn_komplain)
        oke("Komplain Berhasil")
        assertTrue(komplain.isFinishing)

        val lagi = diterima("KOMPLAIN")
        // After the complaint, the detail's button reads "Lihat Komplain" and opens the complaint
        // list.
        assertEquals("Lihat Komplain", lagi.findViewById<TextView>(R.id.tv_komplain).text.toString())
        click(lagi, R.id.btn_komplain)
        val list = next(lagi, ListKomplainActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        waitFor("complaints") { rv.count() == 1 }
        assertTrue(text(row(rv, 0)), text(row(rv, 0)).let { it.contains("Kemasan sobek") && it.contains("Isinya tumpah") })
        val gambar = ApiConfig.instanceRetrofit.komplain(prefs().id, prefs().session, "1").execute().body()!!.komplains[0].image
        // The image field of the complaint, read straight from the API with the saved id and
        // session, joins the file names with "|", so two photos give two parts.
        assertEquals(gambar, 2, gambar.split("|").size)
    }
}
