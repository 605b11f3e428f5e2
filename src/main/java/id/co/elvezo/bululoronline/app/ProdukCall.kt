/*
 * Sends the stored Req through request.api.produk and hands the outcome to ApiRequest. A response
 * goes to one validation overload, and a transport failure goes to the other.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProdukCall(
  private val request: ApiRequest,
  private val data: Req,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) :
  Callback<ResponModel> {
  fun execute() {
    request.api.produk(data)
      .enqueue(this)
  }

  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    request.validation(response, listeners, context)
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    // Network and conversion errors land here instead of in onResponse.
    request.validation(context, t, listeners)
  }

}
