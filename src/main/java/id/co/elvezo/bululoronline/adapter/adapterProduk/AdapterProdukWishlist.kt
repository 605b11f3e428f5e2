/*
 * Shows wishlist products in a RecyclerView grid, where each row can open the product detail, add
 * the product to a local cart database, or remove it from the server-side wishlist. A buy tap sets
 * currentProduk and calls validasi, which raises or inserts the cart row through the cart database
 * DAOs and then opens the quantity dialog in tambahKeranjang. Database writes run on a computation
 * thread through RxJava and return on the main thread, all held in one CompositeDisposable. The
 * shared fields single, idToko and idProduk are written by validasi and read later by the insert
 * callback and the checkout button, so validasi must run before the dialog is used. Paging state
 * is driven by setLoading, setLoaded and addData.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.CheckoutActivity
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.activity.ListKeranjangActivity
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The data list is changed in place by addData and setLoaded, and listener receives the bound
 * position after a wishlist delete succeeds.
 */
class AdapterProdukWishlist(var data: ArrayList<Produk>, internal var context: Activity, private var dbKerenjang: DatabaseKranjang, internal var listener: Listeners)
    : RecyclerView.Adapter<AdapterProdukWishlist.Holder>() {
    /**
     * Both values are returned by getItemViewType: a non-null row is an item, and a null row is a
     * progress placeholder that the span lookup stretches across the full grid width.
     */
    private val VIEW_ITEM = 1
    private var VIEW_PROG = 0
    private val compositeDisposable = CompositeDisposable()
    /**
     * When true, validasi only changes the stored quantity and skips the dialog, and the
     * insert(Produk) callback reads this flag to decide whether to open the dialog after a first
     * insert.
     */
    private var single = false
    /**
     * Stops repeated load-more requests: it is set after onLoadMore fires or by setLoading, and
     * cleared by setLoaded.
     */
    private var loading: Boolean = false
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Captured by validasi and sent as extras when the dialog's checkout button starts
     * CheckoutActivity.
     */
    private var idToko = ""
    private var idProduk = ""

    private lateinit var currentProduk: Produk
    lateinit private var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_wishlist, viewGroup, false)
        return Holder(view)
    }
    override fun onBindViewHolder(holder: Holder, i: Int) {
        // A new SharePref is created on every bind, and this row's click handler uses whichever
        // instance was created last.
        sharePref = SharePref(context)
        val produk = data[i]
        // currentProduk holds the most recently bound item until a buy tap sets it to that row's
        // item, which validasi then reads.
        currentProduk = produk
        holder.tvNama.setText(produk.nama);

        // harga is parsed with toInt before formatting as rupiah, so a non-integer price string
        // throws during binding.
        holder.tvHarga.setText(Helper.convertRupiah(produk.harga.toInt()))
        // The file name comes from Helper.splitText on the product image field, with a loading
        // placeholder shown first and img_kosong shown if the load fails.
        Picasso.with(context)
                .load("http://shop.example/sys/images/produk/${Helper.splitText(produk.image)}")
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .noFade()
                .into(holder.image);

        holder.layout.setOnClickListener {
            StartActiviti.intent(context,
                    DetailProdukActivity::class.java);
            sharePref.setProduk(produk)
        }


        /**data Ulasan**/
        holder.rating.rating = produk.rating;
        holder.tvUlasan.text = "(${produk.jumlahUlasan} ulasan)";

        // Drops the "Kota " prefix from the city, so "Kota Bandung" is shown as "Bandung".
        holder.tvKota.text = produk.kota.replace("Kota ","");
        holder.tvToko.text = produk.nama_toko;

        Helper.squareImage(holder.image);
        holder.btnBeli.setOnClickListener {
            currentProduk = produk
            validasi(false)
        }

        holder.btnHapus.setOnClickListener {
            // The loading alert is dismissed in onSuccess, after which the host is told the
            // position i captured at bind time.
            SweetAlert.alartLoading(context)

            val req = Req()
            req.produk = produk.id

            ApiRequest().wishlist(context, "delete", req, object : ApiRequest.DefaultListener() {
                override fun onSuccess(body: ResponModel) {
                    SweetAlert.alertDismis()

                    listener.onChanged(i)

                    super.onSuccess(body)
                }

            }
            )
        }
    }

    private fun deleteFavorite() {

    }

    /**
     * Looks up currentProduk in the cart table on the calling thread. If the row exists, its
     * quantity rises by one but is held at stok: with stok "5" and jumlahPesan "3" it becomes "4",
     * and with both at "5" it stays 5. The cap compares the stored strings directly. If the row is
     * absent, the product is inserted with quantity "1", and insert's callback opens the dialog
     * instead.
     */
    private fun validasi(mSingle: Boolean) {
        single = mSingle
        val produkDb = dbKerenjang.produkDao()
        val pr = produkDb.selectProdukId(currentProduk.id)
        idProduk = currentProduk.id
        var count = 1

        if (pr != null) {
            count = pr.jumlahPesan.toInt() + 1
            if (pr.stok == pr.jumlahPesan) {
                count = pr.jumlahPesan.toInt()
            }

            // The count is stored back as a string, because jumlahPesan is a string field.
            pr.jumlahPesan = "" + count
            update(pr)

            // For an existing row the dialog opens right away with the updated object, while the
            // asynchronous update may still be running.
            if (!mSingle) {
                tambahKeranjang(pr)
            }
        } else {
            currentProduk.jumlahPesan = "1"
            // id_toko is copied from toko so the cart row carries its shop id.
            currentProduk.id_toko = currentProduk.toko
            insert(currentProduk)
        }

        // Adds a TbToko row holding the shop id and name, but only when no row with that shop id
        // exists yet.
        val db = dbKerenjang.tokoDao()
        val toko = db.getTokoId(currentProduk.toko)
        idToko = currentProduk.toko

        if (toko == null) {
            val tbToko = TbToko()
            tbToko.idToko = currentProduk.toko
            tbToko.namaToko = currentProduk.nama_toko

            insert(tbToko)
        }

    }

    /**
     * Builds a quantity dialog whose stepper stays between 1 and stok. The total is harga times
     * quantity, so a harga of 15000 with quantity 2 shows 30000 as rupiah. The chosen quantity is
     * written to the database only by the close, checkout or cart-link actions. Cancelling with
     * back or an outside tap keeps the quantity that validasi stored.
     */
    private fun tambahKeranjang(produk: Produk) {
        val alertDialog = AlertDialog.Builder(context).create()
        val layoutInflater = context.layoutInflater
        val dialogKeranjang = layoutInflater.inflate(R.layout.dialog_tambah_keranjang, null)
        val btn_tambah = dialogKeranjang.findViewById(R.id.btn_tambah) as ImageView
        val btn_kurangi = dialogKeranjang.findViewById(R.id.btn_kurangi) as ImageView
        val btn_close = dialogKeranjang.findViewById(R.id.btn_close) as ImageView
        val tvJumlah = dialogKeranjang.findViewById(R.id.tv_jumlah) as TextView
        val tvKeranjang = dialogKeranjang.findViewById(R.id.tv_keranjang) as TextView
        val tvTotalHarga = dialogKeranjang.findViewById(R.id.tv_total_harga) as TextView
        val tvNamaProduk = dialogKeranjang.findViewById(R.id.tv_nama_produk) as TextView
        val tvStok = dialogKeranjang.findViewById(R.id.tv_stok) as TextView
        val tvHarga = dialogKeranjang.findViewById(R.id.tv_hargaProduk) as TextView
        val imgProduk = dialogKeranjang.findViewById(R.id.img_produk) as ImageView
        val btnCheckout = dialogKeranjang.findViewById(R.id.btn_checkout) as Button

        tvNamaProduk.text = produk.nama;
        tvStok.text = "Tersedia: ${produk.stok}"
        tvHarga.text = Helper.convertRupiah(produk.harga.toInt())

        Picasso.with(context)
                .load("http://shop.example/sys/images/produk/${Helper.splitText(produk.image)}")
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .into(imgProduk);

        var jumlahPesan = 0
        val stok = Integer.valueOf(produk.stok)
        // The starting quantity comes from the product's stored jumlahPesan, and a stored 0 stays
        // 0.
        jumlahPesan = if (produk.jumlahPesan.toInt() != 0) produk.jumlahPesan.toInt() else jumlahPesan
        tvJumlah.text = "$jumlahPesan"
        var totalHarga = produk.harga.toInt() * jumlahPesan
        tvTotalHarga.text = Helper.convertRupiah(totalHarga)
        // The enabled minus icon is loaded only when the quantity is not 1, so at 1 the layout's
        // own image stays.
        if (jumlahPesan != 1) {
            Picasso.with(context).load(R.drawable.ic_kurang).into(btn_kurangi)
        }


        // Decreasing stops at 1, and the disabled minus icon is loaded once the quantity reaches
        // 1.
        btn_kurangi.setOnClickListener {
            if (jumlahPesan != 1) {
                jumlahPesan--
                tvJumlah.text = "$jumlahPesan"
                totalHarga = produk.harga.toInt() * jumlahPesan
                tvTotalHarga.text = Helper.convertRupiah(totalHarga)
            }

            if (jumlahPesan == 1) {
                Picasso.with(context).load(R.drawable.ic_kurang_disable).into(btn_kurangi)
            }
        }

        // Increasing stops at stok: with stok 3 the quantity goes 1 to 2 to 3, and further taps
        // are ignored. Leaving 1 brings the enabled minus icon back.
        btn_tambah.setOnClickListener {

            if (jumlahPesan < stok) {
                if (jumlahPesan == 1) {
                    Picasso.with(context).load(R.drawable.ic_kurang).into(btn_kurangi)
                }

                jumlahPesan++
                tvJumlah.text = "$jumlahPesan"
                totalHarga = produk.harga.toInt() * jumlahPesan
                tvTotalHarga.text = Helper.convertRupiah(totalHarga)
            }

        }

        // Saves the chosen quantity before dismissing the dialog.
        btn_close.setOnClickListener {
            produk.jumlahPesan = "$jumlahPesan"
            update(produk)
            alertDialog.dismiss()
        }

        // Checkout saves the chosen quantity, then sends the shop and product ids from the last
        // validasi call, along with the "single" mode flag.
        btnCheckout.setOnClickListener {
            produk.jumlahPesan = "$jumlahPesan"
            update(produk)
            val intent = Intent(context, CheckoutActivity::class.java)
            intent.putExtra("extra", "single")
            intent.putExtra("idToko", idToko)
            intent.putExtra("idProduk", idProduk)

            context.startActivity(intent)

            alertDialog.dismiss()
        }


        // Saves the quantity and opens the cart list, without dismissing the dialog.
        tvKeranjang.setOnClickListener {
            produk.jumlahPesan = "$jumlahPesan"
            update(produk)
            StartActiviti.intent(context, ListKeranjangActivity::class.java);
        }


        alertDialog.setView(dialogKeranjang)
        alertDialog.setCancelable(true)
        alertDialog.show()
    }


    /**
     * Inserts the shop row off the main thread, and the result is ignored.
     */
    private fun insert(data: TbToko) {

        compositeDisposable.add(Observable.fromCallable { dbKerenjang.tokoDao().insert(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { })
    }


    /**
     * Once the insert finishes, back on the main thread, the dialog opens unless single is set, so
     * a new product shows the dialog only after its row is written.
     */
    private fun insert(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.produkDao().insert(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!single) {
                        tambahKeranjang(data)
                    }
                })
    }

    /**
     * Writes off the main thread, and callers continue without waiting, for example the checkout
     * button starts CheckoutActivity right after calling this.
     */
    internal fun update(data: Produk) {
        compositeDisposable.add(Observable.fromCallable { dbKerenjang.produkDao().update(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {})
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Works only with a GridLayoutManager. On any scroll-state change other than idle (0), it
     * checks whether the last visible position is within 10 of the end. If so, and if not already
     * loading, it requests page total/10: with 20 items and position 12 visible, 12 >= 10, so page
     * 2 is requested. Progress rows span the whole grid width.
     */
    private fun lastItemViewDetector(recyclerView: RecyclerView) {
        if (recyclerView.getLayoutManager() is GridLayoutManager) {
            val layoutManager = recyclerView.getLayoutManager() as GridLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(view, newState)
                    val lastPos = layoutManager.findLastVisibleItemPosition()
                    val total: Int
                    if (newState == 0) return
                    total = itemCount

                    val lastItem = lastPos >= total - 10
                    val listener = onLoadMoreListener
                    if (!loading && lastItem && listener != null) {
                        val currentPage = total / 10
                        listener.onLoadMore(currentPage)
                        loading = true
                    }

                }
            })
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = getItemViewType(position)
                    val spanCount = layoutManager.spanCount
                    return if (viewType != VIEW_PROG) {
                        1
                    } else {
                        spanCount
                    }
                }
            })
        }
    }

    /**
     * Sets the flag only when the list is non-empty, so an empty list can still trigger a load.
     */
    fun setLoading() {
        if (itemCount != 0) {
            loading = true
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore(current_page: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return if (data.get(position) != null) {
            VIEW_ITEM
        } else {
            VIEW_PROG
        }
    }

    /**
     * Clears the loading flag and removes any null placeholder rows, notifying the adapter of each
     * removal.
     */
    fun setLoaded() {
        loading = false

        for (i in 0 until itemCount) {
            if (data[i] == null) {
                data.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    /**
     * Clears the loading state and placeholders before appending the new products, then refreshes
     * the whole list.
     */
    fun addData(produks: List<Produk>) {
        setLoaded()
        for (produk in produks) {
            data.add(produk)
        }
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once per inflated row, and each cast throws if a layout id refers
     * to a different view type.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView
        var tvHarga: TextView
        var image: ImageView
        var divRating: LinearLayout
        var rating: AppCompatRatingBar
        var tvUlasan: TextView
        var tvKota: TextView
        var tvToko: TextView
        var layout: RelativeLayout
        var btnBeli: LinearLayout
        var btnHapus: ImageView

        init {
            layout = itemView.findViewById(R.id.layout) as RelativeLayout
            tvNama = itemView.findViewById(R.id.tv_nama) as TextView
            tvHarga = itemView.findViewById(R.id.tv_harga) as TextView
            image = itemView.findViewById(R.id.img_produk) as ImageView
            divRating = itemView.findViewById(R.id.div_rating) as LinearLayout
            rating = itemView.findViewById(R.id.rateStars) as AppCompatRatingBar
            tvUlasan = itemView.findViewById(R.id.tv_ulasan) as TextView
            tvKota = itemView.findViewById(R.id.tv_kota) as TextView
            tvToko = itemView.findViewById(R.id.tv_toko) as TextView
            btnBeli = itemView.findViewById(R.id.btn_beli) as LinearLayout
            btnHapus = itemView.findViewById(R.id.btn_hapus) as ImageView
        }
    }

    /**
     * Implemented by the host, which is called with the bound position after a wishlist item is
     * deleted on the server.
     */
    interface Listeners {
        fun onChanged(position : Int);
    }

}
