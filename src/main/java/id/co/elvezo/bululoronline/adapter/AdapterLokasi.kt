/*
 * Creates RecyclerView rows from the item_lokasi layout for a list of Produk, showing at most six
 * rows. Binding fetches the Produk at the position and builds a SharePref from the activity.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import java.util.ArrayList

class AdapterLokasi(
    private val data: ArrayList<Produk>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterLokasi.Holder>() {

    private var itemCount = 0
    private lateinit var sharePref: SharePref
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_lokasi,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // context!! throws NullPointerException if the adapter was given a null context.
        sharePref = SharePref(context!!)

        val dt = data[position]

    }

    // Shows at most 6 items
    override fun getItemCount(): Int {
        // Example: 10 products give 6 rows, 4 give 4, an empty list gives 0; only positions below
        // this are bound.
        itemCount = if (data.size < 6) {
            data.size
        } else {
            6
        }
        return itemCount
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: CardView = itemView.findViewById(R.id.layout)
    }

}
