/*
 * Shows sub categories from the list already stored in SharePref, with no network request.
 * onCreate reads that list, and getListKategori lays it out in a three-column grid with
 * AdapterListSubKategori, or reveals the empty panel when there is nothing to show.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterListSubKategori
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Kategori

class ListSubKategoriActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref
    private lateinit var kategori: ArrayList<Kategori>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_kategori)
        Helper.blackStatusBar(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Pilih Sub Kategori")
        sharePref = SharePref(this)
        // Requires sharePref.listKategori to be set; if it is null, !! throws a
        // NullPointerException and onCreate does not complete.
        kategori = sharePref.listKategori!!.kategori

        getListKategori()

    }

    private fun getListKategori() {
        val kosong = findViewById<LinearLayout>(R.id.div_kosong)
        kosong.visibility = View.GONE
        // The data is already loaded, so the loader is hidden at once; an empty list shows the
        // panel but still gets an empty adapter below.
        if (kategori.size == 0){
            val kosong = findViewById<LinearLayout>(R.id.div_kosong)
            kosong.visibility = View.VISIBLE
        }

        val ld = findViewById<LottieAnimationView>(R.id.ld)
        ld.visibility = View.GONE

        //init
        findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
        // Three items per row: for example, 7 sub categories make rows of 3, 3 and 1.
        val mLayoutmanager = GridLayoutManager(this, 3)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = mLayoutmanager

        // adapter
        val rv2 = findViewById<RecyclerView>(R.id.rv)
        rv2.adapter = AdapterListSubKategori(kategori, this)


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
