/*
 * Shows up to two Feedback entries in a RecyclerView using the item_ulasan layout. Binding
 * converts created_at from "yyyy-MM-dd hh:mm:ss" to "dd MMMM yyyy" through
 * Helper.convertDateTimeFree. It then copies nama and feedback into the holder's text views.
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

class AdapterArtikelHobi(
    private val data: ArrayList<Feedback>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterArtikelHobi.Holder>() {

    private var itemCount = 0
    private var sharePref: SharePref? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ulasan, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        sharePref = SharePref(context!!)
        val model = data[position]

        // Only the date is kept: the output pattern drops the time of day and gives the day, the
        // full month name and the year.
        holder.tvTgl.text = "${Helper.convertDateTimeFree(model.created_at,"yyyy-MM-dd hh:mm:ss","dd MMMM yyyy")}"
        holder.tvNamaToko.text = model.nama
        holder.deskripsi.text = "${model.feedback}"

    }

    override fun getItemCount(): Int {
        // Caps the list at two rows: an empty list shows none, one entry shows one, and five
        // entries show only the first two.
        itemCount = if (data.size < 2){
            data.size
        }else{
            2
        }
        return itemCount
    }

    /**
     * The holder looks up its views once when it is created, so binding only has to set text.
     */
    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){

        var layout: CardView
        var tvTgl: TextView
        var tvNamaToko: TextView
        var deskripsi: TextView
        var rating: AppCompatRatingBar

        init {
            layout = itemView.findViewById(R.id.layout)
            tvTgl = itemView.findViewById(R.id.tv_tgl)
            tvNamaToko = itemView.findViewById(R.id.tv_nama)
            deskripsi = itemView.findViewById(R.id.tv_ulasan)
            rating = itemView.findViewById(R.id.rating)
        }

    }
}
