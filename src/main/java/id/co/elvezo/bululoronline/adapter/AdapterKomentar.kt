/*
 * Binds forum comments to rows showing the commenter's name, the comment text, a formatted
 * creation time and an avatar loaded from the server's customer image folder, with ic_profil shown
 * when the load fails. Every entry in the list gets a row, and the rows carry no click handling.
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

class AdapterKomentar(
    private var data: ArrayList<Forum>,
    private var context: Activity?
) :RecyclerView.Adapter<AdapterKomentar.Holder>(){

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val listArticleSearch = layoutInflater.inflate(R.layout.item_komentar, viewGroup, false)
        return Holder(listArticleSearch)
    }

    private lateinit var sharePref :SharePref
    override fun onBindViewHolder(holder: Holder, position: Int){
        // Each bind builds a fresh SharePref from the activity, and a null activity fails at the
        // non-null assertion.
        sharePref = SharePref(context!!)


        val forum = data[position]
        holder.tvNama.text = forum.nama
        holder.tvDeskripsi.text = forum.isi
        // The time is formatted through Helper.convertDateTimeFree with the given pattern only
        // when created_at is set. Otherwise the date view is not written during this bind.
        if (forum.created_at != null) {
            holder.tvTgl.text = Helper.convertDateTimeFree(
                forum.created_at,
                "dd MMMM yyyy, kk:mm"
            )
        }
        Picasso.with(context).load("http://shop-server.example/sys/images/customers/"+forum.avatar).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(holder.image)
 
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Declares a callback that receives a Forum entry.
     */
    interface Listeners {
        fun onClicked(forum: Forum)
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvDeskripsi: TextView = itemView.findViewById(R.id.tv_deskripsi)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
    }
}
