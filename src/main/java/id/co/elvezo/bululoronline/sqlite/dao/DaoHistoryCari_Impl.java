/*
 * Implements DaoHistoryCari on a Room database. It writes and reads rows of table tbCari (idTb,
 * id, isi) and reads rows of tbtoko, alone or with matching produk rows attached. The constructor
 * builds the write statements once, and each write runs inside its own transaction. The shop
 * readers map each tbtoko row and register one empty product list per distinct idToko. A private
 * helper then fills every list with one IN query per chunk of keys, so lists already attached to
 * result items are filled in place.
 */
package id.co.elvezo.bululoronline.sqlite.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.co.elvezo.bululoronline.model.Produk;
import id.co.elvezo.bululoronline.model.TbCari;
import id.co.elvezo.bululoronline.model.TbToko;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk;
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoSingleProduk;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds one RoomDatabase and a set of reusable statements bound to it. Each public method either
 * runs one of those statements or builds a pooled RoomSQLiteQuery for the call. The unchecked
 * suppression covers the adapter fields, which are declared without type arguments while the
 * instances created in the constructor are typed for TbCari.
 */
@SuppressWarnings("unchecked")
public final class DaoHistoryCari_Impl implements DaoHistoryCari {
  /**
   * Database that every statement is compiled against and every transaction is opened on. Each
   * method calls beginTransaction and endTransaction on it directly, pairing them through finally
   * blocks.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for TbCari, kept for the life of this object and reused by every insert call
   * instead of rebuilding the SQL each time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTbCari;

  /**
   * Delete adapter for TbCari; its bind step uses only idTb, so two entities with equal idTb
   * delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTbCari;

  /**
   * Update adapter for TbCari; it writes all three columns and selects the row by idTb.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTbCari;

  /**
   * Shared statement that empties tbCari. Each acquire must be matched by a release so the
   * compiled statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement used by deleteById; its SQL removes rows from tbtoko matched on idToko, not
   * rows from tbCari.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Creates the adapters and statements. Each one supplies its SQL through createQuery, and each
   * adapter copies an entity's values into parameters through bind when it runs.
   */
  public DaoHistoryCari_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbCari = new EntityInsertionAdapter<TbCari>(__db) {
      public String createQuery() {
        // nullif sends a bound idTb of 0 as NULL. For an integer primary key, SQLite then picks a
        // fresh key. A nonzero idTb is stored as given, and OR REPLACE overwrites any row that
        // conflicts with it. Example: idTb 0 with id "a" and isi "b" adds a new row, while idTb 7
        // replaces the row whose key is 7.
        return "INSERT OR REPLACE INTO `tbCari`(`idTb`,`id`,`isi`) VALUES (nullif(?, 0),?,?)";
      }

      // Parameter order follows the column list: 1 is idTb, 2 is id and 3 is isi. Null strings are
      // bound with bindNull because bindString rejects a null argument.
      public void bind(SupportSQLiteStatement stmt, TbCari value) {
        stmt.bindLong(1, value.getIdTb());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getIsi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIsi());
        }
      }
    };
    this.__deletionAdapterOfTbCari = new EntityDeletionOrUpdateAdapter<TbCari>(__db) {
      public String createQuery() {
        // Matches by idTb alone. The entity's other fields are ignored, and an idTb with no stored
        // row deletes nothing.
        return "DELETE FROM `tbCari` WHERE `idTb` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, TbCari value) {
        stmt.bindLong(1, value.getIdTb());
      }
    };
    this.__updateAdapterOfTbCari = new EntityDeletionOrUpdateAdapter<TbCari>(__db) {
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // resolving it. The row is found by idTb, and idTb is also written back to the same value.
        return "UPDATE OR ABORT `tbCari` SET `idTb` = ?,`id` = ?,`isi` = ? WHERE `idTb` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, TbCari value) {
        stmt.bindLong(1, value.getIdTb());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getIsi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIsi());
        }
        // Parameter 4 is the WHERE key and carries the same idTb as parameter 1, so this update
        // never moves a row to a different key.
        stmt.bindLong(4, value.getIdTb());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM tbCari";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM tbtoko WHERE idToko = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert inside a transaction. If insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back. The new row id is not returned to the caller.
   */
  @Override
  public void insert(TbCari cari) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTbCari.insert(cari);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows removed, but this method discards it. Deleting an entity
   * that is not stored raises no error and changes nothing.
   */
  @Override
  public void delete(TbCari cari) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTbCari.handle(cari);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's idTb exists, 0 when none
   * does. The return sits inside the try block, so endTransaction in finally still runs after the
   * value is computed.
   */
  @Override
  public int update(TbCari cari) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total adds up the counts from handle; with one entity it equals that single count.
      _total +=__updateAdapterOfTbCari.handle(cari);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many tbCari rows were removed, which is 0 on an empty table. The statement is
   * released in finally after the transaction ends, so it goes back for reuse even when execution
   * throws.
   */
  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes tbtoko rows whose idToko equals id and returns how many went. A null id is bound as
   * NULL, and because idToko = NULL is never true in SQL, that call removes nothing and returns 0.
   */
  @Override
  public int deleteById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Reads every tbCari row into a new TbCari, highest idTb first. An empty table gives an empty
   * list rather than null.
   */
  @Override
  public List<TbCari> getAll() {
    final String _sql = "SELECT * from tbCari ORDER BY idTb DESC";
    // Takes a pooled query object sized for zero arguments. The finally block closes the cursor
    // first and then releases this object back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow fails at once
      // if a column is missing, instead of reading from a wrong position.
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsi = _cursor.getColumnIndexOrThrow("isi");
      // getCount presizes the list to the row count, so adding one item per row never grows it.
      final List<TbCari> _result = new ArrayList<TbCari>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbCari _item;
        _item = new TbCari();
        final int _tmpIdTb;
        _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
        _item.setIdTb(_tmpIdTb);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIsi;
        _tmpIsi = _cursor.getString(_cursorIndexOfIsi);
        _item.setIsi(_tmpIsi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on the isi column, not on id, and returns the first matching tbCari row or null when
   * none matches. A null argument is bound as NULL, which matches nothing. With LIMIT 1 and no
   * ORDER BY, SQLite picks which row is returned when several share the same isi.
   */
  @Override
  public TbCari getById(String isi) {
    final String _sql = "SELECT * FROM tbCari WHERE isi = ? LIMIT 1";
    // Sized for one argument; the binding at index 1 below fills the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isi);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsi = _cursor.getColumnIndexOrThrow("isi");
      final TbCari _result;
      // moveToFirst returns false for an empty cursor, and that is the only path to a null result.
      if(_cursor.moveToFirst()) {
        _result = new TbCari();
        final int _tmpIdTb;
        _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
        _result.setIdTb(_tmpIdTb);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpIsi;
        _tmpIsi = _cursor.getString(_cursorIndexOfIsi);
        _result.setIsi(_tmpIsi);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TbToko getTokoId(String isi) {
    final String _sql = "SELECT * FROM tbtoko WHERE idToko = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isi);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final TbToko _result;
      if(_cursor.moveToFirst()) {
        _result = new TbToko();
        final int _tmpIdTb;
        _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
        _result.setIdTb(_tmpIdTb);
        final String _tmpIdToko;
        _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
        _result.setIdToko(_tmpIdToko);
        final String _tmpNamaToko;
        _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
        _result.setNamaToko(_tmpNamaToko);
        final boolean _tmpPilih;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPilih);
        // pilih is stored as an integer and any nonzero value reads as true: 1 gives true, 0 gives
        // false.
        _tmpPilih = _tmp != 0;
        _result.setPilih(_tmpPilih);
        final String _tmpOngkir;
        _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
        _result.setOngkir(_tmpOngkir);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one TokoAllProduk per tbtoko row whose idToko equals the argument, each carrying the
   * produk rows whose toko column equals that idToko. Here the shop query and the product query
   * run as two separate reads, with no transaction opened around them.
   */
  @Override
  public List<TokoAllProduk> getTokoIdSingle(String idToko) {
    // No LIMIT here, so several tbtoko rows with the same idToko each become an item, and those
    // items share one product list.
    final String _sql = "SELECT * FROM tbtoko WHERE idToko = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idToko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idToko);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each distinct idToko to the single product list shared by every result item with that
      // idToko. The lists stay empty until the fetch after the loop fills them.
      final ArrayMap<String, ArrayList<Produk>> _collectionProduk = new ArrayMap<String, ArrayList<Produk>>();
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TokoAllProduk _item;
        final TbToko _tmpToko;
        // A TbToko is built unless all five columns are NULL. A row with any non-null column
        // yields a shop object; only the all-null case leaves the item's shop null.
        if (! (_cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir))) {
          _tmpToko = new TbToko();
          final int _tmpIdTb;
          _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
          _tmpToko.setIdTb(_tmpIdTb);
          final String _tmpIdToko;
          _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
          _tmpToko.setIdToko(_tmpIdToko);
          final String _tmpNamaToko;
          _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
          _tmpToko.setNamaToko(_tmpNamaToko);
          final boolean _tmpPilih;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPilih);
          _tmpPilih = _tmp != 0;
          _tmpToko.setPilih(_tmpPilih);
          final String _tmpOngkir;
          _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
          _tmpToko.setOngkir(_tmpOngkir);
        }  else  {
          _tmpToko = null;
        }
        _item = new TokoAllProduk();
        // An item whose idToko is NULL gets no list and is left out of the product lookup. For a
        // non-null key, the first row creates and registers the list and later rows reuse it. For
        // example, two rows with idToko "7" share one list.
        if (!_cursor.isNull(_cursorIndexOfIdToko)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
          ArrayList<Produk> _tmpProdukCollection = _collectionProduk.get(_tmpKey);
          if (_tmpProdukCollection == null) {
            _tmpProdukCollection = new ArrayList<Produk>();
            _collectionProduk.put(_tmpKey, _tmpProdukCollection);
          }
          _item.setProduk(_tmpProdukCollection);
        }
        _item.setToko(_tmpToko);
        _result.add(_item);
      }
      // Must run after the loop, because it fills the lists already attached to the items. The
      // returned items see their products without being visited again.
      __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(_collectionProduk);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same mapping as getTokoIdSingle to every tbtoko row, inside a transaction so the
   * shop query and the product query read the same database state. An empty table returns an empty
   * list and skips the product query.
   */
  @Override
  public List<TokoAllProduk> getTokoAllProduk() {
    final String _sql = "SELECT * from tbtoko";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      // The inner try closes the cursor and releases the query before the outer finally ends the
      // transaction, so the cursor is never used after the transaction closes.
      try {
        final ArrayMap<String, ArrayList<Produk>> _collectionProduk = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TokoAllProduk _item;
          final TbToko _tmpToko;
          if (! (_cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir))) {
            _tmpToko = new TbToko();
            final int _tmpIdTb;
            _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
            _tmpToko.setIdTb(_tmpIdTb);
            final String _tmpIdToko;
            _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
            _tmpToko.setIdToko(_tmpIdToko);
            final String _tmpNamaToko;
            _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
            _tmpToko.setNamaToko(_tmpNamaToko);
            final boolean _tmpPilih;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp != 0;
            _tmpToko.setPilih(_tmpPilih);
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _tmpToko.setOngkir(_tmpOngkir);
          }  else  {
            _tmpToko = null;
          }
          _item = new TokoAllProduk();
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            ArrayList<Produk> _tmpProdukCollection = _collectionProduk.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _collectionProduk.put(_tmpKey, _tmpProdukCollection);
            }
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        // Marked successful only after the products are loaded. An exception from either query
        // skips this call, and endTransaction then closes the transaction without committing.
        __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(_collectionProduk);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Limits the same read to rows whose pilih matches the flag. The flag is bound as 1 for true and
   * 0 for false. Rows are decoded with != 0, so a stored value such as 2 would read as true yet
   * match neither the true call nor the false call.
   */
  @Override
  public List<TokoAllProduk> getTokoAllProduk(boolean pilih) {
    final String _sql = "SELECT * from tbtoko WHERE pilih = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Converts the boolean to the integer form stored in the pilih column before binding.
    _tmp = pilih ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<Produk>> _collectionProduk = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TokoAllProduk _item;
          final TbToko _tmpToko;
          if (! (_cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir))) {
            _tmpToko = new TbToko();
            final int _tmpIdTb;
            _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
            _tmpToko.setIdTb(_tmpIdTb);
            final String _tmpIdToko;
            _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
            _tmpToko.setIdToko(_tmpIdToko);
            final String _tmpNamaToko;
            _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
            _tmpToko.setNamaToko(_tmpNamaToko);
            final boolean _tmpPilih;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp_1 != 0;
            _tmpToko.setPilih(_tmpPilih);
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _tmpToko.setOngkir(_tmpOngkir);
          }  else  {
            _tmpToko = null;
          }
          _item = new TokoAllProduk();
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            ArrayList<Produk> _tmpProdukCollection = _collectionProduk.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _collectionProduk.put(_tmpKey, _tmpProdukCollection);
            }
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(_collectionProduk);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds TokoSingleProduk items the same way the TokoAllProduk readers build theirs. The lists
   * are filled by the _1 helper, which matches produk.id_toko rather than produk.toko against each
   * idToko.
   */
  @Override
  public List<TokoSingleProduk> getTokoSingleProduk(String idToko) {
    final String _sql = "SELECT * from tbtoko WHERE idToko = ?";
    // One argument, bound below at index 1; a null idToko is bound as NULL and so matches no row,
    // giving an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idToko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idToko);
    }
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<Produk>> _collectionProduk = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoSingleProduk> _result = new ArrayList<TokoSingleProduk>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TokoSingleProduk _item;
          final TbToko _tmpToko;
          if (! (_cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir))) {
            _tmpToko = new TbToko();
            final int _tmpIdTb;
            _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
            _tmpToko.setIdTb(_tmpIdTb);
            final String _tmpIdToko;
            _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
            _tmpToko.setIdToko(_tmpIdToko);
            final String _tmpNamaToko;
            _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
            _tmpToko.setNamaToko(_tmpNamaToko);
            final boolean _tmpPilih;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp != 0;
            _tmpToko.setPilih(_tmpPilih);
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _tmpToko.setOngkir(_tmpOngkir);
          }  else  {
            _tmpToko = null;
          }
          _item = new TokoSingleProduk();
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            ArrayList<Produk> _tmpProdukCollection = _collectionProduk.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _collectionProduk.put(_tmpKey, _tmpProdukCollection);
            }
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        // Uses the helper that matches on id_toko; calling the other helper here would attach
        // products by their toko column instead.
        __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk_1(_collectionProduk);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the produk rows whose toko value equals that list's key. Each key
   * becomes one IN parameter, so a map larger than RoomDatabase.MAX_BIND_PARAMETER_CNT is first
   * split into chunks no larger than that cap. Each chunk recurses and takes the single-query path
   * below.
   */
  private void __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(
      final ArrayMap<String, ArrayList<Produk>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys the method returns before building SQL, so an IN clause with no placeholders is
    // never issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Example with a cap of 999 and 2,100 keys: the loop recurses on keys 0–998 and then 999–1997
    // as the counter reaches 999, and the tail check sends the last 102. Chunks hold the caller's
    // list objects, so rows added through a chunk land in the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Produk>> _tmpMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // _tmpIndex counts keys in the current chunk; resetting it together with a fresh map
        // starts the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(_tmpMap);
          _tmpMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk. When the key count is an exact multiple of the cap, the
      // counter is already 0 here and nothing is left to send.
      if (_tmpIndex > 0) {
        __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk(_tmpMap);
      }
      return;
    }
    // Builds the query with one placeholder per key. For example, keys "3" and "9" produce IN
    // (?,?), bound to "3" and "9".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist` FROM `produk` WHERE `toko` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key set's iteration order and starts at index 1, since SQLite parameters
    // are numbered from 1.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when toko is absent; in that case the method
      // returns and leaves every list as it was.
      final int _itemKeyIndex = _cursor.getColumnIndex("toko");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        // Product rows with a NULL toko, or with a toko not among this call's keys, are skipped.
        // Each matching row appends one new Produk to its key's list. A key with no products keeps
        // its empty list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<Produk> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Produk _item_1;
            _item_1 = new Produk();
            final int _tmpIdTb;
            // Each column is copied into the matching public Produk field. All are read as strings
            // except idTb (int), pilih (int, nonzero meaning true) and rating (float).
            _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
            _item_1.idTb = _tmpIdTb;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final String _tmpId_toko;
            _tmpId_toko = _cursor.getString(_cursorIndexOfIdToko);
            _item_1.id_toko = _tmpId_toko;
            final String _tmpToko;
            _tmpToko = _cursor.getString(_cursorIndexOfToko);
            _item_1.toko = _tmpToko;
            final String _tmpKategori;
            _tmpKategori = _cursor.getString(_cursorIndexOfKategori);
            _item_1.kategori = _tmpKategori;
            final String _tmpNama;
            _tmpNama = _cursor.getString(_cursorIndexOfNama);
            _item_1.nama = _tmpNama;
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item_1.image = _tmpImage;
            final String _tmpHarga;
            _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
            _item_1.harga = _tmpHarga;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item_1.sku = _tmpSku;
            final String _tmpDeskripsi;
            _tmpDeskripsi = _cursor.getString(_cursorIndexOfDeskripsi);
            _item_1.deskripsi = _tmpDeskripsi;
            final String _tmpStok;
            _tmpStok = _cursor.getString(_cursorIndexOfStok);
            _item_1.stok = _tmpStok;
            final String _tmpBerat;
            _tmpBerat = _cursor.getString(_cursorIndexOfBerat);
            _item_1.berat = _tmpBerat;
            final String _tmpTinggi;
            _tmpTinggi = _cursor.getString(_cursorIndexOfTinggi);
            _item_1.tinggi = _tmpTinggi;
            final String _tmpLebar;
            _tmpLebar = _cursor.getString(_cursorIndexOfLebar);
            _item_1.lebar = _tmpLebar;
            final String _tmpPanjang;
            _tmpPanjang = _cursor.getString(_cursorIndexOfPanjang);
            _item_1.panjang = _tmpPanjang;
            final String _tmpKondisi;
            _tmpKondisi = _cursor.getString(_cursorIndexOfKondisi);
            _item_1.kondisi = _tmpKondisi;
            final String _tmpNama_sub;
            _tmpNama_sub = _cursor.getString(_cursorIndexOfNamaSub);
            _item_1.nama_sub = _tmpNama_sub;
            final String _tmpJumlahPesan;
            _tmpJumlahPesan = _cursor.getString(_cursorIndexOfJumlahPesan);
            _item_1.jumlahPesan = _tmpJumlahPesan;
            final String _tmpId_kecamatan;
            _tmpId_kecamatan = _cursor.getString(_cursorIndexOfIdKecamatan);
            _item_1.id_kecamatan = _tmpId_kecamatan;
            final String _tmpCatatan;
            _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            _item_1.catatan = _tmpCatatan;
            final boolean _tmpPilih;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp != 0;
            _item_1.pilih = _tmpPilih;
            final String _tmpNama_toko;
            _tmpNama_toko = _cursor.getString(_cursorIndexOfNamaToko);
            _item_1.nama_toko = _tmpNama_toko;
            final String _tmpDiskon;
            _tmpDiskon = _cursor.getString(_cursorIndexOfDiskon);
            _item_1.diskon = _tmpDiskon;
            final String _tmpHarga_after;
            _tmpHarga_after = _cursor.getString(_cursorIndexOfHargaAfter);
            _item_1.harga_after = _tmpHarga_after;
            final String _tmpStatus_toko;
            _tmpStatus_toko = _cursor.getString(_cursorIndexOfStatusToko);
            _item_1.status_toko = _tmpStatus_toko;
            final String _tmpAlamat_toko;
            _tmpAlamat_toko = _cursor.getString(_cursorIndexOfAlamatToko);
            _item_1.alamat_toko = _tmpAlamat_toko;
            final String _tmpProvinsi;
            _tmpProvinsi = _cursor.getString(_cursorIndexOfProvinsi);
            _item_1.provinsi = _tmpProvinsi;
            final String _tmpKota;
            _tmpKota = _cursor.getString(_cursorIndexOfKota);
            _item_1.kota = _tmpKota;
            final String _tmpKecamatan;
            _tmpKecamatan = _cursor.getString(_cursorIndexOfKecamatan);
            _item_1.kecamatan = _tmpKecamatan;
            final String _tmpAvatar_toko;
            _tmpAvatar_toko = _cursor.getString(_cursorIndexOfAvatarToko);
            _item_1.avatar_toko = _tmpAvatar_toko;
            final String _tmpNama_kategori;
            _tmpNama_kategori = _cursor.getString(_cursorIndexOfNamaKategori);
            _item_1.nama_kategori = _tmpNama_kategori;
            final String _tmpKurir;
            _tmpKurir = _cursor.getString(_cursorIndexOfKurir);
            _item_1.kurir = _tmpKurir;
            final String _tmpJns_kurir;
            _tmpJns_kurir = _cursor.getString(_cursorIndexOfJnsKurir);
            _item_1.jns_kurir = _tmpJns_kurir;
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _item_1.ongkir = _tmpOngkir;
            final String _tmpQty;
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
            _item_1.qty = _tmpQty;
            final String _tmpPenerima;
            _tmpPenerima = _cursor.getString(_cursorIndexOfPenerima);
            _item_1.penerima = _tmpPenerima;
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item_1.rating = _tmpRating;
            final String _tmpJumlahUlasan;
            _tmpJumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
            _item_1.jumlahUlasan = _tmpJumlahUlasan;
            final String _tmpJumlah_diskusi;
            _tmpJumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
            _item_1.jumlah_diskusi = _tmpJumlah_diskusi;
            final String _tmpTerjual;
            _tmpTerjual = _cursor.getString(_cursorIndexOfTerjual);
            _item_1.terjual = _tmpTerjual;
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            _item_1.feedback = _tmpFeedback;
            final String _tmpId_user;
            _tmpId_user = _cursor.getString(_cursorIndexOfIdUser);
            _item_1.id_user = _tmpId_user;
            final String _tmpWishlist;
            _tmpWishlist = _cursor.getString(_cursorIndexOfWishlist);
            _item_1.wishlist = _tmpWishlist;
            // Appending to the shared list makes this product visible in every result item whose
            // idToko equals this key.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same as the helper above except that keys are matched against produk.id_toko, both in the IN
   * clause and when routing each row to its list. The chunk recursion calls this _1 variant, so
   * every chunk keeps the same matching.
   */
  private void __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk_1(
      final ArrayMap<String, ArrayList<Produk>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Produk>> _tmpMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk_1(_tmpMap);
          _tmpMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipprodukAsidCoElvezoBululoronlineModelProduk_1(_tmpMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // id_toko in the WHERE clause is the only change to the SQL; the selected columns are the
    // same, so the row mapping below is unchanged.
    _stringBuilder.append("SELECT `idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist` FROM `produk` WHERE `id_toko` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // The routing key is read from id_toko, matching the WHERE clause. If the column is absent,
      // the method returns and leaves the lists untouched.
      final int _itemKeyIndex = _cursor.getColumnIndex("id_toko");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        // Same skip rules as before, keyed on id_toko: a NULL value or a value not among the keys
        // adds nothing.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<Produk> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Produk _item_1;
            _item_1 = new Produk();
            final int _tmpIdTb;
            _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
            _item_1.idTb = _tmpIdTb;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final String _tmpId_toko;
            _tmpId_toko = _cursor.getString(_cursorIndexOfIdToko);
            _item_1.id_toko = _tmpId_toko;
            final String _tmpToko;
            _tmpToko = _cursor.getString(_cursorIndexOfToko);
            _item_1.toko = _tmpToko;
            final String _tmpKategori;
            _tmpKategori = _cursor.getString(_cursorIndexOfKategori);
            _item_1.kategori = _tmpKategori;
            final String _tmpNama;
            _tmpNama = _cursor.getString(_cursorIndexOfNama);
            _item_1.nama = _tmpNama;
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item_1.image = _tmpImage;
            final String _tmpHarga;
            _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
            _item_1.harga = _tmpHarga;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item_1.sku = _tmpSku;
            final String _tmpDeskripsi;
            _tmpDeskripsi = _cursor.getString(_cursorIndexOfDeskripsi);
            _item_1.deskripsi = _tmpDeskripsi;
            final String _tmpStok;
            _tmpStok = _cursor.getString(_cursorIndexOfStok);
            _item_1.stok = _tmpStok;
            final String _tmpBerat;
            _tmpBerat = _cursor.getString(_cursorIndexOfBerat);
            _item_1.berat = _tmpBerat;
            final String _tmpTinggi;
            _tmpTinggi = _cursor.getString(_cursorIndexOfTinggi);
            _item_1.tinggi = _tmpTinggi;
            final String _tmpLebar;
            _tmpLebar = _cursor.getString(_cursorIndexOfLebar);
            _item_1.lebar = _tmpLebar;
            final String _tmpPanjang;
            _tmpPanjang = _cursor.getString(_cursorIndexOfPanjang);
            _item_1.panjang = _tmpPanjang;
            final String _tmpKondisi;
            _tmpKondisi = _cursor.getString(_cursorIndexOfKondisi);
            _item_1.kondisi = _tmpKondisi;
            final String _tmpNama_sub;
            _tmpNama_sub = _cursor.getString(_cursorIndexOfNamaSub);
            _item_1.nama_sub = _tmpNama_sub;
            final String _tmpJumlahPesan;
            _tmpJumlahPesan = _cursor.getString(_cursorIndexOfJumlahPesan);
            _item_1.jumlahPesan = _tmpJumlahPesan;
            final String _tmpId_kecamatan;
            _tmpId_kecamatan = _cursor.getString(_cursorIndexOfIdKecamatan);
            _item_1.id_kecamatan = _tmpId_kecamatan;
            final String _tmpCatatan;
            _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            _item_1.catatan = _tmpCatatan;
            final boolean _tmpPilih;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp != 0;
            _item_1.pilih = _tmpPilih;
            final String _tmpNama_toko;
            _tmpNama_toko = _cursor.getString(_cursorIndexOfNamaToko);
            _item_1.nama_toko = _tmpNama_toko;
            final String _tmpDiskon;
            _tmpDiskon = _cursor.getString(_cursorIndexOfDiskon);
            _item_1.diskon = _tmpDiskon;
            final String _tmpHarga_after;
            _tmpHarga_after = _cursor.getString(_cursorIndexOfHargaAfter);
            _item_1.harga_after = _tmpHarga_after;
            final String _tmpStatus_toko;
            _tmpStatus_toko = _cursor.getString(_cursorIndexOfStatusToko);
            _item_1.status_toko = _tmpStatus_toko;
            final String _tmpAlamat_toko;
            _tmpAlamat_toko = _cursor.getString(_cursorIndexOfAlamatToko);
            _item_1.alamat_toko = _tmpAlamat_toko;
            final String _tmpProvinsi;
            _tmpProvinsi = _cursor.getString(_cursorIndexOfProvinsi);
            _item_1.provinsi = _tmpProvinsi;
            final String _tmpKota;
            _tmpKota = _cursor.getString(_cursorIndexOfKota);
            _item_1.kota = _tmpKota;
            final String _tmpKecamatan;
            _tmpKecamatan = _cursor.getString(_cursorIndexOfKecamatan);
            _item_1.kecamatan = _tmpKecamatan;
            final String _tmpAvatar_toko;
            _tmpAvatar_toko = _cursor.getString(_cursorIndexOfAvatarToko);
            _item_1.avatar_toko = _tmpAvatar_toko;
            final String _tmpNama_kategori;
            _tmpNama_kategori = _cursor.getString(_cursorIndexOfNamaKategori);
            _item_1.nama_kategori = _tmpNama_kategori;
            final String _tmpKurir;
            _tmpKurir = _cursor.getString(_cursorIndexOfKurir);
            _item_1.kurir = _tmpKurir;
            final String _tmpJns_kurir;
            _tmpJns_kurir = _cursor.getString(_cursorIndexOfJnsKurir);
            _item_1.jns_kurir = _tmpJns_kurir;
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _item_1.ongkir = _tmpOngkir;
            final String _tmpQty;
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
            _item_1.qty = _tmpQty;
            final String _tmpPenerima;
            _tmpPenerima = _cursor.getString(_cursorIndexOfPenerima);
            _item_1.penerima = _tmpPenerima;
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item_1.rating = _tmpRating;
            final String _tmpJumlahUlasan;
            _tmpJumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
            _item_1.jumlahUlasan = _tmpJumlahUlasan;
            final String _tmpJumlah_diskusi;
            _tmpJumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
            _item_1.jumlah_diskusi = _tmpJumlah_diskusi;
            final String _tmpTerjual;
            _tmpTerjual = _cursor.getString(_cursorIndexOfTerjual);
            _item_1.terjual = _tmpTerjual;
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            _item_1.feedback = _tmpFeedback;
            final String _tmpId_user;
            _tmpId_user = _cursor.getString(_cursorIndexOfIdUser);
            _item_1.id_user = _tmpId_user;
            final String _tmpWishlist;
            _tmpWishlist = _cursor.getString(_cursorIndexOfWishlist);
            _item_1.wishlist = _tmpWishlist;
            // Appending to the shared list makes this product visible in every TokoSingleProduk
            // item whose idToko equals this key.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
