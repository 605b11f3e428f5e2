/*
 * Shows the checkout screen for an auction transaction kept in SharePref and submits it with the
 * chosen address and shipping rate. onCreate loads the stored transaction and calls setValue,
 * which shows price, deposit and totals and, when an address is stored, asks the server for
 * shipping rates. The first rate is selected by default, and a dialog lets the user pick another.
 * mOngkir and tOngkir hold the current selection: setOngkir uses them to refresh the totals, and
 * bayar reads them when it builds the request. onRestart repeats the address and value setup after
 * the user returns from the address or payment lists.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterOngkir
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.dataDemo.ListPembayaran
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.ItemClickSupport
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Pembayaran
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi
import kotlinx.android.synthetic.main.activity_checkout_lelang.*
import kotlinx.android.synthetic.main.view_kurir.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckoutLelangActivity : AppCompatActivity() {

    /**
     * Deposit amount, parsed from transaksi.deposit in setValue and subtracted from every total
     * shown.
     */
    private var deposit: Int = 0
    private var hargaProduk: Int = 0
    private var trans = Transaksi()
    /**
     * Auction transaction read from SharePref in onCreate; it stays an empty Transaksi when
     * nothing is stored.
     */
    private var transaksi = Transaksi()
    /**
     * Assigned only after s.shipping has been checked for non-null, in cekShipping or setValue;
     * setAlamat, setupKurir and bayar read it only on those paths.
     */
    private lateinit var shipping: Alamat
    private lateinit var pembayaran: Pembayaran
    private lateinit var s: SharePref
    /**
     * Cost of the selected rate as an Int, 0 until setOngkir runs; until then the totals show
     * price minus deposit.
     */
    var mOngkir = 0
    /**
     * Selected rate sent by bayar; it remains an empty Ongkir when no rates were loaded.
     */
    var tOngkir = Ongkir()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_lelang)
        Helper.blackStatusBar(this)
        var toolbar: Toolbar = findViewById(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Checkout Lelang")
        s = SharePref(this)

        if (s.transaksi != null){
            transaksi = s.transaksi!!
            setValue()
        }

        mainButton()
        cekShipping()
    }

    /**
     * Copies the stored address and payment method onto the screen, falling back to the first
     * ListPembayaran entry when none is stored. It runs again from onRestart, so choices made in
     * the list activities appear on return.
     */
    private fun cekShipping() {
        if (s.shipping != null){
            shipping = s.shipping!!
            setAlamat()
        }
        if (s.pembayaran != null){
            pembayaran = s.pembayaran!!
            tv_jenisPembayara.text = pembayaran.nama
        } else {
            pembayaran = ListPembayaran.getPembayaran[0]
            tv_jenisPembayara.text = pembayaran.nama
        }


        chekbox.setOnCheckedChangeListener { compoundButton, b ->
        Toasti.simple(this, "Dalam Pengembangan")
        }


    }

    /**
     * Needs shipping to be assigned. It hides the pick button and fills the address block, e.g.
     * label "Home" is shown as " (Home)" after the name.
     */
    private fun setAlamat() {
        div_alamat.visibility = View.VISIBLE
        btn_pilihAlamat.visibility = View.GONE
        tv_nama.text = shipping.nama
        tv_label.text = " (" + shipping.label + ")"
        tv_alamat.text = shipping.alamat + ", " +
                shipping.kecamatan + ", " +
                shipping.kota + ", " +
                shipping.telp
    }

    /**
     * Both address buttons open the same address list, so picking an address for the first time
     * and changing it share one path.
     */
    private fun mainButton() {

        btn_pilihAlamat.setOnClickListener{
            StartActiviti.intent(this@CheckoutLelangActivity, ListAlamatActivity::class.java)
        }

        btn_ubah.setOnClickListener{
            StartActiviti.intent(this@CheckoutLelangActivity, ListAlamatActivity::class.java)
        }

        btn_pembayaran.setOnClickListener{
            StartActiviti.intent(this@CheckoutLelangActivity, ListPembayaranActivity::class.java)
        }

        btn_bayar.setOnClickListener{
            bayar()
        }
    }

    /**
     * When s.shipping is non-null, cekShipping has already copied it into shipping during onCreate
     * or onRestart, so the else branch can read shipping.
     */
    fun bayar(){
        SweetAlert.alartLoading(this)
        if (s.shipping == null){
            SweetAlert.alertDismis()
            SweetAlert.snackBar(findViewById<View>(android.R.id.content),
                    "Pastikan anda telah memilih alamat pengiriman")
        } else {
            val req = Req()
            req.id = transaksi.id
            // The payment field is the constant "tf_manual"; the pembayaran chosen in cekShipping
            // is only displayed.
            req.payment = "tf_manual"
            req.ongkir = tOngkir.harga
            req.kurir = tOngkir.kurir
            req.jns_kurir = tOngkir.jenis
            // The address id is turned into a String by concatenating it with an empty string.
            req.penerima = "" + shipping.id

            ApiRequest().lelang(this, req, object : ApiRequest.DefaultListener(){
                // Opens the success screen and finishes this one, then stores the transaction
                // returned by the server in SharePref in place of the stored one.
                override fun onSuccess(body: ResponModel) {
                    SweetAlert.alertDismis()
                    StartActiviti.intent(this@CheckoutLelangActivity, TransakasiBerhasilActivity::class.java)
                    finish()
                    s.transaksi = body.transaksi
                    super.onSuccess(body)
                }

                override fun onFailure(t: String) {
                    SweetAlert.alertDismis()
                    super.onFailure(t)
                }

            })
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException if the deposit or price string is not a whole
     * number. Example: price 150000, deposit 20000 and mOngkir 0 show a total of 130000; after
     * setOngkir picks a 12000 rate, the total becomes 142000.
     */
    private fun setValue() {
        deposit = Integer.valueOf(transaksi.deposit)

        hargaProduk = Integer.valueOf(transaksi.produk.harga)
        trans.totalBayar = (hargaProduk + mOngkir - deposit).toString() + ""

        tv_namaProduk.text = transaksi.produk.nama
        tv_hargaProduk.text = Helper.convertRupiah(hargaProduk)
        tv_beratBarang.text = "1 barang (" + transaksi.produk.berat + "gr)"

        // Picasso shows a placeholder while loading and an error image on failure, and resizes the
        // image to 300x300.
        Picasso.with(this).load("http://shop.example/sys/images/produk/" +
                Helper.splitText(transaksi.produk.image))
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.img_kosong).resize(300, 300)
                .noFade().into(img_produk)

        tv_totalBarang.text = "Total Harga( 1 Barang)"
        tv_totalHarga.text = Helper.convertRupiah(hargaProduk)
        tv_ongkir.text = Helper.convertRupiah(mOngkir)

        tv_deposit.text = "-" + Helper.convertRupiah(deposit)
        tv_totalPembayaran.text = Helper.convertRupiah(hargaProduk + mOngkir - deposit)

        tv_ttlBayar.text = Helper.convertRupiah(hargaProduk + mOngkir - deposit)

        // shipping is assigned here because onCreate calls setValue before cekShipping; setupKurir
        // would otherwise read an uninitialized lateinit.
        if (s.shipping != null){
            shipping = s.shipping!!
            setupKurir()
        } else {
            div_kurir.visibility = View.GONE
            div_noAlamat.visibility = View.VISIBLE
        }

    }

    /**
     * The rate request uses the transaction's id_kecamatan as origin, the address's id_kecamatan
     * as destination and the product weight as a string.
     */
    private fun setupKurir() {
        val instanceRetrofit = ApiConfig.instanceRetrofit
        val ongkirReq = Ongkir()
        ongkirReq.origin = transaksi.id_kecamatan
        ongkirReq.destination = shipping.id_kecamatan
        ongkirReq.weight = "" + transaksi.produk.berat
        instanceRetrofit.getOngkir(ongkirReq)
                .enqueue(object : Callback<ResponModel>{
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                        // The spinner is hidden before the body check, so a null body removes it
                        // but loads no rates.
                        ld.visibility = View.GONE
                        btn_pilihKurir.visibility = View.VISIBLE
                        div_noAlamat.visibility = View.GONE
                        val model = response.body() ?: return
                        if (model.success == 1){
                            var ongkirs = model.ongkirs
                            var ongkir = Ongkir().ongkir

                            // Each service of each courier becomes one option, built from the
                            // first entry of its cost list; two couriers with 3 and 2 services
                            // give 5 options.
                            for (i in ongkirs.indices){
                                for (j in ongkirs[i].costs.indices){
                                    val on = Ongkir()
                                    on.durasi = "" + ongkirs[i].costs[j].cost[0].etd
                                    on.kurir = ongkirs[i].code
                                    on.jenis = ongkirs[i].costs[j].service
                                    on.harga ="" +  ongkirs[i].costs[j].cost[0].value
                                    ongkir.add(on)
                                }
                            }
                            // With no options, btn_pilihKurir gets no click listener and tOngkir
                            // stays unchanged.
                            if (ongkir.isEmpty()) return
                            tOngkir = ongkir[0]
                            setOngkir(ongkir[0])
                            // The listener captures this option list, and each click builds and
                            // inflates a new dialog.
                            btn_pilihKurir.setOnClickListener {
                                val mBuilder = AlertDialog.Builder(this@CheckoutLelangActivity)
                                        .create()
                                val mView = layoutInflater.inflate(R.layout.view_kurir, null)
                                val rv = mView.rv_ongkir
                                rv.layoutManager = LinearLayoutManager(this@CheckoutLelangActivity).apply {
                                    orientation = LinearLayoutManager.VERTICAL
                                }
                                rv.adapter = AdapterOngkir(ongkir, this@CheckoutLelangActivity)
                                // Picking a row updates the display, closes the dialog and stores
                                // the choice for bayar. Because the dialog is not cancelable,
                                // picking a row is the only way shown to close it.
                                ItemClickSupport.addTo(rv).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener{
                                    override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {
                                        setOngkir(ongkir[position])
                                        mBuilder.dismiss()
                                        tOngkir = ongkir[position]
                                    }
                                })
                                mBuilder.setView(mView)
                                mBuilder.setCancelable(false)
                                mBuilder.show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        // Request failures hide the spinner and show the error message
                        ld.visibility = View.GONE
                        Toasti.simple(this@CheckoutLelangActivity, t.message ?: t.toString())
                    }
                })
    }

    /**
     * toInt throws if harga is not numeric. Removing "HARI" turns a durasi of "2-3 HARI" into "2-3
     * " before the working-days text is added.
     */
    internal fun setOngkir(ongkir: Ongkir) {
        mOngkir = ongkir.harga.toInt()
        val durasi = ongkir.durasi
        val on = durasi.replace("HARI", "")
        // The courier code is upper-cased, so "abc" with service "REG" shows "ABC REG".
        tv_jenis.text = "" + ongkir.kurir.toUpperCase() + " " + ongkir.jenis
        tv_harga.text = Helper.convertRupiah(ongkir.harga) + " (" + on + " hari kerja)"
        tv_ongkir.text = Helper.convertRupiah(mOngkir)
        tv_totalPembayaran.text = Helper.convertRupiah(hargaProduk + mOngkir  - deposit)
        tv_ttlBayar.text = Helper.convertRupiah(hargaProduk + mOngkir - deposit)
    }

    /**
     * Makes the toolbar up arrow behave like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * cekShipping runs before setValue, so the address is refreshed before rates are fetched
     * again. The new fetch resets the selection to the first rate, and transaksi is not re-read
     * from SharePref.
     */
    override fun onRestart() {
        cekShipping()
        setValue()
        super.onRestart()
    }

}
