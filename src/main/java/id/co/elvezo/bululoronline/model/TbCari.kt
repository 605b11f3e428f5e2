/*
 * Mutable record pairing an Int idTb with nullable id and isi strings.
 */
package id.co.elvezo.bululoronline.model

class TbCari {
    var idTb: Int = 0
    var id: String? = null
    var isi: String? = null
}
