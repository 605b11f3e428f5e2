/*
 * Handles a transaction reply here rather than through ApiRequest. A body whose success equals 1
 * goes to onSuccess.getSuccess, and anything else shows a toast. A transport failure shows an
 * alert and then reports through getFailure.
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

class TransaksiCallback(
  private val onSuccess: CallbackOnSuccess,
  private val context: Activity
) : Callback<ResponModel> {
  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    // Error HTTP statuses leave body() null, so they fall through to the toast with a null
    // message.
    if (response.body() != null && response.body()!!.success == 1) {
      onSuccess.getSuccess(response.body()!!)
    } else {
      Toasti.errorTransaksi(context, response.body()?.message)
    }
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    SweetAlert.onFailure(context, t.message)
    // Falls back to the throwable's string form if it has no message.
    onSuccess.getFailure(t.message ?: t.toString())
  }
}
