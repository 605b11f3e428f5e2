/*
 * Declares one no-argument notification method, onChenged, for implementers to handle.
 */
package id.co.elvezo.bululoronline.callback

interface OnProductChanged {
    fun onChenged()
}
