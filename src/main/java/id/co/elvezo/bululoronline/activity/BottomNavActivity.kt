/*
 * Hosts the main tabs: a BottomNavigationView whose selection decides which fragment callFragment
 * swaps into the view_pager container. HomeFragment is loaded in onCreate, and the first menu item
 * is checked to match. Each branch of the listener checks a menu item by index and, except for
 * profile, creates a fresh fragment instance even when that tab is already showing.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.fragment.ForumFragment
import id.co.elvezo.bululoronline.fragment.HomeFragment
import id.co.elvezo.bululoronline.fragment.transaksi.TransaksiFragment

class BottomNavActivity : AppCompatActivity() {

    /**
     * Holds the most recently checked menu item, while menu caches navigation.menu so the listener
     * can check items by index.
     */
    private var menuItem: MenuItem? = null
    private var menu : Menu? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_nav)

        callFragment(HomeFragment())

        setUpbottom()

    }

    private fun setUpbottom(){

        val navigation: BottomNavigationView = findViewById(R.id.nav_view)

        menu = navigation.menu

        menuItem = menu!!.getItem(0)
        menuItem!!.isChecked = true

        // Returning false tells BottomNavigationView not to select the tapped item itself, so the
        // highlight comes only from the isChecked calls in each branch. The indexes used here mean
        // the menu needs at least five items, or getItem(4) throws.
        navigation.setOnNavigationItemSelectedListener { item ->

            when (item.itemId) {

                // beliTiket and home both check index 0 and load HomeFragment.
                R.id.navigation_beliTiket -> {

                    menuItem = menu!!.getItem(0)
                    menuItem!!.isChecked = true
                    callFragment(HomeFragment())

                    Log.d("navigation_profile", "navigation_beliTiket")
                }

                R.id.navigation_forum -> {

                    menuItem = menu!!.getItem(1)
                    menuItem!!.isChecked = true
                    Log.d("navigation_profile", "navigation_forum")
                    callFragment(ForumFragment())

                }

                R.id.navigation_home -> {

                    menuItem = menu!!.getItem(0)
                    menuItem!!.isChecked = true
                    Log.d("navigation_profile", "navigation_home")
                    callFragment(HomeFragment())

                }

                // Checks index 4 but replaces no fragment, so the previously shown fragment stays
                // on screen.
                R.id.navigation_profile -> {

                    menuItem = menu!!.getItem(4)
                    menuItem!!.isChecked = true
                    Log.d("navigation_profile", "navigation_profile")

                }

                R.id.navigation_transaksi -> {

                    //transaksi
                    menuItem = menu!!.getItem(3)
                    menuItem!!.isChecked = true
                    callFragment(TransaksiFragment())
                    Log.d("navigation_profile", "navigation_transaksi")

                }
            }

            false

        }

    }

    /**
     * replace drops whichever fragment is in view_pager, and commit applies the change
     * asynchronously. No back stack entry is added, so Back leaves the activity rather than
     * returning to an earlier tab.
     */
    private fun callFragment(fragment: Fragment) {

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.view_pager, fragment)
            .commit()

    }

}
