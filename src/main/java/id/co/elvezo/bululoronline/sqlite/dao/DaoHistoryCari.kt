/*
 * DAO for the TbCari search-history table in DatabaseKranjang, plus queries that read tbToko rows
 * together with their products.
 */
package id.co.elvezo.bululoronline.sqlite.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import id.co.elvezo.bululoronline.model.TbCari
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoSingleProduk

@Dao
interface DaoHistoryCari {
    /**
     * If a row with the same primary key already exists, the insert is silently skipped; use
     * update to change it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: TbCari)

    /**
     * Returns the number of rows changed, which is 0 when no row matches the entity's key.
     */
    @Update
    fun update(data: TbCari): Int

    @Query("DELETE FROM tbCari WHERE id = :id")
    fun deleteById(id: String): Int

    @Query("SELECT * FROM tbCari WHERE id = :id ")
    fun getById(id: String): TbCari

    @Query("SELECT * FROM tbCari")
    fun getAll(): MutableList<TbCari>

    @Query("DELETE FROM tbCari")
    fun deleteAll(): Int

    @Delete
    fun delete(data: TbCari)

    @Transaction
    @Query("SELECT * FROM tbToko")
    fun getTokoAllProduk(): MutableList<TokoAllProduk>

    /**
     * A call with no argument resolves to the no-parameter overload above and returns every toko,
     * not only the selected ones. Pass status explicitly to filter on isPilih.
     */
    @Transaction
    @Query("SELECT * FROM tbToko WHERE isPilih = :status")
    fun getTokoAllProduk(status: Boolean = true): MutableList<TokoAllProduk>

    @Transaction
    @Query("SELECT * FROM tbToko WHERE idToko = :id")
    fun getTokoId(id: String): TbToko

    @Transaction
    @Query("SELECT * FROM tbToko WHERE idToko = :id")
    fun getTokoIdSingle(id: String): MutableList<TokoAllProduk>

    @Transaction
    @Query("SELECT * FROM tbToko WHERE idToko = :id")
    fun getTokoSingleProduk(id: String): MutableList<TokoSingleProduk>
}
