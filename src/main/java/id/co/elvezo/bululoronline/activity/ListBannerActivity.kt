/*
 * Shows one preview image each for the iklan, jasa and event banner lists of the selected
 * subcategory. Its buttons open ListBannerSingleActivity with the full list of one kind. On
 * create, cekListBanner reuses the response cached in sharePref.listBannerSingle when its sliders
 * list is non-empty. Otherwise get requests the response from ApiRequest.hobi, using the id and
 * nama of sharePref.listSubKategori. A fetched response is displayed but not written back to the
 * cache here.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_list_banner.*

class ListBannerActivity : AppCompatActivity() {
    // Assigned in onCreate before cekListBanner runs, because every later step reads it.
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_banner)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Sample Shop")
        sharePref = SharePref(this)
        cekListBanner()
        mainButton()
    }

    private fun mainButton() {
        btn_semuaJasa.setOnClickListener {
            // The extra value picks which list ListBannerSingleActivity shows and must match its
            // when branches, so the strings stay "jasa", "event" and "iklan".
            StartActiviti.intent(this, ListBannerSingleActivity::class.java, "extra", "jasa")
        }
        btn_semuaEvent.setOnClickListener {
            StartActiviti.intent(this, ListBannerSingleActivity::class.java, "extra", "event")
        }
        btn_semuaIklan.setOnClickListener {
            StartActiviti.intent(this, ListBannerSingleActivity::class.java, "extra", "iklan")
        }
    }

    private fun cekListBanner() {
        if (sharePref.listBannerSingle != null) {
            // The cache counts as usable only by its sliders list, even though display reads the
            // iklan, jasa and event lists instead.
            if (sharePref.listBannerSingle!!.sliders.size!=0)
              display(sharePref.listBannerSingle!!)
            else
                get()
        } else {
            get()
        }
    }

    private fun get() {
        val forum = Forum()
        // Requires a subcategory in sharePref; if listSubKategori is null, the !! throws before
        // any request is sent.
        forum.id = sharePref.listSubKategori!!.id
        forum.nama = sharePref.listSubKategori!!.nama
        ApiRequest().hobi(this@ListBannerActivity, forum, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // The refresh indicator is cleared in both onSuccess and onFailure, so it stops
                // whichever way the request ends.
                swipeRefrash.isRefreshing = false
                display(body)//semua hobi sukses
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    // Shows only the first image of each of the iklan, jasa and event lists; an empty list shows
    // the error image.
    private fun display(body: ResponModel) {
        Picasso.with(this).load("http://shop.example/sys/images/slider-hobi/" + body.slider_iklan.firstOrNull()?.image).placeholder(R.drawable.asset_jasa2).error(R.drawable.img_kosong).noFade().into(findViewById(R.id.image_iklan) as ImageView)
        Picasso.with(this).load("http://shop.example/sys/images/slider-hobi/" + body.slider_jasa.firstOrNull()?.image).placeholder(R.drawable.asset_jasa2).error(R.drawable.img_kosong).noFade().into(findViewById(R.id.image_jasa) as ImageView)
        Picasso.with(this).load("http://shop.example/sys/images/slider-hobi/" + body.slider_event.firstOrNull()?.image).placeholder(R.drawable.asset_jasa2).error(R.drawable.img_kosong).noFade().into(findViewById(R.id.image_event) as ImageView)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Up on the toolbar acts like the back button.
        return super.onSupportNavigateUp()
    }
}
