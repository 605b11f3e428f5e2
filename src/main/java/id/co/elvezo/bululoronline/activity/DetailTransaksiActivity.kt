/*
 * Shows one order, starting from the transaction saved in SharePref, then reloads its items and
 * delivery address from the server and offers actions that depend on the order's status. onCreate
 * copies the stored transaction into trans before anything else, because getDetail, setValue, the
 * button handlers and the upload all read it. From here the user can copy the transfer amount,
 * upload a payment proof image, enter a shipping receipt number, finish the order or open
 * complaints. Images are picked through EasyImage, kept in file and compressed before upload. Each
 * server action shows a loading alert, which the response and failure callbacks dismiss.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.BuildConfig
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBank
import id.co.elvezo.bululoronline.adapter.adapterTransaksi.AdapterTransaksiToko
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.CallbackOnClicked
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi
import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_detail_transaksi.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailTransaksiActivity : AppCompatActivity() {

    /**
     * Copy of the stored transaction, read once in onCreate; being lateinit, any use before
     * onCreate throws. setValue and displayBank also read some fields straight from
     * sharePref.transaksi.
     */
    private lateinit var trans: Transaksi
    /**
     * Last image picked in onActivityResult, null until the user picks one; a new pick replaces
     * it, and the upload button refuses to send while it is null.
     */
    private var file: File? = null
    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_transaksi)

        val activity = this
        Helper.blackStatusBar(activity)
        Helper.setToolbar(activity , toolbar , "Detail Transaksi")
        sharePref = SharePref(activity)
        // The !! makes the screen fail to start unless a transaction was saved to SharePref before
        // it was opened.
        trans = sharePref.transaksi!!
        getDetail()
        mainButton()
        setValue()
        displayBank()

    }

    /**
     * Builds a query holding only kode_payment and id, picks the request kind from the intent
     * extras, and fills the item list and address from the reply.
     */
    private fun getDetail() {
        div_loading.visibility = View.VISIBLE
        val transaksi = Transaksi()

        transaksi.kode_payment=trans.kode_payment
        transaksi.id = trans.id

        // Cases: no "extra" sends "detail" with both keys; "menunggu" sends "detail_toko" with
        // both; "user" sends "detail" with only id, or with only kode_payment when "status" is
        // "admin"; "vendor" sends "detail_toko" with only id.
        var extra = "detail"
        if (intent.getStringExtra("extra") != null) {
            if (intent.getStringExtra("extra") == "menunggu") extra = "detail_toko"
            if (intent.getStringExtra("extra") == "user") {
                transaksi.kode_payment = null
                transaksi.id = trans.id

                if (intent.getStringExtra("status") != null)
                    if (intent.getStringExtra("status") == "admin") {
                        transaksi.id = null
                        transaksi.kode_payment = trans.kode_payment
                    }
            }
            if (intent.getStringExtra("extra") == "vendor") {
                extra = "detail_toko"
                transaksi.kode_payment = null
            }
        }

        ApiRequest().transaksi(this, extra, transaksi, object : CallbackOnSuccess {
            override fun getSuccess(data: ResponModel) {
                div_loading.visibility = View.GONE
                val manager = LinearLayoutManager(this@DetailTransaksiActivity)
                manager.orientation = LinearLayoutManager.VERTICAL
                rv.layoutManager = manager
                rv.adapter = AdapterTransaksiToko(data.transaksis, this@DetailTransaksiActivity)

                // Assumes the reply holds at least one transaction; only the first one's
                // destination fills the address, even when the list has more.
                val tujuan = data.transaksis[0].tujuan

                // When tujuan is null the address views are left as they were.
                if (tujuan != null) {
                    tv_nama.text = tujuan.nama
                    tv_label.text = " (" + tujuan.label + ")"
                    tv_alamat.text = tujuan.alamat + ", " + tujuan.kecamatan + ", " +
                            tujuan.kota + ", " + tujuan.telp
                }
            }

            override fun getFailure(e: String) {
                div_loading.visibility = View.GONE
            }
        })
    }


    /**
     * Fills totals and the date from the stored transaction and makes one section visible by
     * status: WAITING_TF shows payment, PESANAN_BARU shows the receipt input, TERIMA shows
     * arrival. For any other status none of them is made visible here.
     */
    private fun setValue() {
        tv_totalBayar.text = Helper.convertRupiah(sharePref.transaksi?.nominal_tf)
        // exp must be non-null or the !! throws; "kk" counts hours 1 to 24, so midnight prints as
        // 24:00, and " WIB" is added as fixed text.
        tv_tgl.text = Helper.convertDateTimeFree(sharePref.transaksi?.exp!!, "dd MMMM yyyy, kk:mm") + " WIB"
        tv_jmlBarang.text = trans.count_item.toString() + " Barang"
        tv_ttlBelenja.text = Helper.convertRupiah(trans.nominal)
        tv_ongkir.text = Helper.convertRupiah(trans.ongkir)
        tv_kodeUnik.text = Helper.convertRupiah(trans.kode_unik)
        tv_ttlBayar.text = Helper.convertRupiah(trans.nominal_tf)
        if (trans.status == "WAITING_TF") div_pembayaran.visibility = View.VISIBLE
        if (trans.status == "PESANAN_BARU") div_pengiriman.visibility = View.VISIBLE
        if (trans.status == "PESANAN_BARU") div_pengiriman.visibility = View.VISIBLE

        if (trans.status == "TERIMA") {
            div_pesananTiba.visibility = View.VISIBLE

            // komplain is compared as text with "0"; any other value, null included, changes the
            // label and replaces the listener set earlier in mainButton, so the button opens the
            // complaint list instead of a new complaint.
            if (trans.komplain != "0") {
                tv_komplain.text = "Lihat Komplain"
                btn_komplain.setOnClickListener {
                    StartActiviti.intent(this, ListKomplainActivity::class.java)
                }
            }
        }
    }

    /**
     * Sets every button listener once; each handler reads file and the stored transaction only
     * when clicked, so it sees the latest pick.
     */
    fun mainButton() {
        btn_pesananSelesai.setOnClickListener { selesai() }
        //Button Copy Nominal Transfer
        btn_copyNominalTrans.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // String concatenation turns a null nominal_tf into the text "null", so that is what
            // gets copied.
            val clip = ClipData.newPlainText("Label", "" + sharePref.transaksi?.nominal_tf)
            clipboard.setPrimaryClip(clip)
            copyed("Nominal Copied")
        }
        //Button Opsi Ambil Gambar
        btn_ambilGambar.setOnClickListener { ambilGambar() }
        //Bungkus Button Upload Gambar
        btn_uploadFoto.setOnClickListener {
            if (file != null) uploadGambar(file!!)
            else SweetAlert.snackBar(findViewById<View>(android.R.id.content), "Pilih Bukti Pembayaran")
        }
        //Button Proses Input Resi
        btn_proses.setOnClickListener {

            var resi = edt_resi.text.toString()

            // Input "1" diganti dengan nomor resi tetap, hanya pada build debug
            if (resi == "1" && BuildConfig.DEBUG) {
                resi = "520050001022618"
            }

            // The check runs after the substitution above; the text is not trimmed, so spaces
            // alone pass.
            if (resi.isEmpty()) {
                SweetAlert.snackBar(findViewById<View>(android.R.id.content), "Nomor Resi tidak boleh kosong")
                return@setOnClickListener
            }

            sendResi(resi)
        }
        //Bungkus Button yg ingin Komplain
        btn_komplain.setOnClickListener {
            StartActiviti.intent(this, KomplainActivity::class.java)
        }
    }

    /**
     * Posts the "kirim" action with only the id and receipt number; success == 1 leaves the
     * screen, anything else, including an empty body, shows the server message.
     */
    private fun sendResi(resi: String) {
        // A fresh SharePref shadows the field here, used only for id and session.
        val sharePref = SharePref(this)
        val api = ApiConfig.getInstanceRetrofit()
        val transaksi = Transaksi()
        transaksi.id = trans.id
        transaksi.resi = resi

        SweetAlert.alartLoading(this@DetailTransaksiActivity)

        api.transaksi(sharePref.id, sharePref.session, "kirim", transaksi).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if (response.body()?.success == 1) onBackPressed()
                else Toasti.errorTransaksi(this@DetailTransaksiActivity, response.body()?.message)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@DetailTransaksiActivity, t.message)
            }
        })
    }


    /**
     * Posts "finish_order" with only the id; success == 1 opens UlasanActivity, otherwise the
     * server message is shown.
     */
    private fun selesai() {
        val sharePref = SharePref(this)
        val api = ApiConfig.getInstanceRetrofit()
        val transaksi = Transaksi()
        transaksi.id = trans.id

        SweetAlert.alartLoading(this@DetailTransaksiActivity)

        api.transaksi(sharePref.id, sharePref.session, "finish_order", transaksi).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if (response.body()?.success == 1) StartActiviti.intent(this@DetailTransaksiActivity, UlasanActivity::class.java, true)
                else Toasti.errorTransaksi(this@DetailTransaksiActivity, response.body()?.message)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@DetailTransaksiActivity, t.message)
            }
        })
    }

    private fun copyed(text: String) {
        SweetAlert.snackBar(findViewById<View>(android.R.id.content), text)
    }

    /**
     * Opens a full-size dialog pinned to the bottom with gallery and camera choices; each choice
     * starts EasyImage with its own code (1 gallery, 2 camera) and closes the dialog, and the
     * picked image arrives in onActivityResult.
     */
    private fun ambilGambar() {
        val inflater = this.layoutInflater
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogView = inflater.inflate(R.layout.view_pilih_gambar, null)
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        val window = alertDialog.window
        // The window is expected to exist once create() has run; the !! throws otherwise.
        window!!.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val btnGalery = dialogView.findViewById<View>(R.id.btn_galery) as LinearLayout
        val btnCamera = dialogView.findViewById<View>(R.id.btn_camera) as LinearLayout

        btnGalery.setOnClickListener {
            EasyImage.openGallery(this@DetailTransaksiActivity, 1)
            alertDialog.dismiss()
        }
        btnCamera.setOnClickListener {
            EasyImage.openCamera(this@DetailTransaksiActivity, 2)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Lists the bank accounts stored with the transaction; the !! needs bank to be non-null.
     */
    private fun displayBank() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_bank.layoutManager = manager
        rv_bank.adapter = AdapterBank(sharePref.transaksi?.bank!!, this)
    }


    /**
     * Hands every result to EasyImage without checking the request code; when it reports a pick,
     * the file is kept for upload and previewed in image_upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePicked(imageFiles: File, source: EasyImage.ImageSource, type: Int) {
                file = imageFiles

                Picasso.with(this@DetailTransaksiActivity)
                        .load(imageFiles)
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.image_error)
                        .noFade()
                        .into(image_upload)
            }
        })
    }


    /**
     * Compresses the image, then sends kode_payment as a text part and the file as the "image"
     * part of "bukti_transfer". On success == 1 it reloads the transaction list into
     * pref.listTransaksi before the success dialog, whose button leaves the screen. The loading
     * alert stays open across both requests.
     */
    private fun uploadGambar(imageFile: File) {
        // Parameters are read-only, so a local copy takes the compressed file; on IOException the
        // original file is uploaded instead.
        var imageFile = imageFile
        try {
            imageFile = Compressor(this).compressToFile(imageFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val urutan = RequestBody.create(MediaType.parse("text/plain"), trans.kode_payment)
        val image01 = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile)
        val fileImageName = MultipartBody.Part.createFormData("image", imageFile.name, image01)

        SweetAlert.alartLoading(this@DetailTransaksiActivity)
        val api = ApiConfig.getInstanceRetrofit()
        val pref = SharePref(this@DetailTransaksiActivity)
        api.transaksi(pref.id, pref.session, "bukti_transfer", urutan, fileImageName)
                .enqueue(object : Callback<ResponModel> {
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                        // Three outcomes: an HTTP error shows response.message(), a body with
                        // success other than 1 shows its message, and success == 1 starts the
                        // reload.
                        if (response.isSuccessful)
                            if (response.body()!!.success == 1) {
                                ApiRequest().transaksi(this@DetailTransaksiActivity, object : CallbackOnSuccess {
                                    override fun getSuccess(data: ResponModel) {
                                        SweetAlert.alertDismis()
                                        pref.listTransaksi = data
                                        SweetAlert.success(this@DetailTransaksiActivity,
                                                "Upload Berhasil", "Upload bukti pembayaran " +
                                                "berhasil, selanjutnya tunggu konfirmasi dari kami",
                                                object : CallbackOnClicked {
                                                    override fun onClicked() {
                                                        onBackPressed()
                                                    }
                                                })
                                    }

                                    // If the reload fails, only the alert is closed: no message is
                                    // shown and the screen stays open, though the upload itself
                                    // was accepted.
                                    override fun getFailure(e: String) {
                                        SweetAlert.alertDismis()
                                    }
                                })
                            } else {
                                SweetAlert.alertDismis()
                                Toasti.error(this@DetailTransaksiActivity, response.body()!!.message.toString() + "")
                            }
                        else {
                            SweetAlert.alertDismis()
                            Toasti.error(this@DetailTransaksiActivity, response.message())
                        }
                    }

                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        SweetAlert.alertDismis()
                        SweetAlert.onFailure(this@DetailTransaksiActivity, t.message.toString())
                    }
                })
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Reloads the details each time the screen comes back to the front, such as after returning
     * from the complaint screens.
     */
    override fun onResume() {
        getDetail()
        super.onResume()
    }
}
