/*
 * Declares a listener whose getAlamat receives a non-null list of Alamat.
 */
package id.co.elvezo.bululoronline.callback

import id.co.elvezo.bululoronline.model.Alamat

interface OnGetProvinsi {
    fun getAlamat(alamat : ArrayList<Alamat>)
}
