/*
 * Requests the kategori list and hands the outcome to ApiRequest. Responses and transport failures
 * go to the two request.validation overloads, along with the listeners and the activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class KategoriListCall(private val request: ApiRequest,
                                private val listeners: ApiRequest.Listeners,
                                private val context: Activity) : (Any?) -> Unit {
    /**
     * Ignores its argument, and every call enqueues a new request.
     */
    override fun invoke(p1: Any?) {
        request.api.getKategori().enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                request.validation(response, listeners, context)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                request.validation(context, t, listeners)
            }
        })
    }

}
