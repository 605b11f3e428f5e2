/*
 * Sends a wishlist request with a type query and a Req body, using the id and session stored in
 * SharePref.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req

internal class WishlistPrefTypeReq(
    val request: ApiRequest,
    private val pref: SharePref,
    private val type: kotlin.String,
    private val req: Req,
    val listeners: ApiRequest.Listeners,
    val context: Activity
) {
    /**
     * The type string selects which wishlist overload is called, placed between the session and
     * the body.
     */
    fun execute() {
        // WishlistPrefTypeReqCallback takes the answer and reads listeners and context back from
        // this object.
        request.api.wishlist(pref.id, pref.session, type, req)
            .enqueue(WishlistPrefTypeReqCallback(this))
    }
}
