/*
 * Binds the Produk items of one transaction to item_transaski_produk rows, showing name, price,
 * quantity and image, plus review and buy-again buttons. The status passed to the constructor is a
 * single value for the whole list, so it decides for every row at once whether the finished-order
 * section is shown. Holder finds each view once, and onBindViewHolder fills it and wires the
 * buttons: feedback starts UlasanActivity through StartActiviti.intent and passes the Produk to
 * sharePref.setProduk, while buy again only calls Toasti.pengembangan.
 */
package id.co.elvezo.bululoronline.adapter.adapterTransaksi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.UlasanActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Produk

import java.util.ArrayList

/**
 * context must be non-null when rows are bound or their buttons are clicked, since both force it
 * with !!.
 */
class AdapterTransaksiProduk(private var data: ArrayList<Produk>, private var context: Activity?, private var status: String) : RecyclerView.Adapter<AdapterTransaksiProduk.Holder>() {
    private var position = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_transaski_produk, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = this.context!!
        // The click lambdas read this shared field, so they use the instance from the latest bind.
        sharePref = SharePref(context)
        val getData = data.get(position)

        holder.tvNama.text = getData.nama
        holder.tvHarga.text = Helper.convertRupiah(getData.harga)
        // The quantity follows a fixed prefix, so qty 3 shows "Jumlah: 3".
        holder.tvJumlah.text = "Jumlah: " + getData.qty

        // The image URL is the fixed products path plus Helper.splitText of the image field, with
        // image_loading as placeholder and img_kosong on failure.
        Picasso.with(this.context)
                .load("http://shop.example/sys/images/produk/" + Helper.splitText(getData.image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong)
                .noFade().resize(300, 300).into(holder.image)


        // Only the exact string TERIMA_DANA shows the section; any other status leaves its
        // visibility as it already is.
        if (status == "TERIMA_DANA") {
            holder.divPesanan.visibility = View.VISIBLE
        }

        // A null feedback leaves the label text as it already is.
        if (getData.feedback != null) {
            holder.tvUlasan.text = "Lihat Ulasan"
        }

        // getData is captured per bind, so each row's button passes its own Produk.
        holder.btnFeedback.setOnClickListener {
            StartActiviti.intent(this.context!!, UlasanActivity::class.java)
            sharePref.setProduk(getData)
        }
        holder.btnBeliLagi.setOnClickListener { Toasti.pengembangan(this.context!!) }

        // no divider below the last item
        if (position == data.size - 1) {
            // With four items, position 3 is the last, so only that row hides its divider.
            holder.view.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each view is looked up once when the row is inflated and reused on every later bind of that
     * holder.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView
        var tvJumlah: TextView
        var tvHarga: TextView
        var image: ImageView
        var divPesanan: LinearLayout
        var btnFeedback: RelativeLayout
        var btnBeliLagi: RelativeLayout
        var tvUlasan: TextView
        var view: View

        init {
            tvNama = itemView.findViewById(R.id.tv_nama)
            tvJumlah = itemView.findViewById(R.id.tv_jumlah)
            tvHarga = itemView.findViewById(R.id.tv_harga)
            image = itemView.findViewById(R.id.img_produk)
            divPesanan = itemView.findViewById(R.id.div_pesananSelesai)
            btnFeedback = itemView.findViewById(R.id.btn_feedback)
            btnBeliLagi = itemView.findViewById(R.id.btn_beliLagi)
            tvUlasan = itemView.findViewById(R.id.tv_ulasan)
            view = itemView.findViewById(R.id.view)
        }
    }

}
