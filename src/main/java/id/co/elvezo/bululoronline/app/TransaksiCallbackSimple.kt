/*
 * Handles a transaction reply much as TransaksiCallback does. A body with success equal to 1 goes
 * to onSuccess.getSuccess, and any other response shows a toast with the body's message, if there
 * is one.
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

class TransaksiCallbackSimple(
  private val onSuccess: CallbackOnSuccess,
  private val context: Activity
) : Callback<ResponModel> {
  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    if (response.body() != null && response.body()!!.success == 1) {
      onSuccess.getSuccess(response.body()!!)
    } else {
      Toasti.errorTransaksi(context, response.body()?.message)
    }
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    // Only the alert is shown here, and onSuccess is never told about the failure.
    SweetAlert.onFailure(context, t.message)
  }
}
