/*
 * Sends a Berita with the user id and session read from SharePref plus a type string. The
 * asynchronous result then goes to ApiRequest's validation overloads, along with the listeners and
 * the activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class BeritaTypeCall constructor(
        private val request: ApiRequest,
        private val pref: SharePref,
        private val type: String,
        private val data: Berita,
        private val listeners: ApiRequest.Listeners,
        private val context: Activity) {

    operator fun invoke() {
        // pref.id and pref.session are read when invoke runs, not when this object is built.
        request.api.berita(pref.id, pref.session, type, data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) =
                    request.validation(response, listeners, context)

            override fun onFailure(call: Call<ResponModel>, t: Throwable) =
                    request.validation(context, t, listeners)
        })
    }
}
