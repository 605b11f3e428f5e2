/*
 * Sends a Req body plus a type string to the lelang endpoint with the stored id and session.
 * LelangPrefTypeReqCallback handles the reply.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req

class LelangPrefTypeReq(
        val apiRequest: ApiRequest, val pref: SharePref, val type: String,
        val data: Req, val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        // Argument order is id, session, type, then data.
        apiRequest.api.lelang(pref.id, pref.session, type, data)
                .enqueue(LelangPrefTypeReqCallback(this))
    }
}
