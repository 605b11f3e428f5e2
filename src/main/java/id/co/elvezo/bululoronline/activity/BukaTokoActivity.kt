/*
 * Runs a multi-step form for opening a store. The user first enters a name, description and icon,
 * then an ID card number with an ID photo and a selfie, and finally picks a province, city and
 * district and types an address before submitting. Each image is compressed and uploaded as soon
 * as it is chosen, and the server's returned path is kept for the final profile call. Each section
 * is hidden by an animation that also sets the infoToko, uploadKtp and keluarForm flags, and
 * onBackPressed reads them to reopen the previous section or ask before leaving. statusImage
 * records which image was requested, so the shared result and upload callbacks know where a
 * picture belongs.
 */
package id.co.elvezo.bululoronline.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.soundcloud.android.crop.Crop
import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.OnGetAlamat
import id.co.elvezo.bululoronline.helper.GetAlamat
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko
import id.co.elvezo.bululoronline.model.User
import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_buka_toko.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BukaTokoActivity : AppCompatActivity() {

    /**
     * True while the ID-upload section is the one showing, after the store-info section has been
     * hidden and before the upload section is hidden; onBackPressed then reopens the store-info
     * section.
     */
    private var infoToko: Boolean = false
    /**
     * True once the upload section has been hidden, so the address section is showing;
     * onBackPressed uses it to reopen the upload section.
     */
    private var uploadKtp: Boolean = false
    private lateinit var s: SharePref
    private lateinit var user: User
    /**
     * True only while the first section is showing; back then asks for confirmation instead of
     * stepping to an earlier section.
     */
    private var keluarForm: Boolean = true
    /**
     * The six address fields stay empty until a non-placeholder spinner item is picked; bukaToko
     * checks only the three ids for emptiness.
     */
    private var namaProvinsi: String = ""
    private var namaKota: String = ""
    private var namaKecamatan: String = ""
    private var idProvinsi: String = ""
    private var idKota: String = ""
    private var idKecamatan: String = ""
    /**
     * Local image files; fileIcon must be set before setInfoToko lets the user advance, and
     * bukaToko shows it after a successful submit.
     */
    private var fileIcon: File? = null
    private var fileKtp: File? = null
    private var fileSelfi: File? = null
    /**
     * Server-side paths taken from upload responses and sent in the Toko; uploadFoto refuses to
     * advance while ktp or selfi is empty.
     */
    private var icon: String = ""
    private var ktp: String = ""
    private var selfi: String = ""
    private var namaToko: String = ""
    private var deskripsi: String = ""
    /**
     * These codes are both the values of statusImage and the type passed to EasyImage.openCamera
     * for the two camera shots.
     */
    private var takeIcon: Int = 2
    private var takeKtp: Int = 3
    private var takeSelfi: Int = 4
    /**
     * Starts at 1, which matches none of the take codes, so an upload sends an empty tipe until a
     * button has set it.
     */
    private var statusImage = 1
    /**
     * Set only after the server accepts the submitted store.
     */
    private var addBerhasil: Boolean = false

    /**
     * s.user!! throws if no user is stored. getAlamat only starts an asynchronous load, so the
     * spinners fill in after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buka_toko)
        Helper.blackStatusBar(this)
        s = SharePref(this)
        user = s.user!!
        getAlamat()
        setValue()
        mainButton()
        setToolbar()
    }

    /**
     * An empty Alamat asks for the top-level list; the callback passes it to setupProvinsi.
     */
    private fun getAlamat() {
        GetAlamat.request(this, Alamat(), object : OnGetAlamat {
            override fun getAlamat(alamat: ArrayList<Alamat>?) {
                setupProvinsi(alamat)
            }
        })
    }

    /**
     * spnId and spnNama are parallel lists whose index 0 is a placeholder with id "0". For
     * provinces A (id 11) and B (id 12), the names are ["Pilih Provinsi","A","B"] and the ids are
     * ["0","11","12"], so picking position 2 sets idProvinsi to "12". Picking a province requests
     * its cities and rebuilds the city spinner; alamat!! throws if the list is null.
     */
    private fun setupProvinsi(alamat: ArrayList<Alamat>?) {
        val spnId = ArrayList<String>()
        val spnNama = ArrayList<String>()
        spnNama.add("Pilih Provinsi")
        spnId.add("0")
        for (p in alamat!!) {
            spnId.add(p.ID_PROVINCE)
            spnNama.add(p.PVE_NAME)
        }
        val adapter = ArrayAdapter(this, R.layout.spinner_item, spnNama.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_provinsi.adapter = adapter
        spn_provinsi.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                // The placeholder at position 0 is ignored, so the earlier id and name stay as
                // they were.
                if (spn_provinsi.selectedItemPosition != 0) {
                    idProvinsi = spnId[spn_provinsi.selectedItemPosition]
                    namaProvinsi = spn_provinsi.selectedItem.toString()
                    Log.d("Alamat", "Nama: " + namaProvinsi + " ID: " + idProvinsi)

                    val getAlamat = Alamat()
                    // The selected province id, with type "kota", asks GetAlamat for that
                    // province's cities.
                    getAlamat.provinsi = spnId[spn_provinsi.selectedItemPosition]
                    getAlamat.type = "kota"

                    GetAlamat.request(this@BukaTokoActivity, getAlamat, object : OnGetAlamat {
                        override fun getAlamat(alamat: ArrayList<Alamat>?) {
                            setupKota(alamat)
                        }
                    })
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

        })
    }

    /**
     * Builds the city spinner the same way as the province spinner, with each label joined as
     * type, a space and the name. Picking a city requests its districts with type "kecamatan".
     */
    fun setupKota(alamat: ArrayList<Alamat>?) {
        val spnId = ArrayList<String>()
        val spnNama = ArrayList<String>()
        spnNama.add("Pilih Kota")
        spnId.add("0")
        for (k in alamat!!) {
            spnId.add(k.ID_CITY)
            spnNama.add(k.CIT_TYPE + " " + k.CIT_NAME)
        }
        val adapter = ArrayAdapter(this, R.layout.spinner_item, spnNama.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_kota.adapter = adapter
        spn_kota.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                if (spn_kota.selectedItemPosition != 0) {
                    idKota = spnId[spn_kota.selectedItemPosition]
                    namaKota = spn_kota.selectedItem.toString()
                    Log.d("Alamat", "Nama: " + namaKota + " ID: " + idKota)
                    val alamat = Alamat()
                    alamat.kota = spnId[spn_kota.selectedItemPosition]
                    alamat.type = "kecamatan"
                    GetAlamat.request(this@BukaTokoActivity, alamat, object : OnGetAlamat {
                        override fun getAlamat(alamat: ArrayList<Alamat>?) {
                            setupKecamatan(alamat)
                        }
                    })
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }
    }

    /**
     * The last level of the cascade: a selection only records the district id and name and makes
     * no further request.
     */
    fun setupKecamatan(alamat: ArrayList<Alamat>?) {
        val spnId = ArrayList<String>()
        val spnNama = ArrayList<String>()
        spnNama.add("Pilih Kecamatan")
        spnId.add("0")
        for (k in alamat!!) {
            spnId.add(k.subdistrict_id)
            spnNama.add(k.subdistrict_name)
        }
        val adapter = ArrayAdapter(this, R.layout.spinner_item, spnNama.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_kec.adapter = adapter
        spn_kec.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // As with the upper levels, position 0 is the placeholder and is skipped here.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                if (spn_kec.selectedItemPosition != 0) {
                    idKecamatan = spnId[spn_kec.selectedItemPosition]
                    namaKecamatan = spn_kec.selectedItem.toString()
                    Log.d("Alamat", "Nama: " + namaKecamatan + " ID: " + idKecamatan)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }
    }

    /**
     * Each image button passes its own take code, so one shared result path can tell the three
     * images apart.
     */
    private fun mainButton() {
        btn_infoToko.setOnClickListener {
            setInfoToko()
        }

        btn_uploadFoto.setOnClickListener {
            uploadFoto()
        }

        btn_bukaToko.setOnClickListener {
            bukaToko()
        }

        btn_addFoto.setOnClickListener {
            uploadImage(takeIcon)
        }

        btn_fotoKtp.setOnClickListener {
            uploadImage(takeKtp)
        }

        btn_fotoSelfi.setOnClickListener {
            uploadImage(takeSelfi)
        }

        btn_reset.setOnClickListener {
            s.clearProvinci()
        }

        btn_halamanUtama.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * statusImage is set before the picker opens because the upload callback reads it later. The
     * icon comes from the gallery through Crop, so it can be cut square; the ID and selfie come
     * from the camera.
     */
    private fun uploadImage(status: Int) {
        statusImage = status
        if (status == takeIcon) {
            Crop.pickImage(this)
        } else {
            EasyImage.openCamera(this, status)

        }
    }

    /**
     * Checks province, city, district and address in that order and stops at the first one
     * missing. It then sends the store text, the address ids and names, and the three image paths
     * stored by earlier uploads in one profile call. A loading alert covers the request, and both
     * callbacks dismiss it.
     */
    private fun bukaToko() {
        val viewById = findViewById<View>(android.R.id.content)
        if (idProvinsi.isEmpty()) {
            SweetAlert.snackBar(viewById, "Pilih Provinsi")
        } else {
            if (idKota.isEmpty()) {
                SweetAlert.snackBar(viewById, "Pilih Kota")
            } else {
                if (idKecamatan.isEmpty()) {
                    SweetAlert.snackBar(viewById, "Pilih Kecamatan")
                } else {
                    if (edt_alamat.text.toString().isEmpty()) {
                        edt_alamat.requestFocus()
                        edt_alamat.error = "Masukkan Alamat Pengiriman"
                    } else {

                        val service = ApiConfig.getInstanceRetrofit()
                        val toko: Toko = Toko()

                        toko.nama = edt_name.text.toString()
                        toko.deskripsi = edt_deskripsi.text.toString()
                        toko.alamat = edt_alamat.text.toString()
                        toko.latitude = "080000000000"
                        toko.longitude = "contact@mail.example"

                        toko.id_provinsi = idProvinsi
                        toko.id_kota = idKota
                        toko.id_kecamatan = idKecamatan

                        toko.provinsi = namaProvinsi
                        toko.kota = namaKota
                        toko.kecamatan = namaKecamatan

                        toko.avatar = icon
                        toko.ktp = ktp
                        toko.selfie = selfi

                        SweetAlert.alartLoading(this)
                        // An HTTP error response only dismisses the loading alert; a success flag
                        // other than 1 shows the server's message.
                        service.profile(s.id, s.session, toko).enqueue(object : Callback<ResponModel> {
                            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                                SweetAlert.alertDismis()
                                SweetAlert.onFailure(this@BukaTokoActivity, t.message)
                            }

                            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                                SweetAlert.alertDismis()
                                if (response.isSuccessful) {
                                    val responModel = response.body()
                                    when (responModel?.success) {
                                        1 -> {

                                            // fileIcon!! relies on setInfoToko, which does not let
                                            // the user past the first section without an icon.
                                            setupImage(fileIcon!!, img_toko)
                                            tv_namaToko.text = edt_name.text.toString()
                                            addBerhasil = true

                                            // The returned store and user are saved into
                                            // SharePref, so other screens see the new store.
                                            s.toko = response.body()?.toko
                                            s.user = response.body()?.user

                                            div_pengiriman.animate()
                                                    .translationY(div_pengiriman.height.toFloat())
                                                    .alpha(0.0f)
                                                    .setDuration(300)
                                                    .setListener(object : AnimatorListenerAdapter() {
                                                        override fun onAnimationEnd(animation: Animator) {
                                                            super.onAnimationEnd(animation)
                                                            div_pengiriman.visibility = View.GONE
                                                        }
                                                    })
                                        }

                                        else -> {
                                            Toasti.error(this@BukaTokoActivity, response.body()?.message)
                                        }
                                    }
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    /**
     * Only checks that the ID number field is filled and that both the ID and selfie uploads
     * returned a path. It then hides the upload section and moves the flags to the address step.
     */
    private fun uploadFoto() {
        if (edt_noKtp.text.toString().isEmpty()) {
            edt_noKtp.error = "Isi Nomor KTP"
            edt_noKtp.requestFocus()
        } else {
            if (ktp.isEmpty()) {
                Toasti.info(this, "Sertakan foto KTP anda")
            } else {
                if (selfi.isEmpty()) {
                    Toasti.info(this, "Sertakan foto Selfie dgn KTP anda")
                } else {
                    div_uploadData.animate()
                            .translationY(div_uploadData.height.toFloat())
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    div_uploadData.visibility = View.GONE
                                    uploadKtp = true
                                    infoToko = false
                                }
                            })
                }

            }

        }
    }

    /**
     * Reads the name and description into fields, then requires both plus a chosen icon. Only
     * after the hide animation ends does it mark the upload step as current, so a back press
     * during the animation still sees the first step.
     */
    private fun setInfoToko() {
        namaToko = edt_name.text.toString()
        deskripsi = edt_deskripsi.text.toString()

        if (namaToko.isEmpty()) {
            edt_name.requestFocus()
            edt_name.error = "Nama Toko tidak boleh kosong"
        } else {
            if (deskripsi.isEmpty()) {
                edt_deskripsi.requestFocus()
                edt_deskripsi.error = "Deskripsi Toko tidak boleh kosong"
            } else {
                if (fileIcon == null) {
                    Toasti.error(this, "Tambahkan Icon Toko Anda")
                } else {
                    div_namaToko.animate()
                            .translationY(div_namaToko.height.toFloat())
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    div_namaToko.visibility = View.GONE
                                    infoToko = true
                                    keluarForm = false
                                }
                            })
                }
            }
        }
    }

    private fun setValue() {
        tv_namaUser.text = user.nama
    }

    /**
     * Crop's pick result starts the crop, and any crop result that was not cancelled goes to
     * handleCrop, where data!! throws if no intent came back. Every result is also passed to
     * EasyImage, which forwards camera shots to uploadGambar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data?.data)
        } else if ((requestCode == Crop.REQUEST_CROP) && resultCode != Activity.RESULT_CANCELED) {
            handleCrop(resultCode, data!!)
        } else if (requestCode != 0) {
            Log.d("Respon", "Saat Di Cancel")
        }

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePicked(imageFiles: File, source: EasyImage.ImageSource, type: Int) {
                uploadGambar(imageFiles)
            }
        })

    }

    /**
     * Every crop writes to the same cropped.png in the cache directory, so a new crop overwrites
     * the previous one.
     */
    private fun beginCrop(source: Uri?) {
        Crop.of(source, Uri.fromFile(File(cacheDir, "cropped.png"))).asSquare().start(this)
    }

    /**
     * fileIcon is set to the cropped file before the upload is even attempted, so the icon check
     * in setInfoToko passes even if that upload fails.
     */
    private fun handleCrop(resultCode: Int, result: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            val file = File(Crop.getOutput(result).path!!)
            fileIcon = file
            uploadGambar(file)
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compresses the image and sends it as the "image" multipart part. If compression throws an
     * IOException, the uncompressed file is sent instead.
     */
    private fun uploadGambar(file: File) {
        var file = file
        try {
            file = Compressor(this).compressToFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val img = MultipartBody.Part.createFormData("image", file.name, requestBody)
        SweetAlert.alartLoading(this)
        val service = ApiConfig.getInstanceRetrofit()
        val pref = SharePref(this)

        // upload type sent to the server depends on which image is being taken
        var tipe = ""
        // Given statusImage 3, tipe becomes "upload_ktp".
        if (statusImage == takeIcon) {
            tipe = "upload_toko"
        } else if (statusImage == takeKtp) {
            tipe = "upload_ktp"
        } else if (statusImage == takeSelfi) {
            tipe = "upload_selfie"
        }

        // The session from a fresh SharePref identifies the user, like the profile call in
        // bukaToko.
        service.uploadInfoToko(pref.id, pref.session, tipe, img).enqueue(object : Callback<ResponModel> {
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@BukaTokoActivity, t.message.toString())
            }

            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if (response.isSuccessful) {
                    val model = response.body()
                    // model!! throws if a successful response has no body. When the flag is 1, the
                    // path from the returned user is stored, and the compressed file is kept and
                    // previewed on the matching view.
                    if (model!!.success == 1) {
                        when (statusImage) {
                            takeIcon -> {
                                icon = model.user.avatar
                                fileIcon = file
                                setupImage(file, imageIcon)
                            }
                            takeKtp -> {
                                ktp = model.user.ktp
                                fileKtp = file
                                setupImage(file, btn_fotoKtp)
                            }
                            takeSelfi -> {
                                selfi = model.user.selfie
                                fileSelfi = file
                                setupImage(file, btn_fotoSelfi)
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Shows a local file in the view, with loading and error drawables while Picasso decodes it.
     */
    fun setupImage(file: File, view: ImageView) {
        Picasso.with(this).load(file)
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_error) // optional
                .noFade()
                .into(view)
    }

    /**
     * The three supportActionBar!! calls rely on the layout providing a toolbar with id toolbar.
     */
    private fun setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setTitle("Buka Toko")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * Sends the toolbar's up arrow through the same step-back logic as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()

        return true
    }

    override fun onBackPressed() {
        if (addBerhasil) {
            super.onBackPressed()
        }
        // On the first step, a cancelable dialog asks for confirmation; "Ya" finishes the activity
        // and "Tidak" only closes the dialog.
        if (keluarForm) {
            val alert = AlertDialog.Builder(this)
            alert.setCancelable(true)
            alert.setMessage("Apakah anda yakin ingin keluar ?")
            alert.setPositiveButton("Ya") { dialog, which -> finish() }
            alert.setNegativeButton("Tidak") { dialog, which -> }
            alert.create().show()
        } else {
            // On the upload step, the store-info section slides back in, and the flags return to
            // the first-step state when the animation ends.
            if (infoToko) {
                div_namaToko.visibility = View.VISIBLE
                div_namaToko.animate()
                        .translationY(0f)
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                div_namaToko.visibility = View.VISIBLE
                                infoToko = false
                                keluarForm = true
                            }
                        })
            } else if (uploadKtp) {
                infoToko = true
                div_uploadData.visibility = View.VISIBLE
                div_uploadData.animate()
                        .translationY(0f)
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                div_uploadData.visibility = View.VISIBLE
                                uploadKtp = false
                                infoToko = true
                            }
                        })
            }
        }
    }
}
