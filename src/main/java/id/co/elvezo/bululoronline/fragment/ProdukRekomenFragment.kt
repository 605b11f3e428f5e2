/*
 * Shows recommended products in a two-column grid that loads more pages as the user scrolls.
 * onViewCreated first builds the adapter and its load-more listener, then requests page 1. Each
 * request shows a loading animation, waits one second, and calls the home endpoint with the page
 * number. Each response appends its recommend_produk items and stores their count in postTotal,
 * which the listener uses to decide whether to fetch another page.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukList
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProdukRekomenFragment : Fragment() {

    private lateinit var mAdapter: AdapterProdukList
    lateinit var views : View
    private lateinit var pref : SharePref
    private var test : SweetAlert? = null
    /**
     * Item count of the last page received; it stays -1 until the first response.
     */
    private var postTotal: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = inflater.inflate(R.layout.fragment_produk_rekomend, container, false)
        initView(views)

        pref = SharePref(activity!!)
        return views
    }

    private fun initView(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before requestAction, because loadMore writes into mAdapter, which is lateinit.
        setupLayout(ResponModel().barang)
        requestAction(1)
    }

    private fun setupLayout(barang: ArrayList<Produk>){
        val mLayoutManager = GridLayoutManager(activity!!, 2)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = mLayoutManager
        mAdapter =  AdapterProdukList(
            barang,
            activity!!, requireView().findViewById<RecyclerView>(R.id.rv)
        )
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(object : AdapterProdukList.OnLoadMoreListener {
            override fun onLoadMore(current_page: Int) {
                // The next page is fetched when the last page had 10 or more items, or when
                // postTotal is still negative. For example, 10 items on page 2 requests page 3,
                // while 0 to 9 items marks loading as done.
                if (postTotal != 0 && (1 > postTotal || 9 < postTotal) && mAdapter.itemCount != 0 && current_page != 0) {
                    Log.d("Post Total", "" + postTotal)
                    requestAction(current_page + 1)
                } else {
                    if (postTotal < 0) {
                        requestAction(current_page + 1)
                    } else {
                        mAdapter.setLoaded()
                    }
                }
            }
        })
    }

    private fun requestAction(pageNo: Int) {
        // Page 1 is the initial load, so only later pages put the adapter into its loading state.
        if (pageNo != 1) {
            mAdapter.setLoading()
        }
        requireView().findViewById<LottieAnimationView>(R.id.ld).visibility = View.VISIBLE
        // The fetch runs one second later, posted to the current thread's looper.
        Handler().postDelayed({ loadMore(pageNo) }, 1000)
    }

    private fun loadMore(index: Int){
        val apiEndPoint = ApiConfig.instanceRetrofit
        apiEndPoint.getHome(pref.id, pref.session,"sub_kategori", "$index").enqueue(object : Callback<ResponModel>{
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // A non-2xx response ends the loading state without adding items.
                if (response.isSuccessful) {
                    val items = response.body()!!.recommend_produk
                    Log.d("Get Produk", "" + items.size)
                    postTotal = items.size
                    mAdapter.addData(items)
                    // view is null-checked because the response may arrive after the view is
                    // destroyed.
                    view?.findViewById<LottieAnimationView>(R.id.ld)?.visibility = View.GONE

                } else {
                    mAdapter.setLoaded()
                    view?.findViewById<LottieAnimationView>(R.id.ld)?.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                // A failed call also ends loading and hides the animation. The alert is skipped if
                // the fragment is no longer attached.
                mAdapter.setLoaded()
                view?.findViewById<LottieAnimationView>(R.id.ld)?.visibility = View.GONE
                activity?.let { SweetAlert.onFailure(it, t.message) }
            }
        })
    }

}
