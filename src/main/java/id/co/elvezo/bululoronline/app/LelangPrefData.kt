/*
 * Posts a Lelang body to the lelang endpoint together with the stored id and session, and
 * LelangPrefDataCallback handles the reply.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Lelang

class LelangPrefData(
        val apiRequest: ApiRequest, val pref: SharePref,
        val data: Lelang, val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        // pref.id and pref.session are read each time run is called.
        apiRequest.api.lelang(pref.id, pref.session, data).enqueue(LelangPrefDataCallback(this))
    }
}
