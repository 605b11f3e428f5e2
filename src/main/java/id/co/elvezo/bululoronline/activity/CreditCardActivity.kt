/*
 * Collects card details, checks that none are empty, and submits a credit-card payment for the
 * products in the local cart database. bayar validates and optionally saves the card, transaksi
 * fills a ReqTrans, and setupProduk supplies its line items from DatabaseKranjang. The screen
 * depends on a shipping address already held in SharePref, because each line item is addressed to
 * it.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.CreditCard
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ReqTrans
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk
import kotlinx.android.synthetic.main.activity_credit_card.*

class CreditCardActivity : AppCompatActivity() {
    private  lateinit var sharePref: SharePref
    private  lateinit var shipping: Alamat
    private  lateinit var db: DatabaseKranjang

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card)
        Helper.blackStatusBar(this)
        sharePref = SharePref(this)
        // Fails with an exception if SharePref holds no shipping address, so one must be stored
        // before this screen opens.
        shipping = sharePref.getShipping()!!
        db = DatabaseKranjang.getInstance(this)!!
        mainButton()
    }

    private fun mainButton() {
        btn_bayar.setOnClickListener { bayar() }
    }

    // Checks fields in screen order and stops at the first empty one, focusing it and showing its
    // error, so only one error appears per tap. Values are checked for emptiness only, not format.
    fun bayar(){
        if (edt_nomorKartu.text.toString().isEmpty()){
            edt_nomorKartu.requestFocus()
            edt_nomorKartu.error = "Nomor Kartu Tidak Boleh Kosong"
            return
        }
        if (edt_bulan.text.toString().isEmpty()){
            edt_bulan.requestFocus()
            edt_bulan.error = "Bulan Exp Kartu Tidak Boleh Kosong"
            return
        }
        if (edt_tahun.text.toString().isEmpty()){
            edt_tahun.requestFocus()
            edt_tahun.error = "Tahun Exp Kartu Tidak Boleh Kosong"
            return
        }
        if (edt_cvv.text.toString().isEmpty()){
            edt_cvv.requestFocus()
            edt_cvv.error = "CVV Tidak Boleh Kosong"
            return
        }
        val card = CreditCard()
        card.card_number = edt_nomorKartu.text.toString()
        card.card_exp_month = edt_bulan.text.toString()
        card.card_exp_year = edt_tahun.text.toString()
        card.card_cvv = edt_cvv.text.toString()
        // The card is saved only when the box is ticked; payment proceeds either way.
        if (chekbox_simpan.isChecked){
            sharePref.setCreditCard(card)
        }
        transaksi(card)
    }

    fun transaksi(kartu: CreditCard){
        val data = ReqTrans()
        // Marks the request as a credit-card payment; the card fields travel alongside the product
        // list built by setupProduk.
        data.payment = "credit_card"
        data.card_number = kartu.card_number
        data.card_exp_month = kartu.card_exp_month
        data.card_exp_year = kartu.card_exp_year
        data.card_cvv = kartu.card_cvv
        data.installment = kartu.installment
        data.barang.addAll(setupProduk())
        ApiRequest().transaksi(this,data)
    }

    //menyiapkan data produk dari database
    fun setupProduk(): ArrayList<Produk> {
        // Flattens every store's products into one list: two stores holding two products and one
        // product give three entries.
        val list = db.tokoDao().getTokoAllProduk(true) as ArrayList<TokoAllProduk>
        var barang: ArrayList<Produk> = ArrayList<Produk>()
        for (i in list.indices) {
            for (j in list[i].produk.indices) {
                val produk = list[i].produk[j]
                barang.add(produk)
            }
        }
        // When the intent carries extra, the flattened cart list is discarded and replaced by the
        // products matching idProduk, which must then also be present or the !! throws.
        if (intent.getStringExtra("extra") != null) {
            val idProduk: String = intent.getStringExtra("idProduk")!!.toString()
            val produk: List<Produk> = db.produkDao().getProdukId(idProduk)
            barang = produk as ArrayList<Produk>
        }
        val data: ArrayList<Produk> = ArrayList<Produk>()
        // Copies only the fields the transaction needs into fresh Produk objects, taking qty from
        // jumlahPesan and setting the recipient to the shipping address id for every item.
        for (i in barang.indices) {
            val produk = barang[i]
            val produks = Produk()
            produks.idTb = produk.idTb
            produks.id = produk.id
            produks.penerima = shipping!!.id
            produks.id_toko = produk.id_toko
            produks.qty = produk.jumlahPesan
            produks.ongkir = produk.ongkir
            produks.jns_kurir = produk.jns_kurir
            produks.kurir = produk.kurir
            produks.catatan = produk.catatan
            data.add(produks)
        }
        return data
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
