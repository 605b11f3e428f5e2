/*
 * Shows a list of Lelang bids as rows inflated from item_bid_lelang. Each row has two copies of
 * the same name, bid and avatar views: one inside div_thisUser and one inside div_otherUser. Every
 * bind fills both copies, then shows only one of them. The choice depends on whether the entry's
 * user equals the id stored in SharePref. The caller passes in the list and reads it directly, so
 * the item count is data.size at the moment RecyclerView asks.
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
import id.co.elvezo.bululoronline.model.Lelang

import java.util.ArrayList

class AdapterBidLelang(
    private val data: ArrayList<Lelang>,
    private val context: Activity?
) : RecyclerView.Adapter<AdapterBidLelang.Holder>() {
    private var viewType = 0
    /**
     * Built when the adapter is constructed, so a null context throws here, before any row is
     * bound.
     */
    private var sharePref: SharePref = SharePref(context!!)

    interface Listeners {
        fun onClicked(forum: Forum?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_bid_lelang, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)
        val lelang = data[position]
        holder.tvNama.text = lelang.nama
        // The raw bid is formatted by Helper.convertRupiah; tvBid1 below gets the same text for
        // the other layout.
        holder.tvBid.text = Helper.convertRupiah(lelang.bid)
        holder.tvNama1.text = lelang.nama
        holder.tvBid1.text = Helper.convertRupiah(lelang.bid)
        // The avatar file name is appended to the customer image path. image_loading shows while
        // the image loads, ic_profil shows if the load fails, and noFade drops the fade-in. The
        // same request is repeated for image1.
        Picasso.with(context).load("http://marketplace.example/sys/images/customers/" + lelang.avatar)
            .placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade()
            .into(holder.image)
        Picasso.with(context).load("http://marketplace.example/sys/images/customers/" + lelang.avatar)
            .placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade()
            .into(holder.image1)
        // Both branches set visibility explicitly because holders are recycled. A row last bound
        // as the current user's would otherwise keep div_thisUser visible. For example, if
        // SharePref id is 7 and the entry's user is 7, only div_thisUser shows.
        if (sharePref.id == data[position].user) {
            holder.thisUser.visibility = View.VISIBLE
            holder.otherUser.visibility = View.GONE
        } else {
            holder.thisUser.visibility = View.GONE
            holder.otherUser.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up each view once when the holder is created, so later binds reuse the references.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var tvNama: TextView
        var tvBid: TextView
        var otherUser: LinearLayout
        var thisUser: RelativeLayout
        var image1: ImageView
        var tvNama1: TextView
        var tvBid1: TextView

        init {
            image = itemView.findViewById(R.id.image)
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvBid = itemView.findViewById(R.id.tv_bid)
            otherUser = itemView.findViewById(R.id.div_otherUser)
            thisUser = itemView.findViewById(R.id.div_thisUser)
            image1 = itemView.findViewById(R.id.image1)
            tvNama1 = itemView.findViewById(R.id.tv_nama1)
            tvBid1 = itemView.findViewById(R.id.tv_bid1)
        }
    }

}
