/*
 * Passes the outcome of a WishlistPref call to ApiRequest's validation, together with that
 * request's listeners and Activity.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same forwarding as the other wishlist callbacks, keyed to the request with no body.
 */
internal class WishlistPrefCallback(
    private val outer: WishlistPref
) : Callback<ResponModel> {
    /**
     * Retrofit calls onResponse for any HTTP status, error codes included, so validation sees
     * both.
     */
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        outer.request.validation(response, outer.listeners, outer.context)
    }

    /**
     * The Throwable overload takes the context first.
     */
    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        // Reached when no response was read, such as a network or conversion failure.
        outer.request.validation(outer.context, t, outer.listeners)
    }
}
