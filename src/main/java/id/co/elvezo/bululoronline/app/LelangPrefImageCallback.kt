/*
 * Sends the image upload's reply to the owner's ApiRequest validation; the owner's listeners and
 * activity receive the result.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.ResponModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LelangPrefImageCallback(private val owner: LelangPrefImage) : Callback<ResponModel> {
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        owner.apiRequest.validation(response, owner.listeners, owner.context)
    }

    /**
     * Runs when the upload got no HTTP reply; the throwable goes to the failure overload.
     */
    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        owner.apiRequest.validation(owner.context, t, owner.listeners)
    }
}
