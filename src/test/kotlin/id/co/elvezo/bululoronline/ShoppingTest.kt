package id.co.elvezo.bululoronline

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps the cart, checkout and transaction tests share: home, a product into the cart, list rows. */
abstract class ShoppingTest : AppTest() {

    protected fun home(): MainActivity {
        val splash = start(SplashScreenActivity::class.java)
        waitFor("MainActivity") { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash, MainActivity::class.java)
    }

    /** Row [i] of a list, laid out so that its views exist. */
    protected fun row(rv: RecyclerView, i: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 8000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    protected fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    protected fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    protected fun db() = DatabaseKranjang.getInstance(app)!!

    protected fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Opens the newest product named [nama] from the home tab and keeps it in the cart through its dialog. */
    protected fun keKeranjang(main: MainActivity, nama: String): DetailProdukActivity {
        val rv = main.findViewById<RecyclerView>(R.id.rv_produkTerbaru)
        waitFor("newest products") { count(rv) > 0 }
        val i = (0 until count(rv)).first { row(rv, it).findViewById<TextView>(R.id.tv_nama).text.startsWith(nama) }
        click(row(rv, i), R.id.layout)
        val detail = next(main, DetailProdukActivity::class.java)
        click(detail.window.decorView, R.id.btn_keranjang)
        waitFor("cart dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_simpan) != null }
        click(dialog().window!!.decorView, R.id.tv_simpan)
        waitFor("cart row") { db().produkDao().getAll().any { it.nama.startsWith(nama) } }
        return detail
    }

    /** The cart tab, as the product screen's cart button opens it. */
    protected fun keranjang(detail: Activity): MainActivity {
        shadowOf(detail).clickMenuItem(R.id.action_cart)
        return next(detail, MainActivity::class.java)
    }
}
