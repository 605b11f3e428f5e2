/*
 * Runs the checkout screen: it reads the selected cart from the local DatabaseKranjang, lists it
 * by store, totals item prices plus each store's shipping cost, shows the saved address and
 * payment method from SharePref, and sends a ReqTrans through ApiRequest. onCreate fills the list,
 * computes totals, wires the buttons and then loads the address and payment, in that order. The
 * store adapters call back into setValue whenever they get a shipping cost, so totals follow
 * courier choices. An "extra" intent value switches every query to one product and one store. The
 * trans field carries only the computed total between recalculation and payment.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterCheckoutToko
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterCheckoutTokoSingle
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackGetOngkir
import id.co.elvezo.bululoronline.dataDemo.ListPembayaran
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Pembayaran
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ReqTrans
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoSingleProduk
import kotlinx.android.synthetic.main.activity_checkout_pesanan.*

class CheckoutActivity : AppCompatActivity(){
    // Assigned in onCreate before any query runs; every cart read in this class goes through it.
    private lateinit var db: DatabaseKranjang
    // Assigned only by cekShipping when SharePref holds an address; setupProduk reads it, so
    // payment must not reach setupProduk before cekShipping has seen a saved address.
    private lateinit var shipping: Alamat
    private lateinit var sharePref: SharePref
    private lateinit var pembayaran : Pembayaran
    // Item subtotal without shipping, rebuilt from zero on every setValue call.
    private var sum = 0
    private var hargaProduk = 0
    private var trans = ReqTrans()
    // Holds the layout's original pay-button text so cekMetodePembayaran can restore it after a
    // card or virtual-account label.
    private var labelBayar: CharSequence = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_pesanan)
        Helper.blackStatusBar(this@CheckoutActivity)
        Helper.setToolbar(this@CheckoutActivity, toolbar, "Checkout")

        sharePref = SharePref(this)

        // The later calls must keep this order: mainButton captures labelBayar before cekShipping
        // reaches validasi, which writes that label back onto the button.
        db = DatabaseKranjang.getInstance(this)!!
        displayProduk()
        setValue()
        mainButton()
        cekShipping()
    }


    private fun cekShipping() {
        // With no saved address the address block keeps its layout state and the choose-address
        // button stays visible.
        if (sharePref.shipping!=null){
            shipping = sharePref.shipping!!
            setAlamat()
        }

        // The checkbox only shows a toast; its checked state is not read anywhere.
        chekbox.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                Toasti.simple(this@CheckoutActivity,"Dalam Pengembangan")
            }
        })
        // Rechecking the payment method here means every address reload also refreshes the pay
        // button.
        validasi()
    }

    private fun setAlamat() {
        div_alamat.visibility= View.VISIBLE
        btn_pilihAlamat.visibility=View.GONE
        tv_nama.text = shipping.nama
        tv_label.text = " (" +shipping.label+")"
        tv_alamat.text = shipping.alamat+", "+shipping.kecamatan+ ", "+shipping.kota+", "+shipping.telp
    }

    private fun mainButton() {
        // The picked address is saved elsewhere and read back by cekShipping from onRestart when
        // this screen returns.
        btn_pilihAlamat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StartActiviti.intent(this@CheckoutActivity, ListAlamatActivity::class.java)
            }
        })
        btn_promo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toasti.pengembangan(this@CheckoutActivity)
            }
        })

        btn_ubah.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StartActiviti.intent(this@CheckoutActivity, ListAlamatActivity::class.java)
            }
        })
        btn_pembayaran.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StartActiviti.intent(this@CheckoutActivity, ListPembayaranActivity::class.java)
            }
        })

        labelBayar = btn_bayar.text
        btn_bayar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bayarManual()
            }
        })
    }

    fun bayarManual() {
        if (sharePref.shipping == null) {
            val view = findViewById<View>(android.R.id.content)
            SweetAlert.snackBar(view, "Pastikan anda telah memilih alamat pengiriman")
        } else {
            // Only the total survives the reset, so fields from an earlier attempt such as bank or
            // va_number are never sent; e.g. totalBayar "46000" is copied into the fresh request.
            val totalBayar = trans.totalBayar
            trans = ReqTrans()
            trans.totalBayar = totalBayar
            trans.payment = "tf_manual"
            trans.rekening_marketplace = "1234567890123"
            trans.barang.addAll(setupProduk())
            ApiRequest().transaksi(this@CheckoutActivity, trans)
        }
    }

    fun setupProduk(): ArrayList<Produk> {
        // Flattens the products of every selected store into one list.
        var produks = db!!.tokoDao().getTokoAllProduk(true) as ArrayList<TokoAllProduk>
        var allProduk = ArrayList<Produk>()
        for (item in produks) {
            for (produk in item.produk!!) {
                allProduk.add(produk)
            }
        }

        // On the single-product path the flattened list is discarded and replaced by the one
        // product with idProduk.
        if (intent.getStringExtra("extra") != null) {
            val idProduk = intent.getStringExtra("idProduk")!!
            allProduk = db?.produkDao()!!.getProdukId(idProduk.toString()) as ArrayList<Produk>
        }

        // Copies only the order fields; qty comes from jumlahPesan and penerima from the chosen
        // address id.
        var finalPesan = ArrayList<Produk>()
        for (item in allProduk) {
            var produk = Produk()
            produk.idTb = item.idTb
            produk.id = item.id
            produk.penerima = shipping!!.id
            produk.id_toko = item.id_toko
            produk.qty = item.jumlahPesan
            produk.ongkir = item.ongkir
            produk.jns_kurir = item.jns_kurir
            produk.kurir = item.kurir
            produk.catatan = item.catatan
            finalPesan.add(produk)
        }
        return finalPesan

    }

    private fun setValue() {

        // Product list comes only from rows marked selected, and the loop below also checks pilih.
        var produks = db!!.produkDao().getAllTerpilih(true) as ArrayList<Produk>
        var tokos = db!!.tokoDao().getTokoAllProduk(true) as ArrayList<TokoAllProduk>

        if (intent.getStringExtra("extra") != null) {
            val idProduk = intent.getStringExtra("idProduk")!!
            val idToko = intent.getStringExtra("idToko")!!
            produks = db?.produkDao()!!.getProdukId(idProduk.toString()) as ArrayList<Produk>
            tokos  = db?.tokoDao()!!.getTokoIdSingle(idToko.toString()) as ArrayList<TokoAllProduk>
        }
        // init
        sum = 0
        var ongkir = 0
        hargaProduk = 0
        // Example: selected items 2 × 10000 and 1 × 5000 give sum 25000.
        for (item in produks) {
            if (item.pilih) {
                hargaProduk = item.jumlahPesan.toInt() * item.harga.toInt()
                sum += hargaProduk
            }
        }


        // Adds each store's shipping cost; toko and its ongkir are forced non-null. Example:
        // stores with 9000 and 12000 give ongkir 21000 and a total of 46000 with the sum above.
        for (item in tokos){
            ongkir += item.toko?.ongkir!!.toInt()
        }

        var totalHarga = sum + ongkir
        // The payable total is written into the current trans here; bayarManual and
        // bayarVirtual carry this value into the fresh ReqTrans they send.
        trans.totalBayar = "$totalHarga"

        // The count is the size of the loaded product list.
        tv_totalBarang.text = "Total Harga( ${produks.size} Barang)"
        tv_totalHarga.text = Helper.convertRupiah(sum)
        tv_totalPembayaran.text = Helper.convertRupiah(sum+ongkir)
        tv_ongkir.text = Helper.convertRupiah(ongkir)
    }

    private fun displayProduk() {

        val tokos = db!!.tokoDao().getTokoAllProduk(true) as ArrayList<TokoAllProduk>
        val layoutManager = LinearLayoutManager(this@CheckoutActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv!!.layoutManager = layoutManager


        // The return keeps the all-stores adapter from replacing the single-store one.
        if (intent.getStringExtra("extra") != null) {
            val idToko = intent.getStringExtra("idToko")!!
            val tokos = db?.tokoDao()!!.getTokoSingleProduk(idToko.toString()) as ArrayList<TokoSingleProduk>
            // The passed Ongkir is ignored; setValue rereads the database, so the adapter must
            // have stored the cost before calling back.
            rv!!.adapter = AdapterCheckoutTokoSingle(tokos,this,object : CallbackGetOngkir {
                override fun onGetOngkir(ongkirku: Ongkir?) {
                    setValue()
                }
            })
            return
        }
        rv!!.adapter = AdapterCheckoutToko(tokos,this,object : CallbackGetOngkir {
            override fun onGetOngkir(ongkirku: Ongkir?) {
                setValue()
            }
        })
    }

    fun  validasi(){
        // A saved method wins; otherwise the first entry of ListPembayaran is used as the default.
        if (sharePref.pembayaran!=null){
            pembayaran = sharePref.pembayaran!!
            var method = pembayaran.nama

            // For these two types the label also names the bank, e.g. nama "Virtual Account" with
            // mBank "X" shows "Virtual Account X".
            if (pembayaran.jenis=="gerai"||pembayaran.jenis=="virtual"){
                method =  pembayaran.nama+" "+pembayaran.mBank
            }
            tv_jenisPembayara.text = method
            cekMetodePembayaran(pembayaran)
        }else{
            pembayaran = ListPembayaran.getPembayaran[0]
            tv_jenisPembayara.text = pembayaran.nama
            cekMetodePembayaran(pembayaran)
        }
    }

    // For card or virtual payment this replaces the btn_bayar listener set in mainButton; any
    // other type gets the manual-transfer label and listener back.
    fun cekMetodePembayaran(pembayaran: Pembayaran) {
        // Starting from the manual-transfer state ensures a listener from an earlier card or
        // virtual choice does not stay after the method changes.
        btn_bayar.text = labelBayar
        btn_bayar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bayarManual()
            }
        })
        if (pembayaran.jenis=="creditCard"){
                btn_bayar.text = "Isi Data Kartu"
                btn_bayar.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (sharePref.shipping == null) {
                            val view = findViewById<View>(android.R.id.content)
                            SweetAlert.snackBar(view, "Pastikan anda telah memilih alamat pengiriman")
                        } else {
                            Log.d("Test","cek")
                            // Forwards this screen's extras so the card screen sees the same
                            // extra, idProduk and idToko values.
                            startActivity(Intent(this@CheckoutActivity, CreditCardActivity::class.java).putExtras(intent))
                        }
                    }
                })
        }

        // The default entry has no bank yet, so it keeps the manual-transfer button.
        if (pembayaran.jenis=="virtual" && pembayaran.mBank != null){
                btn_bayar.text = "Bayar dengan Virtual Account"
                btn_bayar.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (sharePref.shipping == null) {
                            val view = findViewById<View>(android.R.id.content)
                            SweetAlert.snackBar(view, "Pastikan anda telah memilih alamat pengiriman")
                        } else {
                            bayarVirtual(pembayaran.mBank)
                        }
                    }
                })
        }
    }

    fun bayarVirtual(mBank: String) {
        // The saved user's phone number, when present, is sent as va_number.
        var telp = "111111"
        if (sharePref.user != null) {
           telp= if (sharePref.user!!.telp!=null) sharePref.user!!.telp else "111111"
        }
        // Strips a plus sign, e.g. "+123" becomes "123".
        telp = telp.replace("+","")

        val totalBayar = trans.totalBayar
        trans = ReqTrans()
        trans.totalBayar = totalBayar
        trans.payment = "virtual_account"
        trans.va_number = telp
        trans!!.barang.addAll(setupProduk())
        // The bank name is sent in lower case, e.g. "ABC" becomes "abc".
        trans.bank = mBank.toLowerCase()
        ApiRequest().transaksi(this@CheckoutActivity, trans)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Acts as the back button; the toolbar arrow then closes this screen.
        onBackPressed()
        return super.onSupportNavigateUp()
    }


    // Runs on return from the address or payment list, so the address, totals and adapters are all
    // rebuilt from current data.
    override fun onRestart() {
        Log.d("onRestart","working")
        cekShipping()
        setValue()
        displayProduk()
        super.onRestart()
    }

    // Runs after onCreate as well, so validasi runs twice at startup and again after every
    // onRestart.
    override fun onResume() {
        validasi()
        super.onResume()
    }

}
