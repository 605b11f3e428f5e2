/*
 * Shows Lelang items as tappable rows with the name, a product image fetched by Picasso and the
 * start time, limited to the first nine items. Tapping a row launches DetailLelangActivity through
 * StartActiviti and stores the tapped item with SharePref.setLelang. In this code, that is the
 * only way the item is handed on to the next screen.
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
import id.co.elvezo.bululoronline.activity.DetailLelangActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Lelang

class AdapterLelang(private var data: ArrayList<Lelang>, private var context: Activity?) :
    RecyclerView.Adapter<AdapterLelang.Holder>() {
    private lateinit var sharePref: SharePref
    private var itemCount = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AdapterLelang.Holder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_lelang, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterLelang.Holder, i: Int) {
        val activity = context!!
        sharePref = SharePref(activity)
        val listData = data[i]
        holder.tvNama.text = listData.nama

        // The image file name is appended to the product images folder. img_kosong replaces a
        // failed load.
        Picasso.with(activity)
            .load("http://shop.example/sys/images/produk/" + listData.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // mulai is read with the 24-hour kk pattern, where hours run from 1 to 24, and formatted
        // by Helper.convertDateWithDay.
        holder.tvTgl.text = Helper.convertDateWithDay(listData.mulai,"yyyy-MM-dd kk:mm:ss")

        // The launch call comes before setLelang saves listData, the item captured for this
        // position when the row was bound.
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailLelangActivity::class.java)
            sharePref.setLelang(listData)
        }
    }

    override fun getItemCount(): Int {
        // Caps rows at nine: 12 items give 9 and 5 give 5, so items past index 8 are never shown.
        itemCount = if (data.size<9) data.size else 9
        return itemCount
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama : TextView
        var tvTgl : TextView
        var image : ImageView
        var layout : LinearLayout
        init {
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvTgl = itemView.findViewById(R.id.tv_tgl)
            image = itemView.findViewById(R.id.img_produk)
            layout = itemView.findViewById(R.id.layout)
        }
    }

}
