/*
 * Flat, Serializable product record that carries product fields and store fields together, so one
 * object holds both. Every value except idTb is a nullable String that starts null, so readers
 * must handle null and parse any text they need as a number.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

class TbProduk : Serializable {
    /**
     * Only property with a non-null default, starting at 0.
     */
    var idTb: Int = 0
    var id: String? = null
    var sub_kategori: String? = null
    var nama: String? = null
    var image: String? = null
    var harga: String? = null
    var sku: String? = null
    var deskripsi: String? = null
    var stok: String? = null
    var berat: String? = null
    var tinggi: String? = null
    var lebar: String? = null
    var panjang: String? = null
    var kondisi: String? = null
    var nama_sub: String? = null
    var jumlahPesan: String? = null
    var nama_toko: String? = null
    var status_toko: String? = null
    var alamat_toko : String? = null
    var provinsi : String? = null
    var kota : String? = null
    var kecamatan : String? = null
    var avatar_toko : String? = null
}
