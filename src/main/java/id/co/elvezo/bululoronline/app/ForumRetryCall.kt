/*
 * Reissues a forum request using state held by forumCallback.forumCall: its ApiRequest,
 * preferences, forum payload, listeners and activity. The type is fixed to "get". The new response
 * or failure goes through the same validation calls, with those listeners and that activity.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal data class ForumRetryCall constructor(
        private val forumCallback: ForumCallback) {

    operator fun invoke() {
        // All values are read from forumCall when invoke runs, so id and session come from pref at
        // that moment.
        forumCallback.forumCall.request.api.forum(forumCallback.forumCall.pref.id, forumCallback.forumCall.pref.session, "get", forumCallback.forumCall.forum).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                forumCallback.forumCall.request.validation(response, forumCallback.forumCall.listeners, forumCallback.forumCall.context)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                forumCallback.forumCall.request.validation(forumCallback.forumCall.context, t, forumCallback.forumCall.listeners)
            }
        })
    }
}
