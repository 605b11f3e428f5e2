/*
 * Room database implementation for three local tables: produk, tbtoko and tbCari. createOpenHelper
 * installs a RoomOpenHelper whose delegate creates, drops and validates those tables and writes a
 * schema identity hash into room_master_table. On open, the delegate stores the database and
 * initialises invalidation tracking before any user callbacks run. The invalidation tracker
 * watches the same three tables, and clearAllTables empties all three in one transaction and then
 * compacts the file. Each DAO accessor lazily builds a single instance, which all later callers
 * share.
 */
package id.co.elvezo.bululoronline.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryCari;
import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryCari_Impl;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoProduk;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoProduk_Impl;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoToko;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.DaoToko_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseKranjang_Impl extends DatabaseKranjang {
    // Each DAO field is volatile so that the unlocked null check in its accessor sees an instance
    // that another thread has fully constructed.
    private volatile DaoProduk _daoProduk;

    private volatile DaoToko _daoToko;

    private volatile DaoHistoryCari _daoHistoryCari;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version. The two hash strings passed after this
        // block are checked against room_master_table when the database opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // All columns are nullable TEXT except three: idTb, the autoincrementing key;
                // pilih, a NOT NULL INTEGER; and rating, a NOT NULL REAL. IF NOT EXISTS keeps a
                // repeated create from failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `produk` (`idTb` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `id_toko` TEXT, `toko` TEXT, `kategori` TEXT, `nama` TEXT, `image` TEXT, `harga` TEXT, `sku` TEXT, `deskripsi` TEXT, `stok` TEXT, `berat` TEXT, `tinggi` TEXT, `lebar` TEXT, `panjang` TEXT, `kondisi` TEXT, `nama_sub` TEXT, `jumlahPesan` TEXT, `id_kecamatan` TEXT, `catatan` TEXT, `pilih` INTEGER NOT NULL, `nama_toko` TEXT, `diskon` TEXT, `harga_after` TEXT, `status_toko` TEXT, `alamat_toko` TEXT, `provinsi` TEXT, `kota` TEXT, `kecamatan` TEXT, `avatar_toko` TEXT, `nama_kategori` TEXT, `kurir` TEXT, `jns_kurir` TEXT, `ongkir` TEXT, `qty` TEXT, `penerima` TEXT, `rating` REAL NOT NULL, `jumlahUlasan` TEXT, `jumlah_diskusi` TEXT, `terjual` TEXT, `feedback` TEXT, `id_user` TEXT, `wishlist` TEXT)");
                // tbtoko declares ongkir NOT NULL, unlike the nullable ongkir in produk. Inserting
                // a tbtoko row whose ongkir is null is therefore rejected.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbtoko` (`idTb` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idToko` TEXT, `namaToko` TEXT, `pilih` INTEGER NOT NULL, `ongkir` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbCari` (`idTb` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `isi` TEXT)");
                // room_master_table holds one row with id 42. Its identity_hash must equal the
                // hash given to RoomOpenHelper, or opening the database fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with id 42 when create runs again, so the
                // table never gains a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cda034f2e68496fb605bd14f5200a7d9\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `produk`");
                _db.execSQL("DROP TABLE IF EXISTS `tbtoko`");
                _db.execSQL("DROP TABLE IF EXISTS `tbCari`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase has to be set before internalInitInvalidationTracker, which works on
                // the open database. Both steps run before the user onOpen callbacks, so those
                // callbacks see a fully working instance.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Capacity 43 equals the column count below. Column arguments are name, declared
                // type, not-null flag and primary-key position. Only idTb has position 1, and
                // pilih and rating are the only other not-null columns, matching the CREATE
                // statement. Changing one side without the other makes this check throw.
                final HashMap<String, TableInfo.Column> _columnsProduk = new HashMap<String, TableInfo.Column>(43);
                _columnsProduk.put("idTb", new TableInfo.Column("idTb", "INTEGER", true, 1));
                _columnsProduk.put("id", new TableInfo.Column("id", "TEXT", false, 0));
                _columnsProduk.put("id_toko", new TableInfo.Column("id_toko", "TEXT", false, 0));
                _columnsProduk.put("toko", new TableInfo.Column("toko", "TEXT", false, 0));
                _columnsProduk.put("kategori", new TableInfo.Column("kategori", "TEXT", false, 0));
                _columnsProduk.put("nama", new TableInfo.Column("nama", "TEXT", false, 0));
                _columnsProduk.put("image", new TableInfo.Column("image", "TEXT", false, 0));
                _columnsProduk.put("harga", new TableInfo.Column("harga", "TEXT", false, 0));
                _columnsProduk.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
                _columnsProduk.put("deskripsi", new TableInfo.Column("deskripsi", "TEXT", false, 0));
                _columnsProduk.put("stok", new TableInfo.Column("stok", "TEXT", false, 0));
                _columnsProduk.put("berat", new TableInfo.Column("berat", "TEXT", false, 0));
                _columnsProduk.put("tinggi", new TableInfo.Column("tinggi", "TEXT", false, 0));
                _columnsProduk.put("lebar", new TableInfo.Column("lebar", "TEXT", false, 0));
                _columnsProduk.put("panjang", new TableInfo.Column("panjang", "TEXT", false, 0));
                _columnsProduk.put("kondisi", new TableInfo.Column("kondisi", "TEXT", false, 0));
                _columnsProduk.put("nama_sub", new TableInfo.Column("nama_sub", "TEXT", false, 0));
                _columnsProduk.put("jumlahPesan", new TableInfo.Column("jumlahPesan", "TEXT", false, 0));
                _columnsProduk.put("id_kecamatan", new TableInfo.Column("id_kecamatan", "TEXT", false, 0));
                _columnsProduk.put("catatan", new TableInfo.Column("catatan", "TEXT", false, 0));
                _columnsProduk.put("pilih", new TableInfo.Column("pilih", "INTEGER", true, 0));
                _columnsProduk.put("nama_toko", new TableInfo.Column("nama_toko", "TEXT", false, 0));
                _columnsProduk.put("diskon", new TableInfo.Column("diskon", "TEXT", false, 0));
                _columnsProduk.put("harga_after", new TableInfo.Column("harga_after", "TEXT", false, 0));
                _columnsProduk.put("status_toko", new TableInfo.Column("status_toko", "TEXT", false, 0));
                _columnsProduk.put("alamat_toko", new TableInfo.Column("alamat_toko", "TEXT", false, 0));
                _columnsProduk.put("provinsi", new TableInfo.Column("provinsi", "TEXT", false, 0));
                _columnsProduk.put("kota", new TableInfo.Column("kota", "TEXT", false, 0));
                _columnsProduk.put("kecamatan", new TableInfo.Column("kecamatan", "TEXT", false, 0));
                _columnsProduk.put("avatar_toko", new TableInfo.Column("avatar_toko", "TEXT", false, 0));
                _columnsProduk.put("nama_kategori", new TableInfo.Column("nama_kategori", "TEXT", false, 0));
                _columnsProduk.put("kurir", new TableInfo.Column("kurir", "TEXT", false, 0));
                _columnsProduk.put("jns_kurir", new TableInfo.Column("jns_kurir", "TEXT", false, 0));
                _columnsProduk.put("ongkir", new TableInfo.Column("ongkir", "TEXT", false, 0));
                _columnsProduk.put("qty", new TableInfo.Column("qty", "TEXT", false, 0));
                _columnsProduk.put("penerima", new TableInfo.Column("penerima", "TEXT", false, 0));
                _columnsProduk.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
                _columnsProduk.put("jumlahUlasan", new TableInfo.Column("jumlahUlasan", "TEXT", false, 0));
                _columnsProduk.put("jumlah_diskusi", new TableInfo.Column("jumlah_diskusi", "TEXT", false, 0));
                _columnsProduk.put("terjual", new TableInfo.Column("terjual", "TEXT", false, 0));
                _columnsProduk.put("feedback", new TableInfo.Column("feedback", "TEXT", false, 0));
                _columnsProduk.put("id_user", new TableInfo.Column("id_user", "TEXT", false, 0));
                _columnsProduk.put("wishlist", new TableInfo.Column("wishlist", "TEXT", false, 0));
                // The empty sets mean produk is expected to have no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduk = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProduk = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProduk = new TableInfo("produk", _columnsProduk, _foreignKeysProduk, _indicesProduk);
                final TableInfo _existingProduk = TableInfo.read(_db, "produk");
                // equals compares name, columns, foreign keys and indices. The message prints the
                // expected and the found forms so the differing column can be seen.
                if (! _infoProduk.equals(_existingProduk)) {
                    throw new IllegalStateException("Migration didn't properly handle produk(id.co.elvezo.bululoronline.model.Produk).\n"
                            + " Expected:\n" + _infoProduk + "\n"
                            + " Found:\n" + _existingProduk);
                }
                // The same check repeated for tbtoko's five columns.
                final HashMap<String, TableInfo.Column> _columnsTbtoko = new HashMap<String, TableInfo.Column>(5);
                _columnsTbtoko.put("idTb", new TableInfo.Column("idTb", "INTEGER", true, 1));
                _columnsTbtoko.put("idToko", new TableInfo.Column("idToko", "TEXT", false, 0));
                _columnsTbtoko.put("namaToko", new TableInfo.Column("namaToko", "TEXT", false, 0));
                _columnsTbtoko.put("pilih", new TableInfo.Column("pilih", "INTEGER", true, 0));
                // The not-null flag here mirrors the NOT NULL on tbtoko.ongkir in createAllTables.
                // Dropping it on only one side would fail validation.
                _columnsTbtoko.put("ongkir", new TableInfo.Column("ongkir", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbtoko = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbtoko = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbtoko = new TableInfo("tbtoko", _columnsTbtoko, _foreignKeysTbtoko, _indicesTbtoko);
                final TableInfo _existingTbtoko = TableInfo.read(_db, "tbtoko");
                if (! _infoTbtoko.equals(_existingTbtoko)) {
                    throw new IllegalStateException("Migration didn't properly handle tbtoko(id.co.elvezo.bululoronline.model.TbToko).\n"
                            + " Expected:\n" + _infoTbtoko + "\n"
                            + " Found:\n" + _existingTbtoko);
                }
                // tbCari is the smallest table: an autoincrementing key plus two nullable TEXT
                // columns, id and isi.
                final HashMap<String, TableInfo.Column> _columnsTbCari = new HashMap<String, TableInfo.Column>(3);
                _columnsTbCari.put("idTb", new TableInfo.Column("idTb", "INTEGER", true, 1));
                _columnsTbCari.put("id", new TableInfo.Column("id", "TEXT", false, 0));
                _columnsTbCari.put("isi", new TableInfo.Column("isi", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbCari = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbCari = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbCari = new TableInfo("tbCari", _columnsTbCari, _foreignKeysTbCari, _indicesTbCari);
                final TableInfo _existingTbCari = TableInfo.read(_db, "tbCari");
                if (! _infoTbCari.equals(_existingTbCari)) {
                    throw new IllegalStateException("Migration didn't properly handle tbCari(id.co.elvezo.bululoronline.model.TbCari).\n"
                            + " Expected:\n" + _infoTbCari + "\n"
                            + " Found:\n" + _existingTbCari);
                }
            }
        }, "cda034f2e68496fb605bd14f5200a7d9", "d4eacb41cee8894e9ba844bf2e88d2d8");
        // Uses the name from the builder configuration and the callback built above, which
        // receives the create, open and migration events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory chooses the SQLite implementation. Only the helper is created
        // here, and the file itself is opened later, when a database is first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of these three names are notified after writes to the matching tables. A table
        // missing from this list could not be observed.
        return new InvalidationTracker(this, "produk","tbtoko","tbCari");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting every row and vacuuming can
        // block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either all tables are emptied or, if one
            // fails, none of them are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `produk`");
            _db.execSQL("DELETE FROM `tbtoko`");
            _db.execSQL("DELETE FROM `tbCari`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies pending pages into the main
            // file so that VACUUM sees every change.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is
            // nested in a transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DaoProduk produkDao() {
        // Double-checked locking: the fast path returns an existing DAO without taking the lock.
        // The second check inside synchronized stops two threads that both saw null from building
        // two instances.
        if (_daoProduk != null) {
            return _daoProduk;
        } else {
            synchronized(this) {
                if(_daoProduk == null) {
                    _daoProduk = new DaoProduk_Impl(this);
                }
                return _daoProduk;
            }
        }
    }

    // Same lazy pattern as produkDao. The lock is the database object, shared by all three
    // accessors, so first-time creation of different DAOs is serialised.
    @Override
    public DaoToko tokoDao() {
        if (_daoToko != null) {
            return _daoToko;
        } else {
            synchronized(this) {
                if(_daoToko == null) {
                    _daoToko = new DaoToko_Impl(this);
                }
                return _daoToko;
            }
        }
    }

    @Override
    public DaoHistoryCari daoHistoryCari() {
        // Once set, the field is never reassigned, so every caller for the lifetime of this
        // database receives the same DaoHistoryCari_Impl.
        if (_daoHistoryCari != null) {
            return _daoHistoryCari;
        } else {
            synchronized(this) {
                if(_daoHistoryCari == null) {
                    _daoHistoryCari = new DaoHistoryCari_Impl(this);
                }
                return _daoHistoryCari;
            }
        }
    }
}
