/*
 * Shows the shopping cart, grouped by shop, from the local cart database and keeps a running total
 * of the selected items. onCreateView binds the views, opens the database and hands the per-shop
 * rows to AdapterKeranjangToko. Each time the adapter reports a change, setValue recomputes the
 * total and binds the checkout button and the select-all checkbox. Toggling that checkbox writes
 * every shop's pilih flag through update, which saves off the main thread and then reloads and
 * redisplays the cart.
 */
package id.co.elvezo.bululoronline.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.CheckoutActivity
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterKeranjangToko
import id.co.elvezo.bululoronline.callback.OnProductChanged
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class KeranjangFragment : Fragment() {
    private var test: CheckoutActivity? = null
    private lateinit var tv_totalBelanja: TextView
    private lateinit var rv: RecyclerView
    private lateinit var check_box: AppCompatCheckBox
    private lateinit var div_produkKosong: LinearLayout
    private lateinit var db: DatabaseKranjang
    private lateinit var s: SharePref
    private lateinit var btn_checkout: Button
    /**
     * Both totals are reset to zero at the start of each setValue run, so they only reflect the
     * latest recalculation.
     */
    private var sum: Int = 0
    private var hargaProduk: Int = 0
    private val compositeDisposable = CompositeDisposable()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_keranjang, container, false)
        initView(view)
        // The database and preferences must be ready before displayProduk runs, because the
        // adapter callback can reach setValue, which uses both.
        s = SharePref(activity!!)
        db = DatabaseKranjang.getInstance(activity!!)!!
        // This read runs synchronously on the calling thread, here the main thread, during view
        // creation.
        val produk = db.tokoDao().getTokoAllProduk() as ArrayList<TokoAllProduk>
        displayProduk(produk)
        return view
    }

    private fun initView(view: View) {
        rv = view.findViewById(R.id.rv)
        div_produkKosong = view.findViewById(R.id.div_produkKosong)
        btn_checkout = view.findViewById(R.id.btn_checkout)
        check_box = view.findViewById(R.id.check_box)
        tv_totalBelanja = view.findViewById(R.id.tv_totalBelanja)
    }

    private fun displayProduk(barang: ArrayList<TokoAllProduk>) {
        // With an empty cart no adapter is attached, so setValue, and with it the checkout and
        // checkbox listeners, is never reached.
        if (barang.isEmpty()) {
            div_produkKosong.visibility = View.VISIBLE
        } else {
            val llm = LinearLayoutManager(activity)
            llm.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = llm
            // A fresh adapter is built on every call, including after each background update, so
            // any scroll position or adapter state is discarded.
            rv.adapter = AdapterKeranjangToko(barang, activity, object : OnProductChanged {
                override fun onChenged() {
                    setValue()
                }
            })
        }
    }

    /**
     * The listeners are set here rather than in onCreateView, so the button and checkbox do
     * nothing until the adapter first reports a change; later calls replace them instead of
     * stacking.
     */
    private fun setValue() {
        val list = db.produkDao().getAll() as ArrayList<Produk>
        sum = 0
        hargaProduk = 0
        for (produk in list) {
            if (produk.pilih) {
                // Only products with pilih set count; for example, jumlahPesan 2 and harga 15000
                // add 30000 to sum.
                hargaProduk = Integer.valueOf(produk.jumlahPesan) * Integer.valueOf(produk.harga)
                sum += hargaProduk

            }
        }
        tv_totalBelanja.text = Helper.convertRupiah(sum)
        btn_checkout.setOnClickListener {
            // Without a login the user is sent to LoginActivity with the "transaksi" extra, and
            // all stored preferences are then cleared.
            if (!s.getStatusLogin()) {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("extra", "transaksi")
                startActivity(intent)
                SharePref(activity!!).clearAll()
            } else {
                StartActiviti
                    .intent(
                        activity,
                        CheckoutActivity::class.java
                    )
            }
        }

        // Select or deselect every shop in the cart
        check_box.setOnCheckedChangeListener { buttonView, isChecked ->
            val list = db.tokoDao().getTokoAllProduk() as ArrayList<TokoAllProduk>

            if (isChecked) {
                Log.d("respon", "cheked")
                for (produk in list) {
                    val toko = produk.toko
                    toko?.pilih = true

                    // toko may be null; the !! then throws here even though the line
                    // above tolerates null.
                    update(toko!!)
                }
            } else {
                Log.d("respon", "uncheked")
                for (produk in list) {
                    val toko = produk.toko
                    toko?.pilih = false

                    update(toko!!)
                }
            }
        }

    }

    /**
     * The DAO write runs on the computation scheduler; the reload and redisplay then run on the
     * main thread, and every selected or deselected shop triggers its own full reload.
     */
    private fun update(data: TbToko) {
        compositeDisposable.add(
            Observable.fromCallable { db.tokoDao().update(data) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val produk = db.tokoDao().getTokoAllProduk() as ArrayList<TokoAllProduk>
                    displayProduk(produk)
                }
        )
    }


}
