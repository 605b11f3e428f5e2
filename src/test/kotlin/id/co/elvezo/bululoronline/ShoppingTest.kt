/*
 * Builds the shared shopping flow for Robolectric tests. From a fresh home screen, products are
 * found by name in the newest-products list and kept in the cart through the product screen's
 * dialog. Checkout follows, then an address and a payment method are chosen, and the order is
 * placed. Each step returns the activity it ends on, so calls chain as checkout, then alamat and
 * bayarDengan, then pesan. Started screens are queued on activity shadows and drained with sepi,
 * so that a later wait sees only screens started after that point. Pickers hand control back
 * through kembali, and cart contents are checked in the DatabaseKranjang singleton.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import id.co.elvezo.bululoronline.activity.CheckoutActivity
import id.co.elvezo.bululoronline.activity.CreditCardActivity
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.ListAlamatActivity
import id.co.elvezo.bululoronline.activity.ListPembayaranActivity
import id.co.elvezo.bululoronline.activity.TransakasiBerhasilActivity
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps the cart, checkout and transaction tests share: home, a product into the cart, list rows. */
abstract class ShoppingTest : AppTest() {

    /** Forgets the screens started so far, so that the next one waited for is new. */
    protected fun sepi(a: Activity) {
        // Each read of nextStartedActivity removes one queued intent, so looping until null
        // empties the queue; the loop body has nothing left to do.
        while (shadowOf(a).nextStartedActivity != null) Unit
    }

    protected fun home(): MainActivity {
        // A bare Activity, built only for this, drains the queue before the splash screen exists.
        sepi(Robolectric.buildActivity(Activity::class.java).get())
        val splash = start(SplashScreenActivity::class.java)
        // Screens left behind by earlier steps may still start one of their own meanwhile: skipped.
        waitFor("MainActivity") {
            // Pops every queued intent whose target is some other screen, and stops at a
            // MainActivity intent or when the queue is empty.
            while (shadowOf(splash).peekNextStartedActivity()?.component?.className.let { it != null && it != MainActivity::class.java.name })
                shadowOf(splash).nextStartedActivity
            shadowOf(splash).peekNextStartedActivity() != null
        }
        return next(splash, MainActivity::class.java)
    }

    /** Row [i] of a list, laid out so that its views exist. */
    protected fun row(rv: RecyclerView, i: Int): View {
        // A RecyclerView binds only the rows it lays out. An exact 4000 by 8000 pixel size gives a
        // short list room for row i; without layout, findViewHolderForAdapterPosition returns
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 8000)
        // Throws if row i was not laid out, for example when i is not below the item count.
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Fills the card form of [kartu] with the number [nomor] and a valid date and code, and pays. */
    protected fun bayarKartu(kartu: CreditCardActivity, nomor: String) {
        kartu.findViewById<EditText>(R.id.edt_nomorKartu).setText(nomor)
        kartu.findViewById<EditText>(R.id.edt_bulan).setText("12")
        kartu.findViewById<EditText>(R.id.edt_tahun).setText("2030")
        kartu.findViewById<EditText>(R.id.edt_cvv).setText("123")
        // Drains the queue so the caller's wait sees only the screen that paying starts.
        sepi(kartu)
        click(kartu, R.id.btn_bayar)
    }

    /**
     * Fails the test at once if the database instance is null.
     */
    protected fun db() = DatabaseKranjang.getInstance(app)!!

    /** Opens the newest product named [nama] from the home tab and keeps it in the cart through its dialog. */
    protected fun keKeranjang(main: MainActivity, nama: String): DetailProdukActivity {
        val rv = main.findViewById<RecyclerView>(R.id.rv_produkTerbaru)
        waitFor("newest products") { rv.count() > 0 }
        // A prefix match lets a short name find a longer one: "Keripik Singkong" finds "Keripik
        // Singkong Pedas 250g". first throws if no row matches.
        val i = (0 until rv.count()).first { row(rv, it).findViewById<TextView>(R.id.tv_nama).text.startsWith(nama) }
        click(row(rv, i), R.id.layout)
        val detail = next(main, DetailProdukActivity::class.java)
        click(detail, R.id.btn_keranjang)
        // The dialog may show only after the click returns, and only the one holding tv_simpan is
        // the cart dialog.
        waitFor("cart dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_simpan) != null }
        click(dialog(), R.id.tv_simpan)
        // Waiting for the saved row, not for the UI, ensures that the next product or the cart
        // screen already sees it.
        waitFor("cart row") { db().produkDao().getAll().any { it.nama.startsWith(nama) } }
        return detail
    }

    /** Back on [a] once the screen it started has closed. */
    protected fun <T : Activity> kembali(a: T): T {
        val ins = InstrumentationRegistry.getInstrumentation()
        // Restart and then resume, in that order, run the screen's own code for coming back, as a
        // closing picker would.
        ins.callActivityOnRestart(a)
        ins.callActivityOnResume(a)
        return a
    }

    /** Logged in, the named products put in the cart from home, and the cart's checkout button. */
    protected fun checkout(email: String, vararg nama: String): CheckoutActivity {
        login(email)
        val main = home()
        // Products are added in the given order from the same home screen; the last product screen
        // opens the cart.
        val cart = keranjang(nama.map { keKeranjang(main, it) }.last())
        // The cart tab's fragment is looked up by its tag; the !! fails the test if it has no view
        // yet.
        val tab = cart.supportFragmentManager.findFragmentByTag("3")!!.view!!
        // The checkout button has no listener until the wait sees one, and a click before then
        // would do nothing.
        waitFor("cart total") { tab.findViewById<View>(R.id.btn_checkout).hasOnClickListeners() }
        click(tab, R.id.btn_checkout)
        return next(cart, CheckoutActivity::class.java)
    }

    /** Chooses the buyer's address [i] on the address list opened from checkout. */
    protected fun alamat(checkout: CheckoutActivity, i: Int): CheckoutActivity {
        click(checkout, R.id.btn_pilihAlamat)
        val list = next(checkout, ListAlamatActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // Ensures row i exists before it is laid out.
        waitFor("addresses") { rv.count() > i }
        click(row(rv, i), R.id.btn_gunakan)
        return kembali(checkout)
    }

    /** Picks payment method [i] of the list opened from checkout. */
    protected fun bayarDengan(checkout: CheckoutActivity, i: Int): CheckoutActivity {
        click(checkout, R.id.btn_pembayaran)
        val list = next(checkout, ListPembayaranActivity::class.java)
        click(row(list.findViewById(R.id.rv), i), R.id.btn_test)
        return kembali(checkout)
    }

    /** Places the order by manual transfer to the buyer's first address; the payment screen that follows. */
    protected fun pesan(checkout: CheckoutActivity): TransakasiBerhasilActivity {
        alamat(checkout, 0)
        // Every cart row needs a courier before paying. The courier is set only after the address
        // is chosen, so this wait must come after alamat.
        waitFor("shipping costs") { db().produkDao().getAll().all { it.kurir != null } }
        // Row 2 is manual transfer; dibayar picks row 3 for card payment.
        bayarDengan(checkout, 2)
        // Drains the queue so started finds the screen that paying opens.
        sepi(checkout)
        click(checkout, R.id.btn_bayar)
        return started(checkout, TransakasiBerhasilActivity::class.java)
    }

    /** The cart tab, as the product screen's cart button opens it. */
    protected fun keranjang(detail: Activity): MainActivity {
        // Fires the product screen's cart menu item as if it were tapped in the toolbar.
        shadowOf(detail).clickMenuItem(R.id.action_cart)
        return next(detail, MainActivity::class.java)
    }
}
