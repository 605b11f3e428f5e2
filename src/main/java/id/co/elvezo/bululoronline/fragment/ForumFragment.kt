/*
 * Builds the forum home screen: an image slider, a four-column grid of hobby categories and a
 * vertical news list, all filled from one ApiRequest.hobi response. onCreateView gets a
 * ForumViewModel scoped to this fragment and inflates the layout. Once the view exists,
 * onViewCreated wires pull to refresh, shows a placeholder slider and starts the request. On
 * success the three display methods run only while the fragment still has a view, because each one
 * finds its widgets through requireView. Both success and failure stop the refresh spinner, and
 * every refresh repeats the whole request and replaces all three adapters.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBerita
import id.co.elvezo.bululoronline.adapter.AdapterKategoriHobi
import id.co.elvezo.bululoronline.adapter.AdapterSlider
import id.co.elvezo.bululoronline.adapter.AdapterSliderDemo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.fragment.viewModel.ForumViewModel
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Slider

class ForumFragment : Fragment() {

    private lateinit var dashboardViewModel: ForumViewModel
    private lateinit var s: SharePref
    private var test: AdapterSlider? = null
    private lateinit var swipeRefrash : SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProviders.of(this) keeps the ViewModel tied to this fragment, so it survives
        // configuration changes while the fragment lives.
        dashboardViewModel =
            ViewModelProviders.of(this).get(ForumViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_forum, container, false)
        
        test = null

        initView(root)

        return root
    }

    private fun initView(root: View) {
        swipeRefrash = root.findViewById(R.id.swipeRefrash)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        s = SharePref(activity!!)

        pullrefrash()

        // A request runs when the view is first created, and a pull to refresh calls getHobi again;
        // until it answers, the slider shows the demo image alone.
        val mSlider : ArrayList<Slider> = ArrayList()
        displaySlider(mSlider)
        getHobi()

    }

    private fun getHobi() {
        val ar = ApiRequest()
        ar.hobi(activity!!, object : ApiRequest.DefaultListener(){

            // The spinner is stopped before the view check, so a response that arrives after the
            // view is gone still clears the refresh state.
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                // requireView throws when there is no view, so the display calls are skipped if
                // the view was destroyed while the request was running.
                if (view != null) {
                    displayBerita(body.beritas)
                    displayKategori(body.forum_kategoris)
                    displaySlider(body.sliders)
                }

                super.onSuccess(body)
            }

            // Only the spinner is reset on failure, so whatever was shown before, such as the demo
            // slider or earlier data, stays on screen.
            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                super.onFailure(t)
            }

        })

    }

    /**
     * The one-image demo adapter is always set first, and it is replaced only when mItem has
     * entries. An empty list, like the one from onViewCreated or an empty server response,
     * therefore leaves the demo image showing.
     */
    private fun displaySlider(mItem: ArrayList<Slider>) {

        val demo : ArrayList<Int> = ArrayList()
        demo.add(R.drawable.asset_jasa1)
        val mAdapterSliderDemo = AdapterSliderDemo(demo, activity)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapterSliderDemo
        if (mItem.size != 0){
            val mAdapterSliderModel = AdapterSlider(mItem, activity)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapterSliderModel
        }

        // setPadding takes pixels, so the 30 on each side is not scaled by screen density.
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .setPadding(30, 0, 30, 0)
        // The indicator is bound again after the adapter is replaced so its dots match the pager's
        // current page count.
        requireView().findViewById<WormDotsIndicator>(R.id.worm_dots_indicator)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))

    }

    private fun displayKategori(mItem: ArrayList<Kategori>) {
        // The loading animation is hidden only once data arrives, so on a failed request it keeps
        // playing.
        requireView().findViewById<LottieAnimationView>(R.id.ld_katagory).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_kategori).setHasFixedSize(true)
        val mLayout = GridLayoutManager(getActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rv_kategori).layoutManager = mLayout
        requireView().findViewById<RecyclerView>(R.id.rv_kategori).adapter = AdapterKategoriHobi(mItem, activity)
    }

    private fun displayBerita(terkait: ArrayList<Berita>) {

        val ph : ArrayList<Forum> = ArrayList()
        ph.add(Forum())
        ph.add(Forum())
        ph.add(Forum())

        // Each call builds a new vertical LinearLayoutManager and AdapterBerita from the
        // response's list.
        requireView().findViewById<LottieAnimationView>(R.id.ld_berita).visibility = View.GONE
        val mLayout = LinearLayoutManager(getActivity())
        mLayout.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_berita).layoutManager = mLayout
        requireView().findViewById<RecyclerView>(R.id.rv_berita).adapter = AdapterBerita(terkait, activity)
    }

    private fun pullrefrash() {
        swipeRefrash.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getHobi()
            }
        })

        // The spinner cycles through these four colours while a refresh is running.
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }
}
