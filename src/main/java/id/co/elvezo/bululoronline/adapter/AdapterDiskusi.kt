/*
 * Shows Forum entries as discussion rows inflated from item_diskusi. Each row shows the poster's
 * name, the message text, a formatted date and the avatar. Unlike the chat adapter, there is no
 * per-user layout switch; every row looks the same whoever posted it.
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

class AdapterDiskusi(
    private val data: ArrayList<Forum>,
    private val context: Activity?
) : RecyclerView.Adapter<AdapterDiskusi.Holder>() {
    private var viewType = 0
    private lateinit var sharePref: SharePref

    interface Listeners {
        fun onClicked(forum: Forum?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_diskusi, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Created on each bind; context!! throws here if the adapter was given a null activity.
        sharePref = SharePref(context!!)
        val forum = data[position]
        holder.tvNama.text = forum.nama
        holder.tvDeskripsi.text = forum.isi
        // The date is only set when created_at is present, so the helper is never called with
        // null. Otherwise tvTgl keeps the text it already had.
        if (forum.created_at != null) {
            holder.tvTgl.text = Helper.convertDateTimeFree(forum.created_at, "dd MMMM yyyy, kk:mm")
        }
        // The avatar name is appended to the customer image path. ic_profil replaces it if the
        // load fails.
        Picasso.with(context).load("http://marketplace.example/sys/images/customers/" + forum.avatar)
            .placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade()
            .into(holder.image)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Caches the four row views found once per inflated item_diskusi row.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var tvNama: TextView
        var tvDeskripsi: TextView
        var tvTgl: TextView

        init {
            image = itemView.findViewById(R.id.image)
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvDeskripsi = itemView.findViewById(R.id.tv_deskripsi)
            tvTgl = itemView.findViewById(R.id.tv_tgl)
        }
    }

}
