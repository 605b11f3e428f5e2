/*
 * Callable that deletes a toko by id through tokoDao and returns the Int that deleteById reports.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import java.util.concurrent.Callable

internal data class DeleteTokoCallable constructor(private val db: DatabaseKranjang, private val id: String) : Callable <Int> {
    override fun call(): Int = db.tokoDao().deleteById(id)

}
