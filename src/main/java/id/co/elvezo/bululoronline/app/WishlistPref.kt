/*
 * Sends the wishlist request with the stored id and session, and WishlistPrefCallback takes the
 * answer.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.helper.SharePref

internal class WishlistPref(
    val request: ApiRequest,
    private val pref: SharePref,
    val listeners: ApiRequest.Listeners,
    val context: Activity
) {
    /**
     * Calls the wishlist overload that takes only id and session, with no request body.
     */
    fun execute() {
        // pref is read when execute runs, so the current stored session is used.
        request.api.wishlist(pref.id, pref.session
        )
            .enqueue(WishlistPrefCallback(this))
    }
}
