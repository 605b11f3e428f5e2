/*
 * Binds a list of Produk into item_product cards for a RecyclerView and shows only the first six
 * entries. Each bind fills name, price through Helper.convertRupiah, rating, review count and
 * city. It also loads the product image with Glide at a fixed 450×450 size, and a tap opens
 * DetailProdukActivity and saves the product with SharePref.setProduk. A loading flag and an
 * optional OnLoadMoreListener support paging: setLoading raises the flag, and addData lowers it
 * through setLoaded before appending new products and refreshing the whole list.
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
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

class AdapterProdukRekomendasi(private var data: ArrayList<Produk>, private var context: Activity?): RecyclerView.Adapter<AdapterProdukRekomendasi.Holder>() {

    private val VIEW_ITEM = 1
    /**
     * VIEW_PROG marks a progress row, which the span lookup stretches across every grid column
     * while VIEW_ITEM rows take one column.
     */
    private var VIEW_PROG = 0

    /**
     * Recomputed on every getItemCount call, so it always reflects the current size of data.
     */
    private var displayCount = 0
    /**
     * Re-created on each bind, and click listeners read this property when tapped, so they use the
     * most recent instance.
     */
    private lateinit var sharePref: SharePref

    /**
     * Stays true from a load-more request or setLoading until setLoaded, which stops the scroll
     * listener from calling onLoadMore again.
     */
    private var loading: Boolean = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * One size override shared by every Glide request this adapter makes.
     */
    val produkops : RequestOptions = RequestOptions().override(450, 450)

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_product, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Throws if the adapter was built with a null context.
        sharePref = SharePref(context!!)

        val produk = data[i]

        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(produk.harga)

        // The image URL is a fixed base path plus whatever Helper.splitText returns for
        // produk.image.
        val produkImage = "http://shop.example/sys/images/produk/" + Helper.splitText(produk.image)
        Glide.with(context!!)
            .load(produkImage)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .apply(produkops)
            .into(holder.image)

        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.setProduk(produk)
        }

        holder.rating.rating = produk.rating
        holder.tvUlasan.text = "(" + produk.jumlahUlasan + " ulasan)"
        // replace strips every occurrence, so "Kota Bandung" shows as "Bandung".
        holder.tvKota.text = produk.kota.replace("Kota ", "")

        Helper.squareImage(holder.image)
    }

    // Tampilkan paling banyak 6 produk
    override fun getItemCount(): Int {
        // With 4 products this returns 4; with 10 it returns 6.
        if (data.size < 6){
            displayCount = data.size
        }else{
            displayCount = 6
        }
        return displayCount
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * When the scroll state is not 0 and nothing is loading, the listener checks whether the last
     * visible position is within 10 of itemCount. If so, it calls onLoadMore with itemCount / 10,
     * so 6 items give page 0, and sets loading.
     */
    private fun lastItemViewDetector(recyclerView: RecyclerView){
        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    var lastPos = layoutManager.findLastVisibleItemPosition()
                    if (newState == 0){
                        return
                    }else{
                        val total = itemCount
                        if (!loading && lastPos >= (total - 10)
                            && onLoadMoreListener != null){
                            var current_page = itemCount / 10
                            onLoadMoreListener!!.onLoadMore(current_page)
                            loading = true
                        }
                    }
                }
            })
            // Full-width span is chosen by comparing the view type with VIEW_PROG.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) != VIEW_PROG) 1 else layoutManager.spanCount
                }
            }
        }
    }

    /*
    * Beberapa fungsi yang ada disini berfungsi
    * untuk progress loading dan item yang tampil*/

    fun setLoading(){
        // With no items shown the flag stays unchanged.
        if (itemCount != 0){
            this.loading = true
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null entries act as progress placeholders; any real product is VIEW_ITEM.
        return if (data[position] != null){
            VIEW_ITEM
        }else{
            VIEW_PROG
        }
    }

    /**
     * Clears the flag, then walks the first itemCount positions, removing each null entry and
     * notifying that removal.
     */
    fun setLoaded(){
        this.loading = false
        for (a in 0 until itemCount){
            if(data[a] == null){
                data.removeAt(a)
                notifyItemRemoved(a)
            }
        }
    }

    /**
     * The appended products still show only within the six-item cap of getItemCount.
     */
    fun addData(produks: List<Produk>){
        this.setLoaded()
        for(item in produks){
            this.data.add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * Caches the views of item_product once per holder so binds skip findViewById.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var divRating: LinearLayout = itemView.findViewById(R.id.div_rating)
        var rating: AppCompatRatingBar = itemView.findViewById(R.id.rateStars)
        var tvUlasan: TextView = itemView.findViewById(R.id.tv_ulasan)
        var tvKota: TextView = itemView.findViewById(R.id.tv_kota)
    }

    /**
     * current_page is itemCount / 10 at the time of the call.
     */
    interface OnLoadMoreListener{
        fun onLoadMore(current_page: Int)
    }

}
