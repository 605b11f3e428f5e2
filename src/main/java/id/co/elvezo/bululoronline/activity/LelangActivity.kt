/*
 * Shows the auction home screen: an image slider that turns its own pages, plus three grids of
 * today's, scheduled and finished auctions filled from one ApiRequest.lelang call. onCreate builds
 * the slider before starting its timer, then loads the lists, which pull-to-refresh reloads as
 * well. Each display method hides its loader and shows either a three-column grid or an
 * empty-state view. The slider Timer is kept in a field so onDestroy can cancel it.
 */
package id.co.elvezo.bululoronline.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterLelang
import id.co.elvezo.bululoronline.adapter.AdapterLelangSekarang
import id.co.elvezo.bululoronline.adapter.AdapterLelangSelesai
import id.co.elvezo.bululoronline.adapter.AdapterSliderDemo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.fragment_lelang.*

import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

class LelangActivity : AppCompatActivity() {


    private lateinit var sharePref: SharePref
    lateinit var adapter : AdapterSliderDemo
    /**
     * Held so onDestroy can cancel the Timer created in autoSlider; null before that and after
     * destruction.
     */
    private var sliderTimer: Timer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_lelang)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Bululor Online")


        sharePref = SharePref(this)

        // A pull-to-refresh gesture repeats the same request as the first load, so all three grids
        // are rebuilt from fresh data.
        Helper.pullRefrash(swipeRefrash, object : Helper.Listeners{
            override fun onRefrash() {
                getLelang()
            }
        })


        // slider() must run before autoSlider(), because the timer's update step reads
        // adapter.count and adapter is lateinit.
        slider()
        getLelang()
        autoSlider()

        mainButton()


    }

    private fun mainButton() {
        btn_chat.setOnClickListener {
            StartActiviti.intent(this, InboxActivity::class.java)
        }

        btn_notif.setOnClickListener {
            Toasti.pengembangan(this)
        }

        btn_menu.setOnClickListener {
            val popup = PopupMenu(this, btn_menu)
            popup.menuInflater.inflate(R.menu.menu_lelang, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                when(item.itemId) {
                    R.id.item_list -> {
                        StartActiviti.intent(this, ListMyLelangActivity::class.java)
                    }

                    R.id.item_tambah -> {
                        StartActiviti.intent(this, TambahProdukLelangActivity::class.java)
                    }

                }
                // Returning false reports the menu click as not consumed; navigation has already
                // been started either way.
                false
            }
            popup.show()
        }
    }

    /**
     * Advances the slider one page every 5000 ms after a 500 ms delay, wrapping to the first page
     * after the last. With three slides the pages go 0, 1, 2, 0, 1, ... The Timer is
     * cancelled in onDestroy.
     */
    fun autoSlider(){

        val timer = Timer()
        sliderTimer = timer

        var currentPage = 0
        // Created on the main thread in onCreate, so posted work runs on the UI thread, where the
        // ViewPager may be changed.
        val handler = Handler()

        val update = Runnable {
            // The reset happens before the page is set, so after the last page the counter equals
            // the count and the next tick goes back to page 0.
            if (currentPage == adapter.count){
                currentPage = 0
            }

            // Post-increment shows the current page and moves the counter on for the next tick.
            vp_lelang!!.setCurrentItem(currentPage++, true)
        }

        timer.schedule(object : TimerTask(){
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, so the page change is
                // posted to the handler instead of touching the view here.
                handler.post(update)
            }
        }, 500, 5000)

    }
    private fun slider(){
        val sliderList: ArrayList<Int> = ArrayList()
        sliderList.add(R.drawable.asset_event1)
        sliderList.add(R.drawable.asset_event2)
        sliderList.add(R.drawable.asset_event3)

        adapter = AdapterSliderDemo(sliderList, this)
        vp_lelang.adapter = adapter
        // Side padding leaves room for the indicator-driven pages; worm_dots_indicator follows
        // vp_lelang once it has an adapter.
        vp_lelang.setPadding(30,0,30,0)
        worm_dots_indicator.setViewPager(vp_lelang)

    }

    fun getLelang(){
        ApiRequest().lelang(this, object :  ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                // The response must carry all three lists; a null list throws here before any grid
                // is filled.
                displayLelangHariIni(body.hari_ini!!)
                displayLelangTerjadual(body.terjadwal!!)
                displayLelangSelesai(body.expire!!)
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                // The refresh spinner is stopped on both outcomes so a failed request does not
                // leave it spinning.
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    fun displayLelangHariIni(mItem: ArrayList<Lelang>) {

        ld_lelangHariIni.visibility = View.GONE
        if (mItem.size > 0) {
            tv_kosong.visibility = View.GONE
            val date = System.currentTimeMillis()
            // "kk" gives hours 1–24, so 13:05:09 in the afternoon formats as "13:05:09" and the
            // midnight hour as "24". The time is taken once per load and handed to the adapter as
            // a fixed snapshot.
            val sdf = SimpleDateFormat("kk:mm:ss")
            val timeNow = sdf.format(date)

            rv_lelangHariIni!!.setHasFixedSize(true)
            // Three columns per row; the same layout is used for the other two grids.
            val mLayoutManager = GridLayoutManager(this, 3)

            rv_lelangHariIni!!.layoutManager = mLayoutManager
            rv_lelangHariIni!!.adapter = AdapterLelangSekarang(mItem, this, timeNow)
        }else{
            tv_kosong.visibility = View.VISIBLE
        }

    }

    private fun displayLelangTerjadual(mItem: ArrayList<Lelang>) {

        ld_lelangTerjadual.visibility = View.GONE
        if (mItem.size != 0) {
            div_kosongTerjadual.visibility = View.GONE

            rv_lelangTerjadual!!.setHasFixedSize(true)
            val mLayoutManager = GridLayoutManager(this, 3)

            rv_lelangTerjadual!!.layoutManager = mLayoutManager
            rv_lelangTerjadual!!.adapter = AdapterLelang(mItem, this)
        }else{
            div_kosongTerjadual.visibility = View.VISIBLE
        }

    }

    private fun displayLelangSelesai(mItem: ArrayList<Lelang>) {

        ld_lelangSelesai.visibility = View.GONE
        if (mItem.size != 0) {
            div_kosongSelesai.visibility = View.GONE

            val mLayoutManager = GridLayoutManager(this, 3)

            rv_lelangSelesai.setHasFixedSize(true)
            rv_lelangSelesai!!.layoutManager = mLayoutManager
            rv_lelangSelesai!!.adapter = AdapterLelangSelesai(mItem, this)
        }else{
            div_kosongSelesai.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        // Stops further ticks so no page change is posted after the activity's views are gone.
        sliderTimer?.cancel()
        sliderTimer = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
