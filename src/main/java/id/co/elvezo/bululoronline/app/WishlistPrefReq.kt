/*
 * Sends a wishlist request with a Req body and the stored id and session, and
 * WishlistPrefReqCallback forwards the result.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req

/**
 * listeners and context are public so the callback can read them, while pref and req are used only
 * by execute.
 */
internal class WishlistPrefReq(
    val request: ApiRequest,
    private val pref: SharePref,
    private val req: Req,
    val listeners: ApiRequest.Listeners,
    val context: Activity
) {
    /**
     * Sends the stored id and session from preferences with the request body; the answer goes to
     * the shared validation.
     */
    fun execute() {
        // Overload with id, session and body only.
        request.api.wishlist(
            pref.id,
            pref.session,
            req
        )
            .enqueue(WishlistPrefReqCallback(this))
    }
}
