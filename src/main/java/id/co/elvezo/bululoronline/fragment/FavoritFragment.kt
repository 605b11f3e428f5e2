/*
 * Shows the user's wishlist as a two-column product grid, loaded through ApiRequest.wishlist and
 * loaded again on each pull to refresh. onCreateView binds the views, creates SharePref and the
 * DatabaseKranjang instance, wires the refresh listener and then starts the first request. Each
 * successful response stops the refresh spinner and passes its list to display. display hides the
 * progress view and either builds a fresh adapter or shows the empty-state layout.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukWishlist
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.fragment.viewModel.NotificationsViewModel
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang

class FavoritFragment : Fragment() {

    private lateinit var s: SharePref
    private var test: NotificationsViewModel? = null

    private lateinit var rv : RecyclerView
    private lateinit var dbKerenjang: DatabaseKranjang
    private lateinit var pd : RelativeLayout
    private lateinit var div_kosong : LinearLayout
    private lateinit var swipeRefrash : SwipeRefreshLayout
    private lateinit var mAdapter: AdapterProdukWishlist

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val root = inflater.inflate(R.layout.fragment_favorit, container, false)

        // Runs first because pullrefrash and the response callbacks use the lateinit views, which
        // throw if they are read before this assignment.
        initView(root)

        s = SharePref(activity!!)

        // The instance is forced non-null and must be set before any response arrives, because
        // display hands it to every adapter it builds.
        dbKerenjang = DatabaseKranjang.getInstance(activity!!)!!

        pullrefrash()

        getWishlist()

        return root
    }

    private fun initView(root: View) {
        pd = root.findViewById(R.id.pd)
        div_kosong = root.findViewById(R.id.div_kosong)
        rv = root.findViewById(R.id.rv)
        swipeRefrash = root.findViewById(R.id.swipeRefrash)
    }

    private fun getWishlist() {

        val ar = ApiRequest()
        ar.wishlist(activity!!, object : ApiRequest.DefaultListener(){

            // Only success is handled here, and it stops the refresh spinner started by a pull.
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                display(body.wishlist)
                super.onSuccess(body)
            }

        })
    }

    private fun display(mItem: ArrayList<Produk>) {
        // If the fragment has been detached by the time the response arrives, nothing is shown.
        val act = activity ?: return
        pd.visibility = View.GONE
        if (mItem.size != 0) {
            div_kosong.visibility = View.GONE
            val mLayout = GridLayoutManager(getActivity(), 2)
            mAdapter = AdapterProdukWishlist(mItem, act, dbKerenjang, object : AdapterProdukWishlist.Listeners{
                // Called by the adapter with a position. The entry is removed from this list, and
                // rows from i onward are notified so the later items rebind at their shifted
                // positions.
                override fun onChanged(i: Int) {
                    println("" + mItem[i].nama)
                    mItem.removeAt(i)
                    mAdapter.notifyItemRemoved(i)
                    mAdapter.notifyItemRangeChanged(i, mItem.size)
                }

            })
            // Each successful load replaces the layout manager and adapter, so a refresh rebuilds
            // the grid from the new list.
            rv.setHasFixedSize(true)
            rv.layoutManager = mLayout
            rv.adapter = mAdapter
        } else {
            div_kosong.visibility = View.VISIBLE
        }
    }

    /**
     * Helper.pullRefrash attaches the callback to swipeRefrash, and each pull calls getWishlist
     * again.
     */
    private fun pullrefrash() {
        Helper.pullRefrash(swipeRefrash, object : Helper.Listeners {
            override fun onRefrash() {
                getWishlist()
            }
        })
    }
}
