/*
 * Shows and edits the user's shop settings. When SharePref holds a shop, the form is filled from
 * it, the no-shop panel is hidden, and RequestAlamat loads the region spinners; its callbacks
 * write the chosen ids and names into this activity's fields. Saving checks the three text fields,
 * builds a new Toko and sends it only when something changed. On success it stores the new shop in
 * SharePref and leaves the screen. Picking a photo goes through Crop's pick and crop steps, then
 * compression and upload, and the returned avatar name is written back to the stored shop.
 */
package id.co.elvezo.bululoronline.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.soundcloud.android.crop.Crop
import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.OnGetResult
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.RequestAlamat
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko
import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_pengaturan_toko.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PengaturanTokoActivity : AppCompatActivity() {

    private lateinit var s: SharePref
    private var toko = Toko()
    /**
     * Set only by the RequestAlamat callbacks below, so they stay empty until the spinners report
     * a selection, and updateToko sends whatever they hold at that moment.
     */
    private var namaProvinsi = ""; private var namaKota = ""; private var namaKecamatan = ""
    private var idProvinsi = ""; private var idKota = ""; private var idKecamatan = ""
    /**
     * Avatar file name returned by the server after the last successful upload.
     */
    private var avatar = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pengaturan_toko)
        Helper.blackStatusBar(this)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Pengaturan Toko")

        s = SharePref(this)
        cekStatusToko()
        mainButton()
    }

    //Cek Apakah User Sudah Mempunyai Toko
    private fun cekStatusToko() {
        if (s.toko != null) {
            // The stored shop is both the source for the form and the baseline that updateToko
            // compares against to decide whether a request is needed.
            toko = s.toko!!; div_noToko.visibility = View.GONE
            setValue(); getAlamat()
        }
    }

    private fun mainButton() {
        btn_simpan.setOnClickListener { updateToko() }
        btn_takePhoto.setOnClickListener { Crop.pickImage(this) }
        btn_bukaToko.setOnClickListener { startActivity(Intent(this, BukaTokoActivity::class.java)) }
    }

    //Mengisi Value Toko Ke Form Update
    private fun setValue() {
        edt_nameToko.setText(toko.nama_toko)
        edt_deskripsi.setText(toko.deskripsi)
        edt_alamat.setText(toko.alamat_toko)
        Picasso.with(this)
            .load("http://shop.example/sys/images/customers/" + toko.avatar_toko)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil)
            .noFade()
            .into(img_toko)
    }

    //Get Alamat
    private fun getAlamat() {
        val alamat = RequestAlamat()
        alamat.request(this, spn_provinsi, spn_kota, spn_kec, true, object : OnGetResult {

            override fun getProvinsi(id: String?, nama: String?) {
                idProvinsi = id!!; namaProvinsi = nama!!
            }

            override fun getKota(id: String?, nama: String?) {
                idKota = id!!; namaKota = nama!!
            }

            override fun getKecamatan(id: String?, nama: String?) {
                idKecamatan = id!!; namaKecamatan = nama!!
            }

            // The postal code reported by RequestAlamat is ignored here.
            override fun getKodePos(id: String?) {

            }
        })
    }

    //Fungsi Update Toko
    private fun updateToko() {
        // Checks run in order; only the first empty field gets focus and an error, and nothing is
        // sent.
        if (edt_nameToko.text.toString().isEmpty()) {
            edt_nameToko.requestFocus(); edt_nameToko.error = "Nama Toko tidak boleh kosong"; return
        } else if (edt_deskripsi.text.toString().isEmpty()) {
            edt_deskripsi.requestFocus(); edt_deskripsi.error = "Deskripsi Toko tidak boleh kosong"; return
        } else if (edt_alamat.text.toString().isEmpty()) {
            edt_alamat.requestFocus(); edt_alamat.error = "Alamat Pengiriman tidak boleh kosong"; return
        }

        val newToko = Toko()
        newToko.nama = edt_nameToko.text.toString()
        newToko.deskripsi = edt_deskripsi.text.toString()
        newToko.alamat = edt_alamat.text.toString()
        // Coordinates are always sent as the fixed text "0.00000".
        newToko.latitude = "0.00000"
        newToko.longitude = "0.00000"
        newToko.id_provinsi = idProvinsi; newToko.id_kota = idKota; newToko.id_kecamatan = idKecamatan
        newToko.provinsi = namaProvinsi; newToko.kota = namaKota; newToko.kecamatan = namaKecamatan

        // If name, description, address and the three region ids all equal the stored shop, the
        // screen closes with no request; region names and coordinates are not part of this check.
        if (toko.nama == newToko.nama && toko.deskripsi == newToko.deskripsi && toko.alamat_toko == newToko.alamat
            && toko.id_provinsi == idProvinsi && toko.id_kota == idKota && toko.id_kecamatan == idKecamatan
        ) {
            onBackPressed(); return
        }

        val api = ApiConfig.getInstanceRetrofit()
        SweetAlert.alartLoading(this)

        api.profile(s.id, s.session, "update_toko", newToko).enqueue(object : Callback<ResponModel> {

            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if (response.isSuccessful) {
                    // A body with success == 1 counts as saved. The display fields nama_toko and
                    // alamat_toko are filled from the form, and the old avatar is carried over
                    // because this request does not send one.
                    if (response.body() != null && response.body()!!.success == 1) {
                        newToko.alamat_toko = edt_alamat.text.toString()
                        newToko.nama_toko = newToko.nama
                        newToko.avatar_toko = toko.avatar_toko

                        s.toko = newToko; onBackPressed()
                        Toasti.success(this@PengaturanTokoActivity, "Update Berhasil")
                    } else Toasti.error(this@PengaturanTokoActivity, response.body()?.message)
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@PengaturanTokoActivity, t.message)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Image flow: REQUEST_PICK starts beginCrop, whose result returns as REQUEST_CROP and goes
        // to handleCrop.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data?.data)
        } else if (requestCode == Crop.REQUEST_CROP && resultCode != Activity.RESULT_CANCELED) {
            handleCrop(resultCode, data!!)
        } else if (requestCode != Activity.RESULT_CANCELED) {
            Log.d("Respon", "Saat Di Cancel")
        }
    }

    private fun beginCrop(source: Uri?) {
        // Every crop writes to the same file name in cacheDir, so each pick overwrites the
        // previous output.
        val destination = Uri.fromFile(File(cacheDir, "cropped.png"))
        // asSquare forces a square crop before upload.
        Crop.of(source, destination).asSquare().start(this)
    }

    private fun handleCrop(resultCode: Int, result: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            val output = Crop.getOutput(result)
            val path = output!!.path
            uploadGambar(File(path!!))
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadGambar(file: File) {
        var image = file
        // If compression throws IOException, the uncompressed cropped file is uploaded instead.
        try {
            image = Compressor(this).compressToFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image)
        // The server receives the image in the multipart field "image", under the name of the
        // compressed file.
        val partFile = MultipartBody.Part.createFormData("image", image.name, requestFile)

        SweetAlert.alartLoading(this)
        val api = ApiConfig.getInstanceRetrofit()
        val sharePref = SharePref(this)

        api.uploadInfoToko(sharePref.id, sharePref.session, "upload_toko", partFile)
            .enqueue(object : Callback<ResponModel> {
                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@PengaturanTokoActivity, t.message.toString())
                }

                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    SweetAlert.alertDismis()
                    if (response.isSuccessful) {
                        val apiModel = response.body()!!
                        if (apiModel.success == 1) {
                            // The server returns the new avatar name inside the user object of the
                            // response.
                            avatar = apiModel.user.avatar

                            // The preview loads the local cropped file, not the compressed copy or
                            // the server URL.
                            Picasso.with(this@PengaturanTokoActivity)
                                .load(file)
                                .placeholder(R.drawable.image_loading)
                                .error(R.drawable.image_error)
                                .noFade()
                                .into(img_toko)

                            // Saving the name into toko and SharePref lets a later updateToko
                            // carry it over on success, since that step copies toko.avatar_toko.
                            toko.avatar_toko = avatar
                            sharePref.toko = toko
                        } else Toasti.error(this@PengaturanTokoActivity, apiModel.message)
                    }
                }
            })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed(); return true
    }

    override fun onRestart() {
        // The shop check reruns only while the no-shop panel is still visible, so a shop saved to
        // SharePref while another screen was open is loaded when the user comes back, and an
        // already filled form is not reset.
        if (div_noToko.visibility == View.VISIBLE) cekStatusToko()

        Log.d("do this", "ceked")

        super.onRestart()
    }
}
