/*
 * Shows one auction's details and lets the user register for it. onCreate first fills the header
 * views from the auction stored in SharePref. It then asks the server for the auction's detail,
 * and berhasil swaps in the server copy and picks which footer to show. Tapping the join button
 * opens a confirmation dialog. That dialog only submits "pengajuan_bid" once its checkbox has been
 * ticked and the balance covers the deposit.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import io.supercharge.shimmerlayout.ShimmerLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class DetailLelangActivity : AppCompatActivity() {
    /**
     * Starts as the auction saved in SharePref and is replaced by the server copy in berhasil, so
     * click handlers read whichever copy is current when they run.
     */
    private lateinit var lelang: Lelang
    private lateinit var s: SharePref
    private var loaded = false
    private var mItem: ArrayList<Lelang>? = null
    private var harga = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_lelang)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, findViewById(R.id.toolbar), "Detail Lelang")
        s = SharePref(this)
        // The `!!` throws if no auction was stored, so a screen that opens this activity must save
        // one to SharePref first.
        lelang = s.lelang!!
        // setValue runs before getDetail and is not called again, so name, starting price, date
        // and image always come from the stored copy.
        setValue()
        mainButton()
        getDetail()
    }

    private fun mainButton() {
        findViewById<RelativeLayout>(R.id.btn_ikuti).setOnClickListener {
            konfirmasi()
        }
        findViewById<RelativeLayout>(R.id.btn_telahDiikuti).setOnClickListener {
            SweetAlert.warning(this@DetailLelangActivity, "Anda sudah terdaftar",
                "Anda sudah terdaftar mengikuti lelang ini, Lelang akan di mulai pada \n" + Helper.convertDateWithDay(lelang.mulai, "yyyy-MM-dd kk:mm:ss") + " "
            )
        }
    }

    private fun konfirmasi() {
        val alertDialog = AlertDialog.Builder(this).create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_konfirmasi_lelang, null)
        val ikuti = dialogView.findViewById<RelativeLayout>(R.id.btn_ikuti)
        val close = dialogView.findViewById<RelativeLayout>(R.id.btn_close)
        val saldo1 = dialogView.findViewById<TextView>(R.id.tv_saldo1)
        val hargaSaldo = dialogView.findViewById<TextView>(R.id.tv_bidAwal)
        val presentase = dialogView.findViewById<TextView>(R.id.tv_presentase)
        val deposit = dialogView.findViewById<TextView>(R.id.tv_deposit)
        val tv_pesan = dialogView.findViewById<TextView>(R.id.tv_pesan)
        val tv_button = dialogView.findViewById<TextView>(R.id.tv_button)
        val checkbox = dialogView.findViewById<AppCompatCheckBox>(R.id.checkbox)
        val btn_baca = dialogView.findViewById<TextView>(R.id.btn_baca)
        // Integer.valueOf throws NumberFormatException if the stored balance string is not a whole
        // number.
        val saldo = Integer.valueOf(s.getsaldo())
        Log.d("saldo", saldo.toString() + "")
        saldo1.text = Helper.convertRupiah(saldo)
        hargaSaldo.text = Helper.convertRupiah(lelang.harga)
        presentase.text = lelang.deposit.toString() + "%"
        deposit.text = Helper.convertRupiah(lelang.totalDeposit)
        tv_pesan.text = "Saldo dana akan dikurangi " + lelang.deposit + "% dari Nilai bid awal sebagai deposit awal, pastikan saldo anda mencukupi"
        // Tracks ticks by counting clicks rather than reading checkbox.isChecked; it starts false,
        // so the join button does nothing until the box is ticked.
        var baca = false
        checkbox.setOnClickListener {
            baca = !baca
            if (baca) {
                ikuti.setBackgroundResource(R.drawable.background_round_primary)
                tv_button.setTextColor(ContextCompat.getColor(this@DetailLelangActivity, R.color.white))
            } else {
                ikuti.setBackgroundResource(R.drawable.bg_disable)
                tv_button.setTextColor(ContextCompat.getColor(this@DetailLelangActivity, R.color.grey_2))
            }
        }
        ikuti.setOnClickListener {
            if (baca) {
                // The dialog closes before the balance check, so after an insufficient-balance
                // error the user must reopen it.
                alertDialog.dismiss()
                // Equal amounts pass; for example a balance of 50000 against a totalDeposit of
                // 60000 shows the error and sends no request.
                if (saldo >= Integer.valueOf(lelang.totalDeposit)) {
                    ikutiLelang()
                } else {
                    SweetAlert.error(this@DetailLelangActivity, "Saldo tidak Cukup",
                        "Maaf saldo Anda tidak mencukupi, total saldo anda saat ini \n"
                        + Helper.convertRupiah(saldo))
                }
            }
        }
        close.setOnClickListener { alertDialog.dismiss() }
        btn_baca.setOnClickListener { Toasti.pengembangan(this) }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    fun ikutiLelang() {
        val request = Req()
        request.id = lelang.id

        SweetAlert.alartLoading(this)
        // On success the footer replaces the join area only when the user taps confirm in the
        // success dialog.
        ApiRequest().lelang(this, "pengajuan_bid", request, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                SweetAlert.alertDismis()
                val pDialog = SweetAlertDialog(this@DetailLelangActivity, SweetAlertDialog.SUCCESS_TYPE)
                pDialog.setTitleText("Berhasil")
                pDialog.setContentText("Berhasil mengikuti lelang, semoga anda memenangkan lelang")
                pDialog.setConfirmClickListener {
                    findViewById<LinearLayout>(R.id.div_footer).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.div_ikuti).visibility = View.GONE
                    pDialog.dismiss()
                    Log.d("Test", "do this")
                }

                pDialog.show()

                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                // The loading dialog is closed on both outcomes before the base listener handles
                // the result.
                SweetAlert.alertDismis()
                super.onFailure(t)
            }
        })
    }

    private fun getDetail() {
        // Guests send a Lelang as the request body, logged-in users a Req
        if (!s.getStatusLogin()) {
            // Both branches send the same id and pass the result to berhasil; only the request
            // object's type differs.
            val req = Lelang()
            req.id = lelang.id
            ApiRequest().lelang(this@DetailLelangActivity, "detail", req, object : ApiRequest.DefaultListener() {
                override fun onSuccess(body: ResponModel) {
                    berhasil(body)
                    super.onSuccess(body)
                }
            })
        } else {
            val req = Req()
            req.id = lelang.id
            ApiRequest().lelang(this@DetailLelangActivity, "detail", req, object : ApiRequest.DefaultListener() {
                override fun onSuccess(body: ResponModel) {
                    berhasil(body)
                    super.onSuccess(body)
                }
            })
        }
    }

    /**
     * Hides the loading shimmer, keeps the server's auction for later clicks, and shows either the
     * footer or the join area.
     */
    fun berhasil(body: ResponModel) {
        findViewById<ShimmerLayout>(R.id.shimmer).stopShimmerAnimation()
        findViewById<ShimmerLayout>(R.id.shimmer).visibility = View.GONE

        lelang = body.detail_lelang
        val konfirmasi = body.detail_lelang.pengajuanBid
        // A pengajuanBid of "1" means the user is already registered, so the footer is shown; any
        // other value, including empty, shows the join area.
        if (konfirmasi == "1") {
            findViewById<LinearLayout>(R.id.div_footer).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.div_ikuti).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.div_ikuti).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.div_footer).visibility = View.GONE
        }
        loaded = true
    }

    fun setValue() {

        val last_bid = lelang.last_bid

        if (last_bid == "0") {

            lelang.harga

        }


        findViewById<TextView>(R.id.tv_nama).text = lelang.nama
        findViewById<TextView>(R.id.tv_hargaAwal).text = Helper.convertRupiah(lelang.harga)
        findViewById<TextView>(R.id.tv_tgl).text = Helper.convertDateWithDay(lelang.mulai, "yyyy-MM-dd kk:mm:ss")
        // The image file name is taken from Helper.splitText(lelang.image); image_loading shows
        // while loading and img_kosong if loading fails.
        Picasso.with(this@DetailLelangActivity)
            .load("http://shop.example/sys/images/produk/" + Helper.splitText(lelang.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(findViewById<ImageView>(R.id.img_produk))
    }

    /**
     * Formats the current time as time-of-day only and parses it back, so the returned Date keeps
     * the clock time on the formatter's default base day (1 January 1970, local time zone).
     */
    private fun getWaktu(): Date {
        val sdf = SimpleDateFormat("kk:mm:ss")
        val currentDate = sdf.format(System.currentTimeMillis())
        val fecha = SimpleDateFormat("kk:mm:ss").parse(currentDate)
        return fecha!!
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
