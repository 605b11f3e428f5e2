/*
 * DAO for the Produk rows in DatabaseKranjang. Most reads are limited to rows with status = 1;
 * getAll is the only query that returns every row.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import id.co.elvezo.bululoronline.model.Produk

@Dao
interface DaoProduk {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: Produk)

    /**
     * Rows whose status is not 1 are invisible here, even though getAll still returns them.
     */
    @Query("SELECT * FROM tbProduk where idProduk = :id AND status = 1")
    fun selectProdukId(id: String): Produk

    @Update
    fun update(data: Produk): Int

    @Delete
    fun delete(data: Produk)

    @Query("SELECT * FROM tbProduk where idToko = :id AND status = 1")
    fun getAllByIdToko(id: String): MutableList<Produk>

    @Query("SELECT * FROM tbProduk where idProduk = :id AND status = 1")
    fun getProdukId(id: String): MutableList<Produk>

    /**
     * No overload without parameters exists here, so a call with no argument filters on isPilih =
     * true.
     */
    @Query("SELECT * FROM tbProduk where isPilih = :status AND status = 1")
    fun getAllTerpilih(status: Boolean = true): MutableList<Produk>

    @Query("SELECT * FROM tbProduk")
    fun getAll(): MutableList<Produk>

    /**
     * Sets only jumlah on the row matched by the id column, not by idProduk. Nothing is returned,
     * so a missing row goes unnoticed.
     */
    @Query("UPDATE tbProduk SET jumlah = :jumlah where id = :id")
    fun update(id: String, jumlah: String)
}
