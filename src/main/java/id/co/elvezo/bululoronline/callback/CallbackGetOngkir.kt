/*
 * Declares a single-method listener that receives an Ongkir, which may be null.
 */
package id.co.elvezo.bululoronline.callback

import id.co.elvezo.bululoronline.model.Ongkir

interface CallbackGetOngkir {
    fun onGetOngkir(ongkirku: Ongkir?)
}
