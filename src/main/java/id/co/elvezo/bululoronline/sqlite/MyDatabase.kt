/*
 * Separate Room database whose only table is Produk, reached through DaoHistoryProduk. Because it
 * uses its own file name, its tbProduk rows are independent of the Produk table in
 * DatabaseKranjang. getInstance and destroyInstance use the same lazy caching pattern.
 */
package id.co.elvezo.bululoronline.sqlite

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryProduk

@Database(
    entities = [Produk::class],
    version = 2,
    exportSchema = false)
abstract class MyDatabase: RoomDatabase() {
    abstract fun daoHistoryProduk(): DaoHistoryProduk

    companion object{
        private var database: MyDatabase? = null
        /**
         * The first call builds the instance; later calls return the cached one. Main-thread
         * queries are allowed.
         */
        fun getInstance(context: Context): MyDatabase? {
            if (database == null){
                synchronized(MyDatabase::class){
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        MyDatabase::class.java,
                        "DBKeranjang17afcsklasyuduagsdk").allowMainThreadQueries().build()
                }
            }
            return database
        }
        fun destroyInstance(){
            database = null
        }
    }
}
