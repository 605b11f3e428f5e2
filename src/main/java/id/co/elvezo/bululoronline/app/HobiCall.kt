/*
 * Sends the given Forum object through the hobi endpoint and routes the outcome to ApiRequest. No
 * SharePref id or session is passed with it. Both outcomes reach the same listeners: responses go
 * through request.validation(response, ...) and transport failures through
 * request.validation(context, t, ...).
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class HobiCall(private val request: ApiRequest,
                        private val forum: Forum,
                        private val listeners: ApiRequest.Listeners,
                        private val context: Activity) : (Any?) -> Unit {

    /**
     * Ignores its argument.
     */
    override fun invoke(p1: Any?) {
        request.api.hobi(forum)
                .enqueue(object : Callback<ResponModel> {
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                        request.validation(response, listeners, context)
                    }

                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        request.validation(context, t, listeners)
                    }
                })
    }
}
