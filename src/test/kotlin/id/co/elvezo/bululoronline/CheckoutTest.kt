/*
 * Drives the checkout flow under Robolectric using the shopping helpers inherited from
 * ShoppingTest. Each test opens a checkout for the given account and products. It then moves
 * through the address, courier and payment screens by clicking views and following the activities
 * each click starts. Finally it checks the on-screen text and what was stored in the local cart
 * database and in preferences. Server-driven changes are awaited with waitFor on a named
 * condition, and shipping totals are recomputed from the stored shop costs rather than written in
 * as constants.
 */
package id.co.elvezo.bululoronline

import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.activity.CheckoutActivity
import id.co.elvezo.bululoronline.activity.CreditCardActivity
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.ListAlamatActivity
import id.co.elvezo.bululoronline.activity.TambahAlamatActivity
import id.co.elvezo.bululoronline.activity.TransakasiBerhasilActivity
import id.co.elvezo.bululoronline.helper.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CheckoutTest : ShoppingTest() {

    /**
     * Reads a TextView's current text as a String. An id that is not in the activity's layout
     * fails with an exception at .text rather than returning empty text.
     */
    private fun teks(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun newAddressWithRegionListsFromTheServerIsListedAndChosen() {
        val checkout = checkout("andi@example.com", "Keripik Singkong")
        click(checkout, R.id.btn_pilihAlamat)
        val list = next(checkout, ListAlamatActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // The list must show exactly one address before the new one is added, so the later count
        // of 2 shows that the save added exactly one row.
        waitFor("addresses") { rv.count() == 1 }
        click(list, R.id.btn_tambah)

        val tambah = next(list, TambahAlamatActivity::class.java)
        tambah.findViewById<EditText>(R.id.edt_nama).setText("Andi Kantor")
        tambah.findViewById<EditText>(R.id.edt_telepon).setText("0811223344")
        tambah.findViewById<EditText>(R.id.edt_alamat).setText("Jl. Kaliurang 9")
        // Province, city and district are chosen in this order. The screen then fills the postal
        // code field by itself, so the test waits for that field before saving.
        choose(tambah.findViewById(R.id.spn_provinsi), "Jawa Tengah")
        choose(tambah.findViewById(R.id.spn_kota), "Kota Semarang")
        choose(tambah.findViewById(R.id.spn_kec), "Tembalang")
        waitFor("postal code") { tambah.findViewById<EditText>(R.id.edt_kodePos).text.isNotEmpty() }
        click(tambah, R.id.btn_simpanAlamat)
        // The form activity finishes only after a successful save, so isFinishing becoming true is
        // the signal that the address was stored.
        waitFor("saved") { tambah.isFinishing }

        // Back on the list, the new address is expected as the second row, at position 1, after
        // the existing one.
        kembali(list)
        waitFor("new address listed") { rv.count() == 2 }
        val baru = row(rv, 1)
        assertTrue(text(baru), text(baru).contains("Tembalang, Kota Semarang"))
        // Choosing the new row and returning must carry its name and its street-plus-district line
        // into the checkout header.
        click(baru, R.id.btn_gunakan)
        kembali(checkout)
        assertEquals("Andi Kantor", teks(checkout, R.id.tv_nama))
        assertTrue(teks(checkout, R.id.tv_alamat).startsWith("Jl. Kaliurang 9, Tembalang"))
    }

    @Test
    fun cartCheckoutWithCourierChoiceOrdersByTransferAndEmptiesTheCart() {
        // alamat(..., 0) picks the first saved address. The two products give two rows in the
        // checkout list, and each row has its own courier button.
        val checkout = alamat(checkout("andi@example.com", "Keripik Singkong", "Set Pisau"), 0)
        val rv = checkout.findViewById<RecyclerView>(R.id.rv)
        // Shipping costs arrive after an address is set, so the test waits until every stored
        // product has a courier before reading rows.
        waitFor("shipping costs") { db().produkDao().getAll().all { it.kurir != null } }
        assertEquals(2, rv.count())
        val toko = row(rv, 0)
        click(toko, R.id.btn_pilihKurir)
        // Picks the second courier option in the dialog. The row label is then the courier code in
        // upper case, a space, and the service type; for example, code abc with service X reads
        // "ABC X". The test waits until some stored product matches that label.
        val kurir = dialog().findViewById<RecyclerView>(R.id.rv_ongkir)
        row(kurir, 1).performClick()
        val jenis = toko.findViewById<TextView>(R.id.tv_jenis).text.toString()
        waitFor("courier stored") { db().produkDao().getAll().any { jenis == it.kurir.uppercase() + " " + it.jns_kurir } }

        // ongkir is reassigned inside the polling lambda. Once the total matches, it holds the
        // summed shipping of all shops. The goods subtotal is fixed at 155000, so a shipping sum
        // of 20000 expects the rupiah form of 175000.
        var ongkir = 0
        waitFor("totals") {
            ongkir = db().tokoDao().getTokoAllProduk(true).sumOf { it.toko!!.ongkir.toInt() }
            teks(checkout, R.id.tv_totalPembayaran) == Helper.convertRupiah(155000 + ongkir)
        }
        assertEquals(Helper.convertRupiah(155000), teks(checkout, R.id.tv_totalHarga))
        assertEquals(Helper.convertRupiah(ongkir), teks(checkout, R.id.tv_ongkir))

        // Payment option 2 is expected to be the manual bank transfer, which the label check
        // confirms before paying.
        bayarDengan(checkout, 2)
        assertEquals("Transfer Bank (Verifikasi Manual)", teks(checkout, R.id.tv_jenisPembayara))
        sepi(checkout)
        click(checkout, R.id.btn_bayar)
        val berhasil = started(checkout, TransakasiBerhasilActivity::class.java)
        // The stored transaction keeps only the goods amount as nominal. The success screen adds
        // shipping and the transaction's unique code: shipping 20000 and code 123 show the rupiah
        // form of 175123.
        val trans = prefs().transaksi!!
        assertEquals("155000", trans.nominal)
        assertEquals(Helper.convertRupiah(155000 + ongkir + trans.kode_unik.toInt()), teks(berhasil, R.id.tv_totalBayar))
        assertEquals(3, berhasil.findViewById<RecyclerView>(R.id.rv).count())
        // A completed order must clear both the stored products and the shops that grouped them.
        waitFor("cart emptied") { db().produkDao().getAll().isEmpty() && db().tokoDao().getTokoAllProduk().isEmpty() }
    }

    @Test
    fun singleProductPaidByCardAfterTheCardFormChecksItsFields() {
        login()
        val main = home()
        val rv = main.findViewById<RecyclerView>(R.id.rv_produkTerbaru)
        waitFor("newest products") { rv.count() > 0 }
        // Picks the first newest-product row whose text mentions the product, so the test does not
        // depend on the row's position.
        click(row(rv, (0 until rv.count()).first { text(row(rv, it)).contains("Earphone") }), R.id.layout)
        val detail = next(main, DetailProdukActivity::class.java)
        click(detail, R.id.btn_beli)
        // Buying now stores exactly that one product, which the checkout screen then reads.
        waitFor("product kept") { db().produkDao().getAll().size == 1 }
        // Payment option 3 is the card option. With a card selected, the pay button reads as a
        // prompt to fill in card data and opens the card form instead of ordering.
        val checkout = bayarDengan(alamat(next(detail, CheckoutActivity::class.java), 0), 3)
        waitFor("shipping cost") { db().produkDao().getAll().all { it.kurir != null } }
        assertEquals("Kartu kredit atau debit", teks(checkout, R.id.tv_jenisPembayara))
        assertEquals("Isi Data Kartu", teks(checkout, R.id.btn_bayar))
        click(checkout, R.id.btn_bayar)

        val kartu = next(checkout, CreditCardActivity::class.java)
        // An empty card number is rejected on the field itself before any request is made.
        click(kartu, R.id.btn_bayar)
        assertEquals("Nomor Kartu Tidak Boleh Kosong", kartu.findViewById<EditText>(R.id.edt_nomorKartu).error)
        // A four-digit number gets past the empty check but is refused with a toast, and no
        // further activity is started.
        bayarKartu(kartu, "4111")
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Data kartu kredit tidak valid" }
        assertNull(shadowOf(kartu).peekNextStartedActivity())

        kartu.findViewById<EditText>(R.id.edt_nomorKartu).setText("4111 1111 1111 1111")
        // With the save box ticked, the card is kept in preferences. The check below expects
        // "1111" as the card number, the expiry month, and no CVV.
        kartu.findViewById<CheckBox>(R.id.chekbox_simpan).isChecked = true
        click(kartu, R.id.btn_bayar)
        val berhasil = started(kartu, TransakasiBerhasilActivity::class.java)
        // For card payment, the success screen's total is the transaction's nominal_tf, while
        // nominal stays at the goods price of 125000.
        assertEquals(Helper.convertRupiah(prefs().transaksi!!.nominal_tf), teks(berhasil, R.id.tv_totalBayar))
        assertEquals("125000", prefs().transaksi!!.nominal)
        assertEquals(listOf("1111", "12", null), prefs().creditCard!!.run { listOf(card_number, card_exp_month, card_cvv) })
        waitFor("cart emptied") { db().produkDao().getAll().isEmpty() }
    }

    @Test
    fun checkoutWithoutAddressAndAnIncompleteAddressFormGoNoFurther() {
        val checkout = checkout("andi@example.com", "Keripik Singkong")
        val toko = row(checkout.findViewById(R.id.rv), 0)
        // With no address saved, the shop row shows the no-address notice.
        assertEquals(View.VISIBLE, toko.findViewById<View>(R.id.div_noAlamat).visibility)
        sepi(checkout)
        click(checkout, R.id.btn_bayar)
        // The condition is true at once, so this call only gives pending work a chance to run
        // before the test checks that paying started nothing.
        waitFor("a while") { SystemClock.uptimeMillis() > 0 }
        assertNull(shadowOf(checkout).peekNextStartedActivity())
        // The cart still holds its one product, so the refused payment left the order untouched.
        assertEquals(1, db().produkDao().getAll().size)

        click(checkout, R.id.btn_pilihAlamat)
        val list = next(checkout, ListAlamatActivity::class.java)
        click(list, R.id.btn_tambah)
        val tambah = next(list, TambahAlamatActivity::class.java)
        click(tambah, R.id.btn_simpanAlamat)
        // Saving an empty form reports its error on the recipient-name field first.
        assertEquals("Nama Penerima tidak boleh kosong", tambah.findViewById<EditText>(R.id.edt_nama).error)
        tambah.findViewById<EditText>(R.id.edt_nama).setText("Andi")
        // With a name and a short phone number filled, the phone field has no error, yet the form
        // stays open, so another field still blocks the save.
        tambah.findViewById<EditText>(R.id.edt_telepon).setText("0811")
        click(tambah, R.id.btn_simpanAlamat)
        assertNull(tambah.findViewById<EditText>(R.id.edt_telepon).error)
        assertTrue(!tambah.isFinishing)
    }
}
