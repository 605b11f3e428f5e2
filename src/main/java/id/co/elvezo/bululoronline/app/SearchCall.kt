/*
 * Posts the stored Forum object to request.api.search and leaves all judging of the outcome to
 * ApiRequest, with responses and failures routed to separate validation overloads.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCall(
  private val request: ApiRequest,
  private val forum: Forum,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) : Callback<ResponModel> {
  fun execute() {
    request.api.search(forum)
      .enqueue(this)
  }

  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    // Retrofit calls this for any HTTP response, including error status codes.
    request.validation(response, listeners, context)
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    request.validation(context, t, listeners)
  }
}
