/*
 * Submits a new forum post under the stored user's id and session and, once the server accepts it,
 * continues with a ForumRetryCall built around this object. The request runs asynchronously, so
 * its result arrives in onResponse or onFailure. A success flag other than 1, or a non-2xx HTTP
 * status, closes the SweetAlert dialog and reports the message to listeners, while transport
 * failures go to request.validation.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.util.Corountines
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ForumCall(val request: ApiRequest,
                         val pref: SharePref,
                         val forum: Forum,
                         val listeners: ApiRequest.Listeners,
                         val context: Activity) : (Any?) -> Unit {

    /**
     * The argument is ignored, and the action sent is always "add_forum".
     */
    override fun invoke(p1: Any?) {
        request.api.forum(pref.id, pref.session, "add_forum", forum)
                .enqueue(object : Callback<ResponModel> {
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                        if (response.isSuccessful) {
                            if (response.body()!!.success == 1) {
                                // this@ForumCall is required here, since a plain this would be the
                                // anonymous Callback.
                                Corountines.main { ForumRetryCall(ForumCallback(this@ForumCall))() }
                            } else {
                                SweetAlert.alertDismis()
                                Toasti.error(context, response.body()!!.message)
                                // Prefixing "" turns a null message into the text "null".
                                listeners.onFailure("" + response.body()!!.message)
                            }
                        } else {
                            SweetAlert.alertDismis()
                            listeners.onFailure("" + response.message())
                            SweetAlert.onFailure(context, response.message())
                        }
                    }

                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        request.validation(context, t, listeners)
                    }
                })
    }
}
