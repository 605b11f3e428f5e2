/*
 * Binds a list of Produk into item_produk_toko rows: each row shows the name, the price formatted
 * by Helper.convertRupiah, the stock and a Picasso-loaded image. Tapping the row's menu button
 * hands that row's Produk to the Listeners callback. Binding also sets the sharePref that
 * PopupMenuItemListener later reads through this adapter, so a row must be bound before that
 * listener runs.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk

/**
 * context must be non-null whenever a row binds, because binding dereferences it with !!. data is
 * read only by index and size, so later list edits show only after the adapter is notified.
 */
class AdapterMyProduk(private var data: ArrayList<Produk>,
                      internal var context: Activity?,
                      private var listeners: Listeners)
    : RecyclerView.Adapter<AdapterMyProduk.Holder>() {
    private var spareInt: Int = 0
    /**
     * Reassigned on every bind; reading it before the first bind throws, since it is lateinit.
     */
    internal lateinit var sharePref: SharePref

    interface Listeners {
        fun onCliked(data: Produk)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_toko, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        sharePref = SharePref(context!!)
        val produk = data[i]
        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(produk.harga)
        holder.tvStok.text = produk.stok

        // A loading drawable shows until the image arrives, and img_kosong replaces it if loading
        // fails; noFade makes recycled rows switch images without an animation.
        Picasso.with(context)
            .load("http://shop.example/sys/images/produk/${Helper.splitText(produk.image)}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // The lambda captures this bind's produk, so a recycled holder always reports the item it
        // was last bound to.
        holder.btnMenu.setOnClickListener {
            listeners.onCliked(produk)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var btnMenu: RelativeLayout = itemView.findViewById(R.id.btn_menu)
        var tvStok: TextView = itemView.findViewById(R.id.tv_stok)
    }


}
