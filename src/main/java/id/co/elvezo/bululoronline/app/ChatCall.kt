/*
 * Posts a Forum payload through request.api.chat with the stored user id, the session and a
 * caller-chosen type. The asynchronous response or failure is forwarded to ApiRequest validation
 * with the same listeners and activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class ChatCall constructor(
        private val request: ApiRequest,
        private val pref: SharePref,
        private val type: String,
        private val data: Forum,
        private val listeners: ApiRequest.Listeners,
        private val context: Activity) {

    operator fun invoke() {
        request.api.chat(pref.id, pref.session, type, data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) =
                    request.validation(response, listeners, context)

            // Transport errors and exceptions while building the request or reading the response
            // arrive here, not in onResponse.
            override fun onFailure(call: Call<ResponModel>, t: Throwable) =
                    request.validation(context, t, listeners)
        })
    }
}
