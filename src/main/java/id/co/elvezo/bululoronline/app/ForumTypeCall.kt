/*
 * Sends a forum request signed with the stored user's id and session, taking its action from the
 * type given at construction, and leaves all result handling to ApiRequest. Unlike ForumCall, it
 * has no follow-up step. The parsed response and any transport error both go straight to
 * request.validation, together with the listeners.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ForumTypeCall(private val request: ApiRequest,
                             private val pref: SharePref,
                             private val type: String,
                             private val forum: Forum,
                             private val listeners: ApiRequest.Listeners,
                             private val context: Activity) : (Any?) -> Unit {

    /**
     * The argument is ignored.
     */
    override fun invoke(p1: Any?) {
        request.api.forum(pref.id, pref.session, type, forum)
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
