/*
 * Shows a list of drawable resource ids as plain images, one per row.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * The trading row before it came from the server: one picture per drawable id.
 */
class AdapterProdukTradingOld(private val data: ArrayList<Int>, private val context: FragmentActivity?) : RecyclerView.Adapter<AdapterProdukTradingOld.Holder>() {

    /**
     * Each row is a bare ImageView made in code with no inflated layout, and the holder keeps it
     * as image.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every entry in data must be a drawable resource id.
        holder.image.setImageResource(data[position])
    }

    override fun getItemCount() = data.size

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
