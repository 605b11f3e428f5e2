/*
 * Sends a Req through the toko overload that takes a Req. Responses go to one ApiRequest
 * validation overload, and transport failures go to the other.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokoReqCall(
  private val request: ApiRequest,
  private val data: Req,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) : Callback<ResponModel> {
  fun execute() {
    // Overload resolution on the Req type picks this toko variant rather than the Produk one.
    request.api.toko(data)
      .enqueue(this)
  }

  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    request.validation(response, listeners, context)
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    request.validation(context, t, listeners)
  }
}
