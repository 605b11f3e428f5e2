/*
 * Lists payment methods; each row shows its name, a horizontal strip of bank images from
 * AdapterImageBank, and a button view. Tapping the button reports creditCard and manual methods
 * straight to the listener. Any other kind swaps the nested list to a vertical AdapterPilihBank
 * chooser and hides the button; picking a bank stores it in the Pembayaran's mBank before
 * reporting. One-shot layout listeners keep the button's height equal to the row's measured height
 * whenever the row content changes.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Bank
import id.co.elvezo.bululoronline.model.Pembayaran

class AdapterPembayaran(private var data: ArrayList<Pembayaran>,
                        internal var context: Activity?,
                        var listener: Listeners
) : RecyclerView.Adapter<AdapterPembayaran.Holder>() {
    private var spareInt:Int = 0
    private lateinit var sharePref: SharePref

    interface Listeners{
        fun onClicked(data: Pembayaran)
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pembayaran, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        sharePref = SharePref(context!!)
        val pembayaran = data[i]

        holder.label.text = pembayaran.nama
        // Reset to visible on every bind, because the else branch below hides it and holders are
        // recycled.
        holder.btnTest.visibility = View.VISIBLE

        // This same manager object is switched to VERTICAL and reassigned in the click branch, so
        // the nested list changes orientation without a new manager.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        holder.rv.layoutManager = manager
        holder.rv.adapter = AdapterImageBank(pembayaran.bank, context)

        // Keep the button as tall as the measured row layout
        holder.layout.viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first callback, so it runs once per
                // registration; otherwise it would fire on every later layout pass.
                holder.layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = holder.layout.measuredHeight
                holder.btnTest.layoutParams.height = height
                holder.btnTest.requestLayout()
            }
        })


        holder.btnTest.setOnClickListener {
            // Only creditCard and manual are reported at once; any other jenis needs a bank picked
            // first.
            if (pembayaran.jenis == "creditCard" || pembayaran.jenis == "manual"){
                listener.onClicked(pembayaran)
            }else{
                manager.orientation = LinearLayoutManager.VERTICAL
                holder.rv.layoutManager = manager
                holder.rv.adapter = AdapterPilihBank(pembayaran.listBank, context,object : AdapterPilihBank.Listeners{
                    override fun onClicked(bank: Bank) {
                        // pembayaran is the same object held in data, so the listener receives it
                        // with mBank already set.
                        pembayaran.mBank = bank.bank
                        listener.onClicked(pembayaran)
                    }

                })

                // The vertical bank list changes the row's height, so the button is measured and
                // resized again after the next layout.
                holder.layout.viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        holder.layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val height = holder.layout.measuredHeight
                        holder.btnTest.layoutParams.height = height
                        holder.btnTest.requestLayout()
                    }
                })
                // Once hidden, the button takes no more taps until the row is bound again.
                holder.btnTest.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label: TextView = itemView.findViewById(R.id.tv_jenis)
        var rv: RecyclerView = itemView.findViewById(R.id.rv)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var btnTest: View = itemView.findViewById(R.id.btn_test)


    }

}
