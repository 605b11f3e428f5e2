/*
 * Shows at most six products as flash-sale cards. Each card shows the name, the original price
 * struck through, the price after discount, the discount percentage and an image fetched by
 * Picasso. Tapping a card stores the product in SharePref and opens the detail screen.
 * getItemCount caps the count, so only data[0] to data[5] ever reach onBindViewHolder.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailProdukActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

import java.util.ArrayList
import java.util.Random

class AdapterProdukFlash(private val data: ArrayList<Produk>, private var context: Activity?) : RecyclerView.Adapter<AdapterProdukFlash.Holder>() {
    private var itemCount = 0
    private lateinit var sharePref: SharePref

    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_flash, viewGroup, false)
        return Holder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: Holder, i: Int) {
        // A new SharePref is built on every bind from the nullable Activity, and the !! throws if
        // the adapter was given a null context.
        sharePref = SharePref(context!!)
        val produk: Produk = data[i]
        val diskon: Int = Random().nextInt(21)
        val harga: Int = Integer.valueOf((produk.harga))

        // Both price lines read produk.harga and produk.harga_after, so the shown percentage comes
        // from produk.diskon alone.
        holder.tvDiskon.text = produk.diskon.toString() + "%"
        holder.tvhargaDiscount.text = Helper.convertRupiah(produk.harga)
        // OR-ing the flag adds the strike-through and keeps the paint flags already set. Recycled
        // holders that already carry it are unaffected.
        holder.tvhargaDiscount.paintFlags = holder.tvhargaDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(produk.harga_after)

        val image = produk.image
        // Helper.splitText(image) supplies the file name appended to the image path. image_loading
        // shows while loading, img_kosong shows on failure, and the bitmap is decoded at 300x300.
        Picasso.with(context)
                .load("http://shop.example/sys/images/produk/" + Helper.splitText(image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .noFade()
                .resize(300, 300)
                .into(holder.image)

        // The lambda captures this bind's produk, so a recycled holder always opens the item it
        // was last bound to.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailProdukActivity::class.java)
            sharePref.produk = produk
        }
    }

    override fun getItemCount(): Int {
        // For example, 4 products give 4 cards and 10 products give 6. The result is also kept in
        // the itemCount field.
        itemCount = if (data.size < 6) {
            data.size
        } else {
            6
        }

        return itemCount
    }

    inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
        var layout: LinearLayout = v.findViewById(R.id.layout)
        var tvNama: TextView = v.findViewById(R.id.tv_nama)
        var tvHarga: TextView = v.findViewById(R.id.tv_harga)
        var tvDiskon: TextView = v.findViewById(R.id.tv_discount)
        var image: ImageView = v.findViewById(R.id.img_produk)
        var tvhargaDiscount: TextView = v.findViewById(R.id.tv_hargaDisount)
    }
}
