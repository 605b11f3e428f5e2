/*
 * Reads request, listeners and context from its parent LelangCall, so that object must expose all
 * three. Responses and transport failures both go to request.validation.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LelangCallback(private val parent: LelangCall) : Callback<ResponModel> {
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        parent.request.validation(response, parent.listeners, parent.context)
    }

    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        parent.request.validation(parent.context, t, parent.listeners)
    }
}
