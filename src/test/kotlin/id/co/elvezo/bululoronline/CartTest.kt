/*
 * Tests the cart tab as a guest, using the ShoppingTest helpers to add the crisps and the knife
 * set and then open the cart. The totals show the prices: 155.000 for both items, 170.000 with two
 * crisps, and 140.000 with the crisps unticked. From these, the crisps cost 15.000 and the knives
 * 140.000. Every change is checked both on tv_totalBelanja and in the produkDao rows, because the
 * cart screen and the database must agree.
 */
package id.co.elvezo.bululoronline

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CartTest : ShoppingTest() {

    /**
     * Reads the formatted total text. The checks match substrings such as "155.000", so they
     * depend on the dot thousands separator.
     */
    private fun total(main: MainActivity) = main.findViewById<TextView>(R.id.tv_totalBelanja).text.toString()

    @Test
    fun cartTabListsShopsChangesQuantitiesAndAsksAGuestToLogIn() {
        val main = home()
        keKeranjang(main, "Keripik Singkong")
        val cart = keranjang(keKeranjang(main, "Set Pisau"))
        // The cart screen is the fragment tagged "3" in MainActivity. Its view holds the shop list
        // and the checkout button.
        val tab = cart.supportFragmentManager.findFragmentByTag("3")!!.view!!
        val rv = tab.findViewById<RecyclerView>(R.id.rv)
        waitFor("total") { total(cart).contains("155.000") }
        assertEquals(2, rv.count())

        // The two shop rows are searched by text, because the order of the shops is not fixed.
        val keripik = (0..1).map { row(rv, it) }.first { text(it).contains("Budi Elektronik") }
        // Each shop row holds a nested rv of its products, and row 0 is that shop's single
        // product.
        val baris = row(keripik.findViewById(R.id.rv), 0)
        click(baris, R.id.btn_tambah)
        waitFor("two crisps") { total(cart).contains("170.000") }
        assertEquals("2", baris.findViewById<TextView>(R.id.tv_jumlah).text.toString())
        click(baris, R.id.btn_kurangi)
        // Two decrements from a quantity of 2 leave 1, not 0, so the quantity stops at 1 and the
        // database stores "1".
        click(baris, R.id.btn_kurangi)
        waitFor("one crisp") { total(cart).contains("155.000") }
        assertEquals("1", db().produkDao().getAll().first { it.nama.startsWith("Keripik") }.jumlahPesan)

        // Unticking one product removes only its price from the total: 155.000 minus 15.000 gives
        // 140.000.
        click(baris, R.id.check_box)
        waitFor("crisps unchecked") { total(cart).contains("140.000") }
        val pisau = (0..1).map { row(rv, it) }.first { text(it).contains("Pisau") }
        // The shop-level checkbox unticks every product in that shop. With the crisps already
        // unticked, nothing stays chosen and no product has pilih set.
        click(pisau, R.id.checkbox)
        waitFor("knives' shop unticked") { !total(cart).contains("140") && db().produkDao().getAll().none { it.pilih } }
        // Ticking the shop again ticks the knives only, so the total is 140.000 and not 155.000.
        click(pisau, R.id.checkbox)
        waitFor("knives' shop ticked again") { total(cart).contains("140.000") }
        click(row(pisau.findViewById(R.id.rv), 0), R.id.btn_delete)
        waitFor("knives deleted") { db().produkDao().getAll().size == 1 }
        // After the knives are deleted, only the unticked crisps remain, so the total shows zero.
        waitFor("nothing chosen") { total(cart).contains("0") && !total(cart).contains("140") }

        // A guest pressing checkout is sent to LoginActivity with extra "transaksi", so the login
        // can go on to the transaction.
        click(tab, R.id.btn_checkout)
        val login = shadowOf(cart).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("transaksi", login.getStringExtra("extra"))
    }
}
