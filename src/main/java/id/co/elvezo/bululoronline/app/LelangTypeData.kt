/*
 * Posts a Lelang body with a type string to the lelang endpoint without id or session.
 * LelangTypeDataCallback handles the reply.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.model.Lelang

class LelangTypeData(
        val apiRequest: ApiRequest, val type: String,
        val data: Lelang, val listeners: ApiRequest.Listeners,
        val context: Activity
) {
    fun run() {
        apiRequest.api.lelang(type, data).enqueue(LelangTypeDataCallback(this))
    }
}
