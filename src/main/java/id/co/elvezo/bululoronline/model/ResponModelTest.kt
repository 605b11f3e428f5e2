/*
 * Holds one response's data as mutable properties: store, user, product, address, transaction,
 * shipping-cost, category and feedback objects or lists, each under its own name. Every reference
 * property gets a value in the init block, so none starts null: single objects start as freshly
 * built defaults and every list starts empty. The class is Serializable, so serializing an
 * instance also needs every type it refers to to be serializable.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

class ResponModelTest : Serializable{
    var toko: Toko
    var user: User
    var data: Produk
    var pengiriman: Alamat
    var produk: Produk
    var transaksi: Transaksi

    var produks: ArrayList<Produk>
    var barang: ArrayList<Produk>
    var kategori: ArrayList<Kategori>
    var new_produk: ArrayList<Produk>
    var laris_produk: ArrayList<Produk>
    var recommend_produk: ArrayList<Produk>
    var terkaitProduk: ArrayList<Produk>
    var provinsi: ArrayList<Alamat>
    var kota: ArrayList<Alamat>
    var kecamatan: ArrayList<Alamat>
    var pengirimans: ArrayList<Alamat>
    var ongkirs: ArrayList<Ongkir>

    var komplain: ArrayList<Transaksi>
    var transaksi_waiting: ArrayList<Transaksi>
    var transaksi_vendor: ArrayList<Transaksi>
    var transaksi_terima: ArrayList<Transaksi>
    var transaksi_kirim: ArrayList<Transaksi>
    var transaksi_batal: ArrayList<Transaksi>

    var transaksis: ArrayList<Transaksi>

    var transaksi_vendor_toko: ArrayList<Transaksi>
    var transaksi_terima_toko: ArrayList<Transaksi>
    var transaksi_kirim_toko: ArrayList<Transaksi>

    var feedback: ArrayList<Feedback>

    /**
     * Both are plain Ints that default to 0 until something assigns them.
     */
    var message: Int = 0
    var success: Int = 0

    var imageName: String = ""

    /**
     * The properties above have no initializers, and Kotlin requires each to be assigned before
     * construction finishes. A new property added without a line here will not compile.
     */
    init {
        toko = Toko()
        user = User()
        data = Produk()
        pengiriman = Alamat()
        produk = Produk()
        transaksi = Transaksi()

        produks = ArrayList()
        barang = ArrayList()
        kategori = ArrayList()
        new_produk = ArrayList()
        laris_produk = ArrayList()
        recommend_produk = ArrayList()
        terkaitProduk = ArrayList()
        provinsi = ArrayList()
        kota = ArrayList()
        kecamatan = ArrayList()
        pengirimans = ArrayList()
        ongkirs = ArrayList()
        komplain = ArrayList()
        transaksi_waiting = ArrayList()
        transaksi_vendor = ArrayList()
        transaksi_terima = ArrayList()
        transaksi_kirim = ArrayList()
        transaksi_batal = ArrayList()
        transaksis = ArrayList()
        transaksi_vendor_toko = ArrayList()
        transaksi_terima_toko = ArrayList()
        transaksi_kirim_toko = ArrayList()
        feedback = ArrayList()
    }
}
