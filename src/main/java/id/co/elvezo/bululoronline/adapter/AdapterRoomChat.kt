/*
 * Lists chat rooms in a RecyclerView, one row per Forum, and describes each row by the first entry
 * of its penerima_pesan list. A row shows that entry's nama, the Forum's isi as a preview and
 * created_at passed to Helper.convertDateTimeFree with the pattern "MMM dd". The avatar is loaded
 * with Picasso from a fixed customers folder, with ic_profil as the fallback. Tapping a row starts
 * ChatPenjualActivity and stores a Produk built from that first recipient in SharePref, which is
 * the only row data the click passes on.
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
import id.co.elvezo.bululoronline.activity.ChatPenjualActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Produk

class AdapterRoomChat(private var data: ArrayList<Forum>, private var context: Activity?) : RecyclerView.Adapter<AdapterRoomChat.Holder>() {
    private var selectedIndex: Int = 0
    private lateinit var sharePref: SharePref

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var image: ImageView = itemView.findViewById(com.mukesh.R.id.image)

        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvDeskripsi: TextView = itemView.findViewById(R.id.tv_deskripsi)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AdapterRoomChat.Holder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_room_chat, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: AdapterRoomChat.Holder, position: Int) {
        sharePref = SharePref(context!!)
        val rowItem = data[position]
        val ctx = context

        // Every row indexes penerima_pesan[0], so a Forum with an empty recipient list throws
        // IndexOutOfBoundsException during bind.
        holder.tvNama.text = rowItem.penerima_pesan[0].nama
        holder.tvDeskripsi.text = rowItem.isi
        holder.tvTgl.text = Helper.convertDateTimeFree(rowItem.created_at, "MMM dd")
        Picasso.with(ctx)
            .load("http://shop.example/sys/images/customers/" + rowItem.penerima_pesan[0].avatar)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil)
            .noFade()
            .into(holder.image)

        // The Produk's seller fields id_user, nama_toko and avatar_toko carry the other chat
        // party. The sharePref here is the field set by the latest bind of any row, and every bind
        // builds it from the same context.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, ChatPenjualActivity::class.java)
            val produk = Produk()
            produk.id_user = rowItem.penerima_pesan[0].id
            produk.nama_toko = rowItem.penerima_pesan[0].nama
            produk.avatar_toko = rowItem.penerima_pesan[0].avatar
            sharePref.setProduk(produk)

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Callback contract that takes the clicked Forum; rows in this adapter handle their own clicks
     * instead.
     */
    interface Listeners {
        fun onClicked(forum: Forum)
    }
}
