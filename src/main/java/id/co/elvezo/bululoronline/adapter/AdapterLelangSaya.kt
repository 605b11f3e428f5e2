/*
 * Fills a RecyclerView with Lelang rows. Each bind sets the name, loads the product image with
 * Picasso and shows the start date with its weekday. A tap starts DetailLelangSekarangActivity and
 * then saves the tapped item through SharePref.setLelang.
 */
package id.co.elvezo.bululoronline.adapter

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
import id.co.elvezo.bululoronline.activity.DetailLelangSekarangActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Lelang

import java.util.ArrayList

/**
 * context is declared nullable, but binding and tapping dereference it with !!, so a null Activity
 * throws as soon as a row is bound.
 */
class AdapterLelangSaya(private var data: ArrayList<Lelang>, private var context: Activity?) : RecyclerView.Adapter<AdapterLelangSaya.Holder>() {

    private var itemCount= 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterLelangSaya.Holder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return Holder(layoutInflater.inflate(R.layout.item_lelang_saya, parent, false))
    }

    override fun onBindViewHolder(holder: AdapterLelangSaya.Holder, position: Int) {
        // A new SharePref replaces the field on every bind, and click listeners read the field
        // only when tapped, so a tap uses the latest instance.
        sharePref = SharePref(context!!)
        val item = data[position]
        holder.tvNama.text = item.nama
        // Only item.image varies in the request; image_loading shows while the image loads and
        // img_kosong shows if the load fails.
        Picasso.with(context).load("http://auction-images.example/sys/images/produk/${item.image}")
            .placeholder(R.drawable.image_loading).error(R.drawable.img_kosong)
            .noFade().into(holder.image)

        holder.tvTgl.text = Helper.convertDateWithDay(item.mulai, "yyyy-MM-dd kk:mm:ss")
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailLelangSekarangActivity::class.java)
            sharePref.setLelang(item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View):RecyclerView.ViewHolder(itemView){
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
    }
}
