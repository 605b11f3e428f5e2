/*
 * DAO for tbToko in DatabaseKranjang, covering plain CRUD plus relation queries that return each
 * toko together with its Produk rows through TokoAllProduk or TokoSingleProduk.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import id.co.elvezo.bululoronline.model.TbToko

@Dao
interface DaoToko {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: TbToko)

    @Update
    fun update(data: TbToko): Int

    /**
     * Deletes only from tbToko and returns the number of rows removed.
     */
    @Query("DELETE FROM tbToko WHERE idToko = :id")
    fun deleteById(id: String): Int

    @Query("SELECT * FROM tbToko")
    fun getAll(): MutableList<TbToko>

    @Delete
    fun delete(data: TbToko)

    /**
     * Runs the tbToko query and then the Produk lookup for the relation inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM tbToko")
    fun getTokoAllProduk(): MutableList<TokoAllProduk>

    /**
     * Calling this with no argument picks the parameterless overload above, which is unfiltered.
     * Pass true or false to filter on isPilih.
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
