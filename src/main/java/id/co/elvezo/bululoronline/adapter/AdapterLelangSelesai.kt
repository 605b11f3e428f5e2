/*
 * Shows Lelang records as RecyclerView rows with name, product image and formatted start date, at
 * most nine rows. A tap calls StartActiviti.intent with DetailLelangSekarangActivity, then stores
 * the tapped Lelang through SharePref.setLelang.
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
import id.co.elvezo.bululoronline.activity.DetailLelangSekarangActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Lelang
import java.util.ArrayList

class AdapterLelangSelesai(
    private val data: ArrayList<Lelang>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterLelangSelesai.Holder>() {

    private var itemCount = 0
    /**
     * Reassigned on each bind from the same context; click listeners read this shared field at tap
     * time, which always comes after at least one bind, so the lateinit is set.
     */
    private lateinit var sharePref: SharePref
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_lelang_selesai,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // context!! throws NullPointerException if the adapter was given a null context.
        sharePref = SharePref(context!!)

        val dt = data[position]
        holder.tvNama.text = dt.nama
        // Appends the image name to a fixed base path; the placeholder shows while loading,
        // img_kosong shows on failure, and noFade skips the fade-in.
        Picasso.with(context).load("http://marketplace.example/sys/images/produk/" + dt.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        holder.tvTgl.text =
            Helper.convertDateWithDay(dt.mulai, "yyyy-MM-dd kk:mm:ss")

        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailLelangSekarangActivity::class.java)
            sharePref.setLelang(dt)
        }
    }

    // Shows at most 9 items
    override fun getItemCount(): Int {
        // Example: 12 items give 9, 5 give 5, none give 0. RecyclerView binds only positions below
        // this count, so data[position] stays in range.
        itemCount = if (data.size < 9) {
            data.size
        } else {
            9
        }
        return itemCount
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
    }

}
