/*
 * Mutable store entry: pilih starts false; ongkir starts as text "0".
 */
package id.co.elvezo.bululoronline.model

class TbToko {
    var idTb: Int = 0
    var idToko: String? = null
    var namaToko: String? = null
    var pilih: Boolean = false
    var ongkir: String = "0"
}
