/*
 * Shows the shopping cart kept in the local DatabaseKranjang, grouped by store, with a running
 * total of the selected products. onCreate reads every store with its products and passes them to
 * displayProduk. It then calls setValue, which computes the total and wires the checkout button
 * and the select-all checkbox. Select-all writes each store through update on a background thread,
 * which reloads the list and rebuilds the adapter. The adapter reports edits back through
 * OnProductChanged, so setValue recomputes the total.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ListKeranjangActivity : AppCompatActivity() {
    private lateinit var database: DatabaseKranjang
    private val compositeDisposable = CompositeDisposable()

    /**
     * Total in rupiah of all selected products, rebuilt from zero on each setValue call.
     */
    private var sum = 0
    private var hargaProduk = 0
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_keranjang)
        Helper.blackStatusBar(this)
        val toHome = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toHome, "Tas Belanja")


        sharePref = SharePref(this)

        // The !! throws if getInstance returns null, so the screen cannot open without the
        // database.
        database = DatabaseKranjang.getInstance(this)!!
        val lis = database.tokoDao().getTokoAllProduk()

        displayProduk(lis as java.util.ArrayList<TokoAllProduk>)
        setValue()


    }

    /**
     * Runs on create and after every adapter change, so besides recomputing the total it
     * re-attaches the checkout and checkbox listeners each time, replacing the earlier ones.
     */
    private fun setValue() {
        val listProduk = database.produkDao().getAll() as java.util.ArrayList<Produk>

        sum = 0
        hargaProduk = 0
        // Only products with pilih set are counted; e.g. selected 2 × 15000 and 1 × 5000 plus an
        // unselected third give sum 35000.
        for (i in listProduk) {
            if (i.pilih) {
                val jmlProduk = i.jumlahPesan.toInt()
                val hrgProduk = i.harga.toInt()
                hargaProduk = jmlProduk * hrgProduk
                sum += hargaProduk
            }
        }

        val tvProduk = findViewById<TextView>(R.id.tv_totalBelanja)
        tvProduk.text = Helper.convertRupiah(sum)


        findViewById<Button>(R.id.btn_checkout).setOnClickListener {
            // A guest is sent to login with extra "transaksi" and the stored preferences are
            // cleared; a logged-in user goes straight to checkout.
            if (!sharePref.statusLogin) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("extra", "transaksi")
                startActivity(intent)
                SharePref(this).clearAll()
            } else {
                StartActiviti.intent(this, CheckoutActivity::class.java)
            }


        }

        val cb = findViewById<AppCompatCheckBox>(R.id.check_box)

        cb.setOnCheckedChangeListener { _, isChecked ->

            val accounts = database.tokoDao().getTokoAllProduk()
            val list = accounts as java.util.ArrayList<TokoAllProduk>

            if (isChecked) {
                Log.d("respon", "cheked")

                // Each store gets its own update call, so with N stores the list is reloaded and
                // the adapter rebuilt N times.
                for (produk in list) {
                    val toko = produk.toko
                    toko?.pilih = true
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
     * The DAO update runs on the computation scheduler and its Int result arrives on the main
     * thread, where all stores are re-read and redisplayed so the checkboxes show the new flags;
     * the subscription is kept in compositeDisposable.
     */
    private fun update(data: TbToko) {
        compositeDisposable.add(
            Observable.fromCallable {
                database.tokoDao().update(data)

            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> {
                    val accounts = database.tokoDao().getTokoAllProduk()
                    val list = accounts as java.util.ArrayList<TokoAllProduk>
                    for (produk in list) {

                    }
                    displayProduk(list)
                })
        )
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()

    }

    /**
     * An empty list only reveals the empty-state layout; otherwise a fresh vertical adapter
     * replaces any previous one, and its callback ties product edits back to setValue.
     */
    private fun displayProduk(barang: ArrayList<TokoAllProduk>) {
        if (barang.isEmpty()) {
            val kosong = findViewById<LinearLayout>(R.id.div_produkKosong)
            kosong.visibility = View.VISIBLE


        } else {
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rv).adapter =
                AdapterKeranjangToko(barang, this, object : OnProductChanged {
                    override fun onChenged() {
                        setValue()

                    }


                })
        }

    }


}
