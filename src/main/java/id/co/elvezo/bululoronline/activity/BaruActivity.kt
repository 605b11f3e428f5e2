/*
 * Shows a three-column grid of Lelang entries fetched through ApiRequest().new, with a loading
 * view, an empty-state panel and an error message in the same layout. A fetch starts only from the
 * refresh callback registered in onCreate, which calls get(). get parses the returned JSONArray
 * into Lelang models and passes them to display, or falls back to the activity's onError when
 * parsing throws. Both display and onError hide the pd loading view before showing their own
 * result.
 */
package id.co.elvezo.bululoronline.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterLelang
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Lelang

import org.json.JSONArray

import java.util.ArrayList

class BaruActivity : AppCompatActivity() {

    private lateinit var sharePref : SharePref

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_pengembangan)

        Helper.blackStatusBar(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        Helper.setToolbar(this, toolbar, "Bululor Online")

        val layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefrash)

        // No request is made during onCreate itself; get() runs only when the listener handed to
        // Helper.pullRefrash fires onRefrash.
        Helper.pullRefrash(layout, object : Helper.Listeners{
            override fun onRefrash() { get() }
        })


        sharePref = SharePref(this)

    }

    private fun get(){

        ApiRequest().new(this, object : ApiRequest.DefaultListener(){

            override fun onError() { super.onError() }

            override fun onNoData() { super.onNoData() }

            @SuppressLint("WrongConstant")
            override fun onSuccess(jsonArray: JSONArray) {
                super.onSuccess(jsonArray)
                val mItem = ArrayList<Lelang>()
                try {
                    // Every field is read with getString, which throws if a key is missing, so one
                    // incomplete object aborts the whole list and ends in the error panel rather
                    // than a partial grid.
                    for (i in 0 until jsonArray.length()) {

                        val item = jsonArray.getJSONObject(i)

                        val id = item.getString("id")
                        val nama = item.getString("nama")
                        val mulai = item.getString("mulai")
                        val selesai = item.getString("selesai")
                        val minBid = item.getString("min_bid")
                        val image = item.getString("image")

                        val model = Lelang(id, nama, mulai, selesai, minBid, image)

                        mItem.add(model)

                    }

                    // An empty JSONArray still reaches display with an empty list, which shows the
                    // empty-state panel.
                    display(mItem)

                } catch (e: Exception) { this@BaruActivity.onError() }

            }
        })
    }

    private fun display(mItem : ArrayList<Lelang>){

        findViewById<RelativeLayout>(R.id.pd).visibility = View.GONE

        // With no items only div_kosong is shown; otherwise it is hidden and the grid gets three
        // columns, so seven items lay out as rows of 3, 3 and 1.
        if (mItem.size == 0){

            findViewById<LinearLayout>(R.id.div_kosong).visibility = View.VISIBLE

        }else{

            findViewById<LinearLayout>(R.id.div_kosong).visibility = View.GONE

            findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.rv).adapter = AdapterLelang(mItem, this)

        }

    }

    /**
     * Reuses the empty-state panel for failures by replacing the text in tv_pesan; display never
     * resets that text, so it stays if a later fetch comes back empty.
     */
    private fun onError(){

        findViewById<RelativeLayout>(R.id.pd).visibility = View.GONE
        findViewById<LinearLayout>(R.id.div_kosong).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_pesan).text = "Ooops, Terjadi kesalaan saat menerima data"

    }

    /**
     * Pops this activity via onBackPressed before returning the superclass result for the
     * toolbar's up arrow.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
