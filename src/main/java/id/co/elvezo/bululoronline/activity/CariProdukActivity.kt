/*
 * Shows a product search screen that reads stored search terms and recently viewed products from
 * two local databases and shows each set as horizontal rows, hiding a section when its list is
 * empty. A query entered by button or Enter key is saved to the search history if it is not
 * already there, then passed to ListCariProdukActivity under the key "extra". The clear-all button
 * empties the search history and redraws the rows from a fresh read. Reads and the delete run on
 * the calling thread, while the history insert runs through RxJava.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterProdukHistory
import id.co.elvezo.bululoronline.adapter.AdapterTerakhirCari
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukRekomendasi
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbCari
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.MyDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cari_produk.*

class CariProdukActivity : AppCompatActivity() {

    private lateinit var s: SharePref
    // Source of the recently viewed products row, read through daoHistoryProduk.
    private lateinit var myDb: MyDatabase
    // Source of the search history, which cariProduk writes and the clear-all button empties.
    private lateinit var db: DatabaseKranjang
    // Collects the subscription from each background insert.
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cari_produk)
        Helper.blackStatusBar(this@CariProdukActivity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "")

        s = SharePref(this)
        db = DatabaseKranjang.getInstance(this)!!
        myDb = MyDatabase.getInstance(this)!!

        displayTerakhirCari(db.daoHistoryCari().getAll() as ArrayList<TbCari>)
        displayHistoryProduk(myDb.daoHistoryProduk().getAll() as ArrayList<Produk>)

        mainButton()

        // Focus goes to the search field first and the soft keyboard is then hidden, so the cursor
        // waits in the field without the keyboard showing.
        edt_search.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edt_search.windowToken, 0)
    }

    private fun mainButton() {
        btn_hapusSemua.setOnClickListener {
            db.daoHistoryCari().deleteAll()
            // Re-reading after the delete gives an empty list, which hides the whole recent-search
            // section; the second row is not touched in that branch.
            displayTerakhirCari(db.daoHistoryCari().getAll() as ArrayList<TbCari>)
        }

        btn_search.setOnClickListener {
            val search = edt_search.text.toString()
            cariProduk(search)
        }

        // Only the key-down of Enter starts a search and returns true to consume it; every other
        // event returns false so the field handles typing normally, and the key-up of Enter also
        // falls through.
        edt_search.setOnKeyListener({ v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val search = edt_search.text.toString()
                cariProduk(search)
                true
            } else false
        })
    }


    private fun cariProduk(data: String) {
        // A term is stored only if getById finds no row with the same text, so repeating a search
        // adds no second history entry.
        if (db.daoHistoryCari().getById(data) == null) {
            val mData = TbCari()
            mData.isi = data
            insert(mData)
        }

        // The insert above runs on a background scheduler and is not awaited, so the next screen
        // may open before the new term is stored.
        StartActiviti.intent(this@CariProdukActivity, ListCariProdukActivity::class.java, "extra", "$data", true)
    }

    private fun display(mItem: ArrayList<Produk>) {
        pd.visibility = View.GONE
        if (mItem.isNotEmpty()) {
            div_kosong.visibility = View.GONE
            rv.setHasFixedSize(true)
            val mLayoutManager = GridLayoutManager(this, 3)
            rv.layoutManager = mLayoutManager
            rv.adapter = AdapterProdukRekomendasi(mItem, this)
        } else {
            div_kosong.visibility = View.VISIBLE
        }
    }

    private fun displayHistoryProduk(mItem: ArrayList<Produk>) {
        if (mItem.isNotEmpty()) {
            div_terakhirDilihat.visibility = View.VISIBLE
            rv_dilihat.setHasFixedSize(true)
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_dilihat.layoutManager = mLayoutManager
            rv_dilihat.adapter = AdapterProdukHistory(mItem, this)
        } else {
            div_terakhirDilihat.visibility = View.GONE
        }
    }

    private fun displayTerakhirCari(mItem: ArrayList<TbCari>) {
        if (mItem.isNotEmpty()) {
            // entries after the first five also go to the second row
            val tempData: ArrayList<TbCari> = arrayListOf()
            for (data in mItem.indices) {
                // indexOf returns the first equal element, so with seven entries the items at
                // indices 5 and 6 pass because 6 and 7 exceed 5; an entry equal under TbCari's
                // equals to an earlier one is judged by the earlier position.
                if (mItem.indexOf(mItem[data]) + 1 > 5) {
                    tempData.add(mItem[data])
                }
            }
            // The second row is filled before the first, and the first row's adapter still
            // receives the full list, including the entries copied here.
            displayTerakhirCari2(tempData)

            div_terakhirDicari.visibility = View.VISIBLE
            rv_terakhirCari.setHasFixedSize(true)
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_terakhirCari.layoutManager = mLayoutManager
            rv_terakhirCari.adapter = AdapterTerakhirCari(mItem, this)
        } else {
            div_terakhirDicari.visibility = View.GONE
        }
    }

    private fun displayTerakhirCari2(mItem: ArrayList<TbCari>) {
        if (mItem.isNotEmpty()) {
            rv_terakhirCari2.visibility = View.VISIBLE
            rv_terakhirCari2.setHasFixedSize(true)
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_terakhirCari2.layoutManager = mLayoutManager
            rv_terakhirCari2.adapter = AdapterTerakhirCari(mItem, this)
        } else {
            // An empty overflow list, meaning five entries or fewer, hides this row.
            rv_terakhirCari2.visibility = View.GONE
        }
    }

    /**
     * Database
     */
    private fun insert(data: TbCari) {
        // fromCallable runs the DAO insert on the computation scheduler, the empty subscriber
        // ignores the result, and the disposable is kept in compositeDisposable.
        compositeDisposable.add(
                Observable.fromCallable { db.daoHistoryCari().insert(data) }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { }
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like Back, and the parent's result is still returned afterwards.
        this.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
