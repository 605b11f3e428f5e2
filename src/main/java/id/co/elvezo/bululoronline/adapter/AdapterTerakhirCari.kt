/*
 * Lists TbCari search records in a RecyclerView. Each row shows the record's isi text, and tapping
 * the row opens ListCariProdukActivity with that text as the "extra" value. Tapping the delete
 * icon removes the record from the in-memory list at once, then deletes it from the
 * DatabaseKranjang history DAO on a background thread. Each delete subscription is added to the
 * adapter's CompositeDisposable.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.ListCariProdukActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.TbCari
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AdapterTerakhirCari : RecyclerView.Adapter<AdapterTerakhirCari.Holder> {
    private var data: ArrayList<TbCari> = arrayListOf()
    private var context: Activity? = null
    private lateinit var sharePref: SharePref
    private lateinit var db: DatabaseKranjang
    private var itemCount: Int = 0
    private val compositeDisposable = CompositeDisposable()

    constructor(data: ArrayList<TbCari>, context: Activity?) : super() {
        this.data = data
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_terakhir_cari,
            viewGroup, false
        )
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, pos: Int) {
        // SharePref and the database singleton are fetched again on every bind. The context must
        // be non-null, or the !! throws here.
        sharePref = SharePref(context!!)
        db = DatabaseKranjang.getInstance(context!!)!!
        val mode = data.get(pos)
        holder.label.text = mode.isi

        // The position is read from holder.adapterPosition at click time rather than from pos,
        // because earlier deletions shift rows. The range change then rebinds the rows below so
        // their positions refresh. mode still refers to the record bound to this row, so the right
        // record is deleted.
        holder.btnHapus.setOnClickListener {
            data.removeAt(holder.adapterPosition)
            notifyItemRemoved(holder.adapterPosition)
            notifyItemRangeChanged(holder.adapterPosition, data.size)
            delete(mode)
        }

        holder.layout.setOnClickListener {
            StartActiviti.intent( context!!,ListCariProdukActivity::class.java,"extra",""+mode.isi,true)
        }
    }

    // Show at most five recent searches
    override fun getItemCount(): Int {
        // For example, 8 stored searches give 5 rows and 3 give 3. Rows past the fifth are never
        // bound.
        itemCount = if (data.size <= 5) data.size else 5
        return itemCount
    }


    inner class Holder : RecyclerView.ViewHolder {
        var layout: RelativeLayout
        var label: TextView
        var btnHapus: ImageView

        constructor(itemView: View) : super(itemView) {
            layout = itemView.findViewById(R.id.layout)
            label = itemView.findViewById(R.id.tv_isi)
            btnHapus = itemView.findViewById(R.id.btn_hapus)
        }
    }
    private fun delete(items: TbCari) {

        // fromCallable runs the DAO delete only when subscribed. subscribeOn moves it to the
        // computation scheduler, off the main thread. The result is observed on the main thread,
        // where the handler does nothing.
        var latihan: Observable<Unit> = Observable.fromCallable { db.daoHistoryCari().delete(items) }
        compositeDisposable.add(latihan
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }))

    }
}
