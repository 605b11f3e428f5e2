/*
 * Shows Slider entries as RecyclerView rows with a title and an image loaded by Picasso. Each
 * row's detail button calls Toasti.pengembangan with the activity; no item data is passed on tap,
 * and the row count returned is the full list size.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Slider
import java.util.ArrayList

class AdapterListBanner(
    private val data: ArrayList<Slider>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterListBanner.Holder>() {

    private var itemCount = 0
    private lateinit var sharePref: SharePref
    /**
     * attachToRoot is false because RecyclerView attaches rows itself; parent is still given so
     * the root view's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_banner_list,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        sharePref = SharePref(context!!)

        val dt = data[position]

        // Concatenating with an empty string turns judul into a String; a null judul would show as
        // the text null.
        holder.tvJudul.text = "" + dt.judul

        // Uses asset_jasa2 as the placeholder while loading and img_kosong if loading fails; the
        // image name is appended to the slider base path.
        Picasso.with(context).load("http://marketplace.example/sys/images/slider-hobi/" + dt.image)
            .placeholder(R.drawable.asset_jasa2)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        holder.btnDetail.setOnClickListener {
            Toasti.pengembangan(context!!)
        }
    }

    override fun getItemCount(): Int {
        itemCount = if (data.size < 9) {
            data.size
        } else {
            9
        }
        return data.size
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvJudul: TextView = itemView.findViewById(R.id.tv_judul)
        var image: ImageView = itemView.findViewById(R.id.image)
        var btnDetail: RelativeLayout = itemView.findViewById(R.id.btn_detail)
    }

}
