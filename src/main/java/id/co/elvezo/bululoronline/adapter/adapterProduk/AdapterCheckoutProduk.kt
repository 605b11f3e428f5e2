/*
 * Shows one checkout row per Produk in the list, in list order. onCreateViewHolder inflates the
 * row and Holder finds its views once, then onBindViewHolder fills in the name, rupiah price,
 * quantity with total weight, and the product picture.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import java.text.DecimalFormat

class AdapterCheckoutProduk(private val data: ArrayList<Produk>, private var context: Activity?)
    : RecyclerView.Adapter<AdapterCheckoutProduk.Holder>() {
    private var sharePref: SharePref? = null
    private var count = 0


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_checkout_produk, viewGroup, false)
        return Holder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! throws if the adapter was given a null context, and a new SharePref is made on
        // every bind.
        sharePref = SharePref(context!!)
        val media = data[position]

        holder.tvNama.text = media.nama
        holder.tvHarga.text = Helper.convertRupiah(Integer.valueOf(media.harga))

        // total weight in grams, shown in kg above 1000
        var weight = Integer.valueOf(media.berat).toDouble() * Integer.valueOf(media.jumlahPesan).toDouble()
        var unit = ""
        // Only totals above 1000 grams switch to kg: berat 250 times 6 gives 1500, which shows as
        // 1.5kg, while 500 times 2 gives 1000, which shows as 1000gr.
        if (weight.toDouble() > 1000.00){
            weight = weight.toDouble() / 1000.00
            unit = "kg"
        }else{
            unit = "gr"
        }
        // "#.#" keeps at most one decimal with half-even rounding, so 1.25 kg prints as 1.2.
        val format = DecimalFormat("#.#")
        var weightText = format.format(weight).replace(".0", "")

        holder.tvBerat.text = media.jumlahPesan.toString()+" barang ("+weightText+unit+")"

        // If the load fails, img_kosong replaces the loading drawable.
        Picasso.with(context).load("http://shop.example/sys/images/produk/" + Helper.splitText(media.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Built once per inflated row and reused across binds.
     */
    inner class Holder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvBerat: TextView = itemView.findViewById(R.id.tv_beratBarang)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
    }
}
