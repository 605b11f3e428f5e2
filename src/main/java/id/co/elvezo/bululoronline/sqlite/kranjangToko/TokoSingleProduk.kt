/*
 * Same shape as TokoAllProduk: an embedded TbToko plus the Produk rows sharing its idToko, with
 * the relation's entity named explicitly as Produk.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko

import androidx.room.Embedded
import androidx.room.Relation

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko

class TokoSingleProduk {
    @Embedded
    var toko: TbToko? = null

    @Relation(parentColumn = "idToko", entityColumn = "idToko", entity = Produk::class)
    var produk: List<Produk> = ArrayList()
}
