/*
 * Binds up to six promo products into cells that show a name, discount percentage, struck-through
 * original price, discounted price, city and a resized image, and opens the product detail screen
 * on tap. The two prices come from separate fields that are parsed as integers and formatted by
 * Helper. The percentage label shows the diskon field as it is. Only the cell at position 0 is
 * given a left margin.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.graphics.Paint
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
import java.util.Random

class AdapterProdukPromo(private val data: ArrayList<Produk>, private var context: Activity?) :
    RecyclerView.Adapter<AdapterProdukPromo.Holder>() {

    /**
     * Recomputed on every getItemCount call.
     */
    private var displayCount = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_promo, viewGroup, false)
        return Holder(view)
    }

    // Shows at most six products
    override fun getItemCount(): Int {
        displayCount = if (data.size < 6) data.size else 6
        return displayCount
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Rebuilt on each bind; throws if the adapter was constructed with a null context.
        sharePref = SharePref(context!!)
        val produk: Produk = data[position]
        val rand = Random()
        val angka = rand.nextInt(21)
        val discount: Int = Integer.valueOf(produk.harga)

        holder.tvDiscount.text = "${produk.diskon}%"
        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(Integer.valueOf(produk.harga))
        // OR keeps the view's existing paint flags and adds strike-through on top of them.
        holder.tvHarga.paintFlags = holder.tvHarga.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tvHargaDiscount.text = Helper.convertRupiah(Integer.valueOf(produk.harga_after))
        // Removes every occurrence of "Kota ", so "Kota Malang" becomes "Malang".
        holder.tvKota.text = produk.kota.replace("Kota ", "")
        Picasso.with(context)
            .load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .resize(300, 300)
            .into(holder.image)

        // The detail screen is started first, and the product is then stored through SharePref.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.setProduk(produk)
        }

        // The first cell gets new wrap-content layout params with a 40-pixel left margin. These
        // replace whatever params the layout already had.
        if (position == 0) {
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            param.setMargins(40, 0, 0, 0)
            holder.layout.layoutParams = param
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvDiscount: TextView = itemView.findViewById(R.id.tv_discount)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var tvHargaDiscount: TextView = itemView.findViewById(R.id.tv_hargaDiscount)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var tvKota: TextView = itemView.findViewById(R.id.tv_kota)
    }
}
