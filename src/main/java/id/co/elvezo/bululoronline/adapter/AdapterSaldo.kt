/*
 * Shows a balance history in a RecyclerView. Each User row gives an amount from selisih_saldo,
 * formatted by Helper.convertRupiah, and its created_at passed to Helper.convertDateTimeFree with
 * the pattern "dd MMMM yyyy - kk:mm". Rows only display data and have no click handling.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.User

class AdapterSaldo(private var data: ArrayList<User>, private var context: Activity?) : RecyclerView.Adapter<AdapterSaldo.Holder>() {
    private var selectedIndex: Int = 0
    private lateinit var sharePref: SharePref

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSaldo: TextView = itemView.findViewById(R.id.tv_saldo)
        var tvTgl: TextView = itemView.findViewById(R.id.tv_tgl)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AdapterSaldo.Holder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_saldo, viewGroup, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: AdapterSaldo.Holder, position: Int) {
        // Binding needs a non-null context, because the !! throws otherwise.
        sharePref = SharePref(context!!)
        val rowItem = data[position]

        // A "+" is prepended whatever the sign of selisih_saldo, so for a value v the text is "+"
        // followed by convertRupiah(v).
        holder.tvSaldo.text = "+" + Helper.convertRupiah(rowItem.selisih_saldo)
        holder.tvTgl.text = Helper.convertDateTimeFree(rowItem.created_at, "dd MMMM yyyy - kk:mm")
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface Listeners {
        fun onClicked(forum: Forum)
    }
}
