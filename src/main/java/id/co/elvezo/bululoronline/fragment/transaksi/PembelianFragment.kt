/*
 * Shows the purchase transactions as a filtered list, built from a response cached in SharePref.
 * In onCreateView, getListTransaksi draws whatever is already cached. In onResume and on
 * swipe-to-refresh, getTransaksi fetches through ApiRequest, stores the result in SharePref, then
 * redraws the list with the filter kept in radioActive. The filter dialog changes radioActive and
 * redraws from the same cache without a new request.
 */
package id.co.elvezo.bululoronline.fragment.transaksi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiPembelian
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi

class PembelianFragment(index: Int = 0) : Fragment() {
    private lateinit var divKosong: LinearLayout
    private lateinit var rv: RecyclerView
    private lateinit var loadingView: LottieAnimationView
    private lateinit var list: ResponModel
    private lateinit var swipeRefrash: SwipeRefreshLayout
    private lateinit var sharePref: SharePref
    /**
     * Filter key handed to the dialog as the current choice and reused after each refetch, so a
     * refresh keeps the user's filter.
     */
    internal var radioActive = "semua"
    private lateinit var btnFilter: LinearLayout
    internal lateinit var tvStatus: TextView
    var test:ApiRequest?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_pembelian, container, false)
        initView(v)
        pullrefrash()
        // Must be created before getListTransaksi runs on the next line, because that method reads
        // the cache through it.
        sharePref = SharePref(activity!!)
        getListTransaksi("")
        mainButton()
        return v
    }

    private fun initView(view: View) {
        rv = view.findViewById(R.id.rv)
        divKosong = view.findViewById(R.id.div_kosong)
        loadingView = view.findViewById(R.id.ld)
        swipeRefrash = view.findViewById(R.id.swipeRefrash)
        btnFilter = view.findViewById(R.id.btn_filter)
        tvStatus = view.findViewById(R.id.tv_status)
    }

    /**
     * Each pick in the dialog updates the stored key and label before rebuilding the list from the
     * cached response.
     */
    private fun mainButton() {
        btnFilter.setOnClickListener {
            SweetAlert.alartFilter(
                activity!!,
                2,
                radioActive,
                object : SweetAlert.DefaultCallback() {
                    override fun onFilterClicked(status: String) {
                        super.onFilterClicked(status)
                        radioActive = status
                        tvStatus.text = status.toUpperCase()
                        getListTransaksi(status)
                    }
                }
            )
        }

    }

    /**
     * Splits the cached response into four groups, merges them into one list and shows the group
     * that the status names. Any status outside the five known keys shows the merged list.
     */
    fun getListTransaksi(status: String) {
        if (sharePref.listTransaksi != null) {
            list = sharePref.listTransaksi!!
            val transaksiPembelian = list.transaksi_vendor
            val d = list.transaksi_kirim
            val transaksiTerima = ArrayList<Transaksi>()
            val transaksiSelesai = ArrayList<Transaksi>()
            val mainList = ArrayList<Transaksi>()
            // Only entries with status TERIMA or TERIMA_DANA are kept; entries with any other
            // status never appear in any view.
            for (t in list.transaksi_terima) {
                when (t.status) {
                    "TERIMA" -> transaksiTerima.add(t)
                    "TERIMA_DANA" -> transaksiSelesai.add(t)
                }
            }
            Log.d(
                "List",
                "List " +
                        "\n Vendor ${transaksiPembelian.size}" +
                        "\nTerkirim ${d.size}" +
                        "\nTerima ${transaksiTerima.size}"
            )
            mainList.addAll(transaksiPembelian)
            mainList.addAll(d)
            mainList.addAll(transaksiTerima)
            mainList.addAll(transaksiSelesai)
            // Selection sort by numeric id, highest first
            for (i in 0 until mainList.size - 1) {
                var min = i
                for (j in i + 1 until mainList.size) {
                    if (Integer.valueOf(mainList[j].id) > Integer.valueOf(mainList[min].id)) {
                        min = j
                    }
                }
                val temp = mainList[i]
                mainList[i] = mainList[min]
                mainList[min] = temp
            }
            // The single-group filters show their group in server order, because only mainList is
            // sorted.
            val data: ArrayList<Transaksi>
            when (status) {
                "semua" -> data = mainList
                "baru" -> data = transaksiPembelian
                "dikirim" -> data = d
                "diterima" -> data = transaksiTerima
                "selesai" -> data = transaksiSelesai
                else -> data = mainList
            }
            val mLayoutManager = LinearLayoutManager(activity)
            divKosong.visibility = View.GONE
            loadingView.visibility = View.GONE
            // Setting the adapter to null clears rows from an earlier filter before the
            // empty-state view is shown.
            if (data.size == 0) {
                rv.adapter = null
                divKosong.visibility = View.VISIBLE
            } else {
                mLayoutManager.orientation = RecyclerView.VERTICAL
                rv.layoutManager = mLayoutManager
                rv.adapter = AdapterTransaksiPembelian(data, activity)
            }
        } else {
            loadingView.visibility
        }

    }

    /**
     * Both callbacks stop the refresh spinner, so a failed request does not leave it spinning; on
     * failure the cached list stays on screen.
     */
    private fun getTransaksi() {
        val request = ApiRequest()
        request.transaksi(activity!!,
            object : CallbackOnSuccess {
                override fun getSuccess(data: ResponModel) {
                    sharePref.listTransaksi = data
                   // Redraws with the stored filter rather than the all view, so the visible
                   // selection matches tvStatus.
                   getListTransaksi(radioActive)
                    swipeRefrash.isRefreshing = false
                }

                override fun getFailure(e: String) {
                    swipeRefrash.isRefreshing = false

                }
            })
    }

    private fun pullrefrash() {
        swipeRefrash.setOnRefreshListener {
            getTransaksi()
        }
        swipeRefrash.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light)
    }

    /**
     * Fetches on every resume, including the first display right after onCreateView, so the cached
     * list shown at creation is replaced once the request returns.
     */
    override fun onResume() {
        getTransaksi()
        super.onResume()
    }
}
