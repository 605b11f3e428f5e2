/*
 * Groups the ApiRequest, its listeners and the Activity in one object.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

/**
 * An auction request whose answer LelangCallback hands to the shared validation.
 */
internal interface LelangCall {
    val request: ApiRequest
    val listeners: ApiRequest.Listeners
    val context: Activity
}
