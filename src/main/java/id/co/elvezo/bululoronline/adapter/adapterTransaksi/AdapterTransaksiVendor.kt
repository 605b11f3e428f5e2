/*
 * Renders each transaction as a vendor-side row with the transfer amount, the product name and
 * image when a product is present, and a status label. Every bind resets the name, image and label
 * before filling them, because recycled holders would otherwise show stale values. Tapping a row
 * starts DetailTransaksiActivity with the extra "vendor" and then saves the transaction through
 * SharePref.setTransaksi.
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
import id.co.elvezo.bululoronline.activity.DetailTransaksiActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Transaksi

import java.util.ArrayList

class AdapterTransaksiVendor(private var data: ArrayList<Transaksi>, private var context: Activity?) : RecyclerView.Adapter<AdapterTransaksiVendor.Holder>() {


    private var itemIndex = 0
    private lateinit var sharePref: SharePref


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterTransaksiVendor.Holder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_transaksi, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterTransaksiVendor.Holder, position: Int) {
        // Recreated on each bind from context, so context must be non-null or the !! throws.
        sharePref = SharePref(context!!)

        val transaksi = data[position]
        // The amount shown is nominal_tf as formatted by Helper.convertRupiah.
        holder.tvHarga.text = Helper.convertRupiah(transaksi.nominal_tf)
        // The product is optional. Without it, the name and image are cleared for this row.
        if (transaksi.produk != null){


            holder.tvNama.text = "${transaksi.produk!!.nama}"
            // The image path is the product's image value passed through Helper.splitText and
            // appended to the product image folder.
            Picasso.with(context).load("http://shop.example/sys/images/produk/${Helper.splitText(transaksi.produk.image)}")
                .placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade()
                .into(holder.image)

        } else {
            holder.tvNama.text = ""
            // Cancelling first stops a still-running load for a previous product from filling this
            // cleared image.
            Picasso.with(context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }

        // Set on every bind so the click captures this row's transaksi. The activity is started
        // before the transaction is saved.
        holder.layout.setOnClickListener {
            var intent = Intent(context!!, DetailTransaksiActivity::class.java)
            intent.putExtra("extra" , "vendor")
            context!!.startActivity(intent)
            sharePref.setTransaksi(transaksi)
        }

        // Maps each server status to a display label. A status matching none of these checks
        // shows no label, as on a fresh row.
        holder.tvStatus.text = ""
        // These checks are independent, but each compares against a different literal, so at most
        // one of them sets the label.
        if (transaksi.status == "PROSES_ADMIN") {
            holder.tvStatus.text = "PORSES ADMIN"
        }
        if (transaksi.status == "PESANAN_BARU") {
            holder.tvStatus.text = "PESANAN BARU"
        }
        if (transaksi.status == "PROSES_VENDOR") {
            holder.tvStatus.text = "PROSES TOKO"
        }
        if (transaksi.status == "KIRIM") {
            holder.tvStatus.text = "DIKIRIM"
        }
        if (transaksi.status == "TERIMA_VENDOR") {
            // Here the label depends on komplain. For example, "0" gives DITERIMA, while "1" or
            // any other value gives KOMPLAIN.
            holder.tvStatus.text = if (transaksi.komplain != "0") "KOMPLAIN" else "DITERIMA"
        }
        if (transaksi.status == "TERIMA_DANA") {
            holder.tvStatus.text = "SELESAI"
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * The row's views are resolved once per inflated layout and reused across rebinds.
     */
    inner class Holder(view: View): RecyclerView.ViewHolder(view){
        var layout: LinearLayout = view.findViewById(R.id.layout)
        var tvNama: TextView = view.findViewById(R.id.tv_nama)
        var tvHarga: TextView = view.findViewById(R.id.tv_harga)
        var image: ImageView = view.findViewById(R.id.img_produk)
        var tvStatus: TextView = view.findViewById(R.id.tv_status)

    }
}
