/*
 * Posts a comment by calling the forum endpoint with the fixed action "komentar" and the given
 * Forum, then lets ApiRequest handle the result through the listeners. This overload of forum
 * takes no SharePref id or session arguments, unlike the one used by ForumCall and ForumTypeCall.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class KomentarCall(private val request: ApiRequest,
                            private val forum: Forum,
                            private val listeners: ApiRequest.Listeners,
                            private val context: Activity) : (Any?) -> Unit {

    /**
     * Ignores its argument.
     */
    override fun invoke(p1: Any?) {
        request.api.forum("komentar", forum)
                .enqueue(object : Callback<ResponModel> {
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                        request.validation(response, listeners, context)
                    }

                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        request.validation(context, t, listeners)
                    }
                })
    }
}
