/*
 * Shows feedback entries as review rows with a formatted date, the reviewer name and the feedback
 * text. RecyclerView inflates item_ulasan through onCreateViewHolder and fills rows in
 * onBindViewHolder. getItemCount limits the list to at most its first two entries, so only
 * positions 0 and 1 are ever bound, whatever the list size.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Feedback

class AdapterUlasan(
    private val data: ArrayList<Feedback>,
    private val context: Activity?
) : RecyclerView.Adapter<AdapterUlasan.Holder>() {
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: CardView = itemView.findViewById<CardView>(R.id.layout)
        var tvTgl: TextView = itemView.findViewById<TextView>(R.id.tv_tgl)
        var tvNamaToko: TextView = itemView.findViewById<TextView>(R.id.tv_nama)
        var deskripsi: TextView = itemView.findViewById<TextView>(R.id.tv_ulasan)
        var rating: AppCompatRatingBar = itemView.findViewById<AppCompatRatingBar>(R.id.rating)
    }

    private var sharePref: SharePref? = null
    private var visibleCount = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ulasan, viewGroup, false))
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Same rule as elsewhere: a null Activity makes every bind throw NullPointerException.
        context ?: throw NullPointerException()
        sharePref = SharePref(context)
        val item = data[i]
        // created_at is parsed with the full date-time pattern and only the date part is kept. For
        // example, "2021-03-05 10:15:00" reads like "05 March 2021".
        holder.tvTgl.text = "${Helper.convertDateTimeFree(item.created_at, "yyyy-MM-dd hh:mm:ss", "dd MMMM yyyy")}"
        holder.tvNamaToko.text = item.nama
        // A null feedback value would appear as the literal text "null" because of the string
        // template.
        holder.deskripsi.text = "${item.feedback}"
    }

    override fun getItemCount(): Int {
        // The count is capped at two and recomputed on each call. A list of 5 gives 2, a list of 1
        // gives 1, and an empty list gives 0. visibleCount only caches this result.
        visibleCount = if (data.size<2){data.size}else{2}
        return visibleCount
    }
}
