/*
 * Shows the auction screen: a three-image slider that advances itself on a timer, and three grids
 * of auction items loaded by one ApiRequest.lelang call. onCreateView inflates the layout and
 * binds the refresh layout and pager. onViewCreated then builds the slider, starts the load, wires
 * pull-to-refresh and starts the timer. Each load, first or pulled, goes through getLelang, whose
 * success callback hands the hari_ini, terjadwal and expire lists to one display method each. Each
 * display method hides its progress bar, then shows either a three-column grid or its empty-state
 * text.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterLelang
import id.co.elvezo.bululoronline.adapter.AdapterLelangSekarang
import id.co.elvezo.bululoronline.adapter.AdapterLelangSelesai
import id.co.elvezo.bululoronline.adapter.AdapterSliderDemo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.fragment.viewModel.NotificationsViewModel
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.ResponModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class LelangFragment : Fragment() {

    private lateinit var swipeRefrash: SwipeRefreshLayout
    private lateinit var notificationsViewModel: NotificationsViewModel
    /**
     * Set in slider() and read by the autoSlider runnable for the page count, so slider() must run
     * before the first tick.
     */
    lateinit var adapter: AdapterSliderDemo
    private lateinit var vp_lelang: ViewPager
    private var Test : AdapterLelangSelesai? = null
    /**
     * Kept so onDestroyView can cancel the timer that autoSlider starts.
     */
    private var sliderTimer: Timer? = null



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        notificationsViewModel =
            ViewModelProviders.of(this).get(NotificationsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_lelang, container, false)
        // Binds the refresh layout and pager here, because every step of onViewCreated reads them.
        initView(root)
        return root
    }

    private fun initView(it: View) {
        swipeRefrash = it.findViewById(R.id.swipeRefrash)
        vp_lelang = it.findViewById(R.id.vp_lelang)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // slider() runs before autoSlider() because it sets adapter, which the runnable reads. Its
        // dots lookup uses requireView(), which only succeeds once the view exists.
        slider()
        getLelang()
        pullrefrash()
        autoSlider()
    }

    fun autoSlider() {
        val timer = Timer()
        sliderTimer = timer
        // Captured by the runnable and only changed on the handler's thread. With three slides the
        // pages go 0, 1, 2, then it resets to 0 when it reaches 3.
        var currentPage = 0
        // Handler() binds to the looper of the calling thread, here the one running onViewCreated.
        val handler = Handler()
        // Advances the slider on the main thread, wrapping back to the first page
        val runnable = Runnable {
            if (currentPage == adapter.count) currentPage = 0
            vp_lelang.setCurrentItem(currentPage++, true)

        }
        // The TimerTask runs on the Timer's own thread, so it only posts to the handler, which
        // runs the page change on the thread that created the fragment. The first move comes after
        // 500 ms and then one every 5000 ms. The timer is cancelled in onDestroyView.
        timer.schedule(object : TimerTask(){
            override fun run() {
                handler.post(runnable)
            }

        }, 500, 5000)
    }

    override fun onDestroyView() {
        // Stops further ticks; otherwise the timer thread would keep posting page changes for a
        // view that no longer exists.
        sliderTimer?.cancel()
        sliderTimer = null
        super.onDestroyView()
    }

    private fun slider() {
        val slider1 = ArrayList<Int>()
        slider1.add(R.drawable.asset_jasa2)
        slider1.add(R.drawable.asset_event1)
        slider1.add(R.drawable.asset_event3)
        adapter = AdapterSliderDemo(slider1, activity)
        vp_lelang.adapter = adapter
        // Padding is in pixels, leaving 30 px on each side of the pager.
        vp_lelang.setPadding(30, 0, 30, 0)
        val dotsIndicator = requireView().findViewById<WormDotsIndicator>(R.id.worm_dots_indicator)
        dotsIndicator.setViewPager(vp_lelang)
    }

    fun getLelang() {
        // The success callback fills the lists through requireView(), so it skips them when the
        // response arrives after the view is destroyed.
        ApiRequest().lelang(activity!!, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // The spinner is stopped on success and on failure alike, whether the load came
                // from pull-to-refresh or from onViewCreated.
                swipeRefrash.isRefreshing = false
                if (view != null) {
                    displayLelangHariIni(body.hari_ini)
                    displayLelangTerjadual(body.terjadwal)
                    displayLelangSelesai(body.expire)
                }
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }
        })
    }

    fun displayLelangHariIni(mItem: ArrayList<Lelang>) {
        // Hidden in both branches, so an empty list still ends the loading state.
        requireView().findViewById<ProgressBar>(R.id.ld_lelangHariIni).visibility = View.GONE
        if (mItem.size > 0) {
            requireView().findViewById<TextView>(R.id.tv_kosong).visibility = View.GONE
            // One clock time is formatted per display, with hours 1 to 24, and shared by every
            // item of the adapter. For example, five past one in the afternoon gives 13:05:09.
            val str_currentDate =
                SimpleDateFormat("kk:mm:ss").format(System.currentTimeMillis())
            requireView().findViewById<RecyclerView>(R.id.rv_lelangHariIni).setHasFixedSize(true)
            val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(getActivity(), 3)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangHariIni).setLayoutManager(mLayoutManager)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangHariIni).adapter = AdapterLelangSekarang(mItem, getActivity(), str_currentDate)
        } else {
            requireView().findViewById<TextView>(R.id.tv_kosong).visibility = View.VISIBLE
        }
    }

    private fun displayLelangTerjadual(mItem: ArrayList<Lelang>) {
        requireView().findViewById<ProgressBar>(R.id.ld_lelangTerjadual).visibility = View.GONE
        // Each reload builds a new layout manager and adapter from the latest list rather than
        // updating the old ones.
        if (mItem.size != 0) {
            requireView().findViewById<TextView>(R.id.div_kosongTerjadual).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_lelangTerjadual).setHasFixedSize(true)
            val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(getActivity(), 3)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangTerjadual).setLayoutManager(mLayoutManager)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangTerjadual).adapter = AdapterLelang(mItem, getActivity())
        } else {
            requireView().findViewById<TextView>(R.id.div_kosongTerjadual).visibility = View.VISIBLE
        }
    }

    private fun displayLelangSelesai(mItem: ArrayList<Lelang>) {
        requireView().findViewById<ProgressBar>(R.id.ld_lelangSelesai).visibility = View.GONE
        // An empty expire list leaves this grid without an adapter and shows div_kosongSelesai
        // instead.
        if (mItem.size != 0) {
            requireView().findViewById<TextView>(R.id.div_kosongSelesai).visibility = View.GONE
            val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(getActivity(), 3)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangSelesai).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rv_lelangSelesai).setLayoutManager(mLayoutManager)
            // Only this grid uses AdapterLelangSelesai; the other two grids use
            // AdapterLelangSekarang and AdapterLelang.
            requireView().findViewById<RecyclerView>(R.id.rv_lelangSelesai).adapter = AdapterLelangSelesai(mItem, activity)
        } else {
            requireView().findViewById<TextView>(R.id.div_kosongSelesai).visibility = View.VISIBLE
        }
    }

    private fun pullrefrash() {
        // Each pull reloads all three lists, and onSuccess or onFailure turns the spinner off
        // again.
        swipeRefrash.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { getLelang() })
        // The refresh spinner cycles through these four colours in order.
        swipeRefrash.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        )
    }
}
