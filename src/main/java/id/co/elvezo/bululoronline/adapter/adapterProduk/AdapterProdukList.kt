/*
 * Shows products as grid cards with price, rating, review count, city and image, and requests
 * further pages while the user scrolls. Every bind re-attaches a scroll listener on the given
 * RecyclerView. During a scroll, once the last visible position comes within productPerRequest of
 * the end, it calls onLoadMore with a page number and sets loading so the request fires once. The
 * caller passes the new page to addData, which calls setLoaded to clear the flag and drop null
 * placeholder rows before appending. Tapping a card saves the product to SharePref and opens the
 * detail screen.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

import java.util.ArrayList

class AdapterProdukList(private val data: ArrayList<Produk>, private var context: Activity?, private val view: RecyclerView) : RecyclerView.Adapter<AdapterProdukList.Holder>() {
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * This flag is true from the moment a load is requested (or setLoading is called) until
     * setLoaded runs. While it is true, no further onLoadMore calls are made.
     */
    private var loading: Boolean = false
    private val VIEW_ITEM = 1
    /**
     * This view type is used for null entries, which the span lookup stretches across the whole
     * row.
     */
    private var VIEW_PROG = 0
    /**
     * This value is the page size. It sets both how close to the end a scroll must get and the
     * divisor for the page number.
     */
    val productPerRequest = 10
    private lateinit var sharePref: SharePref
    /**
     * The listener is kept so the previous one can be removed before a new one is added; otherwise
     * the listeners added by repeated binds would pile up.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null


    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_product, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(@NonNull holder: Holder, i: Int) {

        // Runs on every bind, so each bind replaces the scroll listener on the same RecyclerView
        // and reassigns the span lookup.
        lastItemViewDetector(view)
        sharePref = SharePref(context!!)
        val produk: Produk = data[i]
        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(Integer.valueOf((produk.harga)))

        Picasso.with(context)
                .load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .noFade()
                .resize(300, 300)
                .into(holder.image)

        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.produk = produk
        }
        holder.rating.rating = produk.rating
        holder.tvUlasan.text = "(${produk.jumlahUlasan} ulasan)"

        // A missing city is written back into the Produk itself, so later reads of this model also
        // see "Semarang".
        if (produk.kota == null) {
            produk.kota = "Semarang"
        }
        // The "Kota " prefix is stripped, so "Kota Semarang" shows as "Semarang".
        holder.tvKota.text = produk.kota.replace("Kota ", "")

        Helper.squareImage(holder.image)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private fun lastItemViewDetector(recyclerView: RecyclerView) {
        // Only a GridLayoutManager gets load-more detection and the span lookup. Any other layout
        // manager gets neither.
        if (recyclerView.layoutManager is GridLayoutManager) {
            val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(view, newState)
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    // The end check runs only while dragging or settling. Reaching the idle state
                    // does nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    } else {
                        // For example, with 20 items and a page size of 10, loading starts once
                        // the last visible position reaches 10.
                        val endHasBeenReached = lastVisibleItem >= (itemCount - productPerRequest)
                        if (!loading && endHasBeenReached) {
                            if (onLoadMoreListener != null) {
                                // This is integer division, so both 20 and 25 items give page 2.
                                val current_page = itemCount / productPerRequest
                                onLoadMoreListener!!.onLoadMore(current_page)
                                loading = true
                            }
                        }
                    }
                }
            }
            recyclerView.addOnScrollListener(scrollListener!!)
            // Placeholder rows fill all spanCount columns and product rows take one column, so a
            // loading row sits on its own line.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = getItemViewType(position)
                    val spanCount = gridLayoutManager.spanCount
                    return if (viewType == VIEW_PROG) {
                        spanCount
                    } else 1

                }
            }
        }
    }


    fun setLoading() {
        // With an empty list the flag is left unchanged, so the first load is never blocked.
        if (itemCount != 0) {
            loading = true
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null entries act as loading placeholder rows, and setLoaded removes them.
        return if ((data[position] != null)) VIEW_ITEM else VIEW_PROG
    }

    fun setLoaded() {
        loading = false
        // The method walks the current positions, removes each null entry and notifies its own
        // removal.
        for (i in 0 until itemCount) {
            if ((data[i] == null)) {
                data.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    // add our newly fetched data into "data" list
    fun addData(products: List<Produk>) {
        // setLoaded runs first, so the flag is reset and placeholders are gone before the new
        // products are appended. notifyDataSetChanged then rebinds every row.
        setLoaded()
        for (product in products) {
            data.add(product)
        }
        notifyDataSetChanged()
    }

    inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
        var layout: RelativeLayout = v.findViewById(R.id.layout)
        var tvNama: TextView = v.findViewById(R.id.tv_nama)
        var tvHarga: TextView = v.findViewById(R.id.tv_harga)
        var image: ImageView = v.findViewById(R.id.img_produk)
        var divRating: LinearLayout = v.findViewById(R.id.div_rating)
        var rating: AppCompatRatingBar = v.findViewById(R.id.rateStars)
        var tvUlasan: TextView = v.findViewById(R.id.tv_ulasan)
        var tvKota: TextView = v.findViewById(R.id.tv_kota)
    }

    //interface that will be hold
    // the method that will trigger when we need to load more data
    interface OnLoadMoreListener {
        /**
         * Receives itemCount / productPerRequest, computed when the threshold is crossed.
         */
        fun onLoadMore(current_page: Int)
    }
}
