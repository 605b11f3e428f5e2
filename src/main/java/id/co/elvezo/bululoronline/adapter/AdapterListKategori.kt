/*
 * Shows every Kategori as a RecyclerView row with name and image. A tap calls StartActiviti.intent
 * with ListProdukByKatActivity, then saves the tapped Kategori through
 * SharePref.setListSubKategori.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.ListProdukByKatActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Kategori
import java.util.ArrayList

class AdapterListKategori(
    private val data: ArrayList<Kategori>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterListKategori.Holder>() {

    private var itemCount = 0
    /**
     * Assigned in each bind before that row's listener exists, so the click handler never reads it
     * uninitialized.
     */
    private lateinit var sharePref: SharePref
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_list_kategori,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // A fresh SharePref is built per bind; context!! throws NullPointerException when the
        // adapter was created with a null context.
        sharePref = SharePref(context!!)

        val dt = data[position]

        holder.tvNama.text = dt.nama

        Picasso.with(context).load("http://marketplace.example/sys/images/kategori/" + dt.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // The listener captures dt, and a recycled row gets a new listener on rebind, so a tap
        // always saves the item currently shown in that row.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, ListProdukByKatActivity::class.java)
            sharePref.setListSubKategori(dt)
        }

    }

    /**
     * No cap: every item gets a row, and an empty list shows none.
     */
    override fun getItemCount(): Int {
        return data.size
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
    }

}
