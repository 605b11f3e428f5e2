/*
 * Asks request.api.saldo for the balance of the user held in SharePref. Responses and transport
 * failures are forwarded to the matching ApiRequest validation overloads.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaldoCall(
  private val request: ApiRequest,
  private val pref: SharePref,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) : Callback<ResponModel> {
  fun execute() {
    // Retrofit interface methods return a new Call on each invocation, so execute can be repeated,
    // and each run sends a fresh request.
    request.api.saldo(pref.id, pref.session)
      .enqueue(this)
  }

  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    request.validation(response, listeners, context)
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    request.validation(context, t, listeners)
  }
}
