/*
 * Renders each transaction as a store row with the store name, the transaction code, a nested list
 * of its items, an optional shipping receipt with a tracking button, and a three-stage delivery
 * progress strip. onBindViewHolder first resets the receipt and status views and then applies the
 * transaction's values. This matters because RecyclerView reuses holders, and a row would
 * otherwise keep the previous transaction's icons, colors or click listener. The tracking click
 * starts TrackingActivity and then stores the transaction through SharePref.setTransaksi.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.TrackingActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Transaksi

import java.util.ArrayList

class AdapterTransaksiToko(private var data: ArrayList<Transaksi>, private var context: Activity?) : RecyclerView.Adapter<AdapterTransaksiToko.Holder>() {


    private var itemIndex = 0
    private var shipping: Alamat? = null
    private lateinit var sharePref: SharePref


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterTransaksiToko.Holder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_transaksi_toko, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterTransaksiToko.Holder, position: Int) {
        // SharePref is rebuilt from the adapter's context on every bind, so context must be
        // non-null here or the !! throws. The lateinit field is assigned before any tracking
        // listener below can read it.
        sharePref = SharePref(context!!)

        val transaksi = data[position]

        // The store name comes from the first item, so a transaction whose barang list is empty
        // throws IndexOutOfBoundsException at this line.
        holder.tvNama.text = transaksi.barang[0].nama_toko
        holder.tvKode.text = transaksi.kode_trx

        // Each bind gives the nested list a fresh vertical layout manager and a new
        // AdapterTransaksiProduk for this transaction's items and status. This replaces whatever
        // the recycled row showed before.
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.rv.layoutManager = layoutManager
        holder.rv.adapter = AdapterTransaksiProduk(transaksi.barang, context, transaksi.status)

        // Any receipt value other than the empty string shows the shipping block and the tracking
        // button. An empty receipt hides both.
        if (transaksi.resi != ""){
            holder.divPengiriman.visibility = LinearLayout.VISIBLE
            holder.tvResi.text = "${transaksi.resi}"
            holder.btnTracking.visibility = LinearLayout.VISIBLE
            // The listener captures this bind's transaksi. It starts TrackingActivity first and
            // then saves the transaction with setTransaksi.
            holder.btnTracking.setOnClickListener{
                StartActiviti.intent(context, TrackingActivity::class.java)
                sharePref.setTransaksi(transaksi)
            }
        } else {
            holder.divPengiriman.visibility = LinearLayout.GONE
            holder.btnTracking.visibility = LinearLayout.GONE
            // The listener is removed so a recycled row without a receipt cannot act on an earlier
            // transaction.
            holder.btnTracking.setOnClickListener(null)
        }

        // A recycled row starts with no stage reached and the status views hidden.
        holder.divStatus.visibility = LinearLayout.GONE
        holder.tv_status.text = ""
        // Pending Picasso loads are cancelled before each image is cleared, so a load started for
        // a previous transaction cannot land after the reset.
        for (img in listOf(holder.img_dikirim, holder.img_sampai, holder.img_selesai)) {
            Picasso.with(context).cancelRequest(img)
            img.setImageDrawable(null)
        }
        // grey_2 marks a stage as not reached, and the branches below switch reached stages to
        // colorPrimary.
        for (v in listOf(holder.view_dikirim, holder.view_sampai, holder.view_selesai)) v.setBackgroundResource(R.color.grey_2)

        // A null status leaves the row in the reset state, with no label, no lit stage and the
        // status block hidden.
        if (transaksi.status != null){

            // The progress markers are cumulative. KIRIM lights "dikirim", TERIMA adds "sampai",
            // and TERIMA_DANA adds "selesai". Statuses not listed here show no status views.
            when(transaksi.status){

                "PROSES_VENDOR" -> {
                    // PROSES_VENDOR shows only the label, and all three stages stay grey.
                    holder.divStatus.visibility = LinearLayout.VISIBLE
                    holder.tv_status.text = "Diproses Toko"
                }

                "KIRIM" -> {
                    holder.divStatus.visibility = LinearLayout.VISIBLE
                    holder.tv_status.text = "Dikirim"
                    changeImage(R.drawable.ic_trans_kirim_on, holder.img_dikirim)
                    holder.view_dikirim.setBackgroundResource(R.color.colorPrimary)
                }

                "TERIMA" -> {
                    holder.divStatus.visibility = LinearLayout.VISIBLE
                    holder.tv_status.text = "Barang Diterima"
                    changeImage(R.drawable.ic_trans_kirim_on, holder.img_dikirim)
                    holder.view_dikirim.setBackgroundResource(R.color.colorPrimary)

                    changeImage(R.drawable.ic_trans_sampai_on, holder.img_sampai)
                    holder.view_sampai.setBackgroundResource(R.color.colorPrimary)

                }

                "TERIMA_DANA" -> {
                    // TERIMA_DANA lights all three stages but sets no label, so tv_status keeps
                    // the empty text from the reset above.
                    holder.divStatus.visibility = LinearLayout.VISIBLE
                    changeImage(R.drawable.ic_trans_kirim_on, holder.img_dikirim)
                    holder.view_dikirim.setBackgroundResource(R.color.colorPrimary)

                    changeImage(R.drawable.ic_trans_sampai_on, holder.img_sampai)
                    holder.view_sampai.setBackgroundResource(R.color.colorPrimary)

                    changeImage(R.drawable.ic_trans_selesai_on, holder.img_selesai)
                    holder.view_selesai.setBackgroundResource(R.color.colorPrimary)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * The child views are looked up once when the holder is created and reused on every rebind of
     * that row.
     */
    inner class Holder(view: View): RecyclerView.ViewHolder(view){
        var tvNama: TextView = view.findViewById(R.id.tv_namaToko)
        var tvKode: TextView = view.findViewById(R.id.tv_kodeTx)
        var rv: RecyclerView = view.findViewById(R.id.rv)
        var tvResi: TextView = view.findViewById(R.id.tv_resi)
        var btnTracking: TextView = view.findViewById(R.id.btn_tracking)
        var view_dikirim: View = view.findViewById(R.id.view_dikirim)
        var img_dikirim: ImageView = view.findViewById(R.id.img_dikirim)
        var view_sampai: View = view.findViewById(R.id.view_sampai)
        var img_sampai: ImageView = view.findViewById(R.id.img_sampai)
        var view_selesai: View = view.findViewById(R.id.view_selesai)
        var img_selesai: ImageView = view.findViewById(R.id.img_selesai)
        var divStatus: LinearLayout = view.findViewById(R.id.div_statusPengiriman)
        var divPengiriman: RelativeLayout = view.findViewById(R.id.div_pengiriman)
        var tv_status: TextView = view.findViewById(R.id.tv_status)
    }

    /**
     * Loads a drawable resource into the given view through Picasso at 300x300 with no fade,
     * showing image_loading while loading and img_kosong on failure.
     */
    fun changeImage(gambar: Int, view: ImageView){
        Picasso.with(context).load(gambar).placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).resize(300,300).noFade().into(view)
    }
}
