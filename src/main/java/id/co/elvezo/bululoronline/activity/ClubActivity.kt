/*
 * Shows a screen of hobby content fetched by ApiRequest().hobi: a banner slider with a dot
 * indicator, a four-column category grid and a vertical news list. onCreate wires pull-to-refresh,
 * shows a local demo banner by passing an empty list, then fires the request. Each success
 * re-renders all three sections and caches the whole response in SharePref. The refresh spinner is
 * cleared on both success and failure, so a failed request never leaves it spinning.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBerita
import id.co.elvezo.bululoronline.adapter.AdapterKategoriHobi
import id.co.elvezo.bululoronline.adapter.AdapterSlider
import id.co.elvezo.bululoronline.adapter.AdapterSliderDemo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Slider
import kotlinx.android.synthetic.main.fragment_forum.*

class ClubActivity : AppCompatActivity() {
    // Created in onCreate before any request starts, because getHobi's success callback writes the
    // response through it.
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_forum)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this,toolbar,"Example Shop")
        sharePref = SharePref(this)
        // Pulling down re-runs the same request, so every section is rebuilt from the fresh
        // response.
        Helper.pullRefrash(swipeRefrash,object : Helper.Listeners {
            override fun onRefrash() {
                getHobi()
            }
        })
        // An empty list makes the slider show only the bundled demo banner until the first
        // response arrives.
        displaySlider(arrayListOf())
        getHobi()
        mainButton()
    }

    private fun mainButton() {
        btn_semua.setOnClickListener { StartActiviti.intent(this,ListBannerSingleActivity::class.java) }
        btn_chat.setOnClickListener { StartActiviti.intent(this,InboxActivity::class.java) }
        btn_notif.setOnClickListener { Toasti.pengembangan(this) }

    }

    private fun getHobi(){
        ApiRequest().hobi(this,object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                displayBerita(body.beritas)
                displayKategori(body.forum_kategoris)
                displaySlider(body.sliders)
                // Stores the full response, not just the sliders, each time a request succeeds.
                sharePref.setListBannerSingle(body)
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    // Sets the demo adapter first and swaps in the real one only when the list is non-empty, so a
    // response with no sliders still shows the demo banner. The first slider's image also goes
    // into the header image, with a placeholder while it loads and a fallback on error.
    private fun displaySlider(mItem:ArrayList<Slider>){
        //Demo Banner
        val cover1 = ArrayList<Int>()
        cover1.add(R.drawable.asset_jasa1)
        val adapterDemoSlider = AdapterSliderDemo(cover1,this)
        viewPager.adapter = adapterDemoSlider
        if (mItem.size != 0){
            val adapterSlider = AdapterSlider(mItem, this)
            viewPager.adapter = adapterSlider
            Picasso.with(this).load("http://shop.example/sys/images/slider-hobi/"+mItem[0].image)
                .placeholder(R.drawable.asset_jasa2).error(R.drawable.img_kosong).noFade().into(image)
        }

        viewPager.setPadding(30, 0, 30, 0)
        // Bound after the final adapter is set, so the dots match the page count actually shown.
        worm_dots_indicator.setViewPager(viewPager)
    }

    private fun displayKategori(mItem:ArrayList<Kategori>){
        ld_katagory.visibility = View.GONE
        rv_kategori.setHasFixedSize(true)
        // Four items per row: ten categories lay out as rows of 4, 4 and 2.
        val layoutassist = GridLayoutManager(this,4)
        rv_kategori.layoutManager = layoutassist
        rv_kategori.adapter = AdapterKategoriHobi(mItem,this)
    }

    private fun displayBerita(terkait:ArrayList<Berita>){
        val mItem = ArrayList<Forum>()
        mItem.add(Forum()); mItem.add(Forum()); mItem.add(Forum())
        ld_berita.visibility = View.GONE
        val layoutshophot = LinearLayoutManager(this)
        layoutshophot.orientation = LinearLayoutManager.VERTICAL
        rv_berita.layoutManager = layoutshophot
        rv_berita.adapter = AdapterBerita(terkait,this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
