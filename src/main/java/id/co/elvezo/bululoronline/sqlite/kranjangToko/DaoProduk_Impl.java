/*
 * Stores and reads Produk objects in a SQLite table named produk through Room, copying each of its
 * 43 columns to or from a public field of Produk one by one. The constructor builds four statement
 * holders over one shared RoomDatabase: an insert-or-replace, a delete by idTb, a full-row update
 * by idTb, and a narrow update of jumlahPesan by id. Each write method runs its statement inside
 * its own transaction and marks it successful only after the statement returns, so a thrown
 * exception rolls the change back. Each read method binds its arguments to a pooled query and
 * looks up every column position once by name. It then copies each row into a new Produk, and
 * closes the cursor and releases the query in a finally block.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko;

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
 * Implements DaoProduk over a single RoomDatabase. The adapter fields below are declared with raw
 * types, so calls such as insert(produk) on them are unchecked, and the unchecked suppression
 * hides those warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoProduk_Impl implements DaoProduk {
  // The one database that every statement and query in this class runs against. Any write method
  // that calls beginTransaction on it must reach the matching endTransaction in a finally block,
  // or the connection would stay inside an open transaction.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call. It binds a whole Produk into
  // the 43 placeholders of its INSERT statement.
  private final EntityInsertionAdapter __insertionAdapterOfProduk;

  // Built once in the constructor; deletes rows keyed only by the entity's idTb. Every other field
  // of the Produk passed in is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProduk;

  // Built once in the constructor; rewrites every column of the row whose idTb matches the Produk
  // passed in.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduk;

  // Holder for the narrow UPDATE used by update(String, String). It hands out a statement through
  // acquire, which must be given back with release once the call has finished.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Only defines the SQL text and binding code for each holder; nothing is written to or read from
  // the database here. The same __db is passed to every holder, so they all share its connection
  // and transactions.
  public DaoProduk_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduk = new EntityInsertionAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflicting row is deleted and the new one written in its place. For
        // example, inserting a Produk with idTb 5 while a row with idTb 5 exists overwrites all 43
        // columns of that row. The first value goes through nullif(?, 0): an idTb of 0 is written
        // as NULL, and any other idTb is written unchanged. SQLite picks a fresh rowid for a NULL
        // written to an INTEGER PRIMARY KEY column.
        return "INSERT OR REPLACE INTO `produk`(`idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // idTb is a primitive, so it is always bound as a number and never as NULL. The nullif in
        // the SQL is what turns 0 into NULL.
        stmt.bindLong(1, value.idTb);
        // bindString on Android statements does not accept null, so each nullable String field is
        // checked and bound with bindNull instead. The position numbers must follow the column
        // order of the INSERT text exactly; a shift by one would store every later value in the
        // wrong column.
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
        // pilih is a boolean, and SQLite has no boolean type, so it is stored as 1 for true and 0
        // for false. getAllTerpilih binds its argument the same way, which is what lets its WHERE
        // pilih = ? filter match these rows.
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
        // rating is a primitive float, so it is never NULL. It is widened to double for binding,
        // and the read methods narrow it back with getFloat.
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
        // wishlist is placeholder 43, the last one in the INSERT. Adding a field to Produk means
        // adding a column name and placeholder to the SQL, a bind here, a bind in the update
        // adapter, and a read in each of the five query methods.
        if (value.wishlist == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.wishlist);
        }
      }
    };
    // Deletion is keyed on idTb alone. A Produk whose idTb matches no row deletes nothing, and no
    // error is raised.
    this.__deletionAdapterOfProduk = new EntityDeletionOrUpdateAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key column is used, so a Produk read from any query method here can be
        // passed straight to delete.
        return "DELETE FROM `produk` WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // Binds the same idTb value that the insert adapter wrote (or that the database assigned),
        // which is the only thing that identifies the row.
        stmt.bindLong(1, value.idTb);
      }
    };
    // The full-row update reuses the insert's binding order for placeholders 1 to 43 and adds a
    // 44th placeholder for the WHERE clause.
    this.__updateAdapterOfProduk = new EntityDeletionOrUpdateAdapter<Produk>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement. The resulting exception
        // leaves update(Produk) before setTransactionSuccessful, so its transaction is rolled
        // back. Unlike the insert, there is no nullif here, so an idTb of 0 is written and matched
        // as 0.
        return "UPDATE OR ABORT `produk` SET `idTb` = ?,`id` = ?,`id_toko` = ?,`toko` = ?,`kategori` = ?,`nama` = ?,`image` = ?,`harga` = ?,`sku` = ?,`deskripsi` = ?,`stok` = ?,`berat` = ?,`tinggi` = ?,`lebar` = ?,`panjang` = ?,`kondisi` = ?,`nama_sub` = ?,`jumlahPesan` = ?,`id_kecamatan` = ?,`catatan` = ?,`pilih` = ?,`nama_toko` = ?,`diskon` = ?,`harga_after` = ?,`status_toko` = ?,`alamat_toko` = ?,`provinsi` = ?,`kota` = ?,`kecamatan` = ?,`avatar_toko` = ?,`nama_kategori` = ?,`kurir` = ?,`jns_kurir` = ?,`ongkir` = ?,`qty` = ?,`penerima` = ?,`rating` = ?,`jumlahUlasan` = ?,`jumlah_diskusi` = ?,`terjual` = ?,`feedback` = ?,`id_user` = ?,`wishlist` = ? WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produk value) {
        // Positions 1 to 43 follow the same column order as the insert adapter's bind. A change to
        // one bind method must be mirrored in the other.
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
        // Stored as 1 or 0, the same as in the insert, so rows updated here still match
        // getAllTerpilih.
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
        // Same float-to-double widening as in the insert; rating cannot be NULL because the field
        // is primitive.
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
        // Placeholder 44 is the WHERE idTb = ? key, and it carries the same value as placeholder
        // 1. The SET idTb = ? therefore never moves a row to a new key. For example, a Produk with
        // idTb 7 overwrites row 7 and yields 1, while with no row 7 it yields 0 and writes
        // nothing.
        stmt.bindLong(44, value.idTb);
      }
    };
    // Unlike the adapters, this holder has no bind method; the caller binds both placeholders
    // itself after acquire.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so Produk here names the same table as produk
        // in the other statements. The row is chosen by the id column, not idTb, so every row
        // sharing that id gets the new jumlahPesan.
        final String _query = "UPDATE Produk SET jumlahPesan =? WHERE id =?";
        return _query;
      }
    };
  }

  // Runs the insert in a transaction of its own. If the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back before the exception reaches the caller.
  @Override
  public void insert(Produk produk) {
    __db.beginTransaction();
    try {
      // The number or key of the inserted row is not returned to the caller. The new key is only
      // visible by reading the row back with one of the query methods.
      __insertionAdapterOfProduk.insert(produk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the same idTb inside its own transaction. The count that handle returns
  // is dropped, so callers cannot tell whether a row was actually removed.
  @Override
  public void delete(Produk produk) {
    __db.beginTransaction();
    try {
      // handle binds idTb and runs the DELETE. An exception here skips setTransactionSuccessful,
      // so nothing is committed.
      __deletionAdapterOfProduk.handle(produk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the full-row update changed: 1 when a row with the Produk's idTb
  // exists, 0 when none does. A result of 0 is the only sign that the entity was never stored.
  @Override
  public int update(Produk produk) {
    // Starts at 0 so that the returned value is just the count from the single handle call below.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfProduk.handle(produk);
      __db.setTransactionSuccessful();
      // The return sits inside try, but the finally still runs endTransaction before the value
      // reaches the caller. The commit therefore happens first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets jumlahPesan to jumlah on every row whose id equals id, inside one transaction. The
  // parameters arrive as (id, jumlah), but the SQL needs them in the opposite order, so they are
  // bound to positions 2 and 1.
  @Override
  public void update(String id, String jumlah) {
    // The statement is acquired before the transaction starts and released only after it ends. It
    // must not be used after release, because the holder may hand it out again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // jumlah fills placeholder 1, the SET value; a null jumlah writes SQL NULL into jumlahPesan.
      if (jumlah == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, jumlah);
      }
      _argIndex = 2;
      // A null id binds NULL, and id = NULL is never true in SQL. The update then changes no rows
      // and reports no error.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of changed rows is discarded, so a caller cannot tell whether any row matched
      // the id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so that the statement stays held for the whole
      // transaction, including on the exception path.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Returns every stored Produk as a new list of new objects. Changing the list or its items does
  // not touch the database until one of the write methods is called.
  @Override
  public List<Produk> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them, and callers
    // should not rely on insertion order.
    final String _sql = "SELECT * from produk";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any transaction started here. A concurrent write may land before or
    // after the cursor is filled.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per call rather than once per row.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of these 43
      // columns.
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
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<Produk> _result = new ArrayList<Produk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Produk _item;
        _item = new Produk();
        // idTb is read as an int, matching the primitive field, though the adapters bind it with
        // bindLong.
        _item.idTb = _cursor.getInt(_cursorIndexOfIdTb);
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
        final int _tmp;
        // Any nonzero stored value reads back as true. The adapters only ever write 1 or 0, so the
        // boolean round-trips unchanged.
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
        // rating is read as a float to fit the primitive field. getString is used for every other
        // nullable column, so those fields come back null when the column holds NULL.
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
      // The cursor is closed first, then the query is released back to Room's pool. Both run even
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one Produk whose id equals the argument, or null when none matches. Callers must check
  // for null before using the result.
  @Override
  public Produk selectProdukId(String id) {
    // LIMIT 1 stops after the first match. Since there is no ORDER BY, which row is returned when
    // several share the same id is not fixed.
    final String _sql = "SELECT * FROM produk WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no row's id equals in SQL, so the method returns null in that
    // case.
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
      // moveToFirst is false when the query found nothing, and that is the only case that produces
      // a null result.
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
        final int _tmp;
        // Same 1-or-0 decoding of pilih as in getAll: a nonzero value means true.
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
        _result = null;
      }
      // When a row was found, every field of the returned Produk comes from the row, including
      // idTb. The object can therefore be passed to update(Produk) or delete.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose id equals the argument, unlike selectProdukId, which stops at one.
  // Several rows can share an id because the table is keyed by idTb.
  @Override
  public List<Produk> getProdukId(String id) {
    // No LIMIT or ORDER BY is applied, so all matches come back in scan order.
    final String _sql = "SELECT * FROM produk WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches nothing in SQL, so the result is an empty list rather than null.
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
      // The list is presized to the number of matches; zero matches gives an empty list.
      final List<Produk> _result = new ArrayList<Produk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Produk _item;
        _item = new Produk();
        _item.idTb = _cursor.getInt(_cursorIndexOfIdTb);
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
        final int _tmp;
        // pilih is decoded from 1 or 0 back to a boolean, as in the other readers.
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
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
        _item.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
        _item.terjual = _cursor.getString(_cursorIndexOfTerjual);
        _item.feedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.id_user = _cursor.getString(_cursorIndexOfIdUser);
        _item.wishlist = _cursor.getString(_cursorIndexOfWishlist);
        _result.add(_item);
      }
      // Every returned item is a fresh Produk built from its own row; no instance is shared
      // between calls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose toko column equals the argument. The filter is on toko, not on
  // id_toko, so callers must pass the value that was stored in toko.
  @Override
  public List<Produk> getAllByIdToko(String toko) {
    // The lowercase table name is the same table as in the other statements, because SQLite
    // ignores case in table names.
    final String _sql = "SELECT * from produk WHERE toko = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and toko = NULL matches no row in SQL, so the result is empty.
    if (toko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toko);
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
      // The list is presized to the cursor's row count, so a toko with no rows yields an empty
      // list.
      final List<Produk> _result = new ArrayList<Produk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Produk _item;
        _item = new Produk();
        _item.idTb = _cursor.getInt(_cursorIndexOfIdTb);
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
        final int _tmp;
        // Decodes the stored 1 or 0 back to the pilih boolean.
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
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
        _item.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
        _item.terjual = _cursor.getString(_cursorIndexOfTerjual);
        _item.feedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.id_user = _cursor.getString(_cursorIndexOfIdUser);
        _item.wishlist = _cursor.getString(_cursorIndexOfWishlist);
        _result.add(_item);
      }
      // The caller receives its own list; later database writes do not change it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose pilih flag equals dipilih, for example all rows with pilih true when
  // called with true.
  @Override
  public List<Produk> getAllTerpilih(boolean dipilih) {
    final String _sql = "SELECT * from produk WHERE pilih = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding the adapters use when writing pilih.
    // Without this conversion the comparison with the stored integers would not match.
    _tmp = dipilih ? 1 : 0;
    // The flag is bound as a number, so there is no null case for this argument.
    _statement.bindLong(_argIndex, _tmp);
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
      // Presized to the row count; when no row has the requested flag, the list is empty.
      final List<Produk> _result = new ArrayList<Produk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Produk _item;
        _item = new Produk();
        _item.idTb = _cursor.getInt(_cursorIndexOfIdTb);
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
        // Named _tmp_1 because _tmp already holds the encoded argument in this method. Both values
        // are 1 or 0, but for different purposes.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPilih);
        // Because the query filtered on pilih, every item's flag here equals dipilih.
        _item.pilih = _tmp_1 != 0;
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
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
        _item.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
        _item.terjual = _cursor.getString(_cursorIndexOfTerjual);
        _item.feedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.id_user = _cursor.getString(_cursorIndexOfIdUser);
        _item.wishlist = _cursor.getString(_cursorIndexOfWishlist);
        _result.add(_item);
      }
      // Returned from inside try; the finally still closes the cursor and releases the query
      // before the caller gets the list.
      return _result;
    } finally {
      // Closing the cursor before releasing the query mirrors the other readers, so no cursor
      // outlives its pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
