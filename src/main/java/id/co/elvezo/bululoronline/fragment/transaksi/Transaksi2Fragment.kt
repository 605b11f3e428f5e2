/*
 * Hosts three tabs, Tagihan, Pembelian and Penjualan, in a ViewPager and opens the tab that
 * matches the status passed in. onCreateView picks the starting tab and the tab fragments, builds
 * the pager, and requests fresh transaction data into SharePref without rendering it here. The
 * same pager rebuild runs again from a Runnable on the main Looper, posted 500 ms after creation
 * and 100 ms after each resume, and onPause cancels any pending run.
 */
package id.co.elvezo.bululoronline.fragment.transaksi

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.SectionPageAdapter
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel

class Transaksi2Fragment(private val status:Int) : Fragment() {

    private lateinit var tabsLayout: SmartTabLayout
    private lateinit var viewPager: ViewPager
    private var test:SharePref? =null
    private lateinit var sharePref: SharePref
    private val menunggu=1
    private val diproses=2
    private val dikirim=3
    private val sampai=4
    /**
     * Index of the tab to select; 0 is Tagihan and 1 is Pembelian, in the order setupViewPager
     * adds them.
     */
    private var posisi=0
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v:View=inflater.inflate(R.layout.fragment_transaksi3, container, false)

        initView(v)
        sharePref=SharePref(activity!!)

        // Status 1 opens Tagihan filtered to diproses, statuses 2 to 4 open Pembelian with that
        // status, and any other value opens Tagihan with the default fragments.
        when (status) {
            menunggu->{
                posisi=0
                fragmentTagihan=TagihanFragment(1)
                Log.d("Test ini ", "Posisi: $status" )
            }
            diproses->{
                posisi=1
                fragmentPembelian=PembelianFragment(status)
                Log.d("Test ini ", "Posisi: $status" )
            }
            dikirim->{
                posisi=1
                fragmentPembelian=PembelianFragment(status)
                Log.d("Test ini ", "Posisi: $status" )
            }
            sampai->{
                posisi=1
                fragmentPembelian=PembelianFragment(status)
                Log.d("Test ini ", "Posisi: $status" )
            }
        }

        tabLayoutSetup()
        getTransaksi()

        return v
    }

    private fun getTransaksi() {
        ApiRequest().transaksi(activity!!,object: CallbackOnSuccess{
            override fun getSuccess(data: ResponModel) {
                // Only caches the response, which TagihanFragment reads on its next render;
                // failures are ignored.
                sharePref.listTransaksi=data
            }

            override fun getFailure(e: String) {
            }
        })
    }

    private fun initView(v:View) {
        tabsLayout = v.findViewById(R.id.viewpagertab3); //SmartTabLayout
        viewPager = v.findViewById(R.id.viewPagerTransakasi3); //ViewPager
    }

    private fun tabLayoutSetup() {
        // The delayed run repeats the setup below with the same fragment instances once the 500 ms
        // pass.
        handler.postDelayed(runnable, 500)
        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)
        val tab = tabsLayout.getTabAt(posisi)
        tab.isSelected = true
        viewPager.currentItem=posisi
    }
    /**
     * Property initializers run at construction, so these defaults exist before onCreateView
     * replaces one of them for the chosen status.
     */
    private var fragmentTagihan: Fragment = TagihanFragment(0)
    private var fragmentPembelian: Fragment = PembelianFragment(0)
    private val fragmentPenjualan: Fragment = PenjualanFragment()

    private fun setupViewPager(viewPager: ViewPager) {
        // Uses childFragmentManager, so the tab fragments are managed at this fragment's level.
        val adapter= SectionPageAdapter(childFragmentManager)
        adapter.addFragment(fragmentTagihan, "Tagihan")
        adapter.addFragment(fragmentPembelian, "Pembelian")
        adapter.addFragment(PenjualanFragment(), "Penjualan")
        viewPager.adapter = adapter
    }


    /**
     * A single Runnable instance, so removeCallbacks in onPause drops every pending post of it,
     * both the 500 ms one and the 100 ms ones.
     */
    private val runnable = Runnable {
        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)
        val tab = tabsLayout.getTabAt(posisi)
        tab.isSelected = true
        viewPager.currentItem=posisi
    }
    override fun onResume() {
        // Each resume schedules another rebuild 100 ms later. The handler uses the main Looper,
        // and the pending runnable is removed in onPause.
        handler.postDelayed(runnable, 100)
        super.onResume()
    }

    override fun onPause() {
        handler.removeCallbacks(runnable)
        super.onPause()
    }
}
