/*
 * Shows Transaksi records as complaint cards, never more than the first six. Each bind fills the
 * date, title and detail from the record, and sets a store name, phone number and email that are
 * the same on every card. The call button goes through an IjinAplikasi check, asks for CALL_PHONE
 * if it is missing and then dials the fixed number. Tapping the card hands off to
 * Toasti.pengembangan.
 */
package id.co.elvezo.bululoronline.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.IjinAplikasi
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Transaksi

class AdapterKomplain(private var data: ArrayList<Transaksi>, private var context: Activity?) :
    RecyclerView.Adapter<AdapterKomplain.Holder>() {
    private lateinit var sharePref: SharePref
    private var itemCount = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AdapterKomplain.Holder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_komplain, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: AdapterKomplain.Holder, i: Int) {
        val activity = context!!
        sharePref = SharePref(activity)
        val listData = data[i]

        // The date is parsed with the 12-hour pattern yyyy-MM-dd hh:mm:ss and shown as day, full
        // month name and year, with the time dropped. The empty-string prefix makes a null result
        // show as the word null.
        holder.tvTgl.text = "" + Helper.convertDateTimeFree(
            listData.created_at, "yyyy-MM-dd hh:mm:ss", "dd MMMM yyyy")
        holder.judul.text = "" + listData.judul
        holder.tvNamaToko.text = "Toko game"
        holder.noTlp.text = "080000000000"
        holder.email.text = "support@shop.example"
        holder.deskripsi.text = "" + listData.detail


        holder.btnCall.setOnClickListener {

            // Nothing happens on tap unless IjinAplikasi.mintsijintelepon returns true for this
            // activity.
            if (IjinAplikasi.mintsijintelepon(context)) {

                var permissionCheck =
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.CALL_PHONE)
                // Holds at most one entry, CALL_PHONE, and only when that permission is not yet
                // granted, so the request below runs only for a missing permission.
                var dangerousPermissions = ArrayList<String>()

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    dangerousPermissions.add(Manifest.permission.CALL_PHONE)
                }

                if (!dangerousPermissions.isEmpty()) {
                    // The answer arrives in the activity's onRequestPermissionsResult under
                    // request code 443. The dialing below runs in the same click without waiting
                    // for it.
                    ActivityCompat.requestPermissions(
                        context as Activity,
                        dangerousPermissions.toTypedArray(),
                        443
                    )
                }

                // ACTION_CALL places the call directly instead of opening the dialer with the
                // number filled in.
                var phoneIntent = Intent(Intent.ACTION_CALL)
                phoneIntent.setData(Uri.parse("tel:"+"080000000000"))

                context!!.startActivity(phoneIntent)

            }

        }

        holder.layout.setOnClickListener {
            Toasti.pengembangan(context!!)
        }
    }

    override fun getItemCount(): Int {
        // Caps the list at six rows: 10 records give 6 and 4 records give 4, so records past index
        // 5 are never bound.
        itemCount = if (data.size<6) data.size else 6
        return itemCount
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout : CardView
        var tvTgl : TextView
        var judul : TextView
        var tvNamaToko : TextView
        var noTlp : TextView
        var email : TextView
        var deskripsi : TextView
        var btnCall :RelativeLayout
        init {
            layout = itemView.findViewById(R.id.layout)
            tvTgl = itemView.findViewById(R.id.tv_tglTansaksi)
            judul = itemView.findViewById(R.id.tv_judul)
            tvNamaToko = itemView.findViewById(R.id.tv_namaToko)
            noTlp = itemView.findViewById(R.id.tv_phone)
            email = itemView.findViewById(R.id.tv_email)
            deskripsi = itemView.findViewById(R.id.tv_deskripsi)
            btnCall = itemView.findViewById(R.id.btn_call)
        }
    }

}
