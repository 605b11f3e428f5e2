/*
 * Binds a list of Transaksi records to item_transaksi rows in a RecyclerView, showing the transfer
 * amount, the product name and image, a status label and an auction marker. onCreateViewHolder
 * inflates a row, Holder looks up its views once, and onBindViewHolder fills them from data at the
 * given position and attaches a click handler. The click passes the row's Transaksi to
 * sharePref.setTransaksi and opens CheckoutLelangActivity for WAITING_LELANG, or
 * DetailTransaksiActivity for any other status. The context given to the constructor must be
 * non-null whenever rows are bound, since binding forces it with !!.
 */
package id.co.elvezo.bululoronline.adapter.adapterTransaksi

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.CheckoutLelangActivity
import id.co.elvezo.bululoronline.activity.DetailTransaksiActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Transaksi

import java.util.ArrayList

/**
 * data is read by index on each bind and its size is the item count, so any change to the list
 * must be followed by a matching notify call on this adapter.
 */
class AdapterTransaksiPembelian(private var data: ArrayList<Transaksi>, private var context: Activity?) : RecyclerView.Adapter<AdapterTransaksiPembelian.Holder>() {
    private var position = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_transaksi, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = this.context!!
        // sharePref is rebuilt on every bind, and the click lambdas read this shared field, so a
        // click uses whichever instance the latest bind created.
        sharePref = SharePref(context)
        val getData = data.get(position)

        holder.tvHarga.text = Helper.convertRupiah(getData.nominal_tf)

        // When produk is null the name and image are cleared for this row.
        if (getData.produk != null) {
            holder.tvNama.text = "" + getData.produk.nama
            // The URL is the fixed images path plus Helper.splitText of the product image; Picasso
            // shows image_loading while loading and img_kosong on failure, scaled to 300 by 300.
            Picasso.with(this.context)
                    .load("http://shop.example/sys/images/produk/" + Helper.splitText(getData.produk.image))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.img_kosong)
                    .resize(300, 300).noFade().into(holder.image)
        } else {
            holder.tvNama.text = ""
            // Cancelling first keeps an earlier load started for this recycled holder from landing
            // in the image after it has been cleared.
            Picasso.with(this.context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }

        // The lambda captures this bind's getData, so a click always acts on the record shown when
        // the row was bound.
        holder.layout.setOnClickListener {
            if (getData.status == "WAITING_LELANG") {
                sharePref.setTransaksi(getData)
                StartActiviti.intent(this.context, CheckoutLelangActivity::class.java)
            } else {
                // "extra" is always "user"; "status" is "admin" only for PROSES_ADMIN and
                // WAITING_TF, so a KIRIM row opens the detail screen with no status extra.
                val intent = Intent(this.context!!, DetailTransaksiActivity::class.java)
                intent.putExtra("extra", "user")
                if (getData.status == "PROSES_ADMIN") {
                    intent.putExtra("status", "admin")
                } else if (getData.status == "WAITING_TF") {
                    intent.putExtra("status", "admin")
                }
                this.context!!.startActivity(intent)
                sharePref.setTransaksi(getData)
            }
        }

        // A status not in this list shows no label, as on a fresh row.
        if (getData.status == "PROSES_ADMIN") {
            holder.tvStatus.text = "PROSES ADMIN"
        } else if (getData.status == "PESANAN_BARU") {
            holder.tvStatus.text = "PESANAN BARU"
        } else if (getData.status == "PROSES_VENDOR") {
            holder.tvStatus.text = "PROSES TOKO"
        } else if (getData.status == "KIRIM") {
            holder.tvStatus.text = "PROSES KIRIM"
        } else if (getData.status == "TERIMA") {
            holder.tvStatus.text = "DITERIMA"
        } else if (getData.status == "TERIMA_DANA") {
            holder.tvStatus.text = "SELESAI"
        } else if (getData.status == "BATAL") {
            holder.tvStatus.text = "BATAL"
        } else {
            holder.tvStatus.text = ""
        }

        // Any value other than the string "0", including null, shows the auction label.
        if (getData.produk_lelang != "0") {
            holder.tvLelang.visibility = View.VISIBLE
        }
        // This runs after the status label is set, so a TERIMA row with komplain "1" ends up
        // showing KOMPLAIN instead of DITERIMA, while komplain "0" keeps DITERIMA.
        if (getData.status == "TERIMA") {
            if (getData.komplain != "0") {
                holder.tvStatus.text = "KOMPLAIN"
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each view is looked up once per inflated row and reused on every later bind of that holder.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout
        var tvNama: TextView
        var tvHarga: TextView
        var tvStatus: TextView
        var tvLelang: TextView
        var image: ImageView

        init {
            layout = itemView.findViewById(R.id.layout)
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvHarga = itemView.findViewById(R.id.tv_harga)
            tvStatus = itemView.findViewById(R.id.tv_status)
            tvLelang = itemView.findViewById(R.id.tv_lelan)
            image = itemView.findViewById(R.id.img_produk)
        }
    }

}
