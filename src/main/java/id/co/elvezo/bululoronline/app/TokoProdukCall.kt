/*
 * Sends a Produk through the toko overload that takes a Produk and forwards the reply to
 * ApiRequest. Responses and transport failures go to separate validation overloads.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokoProdukCall(
  private val request: ApiRequest,
  private val data: Produk,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) : Callback<ResponModel> {
  fun execute() {
    // enqueue returns at once, and the result later reaches this object's callbacks.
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
