/*
 * Shows Kategori entries as RecyclerView rows with name and image, limited to the first eight
 * entries. Tapping a row calls StartActiviti.intent with ListProdukByKatActivity and then saves
 * the tapped Kategori through SharePref.setListSubKategori, the same flow and row layout as the
 * full category list.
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

class AdapterListSubKategori(
    private val data: ArrayList<Kategori>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterListSubKategori.Holder>() {

    private var itemCount = 0
    private lateinit var sharePref: SharePref
    /**
     * Inflates item_list_kategori, so Holder looks up the same view ids as the full category list.
     */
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

        // context!! throws NullPointerException if the adapter was given a null context; the
        // SharePref is rebuilt on each bind.
        sharePref = SharePref(context!!)

        val dt = data[position]

        holder.tvNama.text = dt.nama

        // The image name is joined to the kategori base path; the placeholder shows while loading
        // and img_kosong on failure.
        Picasso.with(context).load("http://marketplace.example/sys/images/kategori/" + dt.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, ListProdukByKatActivity::class.java)
            sharePref.setListSubKategori(dt)
        }

    }

    // Shows at most 8 items
    override fun getItemCount(): Int {
        // Example: 20 subcategories give 8 rows, 3 give 3. Entries past index 7 are never bound,
        // so they cannot be tapped.
        itemCount = if (data.size < 8) {
            data.size
        } else {
            8
        }
        return itemCount
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
    }

}
