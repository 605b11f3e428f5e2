/*
 * Shows a complaint's photos as up to five image tiles, backed by a list of file names in which an
 * entry equal to the empty string stands for the add-photo tile. Binding chooses between a server
 * image with a visible close button and the add-photo drawable with the close button hidden. Both
 * click handlers remove the tapped entry from the adapter's list, the same list object passed to
 * the constructor. They then notify a removal and a range change so later rows rebind at their
 * shifted positions.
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
import id.co.elvezo.bululoronline.helper.Helper

import java.util.ArrayList

class AdapterGambarKomplain(
    private var data: ArrayList<String>,
    internal var context: Activity
) :RecyclerView.Adapter<AdapterGambarKomplain.HolderGambar>(){
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HolderGambar {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val listArticleSearch = layoutInflater.inflate(R.layout.item_gambar, viewGroup, false)
        return HolderGambar(listArticleSearch)
    }

    override fun onBindViewHolder(holder: HolderGambar, position: Int){
        val foto = data[position]

        // The check uses the name captured when the row was bound, so only the add-photo tile
        // reacts. It calls Helper.ambilGambar with the activity and then drops that tile from the
        // list.
        holder.btnAddFoto.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (foto == ""){
                    Helper.ambilGambar(context)
                    data.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)
                    notifyItemRangeChanged(holder.adapterPosition, data.size)
                }
            }
        })

        if (foto != ""){
            Picasso.with(context).load("http://shop-server.example/sys/images/komplain/"+foto)
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_error)
                .noFade()
                .into(holder.btnAddFoto)
            holder.btnClose.visibility = View.VISIBLE
        }else{
            Picasso.with(context).load(R.drawable.asset_addphotos)
                .placeholder(R.drawable.asset_addphotos)
                .error(R.drawable.image_error)
                .noFade()
                .into(holder.btnAddFoto)
            holder.btnClose.visibility = View.GONE
        }

        // Removes the entry at the holder's position as read at click time, not the bound
        // position, since earlier removals may have shifted it.
        holder.btnClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                data.removeAt(holder.adapterPosition)
                notifyItemRemoved(holder.adapterPosition)
                notifyItemRangeChanged(holder.adapterPosition, data.size)
            }
        })


    }

    private var shownCount = 0
    override fun getItemCount(): Int {
        // Caps the rows at five. With seven entries only indices 0 to 4 are bound, and the rest
        // stay in the list unseen.
        shownCount = if (data.size <= 5){
            data.size
        }else{
            5
        }
        return shownCount
    }

    inner class HolderGambar(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var btnAddFoto: ImageView = itemView.findViewById<View>(R.id.btn_add_foto) as ImageView
        internal var btnClose: ImageView = itemView.findViewById<View>(R.id.btn_close) as ImageView
    }
}
