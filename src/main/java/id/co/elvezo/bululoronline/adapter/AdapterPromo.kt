/*
 * Feeds a RecyclerView with one card per Promo. Each bind fills the title and the selesai text,
 * and loads the image with Picasso from a fixed server folder plus the row's image name, showing
 * image_loading meanwhile and img_kosong on failure. Each row has two click targets that act on
 * the bound item: the salin area copies the row's kode to the clipboard and confirms with a
 * snackbar, and the whole card opens DetailPromoActivity. The Activity passed to the constructor
 * is needed for binding and for both clicks, so a null context throws on the first bind.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailPromoActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.Promo

class AdapterPromo(var data: ArrayList<Promo>, var context: Activity?) : RecyclerView.Adapter<AdapterPromo.Holder>() {
    private var selectedIndex: Int = 0
    private lateinit var sharePref: SharePref

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cvPromo: CardView = itemView.findViewById(R.id.cv_promo)
        var tvTitle: TextView = itemView.findViewById(R.id.title_promo)
        var tvTgl: TextView = itemView.findViewById(R.id.tgl_promo)
        var ivPromo: ImageView = itemView.findViewById(R.id.img_promo)

        var divSalin: LinearLayout = itemView.findViewById(R.id.div_salin_promo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterPromo.Holder {
        val v = LayoutInflater.from(parent.context).inflate(id.co.elvezo.bululoronline.R.layout.item_promo, parent, false)
        return AdapterPromo.Holder(v)
    }

    override fun onBindViewHolder(holder: AdapterPromo.Holder, position: Int) {
        // A new SharePref is built on every bind, and the !! makes a null context fail before any
        // view is filled.
        sharePref = SharePref(context!!)

        val ctx = context
        val rowItem = data[position]

        holder.tvTitle.text = rowItem.judul
        holder.tvTgl.text = rowItem.selesai
        Picasso.with(ctx)
            .load("http://shop.example/sys/images/promo/" + rowItem.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.ivPromo)

        // The lambda captures this bind's rowItem, so a recycled holder copies the code of the
        // item it was last bound to; a null kode throws when the area is tapped.
        holder.divSalin.setOnClickListener {
            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", rowItem.kode!!.toString() + "")
            clipboard.setPrimaryClip(clip)
            val view: View = context!!.findViewById(android.R.id.content)
            SweetAlert.snackBar(view, "Kode Promo Tersimpan")
        }

        // The Intent carries no extras, so the detail screen is told nothing about which promo was
        // tapped.
        holder.cvPromo.setOnClickListener {
            context!!.startActivity(Intent(context, DetailPromoActivity::class.java))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
