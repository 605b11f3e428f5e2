/*
 * Shows products as cards with the name, the city, the price in rupiah and an image loaded with
 * Picasso. Tapping a card opens DetailProdukActivity and saves the tapped product through
 * SharePref. getItemCount caps the list at six, so only the first six items of data are ever
 * bound.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

class AdapterProduk(private var data : ArrayList<Produk>, private var context: Activity?) : RecyclerView.Adapter<AdapterProduk.Holder>() {

    private lateinit var sharePref : SharePref
    private var displayCount = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view : View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, pos: Int) {
        sharePref = SharePref(context!!)
        val model = data[pos]
        holder.tvNama.text = model.nama
        // Removes every "Kota " occurrence from the city, so "Kota Bandung" is shown as "Bandung".
        holder.tvKota.text = model.kota.replace("Kota ", "")
        holder.tvHarga.text = Helper.convertRupiah(model.harga)

        // Shows image_loading while the image is being fetched and img_kosong if the load fails,
        // and noFade skips the fade-in animation.
        Picasso.with(context).load("http://shop.example/sys/images/produk/" + Helper.splitText(model.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // The detail screen is requested first, and the tapped model is then written to SharePref.
        holder.layout.setOnClickListener {
            //Intent
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.setProduk(model)
        }

    }

    override fun getItemCount(): Int {
        // Limits the count to six: 4 items gives 4 and 10 items gives 6.
        displayCount = if(data.size < 6){
            data.size
        }else{
            6
        }
        return displayCount
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout : CardView
        var tvNama : TextView
        var tvHarga : TextView
        var tvKota : TextView
        var image : ImageView
        init {
            layout = itemView.findViewById(R.id.layout) as CardView
            tvNama = itemView.findViewById(R.id.tv_nama) as TextView
            tvHarga = itemView.findViewById(R.id.tv_harga) as TextView
            tvKota = itemView.findViewById(R.id.tv_kota) as TextView
            image = itemView.findViewById(R.id.img_produk) as ImageView
        }
    }
}
