/*
 * Shows a vendor's sales transactions as a list grouped into stages, with a filter. Data is read
 * from the response cached in SharePref. On resume and on pull-to-refresh, ApiRequest fetches
 * fresh data, it is saved back to the cache, and the list is redrawn with the filter held in
 * radioActive. The filter button opens a SweetAlert dialog, and the chosen status updates
 * radioActive, the status label and the list.
 */
package id.co.elvezo.bululoronline.fragment.transaksi

import android.os.Bundle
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
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiVendor
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi

class PenjualanFragment : Fragment() {
    var test: SweetAlert? = null
    private lateinit var s: SharePref
    private lateinit var rv: RecyclerView
    private lateinit var divKosong: LinearLayout
    private lateinit var ld: LottieAnimationView
    private lateinit var list: ResponModel
    private lateinit var btnFilter: LinearLayout
    private lateinit var swipeRefrash: SwipeRefreshLayout
    private lateinit var tvStatus: TextView
    /**
     * Holds the current filter key. It starts as "semua" and is handed to the filter dialog, then
     * reused by getTransaksi so a refresh keeps the user's choice.
     */
    internal var radioActive = "semua"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_penjualan, container, false)

        // Every view field is lateinit, so initView must run before pullrefrash, mainButton or
        // getListTransaksi touch them.
        initView(view)

        // Set before getListTransaksi, which reads s.listTransaksi, so swapping these two lines
        // would throw an uninitialized-property exception.
        s = SharePref(activity!!)
        getListTransaksi("")
        pullrefrash()
        mainButton()
        return view
    }

    private fun mainButton(){
        btnFilter.setOnClickListener {
            SweetAlert.alartFilter(activity!!, 3, radioActive, object :
                SweetAlert.DefaultCallback() {
                // The dialog returns one of the keys matched in getListTransaksi. The key is
                // stored, shown upper-cased and applied at once.
                override fun onFilterClicked(status: String) {
                    super.onFilterClicked(status)
                    radioActive = status
                    tvStatus.text = status.toUpperCase()
                    getListTransaksi(status)
                }
            })
        }
    }

    private fun initView(view: View){
        rv = view.findViewById(R.id.rv)
        divKosong = view.findViewById(R.id.div_kosong)
        ld = view.findViewById(R.id.ld)
        swipeRefrash = view.findViewById(R.id.swipeRefrash)
        btnFilter = view.findViewById(R.id.btn_filter)
        tvStatus = view.findViewById(R.id.tv_status)
    }


    /**
     * Builds four stage lists from the cached response and shows the one matching status. Any
     * unmatched key falls back to the combined list. If nothing is cached, the list is left
     * unchanged.
     */
    internal fun getListTransaksi(status: String) {
        if (s.listTransaksi != null) {
            list = s.listTransaksi!!
            val pesananBaru: ArrayList<Transaksi> = ArrayList()
            val transaksiDikirim: ArrayList<Transaksi> = list.transaksi_kirim_toko
            val diterima: ArrayList<Transaksi> = ArrayList()
            val transaksiSelesai: ArrayList<Transaksi> = ArrayList()
            val listTransaksiSemua: ArrayList<Transaksi> = ArrayList()
            var transaksi: Transaksi
            for (i in list.transaksi_vendor_toko) {
                transaksi = i
                // Every vendor order is relabelled PESANAN_BARU, whatever status it arrived with,
                // so the adapter treats it as a new order.
                transaksi.status = "PESANAN_BARU"
                pesananBaru.add(transaksi)
            }
            for (i in list.transaksi_terima_toko) {
                // Entries with status TERIMA are relabelled TERIMA_VENDOR, so they cannot also
                // pass the TERIMA_DANA check below. Entries with any other status are dropped.
                if (i.status == "TERIMA") {
                    i.status = "TERIMA_VENDOR"
                    diterima.add(i)
                }

                if (i.status == "TERIMA_DANA") {
                    transaksiSelesai.add(i)
                }

            }

            listTransaksiSemua.addAll(pesananBaru)
            listTransaksiSemua.addAll(transaksiDikirim)
            listTransaksiSemua.addAll(diterima)
            listTransaksiSemua.addAll(transaksiSelesai)

            // Selection sort by numeric id, highest first
            var min: Int
            var temp: Transaksi
            // Sorts by id parsed as an integer, so ids "3", "10", "7" become 10, 7, 3, where a
            // text comparison would give 7, 3, 10. A non-numeric id throws NumberFormatException.
            // Only the combined list is sorted, and each stage list keeps the response's order.
            for (i in 0 until listTransaksiSemua.size - 1) {
                min = i
                for (j in i + 1 until listTransaksiSemua.size) {
                    if (Integer.valueOf(listTransaksiSemua[j].id) > Integer.valueOf(listTransaksiSemua[min].id)) {
                        min = j
                    }
                }
                temp = listTransaksiSemua[i]
                listTransaksiSemua[i] = listTransaksiSemua[min]
                listTransaksiSemua[min] = temp
            }


            // Hidden first so that only the empty branch below shows it again.
            divKosong.visibility = View.GONE
            val dataTransaksi = when (status) {
                "baru" -> pesananBaru
                "dikirim" -> transaksiDikirim
                "diterima" -> diterima
                "selesai" -> transaksiSelesai
                "semua" -> listTransaksiSemua
                else -> listTransaksiSemua
            }
            // When there are no items, the previous adapter is cleared and the empty-state view
            // is shown.
            if (dataTransaksi.size == 0) {
                rv.adapter = null
                divKosong.visibility = View.VISIBLE
            } else {
                // The loading animation is hidden only when there is data. The empty branch leaves
                // it as it was.
                ld.visibility = View.GONE
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                rv.layoutManager = layoutManager
                rv.adapter =
                    AdapterTransaksiVendor(
                        dataTransaksi,
                        activity
                    )
            }

        } else {
            ld.visibility
        }
    }

    private fun getTransaksi() {
        val api = ApiRequest()
        api.transaksi(activity!!, object : CallbackOnSuccess {
            override fun getSuccess(data: ResponModel) {
                s.listTransaksi = data
                // A refresh redraws with the filter radioActive holds.
                getListTransaksi(radioActive)
                // The refresh spinner is stopped on both success and failure. On failure the list
                // keeps showing the earlier cached data.
                swipeRefrash.isRefreshing = false
            }

            override fun getFailure(e: String) {
                swipeRefrash.isRefreshing = false
            }
        })
    }

    private fun pullrefrash() {
        swipeRefrash.setOnRefreshListener { getTransaksi() }
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent, android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    override fun onResume() {
        // Each return to this screen refetches from the server, so the cached list is shown first
        // and then replaced when the response arrives.
        getTransaksi()
        super.onResume()
    }

}
