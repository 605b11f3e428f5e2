/*
 * Shows a SmartTabLayout over a ViewPager with Tagihan, Pembelian and Penjualan pages, and fetches
 * transaction data from the server into SharePref. onCreateView binds both views and builds the
 * pager at once. It also posts a runnable that builds a fresh adapter and reattaches the tabs 500
 * ms later; onDestroyView cancels that runnable if it is still pending. The SharePref in s is
 * created before getTransaksi runs so that the success callback can write through it.
 */
package id.co.elvezo.bululoronline.fragment.transaksi

import android.os.Bundle
import android.os.Handler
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

class TransaksiFragment : Fragment() {

    private var test: SharePref? = null
    private lateinit var tabsLayout: SmartTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var s: SharePref

    private var posisi = 0
    private val handler = Handler()


    //status transaksi
    private var status = 0
    /**
     * Status codes for child pages: PembelianFragment gets menunggu (1) and TagihanFragment gets
     * status, which is 0.
     */
    private val menunggu = 1
    private val diproses = 2
    private val dikirim = 3
    private val sampai = 4

    private var fragmentTagihan: Fragment = TagihanFragment(status)
    private val fragmentPembelian: Fragment = PembelianFragment(menunggu)
    private val fragmentPenjualan: Fragment = PenjualanFragment()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_transaksi2, container, false)
        initView(view)
        // Throws if the fragment is not attached, since activity is forced non-null.
        s = SharePref(activity!!)

        tabLayoutSetup()
        getTransaksi()

        return view
    }


    private fun getTransaksi() {
        ApiRequest().transaksi(activity!!, object : CallbackOnSuccess {
            override fun getSuccess(data: ResponModel) {
                // The response is only saved through SharePref; this fragment redraws nothing with
                // it.
                s.setListTransaksi(data)
            }

            override fun getFailure(e: String) {

            }
        })
    }

    fun setNilai(s: Int) {
        Log.d("test", "nilainya : $s")
    }

    private fun initView(view: View) {
        tabsLayout = view.findViewById(R.id.viewpagertab)
        viewPager = view.findViewById(R.id.viewPagerTransakasi)
    }

    private fun tabLayoutSetup() {
        // Scheduled before the immediate setup below, so the pager gets two adapters: one now and
        // one half a second later.
        handler.postDelayed(runnable, 500)

        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)

    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Each call creates new page fragments, so the delayed run replaces every page rather than
        // reusing the first set.
        val adapter = SectionPageAdapter(fragmentManager)
        adapter.addFragment(TagihanFragment(status), "Tagihan")
        adapter.addFragment(PembelianFragment(menunggu), "Pembelian")
        adapter.addFragment(PenjualanFragment(), "Penjualan")

        viewPager.adapter = adapter
    }


    /**
     * Runs on the main looper after the delay; it is removed when the view is destroyed.
     */
    private val runnable = Runnable {
        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)

    }

    override fun onDestroyView() {
        // Removed first so the delayed setup never touches the views of a destroyed layout.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()


    }

}
