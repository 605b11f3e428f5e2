/*
 * Declares one no-argument callback, onClicked, for implementers to supply.
 */
package id.co.elvezo.bululoronline.callback

interface CallbackOnClicked {
    fun onClicked()
}
