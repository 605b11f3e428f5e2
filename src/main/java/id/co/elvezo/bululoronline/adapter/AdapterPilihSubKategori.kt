/*
 * Shows the sub-categories of one Kategori as plain rows with only a name. It is the nested
 * adapter that AdapterPilihKategori creates for each category row. These rows set no click
 * handling of their own.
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
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Kategori

class AdapterPilihSubKategori(
    private val data: ArrayList<Kategori>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterPilihSubKategori.Holder>() {
    private var itemCount = 0
    private var sharePref: SharePref? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pilih_subkategori, parent, false)
        )
    }


    /**
     * The !! throws if this adapter was built with a null context; AdapterPilihKategori passes its
     * own context on.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)
        val kategori = data[position]
        holder.tvNama.text = kategori.nama

    }

    /**
     * The row count follows the sub list exactly; a category with an empty sub list shows no rows.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama : TextView = itemView.findViewById<View>(R.id.tv_nama) as TextView
        var layout: LinearLayout = itemView.findViewById<View>(R.id.layout) as LinearLayout

    }
}
