/*
 * Sends a Berita through request.api.berita without any id or session, then routes the
 * asynchronous outcome into ApiRequest validation. A received response goes to
 * validation(response, listeners, context), while a failure goes to the overload taking the
 * activity and throwable.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class BeritaCall constructor(
        private val request: ApiRequest,
        private val data: Berita,
        private val listeners: ApiRequest.Listeners,
        private val context: Activity) {

    /**
     * Each invocation enqueues a new Call, so invoking twice sends two requests.
     */
    operator fun invoke() {
        request.api.berita(data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) =
                    request.validation(response, listeners, context)

            override fun onFailure(call: Call<ResponModel>, t: Throwable) =
                    request.validation(context, t, listeners)
        })
    }
}
