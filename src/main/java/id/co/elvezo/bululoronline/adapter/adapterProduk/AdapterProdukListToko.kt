/*
 * Binds up to the first six products of the list passed in into cells that show a price and
 * picture, and opens the product detail screen when a cell is tapped. Each bind formats the price
 * through Helper, requests the image from Picasso and squares the image view. A loading flag
 * guards the load-more callback registered through setOnLoadMoreListener. setLoading sets the
 * flag, and setLoaded clears it and drops null entries. addData calls setLoaded, appends the new
 * products and redraws everything, but getItemCount still caps the count at six.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.view.LayoutInflater
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

class AdapterProdukListToko(private val data: ArrayList<Produk>, private var context: Activity?) :
    RecyclerView.Adapter<AdapterProdukListToko.Holder>() {

    /**
     * getItemViewType returns VIEW_ITEM for a non-null entry and VIEW_PROG otherwise; the span
     * lookup gives VIEW_PROG cells the full row width.
     */
    private val VIEW_ITEM = 1
    private var VIEW_PROG = 0
    /**
     * Recomputed on every getItemCount call rather than kept in step with the list.
     */
    private var displayCount = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private lateinit var sharePref: SharePref
    /**
     * True after a load-more request or a setLoading call, and false again once setLoaded runs.
     */
    private var loading = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_list_toko, viewGroup, false)
        return Holder(view)
    }

    // Shows at most six products
    override fun getItemCount(): Int {
        // For example, 4 products give 4 and 10 products give 6.
        displayCount = if (data.size < 6) data.size else 6
        return displayCount
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Rebuilt on every bind from the context; the non-null assertion throws if the adapter was
        // created with a null context.
        sharePref = SharePref(context!!)
        val produk: Produk = data[position]
        // harga is parsed as an integer here, so a non-numeric value throws NumberFormatException
        // during binding.
        holder.tvHarga.text = Helper.convertRupiah(Integer.valueOf(produk.harga))
        Picasso.with(context)
            .load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // On a tap, the detail screen is started first and the tapped product is then saved
        // through SharePref.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.setProduk(produk)
        }

        Helper.squareImage(holder.image)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
    }

    interface OnLoadMoreListener {
        fun onLoadMore(current_page: Int)
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Attaches the scroll listener and span lookup only when the layout manager is a
     * GridLayoutManager; any other manager is left untouched.
     */
    private fun lastItemViewDetector(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val lastPos = layoutManager.findLastVisibleItemPosition()
                    // Leaves on the idle state, so the check below runs only while dragging or
                    // settling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) return
                    // With six shown items even lastPos 0 passes, because 0 + 10 >= 6, so any
                    // scroll movement meets the threshold.
                    val endHasBeenReached = lastPos + 10 >= getItemCount()
                    if (!loading && endHasBeenReached && onLoadMoreListener != null) {
                        // Integer division, so six shown items give page 0.
                        val current_page = getItemCount() / 10
                        onLoadMoreListener!!.onLoadMore(current_page)
                        // Blocks further requests until setLoaded or addData clears the flag.
                        loading = true
                    }
                }
            })
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == VIEW_PROG) layoutManager.spanCount else 1
                }
            })
        }
    }

    fun setLoading() {
        // Only flags loading when at least one item is shown.
        if (getItemCount() != 0) {
            loading = true
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position] != null) VIEW_ITEM else VIEW_PROG
    }

    fun setLoaded() {
        loading = false
        val size = getItemCount()
        // Walks only the displayed indices, removing each null entry and notifying its removal.
        for (i in 0..size - 1) {
            if (data[i] == null) {
                data.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    fun addData(produks: List<Produk>) {
        // Clears the loading flag and any null entries before the new products are appended.
        setLoaded()
        for (produk in produks) {
            this.data.add(produk)
        }
        notifyDataSetChanged()
    }
}
