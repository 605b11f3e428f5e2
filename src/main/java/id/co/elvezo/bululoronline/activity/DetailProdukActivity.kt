/*
 * Shows one product taken from SharePref: the screen is first filled from that stored copy, then
 * refreshed by the server's "detail" call, which also supplies related products, discussion and
 * reviews and saves the returned product back to SharePref. The cart is a local database. validasi
 * either raises the quantity of an existing row or inserts a new row along with its shop, and on
 * the add-to-cart path a quantity dialog then lets the buttons write the final count back.
 * Database writes run on a computation thread through RxJava and are collected in one
 * CompositeDisposable that onDestroy disposes. The badge count lives in cartCount, is recounted in
 * onResume and when the dialog is closed, and is drawn whenever the options menu is rebuilt.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.kodmap.app.library.PopopDialogBuilder
import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterDiskusiProduk
import id.co.elvezo.bululoronline.adapter.AdapterUlasan
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukTerbaru
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.ChildAnimation
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Feedback
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.MyDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.KotlinNullPointerException

import kotlinx.android.synthetic.main.activity_detail_produk.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ViewPagerEx.OnPageChangeListener only so it can register itself with the image
 * slider; the three callbacks do nothing.
 */
class DetailProdukActivity : AppCompatActivity(), ViewPagerEx.OnPageChangeListener {

    /**
     * Set by validasi. When true, the quantity dialog is skipped both after an update and after an
     * insert finishes, because buy-now goes straight to checkout.
     */
    private var single = false
    /**
     * Set to true when the server's wishlist flag is "1", and flipped on each tap; a server value
     * other than "1" never resets it to false.
     */
    private var favorite = false
    /**
     * Starts at -1, so the first refreshCartBadge always differs from any real row count (0 or
     * more) and forces a menu rebuild.
     */
    private var cartCount = -1
    /**
     * When true, setupBadge plays a one-shot 200 ms pop-in animation and then clears the flag.
     */
    private var bounceBadge: Boolean = false

    /**
     * Bound in onCreateOptionsMenu; setupBadge must not run before that, since reading an unset
     * lateinit throws.
     */
    private lateinit var cartBadge: View

    /**
     * Read from SharePref in onCreate; the not-null assertion there throws if no product was
     * stored before this screen opened.
     */
    private lateinit var p: Produk
    private lateinit var sharePref: SharePref

    /**
     * Holds the cart rows, through produkDao, and their shops, through tokoDao.
     */
    private lateinit var dbKerenjang: DatabaseKranjang
    /**
     * Used here only for the product history table.
     */
    private lateinit var db: MyDatabase
    /**
     * Collects every database write started here, so onDestroy can cancel the ones still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * idToko and idProduk are filled by validasi and sent as extras to CheckoutActivity; they stay
     * empty until validasi first runs.
     */
    private var idToko = ""
    private var idProduk = ""

    /**
     * Order matters: sharePref and p must be set before setValue reads them, and both databases
     * must exist before insertProuct and the cart buttons query them. getDetailProduk is
     * asynchronous, so the screen first shows the stored product and changes when the reply
     * arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_produk)
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "")

        sharePref = SharePref(this)
        p = sharePref.getProduk()!!
        dbKerenjang = DatabaseKranjang.getInstance(this)!!
        db = MyDatabase.getInstance(this)!!


        setValue()
        mainButton()
        getDetailProduk()
        insertProuct()


    }

    /**
     * Records the product in history once: the lookup by id runs synchronously on the main thread
     * and returns null only for a product not yet stored, and only then is the insert queued.
     */
    private fun insertProuct() {

        val produk = db.daoHistoryProduk().getProdukById(p.id)
        if (produk == null) insertHistori(p)

    }

