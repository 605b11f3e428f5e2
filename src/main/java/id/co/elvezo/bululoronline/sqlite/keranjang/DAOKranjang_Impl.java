/*
 * Stores, changes and reads Produk rows in the SQLite table `produk` through Room, as the
 * implementation of DAOKranjang. The constructor builds two statement adapters over one shared
 * RoomDatabase: one writes a whole Produk with INSERT OR REPLACE, the other rewrites every column
 * of the row whose idTb matches. insertBarang and updateBarang each run their adapter inside their
 * own transaction. selectProdukId and selectAllBarangs run plain queries and copy each cursor row
 * back into new Produk objects field by field. Both write statements list the same 43 columns in
 * the same order, and both readers look the same 43 columns up by name, so adding or renaming a
 * Produk column means changing the SQL text, both bind methods and both readers together.
 */
package id.co.elvezo.bululoronline.sqlite.keranjang;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.co.elvezo.bululoronline.model.Produk;

/**
 * Every method goes through the one database handle given to the constructor. The two adapters are
 * built once and reused for each call, so their SQL text and bind order are fixed for the life of
 * the object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOKranjang_Impl implements DAOKranjang {
    // Owns no connection itself. It supplies transactions to the two write methods and runs the
    // queries for the two read methods.
    private final RoomDatabase __db;
    // Prepares and binds the INSERT OR REPLACE statement. insertBarang uses it and reads back the
    // id of the inserted row.
    private final EntityInsertionAdapter<Produk> __insertionAdapterOfProduk;
    // Prepares and binds the UPDATE statement keyed on idTb. updateBarang uses it, and it reports
    // how many rows changed.
    private final EntityDeletionOrUpdateAdapter<Produk> __updateAdapterOfProduk;

    // Both adapters are anonymous subclasses that pair a createQuery string with a bind method.
    // The position of each `?` in the SQL must match the index passed to each bind call, or values
    // land in the wrong columns without any error.
    public DAOKranjang_Impl(RoomDatabase db) {
        this.__db = db;
        // Used for single inserts. A Produk that collides with an existing row on a key or unique
        // constraint replaces that row instead of failing.
        this.__insertionAdapterOfProduk = new EntityInsertionAdapter<Produk>(db) {
            public String createQuery() {
                // nullif(?, 0) turns a bound idTb of 0 into NULL and passes any other value
                // through unchanged. For example, idTb 5 is written as 5 and replaces any row that
                // already conflicts with it, while idTb 0 is written as NULL, which leaves the
                // column's value to the table definition. OR REPLACE deletes a conflicting row
                // before inserting, so the old row's values are not merged into the new one.
                return "INSERT OR REPLACE INTO `produk`(`idTb`,`id`,`id_toko`,`toko`,`kategori`,`nama`,`image`,`harga`,`sku`,`deskripsi`,`stok`,`berat`,`tinggi`,`lebar`,`panjang`,`kondisi`,`nama_sub`,`jumlahPesan`,`id_kecamatan`,`catatan`,`pilih`,`nama_toko`,`diskon`,`harga_after`,`status_toko`,`alamat_toko`,`provinsi`,`kota`,`kecamatan`,`avatar_toko`,`nama_kategori`,`kurir`,`jns_kurir`,`ongkir`,`qty`,`penerima`,`rating`,`jumlahUlasan`,`jumlah_diskusi`,`terjual`,`feedback`,`id_user`,`wishlist`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds 43 parameters, from 1 (idTb) to 43 (wishlist), in column-list order. Each
            // String field follows the same pattern: a Java null becomes SQL NULL, and any other
            // value, including an empty string, is bound as text.
            public void bind(SupportSQLiteStatement stmt, Produk value) {
                // idTb is a numeric field bound without a null check. Its 0 case is handled by the
                // nullif in the SQL, not here.
                stmt.bindLong(1, (long) value.idTb);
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
                // pilih is a boolean, but SQLite has no boolean type, so it is stored as an
                // integer: true binds 1 and false binds 0. The readers below turn any nonzero
                // value back into true.
                int i = 0;
                if (value.pilih) {
                    i = 1;
                }
                stmt.bindLong(21, (long) i);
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
                // rating is a numeric field with no null branch, so a Produk always writes a
                // number here. A float such as 4.5f is widened to the double 4.5 for binding.
                stmt.bindDouble(37, (double) value.rating);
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
                    // wishlist is the 43rd and last placeholder. Any new column must get its own
                    // index here and a matching `?` in the SQL.
                    stmt.bindString(43, value.wishlist);
                }
            }
        };
        // Used for single updates. It writes all 43 columns of the Produk over the stored row, so
        // any field left null in the object overwrites the stored value with NULL.
        this.__updateAdapterOfProduk = new EntityDeletionOrUpdateAdapter<Produk>(db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement and undo its own
                // changes. The 44 placeholders are the 43 SET values followed by the WHERE key.
                return "UPDATE OR ABORT `produk` SET `idTb` = ?,`id` = ?,`id_toko` = ?,`toko` = ?,`kategori` = ?,`nama` = ?,`image` = ?,`harga` = ?,`sku` = ?,`deskripsi` = ?,`stok` = ?,`berat` = ?,`tinggi` = ?,`lebar` = ?,`panjang` = ?,`kondisi` = ?,`nama_sub` = ?,`jumlahPesan` = ?,`id_kecamatan` = ?,`catatan` = ?,`pilih` = ?,`nama_toko` = ?,`diskon` = ?,`harga_after` = ?,`status_toko` = ?,`alamat_toko` = ?,`provinsi` = ?,`kota` = ?,`kecamatan` = ?,`avatar_toko` = ?,`nama_kategori` = ?,`kurir` = ?,`jns_kurir` = ?,`ongkir` = ?,`qty` = ?,`penerima` = ?,`rating` = ?,`jumlahUlasan` = ?,`jumlah_diskusi` = ?,`terjual` = ?,`feedback` = ?,`id_user` = ?,`wishlist` = ? WHERE `idTb` = ?";
            }

            // Indexes 1 to 43 bind the same fields in the same order as the insert bind above.
            // Index 44 then supplies the key that chooses which row to update.
            public void bind(SupportSQLiteStatement stmt, Produk value) {
                // Unlike the insert, there is no nullif here, so an idTb of 0 is written as the
                // number 0.
                stmt.bindLong(1, (long) value.idTb);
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
                // Same boolean-to-integer rule as the insert: true is stored as 1 and false as 0.
                int i = 0;
                if (value.pilih) {
                    i = 1;
                }
                stmt.bindLong(21, (long) i);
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
                // Same float-to-double binding as the insert. The column is always given a number,
                // never NULL.
                stmt.bindDouble(37, (double) value.rating);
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
                // The WHERE key reuses idTb, so the row is found by its current idTb and SET
                // writes that same value back. For example, a Produk with idTb 7 updates only the
                // row with idTb 7. If no such row exists, nothing changes and the count is 0.
                stmt.bindLong(44, (long) value.idTb);
            }
        };
    }

    // Returns the row id that SQLite reports for the inserted row. Because the statement is INSERT
    // OR REPLACE, a conflicting row is removed first, and the returned id belongs to the new row.
    public long insertBarang(Produk barang) {
        // Beginning a transaction here makes the insert a single unit. If insertAndReturnId
        // throws, setTransactionSuccessful is skipped and endTransaction in the finally block
        // rolls back. Otherwise it commits.
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfProduk.insertAndReturnId(barang);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Returns the number of rows the UPDATE changed. With the idTb key this is 1 when a row
    // matches and 0 when none does.
    public int updateBarang(Produk barang) {
        this.__db.beginTransaction();
        try {
            // handle binds the Produk and runs the statement once, returning that statement's
            // changed-row count. Adding it to 0 leaves the count unchanged.
            int _total = 0 + this.__updateAdapterOfProduk.handle(barang);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            // Runs whether or not the update threw. It commits only if setTransactionSuccessful
            // was reached.
            this.__db.endTransaction();
        }
    }

    // Looks up by the `id` column, not by the idTb key. It returns the first matching row as a new
    // Produk, or null when none matches. A null argument is bound as SQL NULL, and `id = NULL` is
    // never true in SQL, so a null id always gives a null result.
    public Produk selectProdukId(String id) {
        // The second argument declares one placeholder. The statement comes from a shared pool and
        // must be handed back with release once the cursor is done, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM produk WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Runs outside any transaction, so it sees whatever the writes have committed when the
        // query executes.
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once by name before reading any row.
            // getColumnIndexOrThrow throws if the table lacks a column, so a schema without every
            // one of these 43 names fails here before any Produk is built.
            int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("id_toko");
            int _cursorIndexOfToko = _cursor.getColumnIndexOrThrow("toko");
            int _cursorIndexOfKategori = _cursor.getColumnIndexOrThrow("kategori");
            int _cursorIndexOfNama = _cursor.getColumnIndexOrThrow("nama");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfHarga = _cursor.getColumnIndexOrThrow("harga");
            int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
            int _cursorIndexOfDeskripsi = _cursor.getColumnIndexOrThrow("deskripsi");
            int _cursorIndexOfStok = _cursor.getColumnIndexOrThrow("stok");
            int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
            int _cursorIndexOfTinggi = _cursor.getColumnIndexOrThrow("tinggi");
            int _cursorIndexOfLebar = _cursor.getColumnIndexOrThrow("lebar");
            int _cursorIndexOfPanjang = _cursor.getColumnIndexOrThrow("panjang");
            int _cursorIndexOfKondisi = _cursor.getColumnIndexOrThrow("kondisi");
            int _cursorIndexOfNamaSub = _cursor.getColumnIndexOrThrow("nama_sub");
            int _cursorIndexOfJumlahPesan = _cursor.getColumnIndexOrThrow("jumlahPesan");
            int _cursorIndexOfIdKecamatan = _cursor.getColumnIndexOrThrow("id_kecamatan");
            int _cursorIndexOfCatatan = _cursor.getColumnIndexOrThrow("catatan");
            int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
            int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
            int _cursorIndexOfDiskon = _cursor.getColumnIndexOrThrow("diskon");
            int _cursorIndexOfHargaAfter = _cursor.getColumnIndexOrThrow("harga_after");
            int _cursorIndexOfStatusToko = _cursor.getColumnIndexOrThrow("status_toko");
            int _cursorIndexOfAlamatToko = _cursor.getColumnIndexOrThrow("alamat_toko");
            int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
            int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
            int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
            int _cursorIndexOfAvatarToko = _cursor.getColumnIndexOrThrow("avatar_toko");
            int _cursorIndexOfNamaKategori = _cursor.getColumnIndexOrThrow("nama_kategori");
            int _cursorIndexOfKurir = _cursor.getColumnIndexOrThrow("kurir");
            int _cursorIndexOfJnsKurir = _cursor.getColumnIndexOrThrow("jns_kurir");
            int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
            int _cursorIndexOfQty = _cursor.getColumnIndexOrThrow("qty");
            int _cursorIndexOfPenerima = _cursor.getColumnIndexOrThrow("penerima");
            int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            int _cursorIndexOfJumlahUlasan = _cursor.getColumnIndexOrThrow("jumlahUlasan");
            int _cursorIndexOfJumlahDiskusi = _cursor.getColumnIndexOrThrow("jumlah_diskusi");
            int _cursorIndexOfTerjual = _cursor.getColumnIndexOrThrow("terjual");
            int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
            int _cursorIndexOfIdUser = _cursor.getColumnIndexOrThrow("id_user");
            int _cursorIndexOfWishlist = _cursor.getColumnIndexOrThrow("wishlist");
            // Stays null when the query returns no row, which is how callers see "not found".
            Produk _result = null;
            // moveToFirst returns false on an empty result. Otherwise only this first row is
            // copied, which matches the LIMIT 1 in the query.
            if (_cursor.moveToFirst()) {
                Produk barang = new Produk();
                // Fields are filled by direct assignment, using the getter that matches each
                // field's type: getInt for idTb, getString for the text fields, getFloat for
                // rating.
                barang.idTb = _cursor.getInt(_cursorIndexOfIdTb);
                barang.id = _cursor.getString(_cursorIndexOfId);
                barang.id_toko = _cursor.getString(_cursorIndexOfIdToko);
                barang.toko = _cursor.getString(_cursorIndexOfToko);
                barang.kategori = _cursor.getString(_cursorIndexOfKategori);
                barang.nama = _cursor.getString(_cursorIndexOfNama);
                barang.image = _cursor.getString(_cursorIndexOfImage);
                barang.harga = _cursor.getString(_cursorIndexOfHarga);
                barang.sku = _cursor.getString(_cursorIndexOfSku);
                barang.deskripsi = _cursor.getString(_cursorIndexOfDeskripsi);
                barang.stok = _cursor.getString(_cursorIndexOfStok);
                barang.berat = _cursor.getString(_cursorIndexOfBerat);
                barang.tinggi = _cursor.getString(_cursorIndexOfTinggi);
                barang.lebar = _cursor.getString(_cursorIndexOfLebar);
                barang.panjang = _cursor.getString(_cursorIndexOfPanjang);
                barang.kondisi = _cursor.getString(_cursorIndexOfKondisi);
                barang.nama_sub = _cursor.getString(_cursorIndexOfNamaSub);
                barang.jumlahPesan = _cursor.getString(_cursorIndexOfJumlahPesan);
                barang.id_kecamatan = _cursor.getString(_cursorIndexOfIdKecamatan);
                barang.catatan = _cursor.getString(_cursorIndexOfCatatan);
                // Reverses the integer storage of pilih. A stored 1 reads as true, a stored 0 as
                // false, and any other nonzero value, such as 2, also reads as true.
                boolean pilih = false;
                if (_cursor.getInt(_cursorIndexOfPilih) != 0) {
                    pilih = true;
                }
                barang.pilih = pilih;
                barang.nama_toko = _cursor.getString(_cursorIndexOfNamaToko);
                barang.diskon = _cursor.getString(_cursorIndexOfDiskon);
                barang.harga_after = _cursor.getString(_cursorIndexOfHargaAfter);
                barang.status_toko = _cursor.getString(_cursorIndexOfStatusToko);
                barang.alamat_toko = _cursor.getString(_cursorIndexOfAlamatToko);
                barang.provinsi = _cursor.getString(_cursorIndexOfProvinsi);
                barang.kota = _cursor.getString(_cursorIndexOfKota);
                barang.kecamatan = _cursor.getString(_cursorIndexOfKecamatan);
                barang.avatar_toko = _cursor.getString(_cursorIndexOfAvatarToko);
                barang.nama_kategori = _cursor.getString(_cursorIndexOfNamaKategori);
                barang.kurir = _cursor.getString(_cursorIndexOfKurir);
                barang.jns_kurir = _cursor.getString(_cursorIndexOfJnsKurir);
                barang.ongkir = _cursor.getString(_cursorIndexOfOngkir);
                barang.qty = _cursor.getString(_cursorIndexOfQty);
                barang.penerima = _cursor.getString(_cursorIndexOfPenerima);
                // Reads the stored double back into a float, so a value with more precision than a
                // float can hold is rounded on the way back.
                barang.rating = _cursor.getFloat(_cursorIndexOfRating);
                barang.jumlahUlasan = _cursor.getString(_cursorIndexOfJumlahUlasan);
                barang.jumlah_diskusi = _cursor.getString(_cursorIndexOfJumlahDiskusi);
                barang.terjual = _cursor.getString(_cursorIndexOfTerjual);
                barang.feedback = _cursor.getString(_cursorIndexOfFeedback);
                barang.id_user = _cursor.getString(_cursorIndexOfIdUser);
                barang.wishlist = _cursor.getString(_cursorIndexOfWishlist);
                _result = barang;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is returned to the pool. This finally
            // block runs even when a column lookup throws, so neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row of the table as an array, in whatever order SQLite yields, since the query
    // has no ORDER BY. An empty table gives an array of length 0, not null.
    public Produk[] selectAllBarangs() {
        // Takes no placeholders, so the statement is acquired with an argument count of 0 and
        // nothing is bound.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM produk", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfIdTb = _cursor.getColumnIndexOrThrow("idTb");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfIdToko = _cursor.getColumnIndexOrThrow("id_toko");
            int _cursorIndexOfToko = _cursor.getColumnIndexOrThrow("toko");
            int _cursorIndexOfKategori = _cursor.getColumnIndexOrThrow("kategori");
            int _cursorIndexOfNama = _cursor.getColumnIndexOrThrow("nama");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfHarga = _cursor.getColumnIndexOrThrow("harga");
            int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
            int _cursorIndexOfDeskripsi = _cursor.getColumnIndexOrThrow("deskripsi");
            int _cursorIndexOfStok = _cursor.getColumnIndexOrThrow("stok");
            int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
            int _cursorIndexOfTinggi = _cursor.getColumnIndexOrThrow("tinggi");
            int _cursorIndexOfLebar = _cursor.getColumnIndexOrThrow("lebar");
            int _cursorIndexOfPanjang = _cursor.getColumnIndexOrThrow("panjang");
            int _cursorIndexOfKondisi = _cursor.getColumnIndexOrThrow("kondisi");
            int _cursorIndexOfNamaSub = _cursor.getColumnIndexOrThrow("nama_sub");
            int _cursorIndexOfJumlahPesan = _cursor.getColumnIndexOrThrow("jumlahPesan");
            int _cursorIndexOfIdKecamatan = _cursor.getColumnIndexOrThrow("id_kecamatan");
            int _cursorIndexOfCatatan = _cursor.getColumnIndexOrThrow("catatan");
            int _cursorIndexOfPilih = _cursor.getColumnIndexOrThrow("pilih");
            int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
            int _cursorIndexOfDiskon = _cursor.getColumnIndexOrThrow("diskon");
            int _cursorIndexOfHargaAfter = _cursor.getColumnIndexOrThrow("harga_after");
            int _cursorIndexOfStatusToko = _cursor.getColumnIndexOrThrow("status_toko");
            int _cursorIndexOfAlamatToko = _cursor.getColumnIndexOrThrow("alamat_toko");
            int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
            int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
            int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
            int _cursorIndexOfAvatarToko = _cursor.getColumnIndexOrThrow("avatar_toko");
            int _cursorIndexOfNamaKategori = _cursor.getColumnIndexOrThrow("nama_kategori");
            int _cursorIndexOfKurir = _cursor.getColumnIndexOrThrow("kurir");
            int _cursorIndexOfJnsKurir = _cursor.getColumnIndexOrThrow("jns_kurir");
            int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
            int _cursorIndexOfQty = _cursor.getColumnIndexOrThrow("qty");
            int _cursorIndexOfPenerima = _cursor.getColumnIndexOrThrow("penerima");
            int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            int _cursorIndexOfJumlahUlasan = _cursor.getColumnIndexOrThrow("jumlahUlasan");
            int _cursorIndexOfJumlahDiskusi = _cursor.getColumnIndexOrThrow("jumlah_diskusi");
            int _cursorIndexOfTerjual = _cursor.getColumnIndexOrThrow("terjual");
            int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
            int _cursorIndexOfIdUser = _cursor.getColumnIndexOrThrow("id_user");
            int _cursorIndexOfWishlist = _cursor.getColumnIndexOrThrow("wishlist");
            int _index = 0;
            // The array is sized from getCount before reading, so it holds exactly one slot per
            // returned row. _index tracks the next free slot.
            Produk[] _result = new Produk[_cursor.getCount()];
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            // The loop ends after the last row, leaving every slot filled.
            while (_cursor.moveToNext()) {
                Produk _item = new Produk();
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
                // Same rule as in selectProdukId, written as one expression: any nonzero stored
                // value becomes true.
                _item.pilih = _cursor.getInt(_cursorIndexOfPilih) != 0;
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
                // Each row fills the next slot in turn. For example, three rows fill slots 0, 1
                // and 2, and _index ends at 3, equal to the array length.
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Runs on both normal return and exception. It closes the cursor and then returns the
            // pooled statement.
            _cursor.close();
            _statement.release();
        }
    }
}
