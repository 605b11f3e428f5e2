/*
 * Shows a list of Bank entries as RecyclerView rows, each with a logo and a name, and reports
 * which row is tapped. onCreateViewHolder inflates one row per holder. onBindViewHolder fills a
 * recycled holder with the bank at its position and wires the row's click to listener.onClicked.
 * getItemCount limits positions to the size of data.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Bank

class AdapterPilihBank(
    private val data: ArrayList<Bank>,
    private var context: Activity?,
    var listener: Listeners
) : RecyclerView.Adapter<AdapterPilihBank.Holder>() {
    private var itemCount = 0
    private var sharePref: SharePref? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pilih_bank, parent, false)
        )
    }

    /**
     * The owning screen implements this callback; onClicked receives the Bank object of the tapped
     * row.
     */
    interface Listeners {
        fun onClicked(bank: Bank)
    }

    /**
     * Runs on every bind, including when a recycled holder is bound again. The click listener is
     * replaced each time, so it always refers to the bank now at this position. context must be
     * non-null here, or the !! throws.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)
        val bank = data[position]
        // the bank image is stored as a drawable resource id in text form
        Picasso.with(context).load(Integer.valueOf(bank.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.image_error)
            .noFade()
            .into(holder.img_bank)
        holder.tvNama.text = bank.bank
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                listener.onClicked(bank)
                Log.d("Test","test")
            }
        })

    }

    /**
     * Every element of data gets a row; an empty list shows none.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Finds the row's views once, when the holder is created, so each bind only sets their
     * content.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_bank : ImageView = itemView.findViewById<View>(R.id.img_bank) as ImageView
        var tvNama : TextView = itemView.findViewById<View>(R.id.tv_nama) as TextView
        var layout: LinearLayout = itemView.findViewById<View>(R.id.layout) as LinearLayout

    }
}
