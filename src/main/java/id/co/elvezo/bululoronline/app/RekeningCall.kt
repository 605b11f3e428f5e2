/*
 * Requests account data for the stored user through request.api.rekening. Both responses and
 * transport failures are passed to ApiRequest's two validation overloads with the same listeners
 * and Activity.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RekeningCall(
  private val request: ApiRequest,
  private val pref: SharePref,
  private val listeners: ApiRequest.Listeners,
  private val context: Activity
) : Callback<ResponModel> {
  fun execute() {
    // pref.id and pref.session are read when execute runs, not when the object is built, so they
    // carry the current values.
    request.api.rekening(pref.id, pref.session)
      .enqueue(this)
  }

  override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
    request.validation(response, listeners, context)
  }

  override fun onFailure(call: Call<ResponModel>, t: Throwable) {
    request.validation(context, t, listeners)
  }
}
