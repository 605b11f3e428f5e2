/*
 * Shows the available promos. On create it hides the empty panel and asks ApiRequest for promos;
 * the success callback hides the loader and fills a vertical RecyclerView with an AdapterPromo.
 * Only onSuccess is overridden, so every other outcome keeps DefaultListener's behaviour.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterPromo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Promo
import id.co.elvezo.bululoronline.model.ResponModel

class ListPromoActivity : AppCompatActivity() {
    private var promo: Promo? = null
    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_promo)
        Helper.blackStatusBar(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Promo")
        sharePref = SharePref(this)

        // get promo
        getPromo()
    }

    private fun getPromo() {
        val kosong = findViewById<LinearLayout>(R.id.div_kosong)
        // The empty panel starts hidden and is shown only once the reply is known to hold no
        // promos.
        kosong.visibility = View.GONE
        ApiRequest().promo(this, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // An empty promo list shows the panel but does not return, so an empty adapter is
                // still attached behind it.
                if (body.promos.size == 0) {
                    val kosong = findViewById<LinearLayout>(R.id.div_kosong)
                    kosong.visibility = View.VISIBLE
                }
                val ld = findViewById<LottieAnimationView>(R.id.ld)
                ld.visibility = View.GONE

                //init
                findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
                val mLayoutManager: LinearLayoutManager =
                    LinearLayoutManager(this@ListPromoActivity)
                val rv = findViewById<RecyclerView>(R.id.rv)
                rv.layoutManager = mLayoutManager

                // adapter
                val rv2 = findViewById<RecyclerView>(R.id.rv)
                rv2.adapter = AdapterPromo(body.promos, this@ListPromoActivity)
                // The base listener's onSuccess runs last, after the list is in place.
                super.onSuccess(body)
            }
        })
    }

    /**
     * Up in the toolbar behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
