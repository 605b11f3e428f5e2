/*
 * Fetches the hobi list through the parameterless hobi endpoint and passes the result to
 * ApiRequest. A response, whatever its status, goes to request.validation with the listeners and
 * context, and a transport failure goes to the overload that takes the Throwable.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class HobiListCall(private val request: ApiRequest,
                            private val listeners: ApiRequest.Listeners,
                            private val context: Activity) : (Any?) -> Unit {

    /**
     * Ignores its argument.
     */
    override fun invoke(p1: Any?) {
        request.api.hobi()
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
