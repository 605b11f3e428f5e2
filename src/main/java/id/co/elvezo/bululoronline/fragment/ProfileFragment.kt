/*
 * Builds the profile screen: it inflates the layout, looks up its views, attaches a two-tab pager
 * (User and Toko) to the tab strip, and wires the settings and notification buttons. onCreateView
 * must call initView first, because every later step reads the lateinit view fields. The pager is
 * built once right away and again by a Handler callback 500 ms later. onDestroyView removes that
 * pending callback, so it cannot run after the view is gone.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.PengaturanAkunActivity
import id.co.elvezo.bululoronline.helper.SectionPageAdapter
import id.co.elvezo.bululoronline.helper.StartActiviti

class ProfileFragment : Fragment() {

    var test: PengaturanAkunActivity? = null
    private lateinit var toolbarProfile: androidx.appcompat.widget.Toolbar
    private lateinit var btnSetting: RelativeLayout
    private lateinit var btnNotif: RelativeLayout
    private lateinit var tabsLayout: SmartTabLayout
    private lateinit var viewPager: ViewPager

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the runnable runs on that thread.
     */
    private val handler = Handler()

    // Rebuilds the pager and its tabs again shortly after the view is created
    private val runnable = Runnable {
        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_akun_tab, container, false)
        // Must precede tabLayoutSetup and mainButton; reading an unset lateinit field there would
        // throw UninitializedPropertyAccessException.
        initView(view)
        tabLayoutSetup()
        mainButton()
        return view
    }

    private fun mainButton() {
        // Opens the account settings screen through StartActiviti; activity!! throws if the
        // fragment has no activity at click time.
        btnSetting.setOnClickListener { StartActiviti.intent(activity!!, PengaturanAkunActivity::class.java) }
        // The notification button only shows a short toast and opens no screen.
        btnNotif.setOnClickListener { Toast.makeText(activity,"Dalam Pengembangan",Toast.LENGTH_SHORT).show() }
    }


    private fun initView(view: View) {
        viewPager = view.findViewById(R.id.viewPagerProfile)
        tabsLayout = view.findViewById(R.id.viewpagertabProfile)
        toolbarProfile = view.findViewById(R.id.toolbar_profile)
        btnSetting = view.findViewById(R.id.btn_setting)
        btnNotif = view.findViewById(R.id.btn_notif)
    }

    private fun tabLayoutSetup(){
        // The delayed rebuild is queued first, then the pager is built immediately so the tabs
        // appear without waiting the 500 ms.
        handler.postDelayed(runnable, 500)
        setupViewPager(viewPager)
        tabsLayout.setViewPager(viewPager)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Each call creates a new adapter on the child fragment manager, with the User tab at index 0
        // and the Toko tab at index 1.
        val adapter = SectionPageAdapter(childFragmentManager)
        adapter.addFragment(ProfileUserFragment(), "User")
        adapter.addFragment(ProfileTokoFragment(), "Toko")
        viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        // If the view is torn down within the 500 ms window, this keeps the runnable from touching
        // viewPager and tabsLayout afterwards.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }
}
