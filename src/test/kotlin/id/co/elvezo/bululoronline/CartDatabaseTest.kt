/*
 * Drives the cart database directly, without any screen: it stores a shop and a product linked to
 * it, reads them back through the shop-with-products query, and deletes them again. The product is
 * linked to the shop because its id_toko equals the shop's idToko.
 */
package id.co.elvezo.bululoronline

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import org.junit.Assert.assertEquals
import org.junit.Test

class CartDatabaseTest : AppTest() {

    @Test
    fun productPutInTheCartIsReadBackWithItsShopAndDeleted() {
        // getInstance returns a nullable value, and the !! makes the test fail at this point if it
        // is null.
        val db = DatabaseKranjang.getInstance(app)!!
        db.tokoDao().insert(TbToko().apply { idToko = "1"; namaToko = "Budi Elektronik" })
        db.produkDao().insert(Produk().apply { id = "10"; toko = "1"; id_toko = "1"; nama = "Headset"; harga = "150000"; jumlahPesan = "2" })

        // getTokoAllProduk returns each shop together with its products, so index 0 holds the one
        // shop and its single product.
        val toko = db.tokoDao().getTokoAllProduk()
        assertEquals("Budi Elektronik", toko[0].toko!!.namaToko)
        assertEquals("Headset", toko[0].produk[0].nama)

        db.produkDao().delete(db.produkDao().getAll()[0])
        assertEquals(0, db.produkDao().getAll().size)
        // deleteById reports how many shop rows it removed, which is 1 here.
        assertEquals(1, db.tokoDao().deleteById("1"))
    }
}
