/*
 * Lists saved shipping addresses in a RecyclerView and shows at most six of them. Each bound row
 * fills its text views from an Alamat entry and wires three buttons. Choosing an address stores it
 * through SharePref.setShipping and closes the screen with onBackPressed, while edit and delete
 * only call Toasti.pengembangan. The context passed in must be a non-null Activity, because
 * binding and every click handler dereference it.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat

class AdapterAlamat(
    private val data: ArrayList<Alamat>,
    private var context: Activity?
) : RecyclerView.Adapter<AdapterAlamat.Holder>() {

    private var itemCount = 0
    private lateinit var sharePref: SharePref

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_alamat, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // A new SharePref is built on every bind and kept in one shared field. Click handlers read
        // this field when tapped, so they use whichever SharePref was created last, and that one
        // wraps the same context.
        sharePref = SharePref(context!!)
        val model = data[position]

        holder.label.text = model.label
        holder.penerima.text = model.nama
        holder.alamat.text = model.alamat
        // Joins the two values with a comma: a kecamatan A and a kota B show as "A, B". The
        // province line joins province and postal code the same way.
        holder.kota.text = "${model.kecamatan}, ${model.kota}"
        holder.provinsi.text = "${model.province}, ${model.kodepos}"

        holder.btnGunakan.setOnClickListener {
            sharePref.setShipping(model)
            context!!.onBackPressed()
        }

        holder.btnEdit.setOnClickListener {
            Toasti.pengembangan(context!!)
        }

        holder.btnHapus.setOnClickListener {
            Toasti.pengembangan(context!!)
        }

    }

    override fun getItemCount(): Int {
        // Caps the visible rows at six. A list of 4 shows 4, and a list of 9 shows only its first
        // 6, so positions past 5 are never bound.
        itemCount = if (data.size < 6){
            data.size
        }else{
            6
        }
        return itemCount
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){

        var layout: CardView
        var label: TextView
        var penerima: TextView
        var alamat: TextView
        var kota: TextView
        var provinsi: TextView
        var phone: TextView
        var btnGunakan: LinearLayout
        var btnEdit: TextView
        var btnHapus: TextView

        init {
            layout = itemView.findViewById(R.id.layout)
            label = itemView.findViewById(R.id.tv_label)
            penerima = itemView.findViewById(R.id.tv_penerima)
            alamat = itemView.findViewById(R.id.tv_alamat)
            kota = itemView.findViewById(R.id.tv_kota)
            provinsi = itemView.findViewById(R.id.tv_provinsi)
            phone = itemView.findViewById(R.id.tv_phone)
            btnGunakan = itemView.findViewById(R.id.btn_gunakan)
            btnEdit = itemView.findViewById(R.id.btn_ubah)
            btnHapus = itemView.findViewById(R.id.btn_hapus)
        }

    }
}
