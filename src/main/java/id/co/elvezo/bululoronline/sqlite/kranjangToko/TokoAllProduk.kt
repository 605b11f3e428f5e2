/*
 * Room relation result: one embedded TbToko plus every Produk whose idToko equals that toko's
 * idToko, filled by a second query.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko

import androidx.room.Embedded
import androidx.room.Relation

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko

class TokoAllProduk {
    @Embedded
    var toko: TbToko? = null

    @Relation(parentColumn = "idToko", entityColumn = "idToko")
    var produk: List<Produk> = ArrayList()
}
