/*
 * Shows every Bank in data as an item_bank row in a RecyclerView, since getItemCount returns
 * data.size. Holder looks up the name, account number, copy button and logo views once, and
 * onBindViewHolder fills them from data[position]. Tapping the copy button puts the account number
 * on the clipboard and shows a snackbar on the activity's content view.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.Bank

/**
 * context must be non-null by the time a row is bound or its copy button is tapped, because both
 * paths dereference it with !!.
 */
class AdapterBank(private var data:ArrayList<Bank>, private var context: Activity?): RecyclerView.Adapter<AdapterBank.Holder>() {
    private var itemCount: Int = 0
    private lateinit var sharePref: SharePref

    /**
     * The view type i is ignored, so every row is item_bank. The row is inflated against the
     * parent so it gets layout params, but it is not attached, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_bank, viewGroup, false))
    }

    inner class Holder(itemView:View): RecyclerView.ViewHolder(itemView){
        var tvNama: TextView = itemView.findViewById(R.id.tv_namaPemilik)
        var tvNoRek: TextView = itemView.findViewById(R.id.tv_noRek)
        var btnCopy: TextView = itemView.findViewById(R.id.btn_copy)
        var image: ImageView = itemView.findViewById(R.id.img_bank)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        sharePref = SharePref(context!!)

        val a = data[position]

        holder.tvNama.text = "${a.nama}"
        holder.tvNoRek.text = "${a.rekening}"

        holder.btnCopy.setOnClickListener{

            val clipboard =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Every space is stripped before copying, so a rekening of "1234 5678 90" is copied as
            // "1234567890".
            val clip = ClipData.newPlainText("Label",
                "${a.rekening!!.replace(" ","")}")
            clipboard.setPrimaryClip(clip)
            SweetAlert.snackBar(context!!.findViewById(android.R.id.content),"Nomor rekening tersimpan")
        }

        // Picasso shows image_loading while fetching and logo_bri if the load fails, with no
        // fade-in. The URL ends with the item's image field.
        Picasso.with(context)
            .load("http://app.example/sys/images/bank/${a.image}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.logo_bri)
            .noFade()
            .into(holder.image)

    }

    override fun getItemCount(): Int {
        return data.size
    }
}
