/*
 * Uploads a multipart image part to the lelang endpoint with the stored id and session.
 * LelangPrefImageCallback receives the reply.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.helper.SharePref

import okhttp3.MultipartBody

class LelangPrefImage(
        val apiRequest: ApiRequest, val pref: SharePref,
        val image: MultipartBody.Part, val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        // Credentials come from pref at call time, so run uses whatever session is stored then.
        apiRequest.api.lelang(pref.id, pref.session, image)
                .enqueue(LelangPrefImageCallback(this))
    }
}
