/*
 * Binds one row per store in the shopping cart. Each row shows the store name, a select-all
 * checkbox and a nested vertical list of that store's products, handled by AdapterKeranjangProduk.
 * The checkbox is checked only when every product is selected. Toggling it writes the pilih flag
 * to the store and to each product through the DAOs on a background scheduler, and calls onChanged
 * on the main thread after each write. When the nested adapter reports a change, the row re-reads
 * the store's products from the database, recomputes the checkbox, and drops the row once the
 * store has no products left.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.callback.OnProductChanged
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * data is changed in place: a row is removed from it once its store's product list becomes empty.
 */
class AdapterKeranjangToko(private var data : ArrayList<TokoAllProduk>, private var context: Activity?, private var onChanged: OnProductChanged) : RecyclerView.Adapter<AdapterKeranjangToko.Holder>() {

    private var sharePref : SharePref? = null
    private lateinit var database : DatabaseKranjang
    /**
     * Collects every subscription started by delete and the two update overloads.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds the inverse of the last checkbox state set by cekStatusCheked or the click listener,
     * and is shared by all rows.
     */
    private var isCheked = false
    private var count = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_produk_by_toko, viewGroup, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, holderPos: Int) {
        // Both helpers are rebuilt on every bind from the singleton getInstance, and both require
        // a non-null context.
        sharePref = SharePref(context!!)
        database = DatabaseKranjang.getInstance(context!!)!!

        val pos = holderPos

        val model = data[pos]

        holder.tvNama.text = "Penjual: ${model.toko?.namaToko}"

        // This is the same list object that is later passed to the nested adapter, so the click
        // listener can clear and refill it in place.
        val produk = model.produk as ArrayList<Produk>
        cekStatusCheked(produk, holder, model.toko!!)
        // An empty store is deleted from the database when it is bound, but its row stays in data
        // here.
        if(produk.size == 0){
            delete(model.toko!!)
        }
        val horizontalLayoutManager = LinearLayoutManager(context)
        horizontalLayoutManager.orientation = RecyclerView.VERTICAL
        holder.rv.layoutManager = horizontalLayoutManager

        // The nested adapter calls this after a product changes. It forwards the event, removes
        // this row if the store is now empty, then re-reads the store's products by idToko and
        // refreshes the checkbox.
        val onClick = object : OnProductChanged{
            override fun onChenged() {
                onChanged.onChenged()
                if(model.produk.isEmpty()){
                    data.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)
                    notifyItemRangeChanged(holder.adapterPosition, data.size)
                    delete(model.toko!!)
                }
                val produkDao = database.produkDao()
                // This DAO call is made directly rather than through an Observable, so it runs on
                // whatever thread calls onChenged.
                val allProduk = produkDao.getAllByIdToko(model.toko!!.idToko!!) as ArrayList<Produk>
                cekStatusCheked(allProduk, holder, model.toko!!)
            }
        }

        val adapter: AdapterKeranjangProduk? = AdapterKeranjangProduk(model.produk as ArrayList<Produk>, context, onClick)
        holder.rv.adapter = adapter
        isCheked = isCheked

        // Checking sets pilih to true on the store and on every product, and unchecking sets it to
        // false. Each object gets its own update call, so a store with 3 products produces 4
        // onChanged callbacks.
        holder.check.setOnClickListener {
            if (holder.check.isChecked) {
                model.toko?.pilih = true
                update(model.toko!!)
                val list = ArrayList<Produk>()
                for (p in 0 until model.produk.size) {
                    val cart = model.produk[p]
                    cart.pilih = true
                    list.add(cart)
                    update(cart)
                }
                // list holds the same Produk objects in the same order, and reassigning the
                // adapter makes the nested rows rebind with the new flags.
                produk.clear()
                produk.addAll(list)
                holder.rv.adapter = adapter
                isCheked = false
            } else {
                model.toko?.pilih = false
                update(model.toko!!)
                val list = ArrayList<Produk>()
                for (p in 0 until model.produk.size) {
                    val cart = model.produk[p]
                    cart.pilih = false
                    list.add(cart)
                    update(cart)
                }
                produk.clear()
                produk.addAll(list)
                holder.rv.adapter = adapter
                isCheked = true
            }
        }
    }

    /**
     * Joins the boolean flags into strings instead of counting them: pilih gets only false values,
     * while pilihAll gets all of them. For flags true and false, pilih is "false", so the box is
     * unchecked, and pilihAll is "truefalse", so store pilih becomes true. An empty list gives a
     * checked box and store pilih false.
     */
    private fun cekStatusCheked(produk: ArrayList<Produk>, holder: Holder, toko: TbToko){
        var pilih = ""
        var pilihAll = ""
        for (cart in produk) {
            pilihAll += cart.pilih
            if (!cart.pilih) {
                pilih += cart.pilih
            }
        }

        holder.check.isChecked = !pilih.contains("false")
        isCheked = !holder.check.isChecked
        if(pilihAll.contains("true")){
            toko.pilih = true
            update(toko)
        }else{
            toko.pilih = false
            update(toko)
        }
    }

    /**
     * Deletes the store on the computation scheduler, then calls onChanged on the main thread once
     * the delete completes.
     */
    private fun delete(toko : TbToko){
        val delete = Observable.fromCallable {
            database.tokoDao().delete(toko)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                onChanged.onChenged()
            })
        compositeDisposable.add(delete)
    }

    /**
     * Uses the same threading as delete and stores the store's current pilih flag.
     */
    private fun update(model: TbToko){
        val update = Observable.fromCallable {database.tokoDao().update(model) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                onChanged.onChenged()
            })
        compositeDisposable.add(update)
    }

    /**
     * Product overload: it writes a single product's pilih flag and then notifies onChanged.
     */
    private fun update(model: Produk){
        val update = Observable.fromCallable {database.produkDao().update(model) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                onChanged.onChenged()
            })
        compositeDisposable.add(update)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holds the store name label, the nested product list and the select-all checkbox from
     * item_produk_by_toko.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tvNama: TextView
        var rv: RecyclerView
        var check: CheckBox
        init {
            tvNama = itemView.findViewById(R.id.tv_namaToko) as TextView
            rv = itemView.findViewById(R.id.rv) as RecyclerView
            check = itemView.findViewById(R.id.checkbox) as CheckBox
        }
    }
}
