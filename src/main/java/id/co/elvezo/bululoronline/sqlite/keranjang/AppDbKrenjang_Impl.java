/*
 * Implements AppDbKrenjang with the same `produk` table, schema version and hash strings as
 * MyDatabase_Impl. It differs only in serving a DAOKranjang. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, checks and opens the table. The invalidation
 * tracker watches `produk`, and clearAllTables deletes its rows. The DAO is built once and then
 * shared.
 */
package id.co.elvezo.bululoronline.sqlite.keranjang;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDbKrenjang_Impl extends AppDbKrenjang {
  // Set on the first call to daoKranjang and reused afterwards. volatile makes the unsynchronized
  // first read see a completely built object.
  private volatile DAOKranjang _dAOKranjang;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version stored in the database. The stored version and hash are compared
    // with the values given here whenever the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Any change to this statement has to be matched in validateMigration, since both describe
        // the same 43 columns. pilih and rating are declared NOT NULL, so rows need values for
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `produk` (`idTb` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `id_toko` TEXT, `toko` TEXT, `kategori` TEXT, `nama` TEXT, `image` TEXT, `harga` TEXT, `sku` TEXT, `deskripsi` TEXT, `stok` TEXT, `berat` TEXT, `tinggi` TEXT, `lebar` TEXT, `panjang` TEXT, `kondisi` TEXT, `nama_sub` TEXT, `jumlahPesan` TEXT, `id_kecamatan` TEXT, `catatan` TEXT, `pilih` INTEGER NOT NULL, `nama_toko` TEXT, `diskon` TEXT, `harga_after` TEXT, `status_toko` TEXT, `alamat_toko` TEXT, `provinsi` TEXT, `kota` TEXT, `kecamatan` TEXT, `avatar_toko` TEXT, `nama_kategori` TEXT, `kurir` TEXT, `jns_kurir` TEXT, `ongkir` TEXT, `qty` TEXT, `penerima` TEXT, `rating` REAL NOT NULL, `jumlahUlasan` TEXT, `jumlah_diskusi` TEXT, `terjual` TEXT, `feedback` TEXT, `id_user` TEXT, `wishlist` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row, keyed 42, carries the identity hash. Replacing it on conflict keeps
        // exactly one row even after the table is recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a159507af2263a40a9eb4155158c7e99\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room recreates the schema destructively. createAllTables then rebuilds
        // `produk` and rewrites the hash row.
        _db.execSQL("DROP TABLE IF EXISTS `produk`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null guard covers databases built without callbacks. Registered onCreate listeners
        // run once, when the file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored before internalInitInvalidationTracker runs and before
        // user onOpen listeners, so all of them work on the same opened database.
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
        // A capacity of 43 matches the column count. In each TableInfo.Column, the flag marks NOT
        // NULL and the last number is the primary-key position, which is 1 only for idTb.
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
        // Neither foreign keys nor indices are expected on `produk`.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduk = new TableInfo("produk", _columnsProduk, _foreignKeysProduk, _indicesProduk);
        // The live schema is read back after migration. Any difference in a column's type,
        // nullability or key position makes equals return false, and opening stops with the
        // exception.
        final TableInfo _existingProduk = TableInfo.read(_db, "produk");
        if (! _infoProduk.equals(_existingProduk)) {
          throw new IllegalStateException("Migration didn't properly handle produk(id.co.elvezo.bululoronline.model.Produk).\n"
                  + " Expected:\n" + _infoProduk + "\n"
                  + " Found:\n" + _existingProduk);
        }
      }
    }, "a159507af2263a40a9eb4155158c7e99", "39248cb6e25818680c9b334928dd0695");
    // The database is opened under configuration.name through whatever open-helper factory the
    // configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers attached through this tracker are notified of changes to `produk` only.
    return new InvalidationTracker(this, "produk");
  }

  @Override
  public void clearAllTables() {
    // The delete and the VACUUM block, so this throws on the main thread unless the configuration
    // allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction calls, rather than raw _db calls, lets
      // invalidation observers learn of the cleared rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `produk`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete. The FULL checkpoint moves WAL content
      // into the database file so that VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it is skipped when an outer transaction is
      // still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DAOKranjang daoKranjang() {
    // Double-checked locking: a lock is taken only while the DAO is still null, and the inner
    // check prevents a second DAOKranjang_Impl from being created.
    if (_dAOKranjang != null) {
      return _dAOKranjang;
    } else {
      synchronized(this) {
        if(_dAOKranjang == null) {
          _dAOKranjang = new DAOKranjang_Impl(this);
        }
        return _dAOKranjang;
      }
    }
  }
}
