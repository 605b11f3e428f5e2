/*
 * Shows Forum messages as chat rows inflated from item_chat_penjual. The message text is written
 * into two bubbles, and only one is shown, depending on whether the sender equals the SharePref
 * id. A message whose list_produk is non-empty also shows a product card for the first product
 * only. Each bind sets every view's text and visibility, so a recycled holder carries nothing over
 * from its previous row.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum

import java.util.ArrayList

class AdapterChatPenjual(
    private val data: ArrayList<Forum>,
    private val context: Activity?
) : RecyclerView.Adapter<AdapterChatPenjual.Holder>() {
    private var viewType = 0
    /**
     * Assigned at the start of each bind; reading it before the first onBindViewHolder would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharePref: SharePref

    interface Listeners {
        fun onClicked(forum: Forum?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_chat_penjual, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // context!! throws if the adapter was built with a null activity.
        sharePref = SharePref(context!!)
        val forum = data[position]
        holder.tvIsi1.text = forum.isi
        holder.tvIsi2.text = forum.isi
        // The send time is formatted by Helper.convertDateTimeFree with the "kk:mm" pattern.
        holder.tvJam.text = Helper.convertDateTimeFree(forum.created_at, "kk:mm")
        val pengirim = forum.pengirim
        // A message whose pengirim matches the stored id uses the div_thisUser bubble; every other
        // sender uses div_otherUser.
        if (pengirim == sharePref.id) {
            holder.otherUser.visibility = View.GONE
            holder.thisUser.visibility = View.VISIBLE
        } else {
            holder.otherUser.visibility = View.VISIBLE
            holder.thisUser.visibility = View.GONE
        }

        // Only index 0 is read, so extra products in list_produk are ignored. The else branch
        // hides the card, so a recycled row does not show a previous message's product.
        if (forum.list_produk.size != 0) {
            val produk = forum.list_produk[0]
            holder.harga.text = Helper.convertRupiah(produk.harga)
            holder.nama.text = produk.nama
            holder.divProduk.visibility = View.VISIBLE

            // Helper.splitText turns the product's image field into the name appended to the
            // product image path. The product drawable is shown if the load fails.
            Picasso.with(context).load("http://marketplace.example/sys/images/produk/" + Helper.splitText(produk.image))
                .placeholder(R.drawable.image_loading).error(R.drawable.product).noFade().into(
                    holder.image
                )
        } else {
            holder.divProduk.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holds the view references found once per inflated row; the ids must exist in
     * item_chat_penjual.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvIsi1: TextView
        var tvIsi2: TextView
        var tvJam: TextView
        var otherUser: LinearLayout
        var thisUser: RelativeLayout
        var divProduk: LinearLayout
        var image: ImageView
        var nama: TextView
        var harga: TextView

        init {
            tvIsi1 = itemView.findViewById(R.id.tv_isi1)
            tvIsi2 = itemView.findViewById(R.id.tv_isi2)
            tvJam = itemView.findViewById(R.id.tv_jam)
            otherUser = itemView.findViewById(R.id.div_otherUser)
            thisUser = itemView.findViewById(R.id.div_thisUser)
            divProduk = itemView.findViewById(R.id.div_produk)
            image = itemView.findViewById(R.id.img_produk)
            nama = itemView.findViewById(R.id.tv_namaProduk)
            harga = itemView.findViewById(R.id.tv_harga)
        }
    }
}
