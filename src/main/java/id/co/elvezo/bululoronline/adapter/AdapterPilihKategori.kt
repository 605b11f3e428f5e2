/*
 * Shows a list of Kategori as expandable rows, each with a name and a nested list of its
 * sub-categories. Tapping a row toggles the sub-category block between visible and gone. On every
 * bind, the nested RecyclerView gets its own vertical layout manager and an
 * AdapterPilihSubKategori over kategori.sub. Whether a row is open is kept only in the holder's
 * view, not in data.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Kategori

class AdapterPilihKategori(
    private val data: ArrayList<Kategori>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterPilihKategori.Holder>() {
    private var itemCount = 0
    private var sharePref: SharePref? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pilih_kategori, parent, false)
        )
    }


    /**
     * context must be non-null when a row is bound, or the !! throws.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)
        val kategori = data[position]
        holder.tvNama.text = kategori.nama
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Only VISIBLE counts as open, so a block that starts out INVISIBLE or GONE opens
                // on the first tap.
                if (holder.divSubKat.visibility == View.VISIBLE){
                    holder.divSubKat.visibility = View.GONE
                }else{
                    holder.divSubKat.visibility = View.VISIBLE
                }

            }
        })
        Log.d("Test",kategori.sub.size.toString())
        // A new layout manager and adapter replace the old ones on each bind. This way a recycled
        // holder lists the sub-categories of its new row instead of the previous one.
        holder.rv.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        holder.rv.adapter = AdapterPilihSubKategori(kategori.sub, context)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama : TextView = itemView.findViewById<View>(R.id.tv_nama) as TextView
        var divSubKat: LinearLayout = itemView.findViewById<View>(R.id.div_subKat) as LinearLayout
        var layout: LinearLayout = itemView.findViewById<View>(R.id.layout) as LinearLayout
        /**
         * The nested list inside divSubKat, filled with the current category's sub entries.
         */
        var rv: RecyclerView = itemView.findViewById<View>(R.id.rv) as RecyclerView

    }
}
