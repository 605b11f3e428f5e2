/*
 * Serializable auction item whose numeric-looking values, such as harga, bid and deposit, are kept
 * as strings. It is built either empty, with the lateinit fields filled in later, or through the
 * list constructor, which sets only six fields. Reading any other lateinit field, such as
 * deskripsi, then throws.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

class Lelang: Serializable {
    lateinit var id: String
    lateinit var user: String
    lateinit var nama: String
    lateinit var deskripsi: String
    lateinit var harga: String
    lateinit var updated_at: String
    lateinit var created_at: String
    lateinit var image: String
    lateinit var mulai: String
    lateinit var selesai: String
    lateinit var tinggi: String
    lateinit var lebar: String
    lateinit var panjang: String
    lateinit var berat: String
    lateinit var bid: String
    lateinit var pengajuanBid: String
    lateinit var last_bid: String
    lateinit var deposit: String
    lateinit var totalDeposit: String
    var avatar: String = ""

    var list_bid: ArrayList<Lelang> = ArrayList()

    /**
     * Leaves every lateinit field unset; only avatar and list_bid have defaults.
     */
    constructor()

    /**
     * An auction item as a list shows it; the minimum bid is its price and no bid is known yet.
     */
    constructor(id: String, nama: String, mulai: String, selesai: String, minBid: String, image: String) {
        this.id = id
        this.nama = nama
        this.mulai = mulai
        this.selesai = selesai
        this.harga = minBid
        this.image = image
        // last_bid is set to the string "0", so reading it never hits an uninitialized lateinit
        // error.
        this.last_bid = "0"
    }
}
