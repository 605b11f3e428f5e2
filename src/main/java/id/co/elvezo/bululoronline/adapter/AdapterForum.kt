/*
 * Renders a forum feed where each row shows the post's author, avatar, date and HTML body, a
 * preview of the first comment when there is one, and the signed-in user's avatar beside the
 * comment entry. On each bind, the Forum at that position is copied into the Holder's views. The
 * comment button, the read-more button and the all-comments label all call the same
 * Listeners.onClicked with that row's Forum, which leaves the host to decide what to open. A
 * SharePref built from the Activity supplies the stored User, so binding throws
 * NullPointerException when context is null.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.User

import java.util.ArrayList

import org.sufficientlysecure.htmltextview.HtmlResImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class AdapterForum(private var data: ArrayList<Forum>, private var context: Activity?, private var listener: Listeners) : RecyclerView.Adapter<AdapterForum.Holder>() {

    private var displayCount = 0
    private lateinit var sharePref : SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterForum.Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_forum,viewGroup,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterForum.Holder, position: Int) {
        // Rebuilt on every bind because it wraps the Activity, which is only checked here.
        sharePref = SharePref(context ?: throw NullPointerException())
        val forum = data[position]

        // Writes each post's loaded comment count to the debug log under the tag "Size".
        Log.d("Size","size : " + forum.komentar.size)
        // The preview uses only the first comment, and tvSemuaKomen shows jumlah_komentar rather
        // than komentar.size. Views are hidden again when this is false, so a recycled row does
        // not keep the previous post's comment.
        if(forum.komentar.size  >= 1){
            holder.divComment.visibility = View.VISIBLE
            holder.tvSemuaKomen.visibility = View.VISIBLE
            holder.tvSemuaKomen.text = "Semua ${forum.jumlah_komentar} Komentar"
            holder.tvNamaKomen.text = forum.komentar.get(0).nama
            val created_at = forum.komentar.get(0).created_at
            holder.tvTglKomen.text = Helper.convertDateTimeFree(created_at, "dd MMMM yyyy, kk:mm")
            holder.tvDeskripsiKomen.text = forum.komentar.get(0).isi
            Picasso.with(context).load("http://market.example/sys/images/customers/" + forum.komentar.get(0).avatar).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(holder.imageKomen)

            holder.tvSemuaKomen.setOnClickListener { listener.onClicked(forum) }
        } else {
            holder.divComment.visibility = View.GONE
            holder.tvSemuaKomen.visibility = View.GONE
        }
        // The length is measured on the raw isi string, HTML tags included, so a 300-character
        // body with markup shows the button.
        if(forum.isi.length >= 250){ holder.btnSelengkapnya.visibility = View.VISIBLE }
        holder.tvNama.text = forum.nama
        holder.tvDeskripsi.text = forum.isi
        // Renders isi as HTML with HtmlResImageGetter handling embedded images. This replaces the
        // plain text assigned on the line before.
        holder.tvDeskripsi.setHtml(forum.isi, HtmlResImageGetter(holder.tvDeskripsi))
        // A null created_at leaves the date view unwritten.
        if(forum.created_at!=null){
            holder.tvTgl.text = Helper.convertDateTimeFree(forum.created_at, "dd MMMM yyyy, kk:mm")
        }
        Picasso.with(context).load("http://market.example/sys/images/customers/" + forum.avatar).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(holder.image)

        // When no user is stored, a fresh User() is kept and its avatar field builds the URL. A
        // failed load then falls back to ic_profil.
        var user = User()
        if(sharePref.getUser()!=null){
            user = sharePref.getUser() ?: throw NullPointerException()
        }
        Picasso.with(context).load("http://market.example/sys/images/customers/" + user.avatar).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(holder.imgUser)

        // Both buttons report the same Forum, so the listener cannot tell which of them was
        // tapped.
        holder.btnKomen.setOnClickListener { listener.onClicked(forum) }
        holder.btnSelengkapnya.setOnClickListener { listener.onClicked(forum) }

    }

    /**
     * Unlike the discussion preview, every post in data is shown.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up every row view once per inflated layout. tvDeskripsi is typed as HtmlTextView so
     * that setHtml can be called on it.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var image: ImageView = itemView.findViewById<ImageView>(R.id.image)
        var divComment: LinearLayout = itemView.findViewById<LinearLayout>(R.id.div_comment)
        var btnKomen: LinearLayout = itemView.findViewById<LinearLayout>(R.id.btn_komen)
        var imgUser: ImageView = itemView.findViewById<ImageView>(R.id.img_user)
        var tvNama: TextView = itemView.findViewById<TextView>(R.id.tv_nama)
        var tvSemuaKomen: TextView = itemView.findViewById<TextView>(R.id.tv_semuaKomen)
        var tvTgl: TextView = itemView.findViewById<TextView>(R.id.tv_tgl)
        var imageKomen: ImageView = itemView.findViewById<ImageView>(R.id.image_komen)
        var tvNamaKomen: TextView = itemView.findViewById<TextView>(R.id.tv_namaKomen)
        var tvDeskripsiKomen: TextView = itemView.findViewById<TextView>(R.id.tv_deskripsiKomen)
        var tvTglKomen: TextView = itemView.findViewById<TextView>(R.id.tv_tglKomen)
        var btnSelengkapnya: LinearLayout = itemView.findViewById<LinearLayout>(R.id.btn_selengkapnya)
        var tvDeskripsi: HtmlTextView = itemView.findViewById<HtmlTextView>(R.id.tv_deskripsi)
    }

    /**
     * Callback shared by the comment button, the read-more button and the all-comments label.
     */
    interface Listeners{
        fun onClicked(forum: Forum)
    }
}
