/*
 * Sets up a Room database with one table, `produk`, and hands out its single DaoHistoryProduk. On
 * first open, createAllTables builds the table and stores the schema hash. On later opens,
 * RoomOpenHelper checks that stored hash, and after a migration validateMigration compares the
 * live table against the expected column map. onOpen keeps the connection and starts invalidation
 * tracking before any user callback runs. clearAllTables empties the table inside a transaction,
 * then checkpoints and vacuums outside it.
 */
package id.co.elvezo.bululoronline.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryProduk;
import id.co.elvezo.bululoronline.sqlite.dao.DaoHistoryProduk_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  // Created lazily by daoHistoryProduk. It is volatile so that the unlocked null check there sees
  // an instance fully published by another thread.
  private volatile DaoHistoryProduk _daoHistoryProduk;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. Of the two strings passed after the delegate, the first
    // must equal the hash written into room_master_table below, or opening fails. The second is a
    // further hash that RoomOpenHelper accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The names, types and NOT NULL flags here must agree with the map in validateMigration,
        // or a migrated database fails that check. Besides the autoincrement key idTb, only pilih
        // and rating are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `produk` (`idTb` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `id_toko` TEXT, `toko` TEXT, `kategori` TEXT, `nama` TEXT, `image` TEXT, `harga` TEXT, `sku` TEXT, `deskripsi` TEXT, `stok` TEXT, `berat` TEXT, `tinggi` TEXT, `lebar` TEXT, `panjang` TEXT, `kondisi` TEXT, `nama_sub` TEXT, `jumlahPesan` TEXT, `id_kecamatan` TEXT, `catatan` TEXT, `pilih` INTEGER NOT NULL, `nama_toko` TEXT, `diskon` TEXT, `harga_after` TEXT, `status_toko` TEXT, `alamat_toko` TEXT, `provinsi` TEXT, `kota` TEXT, `kecamatan` TEXT, `avatar_toko` TEXT, `nama_kategori` TEXT, `kurir` TEXT, `jns_kurir` TEXT, `ongkir` TEXT, `qty` TEXT, `penerima` TEXT, `rating` REAL NOT NULL, `jumlahUlasan` TEXT, `jumlah_diskusi` TEXT, `terjual` TEXT, `feedback` TEXT, `id_user` TEXT, `wishlist` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single hash row. INSERT OR REPLACE overwrites that row when
        // creation runs again instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a159507af2263a40a9eb4155158c7e99\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `produk` is dropped. room_master_table stays, and createAllTables later replaces
        // its hash row.
        _db.execSQL("DROP TABLE IF EXISTS `produk`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered. Otherwise each one runs in list
        // order, after createAllTables has made the table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The order matters: the connection is stored first, the tracker then sets up its
        // bookkeeping on it, and only then do user callbacks see the opened database.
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
        // This is the expected shape of `produk`: 43 columns, each with a name, a type, a NOT NULL
        // flag and a primary-key position. The position is 1 for idTb and 0 for every other
        // column.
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
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduk = new TableInfo("produk", _columnsProduk, _foreignKeysProduk, _indicesProduk);
        // The live definition is read from the opened database. If, for example, a migration had
        // left rating nullable, equals returns false and the exception prints both the expected
        // and the found table.
        final TableInfo _existingProduk = TableInfo.read(_db, "produk");
        if (! _infoProduk.equals(_existingProduk)) {
          throw new IllegalStateException("Migration didn't properly handle produk(id.co.elvezo.bululoronline.model.Produk).\n"
                  + " Expected:\n" + _infoProduk + "\n"
                  + " Found:\n" + _existingProduk);
        }
      }
    }, "a159507af2263a40a9eb4155158c7e99", "39248cb6e25818680c9b334928dd0695");
    // The helper opens the file named in the configuration with the callback above. The configured
    // factory supplies the concrete SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only `produk` is tracked, so observers hear about writes to that table alone.
    return new InvalidationTracker(this, "produk");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods rather than through _db directly, so
      // the invalidation tracker learns of the delete when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `produk`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so they run even if the delete throws. A FULL checkpoint
      // writes pending WAL pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoHistoryProduk daoHistoryProduk() {
    // Once the DAO exists, the fast path returns it without locking. The second null check inside
    // synchronized stops two racing threads from each building their own DaoHistoryProduk_Impl.
    if (_daoHistoryProduk != null) {
      return _daoHistoryProduk;
    } else {
      synchronized(this) {
        if(_daoHistoryProduk == null) {
          _daoHistoryProduk = new DaoHistoryProduk_Impl(this);
        }
        return _daoHistoryProduk;
      }
    }
  }
}
