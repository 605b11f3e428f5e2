/*
 * Holds the fields one response can carry: status values, single records and lists, grouped by
 * comment into model, transaksi, feedback, tracking and lelang sections. Every property is a
 * mutable var with a starting value, so a fresh instance has 0, empty strings, newly built default
 * objects and empty lists. Callers read only the fields that apply to their own request, and the
 * rest keep their starting values.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

/**
 * Java serialization of an instance also writes every object these fields hold, so each field type
 * must itself be serializable for that to succeed.
 */
class ResponModel : Serializable {

    var success: Int = 0
    var message: String = ""
    var description: String = ""
    var imageName: String = ""
    /**
     * saldo is the only top-level scalar declared nullable, so readers must handle null even
     * though it starts as an empty string.
     */
    var saldo: String? = ""

    //model
    var toko = Toko()
    var user = User()
    var data = Produk()
    var pengiriman = Alamat()
    /**
     * data and produk share the type Produk but start as two separate instances, so setting one
     * leaves the other at its default.
     */
    var produk = Produk()
    var transaksi = Transaksi()
    var detail_berita = Berita()
    var detail_lelang = Lelang()
    /**
     * komplain is typed as Transaksi, like transaksi above, but holds its own instance.
     */
    var komplain = Transaksi()
    var ulasan = Feedback()
    var flash_deal = flashDeal()
    var rekenings = arrayListOf<Bank>()
    var historySaldo = arrayListOf<User>()
    var tokos = arrayListOf<Toko>()
    var sliders = arrayListOf<Slider>()
    var slider_event = arrayListOf<Slider>()
    var slider_iklan = arrayListOf<Slider>()
    var slider_jasa = arrayListOf<Slider>()
    var promos = arrayListOf<Promo>()
    var produks = arrayListOf<Produk>()
    var wishlist = arrayListOf<Produk>()
    var barang = arrayListOf<Produk>()
    var kategori = arrayListOf<Kategori>()
    var new_produk = arrayListOf<Produk>()
    var trending_produk = arrayListOf<Produk>()
    var recommend_produk = arrayListOf<Produk>()
    var terkaitProduk = arrayListOf<Produk>()
    var provinsi = arrayListOf<Alamat>()
    var kota = arrayListOf<Alamat>()
    var kecamatan = arrayListOf<Alamat>()
    var pengirimans = arrayListOf<Alamat>()
    var ongkirs = arrayListOf<Ongkir>()
    //transaksi
    var komplains = arrayListOf<Transaksi>()
    var transaksi_waiting_lelang = arrayListOf<Transaksi>()
    var transaksi_waiting = arrayListOf<Transaksi>()
    var transaksi_vendor = arrayListOf<Transaksi>()
    var transaksi_terima = arrayListOf<Transaksi>()
    var transaksi_kirim = arrayListOf<Transaksi>()
    var transaksi_batal = arrayListOf<Transaksi>()
    var transaksis = arrayListOf<Transaksi>()
    var transaksi_vendor_toko = arrayListOf<Transaksi>()
    var transaksi_terima_toko = arrayListOf<Transaksi>()
    var transaksi_kirim_toko = arrayListOf<Transaksi>()
    var forums = arrayListOf<Forum>()
    var beritas = arrayListOf<Berita>()
    var forum_kategoris = arrayListOf<Kategori>()
    var forums_komentar = arrayListOf<Forum>()
    var komentar_berita = arrayListOf<Forum>()
    //feedback
    var feedback = arrayListOf<Feedback>()
    //tracking
    var manifest = arrayListOf<Tracking>()
    /**
     * status_kurir is a non-null String inferred from its empty starting value.
     */
    var status_kurir = ""
    //lelang
    var hari_ini = arrayListOf<Lelang>()
    var terjadwal = arrayListOf<Lelang>()
    var lelangs = arrayListOf<Lelang>()
    var expire = arrayListOf<Lelang>()
    var list_bid = arrayListOf<Lelang>()
    var list_diskusi = arrayListOf<Forum>()
    var list_pesan = arrayListOf<Forum>()
    var list_chat = arrayListOf<Forum>()
}
