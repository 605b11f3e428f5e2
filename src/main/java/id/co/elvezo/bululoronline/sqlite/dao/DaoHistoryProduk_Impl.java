/*
 * Stores and reads Produk objects in the SQLite table `produk` through Room. The constructor
 * builds four reusable statement holders on one shared RoomDatabase: insert-or-replace, delete by
 * idTb, full-row update by idTb, and delete-all. Each write method runs its holder inside a
 * beginTransaction / setTransactionSuccessful / endTransaction bracket, so an exception skips the
 * success mark and the change is rolled back. The two query methods copy cursor columns onto new
 * Produk objects, then close the cursor and release the pooled query in a finally block. Each
 * column list in the SQL strings must stay in the same order as the numeric bind indexes 1 to 43.
 */
package id.co.elvezo.bululoronline.sqlite.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.co.elvezo.bululoronline.model.Produk;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared without type arguments, so calls such as insert(produk)
 * and handle(produk) are unchecked; this annotation suppresses those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class DaoHistoryProduk_Impl implements DaoHistoryProduk {
  /**
   * All adapters and shared statements are built against this database, and every transaction and
   * query in this class runs on it, so they all see the same connection state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement with its 43 bind slots; it is built once and reused by
   * every insert call instead of recompiling the SQL each time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProduk;

  /**
   * Deletes by primary key only: every field of the passed object except idTb is ignored when
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProduk;

  /**
   * Rewrites all 43 columns of the row whose idTb equals the object's idTb; the key is bound
   * twice, once as a SET value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduk;

  /**
   * Shared holder for the parameterless delete-all statement; deleteAll acquires it and must
   * release it so the holder can hand it out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every statement holder up front from the same database, so the DAO methods below only
   * bind values and execute.
   */
  public DaoHistoryProduk_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduk = new EntityInsertionAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idTb of 0 into NULL, so an object whose idTb was never set is not
        // stored under key 0; for example idTb 0 binds NULL, while idTb 7 binds 7 and OR REPLACE
        // overwrites any row that conflicts with key 7 instead of failing.
        return "INSERT OR REPLACE INTO `produk`(`idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // The int idTb is widened to long for bindLong; slot 1 feeds the nullif expression above.
        stmt.bindLong(1, value.idTb);
        // Each String field goes through this null check so that a missing value is stored as SQL
        // NULL rather than being handed to bindString; the queries read these back with getString,
        // which yields null again.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.id_toko == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id_toko);
        }
        if (value.toko == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.toko);
        }
        if (value.kategori == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.kategori);
        }
        if (value.nama == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nama);
        }
        if (value.image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.image);
        }
        if (value.harga == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.harga);
        }
        if (value.sku == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sku);
        }
        if (value.deskripsi == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.deskripsi);
        }
        if (value.stok == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.stok);
        }
        if (value.berat == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.berat);
        }
        if (value.tinggi == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tinggi);
        }
        if (value.lebar == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.lebar);
        }
        if (value.panjang == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.panjang);
        }
        if (value.kondisi == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.kondisi);
        }
        if (value.nama_sub == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nama_sub);
        }
        if (value.jumlahPesan == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.jumlahPesan);
        }
        if (value.id_kecamatan == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id_kecamatan);
        }
        if (value.catatan == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.catatan);
        }
        // SQLite has no boolean type, so pilih is stored as 1 for true and 0 for false; the
        // queries restore it with a != 0 test, which also reads any other nonzero value as true.
        final int _tmp;
        _tmp = value.pilih ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.nama_toko == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.nama_toko);
        }
        if (value.diskon == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.diskon);
        }
        if (value.harga_after == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.harga_after);
        }
        if (value.status_toko == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.status_toko);
        }
        if (value.alamat_toko == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.alamat_toko);
        }
        if (value.provinsi == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.provinsi);
        }
        if (value.kota == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.kota);
        }
        if (value.kecamatan == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.kecamatan);
        }
        if (value.avatar_toko == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.avatar_toko);
        }
        if (value.nama_kategori == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.nama_kategori);
        }
        if (value.kurir == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.kurir);
        }
        if (value.jns_kurir == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.jns_kurir);
        }
        if (value.ongkir == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.ongkir);
        }
        if (value.qty == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.qty);
        }
        if (value.penerima == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.penerima);
        }
        // rating is bound as a double with no null check because it is a primitive; the queries
        // read it back with getFloat.
        stmt.bindDouble(37, value.rating);
        if (value.jumlahUlasan == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.jumlahUlasan);
        }
        if (value.jumlah_diskusi == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.jumlah_diskusi);
        }
        if (value.terjual == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.terjual);
        }
        if (value.feedback == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.feedback);
        }
        if (value.id_user == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.id_user);
        }
        if (value.wishlist == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.wishlist);
        }
      }
    };
    // Uses the key column alone, so deleting an object built from a query result removes exactly
    // the row it came from, as long as its idTb was not changed.
    this.__deletionAdapterOfProduk = new EntityDeletionOrUpdateAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `produk` WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // Only one placeholder exists in the DELETE statement, so only idTb is bound here.
        stmt.bindLong(1, value.idTb);
      }
    };
    // OR ABORT makes a constraint violation end this statement with an exception and undo its
    // changes; that exception leaves update() before setTransactionSuccessful, so the whole
    // transaction is rolled back.
    this.__updateAdapterOfProduk = new EntityDeletionOrUpdateAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        // The SET list mirrors the insert column list exactly, so the bind indexes 1 to 43 below
        // line up with the same fields as in the insertion adapter, and parameter 44 is the WHERE
        // key.
        return "UPDATE OR ABORT `produk` SET `idTb` = ?,`id` = ?,`id_toko` = ?,`toko` = ?,`kategori` = ?,`nama` = ?,`image` = ?,`harga` = ?,`sku` = ?,`deskripsi` = ?,`stok` = ?,`berat` = ?,`tinggi` = ?,`lebar` = ?,`panjang` = ?,`kondisi` = ?,`nama_sub` = ?,`jumlahPesan` = ?,`id_kecamatan` = ?,`catatan` = ?,`pilih` = ?,`nama_toko` = ?,`diskon` = ?,`harga_after` = ?,`status_toko` = ?,`alamat_toko` = ?,`provinsi` = ?,`kota` = ?,`kecamatan` = ?,`avatar_toko` = ?,`nama_kategori` = ?,`kurir` = ?,`jns_kurir` = ?,`ongkir` = ?,`qty` = ?,`penerima` = ?,`rating` = ?,`jumlahUlasan` = ?,`jumlah_diskusi` = ?,`terjual` = ?,`feedback` = ?,`id_user` = ?,`wishlist` = ? WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // idTb is written back into its own column at slot 1, so the key stays the same; the row
        // is found through slot 44 at the end of this method.
        stmt.bindLong(1, value.idTb);
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.id_toko == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id_toko);
        }
        if (value.toko == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.toko);
        }
        if (value.kategori == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.kategori);
        }
        if (value.nama == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nama);
        }
        if (value.image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.image);
        }
        if (value.harga == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.harga);
        }
        if (value.sku == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sku);
        }
        if (value.deskripsi == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.deskripsi);
        }
        if (value.stok == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.stok);
        }
        if (value.berat == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.berat);
        }
        if (value.tinggi == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tinggi);
        }
        if (value.lebar == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.lebar);
        }
        if (value.panjang == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.panjang);
        }
        if (value.kondisi == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.kondisi);
        }
        if (value.nama_sub == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nama_sub);
        }
        if (value.jumlahPesan == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.jumlahPesan);
        }
        if (value.id_kecamatan == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id_kecamatan);
        }
        if (value.catatan == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.catatan);
        }
        // Same boolean-to-integer encoding as in the insert binding, so an updated row reads back
        // identically to an inserted one.
        final int _tmp;
        _tmp = value.pilih ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.nama_toko == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.nama_toko);
        }
        if (value.diskon == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.diskon);
        }
        if (value.harga_after == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.harga_after);
        }
        if (value.status_toko == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.status_toko);
        }
        if (value.alamat_toko == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.alamat_toko);
        }
        if (value.provinsi == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.provinsi);
        }
        if (value.kota == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.kota);
        }
        if (value.kecamatan == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.kecamatan);
        }
        if (value.avatar_toko == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.avatar_toko);
        }
        if (value.nama_kategori == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.nama_kategori);
        }
        if (value.kurir == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.kurir);
        }
        if (value.jns_kurir == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.jns_kurir);
        }
        if (value.ongkir == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.ongkir);
        }
        if (value.qty == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.qty);
        }
        if (value.penerima == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.penerima);
        }
        // Stored as a double exactly as on insert, keeping both write paths consistent for the
        // queries' getFloat read.
        stmt.bindDouble(37, value.rating);
        if (value.jumlahUlasan == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.jumlahUlasan);
        }
        if (value.jumlah_diskusi == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.jumlah_diskusi);
        }
        if (value.terjual == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.terjual);
        }
        if (value.feedback == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.feedback);
        }
        if (value.id_user == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.id_user);
        }
        if (value.wishlist == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.wishlist);
        }
        // Binds the WHERE key; if no row has this idTb, the statement changes nothing and update()
        // reports 0.
        stmt.bindLong(44, value.idTb);
      }
    };
    // SQLite table names are case-insensitive, so Produk here names the same table as `produk` in
    // the other statements.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row in one statement.
        final String _query = "DELETE FROM Produk";
        return _query;
      }
    };
  }

  /**
   * The transaction wraps a single insert, so either the row is written or nothing is; the new
   * row's key is not copied back into produk.idTb by this method.
   */
  @Override
  public void insert(Produk produk) {
    __db.beginTransaction();
    try {
      // The adapter binds produk into its cached INSERT OR REPLACE statement and executes it.
      __insertionAdapterOfProduk.insert(produk);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * The count of deleted rows from handle is discarded, so deleting an object whose idTb matches
   * no row finishes silently with no change.
   */
  @Override
  public void delete(Produk produk) {
    __db.beginTransaction();
    try {
      // handle binds only produk.idTb and executes the DELETE.
      __deletionAdapterOfProduk.handle(produk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 0 when no row has the object's idTb, otherwise the count
   * handle reports.
   */
  @Override
  public int update(Produk produk) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count of the executed UPDATE, which is added to the
      // running total.
      _total +=__updateAdapterOfProduk.handle(produk);
      __db.setTransactionSuccessful();
      // The return value is computed inside try, but the finally block still runs endTransaction
      // before the caller gets the count, so the change is committed first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed; for example a table with 5 rows yields 5, and an empty
   * table yields 0.
   */
  @Override
  public int deleteAll() {
    // The statement is acquired before the transaction starts, so the finally block below can
    // release it whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE and reports the number of rows it removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended first, then the statement is returned to its holder so a later
      // deleteAll can reuse it.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every stored row as a new Produk, newest key first; the list is empty, never null,
   * when the table has no rows.
   */
  @Override
  public List<Produk> getAll() {
    // ORDER BY idTb DESC puts the highest key first; for example rows with keys 3, 9 and 5 come
    // back as 9, 5, 3.
    final String _sql = "SELECT * from produk ORDER BY idTb DESC";
    // The second argument is the number of bind parameters, 0 here because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs outside any transaction opened here; the cursor must be closed in the finally
    // block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing from the result, so a table lacking a mapped column fails here
      // rather than yielding partial objects.
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("id_toko");
      final int _cursorIndexOfToko = _cursor.getColumnIndexOrThrow("toko");
      final int _cursorIndexOfKategori = _cursor.getColumnIndexOrThrow("kategori");
      final int _cursorIndexOfNama = _cursor.getColumnIndexOrThrow("nama");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfHarga = _cursor.getColumnIndexOrThrow("harga");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfDeskripsi = _cursor.getColumnIndexOrThrow("deskripsi");
      final int _cursorIndexOfStok = _cursor.getColumnIndexOrThrow("stok");
      final int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
      final int _cursorIndexOfTinggi = _cursor.getColumnIndexOrThrow("tinggi");
      final int _cursorIndexOfLebar = _cursor.getColumnIndexOrThrow("lebar");
      final int _cursorIndexOfPanjang = _cursor.getColumnIndexOrThrow("panjang");
      final int _cursorIndexOfKondisi = _cursor.getColumnIndexOrThrow("kondisi");
      final int _cursorIndexOfNamaSub = _cursor.getColumnIndexOrThrow("nama_sub");
      final int _cursorIndexOfJumlahPesan = _cursor.getColumnIndexOrThrow("jumlahPesan");
      final int _cursorIndexOfIdKecamatan = _cursor.getColumnIndexOrThrow("id_kecamatan");
      final int _cursorIndexOfCatatan = _cursor.getColumnIndexOrThrow("catatan");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
      final int _cursorIndexOfDiskon = _cursor.getColumnIndexOrThrow("diskon");
      final int _cursorIndexOfHargaAfter = _cursor.getColumnIndexOrThrow("harga_after");
      final int _cursorIndexOfStatusToko = _cursor.getColumnIndexOrThrow("status_toko");
      final int _cursorIndexOfAlamatToko = _cursor.getColumnIndexOrThrow("alamat_toko");
      final int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
      final int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
      final int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
      final int _cursorIndexOfAvatarToko = _cursor.getColumnIndexOrThrow("avatar_toko");
      final int _cursorIndexOfNamaKategori = _cursor.getColumnIndexOrThrow("nama_kategori");
      final int _cursorIndexOfKurir = _cursor.getColumnIndexOrThrow("kurir");
      final int _cursorIndexOfJnsKurir = _cursor.getColumnIndexOrThrow("jns_kurir");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final int _cursorIndexOfQty = _cursor.getColumnIndexOrThrow("qty");
      final int _cursorIndexOfPenerima = _cursor.getColumnIndexOrThrow("penerima");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfJumlahUlasan = _cursor.getColumnIndexOrThrow("jumlahUlasan");
      final int _cursorIndexOfJumlahDiskusi = _cursor.getColumnIndexOrThrow("jumlah_diskusi");
      final int _cursorIndexOfTerjual = _cursor.getColumnIndexOrThrow("terjual");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfIdUser = _cursor.getColumnIndexOrThrow("id_user");
      final int _cursorIndexOfWishlist = _cursor.getColumnIndexOrThrow("wishlist");
      // The list is sized from the cursor's row count to avoid regrowth while filling it.
      final List<Produk> _result = new ArrayList<Produk>(_cursor.getCount());
      // moveToNext returns false immediately on an empty result, so the loop body never runs and
      // the empty list is returned.
      while(_cursor.moveToNext()) {
        final Produk _item;
        _item = new Produk();
        // idTb is read as an int, matching the int field the write paths bind with bindLong.
        _item.idTb = _cursor.getInt(_cursorIndexOfIdTb);
        // getString returns null for a SQL NULL, undoing the bindNull path used by the writers.
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.id_toko = _cursor.getString(_cursorIndexOfIdToko);
        _item.toko = _cursor.getString(_cursorIndexOfToko);
        _item.kategori = _cursor.getString(_cursorIndexOfKategori);
        _item.nama = _cursor.getString(_cursorIndexOfNama);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.harga = _cursor.getString(_cursorIndexOfHarga);
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.deskripsi = _cursor.getString(_cursorIndexOfDeskripsi);
        _item.stok = _cursor.getString(_cursorIndexOfStok);
        _item.berat = _cursor.getString(_cursorIndexOfBerat);
        _item.tinggi = _cursor.getString(_cursorIndexOfTinggi);
        _item.lebar = _cursor.getString(_cursorIndexOfLebar);
        _item.panjang = _cursor.getString(_cursorIndexOfPanjang);
        _item.kondisi = _cursor.getString(_cursorIndexOfKondisi);
        _item.nama_sub = _cursor.getString(_cursorIndexOfNamaSub);
        _item.jumlahPesan = _cursor.getString(_cursorIndexOfJumlahPesan);
        _item.id_kecamatan = _cursor.getString(_cursorIndexOfIdKecamatan);
        _item.catatan = _cursor.getString(_cursorIndexOfCatatan);
        // Reverses the 1/0 encoding of pilih used by both write paths.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPilih);
        _item.pilih = _tmp != 0;
        _item.nama_toko = _cursor.getString(_cursorIndexOfNamaToko);
        _item.diskon = _cursor.getString(_cursorIndexOfDiskon);
        _item.harga_after = _cursor.getString(_cursorIndexOfHargaAfter);
        _item.status_toko = _cursor.getString(_cursorIndexOfStatusToko);
        _item.alamat_toko = _cursor.getString(_cursorIndexOfAlamatToko);
        _item.provinsi = _cursor.getString(_cursorIndexOfProvinsi);
        _item.kota = _cursor.getString(_cursorIndexOfKota);
        _item.kecamatan = _cursor.getString(_cursorIndexOfKecamatan);
        _item.avatar_toko = _cursor.getString(_cursorIndexOfAvatarToko);
        _item.nama_kategori = _cursor.getString(_cursorIndexOfNamaKategori);
        _item.kurir = _cursor.getString(_cursorIndexOfKurir);
        _item.jns_kurir = _cursor.getString(_cursorIndexOfJnsKurir);
        _item.ongkir = _cursor.getString(_cursorIndexOfOngkir);
        _item.qty = _cursor.getString(_cursorIndexOfQty);
        _item.penerima = _cursor.getString(_cursorIndexOfPenerima);
        // rating is read as a float from the column the writers filled with bindDouble.
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
        _item.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
        _item.terjual = _cursor.getString(_cursorIndexOfTerjual);
        _item.feedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.id_user = _cursor.getString(_cursorIndexOfIdUser);
        _item.wishlist = _cursor.getString(_cursorIndexOfWishlist);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so neither leaks even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by the `id` column, not by the idTb key, and returns null when no row
   * matches.
   */
  @Override
  public Produk getProdukById(final String id) {
    // LIMIT 1 stops after the first match; with no ORDER BY, which row is returned when several
    // share the same id is left to SQLite.
    final String _sql = "SELECT * FROM produk WHERE id = ? LIMIT 1";
    // The 1 reserves one bind slot for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since `id = NULL` is never true in SQL, a null argument always
    // produces the null result below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("id_toko");
      final int _cursorIndexOfToko = _cursor.getColumnIndexOrThrow("toko");
      final int _cursorIndexOfKategori = _cursor.getColumnIndexOrThrow("kategori");
      final int _cursorIndexOfNama = _cursor.getColumnIndexOrThrow("nama");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfHarga = _cursor.getColumnIndexOrThrow("harga");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfDeskripsi = _cursor.getColumnIndexOrThrow("deskripsi");
      final int _cursorIndexOfStok = _cursor.getColumnIndexOrThrow("stok");
      final int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
      final int _cursorIndexOfTinggi = _cursor.getColumnIndexOrThrow("tinggi");
      final int _cursorIndexOfLebar = _cursor.getColumnIndexOrThrow("lebar");
      final int _cursorIndexOfPanjang = _cursor.getColumnIndexOrThrow("panjang");
      final int _cursorIndexOfKondisi = _cursor.getColumnIndexOrThrow("kondisi");
      final int _cursorIndexOfNamaSub = _cursor.getColumnIndexOrThrow("nama_sub");
      final int _cursorIndexOfJumlahPesan = _cursor.getColumnIndexOrThrow("jumlahPesan");
      final int _cursorIndexOfIdKecamatan = _cursor.getColumnIndexOrThrow("id_kecamatan");
      final int _cursorIndexOfCatatan = _cursor.getColumnIndexOrThrow("catatan");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
      final int _cursorIndexOfDiskon = _cursor.getColumnIndexOrThrow("diskon");
      final int _cursorIndexOfHargaAfter = _cursor.getColumnIndexOrThrow("harga_after");
      final int _cursorIndexOfStatusToko = _cursor.getColumnIndexOrThrow("status_toko");
      final int _cursorIndexOfAlamatToko = _cursor.getColumnIndexOrThrow("alamat_toko");
      final int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
      final int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
      final int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
      final int _cursorIndexOfAvatarToko = _cursor.getColumnIndexOrThrow("avatar_toko");
      final int _cursorIndexOfNamaKategori = _cursor.getColumnIndexOrThrow("nama_kategori");
      final int _cursorIndexOfKurir = _cursor.getColumnIndexOrThrow("kurir");
      final int _cursorIndexOfJnsKurir = _cursor.getColumnIndexOrThrow("jns_kurir");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final int _cursorIndexOfQty = _cursor.getColumnIndexOrThrow("qty");
      final int _cursorIndexOfPenerima = _cursor.getColumnIndexOrThrow("penerima");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfJumlahUlasan = _cursor.getColumnIndexOrThrow("jumlahUlasan");
      final int _cursorIndexOfJumlahDiskusi = _cursor.getColumnIndexOrThrow("jumlah_diskusi");
      final int _cursorIndexOfTerjual = _cursor.getColumnIndexOrThrow("terjual");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfIdUser = _cursor.getColumnIndexOrThrow("id_user");
      final int _cursorIndexOfWishlist = _cursor.getColumnIndexOrThrow("wishlist");
      final Produk _result;
      // moveToFirst is false when the query found nothing, which leads to the null result;
      // otherwise only the first row is copied.
      if(_cursor.moveToFirst()) {
        _result = new Produk();
        _result.idTb = _cursor.getInt(_cursorIndexOfIdTb);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.id_toko = _cursor.getString(_cursorIndexOfIdToko);
        _result.toko = _cursor.getString(_cursorIndexOfToko);
        _result.kategori = _cursor.getString(_cursorIndexOfKategori);
        _result.nama = _cursor.getString(_cursorIndexOfNama);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        _result.harga = _cursor.getString(_cursorIndexOfHarga);
        _result.sku = _cursor.getString(_cursorIndexOfSku);
        _result.deskripsi = _cursor.getString(_cursorIndexOfDeskripsi);
        _result.stok = _cursor.getString(_cursorIndexOfStok);
        _result.berat = _cursor.getString(_cursorIndexOfBerat);
        _result.tinggi = _cursor.getString(_cursorIndexOfTinggi);
        _result.lebar = _cursor.getString(_cursorIndexOfLebar);
        _result.panjang = _cursor.getString(_cursorIndexOfPanjang);
        _result.kondisi = _cursor.getString(_cursorIndexOfKondisi);
        _result.nama_sub = _cursor.getString(_cursorIndexOfNamaSub);
        _result.jumlahPesan = _cursor.getString(_cursorIndexOfJumlahPesan);
        _result.id_kecamatan = _cursor.getString(_cursorIndexOfIdKecamatan);
        _result.catatan = _cursor.getString(_cursorIndexOfCatatan);
        // Same 1/0 decoding of pilih as in getAll, so both queries build identical objects from
        // identical rows.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPilih);
        _result.pilih = _tmp != 0;
        _result.nama_toko = _cursor.getString(_cursorIndexOfNamaToko);
        _result.diskon = _cursor.getString(_cursorIndexOfDiskon);
        _result.harga_after = _cursor.getString(_cursorIndexOfHargaAfter);
        _result.status_toko = _cursor.getString(_cursorIndexOfStatusToko);
        _result.alamat_toko = _cursor.getString(_cursorIndexOfAlamatToko);
        _result.provinsi = _cursor.getString(_cursorIndexOfProvinsi);
        _result.kota = _cursor.getString(_cursorIndexOfKota);
        _result.kecamatan = _cursor.getString(_cursorIndexOfKecamatan);
        _result.avatar_toko = _cursor.getString(_cursorIndexOfAvatarToko);
        _result.nama_kategori = _cursor.getString(_cursorIndexOfNamaKategori);
        _result.kurir = _cursor.getString(_cursorIndexOfKurir);
        _result.jns_kurir = _cursor.getString(_cursorIndexOfJnsKurir);
        _result.ongkir = _cursor.getString(_cursorIndexOfOngkir);
        _result.qty = _cursor.getString(_cursorIndexOfQty);
        _result.penerima = _cursor.getString(_cursorIndexOfPenerima);
        _result.rating = _cursor.getFloat(_cursorIndexOfRating);
        _result.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
        _result.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
        _result.terjual = _cursor.getString(_cursorIndexOfTerjual);
        _result.feedback = _cursor.getString(_cursorIndexOfFeedback);
        _result.id_user = _cursor.getString(_cursorIndexOfIdUser);
        _result.wishlist = _cursor.getString(_cursorIndexOfWishlist);
      } else {
        // No matching row is reported as null rather than an exception, so callers must check the
        // result before use.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally exactly as in getAll, whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
