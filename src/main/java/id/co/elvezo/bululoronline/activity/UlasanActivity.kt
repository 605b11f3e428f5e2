/*
 * Shows the product held in SharePref and lets the user rate and review it, then sends the review
 * through the Retrofit feedback endpoint. onCreate reads the product, fills the views in setValue
 * and wires the send button. If the product already has feedback, the text is shown read-only. A
 * loading dialog stays up until the call succeeds or fails.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi

import kotlinx.android.synthetic.main.activity_ulasan.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UlasanActivity : AppCompatActivity() {
    private lateinit var produk: Produk
    private lateinit var s: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ulasan)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Beri Ulsan")

        s = SharePref(this)
        // The !! throws unless the product was stored in SharePref before this activity started.
        produk = s.produk!!

        setValue()
        mainButton()
        Log.d("Test", "cek ${produk.id} Nama: ${produk.nama}" )
    }

    private fun setValue() {
        tv_nama.text = produk.nama
        // Picasso shows image_loading while the image downloads and img_kosong if the load fails.
        Picasso.with(this)
            .load("http://store.example/sys/images/produk/${Helper.splitText(produk.image)}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(img_produk)

        val feedback = produk.feedback
        // A non-null feedback means the product was already reviewed, so the old text is shown and
        // editing is locked. The button stays active, though.
        if (feedback != null){
            edt_ulasan.setText(feedback)
            edt_ulasan.isEnabled = false
        }

        ratingBar.rating = produk.rating
    }

    private fun mainButton() {
        btn_kirim.setOnClickListener { selesai() }
    }

    private fun selesai() {
        // An empty review sets an inline error on the field and stops here, so no request is sent.
        if (edt_ulasan.text.toString().isEmpty()) {
            edt_ulasan.error = "Ulasan Tidak Boleh Kosong"
            edt_ulasan.requestFocus()
            return
        }
        val pref = SharePref(this)
        val api = ApiConfig.instanceRetrofit

        val transaksi = Transaksi()
        // transaksi_detail carries the product id, which links the review to that purchased item.
        transaksi.transaksi_detail = produk.id
        // The Float rating is sent as text, for example 4.5f becomes "4.5".
        transaksi.rating = ratingBar.rating.toString()
        transaksi.feedback = edt_ulasan.text.toString()
        SweetAlert.alartLoading(this)
        // The request sends the stored user id and session, and the action "add" tells the
        // endpoint to create a feedback entry.
        api.feedback(pref.id, pref.session, "add", transaksi)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    SweetAlert.alertDismis()
                    // Only success == 1 counts as done. A null body or any other value falls to
                    // the error toast, with the message possibly null.
                    if (response.body()?.success == 1) {
                        onBackPressed()
                    } else {
                        Toasti.errorTransaksi(this@UlasanActivity, response.body()?.message)
                    }
                }

                // Network or parsing failures land here. The dialog is dismissed before the error
                // is shown, so it never stays on screen.
                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@UlasanActivity, t.message)
                }

            })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
