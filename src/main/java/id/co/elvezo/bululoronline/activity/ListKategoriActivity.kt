/*
 * Lets the user pick a category: the full category list is loaded through ApiRequest.kategori and
 * shown in a three-column grid with AdapterListKategori. onItemCliked replaces that grid with the
 * chosen category's sub list, showing the empty view when it has none. The failure callback does
 * nothing, so on error the loading indicator ld stays visible.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterListKategori
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_list_kategori.*

class ListKategoriActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_kategori)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Pilih Kategori")

        getListKategori()

    }

    private fun getListKategori() {
        ApiRequest().kategori(this, object : CallbackOnSuccess {
            override fun getSuccess(data: ResponModel) {
                // The loader is hidden only here, on success.
                ld.visibility = View.GONE
                val layoutManager = GridLayoutManager(this@ListKategoriActivity, 3)
                rv.layoutManager = layoutManager
                rv.adapter = AdapterListKategori(data.kategori, this@ListKategoriActivity)
                // Logs each category name; for an empty list the range 0..-1 runs no iterations.
                for (i in 0..data.kategori.size-1){
                    Log.e("Pkategori ", "data "+data.kategori[i].nama)
                }
            }

            override fun getFailure(e: String) {

            }

        })


    }

    // div_kosong is reset first so a previous empty selection does not linger. A category with 0
    // subs still gets a new adapter over its empty sub list, so the grid clears and only the empty
    // view shows.
    fun onItemCliked(i: Kategori) {
        div_kosong.visibility = View.GONE
        if (i.sub.size == 0) {
            div_kosong.visibility = View.VISIBLE
        }
        // Fixed size is set only on this drill-down path, not for the initial grid.
        rv.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, 3)
        rv.layoutManager = layoutManager
        rv.adapter = AdapterListKategori(i.sub, this)


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
