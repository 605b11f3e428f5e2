/*
 * Sends a Forum to request.api.diskusi with only a type string and no id or session. The
 * asynchronous result is then routed into ApiRequest validation with the given listeners and
 * activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class DiskusiTypeCall constructor(
        private val request: ApiRequest,
        private val type: String,
        private val data: Forum,
        private val  listeners: ApiRequest.Listeners,
        private val context: Activity) {

    operator fun invoke() {
        // Each invoke enqueues a fresh Call, so invoking twice sends two requests.
        request.api.diskusi(type, data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) =
                    request.validation(response, listeners, context)

            override fun onFailure(call: Call<ResponModel>, t: Throwable) =
                    request.validation(context, t, listeners)
        })
    }
}
