/*
 * Lists the auctions belonging to the current user. get asks ApiRequest for the "mylelang" list
 * with an empty Req. A success goes to display and a failure to onError, and both hide the
 * progress overlay. Pull-to-refresh calls get again, so each refresh rebuilds the adapter from the
 * new response.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterLelangSaya
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel

class ListMyLelangActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_my_lelang)
        Helper.blackStatusBar(this)
        val tvTitle = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, tvTitle, "Bululor Online")


        // The refresh listener is registered before the first load and before sharePref is set.
        Helper.pullRefrash(findViewById<SwipeRefreshLayout>(R.id.swipeRefrash), object : Helper.Listeners {
            override fun onRefrash() {
                get()


            }

        })
        sharePref = SharePref(this)

        get()

    }

    private fun get() {
        ApiRequest().lelang(this, "mylelang", Req(), object : ApiRequest.DefaultListener() {
            // display runs before the base listener's own onSuccess handling.
            override fun onSuccess(body: ResponModel) {
                display(body)
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                // Qualified with the activity so the call resolves to this class's onError.
                this@ListMyLelangActivity.onError()
                super.onFailure(t)
            }
        })
    }

    /**
     * Failure replaces the empty-state text with an error message, so the same layout serves both
     * the empty and the failed case.
     */
    private fun onError() {
        findViewById<RelativeLayout>(R.id.pd).visibility = View.GONE

        val kosong = findViewById<LinearLayout>(R.id.div_kosong)
        kosong.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_pesan).text = "Ooops, Terjadi kesalaan saat menerima data"
    }

    private fun display(body: ResponModel) {
        val barang = body.lelangs
        findViewById<RelativeLayout>(R.id.pd).visibility = View.GONE

        // A non-empty list hides the empty state and binds a fresh AdapterLelangSaya; an empty one
        // shows the empty state and leaves any previous adapter in place.
        if (barang.size != 0) {
            findViewById<LinearLayout>(R.id.div_kosong).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(this)

            layoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
            val adapter = AdapterLelangSaya(
                barang, this
            )
            findViewById<RecyclerView>(R.id.rv).adapter = adapter


        } else {
            findViewById<LinearLayout>(R.id.div_kosong).visibility = View.VISIBLE

        }

    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()


    }
}
