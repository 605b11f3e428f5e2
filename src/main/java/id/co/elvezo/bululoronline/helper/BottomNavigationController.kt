/*
 * Links a BottomNavigationView and a NavController in both directions. Selecting an item asks
 * NavigationUI to navigate. Each destination change checks the menu item whose id matches the
 * destination or one of its parent graphs. The view is held through a WeakReference, and once it
 * has been collected the listener unregisters itself on the next change. After an item is checked,
 * shifting is turned off on every item view of navView.
 */
package id.co.elvezo.bululoronline.helper

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * The receiver gets the listeners; navView only has its shift mode cleared.
 */
fun BottomNavigationView.BottomNavigationController(navController: NavController, navView: BottomNavigationView) {
    setupWithNavController(this, navController,navView)
}

fun setupWithNavController(bottomNavigationView: BottomNavigationView, navController: NavController, navView: BottomNavigationView) {
    bottomNavigationView.setOnNavigationItemSelectedListener {
        // Returns the NavigationUI result, so an item is not shown as selected when navigation to
        // it fails.
        NavigationUI.onNavDestinationSelected(it, navController)
    }
    val weakReference = WeakReference(bottomNavigationView)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
        ) {

            val view = weakReference.get()
            if (view == null) {
                navController.removeOnDestinationChangedListener(this)
                return
            }

            view.menu.apply {
                for (i in 0 until size()) {

                    val item = getItem(i)

                    if (matchDestination(destination, item.itemId)) {
                        item.isChecked = true
                        disableShiftMode(navView)
                    }
                }

            }

        }
    })
}

/**
 * Walks up from the destination through its parent graphs. With destination id 5 inside a graph
 * with id 9 and destId 9, the check on 5 fails, the walk moves to the graph and returns true;
 * reaching the root without a match returns false.
 */
fun matchDestination(destination: NavDestination, destId: Int): Boolean {
    var currentDestination: NavDestination? = destination
    while (currentDestination!!.id != destId && currentDestination.parent != null) {
        currentDestination = currentDestination.parent
    }
    return currentDestination.id == destId
}

fun disableShiftMode(view: BottomNavigationView) {
    // Expects the menu view to be the first child; the cast throws otherwise.
    val menuView = view.getChildAt(0) as BottomNavigationMenuView
    for (i in 0 until menuView.childCount) {
        val item = menuView.getChildAt(i) as BottomNavigationItemView
        item.setShifting(false)
        // Re-applies each item's menu checked state after shifting is changed, so the item views
        // match the menu.
        item.setChecked(item.itemData.isChecked)

    }
}
