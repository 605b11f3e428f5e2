/*
 * Binds a list of Tracking records to RecyclerView rows, each showing the manifest date and time
 * as one label ending in "WIB", plus the manifest description. RecyclerView calls
 * onCreateViewHolder to inflate item_tracking rows and onBindViewHolder to fill one row per
 * position. getItemCount reports the full list size, so every record gets a row.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Tracking

class AdapterTracking(private val data: ArrayList<Tracking>, private val context: Activity?) : RecyclerView.Adapter<AdapterTracking.Holder>() {
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTgl: TextView = itemView.findViewById<TextView>(R.id.tv_tgl)
        var status: TextView = itemView.findViewById<TextView>(R.id.tv_status)
    }

    private var sharePref: SharePref? = null
    private var visibleCount = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_tracking, viewGroup, false))
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Binding needs a non-null Activity. With a null context, every bind throws
        // NullPointerException before any text is set.
        context ?: throw NullPointerException()
        sharePref = SharePref(context)
        val item = data[i]
        // manifest_date is parsed as yyyy-MM-dd and rewritten with the month spelled out, so
        // "2021-03-05" reads like "05 March 2021".
        val tgl = Helper.convertDateTimeFree(item.manifest_date, "yyyy-MM-dd", "dd MMMM yyyy")
        // Reparses the time from 24-hour "HH" into 24-hour "kk" form. For example, "08:30" stays
        // "08:30", and midnight shows as "24:00".
        val jam = Helper.convertDateTimeFree(item.manifest_time, "HH:mm", "kk:mm")
        // The combined label reads like "05 March 2021, 08:30 WIB".
        val tanggal = "$tgl, $jam WIB"
        holder.tvTgl.text = tanggal
        // A string template renders a null value as the text "null".
        holder.status.text = "${item.manifest_description}"

    }

    override fun getItemCount(): Int {
        return data.size
    }

}