    /**
     * Sends a new Produk that carries only the id, with action "detail" and the user's id and
     * session. A reply with success 1 fills the lists and saves the returned product to SharePref;
     * the field p is not replaced, so later cart actions still use the copy read in onCreate.
     */
    private fun getDetailProduk() {
        val produk = Produk()
        produk.id = p.id
        val call = ApiConfig.getInstanceRetrofit().produk(sharePref.id, sharePref.session, "detail", produk)
        call.enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // Retrofit gives a null body for a non-2xx reply; that case falls to the else
                // branch, with item?.message passing null to Toasti.
                val item = response.body()
                if (item != null && item.success == 1) {
                    ld_detail.visibility = View.GONE
                    ld_ulasan.visibility = View.GONE
                    ld_diskusi.visibility = View.GONE

                    displayProdukTerkait(item.terkaitProduk)
                    displayDiskusi(item.list_diskusi)
                    setupRating(item.feedback, item.produk)

                    var l = item.produk.jumlah_diskusi
                    tv_jmlDiskusi.text = "Lihat semua diskusi ($l)"
                    sharePref.setProduk(item.produk)

                    // Only marks the heart red when the server says "1"; the local toggle state is
                    // otherwise left as it is.
                    favorite(item.produk.wishlist)

                } else {
                    Toasti.error(this@DetailProdukActivity, item?.message)
                }
            }

