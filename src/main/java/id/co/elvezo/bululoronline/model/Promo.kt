/*
 * Holds one promo record as sixteen String fields and implements Serializable, so instances can be
 * written and read with Java serialization.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

class Promo : Serializable{
    /**
     * Each field is lateinit with no default, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id : String
    lateinit var judul : String
    lateinit var deskripsi : String
    lateinit var kategori : String
    lateinit var nama_kategori : String
    lateinit var sub_kategori : String
    lateinit var nama_subkategori : String
    lateinit var kode : String
    lateinit var potongan : String
    lateinit var min_trx : String
    lateinit var mulai : String
    lateinit var selesai : String
    lateinit var image : String
    lateinit var status : String
    lateinit var created_at : String
    lateinit var updated_at : String
}
