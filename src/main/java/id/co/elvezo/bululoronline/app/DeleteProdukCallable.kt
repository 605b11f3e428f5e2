/*
 * Wraps deleting one Produk through the DatabaseKranjang produkDao in a Callable, so the deletion
 * happens only when call is invoked.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import java.util.concurrent.Callable

internal data class DeleteProdukCallable constructor(
        private val db: DatabaseKranjang,
        private val produk: Produk) : Callable <Unit> {

    override fun call() {
        db.produkDao().delete(produk)
    }
}
