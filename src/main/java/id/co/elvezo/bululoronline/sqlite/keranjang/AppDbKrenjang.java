/*
 * Abstract Room database whose one accessor returns a DAOKranjang.
 */
package id.co.elvezo.bululoronline.sqlite.keranjang;

import androidx.room.RoomDatabase;

public abstract class AppDbKrenjang extends RoomDatabase {
    public abstract DAOKranjang daoKranjang();
}
