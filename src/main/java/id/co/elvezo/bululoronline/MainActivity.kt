/*
 * Hosts the app's bottom-navigation screens. Tab fragments are added once into container1 and
 * switched by hiding the active one and showing the chosen one. A separate container receives a
 * replaced transaction fragment, and mainFragment records which container is visible. Login state
 * from SharePref decides which fragments are added and whether a tab opens or LoginActivity
 * starts. onCreate runs setupFragment before setupBottomNav and setFragment, since those use the
 * added fragments and the menu reference.
 */
package id.co.elvezo.bululoronline

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.fragment.FavoritFragment
import id.co.elvezo.bululoronline.fragment.HomeFragment
import id.co.elvezo.bululoronline.fragment.KeranjangFragment
import id.co.elvezo.bululoronline.fragment.ProfileFragment
import id.co.elvezo.bululoronline.fragment.transaksi.Transaksi2Fragment
import id.co.elvezo.bululoronline.fragment.transaksi.TransaksiFragment
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti

class MainActivity : AppCompatActivity() {

    /**
     * Set by the first back press and cleared by a delayed callback two seconds later.
     */
    private var willExit: Boolean = false

    //transaksi
    private var mainFragment: Boolean = false

    /**
     * Fixed status codes 1 to 4 compared in untukPindahFragment.
     */
    private val menunggu = 1
    private val diproses = 2
    private val dikirim = 3
    private val sampai = 4
    lateinit var s : SharePref
    /**
     * Created with the activity and later only hidden or shown, so each tab fragment keeps its
     * state between switches.
     */
    private var fragmentHome: Fragment = HomeFragment()
    private val fragmentFavorit: Fragment = FavoritFragment()
    private val fragmentKeranjang: Fragment = KeranjangFragment()
    private var fragmentTransaksi: Fragment = TransaksiFragment()
    private var fragmentProfile: Fragment = ProfileFragment()
    private val fm = supportFragmentManager
    /**
     * Fragment currently shown in container1, starting as home; callFragment hides it and then
     * replaces this reference.
     */
    private var active = fragmentHome
    private var menu: Menu? = null
    private var menuItem: MenuItem? = null
    private lateinit var bottomNavigationView: BottomNavigationView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigationView = findViewById(R.id.nav_view)
        s = SharePref(this)
        setupFragment()
        setUpToolbar()
        setupBottomNav()
        setFragment(0, fragmentHome, bottomNavigationView)
        intentExtra()
    }

    /**
     * Checks the fourth menu item, hides container1, shows container and sets mainFragment so the
     * next tab tap reverses the swap; menu must already be set by setupBottomNav or menu!! throws.
     */
    fun untukPindahFragment() {

        var fragment: Fragment = Transaksi2Fragment(0)
        if (menunggu == 0) {
            fragment = Transaksi2Fragment(menunggu)
        } else if (diproses == 0) {
            fragment = Transaksi2Fragment(diproses)
        } else if (dikirim == 0) {
            fragment = Transaksi2Fragment(dikirim)
        } else if (sampai == 0) {
            fragment = Transaksi2Fragment(sampai)
        }
        menuItem = menu!!.getItem(3)
        menuItem!!.isChecked = true
        disableShift(bottomNavigationView)
        sCallFragment(fragment)
        val navigationView = findViewById<FrameLayout>(R.id.container1)
        navigationView.visibility = View.GONE
        val navigationView1 = findViewById<FrameLayout>(R.id.container)
        navigationView1.visibility = View.VISIBLE
        mainFragment = true
    }

    /**
     * Uses replace, so each call discards whatever fragment container held before.
     */
    private fun sCallFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * "keranjang" opens the cart tab (index 2), "transaksi" the transaction tab (index 3); any
     * other value leaves home selected.
     */
    private fun intentExtra() {
        if (intent.getStringExtra("extra") != null) {
            val extra: String? = intent.getStringExtra("extra")
            when (extra) {
                "keranjang" -> setFragment(2, fragmentKeranjang, bottomNavigationView)
                "transaksi" -> setFragment(3, fragmentTransaksi, bottomNavigationView)
            }
        }
    }

    private fun setUpToolbar() {
        // The light status-bar flag exists from API 23, giving dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun setupBottomNav() {
        bottomNavigationView = findViewById(R.id.nav_view)
        menu = bottomNavigationView.menu
        menuItem = menu!!.getItem(0)
        menuItem!!.isChecked = true
        // A tap first restores container1 if the transaction page is showing; tabs 1, 3 and 4 need
        // statusLogin, otherwise LoginActivity starts and the checked item stays unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (mainFragment) {
                val navigationView = findViewById<FrameLayout>(R.id.container1)
                navigationView.visibility = View.VISIBLE
                val navigationView1 = findViewById<FrameLayout>(R.id.container)
                navigationView1.visibility = View.GONE
                mainFragment = false
            }
            when (item.itemId) {
                R.id.navigation_home -> setFragment(0, fragmentHome, bottomNavigationView)
                R.id.navigation_forum -> {
                    if (s.statusLogin){
                        setFragment(1, fragmentFavorit, bottomNavigationView)
                        
                    }else{
                        StartActiviti.intent(this, LoginActivity::class.java)
                    }
                }
                R.id.navigation_beliTiket -> { setFragment(2, fragmentKeranjang, bottomNavigationView)
                }
                R.id.navigation_transaksi -> {
                    if (s.statusLogin){
                        setFragment(3, fragmentTransaksi, bottomNavigationView)

                    }else{
                        StartActiviti.intent(this, LoginActivity::class.java)

                    }
                }
                R.id.navigation_profile -> {
                    if (s.statusLogin){
                        setFragment(4, fragmentProfile, bottomNavigationView)

                    }else{
                        StartActiviti.intent(this, LoginActivity::class.java)

                    }
                }
            }
            // Returning false stops the view from selecting the tapped item itself; setFragment
            // checks the item by hand only when its fragment is shown.
            false
        }
    }

    /**
     * i is the menu index to check; disableShift afterwards pushes the new checked state to every
     * item view.
     */
    private fun setFragment(i: Int, fragment: Fragment, bottomNavigationView: BottomNavigationView) {
        menuItem = menu!!.getItem(i)
        menuItem!!.isChecked = true
        callFragment(fragment)
        disableShift(bottomNavigationView)
    }

    private fun callFragment(fragment: Fragment) {
        // Hiding and showing in one transaction leaves one tab fragment visible in container1.
        fm.beginTransaction().hide(active).show(fragment).commit()
        active = fragment
    }

    /**
     * Home and cart are always added, favourites, transactions and profile only when logged in at
     * startup; all but home start hidden.
     */
    private fun setupFragment() {
        fm.beginTransaction().add(R.id.container1, fragmentHome, "1").show(fragmentHome)
            .commit()
        fm.beginTransaction().add(R.id.container1, fragmentKeranjang, "3").hide(fragmentKeranjang)
            .commit()
        if (s.statusLogin){
        fm.beginTransaction().add(R.id.container1, fragmentFavorit, "2").hide(fragmentFavorit)
            .commit()
        fm.beginTransaction().add(R.id.container1, fragmentTransaksi, "4").hide(fragmentTransaksi)
            .commit()
        fm.beginTransaction().add(R.id.container1, fragmentProfile, "5").hide(fragmentProfile)
            .commit()
        }

    }

    // disable shift mode pada viewBottomNavigationView
    fun disableShift(view: BottomNavigationView) {
        // The casts expect the first child to be the menu view and its children item views;
        // anything else throws.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val item = menuView.getChildAt(i) as BottomNavigationItemView
            item.setShifting(false)
            val itemData = item.itemData
            // Copies each menu item's checked flag to its view so manual isChecked changes appear
            // on screen.
            item.setChecked(itemData.isChecked)
        }
    }

    /**
     * The first press shows a toast and arms willExit for 2000 ms; a second press within that
     * window runs default back handling and finish.
     */
    override fun onBackPressed(){
        if (willExit){
            super.onBackPressed()
            finish()
        }else{
            Toast.makeText(this, "Tekan lagi untuk keluar", Toast.LENGTH_SHORT).show()
            willExit = true
            Handler().postDelayed(Runnable { willExit = false}, 2000);
        }
    }
}
