/*
 * Turns a list of Forum records into comment rows, each showing the author name, the text, a
 * formatted creation time and an avatar that Picasso fetches by file name from the server's
 * customer images folder. RecyclerView calls onCreateViewHolder to inflate item_komentar_berita
 * and wrap it in a Holder, then calls onBindViewHolder for each position to fill it in. The row
 * count follows the whole list.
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

class AdapterKomentarBerita(private var data: ArrayList<Forum>, private var context: Activity?) :
    RecyclerView.Adapter<AdapterKomentarBerita.Holder>() {
    private lateinit var sharePref: SharePref
    private var itemCount = 0

    interface Listeners {
        fun onClicked(a: Forum)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AdapterKomentarBerita.Holder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_komentar_berita, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterKomentarBerita.Holder, i: Int) {
        // The activity is force-unwrapped, so binding throws if the adapter was built with a null
        // context.
        val activity = context!!
        sharePref = SharePref(activity)
        val listData = data[i]
        holder.tvNama.text = listData.nama

        holder.tvDeskripsi.text = listData.isi

        // When created_at is null the date view is not touched and keeps whatever text it already
        // holds.
        if (listData.created_at != null) {
            holder.tvTgl.text =
                Helper.convertDateTimeFree(listData.created_at, "dd MMMM yyyy, kk:mm")
        }
        // The placeholder shows while the avatar loads, ic_profil replaces a failed load, and
        // noFade skips the fade-in.
        Picasso.with(activity)
            .load("http://shop.example/sys/images/customers/" + listData.avatar).placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil).noFade().into(holder.image)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image : ImageView
        var tvNama : TextView
        var tvDeskripsi : TextView
        var tvTgl : TextView

        init {
            image = itemView.findViewById(R.id.image)
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvDeskripsi = itemView.findViewById(R.id.tv_deskripsi)
            tvTgl = itemView.findViewById(R.id.tv_tgl)
        }
    }

}
