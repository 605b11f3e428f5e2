/*
 * DAO over tbProduk in MyDatabase that inserts, skipping existing keys, updates, looks up a row by
 * idProduk, lists all rows, and deletes one row or all rows.
 */
package id.co.elvezo.bululoronline.sqlite.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import id.co.elvezo.bululoronline.model.Produk

@Dao
interface DaoHistoryProduk {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: Produk)

    @Update
    fun update(data: Produk): Int

    @Query("SELECT * FROM tbProduk WHERE idProduk = :id ")
    fun getProdukById(id: String): Produk

    @Query("SELECT * FROM tbProduk")
    fun getAll(): MutableList<Produk>

    @Query("DELETE FROM tbProduk")
    fun deleteAll(): Int

    @Delete
    fun delete(data: Produk)
}
