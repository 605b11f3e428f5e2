/*
 * Room database holding the TbToko, Produk and TbCari tables, with one DAO accessor each. Callers
 * get it through getInstance, which builds one shared instance on first use and returns that same
 * object afterwards. destroyInstance only drops the cached reference, so the next getInstance call
 * builds a new one.
 */
package id.co.elvezo.bululoronline.sqlite

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbCari
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryCari
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoProduk
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoToko

@Database(
    entities = [TbToko::class, Produk::class, TbCari::class],
    version = 8,
    exportSchema = false)
abstract class DatabaseKranjang: RoomDatabase() {

    abstract fun tokoDao(): DaoToko
    abstract fun produkDao(): DaoProduk
    abstract fun daoHistoryCari(): DaoHistoryCari

    companion object{
        private var database: DatabaseKranjang? = null
        /**
         * Builds from applicationContext so the cached instance holds no Activity.
         * allowMainThreadQueries lets every DAO method be called directly from the UI thread.
         */
        fun getInstance(context: Context): DatabaseKranjang? {
            if (database == null){
                synchronized(DatabaseKranjang::class){
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        DatabaseKranjang::class.java,
                        "DBKeranjang17afcsklet8qw7tei").allowMainThreadQueries().build()
                }
            }
            return database
        }
        /**
         * Does not close the database; it only lets the next getInstance create a fresh object.
         */
        fun destroyInstance(){
            database = null
        }
    }
}
