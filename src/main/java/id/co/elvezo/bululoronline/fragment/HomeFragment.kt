/*
 * Builds the shop's home screen. It inflates the layout and shows three bundled slider images
 * straight away, then fetches the home data through ApiService.getHome. From that reply it fills
 * the category grid, the new, trending and promo product rows and the server slider. onCreateView
 * binds the views and opens the cart database, and onViewCreated then wires preferences, the
 * slider, the buttons, swipe-to-refresh and a Timer that pages the slider. Each pull-to-refresh
 * repeats the same request and redraws every section, and the cart row count decides when the
 * options menu is rebuilt.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.CariProdukActivity
import id.co.elvezo.bululoronline.activity.ClubActivity
import id.co.elvezo.bululoronline.activity.InboxActivity
import id.co.elvezo.bululoronline.activity.LelangActivity
import id.co.elvezo.bululoronline.activity.ListPromoActivity
import id.co.elvezo.bululoronline.adapter.AdapterKategori
import id.co.elvezo.bululoronline.adapter.AdapterSliderDemo
import id.co.elvezo.bululoronline.adapter.AdapterSliderHome
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukPromo
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukTerbaru
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukTradingOld
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiService
import id.co.elvezo.bululoronline.fragment.viewModel.HomeViewModel
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Slider
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.temporary.SaveData

import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {
    private lateinit var rvTerbaru: RecyclerView
    private lateinit var rvKategori: RecyclerView
    private lateinit var ldTerbaru: ProgressBar
    private lateinit var ldKetegori: ProgressBar
    private lateinit var ldTrading: ProgressBar
    private lateinit var ldRekomen: ProgressBar
    private lateinit var ldPromo: ProgressBar
    private var tvCountDown: TextView? = null
    private lateinit var toolbar: Toolbar
    private lateinit var slider: ViewPager
    private lateinit var rvTrading: RecyclerView
    lateinit var adapter: AdapterSliderHome
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var rvPromo: RecyclerView
    private lateinit var sharePref: SharePref
    /**
     * Retrofit service from ApiConfig, created when the fragment is constructed and reused for
     * every home request, including refreshes.
     */
    private val api: ApiService = ApiConfig.getInstanceRetrofit()
    private lateinit var indikator: DotsIndicator
    private lateinit var btn_lelang: LinearLayout
    private lateinit var btn_club: LinearLayout
    private lateinit var btn_mall: LinearLayout
    private lateinit var btn_escrow: LinearLayout
    private lateinit var btn_inbox: RelativeLayout
    private lateinit var btn_notif: RelativeLayout
    private lateinit var swipeRefrash: SwipeRefreshLayout
    private lateinit var dbKerenjang: DatabaseKranjang
    private var test: AdapterProdukPromo? = null
    private var homeViewModel: HomeViewModel? = null
    /**
     * Last cart size seen by refreshCartBadge; -1 can never equal a row count, so the first
     * onResume always triggers a menu rebuild.
     */
    private var cartCount = -1
    private var btnKeranjang: ImageView? = null
    private var cartBadge: View? = null
    private var bounceBadge = false
    /**
     * Kept so onDestroyView can cancel the paging timer; otherwise the timer thread would keep
     * posting page changes after the view is gone.
     */
    private var sliderTimer: Timer? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        initView(root)
        // Both !! assume the fragment is attached and that getInstance yields a database; the DAO
        // is read later in onResume.
        dbKerenjang = DatabaseKranjang.getInstance(activity!!)!!

        return root
    }

    /**
     * Only looks up views by id; the view fields set here must be assigned before onViewCreated
     * runs, since the later steps read them without checks.
     */
    private fun initView(root: View) {
        rvTerbaru = root.findViewById(R.id.rv_produkTerbaru)
        rvKategori = root.findViewById(R.id.rv_kategori)
        ldTerbaru = root.findViewById(R.id.ld_terbaru)
        ldKetegori = root.findViewById(R.id.ld_katagory)
        ldTrading = root.findViewById(R.id.ld_trading)
        ldPromo = root.findViewById(R.id.ld_promo)
        ldRekomen = root.findViewById(R.id.ld_rekomed)
        slider = root.findViewById(R.id.home_viewPager)
        rvTrading = root.findViewById(R.id.rv_trading)
        rvPromo = root.findViewById(R.id.rv_produkPromo)
        indikator = root.findViewById(R.id.worm_dots_indicator)
        tvCountDown = root.findViewById(R.id.tv_test)
        swipeRefrash = root.findViewById(R.id.swipeRefrash)
        btn_lelang = root.findViewById(R.id.btn_lelang)
        btn_club = root.findViewById(R.id.btn_club)
        btn_mall = root.findViewById(R.id.btn_mallHobi)
        btn_escrow = root.findViewById(R.id.btn_escrow)
        btn_inbox = root.findViewById(R.id.btn_inbox)
        btn_notif = root.findViewById(R.id.btn_notif)
    }

    override fun onViewCreated(view: View,  savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before getHome, which reads sharePref.id and sharePref.session for the request.
        sharePref = SharePref(activity!!)
        setHasOptionsMenu(true)
        setupLayoutManager()
        // The bundled images fill the slider while the request runs; the server sliders replace
        // them in the response callback.
        slider()
        getStringExtra()
        getHome()
        mainButton()
        pullrefrash()
        // Runs last and sets the adapter field to an empty AdapterSliderHome, which the success
        // callback later replaces, since Retrofit delivers callbacks on the main thread after this
        // method returns.
        autoSlider()
    }

    private fun getStringExtra() {
        // Reads the host activity's launch intent, not fragment arguments; the value is only
        // printed to standard output.
        val extra = activity!!.intent.getStringExtra("extra")
        if (extra != null) {
            println("intent extra $extra")
        }
    }

    fun autoSlider() {
        adapter = AdapterSliderHome(ArrayList(), activity)
        val timer = Timer()
        sliderTimer = timer
        val handler = Handler()
        // currentPage lives inside the runnable object, so it keeps its value between ticks.
        val runnable: Runnable = object : Runnable {
            var currentPage = 0
            override fun run() {
                // adapter.count is read from the field on every tick, so after a refresh the wrap
                // point follows the latest adapter; with 3 slides the pages go 0, 1, 2 and then
                // back to 0.
                if (currentPage == adapter.count) {
                    currentPage = 0
                }
                slider.setCurrentItem(currentPage++, true)
            }
        }
        // Moves the slider on the main thread every 5 seconds
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the page change is handed to the
                // Handler, which was created on the main thread and posts there; the first move
                // comes 500 ms after scheduling.
                handler.post(runnable)
            }
        }, 500, 5000)
    }

    private fun mainButton() {
        // Inbox, club, lelang, search and the promo list link open activities, while notif, mall
        // and escrow only call Toasti.pengembangan.
        btn_inbox.setOnClickListener { StartActiviti.intent(activity!!, InboxActivity::class.java) }
        btn_notif.setOnClickListener { Toasti.pengembangan(activity!!) }
        btn_club.setOnClickListener { StartActiviti.intent(activity!!, ClubActivity::class.java) }
        btn_lelang.setOnClickListener { StartActiviti.intent(activity!!, LelangActivity::class.java) }
        btn_mall.setOnClickListener { Toasti.pengembangan(activity!!) }
        btn_escrow.setOnClickListener { Toasti.pengembangan(activity!!) }
        // requireView works here because onViewCreated runs after onCreateView has returned the
        // root.
        requireView().findViewById<CardView>(R.id.btn_cari).setOnClickListener {
            StartActiviti.intent(activity!!, CariProdukActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.btn_selanjutnyaSlider)
            .setOnClickListener { StartActiviti.intent(activity!!, ListPromoActivity::class.java) }
    }

    private fun setupLayoutManager() {
        // This horizontal manager is given to rvTerbaru only; trending and promo build their own,
        // as a LayoutManager can serve one RecyclerView at a time.
        layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }

    private fun getHome() {
        getProduk()
    }

    private fun getProduk() {
        // The third argument is the fixed string List; the same call serves the first load and
        // every pull-to-refresh.
        api.getHome(sharePref.id, sharePref.session, "List")
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    // The reply can arrive after the user has left the screen; without this check
                    // the view fields and activity!! below would be used on a detached fragment.
                    if (!isAdded || view == null) return
                    // Stops the refresh spinner on the success and error paths; onFailure does the
                    // same.
                    swipeRefrash.isRefreshing = false
                    // A null body fails this test too, so the else branch then shows the HTTP
                    // status message.
                    if (response.body()?.success == 1) {
                        // The response is cached in preferences and in SaveData.infoHome for other
                        // code to read, and saldo is written through two setters only when the
                        // server sent one.
                        sharePref.setHome(response.body()!!)
                        if (response.body()!!.saldo != null) {
                            sharePref.setString(
                                sharePref.Saldo,
                                response.body()!!.saldo!!
                            )
                            sharePref.setsaldo(response.body()!!.saldo!!)
                        }
                        SaveData.infoHome = response.body()!!
                        // Sections are drawn before the slider, and each refresh rebuilds all
                        // adapters from the new body.
                        displayProduk(response.body()!!)
                        slider(response.body()!!.sliders)
                    } else {
                        Toasti.error(
                            activity!!,
                            response.body()?.message ?: response.message(),
                            true
                        )
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    // Same guard as onResponse; a network error on a closed screen is dropped
                    // without a toast.
                    if (!isAdded || view == null) return
                    swipeRefrash.isRefreshing = false
                    Toasti.error(activity!!, t.message, true)
                    Log.d("Respons", "message: " + t.message)
                }
            })
    }

    private fun displayProduk(res: ResponModel) {
        /*/////////////////////
        / Kategori
         */
        ldTerbaru.visibility = View.GONE
        ldKetegori.visibility = View.GONE
        ldRekomen.visibility = View.GONE
        ldPromo.visibility = View.GONE
        // An extra Lihat Semua tile is appended after the server categories, so with 7 categories
        // the grid shows 8 cells, two full rows of 4.
        val kategori = Kategori()
        kategori.nama = "Lihat Semua"
        // The image field is a String, so the drawable resource id is stored as its decimal text.
        kategori.image = R.drawable.ic_lihat_semua.toString()

        val temp = ArrayList<Kategori>()
        temp.addAll(res.kategori)
        temp.add(kategori)
        // Tells the RecyclerView its own size does not depend on the adapter contents, letting it
        // skip relayout when items change.
        rvKategori.setHasFixedSize(true)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        rvKategori.layoutManager = gridLayoutManager
        rvKategori.adapter = AdapterKategori(temp, activity)

        /*/////////////////////
        / NEW ARIVAL
         */
        val produk = res.new_produk
        // Reuses the field manager from setupLayoutManager; on refresh it is set again on the same
        // RecyclerView.
        rvTerbaru.layoutManager = layoutManager
        rvTerbaru.adapter = AdapterProdukTerbaru(produk, activity)

        /*/////////////////////////
        / TRANDING PRODUK
         */
        val trandingProduk = res.trending_produk
        ldTrading.visibility = View.GONE
        val tradingLayoutManager = LinearLayoutManager(activity)
        tradingLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvTrading.layoutManager = tradingLayoutManager
        rvTrading.adapter = AdapterProdukTerbaru(trandingProduk, activity)

        /*/////////////////////////////////
        / FLAS DEAL / PROMO PRODUK
         */
        val promoProduk = res.flash_deal.produks
        ldTrading.visibility = View.GONE
        val promoLayoutManager = LinearLayoutManager(activity)
        promoLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPromo.layoutManager = promoLayoutManager
        rvPromo.adapter = AdapterProdukPromo(promoProduk, activity)
        // With no flash-deal products the whole promo block is hidden, and nothing in this method
        // shows it again.
        if (promoProduk.isEmpty()) {
            val view = requireView().findViewById<LinearLayout>(R.id.div_promo)
            view.visibility = View.GONE
        }

        try {
            // Uses the activity's fragment manager, so the containers are found by id in the
            // activity's view hierarchy and get new fragment instances on every refresh.
            val fm = activity!!.supportFragmentManager
            fm.beginTransaction().replace(R.id.frame_flashDeal, ProdukFlashFragment()).commit()
            fm.beginTransaction().replace(R.id.frame_rekomendasiProduk, ProdukRekomenFragment())
                .commit()
        } catch (e: IllegalStateException) {
            // commit() throws once the state has been saved
        }
    }

    private fun slider() {
        val quests = ArrayList<Int>()
        quests.add(R.drawable.sliderhp1)
        quests.add(R.drawable.sliderhp2)
        quests.add(R.drawable.sliderhp3)
        // Three bundled drawables are shown until the server sliders arrive.
        val demoViewAdapter = AdapterSliderDemo(quests, activity)
        slider.adapter = demoViewAdapter
        // setPadding takes pixels, so the side inset is 15 px here and 30 px for the server
        // slider, whatever the screen density.
        slider.setPadding(15, 0, 15, 0)
        // The indicator is bound to the same ViewPager as slider and is rebound whenever the
        // adapter changes.
        indikator.setViewPager(requireView().findViewById(R.id.home_viewPager))
    }

    private fun slider(mItem: ArrayList<Slider>) {
        val quests = ArrayList<Int>()
        quests.add(R.drawable.sliderhp1)
        quests.add(R.drawable.sliderhp2)
        quests.add(R.drawable.sliderhp3)
        // This also replaces the adapter field that the auto-slide runnable reads, so the wrap
        // point moves to this adapter's count.
        adapter = AdapterSliderHome(mItem, activity)
        slider.adapter = adapter
        slider.setPadding(30, 0, 30, 0)
        indikator.setViewPager(requireView().findViewById(R.id.home_viewPager))
    }

    private fun produkTrading() {
        val viewArrayList = ArrayList<Int>()
        viewArrayList.add(R.drawable.sliderhp1)
        viewArrayList.add(R.drawable.sliderhp2)
        viewArrayList.add(R.drawable.sliderhp3)
        ldTrading.visibility = View.GONE
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvTrading.layoutManager = layoutManager
        rvTrading.adapter = AdapterProdukTradingOld(viewArrayList, activity)
    }

    private fun setToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.title = "Akun Saya"
    }

    private fun refreshCartBadge() {
        // Counts cart rows by loading every row from the DAO and taking the list size.
        val size = dbKerenjang.produkDao().getAll().size
        if (size != cartCount) {
            cartCount = size
            // The menu is rebuilt only when the count changed, so returning with the same cart
            // causes no redraw.
            activity!!.invalidateOptionsMenu()
        }
    }

    private fun pullrefrash() {
        // Only the product request is repeated; the demo slider and timer are not reset.
        swipeRefrash.setOnRefreshListener { getProduk() }
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
    }

    override fun onResume() {
        // Runs on every return to the screen, so items added to the cart elsewhere update the
        // menu.
        refreshCartBadge()
        super.onResume()
    }

    override fun onDestroyView() {
        // Cancelling stops further TimerTask runs, but a runnable already posted to the Handler
        // can still run once.
        sliderTimer?.cancel()
        sliderTimer = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Does not call super, so no state is saved
    }
}
