/*
 * Lists Berita items in a RecyclerView as item_berita rows, showing at most three. Holder finds
 * the layout, image and text views once. onBindViewHolder then fills the title, body, comment
 * count, date and image from data[position]. Tapping a row stores the item through
 * SharePref.setBerita and starts DetailBeritaActivity via StartActiviti.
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

class AdapterBeritaLimit(private var data:ArrayList<Berita>, private var context: Activity?): RecyclerView.Adapter<AdapterBeritaLimit.Holder>() {
    private var itemCount: Int = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_berita, viewGroup, false))
    }

    inner class Holder(itemView:View): RecyclerView.ViewHolder(itemView){
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var image: ImageView = itemView.findViewById(R.id.image)
        var tvJmlKomen: TextView = itemView.findViewById(R.id.tv_jumlahKomen)
        var tvJmlLike: TextView = itemView.findViewById(R.id.tv_jumlahLike)
        var tvJudul: TextView = itemView.findViewById(R.id.tv_judul)
        var tvDeskripsi: TextView = itemView.findViewById(R.id.tv_deskripsi)
        var tvSumber: TextView = itemView.findViewById(R.id.tv_sumber)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
    }

    /**
     * SharePref is rebuilt on each bind. The click handler reads the field when tapped, not when
     * bound.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)

        val a = data[position]

        // Title and body are set only when isi is non-null. A null isi leaves both TextViews as
        // they were.
        if (a.isi != null){
            holder.tvJudul.text = a.judul
            holder.tvDeskripsi.text = a.isi
        }
        holder.tvJmlKomen.text = "${a.jumlah_komentar}"

        // The image URL ends with the item's image field. Picasso shows image_loading while
        // loading and product if the load fails, with no fade-in.
        Picasso.with(context)
            .load("http://app.example/sys/images/berita/${a.image}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.product)
            .noFade()
            .into(holder.image)

        // Tapping anywhere on the row layout saves this item first and then opens the detail
        // screen.
        holder.layout.setOnClickListener{
            sharePref.setBerita(a)
            StartActiviti.intent(context,DetailBeritaActivity::class.java)
        }

        // The date is written only when created_at is present. Formatting is delegated to Helper.
        if (a.created_at != null) {
            holder.tvTgl.text = Helper.convertDateTimeFree(a.created_at, "dd MMMM yyyy, kk:mm")
        }
    }

    /**
     * Caps the row count at three. For example, 8 items give 3 rows and 2 items give 2, so only
     * data[0] to data[2] are ever bound. itemCount just records the result.
     */
    override fun getItemCount(): Int {
        itemCount = if (data.size < 3){
            data.size
        }else{
            3
        }
        return itemCount
    }
}
