/*
 * Shows shops (Toko) as cards, each with name, city, avatar and a nested three-column grid of that
 * shop's products. Binding loads the avatar with Picasso. It also wires the card and its detail
 * button to copy the shop into SharePref.produk before starting DetailTokoActivity. The nested
 * grid gets a new AdapterProdukListToko on each bind, or is cleared and replaced by the empty view
 * when the shop has no products.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailTokoActivity
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukListToko
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Toko

class AdapterToko : RecyclerView.Adapter<AdapterToko.Holder> {
    private var data: ArrayList<Toko> = arrayListOf()
    private var context: Activity? = null
    private lateinit var sharePref: SharePref
    private var itemCount: Int = 0
    constructor(data: ArrayList<Toko>, context: Activity?) : super() {
        this.data = data
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_toko, viewGroup, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, pos: Int) {
        // SharePref is rebuilt on every bind, and the context must be non-null, or the !! throws.
        sharePref = SharePref(context!!)
        val mode = data.get(pos)
        holder.tvNamaToko.text = mode.nama_toko
        holder.alamat.text = mode.kota
        // The avatar_toko file name is appended to a fixed customers base URL. A loading drawable
        // shows meanwhile, and the profile icon shows on failure.
        Picasso.with(context).load("http://shop.example/sys/images/customers/"+mode.avatar_toko).placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil).noFade().into(holder.img)

        // The detail button and the whole card both store the shop, as the product SharePref entry
        // that DetailTokoActivity reads, before starting that screen.
        holder.btnDetail.setOnClickListener {
            // The new Produk carries only the shop id (as toko), name, city and avatar; its other
            // fields keep their defaults. mode is captured per bind, so each click uses the shop
            // of the row it was bound to.
            sharePref.produk = Produk().apply { toko = mode.id; nama_toko = mode.nama_toko; kota = mode.kota; avatar_toko = mode.avatar_toko }
            StartActiviti.intent(context,DetailTokoActivity::class.java)
        }
        holder.layout.setOnClickListener {
            sharePref.produk = Produk().apply { toko = mode.id; nama_toko = mode.nama_toko; kota = mode.kota; avatar_toko = mode.avatar_toko }
            StartActiviti.intent(context,DetailTokoActivity::class.java)
        }
        // With products, a three-column grid is shown; with none, the empty-state view appears.
        // The empty branch clears any adapter set by an earlier bind on the recycled row's grid.
        if (mode.products.size!=0){
            holder.divKosong.visibility = View.GONE
            // A new GridLayoutManager and product adapter are created on every bind. They replace
            // whatever a recycled row's grid held before.
            holder.rv.setHasFixedSize(true)
            val manager = GridLayoutManager(context,3)
            holder.rv.layoutManager = manager
            holder.rv.adapter = AdapterProdukListToko(mode.products,context)
        } else {
            holder.divKosong.visibility = View.VISIBLE
            holder.rv.adapter = null
        }
    }

    // Show at most six shops
    override fun getItemCount(): Int {
        // For example, 10 shops give 6 cards and 4 give 4. The < 6 test and the cap of 6 agree at
        // exactly six shops.
        itemCount = if (data.size < 6 ) data.size else 6
        return itemCount
    }

    inner class Holder : RecyclerView.ViewHolder {
        var layout: RelativeLayout
        var img: ImageView
        var tvNamaToko: TextView
        var alamat: TextView
        var tvStatusToko: TextView
        var btnDetail: LinearLayout
        var rv : RecyclerView
        var divKosong : RelativeLayout
        /**
         * Every lookup is stored in a non-null property, so item_toko must contain all eight ids.
         * A missing view makes the Kotlin null check throw when the holder is built.
         */
        constructor(itemView: View) : super(itemView) {
            layout = itemView.findViewById(R.id.layout)
            img = itemView.findViewById(R.id.img)
            tvNamaToko = itemView.findViewById(R.id.tv_namaToko)
            alamat = itemView.findViewById(R.id.tv_alamat)
            tvStatusToko = itemView.findViewById(R.id.tv_statusToko)
            rv = itemView.findViewById(R.id.rv)
            divKosong = itemView.findViewById(R.id.div_kosong)
            btnDetail = itemView.findViewById(R.id.btn_detailToko)
        }
    }
}
