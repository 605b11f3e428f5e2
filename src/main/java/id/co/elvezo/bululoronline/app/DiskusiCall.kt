/*
 * Sends a Forum to request.api.diskusi, authenticated with the id and session from SharePref and
 * with no type argument. The asynchronous response or failure is passed to ApiRequest validation
 * together with the listeners and the activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class DiskusiCall constructor(
        private val request: ApiRequest,
        private val pref: SharePref,
        private val data: Forum,
        private val  listeners: ApiRequest.Listeners,
        private val context: Activity) {

    operator fun invoke() {
        // This diskusi overload takes id and session, while DiskusiTypeCall uses the overload that
        // takes a type.
        request.api.diskusi(pref.id, pref.session, data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) =
                    request.validation(response, listeners, context)

            override fun onFailure(call: Call<ResponModel>, t: Throwable) =
                    request.validation(context, t, listeners)
        })
    }
}
