/*
 * Binds product discussion posts into a short preview list: each row shows the author name, the
 * text, an optional formatted date and an avatar loaded with Picasso from the customer image
 * folder. If the avatar fails to load, the profile icon is shown instead.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum

import java.util.ArrayList

class AdapterDiskusiProduk(private var data: ArrayList<Forum>, private var context: Activity?) : RecyclerView.Adapter<AdapterDiskusiProduk.Holder>() {

    private var displayCount = 0
    private lateinit var sharePref : SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterDiskusiProduk.Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_diskusi_produk,viewGroup,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterDiskusiProduk.Holder, position: Int) {
        // A SharePref is built from the Activity on every bind, so binding throws
        // NullPointerException when context is null.
        sharePref = SharePref(context ?: throw NullPointerException())
        val forum = data[position]
        holder.tvNama.text = forum.nama
        holder.tvDeskripsi.text = forum.isi
        // When created_at is null, the date view is not written for this row.
        if(forum.created_at != null){
            holder.tvTgl.text = Helper.convertDateTimeFree(forum.created_at, "dd MMMM yyyy, kk:mm")
        }
        Picasso.with(context).load("http://market.example/sys/images/customers/" + forum.avatar).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(holder.image)
    }

    // Only the first two discussions are shown
    override fun getItemCount(): Int {
        displayCount = 2
        // Caps the count at two. For example, 5 posts give 2 rows, 1 post gives 1 row and an empty
        // list gives 0, so the extra entries in data are never bound.
        displayCount = if(data.size <= 2)
            data.size
        else
            2
        return displayCount
    }

    /**
     * Looks up the four row views once per inflated layout, so binding only sets their content.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var image: ImageView = itemView.findViewById<ImageView>(R.id.image)
        var tvNama: TextView = itemView.findViewById<TextView>(R.id.tv_nama)
        var tvDeskripsi: TextView = itemView.findViewById<TextView>(R.id.tv_deskripsi)
        var tvTgl: TextView = itemView.findViewById<TextView>(R.id.tv_tgl)
    }

    /**
     * Callback type that receives the Forum of a tapped row.
     */
    interface Listeners{
        fun onClicked(forum: Forum)
    }
}
