/*
 * Shows purchase transactions from the SharePref cache, narrowed by a filter string. onCreateView
 * binds the views, picks the starting filter from the status argument and renders it. onResume
 * renders again with radioActive, the filter dialog changes radioActive and renders, and
 * pull-to-refresh fetches data through ApiRequest, stores it in SharePref and renders the full
 * list. Every render goes through getListTransaksi, which only reads the cache, so sharePref must
 * be set in onCreateView before any render or listener runs.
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
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiPembelian
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi

class TagihanFragment() : Fragment() {
    /**
     * Stores the status in the arguments Bundle rather than in a field, so the value can still be
     * read when the system recreates the fragment through the no-argument constructor.
     */
    constructor(status: Int) : this() { arguments = Bundle().apply { putInt("status", status) } }
    /**
     * Reads 0 when no arguments were set, which selects the unfiltered list in onCreateView.
     */
    private val status get() = arguments?.getInt("status") ?: 0

    private lateinit var rv: RecyclerView
    private lateinit var tvStatus: TextView
    private lateinit var divKosong: LinearLayout
    private lateinit var btnFilter: LinearLayout
    private lateinit var loadingView: LottieAnimationView
    private lateinit var sharePref: SharePref
    private var test:SweetAlert? =null
    private lateinit var swipeRefrash: SwipeRefreshLayout
    /**
     * Current filter name; "semua" and any name other than menunggu, diproses or batal select the
     * merged list in getListTransaksi.
     */
    var radioActive:String="semua"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.fragment_tagihan, container, false)
        initView(v)
        test= null
        sharePref = SharePref(activity!!)

        // Status 1 starts on the diproses filter; every other status, including the default 0,
        // renders all transactions while radioActive keeps "semua".
        when (status) {
            1->{
                println("proses")
                radioActive="diproses"
                getListTransaksi("diproses")
            }
            else->{
                println("all")
                getListTransaksi("")
            }
        }
        // The label names the filter that onResume applies.
        tvStatus.text = radioActive.toUpperCase()
        pullrefrash()
        mainButton()

        return v
    }

    private fun mainButton() {
        btnFilter.setOnClickListener {
            // Passes the current filter to the dialog along with the callback that applies the new
            // choice.
            SweetAlert.alartFilter(
                activity!!,
                1,
                radioActive,
                object: SweetAlert.DefaultCallback() {
                    // Stores the chosen filter first so that onResume applies it again, then
                    // updates the label and renders.
                    override fun onFilterClicked(status: String) {
                        super.onFilterClicked(status)
                        radioActive=status
                        tvStatus.text=status.toUpperCase()
                        getListTransaksi(status)
                    }
                })
        }
    }

    private fun initView(v: View) {
        rv = v.findViewById(R.id.rv)
        divKosong = v.findViewById(R.id.div_kosong)
        loadingView = v.findViewById(R.id.ld)
        swipeRefrash = v.findViewById(R.id.swipeRefrash)
        btnFilter = v.findViewById(R.id.btn_filter)
        tvStatus = v.findViewById(R.id.tv_status)
    }

    fun getListTransaksi(status:String) {
        divKosong.visibility = View.GONE
        if (sharePref.listTransaksi != null) {
            val transaksi_waiting_lelang = sharePref.listTransaksi!!.transaksi_waiting_lelang
            val transaksi_waiting = sharePref.listTransaksi!!.transaksi_waiting
            var listData=ArrayList<Transaksi>()
            var listProses=ArrayList<Transaksi>()
            var listBatal=ArrayList<Transaksi>()
            val listMerge= ArrayList<Transaksi>()
            // Cancelled entries get their status overwritten to BATAL on the cached objects
            // themselves before they are grouped.
            sharePref.listTransaksi!!.transaksi_batal.forEach {
                it.status="BATAL"
                listBatal.add(it)
            }

            // Only transaksi_waiting is split by status, with WAITING_TF going to the menunggu
            // list and PROSES_ADMIN to the diproses list; other statuses and every auction-waiting
            // entry appear only in the merged list.
            transaksi_waiting.forEach {
                when (it.status) {
                    "WAITING_TF"->{
                        listData.add(it)
                    }
                    "PROSES_ADMIN"->{
                        listProses.add(it)
                    }
                }
            }

            listMerge.addAll(transaksi_waiting_lelang)
            listMerge.addAll(transaksi_waiting)
            listMerge.addAll(listBatal)

            // sort by numeric id, highest first
            for( i in 0 until listMerge.size - 1){
                // Selection sort: each pass finds the largest remaining id and swaps it into
                // position i. Ids compare as integers, so "3", "10", "7" become 10, 7, 3 rather
                // than string order, and an id that is not a number makes Integer.valueOf throw.
                var min = i
                for( j in i+1 until listMerge.size){
                    if(Integer.valueOf(listMerge[j].id) > Integer.valueOf(listMerge[min].id)) min = j;
                }
                val temp=listMerge[i]
                listMerge[i] = listMerge[min]
                listMerge[min] = temp
            }

            // Only the merged list is sorted; the three filtered lists keep the order of the
            // cached data.
            var listInject:ArrayList<Transaksi> =when(status){
                "menunggu"->{listData}
                "diproses"->{listProses}
                "batal"->{listBatal}
                else->{listMerge}
            }

            // An empty selection clears the previous adapter and shows the empty-state view.
            if (listInject.size == 0) {
                rv.adapter = null
                divKosong.visibility = View.VISIBLE
                return
            }
            loadingView.visibility = View.GONE
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            rv.layoutManager = layoutManager
            rv.adapter = AdapterTransaksiPembelian(listInject, activity)
        }else{
            loadingView.visibility
        }
    }

    private fun getTransaksi() {
        ApiRequest().transaksi(activity!!,object: CallbackOnSuccess{
            override fun getSuccess(data: ResponModel) {
                sharePref.listTransaksi=data
                // After a refresh the merged list is rendered whatever filter is active; the
                // spinner is cleared on both success and failure.
                getListTransaksi("")
                swipeRefrash.isRefreshing=false
            }

            override fun getFailure(e: String) {
                swipeRefrash.isRefreshing=false
            }
        })
    }

    private fun pullrefrash(){
        swipeRefrash.setOnRefreshListener {
            getTransaksi()
        }
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    /**
     * Runs on every resume with the active filter, so the filter chosen in onCreateView or
     * through the dialog is kept when the fragment comes back.
     */
    override fun onResume() {
        getListTransaksi(radioActive)
        super.onResume()
    }
}
