/*
 * Lists feedback entries as cards, each with a date, name, feedback text, a star rating and a
 * product image fetched over the network with Picasso. RecyclerView inflates item_ulasan_saya in
 * onCreateViewHolder and fills one card per position in onBindViewHolder. getItemCount caps the
 * visible cards at two, so only the first two entries of the list are ever shown.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Feedback

class AdapterUlasanSaya(private val data: ArrayList<Feedback>, private val context: Activity?) : RecyclerView.Adapter<AdapterUlasanSaya.Holder>() {

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: CardView = itemView.findViewById<CardView>(R.id.layout)
        var tvTgl: TextView = itemView.findViewById<TextView>(R.id.tv_tgl)
        var tvNama: TextView = itemView.findViewById<TextView>(R.id.tv_nama)
        var deskripsi: TextView = itemView.findViewById<TextView>(R.id.tv_ulasan)
        var rating: AppCompatRatingBar = itemView.findViewById<AppCompatRatingBar>(R.id.rating)
        var image: ImageView = itemView.findViewById<ImageView>(R.id.image)

    }

    private var sharePref: SharePref? = null
    private var visibleCount = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ulasan_saya, viewGroup, false))
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Binding needs the Activity both here and for Picasso below. A null context throws
        // NullPointerException on every bind.
        context ?: throw NullPointerException()
        sharePref = SharePref(context)
        val item = data[i]
        // Only the date of created_at is kept. For example, "2021-03-05 10:15:00" reads like "05
        // March 2021".
        holder.tvTgl.text = "${Helper.convertDateTimeFree(item.created_at, "yyyy-MM-dd hh:mm:ss", "dd MMMM yyyy")}"
        holder.tvNama.text = item.nama
        holder.deskripsi.text = "${item.feedback}"
        // The rating is converted to Float because the rating bar takes fractional values.
        holder.rating.rating = item.rating.toFloat()
        // The image URL is a fixed base path plus the part of item.image returned by
        // Helper.splitText. image_loading shows while loading, img_kosong shows on failure, and
        // noFade skips the fade-in. into() on a recycled ImageView replaces any earlier request
        // for it.
        Picasso.with(context).load("http://images-host.example/sys/images/produk/" + Helper.splitText(item.image)).placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade().into(holder.image)

    }

    override fun getItemCount(): Int {
        // Same cap as the count rule above: at most two cards. For example, 3 entries show 2, and
        // 0 entries show none.
        visibleCount = if (data.size<2){data.size}else{2}
        return visibleCount
    }
}
