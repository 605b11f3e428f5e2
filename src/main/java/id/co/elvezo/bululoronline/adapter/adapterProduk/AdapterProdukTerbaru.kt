/*
 * Binds the first six entries of a Produk list into item_produk_terbaru cards, showing name, price
 * through Helper.convertRupiah and city. Each product image is loaded with Picasso, resized to
 * 300×300 with no fade. A tap opens DetailProdukActivity and saves the product through SharePref,
 * and the card at position 0 gets extra left margin.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

class AdapterProdukTerbaru(private var data: ArrayList<Produk>, private var context: Activity?): RecyclerView.Adapter<AdapterProdukTerbaru.Holder>() {

    private var displayCount = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_terbaru, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Re-created per bind from context, and throws if context is null.
        sharePref = SharePref(context!!)

        val produk = data[i]

        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(produk.harga)
        // Drops every "Kota " substring, e.g. "Kota Malang" becomes "Malang".
        holder.tvKota.text = produk.kota.replace("Kota ","")

        val produkImage = "http://shop.example/sys/images/produk/" + Helper.splitText(produk.image)
        // The placeholder shows while loading and img_kosong shows if loading fails.
        Picasso.with(context).load(produkImage).placeholder(R.drawable.image_loading).
                error(R.drawable.img_kosong).noFade().resize(300,300).into(holder.image)

        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.setProduk(produk)
        }

        // Only position 0 gets new LayoutParams: WRAP_CONTENT both ways with a 20-pixel left
        // margin, since setMargins takes pixels.
        if (i == 0){
            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20,0,0,0)
            holder.layout.layoutParams = params
        }
    }

    // Tampilkan paling banyak 6 produk
    override fun getItemCount(): Int {
        // With 3 products the count is 3; with 8 it is 6.
        if (data.size < 6){
            displayCount = data.size
        }else{
            displayCount = 6
        }
        return displayCount
    }

    /**
     * Holds the card views found once per inflated item_produk_terbaru layout.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var tvKota: TextView = itemView.findViewById(R.id.tv_kota)
    }

}
