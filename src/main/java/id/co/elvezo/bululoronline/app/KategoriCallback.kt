/*
 * Handles a kategori response directly rather than through ApiRequest. A success flag of 1 passes
 * the body to onSuccess, and anything else shows an error toast.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class KategoriCallback(private val onSuccess: CallbackOnSuccess,
                                private val context: Activity) : Callback<ResponModel> {

    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        // A missing body makes the safe call yield null, so the response falls to the error branch
        // instead of throwing.
        if (response.body()?.success == 1) {
            onSuccess.getSuccess(response.body()!!)
        } else {
            Toasti.errorTransaksi(context, response.body()?.message)
        }
    }

    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        // Transport failures show only a dialog with the Throwable's message.
        SweetAlert.onFailure(context, t.message)
    }
}
