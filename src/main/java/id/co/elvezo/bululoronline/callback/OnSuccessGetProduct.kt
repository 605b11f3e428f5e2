/*
 * Declares a listener whose getResult receives a non-null list of Produk.
 */
package id.co.elvezo.bululoronline.callback

import id.co.elvezo.bululoronline.model.Produk

interface OnSuccessGetProduct {
    fun getResult(data : ArrayList<Produk>)
}
