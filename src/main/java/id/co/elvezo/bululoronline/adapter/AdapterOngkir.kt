/*
 * Shows shipping-cost options as display-only rows in item_ongkir, with no click handling. Each
 * row gets a label made of the courier and service type, and a price line with the delivery time
 * appended.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Ongkir

class AdapterOngkir(private var data: ArrayList<Ongkir>,
                    private var context: Activity?)
    : RecyclerView.Adapter<AdapterOngkir.Holder>() {

    private var spareInt:Int = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ongkir, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Throws if context is null when a row binds.
        sharePref = SharePref(context!!)
        // This local shadows the data field, so below, data means the single Ongkir at position i.
        val data = data[i]

        holder.label.text = "${data.kurir.toUpperCase()} ${data.jenis}"
        // replace is case-sensitive and strips only uppercase HARI; for example, durasi "3HARI"
        // ends the text with "(3 hari kerja)" after the converted price.
        holder.harga.text = "${Helper.convertRupiah(data.harga)} (${data.durasi.replace("HARI","")} hari kerja)"

    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var label: TextView = itemView.findViewById(R.id.tv_jenis)
        var harga: TextView = itemView.findViewById(R.id.tv_harga)

    }
}
