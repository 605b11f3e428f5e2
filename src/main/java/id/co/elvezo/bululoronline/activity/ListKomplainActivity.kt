/*
 * Fetches the signed-in user's complaints from the server and lists them. onCreate sets the
 * empty-state text and hides the second message and the add button while getKomplain's Retrofit
 * call runs asynchronously. The callback then binds the list, reveals the empty state, or reports
 * an error.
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
import com.airbnb.lottie.LottieAnimationView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterKomplain
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListKomplainActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_item)
        Helper.blackStatusBar(this)
        val tvTitle = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, tvTitle, "Daftar Komplain")

        sharePref = SharePref(this)

        getKomplain()
        val tvNoItem = findViewById<TextView>(R.id.tv_pesan)
        tvNoItem.text = getString(R.string.tidakadakomplain)

        val tvTesk = findViewById<TextView>(R.id.tv_pesan2)
        tvTesk.visibility = View.GONE


        val tvTambah = findViewById<RelativeLayout>(R.id.btn_tambah)
        tvTambah.visibility = View.GONE

    }

    private fun getKomplain() {
        val service = ApiConfig.getInstanceRetrofit()
        // The user id and session from SharePref go with the request; enqueue returns at once and
        // the callback runs later on the main thread.
        service.komplain(sharePref.id, sharePref.session, "1").enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                val res = response.body()
                // Only a non-null body whose success equals 1 counts as success; anything else,
                // including an HTTP error with no body, falls to the error toast, whose message
                // may be null.
                if (res != null && 1 == res.success) {
                    // The !! throws if a successful response carries no komplains list.
                    val harga = response.body()?.komplains!!
                    val kosong = findViewById<LinearLayout>(R.id.div_kosong)
                    // The empty state is hidden first and shown again only when the list has no
                    // entries.
                    kosong.visibility = View.GONE
                    if (harga.size == 0) {
                        val kosong = findViewById<LinearLayout>(R.id.div_kosong)
                        kosong.visibility = View.VISIBLE


                    } else {
                        // With entries, the loading animation is hidden and a new vertical
                        // AdapterKomplain is bound.
                        findViewById<LottieAnimationView>(R.id.ld).visibility = View.GONE
                        val layoutManager = LinearLayoutManager(this@ListKomplainActivity)
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
                        findViewById<RecyclerView>(R.id.rv).adapter = AdapterKomplain(harga, this@ListKomplainActivity)
                    }
                } else {

                    Toasti.error(this@ListKomplainActivity, response.body()?.message)
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {

                // Network or parsing failures show an alert with the throwable's message instead
                // of a toast.
                SweetAlert.onFailure(this@ListKomplainActivity, t.message)
            }
        })
    }


    /**
     * Navigating up behaves like the back button; the super result is still returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()


    }
}
