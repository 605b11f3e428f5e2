/*
 * Handles Retrofit transaction replies: a body whose success is 1 goes to the CallbackOnSuccess
 * handler, and any other reply or a failed call is reported on the given Activity.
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

internal class ApiRequestTransaksiCallback(
    private val onSuccess: CallbackOnSuccess,
    private val context: Activity
) : Callback<ResponModel> {
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        if (response.body() != null && response.body()?.success == 1) {
            onSuccess.getSuccess(response.body()!!)
        } else {
            // Reached for a null body or any success value other than 1; with a null body the
            // message passed is null.
            Toasti.errorTransaksi(context, response.body()?.message)
        }

    }

    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        SweetAlert.onFailure(context, t.message)
    }
}
