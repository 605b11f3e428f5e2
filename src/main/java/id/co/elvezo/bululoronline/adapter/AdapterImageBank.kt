/*
 * Fills a list of image tiles from drawable resource ids, one tile per entry, loading each through
 * Picasso with loading and error drawables and leaving the tile unclickable.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref

import java.util.ArrayList

class AdapterImageBank(
    private var data: ArrayList<Int>,
    private var context: Activity?
) :RecyclerView.Adapter<AdapterImageBank.Holder>(){
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val listArticleSearch = layoutInflater.inflate(R.layout.item_image, viewGroup, false)
        return Holder(listArticleSearch)
    }

    private lateinit var sharePref :SharePref
    override fun onBindViewHolder(holder: Holder, position: Int){
        // A new SharePref is built from the activity on every bind, and the non-null assertion
        // makes a null activity fail here.
        sharePref = SharePref(context!!)

        // The entry is an Int, so Picasso loads it as a resource id rather than a URL.
        val banner = data[position]
        Picasso.with(context).load(banner).placeholder(R.drawable.image_loading).error(R.drawable.image_error).noFade().into(holder.label)
        holder.label.isClickable = false
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label: ImageView = itemView.findViewById(R.id.image)
    }
}
