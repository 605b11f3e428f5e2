/*
 * Shows a product's image list as tiles. A non-empty string is an image file name loaded from the
 * product image folder, and an empty string is an add-photo tile. Tapping the add tile starts the
 * Crop library's image picker and removes that tile from data, while a tile's close button removes
 * its image. Both removals edit the same ArrayList the caller passed in, and only the first five
 * entries are displayed.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.soundcloud.android.crop.Crop
import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R

import java.util.ArrayList

class AdapterGambar(private var data: ArrayList<String>, internal var context: Activity) : RecyclerView.Adapter<AdapterGambar.HolderGambar>() {

    private var displayCount = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterGambar.HolderGambar {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_gambar,viewGroup,false)
        return HolderGambar(view)
    }

    /**
     * The photo value is captured per bind, so each row's click listeners refer to the entry that
     * was bound there.
     */
    override fun onBindViewHolder(holder: AdapterGambar.HolderGambar, position: Int) {
        val photo = data[position]
        // An empty entry is the "add photo" slot
        holder.btnAddFoto.setOnClickListener {
            // The picked image is not added to data here. This adapter only drops the empty slot.
            if (photo == "") {
                Crop.pickImage(context)
                // Uses adapterPosition at click time rather than the bound position, because
                // earlier removals shift the indices.
                data.removeAt(holder.adapterPosition)
                notifyItemRemoved(holder.adapterPosition)
                // Rebinds the rows from the removed index onward, so each remaining row gets
                // listeners that capture its new photo.
                notifyItemRangeChanged(holder.adapterPosition, data.size)
            }
        }
        if(photo != "") {
            Picasso.with(context).load("http://market.example/sys/images/produk/$photo").placeholder(R.drawable.image_loading).error(R.drawable.image_error).noFade().into(holder.btnAddFoto)
            holder.btnClose.visibility = View.VISIBLE
        } else {
            Picasso.with(context).load(R.drawable.asset_addphotos).placeholder(R.drawable.asset_addphotos).error(R.drawable.image_error).noFade().into(holder.btnAddFoto)
            // Hides the close button on the add tile, so that tile can only be removed by tapping
            // it.
            holder.btnClose.visibility = View.GONE
        }
        holder.btnClose.setOnClickListener {
            data.removeAt(holder.adapterPosition)
            notifyItemRemoved(holder.adapterPosition)
            notifyItemRangeChanged(holder.adapterPosition, data.size)
        }
    }

    // At most five images are shown
    override fun getItemCount(): Int {
        // For example, 7 entries give 5 tiles. An empty slot at index 5 or later is never shown,
        // so it cannot be tapped.
        displayCount = if (data.size <= 5)
            data.size
        else
            5
        return displayCount
    }
    /**
     * Both views are looked up once per inflated layout. btnAddFoto also serves as the image
     * display.
     */
    inner class HolderGambar(itemView : View): RecyclerView.ViewHolder(itemView){
        internal var btnAddFoto = itemView.findViewById<View>(R.id.btn_addFoto) as ImageView
        internal var btnClose = itemView.findViewById<View>(R.id.btn_close) as ImageView
    }
}
