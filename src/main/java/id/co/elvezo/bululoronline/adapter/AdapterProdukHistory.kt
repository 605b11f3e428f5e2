/*
 * Shows at most five product images from a history list as clickable cards. On each bind, Picasso
 * loads the image from a fixed base path joined to the result of Helper.splitText(produk.image).
 * It shows a loading drawable meanwhile and a product drawable on failure. Tapping a card calls
 * Toasti.pengembangan with the activity.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Produk

class AdapterProdukHistory(private var data: ArrayList<Produk>,
                           internal var context: Activity) : androidx.recyclerview.widget.RecyclerView.Adapter<AdapterProdukHistory.HolderGambar>() {
    private var displayCount = 0
    private var sharePref: SharePref? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterProdukHistory.HolderGambar {
        return HolderGambar(LayoutInflater.from(parent.context).inflate(R.layout.item_produk_history, parent, false))
    }

    /**
     * Positions past the fifth are never bound, because getItemCount caps the count.
     */
    override fun onBindViewHolder(holder: AdapterProdukHistory.HolderGambar, position: Int) {
        val produk = data[position]
        sharePref = SharePref(context)
        // noFade makes the loaded image replace the placeholder at once, with no fade-in.
        Picasso.with(context).load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.product)
                .noFade()
                .into(holder.img)

        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                Toasti.pengembangan(context)
                Produk()
            }
        })
    }

    /**
     * Caps the row count at five. A list of 3 shows 3 rows; a list of 8 shows only its first 5,
     * because positions run from 0 to the returned count minus one.
     */
    override fun getItemCount(): Int {
        displayCount = if (data.size <= 5) data.size else 5
        return displayCount
    }

    inner class HolderGambar(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        internal var img: ImageView = view.findViewById(R.id.img)
        internal var layout: androidx.cardview.widget.CardView = view.findViewById(R.id.layout)

    }
}
