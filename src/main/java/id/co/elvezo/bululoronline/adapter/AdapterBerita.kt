/*
 * Lists Berita items in a RecyclerView as item_berita rows, showing at most ten. Each bind fills
 * the title, body text, comment count, date and image from data[position]. Tapping a row passes
 * the item to SharePref.setBerita and then starts DetailBeritaActivity through StartActiviti.
 * Views are found once per Holder and reused for every position that holder is bound to.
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
import id.co.elvezo.bululoronline.activity.DetailBeritaActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Berita

class AdapterBerita(private var data:ArrayList<Berita>, private var context: Activity?): RecyclerView.Adapter<AdapterBerita.Holder>() {
    private var itemCount: Int = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_berita, viewGroup, false))
    }

    inner class Holder(itemView:View): RecyclerView.ViewHolder(itemView){
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var image: ImageView = itemView.findViewById(R.id.image)
        var tvJmlKomen: TextView = itemView.findViewById(R.id.tv_jumlahKomen)
        var tvJlmLike: TextView = itemView.findViewById(R.id.tv_jumlahLike)
        var tvJudul: TextView = itemView.findViewById(R.id.tv_judul)
        var tvDeskripsi: TextView = itemView.findViewById(R.id.tv_deskripsi)
        var tvSumber: TextView = itemView.findViewById(R.id.tv_sumber)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
    }

    /**
     * A new SharePref is built on every bind. The click lambda reads the sharePref field at tap
     * time, so it uses the instance from the most recent bind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)

        val a = data[position]

        // judul and isi are written together, and only when isi is non-null. A null isi leaves
        // both TextViews untouched.
        if (a.isi != null){
            holder.tvJudul.text = a.judul
            holder.tvDeskripsi.text = a.isi
        }
        holder.tvJmlKomen.text = "${a.jumlah_komentar}"

        Picasso.with(context)
            .load("http://app.example/sys/images/berita/${a.image}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.product)
            .noFade()
            .into(holder.image)

        // The whole row is the tap target. The item is handed to SharePref before the detail
        // screen is started.
        holder.layout.setOnClickListener{
            sharePref.setBerita(a)
            StartActiviti.intent(context,DetailBeritaActivity::class.java)
        }

        // A null created_at leaves the date TextView untouched. Otherwise the date is formatted by
        // Helper.convertDateTimeFree with the given pattern.
        if (a.created_at != null) {
            holder.tvTgl.text = Helper.convertDateTimeFree(a.created_at, "dd MMMM yyyy, kk:mm")
        }
    }

    /**
     * Caps the row count at ten. For example, 25 items give 10 rows and 4 items give 4, so
     * positions from 10 up are never bound. itemCount only keeps the last value returned.
     */
    override fun getItemCount(): Int {
        itemCount = if (data.size < 10){
            data.size
        }else{
            10
        }
        return itemCount
    }
}
