/*
 * Sends a Req body to the lelang endpoint with the stored id and session, and handles the reply in
 * LelangPrefReqCallback.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req

class LelangPrefReq(
        val apiRequest: ApiRequest, val pref: SharePref,
        val data: Req, val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        // pref.id and pref.session are read when run executes.
        apiRequest.api.lelang(pref.id, pref.session, data).enqueue(LelangPrefReqCallback(this))
    }
}
