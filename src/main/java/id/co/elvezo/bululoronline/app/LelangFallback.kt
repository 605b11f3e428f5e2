/*
 * Enqueues the no-argument lelang call and lets LelangFallbackCallback report the outcome through
 * this object's listeners and activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

class LelangFallback(
        val apiRequest: ApiRequest,
        val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        apiRequest.api.lelang().enqueue(LelangFallbackCallback(this))
    }
}
