/*
 * Declares a two-outcome listener: a ResponModel on success, or a failure message string.
 */
package id.co.elvezo.bululoronline.callback

import id.co.elvezo.bululoronline.model.ResponModel

interface CallbackOnSuccess {
    fun getSuccess(data: ResponModel)
    fun getFailure(e: String)

}
