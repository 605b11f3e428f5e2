/*
 * Stores, updates, deletes and reads shop rows of the SQLite table `tbtoko` through Room, and
 * builds each shop together with its products from the table `produk`. Writes go through adapters
 * and one shared delete statement built once in the constructor, and each write is wrapped in a
 * database transaction. Reads map cursor columns to TbToko or Produk by column name. The
 * shop-with-products reads work in two passes. The first pass scans the shop rows and creates one
 * empty product list per distinct idToko, held in a map whose lists are also given to the result
 * items. The second pass runs one IN query over all the keys and appends each product to its list
 * in place, so the items already built see the products without further wiring.
 */
package id.co.elvezo.bululoronline.sqlite.kranjangToko;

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
import id.co.elvezo.bululoronline.model.TbToko;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements DaoToko on one RoomDatabase. All state is final and set in the constructor, so one
 * instance can serve repeated calls, with statements acquired and released around each use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoToko_Impl implements DaoToko {
  // Database handle for every transaction and query below. Each beginTransaction on it is paired
  // with an endTransaction in a finally block, so a failed call never leaves a transaction open.
  private final RoomDatabase __db;

  // Adapter for insert(). It owns the INSERT statement text and the order in which a TbToko's
  // fields are bound to it.
  private final EntityInsertionAdapter<TbToko> __insertionAdapterOfTbToko;

  // Adapter for delete(). It matches rows only by idTb and ignores the other fields of the TbToko
  // passed in.
  private final EntityDeletionOrUpdateAdapter<TbToko> __deletionAdapterOfTbToko;

  // Adapter for update(). It rewrites all five columns of the row whose idTb equals the entity's
  // idTb.
  private final EntityDeletionOrUpdateAdapter<TbToko> __updateAdapterOfTbToko;

  // Reusable statement for deleteById(). It is acquired before use and must be released after use,
  // which deleteById does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds every adapter and shared statement eagerly. Their SQL text comes from createQuery when
  // a statement is first needed, and the bind methods fill the placeholders for each call.
  public DaoToko_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbToko = new EntityInsertionAdapter<TbToko>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idTb of 0 into NULL, so an entity whose idTb was never set is
        // written with a NULL idTb rather than 0. OR REPLACE makes SQLite delete any existing row
        // that conflicts on a unique or primary key constraint before it inserts the new one, so
        // inserting a shop twice with the same key replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `tbtoko`(`idTb`,`idToko`,`namaToko`,`pilih`,`ongkir`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbToko value) {
        // Bind indexes follow the column list in the query: 1 idTb, 2 idToko, 3 namaToko, 4 pilih,
        // 5 ongkir. Reordering either side without the other would write values into the wrong
        // columns.
        stmt.bindLong(1, value.getIdTb());
        // Nullable string fields are bound with bindNull rather than passed to bindString as null,
        // so a missing idToko is stored as SQL NULL.
        if (value.getIdToko() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdToko());
        }
        if (value.getNamaToko() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamaToko());
        }
        // SQLite has no boolean type, so pilih is written as 1 or 0. The readers below turn any
        // nonzero value back into true.
        final int _tmp = value.getPilih() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getOngkir() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOngkir());
        }
      }
    };
    this.__deletionAdapterOfTbToko = new EntityDeletionOrUpdateAdapter<TbToko>(__db) {
      @Override
      public String createQuery() {
        // Deletes by idTb only. A TbToko read back from this table carries the idTb that
        // identifies its row.
        return "DELETE FROM `tbtoko` WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbToko value) {
        // Only the idTb placeholder exists here. A TbToko still holding idTb 0 deletes a row only
        // if one is stored with idTb 0.
        stmt.bindLong(1, value.getIdTb());
      }
    };
    this.__updateAdapterOfTbToko = new EntityDeletionOrUpdateAdapter<TbToko>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement and undoes its own changes if a constraint is
        // violated. The sixth placeholder is the WHERE key, so the row is found by its current
        // idTb, and SET idTb writes the same value back.
        return "UPDATE OR ABORT `tbtoko` SET `idTb` = ?,`idToko` = ?,`namaToko` = ?,`pilih` = ?,`ongkir` = ? WHERE `idTb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbToko value) {
        // Positions 1 to 5 are bound exactly as in the insert adapter, so both write the same
        // column layout.
        stmt.bindLong(1, value.getIdTb());
        if (value.getIdToko() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdToko());
        }
        if (value.getNamaToko() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamaToko());
        }
        final int _tmp = value.getPilih() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getOngkir() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOngkir());
        }
        // The WHERE key is bound from the same getIdTb as position 1. This means update() cannot
        // move a row to a different idTb.
        stmt.bindLong(6, value.getIdTb());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches idToko rather than idTb, so every row with that shop id is removed. For example,
        // two rows both holding idToko "T1" are both deleted.
        final String _query = "DELETE FROM tbtoko WHERE idToko = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TbToko toko) {
    // The single insert runs inside a transaction. endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception from the adapter leaves nothing
    // committed.
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the TbToko, executes the insert and releases the
      // statement. The new row id is not returned to the caller.
      __insertionAdapterOfTbToko.insert(toko);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TbToko toko) {
    // Same transaction pattern as insert(): the delete commits only if handle returns without
    // throwing.
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but delete() discards it. Callers cannot tell
      // whether a row with that idTb existed.
      __deletionAdapterOfTbToko.handle(toko);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TbToko toko) {
    __db.beginTransaction();
    try {
      // Starts at 0 and adds the rows changed by the single update. The result is 0 when no row
      // has the entity's idTb, which lets callers detect a missing row.
      int _total = 0;
      _total += __updateAdapterOfTbToko.handle(toko);
      __db.setTransactionSuccessful();
      // The return value is computed before the finally block runs endTransaction, and the commit
      // happens there because setTransactionSuccessful was already called.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String idToko) {
    // The shared statement is acquired before the transaction starts. It is released in the
    // finally block after endTransaction, so it returns for reuse even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null idToko is bound as SQL NULL. Because "idToko = NULL" is never true in SQL, that
      // call deletes nothing and returns 0.
      if (idToko == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, idToko);
      }
      // executeUpdateDelete returns how many rows the DELETE removed, for example 2 when two rows
      // share the given idToko. That count is passed straight back to the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<TbToko> getAll() {
    // Reads every shop row without a transaction and without loading products. The plain TbToko
    // objects only carry the five table columns.
    final String _sql = "SELECT * from tbtoko";
    // The second argument is the number of bind arguments, 0 here. The pooled query object is
    // handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, so a schema without one of these five columns
      // fails here rather than mid-loop.
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      // The list is presized to the cursor's row count. An empty table returns an empty list,
      // never null.
      final List<TbToko> _result = new ArrayList<TbToko>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbToko _item;
        _item = new TbToko();
        final int _tmpIdTb;
        _tmpIdTb = _cursor.getInt(_cursorIndexOfIdTb);
        _item.setIdTb(_tmpIdTb);
        final String _tmpIdToko;
        _tmpIdToko = _cursor.getString(_cursorIndexOfIdToko);
        _item.setIdToko(_tmpIdToko);
        final String _tmpNamaToko;
        _tmpNamaToko = _cursor.getString(_cursorIndexOfNamaToko);
        _item.setNamaToko(_tmpNamaToko);
        final boolean _tmpPilih;
        final int _tmp;
        // pilih is read as an int and any nonzero value becomes true, the inverse of the 1/0 the
        // adapters write.
        _tmp = _cursor.getInt(_cursorIndexOfPilih);
        _tmpPilih = _tmp != 0;
        _item.setPilih(_tmpPilih);
        final String _tmpOngkir;
        _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
        _item.setOngkir(_tmpOngkir);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both normal and exceptional
      // exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TbToko getTokoId(final String idToko) {
    // LIMIT 1 means that if several rows share the idToko, only the first one SQLite returns is
    // mapped. The other rows are ignored.
    final String _sql = "SELECT * FROM tbtoko WHERE idToko = ? LIMIT 1";
    // One bind argument is reserved for the idToko placeholder, and it is filled just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteById, a null idToko binds NULL, which matches no row, so the method then returns
    // null.
    if (idToko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idToko);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final TbToko _result;
      // moveToFirst is false when no row matched. In that case the method returns null instead of
      // an empty TbToko, so callers must check for null.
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

  @Override
  public List<TokoAllProduk> getTokoIdSingle(final String idToko) {
    // Runs the shop query and the follow-up product query without an enclosing transaction, unlike
    // the other two-pass reads. Products are matched through __fetchRelationshipProdukAsidToko,
    // that is, on produk.toko.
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
      // Maps each distinct idToko to the product list that the second pass will fill. The same
      // list object is also given to every result item with that idToko.
      final ArrayMap<String, ArrayList<Produk>> _map = new ArrayMap<String, ArrayList<Produk>>();
      final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
      final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
      final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TokoAllProduk _item;
        ArrayList<Produk> _tmpProdukCollection = null;
        // Rows whose idToko is NULL get no list and add no key, so setProduk is not called for
        // their item.
        if (!_cursor.isNull(_cursorIndexOfIdToko)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
          // Lookup before insert means duplicate idToko values share one list. For example, two
          // rows with "T1" produce two items that hold the same list, filled once by the second
          // pass.
          _tmpProdukCollection = _map.get(_tmpKey);
          if (_tmpProdukCollection == null) {
            _tmpProdukCollection = new ArrayList<Produk>();
            _map.put(_tmpKey, _tmpProdukCollection);
          }
        }
        final TbToko _tmpToko;
        // The TbToko is left null only when all five columns are NULL. Otherwise it is built even
        // if some columns are NULL.
        final boolean _tmpToko_isNull = _cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir);
        if (_tmpToko_isNull) {
          _tmpToko = null;
        } else {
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
        }
        // setProduk receives the map's list object itself, which is still empty at this point. The
        // products are added later through the map.
        _item = new TokoAllProduk();
        if (_tmpProdukCollection != null) {
          _item.setProduk(_tmpProdukCollection);
        }
        // setToko is called even when the TbToko is null, so the item's shop can be null.
        _item.setToko(_tmpToko);
        _result.add(_item);
      }
      // Must run after the loop, so that every key is collected and a single IN query can be used,
      // and before the return, so that callers receive filled lists.
      __fetchRelationshipProdukAsidToko(_map);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TokoAllProduk> getTokoAllProduk() {
    // Reads every shop with its products. Unlike getTokoIdSingle, this method wraps both passes in
    // one transaction.
    final String _sql = "SELECT * from tbtoko";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The transaction spans the shop scan and the product fetch, so both queries run within one
    // database transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Same shared key-to-list map as in getTokoIdSingle. It is filled with empty lists here
        // and with products by the helper.
        final ArrayMap<String, ArrayList<Produk>> _map = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TokoAllProduk _item;
          ArrayList<Produk> _tmpProdukCollection = null;
          // NULL idToko rows contribute no key and their items get no list. Repeated idToko values
          // reuse the first list created for them.
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            _tmpProdukCollection = _map.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _map.put(_tmpKey, _tmpProdukCollection);
            }
          }
          final TbToko _tmpToko;
          // The TbToko is null only if all five shop columns are NULL on this row.
          final boolean _tmpToko_isNull = _cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir);
          if (_tmpToko_isNull) {
            _tmpToko = null;
          } else {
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
          }
          _item = new TokoAllProduk();
          // The item holds the same list that the map holds, so the helper's later appends show up
          // through the item.
          if (_tmpProdukCollection != null) {
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        // Fills every collected list from `produk` by matching its `toko` column. This happens
        // before the transaction is marked successful, so a failure here also skips
        // setTransactionSuccessful.
        __fetchRelationshipProdukAsidToko(_map);
        // Marked successful only after both passes finished without an exception. endTransaction
        // in the outer finally then commits.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction. That order frees cursor resources first.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TokoAllProduk> getTokoAllProduk(final boolean pilih) {
    // Same two-pass read as getTokoAllProduk(), limited to shops whose pilih column equals the
    // bound value.
    final String _sql = "SELECT * from tbtoko WHERE pilih = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is bound as 1 or 0 to match how the adapters store pilih. For example, pilih=true
    // selects rows stored with 1.
    final int _tmp = pilih ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<Produk>> _map = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoAllProduk> _result = new ArrayList<TokoAllProduk>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TokoAllProduk _item;
          ArrayList<Produk> _tmpProdukCollection = null;
          // Builds the shared key-to-list map exactly as the unfiltered overload does. Only rows
          // that passed the pilih filter add keys.
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            _tmpProdukCollection = _map.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _map.put(_tmpKey, _tmpProdukCollection);
            }
          }
          final TbToko _tmpToko;
          final boolean _tmpToko_isNull = _cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir);
          if (_tmpToko_isNull) {
            _tmpToko = null;
          } else {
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
            // Named _tmp_1 because _tmp already holds the bound filter value in this method's
            // scope.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPilih);
            _tmpPilih = _tmp_1 != 0;
            _tmpToko.setPilih(_tmpPilih);
            final String _tmpOngkir;
            _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
            _tmpToko.setOngkir(_tmpOngkir);
          }
          _item = new TokoAllProduk();
          if (_tmpProdukCollection != null) {
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        // Products are attached by matching produk.toko against the collected idToko keys, inside
        // the same transaction as the shop query.
        __fetchRelationshipProdukAsidToko(_map);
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

  @Override
  public List<TokoSingleProduk> getTokoSingleProduk(final String idToko) {
    // Reads the shops with the given idToko, each with its products. It differs from
    // getTokoIdSingle in running inside a transaction and in matching products on produk.id_toko
    // through __fetchRelationshipProdukAsidTokoColumn.
    final String _sql = "SELECT * from tbtoko WHERE idToko = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idToko binds NULL, which matches no row, so the method then returns an empty list.
    if (idToko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idToko);
    }
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<Produk>> _map = new ArrayMap<String, ArrayList<Produk>>();
        final int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
        final int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("idToko");
        final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("namaToko");
        final int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
        final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
        final List<TokoSingleProduk> _result = new ArrayList<TokoSingleProduk>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TokoSingleProduk _item;
          ArrayList<Produk> _tmpProdukCollection = null;
          // Keys come from tbtoko.idToko, and NULL values are skipped. Rows sharing an idToko
          // share one list.
          if (!_cursor.isNull(_cursorIndexOfIdToko)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfIdToko);
            _tmpProdukCollection = _map.get(_tmpKey);
            if (_tmpProdukCollection == null) {
              _tmpProdukCollection = new ArrayList<Produk>();
              _map.put(_tmpKey, _tmpProdukCollection);
            }
          }
          final TbToko _tmpToko;
          // The shop object is left null only when every column of the row is NULL.
          final boolean _tmpToko_isNull = _cursor.isNull(_cursorIndexOfIdTb) && _cursor.isNull(_cursorIndexOfIdToko) && _cursor.isNull(_cursorIndexOfNamaToko) && _cursor.isNull(_cursorIndexOfPilih) && _cursor.isNull(_cursorIndexOfOngkir);
          if (_tmpToko_isNull) {
            _tmpToko = null;
          } else {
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
          }
          // The result type is TokoSingleProduk, but it is filled the same way: a shared product
          // list plus the shop.
          _item = new TokoSingleProduk();
          if (_tmpProdukCollection != null) {
            _item.setProduk(_tmpProdukCollection);
          }
          _item.setToko(_tmpToko);
          _result.add(_item);
        }
        // Fills the lists using the `id_toko` column of `produk`, not `toko`. The two helpers can
        // attach different products for the same shop key.
        __fetchRelationshipProdukAsidTokoColumn(_map);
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

  // Fills each list in _map with products whose `toko` column equals that list's key. Nothing is
  // returned: results reach callers only through the list objects shared with the items.
  private void __fetchRelationshipProdukAsidToko(final ArrayMap<String, ArrayList<Produk>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query at all. This happens when no shop row matched or when every matched
    // row had a NULL idToko.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind parameters, so large key sets are fetched in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT and queries each chunk by
      // recursion. For example, with a limit of 999 and 2,100 keys, the calls handle 999, 999 and
      // then 102 keys.
      ArrayMap<String, ArrayList<Produk>> _tmpInnerMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = _map.size();
      int _tmpInnerIndex = 0;
      while (_tmpIndex < _limit) {
        // keyAt and valueAt copy the same list references into the chunk map, so the recursive
        // call fills the caller's original lists.
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _tmpInnerIndex++;
        // A full chunk has exactly the limit in size, so the recursive call skips this branch and
        // runs the query directly. A new chunk map is then started.
        if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipProdukAsidToko(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerIndex = 0;
        }
      }
      // Queries the last, partial chunk. If the key count is an exact multiple of the limit, this
      // is skipped because the counter was just reset to 0.
      if(_tmpInnerIndex > 0) {
        __fetchRelationshipProdukAsidToko(_tmpInnerMap);
      }
      // Returns so that the oversized map is never turned into one query with too many
      // placeholders.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists every `produk` column explicitly and filters on `toko`. The list must stay in step
    // with the column lookups and field assignments below.
    _stringBuilder.append("SELECT `idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist` FROM `produk` WHERE `toko` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, separated by commas. For example, 3 keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind argument count equals the number of placeholders just written, so every "?" gets a
    // value.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order starting at index 1. Order does not matter inside IN. A null key
    // would bind NULL, which IN never matches.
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
      // getColumnIndex returns -1 rather than throwing when the column is absent. In that case the
      // method leaves every list empty and returns.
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
        // Products with a NULL `toko` cannot be matched to a shop and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Finds the shared list for this product's key. Products whose key has no list in this map
        // are ignored.
        final ArrayList<Produk> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Produk _item_1;
          // Produk is filled by direct field assignment rather than setters, one field per
          // selected column.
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
          // Product pilih follows the same 1/0 convention as the shop table, with any nonzero
          // value read as true.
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
          // rating is read as a float. Together with idTb and pilih, it is one of the only three
          // non-string fields mapped here.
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
          // Appending to the shared list makes the product visible through every result item that
          // holds this list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing the cursor in finally runs even on the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  // Fills each list in _map with products whose `id_toko` column equals its key. Apart from that
  // column, it does the same work as __fetchRelationshipProdukAsidToko.
  private void __fetchRelationshipProdukAsidTokoColumn(final ArrayMap<String, ArrayList<Produk>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns without a query, leaving the items' lists as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind parameters, so large key sets are fetched in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks oversized key sets exactly as the `toko` variant does, and recurses into this
      // method so chunks stay on `id_toko`.
      ArrayMap<String, ArrayList<Produk>> _tmpInnerMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _limit = _map.size();
      int _tmpInnerIndex = 0;
      while (_tmpIndex < _limit) {
        // Chunk maps hold the caller's list references, so products added in the recursive calls
        // land in the original lists.
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _tmpInnerIndex++;
        if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipProdukAsidTokoColumn(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Produk>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerIndex = 0;
        }
      }
      // The remainder chunk is sent only when it holds at least one key.
      if(_tmpInnerIndex > 0) {
        __fetchRelationshipProdukAsidTokoColumn(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same column list as the `toko` variant, but the IN filter is on `id_toko`.
    _stringBuilder.append("SELECT `idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist` FROM `produk` WHERE `id_toko` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, matching the placeholders appended above.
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
      // The lookup key is read from `id_toko`, the same column the query filters on, so returned
      // rows can be matched to the map.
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
        // Rows with a NULL `id_toko` are skipped because they cannot belong to any requested key.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose `id_toko` has no list in this map are dropped.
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
          // pilih is read as an int and any nonzero value becomes true.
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
          // Adds the product to the list shared with the result items. This is how
          // getTokoSingleProduk's items receive their products.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor on every exit from the try block, including the early return.
      _cursor.close();
    }
  }
}
