/*
 * Enqueues the no-argument lelang call, with results handled by LelangPlainCallback.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

class LelangPlain(val apiRequest: ApiRequest, val listeners: ApiRequest.Listeners, val context: Activity) {
    fun run() {
        apiRequest.api.lelang().enqueue(LelangPlainCallback(this))
    }
}
