/*
 * Declares a listener whose getAlamat receives a list of Alamat that may be null.
 */
package id.co.elvezo.bululoronline.callback

import id.co.elvezo.bululoronline.model.Alamat

interface OnGetAlamat {
    fun getAlamat(alamat : ArrayList<Alamat>?)
}