            // Network or parsing failures show an alert, and the loading views stay visible.
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.onFailure(this@DetailProdukActivity, t.message)
            }
        })
    }

    /**
     * Picks the count and rating to show. When the server product reports a count other than "0",
     * its values are used and the empty-review box is hidden; otherwise the onCreate copy p
     * supplies them and the box is shown. The rating is turned into a whole number and shown with
     * ".0" appended, so 4 shows as "4.0" with four stars filled.
     */
    private fun setupRating(feedback: ArrayList<Feedback>, produk: Produk?) {
        val total = if (produk!!.jumlahUlasan != "0") {
            Log.d("ada ulasan", "Ulasan " + p.jumlahUlasan + " Rating :" + p.rating)

            div_ulasanKosong.visibility = View.GONE
            produk.jumlahUlasan to produk.rating
        } else {
            div_ulasanKosong.visibility = View.VISIBLE
            p.jumlahUlasan to p.rating
        }

        val rating = total.second
        val intRating = rating.toInt()
        tv_totalUlasan.text = "(" + total.first + " ulasan)"
        rateStars.rating = intRating.toFloat()
        tv_rating.text = "$intRating.0"

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_ulasan.layoutManager = layoutManager
        // The review list comes straight from the reply's feedback, whichever branch chose the
        // totals above.
        rv_ulasan.adapter = AdapterUlasan(feedback!!, this)
    }

    /**
     * The reply must carry a list here, since the !! assertion throws on null; related products
     * scroll horizontally.
     */
    private fun displayProdukTerkait(terkaitProduk: ArrayList<Produk>?) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        rv.adapter = AdapterProdukTerbaru(terkaitProduk!!, this)
    }

    /**
     * Shared by the detail reply and onRestart. A non-empty list fills rv_diskusi and hides the
     * empty box. An empty list shows the empty box and hides the row with the "see all" count.
     */
    private fun displayDiskusi(mItem: ArrayList<Forum>?) {
        var diskusi: ArrayList<Forum> = mItem!!

        if (diskusi.size != 0) {
            div_diskusiKosong.visibility = View.GONE
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rv_diskusi.layoutManager = layoutManager
            rv_diskusi.adapter = AdapterDiskusiProduk(diskusi, this)
        } else {
            div_diskusiKosong.visibility = View.VISIBLE
            div_jmlDiskusi.visibility = View.GONE
        }

    }

    /**
     * Wires the screen's buttons. Only btn_keranjang and btn_beli touch the cart, both through
     * validasi, with false and true respectively.
     */
    private fun mainButton() {

        btn_favorite.setOnClickListener {
            favorite()
        }

        btn_toko.setOnClickListener {
            StartActiviti.intent(this, DetailTokoActivity::class.java)
            // When this screen was opened with extra "toko", it finishes after starting the shop
            // screen, which removes it from the back stack.
            if (intent.getStringExtra("extra") != null && intent.getStringExtra("extra").equals("toko")) {
                finish()
            }
        }
        btn_wishlist.setOnClickListener {
            StartActiviti.intent(this, ChatPenjualActivity::class.java, "extra", "produk")
        }

        // Clearing the stored discussion list means onRestart redraws the discussion only if a
        // list is stored again while the other screen is open. The write button does the same but
        // adds extra "back".
        tv_jmlDiskusi.setOnClickListener {
            sharePref.clearListDiskusi()
            StartActiviti.intent(this, ListDiskusiActivity::class.java)
        }
        btn_tulisDiskusi.setOnClickListener {
            sharePref.clearListDiskusi()
            StartActiviti.intent(this, ListDiskusiActivity::class.java, "extra", "back")
        }

        // The add-to-cart path adds or raises the cart row, then opens the quantity dialog.
        btn_keranjang.setOnClickListener {
            validasi(false)
        }

        btn_beli.setOnClickListener {

            // A guest is sent to login with extra "transaksi"; a new SharePref is cleared after
            // the login screen has been started, and the product is stored again.
            if (!sharePref.statusLogin) {
                val i = Intent(this@DetailProdukActivity, LoginActivity::class.java)
                val sharePref = SharePref(this@DetailProdukActivity)
                i.putExtra("extra", "transaksi")
                startActivity(i)
                sharePref.clearAll()
                sharePref.setProduk(p)
            } else {
                // validasi sets idToko and idProduk synchronously, so the extras below carry this
                // product's ids; the cart writes it queues run on another thread.
                validasi(true)
                val i = Intent(this, CheckoutActivity::class.java)
                i.putExtra("extra", "single")
                i.putExtra("idToko", idToko)
                i.putExtra("idProduk", idProduk)
                startActivity(i)
            }
        }
    }

    /**
     * Applies the server wishlist flag. Only "1" changes anything, setting the favourite state and
     * the red heart; any other value, null included, leaves the current state.
     */
    private fun favorite(status: String?) {
        if (status == "1") {
            favorite = true
            img_favorite.setImageResource(R.drawable.ic_favorite_red)
        }
    }

    /**
     * Toggles at once: the icon and snackbar change first, then the add or delete request is sent.
     * Its listeners only pass the reply on to the default handler, so the icon does not depend on
     * the result.
     */
    private fun favorite() {
        val view = findViewById<View>(android.R.id.content)

        if (favorite) {
            favorite = false
            SweetAlert.snackBarColor(view, "Berhasil Menghapus Favorit")
            img_favorite.setImageResource(R.drawable.ic_favorite_black)
            deleteFavorite()
        } else {
            favorite = true
            img_favorite.setImageResource(R.drawable.ic_favorite_red)
            SweetAlert.snackBarColor(view, "Berhasil Menambah Favorit")
            addFavorite()
        }
    }

    /**
     * Adding uses the wishlist overload with no action argument; deleteFavorite uses the one with
     * "delete". Both send only the product id in a Req.
     */
    private fun addFavorite() {
        val req = Req()
        req.produk = p.id
        ApiRequest().wishlist(this, req, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                super.onSuccess(body)
            }

        })
    }

    private fun deleteFavorite() {
        val req = Req()
        req.produk = p.id
        ApiRequest().wishlist(this, "delete", req, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                System.out.println("Berhasil di hapus")
                super.onSuccess(body)
            }

        })
    }

    /**
     * Cart quantity rule: an existing row goes up by one unless it already equals stock. For
     * example, with stock "5", an order of 3 becomes 4, and an order of 5 stays 5. A product not
     * yet in the cart is inserted with quantity "1" and id_toko copied from toko. The lookups run
     * synchronously on the calling thread, while update and insert are queued to a computation
     * thread.
     */
    private fun validasi(mSingle:Boolean) {
        var jmlPesan = 1
        single = mSingle
        val produk = dbKerenjang.produkDao().selectProdukId(p.id)
        idProduk = p.id

        if (produk != null) {

            Log.d("Respons", "jumlah :${produk.jumlahPesan} produk :${produk.nama}")

            jmlPesan = produk.jumlahPesan.toInt() + 1
            // Compares the two strings directly, so the cap applies only when they are exactly
            // equal.
            if (produk.stok == produk.jumlahPesan){
                jmlPesan = produk.jumlahPesan.toInt()
            }

            produk.jumlahPesan = jmlPesan.toString()
            update(produk)
            // On the add-to-cart path the dialog opens at once with the raised count. For a new
            // product the dialog is opened later, from insert's completion instead.
            if (!single) tambahKeranjang(produk)

        } else {
            // p itself is changed and inserted, so its jumlahPesan and id_toko stay set on this
            // screen afterwards.
            p.jumlahPesan = "1"
            p.id_toko = p.toko
            insert(p)
        }

        // The shop row is created once per shop id; later products from the same shop reuse it.
        val toko = dbKerenjang.tokoDao().getTokoId(p.toko)
        idToko = p.toko
        if (toko == null) {
            val tb_toko = TbToko()
            tb_toko.idToko = p.toko
            tb_toko.namaToko = p.nama_toko
            insert(tb_toko)
        }


    }

    /**
     * Quantity dialog for one cart row. The count starts at the stored quantity and stays between
     * 1 and stock: minus stops at 1, plus stops at stok. Each change reprices as price times
     * count, so price 15000 and count 3 show 45000. Close, btn_simpan and tv_simpan all write the
     * count back through update. Only btn_simpan opens checkout, and only close refreshes the
     * badge. Cancelling with back or an outside tap writes nothing.
     */
    private fun tambahKeranjang(produk: Produk) {
        val ctx = this@DetailProdukActivity
        val alertDialog = AlertDialog.Builder(this@DetailProdukActivity).create()
        val inflater = this@DetailProdukActivity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_tambah_keranjang, null)

        val btn_tambah = dialogView.findViewById(R.id.btn_tambah) as ImageView
        val btn_kurangi = dialogView.findViewById(R.id.btn_kurangi) as ImageView
        val btn_close = dialogView.findViewById(R.id.btn_close) as ImageView
        val tv_jumlah = dialogView.findViewById(R.id.tv_jumlah) as TextView
        val tv_simpan = dialogView.findViewById(R.id.tv_simpan) as TextView
        val tv_totalHarga = dialogView.findViewById(R.id.tv_totalHarga) as TextView
        val tv_namaProduk = dialogView.findViewById(R.id.tv_namaProduk) as TextView
        val tv_stok = dialogView.findViewById(R.id.tv_stok) as TextView
        val tv_hargaProduk = dialogView.findViewById(R.id.tv_hargaProduk) as TextView
        val img_produk = dialogView.findViewById(R.id.img_produk) as ImageView
        val btn_simpan = dialogView.findViewById(R.id.btn_simpan) as Button
        val edt_catatan = dialogView.findViewById(R.id.edt_catatan) as EditText

        tv_namaProduk.text = produk.nama
        tv_stok.text = "Tersedia: ${produk.stok}"
        tv_hargaProduk.text = Helper.convertRupiah(Integer.valueOf(produk.harga))

        Picasso.with(ctx)
                .load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .into(img_produk)

        // jumlah is captured and changed by the listeners below, so the dialog keeps its own count
        // until a button writes it back.
        val stok = produk.stok.toInt()
        var jumlah = produk.jumlahPesan.toInt()

        tv_jumlah.text = "$jumlah"
        val harga = Integer.valueOf(produk.harga)
        val totalHarga = harga * jumlah
        tv_totalHarga.text = Helper.convertRupiah(totalHarga)

        // The active minus icon is loaded only when the count is above 1; at 1, whatever icon the
        // layout sets stays.
        if (jumlah != 1) Picasso.with(ctx).load(R.drawable.ic_kurang).into(btn_kurangi)

        btn_kurangi.setOnClickListener {
            if (jumlah != 1) {
                jumlah--
                tv_jumlah.text = "$jumlah"
                tv_totalHarga.text = Helper.convertRupiah(Integer.valueOf(produk.harga) * jumlah)
            }
            if (jumlah == 1) {
                Picasso.with(this@DetailProdukActivity).load(R.drawable.ic_kurang_disable).into(btn_kurangi)
            }
        }

        btn_tambah.setOnClickListener {
            if (jumlah < stok) {
                // Leaving 1 swaps the active minus icon back in before the increment.
                if (jumlah == 1) Picasso.with(this@DetailProdukActivity).load(R.drawable.ic_kurang).into(btn_kurangi)
                jumlah++
                tv_jumlah.text = "$jumlah"
                tv_totalHarga.text = Helper.convertRupiah(Integer.valueOf(produk.harga) * jumlah)
            }
        }

        btn_close.setOnClickListener {
            produk.jumlahPesan = jumlah.toString()
            update(produk)
            alertDialog.dismiss()
            refreshCartBadge()
        }
        btn_simpan.setOnClickListener {
            // The chosen quantity, and a note if one was typed, are saved before checkout opens.
            if (edt_catatan.text.length > 0) {
                val catatan = edt_catatan.text.toString()
                produk.catatan = catatan
            }
            produk.jumlahPesan = jumlah.toString()
            update(produk)
            val i = Intent(this@DetailProdukActivity, CheckoutActivity::class.java)
            i.putExtra("extra", "single")
            i.putExtra("idToko", idToko)
            i.putExtra("idProduk", idProduk)
            startActivity(i)
            alertDialog.dismiss()
        }
        // Saves the note and count the same way as btn_simpan, but stays on this screen.
        tv_simpan.setOnClickListener {
            if (edt_catatan.text.toString().length > 0) {
                val catatan = edt_catatan.text.toString()
                produk.catatan = catatan
            }
            produk.jumlahPesan = jumlah.toString()
            update(produk)
            alertDialog.dismiss()

        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    /**
     * Fills the header from the stored product before any network reply. Two-character backslash-n
     * sequences in the description become <br>, so Html.fromHtml renders them as line breaks.
     */
    private fun setValue() {
        tv_namaProduk.text = p.nama
        tv_harga.text = Helper.convertRupiah(Integer.valueOf(p.harga))
        if (p.deskripsi.contains("\\n")) {
            p.deskripsi = p.deskripsi.replace("\\n", "<br>")
        }
        tv_deskripsi.text = Html.fromHtml(p.deskripsi)
        tv_stok.text = p.stok
        dProduk_tv_berat.text = "${p.berat} Gram"
        tv_namaToko.text = p.nama_toko
        tv_alamatToko.text = p.kota
        Picasso.with(this)
                .load("http://shop.example/sys/images/customers/" + p.avatar_toko)
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.ic_profil)
                .noFade()
                .into(img_toko)
        setupSlider(p.image)

        // With no logged-in user, user!! throws NullPointerException. It is caught, so the
        // ownership check and the missing-shop check are both skipped.
        try {
            val user = sharePref.user
            val toko = user!!.toko
            // For the user's own product, the footer is hidden.
            if (toko.equals(p.toko)) {
                div_footer.visibility = View.GONE
            } else {
                // With a logged-in user and a null shop, a non-cancelable dialog appears whose
                // only button closes this screen.
                if (p.toko == null) {
                    val builder = AlertDialog.Builder(this@DetailProdukActivity)
                    builder.setCancelable(false)
                    val message = getString(R.string.toko_tidak_tersedia)
                    builder.setMessage(message)
                    builder.setPositiveButton("Oke") { dialog, which ->
                        finish()
                    }
                    builder.show()
                }
            }
        } catch (e: NullPointerException) {
            // no logged-in user
        }


    }

    /**
     * The image field holds names separated by "|". Each name becomes a full image address, so
     * "a.jpg|b.jpg" gives two slides. An empty field still yields one entry. A tap on any slide
     * opens a zoomable popup of the whole list, not only the tapped image.
     */
    private fun setupSlider(image: String) {
        var item = image.replace("|", " ")

        val mItem = ArrayList<String>()

        // Splitting on spaces after the swap means a space inside a name also splits it.
        for (l in item.split(" ".toRegex())) {
            mItem.add("http://shop.example/sys/images/produk/" + l)
        }

        for (name in mItem) {

            val textSliderView = TextSliderView(applicationContext)

            textSliderView
                    .image(name)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(object : BaseSliderView.OnSliderClickListener {
                        override fun onSliderClick(slider: BaseSliderView) {
                            PopopDialogBuilder(this@DetailProdukActivity)
                                    .setList(mItem)
                                    .setHeaderBackgroundColor(R.color.colorPrimary)
                                    .setDialogBackgroundColor(R.color.color_dialog_bg)
                                    .setCloseDrawable(R.drawable.ic_close_white_24dp)
                                    .setLoadingView(R.layout.view_loading)
                                    .setDialogStyle(R.style.DialogStyle)
                                    .showThumbSlider(true)
                                    .setSliderImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                    .setSelectorIndicator(R.drawable.sample_selected_indicator)
                                    .setIsZoomable(true)
                                    .build()
                                    .show()
                        }

                    })
            slider_home.addSlider(textSliderView)
        }
        slider_home.setPresetTransformer(SliderLayout.Transformer.Accordion)
        slider_home.setCustomAnimation(ChildAnimation())

        slider_home.setDuration(8000)
        // Registers this activity, whose page callbacks are empty.
        slider_home.addOnPageChangeListener(this)
    }

    /**
     * Required by the listener interface; no page change needs handling here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * The cart item uses a custom action view, which does not pass taps to onOptionsItemSelected
     * on its own, so the click is forwarded by hand. invalidateOptionsMenu from refreshCartBadge
     * reruns this method, which is how a new cartCount reaches the badge.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_detail_produk, menu)
        val menuItem = menu?.findItem(R.id.action_cart)
        val iconCart = MenuItemCompat.getActionView(menuItem)
        cartBadge = iconCart.findViewById(R.id.cart_badge)
        setupBadge()

        iconCart.setOnClickListener { onOptionsItemSelected(menuItem!!) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A count of 0 hides the badge. Counts above 9 show "9+", so 12 shows "9+" and 7 shows "7".
     */
    private fun setupBadge() {
        if (cartCount == 0) {
            cartBadge.visibility = View.GONE
        } else {
            cartBadge.visibility = View.VISIBLE
            var cartCounter = "" + cartCount.toString()
            if (cartCount > 9) {
                cartCounter = "9+"
            }
            cartBadge.findViewById<TextView>(R.id.counter).text = cartCounter
            if (bounceBadge) {
                val anim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                anim.duration = 200
                anim.fillAfter = true
                cartBadge.startAnimation(anim)
                bounceBadge = false
            }
        }
    }

    /**
     * Each write helper runs its DAO call on a computation thread and observes completion on the
     * main thread; this one adds the shop row.
     */
    private fun insert(data: TbToko) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.tokoDao().insert(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { })
    }

    /**
     * On the add-to-cart path, the new row is read back by id on the main thread after the insert,
     * and the dialog edits that stored row.
     */
    private fun insert(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.produkDao().insert(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!single) tambahKeranjang(dbKerenjang.produkDao().selectProdukId(data.id))
                })
    }

    private fun delete(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.produkDao().delete(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { })
    }
    /**
     * Writes to the history database, not the cart.
     */
    private fun insertHistori(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { db.daoHistoryProduk().insert(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { })
    }

    /**
     * On completion the row is read back on the main thread, only to log the saved note and count.
     */
    private fun update(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.produkDao().update(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val p = dbKerenjang.produkDao().selectProdukId(data.id)
                    Log.d("Berhasil", "catatan: ${p.catatan} jumlah: ${p.jumlahPesan}")
                })
    }

    /**
     * Counts all cart rows synchronously on the main thread. The menu is rebuilt only when the
     * count changes, for example from 2 to 3.
     */
    private fun refreshCartBadge() {
        val total = dbKerenjang.produkDao().getAll().size
        if (total != cartCount) {
            cartCount = total
            invalidateOptionsMenu()
        }
    }

    /**
     * The cart action returns to MainActivity with CLEAR_TOP and extra "keranjang", then closes
     * this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        when (id) {
            R.id.action_cart -> {
                val i = Intent(applicationContext, MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.putExtra("extra", "keranjang")
                startActivity(i)
                finish()
                return true
            }
            R.id.item_faforit -> {
                StartActiviti.intent(this, ListWishlistActivity::class.java)
                return true
            }
            R.id.item_menu -> {
                Toasti.simple(this, "Menu")
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }


    }

    /**
     * The toolbar's up arrow goes back the same way as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Recounts the cart each time the screen returns, so rows changed on other screens show in the
     * badge.
     */
    override fun onResume() {
        super.onResume()
        refreshCartBadge()
    }

    /**
     * Disposing stops pending subscriptions, so completion callbacks, such as the dialog opened
     * after insert, no longer fire once the screen is gone.
     */
    override fun onDestroy() {
        DatabaseKranjang.destroyInstance()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * A discussion list stored in SharePref while the screen was stopped is redrawn, with its size
     * as the count. It is then cleared so it is applied only once.
     */
    override fun onRestart() {
        if (sharePref.listDiskusi!=null){
            var diskusi = sharePref.listDiskusi!!
            displayDiskusi(diskusi.list_diskusi)
            tv_jmlDiskusi.text = "Lihat semua diskusi (${diskusi.list_diskusi.size})"
            sharePref.listDiskusi = null
        }

        super.onRestart()
    }
}
