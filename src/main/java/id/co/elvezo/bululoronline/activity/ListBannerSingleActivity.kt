/*
 * Lists one kind of banner in a vertical RecyclerView, chosen by the "extra" string from the
 * intent. With an extra, it shows the jasa, event or iklan list of the subcategory's response:
 * getHobi fetches it when sharePref.listSubKategori is set, and otherwise cekListBannerHobi takes
 * it from cache. Without an extra, cekListBanner and get show the general sliders list. Both
 * fetches store the whole response in sharePref.listBannerSingle, the same cache
 * ListBannerActivity reads. display then hides the progress view and either fills the list or
 * shows the empty view.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterListBanner
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Slider
import kotlinx.android.synthetic.main.activity_list_banner_single.*

class ListBannerSingleActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_banner_single)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Sample Shop")
        sharePref = SharePref(this)
        val extra = intent.getStringExtra("extra")
        if (extra!=null){
            // The cache does not say whose lists it holds, so a picked subcategory is always fetched.
            if (sharePref.listSubKategori != null) getHobi() else cekListBannerHobi(extra)
        }else {
            cekListBanner()
        }
    }

    private fun cekListBanner() {
        if (sharePref.listBannerSingle != null) {
            if (sharePref.listBannerSingle!!.sliders.size!=0)
                display(sharePref.listBannerSingle!!.sliders)
            else
                get()
        } else {
            get()
        }
    }

    private fun cekListBannerHobi(extra: String) {
        if (sharePref.listBannerSingle != null) {
            if (sharePref.listBannerSingle!!.sliders.size!=0)
                // An extra other than jasa, event or iklan matches no branch, so nothing is
                // displayed and the progress view stays visible.
                when (extra) {
                    "jasa" -> display(sharePref.listBannerSingle!!.slider_jasa)
                    "event" -> display(sharePref.listBannerSingle!!.slider_event)
                    "iklan" -> display(sharePref.listBannerSingle!!.slider_iklan)
                }
            else
                getHobi()
        } else {
            getHobi()
        }
    }

    private fun getHobi() {
        val forum = Forum()
        forum.id = sharePref.listSubKategori!!.id
        forum.nama = sharePref.listSubKategori!!.nama
        ApiRequest().hobi(this, forum, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                // The extra is read again from the intent rather than passed in. For example,
                // "event" with a response whose slider_event holds 2 items shows those 2 rows.
                val extra = intent.getStringExtra("extra")
                when (extra) {
                    "jasa" -> display(body.slider_jasa)
                    "event" -> display(body.slider_event)
                    "iklan" -> display(body.slider_iklan)
                }
                // The full response is cached after display, so a later cekListBannerHobi can take
                // any of the three lists from it.
                sharePref.listBannerSingle = body
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    private fun get() {
        // Unlike getHobi, this request sends no Forum, and its sliders list is what gets shown.
        ApiRequest().hobi(this, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                display(body.sliders)
                sharePref.listBannerSingle = body
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    private fun display(mItem: ArrayList<Slider>) {
        pd.visibility = View.GONE
        // With an empty list, the RecyclerView keeps whatever adapter it already had and only the
        // empty-state view is shown.
        if (mItem.size!=0) {
            div_kosong.visibility = View.GONE
            rv.setHasFixedSize(true)
            // A new layout manager and adapter are made on every call, replacing any earlier ones.
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = layoutManager
            rv.adapter = AdapterListBanner(mItem, this)
        }else{
            div_kosong.visibility = View.VISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
