/*
 * Declares four callbacks: three deliver an id and name pair, and one delivers only kodePos, all
 * nullable.
 */
package id.co.elvezo.bululoronline.callback

interface OnGetResult {
    fun getProvinsi(id : String?, nama : String?)
    fun getKota(id : String?, nama : String?)
    fun getKecamatan(id: String?, nama : String?)
    fun getKodePos(kodePos : String?)
}
