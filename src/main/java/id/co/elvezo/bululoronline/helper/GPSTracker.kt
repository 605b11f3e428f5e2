/*
 * Reads a cached position from LocationManager without asking for updates, and offers a dialog
 * that opens the location settings. Callers check canGetLocation, call getLocation, then read
 * latitude and longitude.
 */
package id.co.elvezo.bululoronline.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * The device's last known position from the GPS or network provider; 0.0, 0.0 until one is found.
 */
class GPSTracker(private val activity: Activity) {

    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var latitude = 0.0
    var longitude = 0.0

    /**
     * True when either provider is enabled, which says nothing about whether a fix is cached.
     */
    fun canGetLocation(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /**
     * The lint check is suppressed here, and a missing permission surfaces as a SecurityException
     * that becomes null.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        val location = try {
            // GPS is tried first, and the network fix is used only when GPS has none cached.
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
        // When location is null the fields keep their previous values, which are 0.0 on a fresh
        // tracker.
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
        }
        return location
    }

    fun showSettingsAlert() {
        // The positive button opens the system location settings, and the negative one only closes
        // the dialog.
        AlertDialog.Builder(activity)
                .setTitle("GPS tidak aktif")
                .setMessage("Aktifkan lokasi di pengaturan?")
                .setPositiveButton("Pengaturan") { _, _ -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                .setNegativeButton("Batal") { dialog, _ -> dialog.cancel() }
                .show()
    }
}
