/*
 * Runs the screen for filing a complaint about a stored transaction. The user picks a category
 * from a spinner and a solution from a radio group, types a title and a description, and attaches
 * images. Each picked image is compressed and uploaded at once. The name the server returns is
 * appended to the shared files list, which the horizontal RecyclerView adapter shows next to empty
 * placeholder entries. On submit, komplain joins the uploaded names with "|", checks the text
 * fields and posts a Transaksi to the "add" action, so only images whose upload has already
 * succeeded are included.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterGambarKomplain
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi
import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_komplain.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KomplainActivity : AppCompatActivity() {

    private lateinit var mAdapter: AdapterGambarKomplain
    private lateinit var sharePref: SharePref
    /**
     * Filled only by the spinner listener, so it holds the text of the last category the spinner
     * reported as selected.
     */
    private var label = ""
    /**
     * Overwritten only when a known radio button is checked, so with none checked it keeps the
     * value from an earlier submit, or its initial empty value.
     */
    private var solusi = ""
    /**
     * Holds the file the picker returned, which uploadGambar then replaces with its compressed
     * copy.
     */
    private var fileImage: File? = null
    /**
     * Server-side names of uploaded images, mixed with empty placeholder entries; this same list
     * object is handed to every AdapterGambarKomplain built here.
     */
    private val files : ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_komplain)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Komplain Barang")

        sharePref = SharePref(this)

        // Seeds the list with its first placeholder before any picker result can arrive.
        displayGambar()

        mainButton()
        setupLabelKomplain()
    }

    private fun mainButton(){
        btn_komplain.setOnClickListener {
            komplain()
        }
    }

    private fun setupLabelKomplain(){
        val kategori = arrayOf(
            "Barang rusak/cacat/pecah",
            "Barang belum saya terima",
            "Jumlah barang kurang",
            "Komponen barang tidak lengkap",
            "Barang tidak sesuai pesanan"
        )

        val adapterSpinner = ArrayAdapter(this, R.layout.spinner_item, kategori)
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_label.adapter = adapterSpinner

        spn_label.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                label = spn_label.selectedItem.toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    private fun komplain(){

        // With no button checked, checkedRadioButtonId matches none of the ids, so the else branch
        // runs and solusi is left unchanged.
        when(rg_solusi.checkedRadioButtonId){
            R.id.rd_penambahan -> {
                solusi = rd_penambahan.text.toString()
            }
            R.id.rd_pengembalianBarang -> {
                solusi = rd_pengembalianBarang.text.toString()
            }
            R.id.rd_pengembalianUang -> {
                solusi = rd_pengembalianUang.text.toString()
            }
            else -> {

            }
        }

        // Join the uploaded image names with "|", skipping the empty placeholder slots
        var imgs = ""
        // Each slot holding an uploaded name adds one to count; a name is written without a
        // trailing "|" only when it is the last uploaded name, and empty placeholder slots never
        // count. For example, with files = ["", "a", "", "b", ""], "a" gets a trailing "|" and
        // "b" is bare.
        var count = 0
        for (img in files){
            if (img.isNotEmpty()){
                count++
                imgs += if (count >= files.count { it.isNotEmpty() }){
                    img
                }else{
                    "$img|"
                }
            }
        }

        // The checks run after imgs is built, and any empty field returns before a request is
        // sent; the title is checked first, so it gets the focus when both fields are empty.
        if (edt_judul.text.toString().isEmpty()){
            edt_judul.error = "Kolom judul tidak boleh kosong"
            edt_judul.requestFocus()
            return
        }
        if (edt_deskripsi.text.toString().isEmpty()){
            edt_deskripsi.error = "Tuliskan Deskripsi Keluhan"
            edt_deskripsi.requestFocus()
            return
        }
        val transaksi = Transaksi()
        // Requires a transaction saved in SharePref, because the !! throws when none is stored;
        // only its id is copied into the new Transaksi.
        transaksi.id = sharePref.transaksi!!.id
        // judul and detail carry the typed title and description; komplain and solusi carry the
        // spinner's category text and the chosen solution.
        transaksi.judul = edt_judul.text.toString()
        transaksi.detail = edt_deskripsi.text.toString()
        transaksi.komplain = label
        transaksi.solusi = solusi
        transaksi.image = imgs

        // The loading dialog opened here is dismissed in both callbacks before anything else is
        // shown.
        SweetAlert.alartLoading(this)
        val pref = SharePref(this)
        // Sends the stored user id and session with the "add" action and the filled Transaksi.
        ApiConfig.instanceRetrofit.komplain(pref.id,
            pref.session,
            "add",
        transaksi).enqueue(object : Callback<ResponModel>{
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                // When the HTTP response is not successful, the dialog is closed and nothing else
                // is shown.
                if (response.isSuccessful){
                    val model = response.body()!!

                    // A success value of 1 means the complaint was accepted, and confirming the
                    // dialog leaves the screen through onBackPressed.
                    if (model.success == 1){
                        SweetAlert.success(this@KomplainActivity, "Komplain Berhasil", "Komplain berhasil diajukan, selanjutanya akan diteruskan ke penjual", object :
                            SweetAlert.DefaultCallback(){
                            override fun onPositiveCliked() {
                                onBackPressed()
                            }
                        })
                    }else{
                        // For any other success value, the server's message is shown as an error
                        // toast.
                        Toasti.error(this@KomplainActivity, model.message)
                    }
                }
            }
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                // Network or conversion failures show the throwable's message in a failure dialog.
                SweetAlert.onFailure(this@KomplainActivity, t.message.toString())
            }
        })
    }

    private fun displayGambar(){
        // Starts the list with one empty entry so the adapter has a placeholder slot to show.
        files.add("")
        mAdapter = AdapterGambarKomplain(files, this)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage reads the picker result: a picked file goes straight to uploadGambar, and a
        // cancel adds a placeholder.
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            this,
            object : DefaultCallback() {
                override fun onImagePicked(
                    imageFiles: File,
                    source: EasyImage.ImageSource,
                    type: Int
                ) {
                    fileImage = imageFiles
                    uploadGambar()
                }

                override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                    super.onCanceled(source, type)

                    // Each cancel appends another empty entry and rebuilds the adapter, so ["",
                    // "a", ""] becomes ["", "a", "", ""]; the join in komplain skips these
                    // entries.
                    files.add("")
                    mAdapter = AdapterGambarKomplain(files, this@KomplainActivity)
                    rv.adapter = mAdapter
                }
            })
    }

    private fun uploadGambar() {

        try {
            // If compression throws an IOException, fileImage keeps the uncompressed file and the
            // upload still goes ahead with it.
            fileImage = Compressor(this).compressToFile(fileImage)
        } catch (e: IOException){
            e.printStackTrace()
        }

        // Relies on onImagePicked having set fileImage just before this call.
        val file = fileImage!!
        // Sends the whole file as the body of a form part named "image".
        val fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val photo = MultipartBody.Part.createFormData("image", fileImage?.name, fileRequestBody)

        SweetAlert.alartLoading(this)
        val pref = SharePref(this)
        ApiConfig.instanceRetrofit.uploadKomplain(
            pref.id,
            pref.session,
            "upload_image",
            photo
        ).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if (response.isSuccessful){
                    val model = response.body()!!
                    if (model.success == 1){
                        // On success, the returned name and then a fresh placeholder are appended,
                        // so ["", "a", ""] becomes ["", "a", "", "b", ""]. The adapter is then
                        // rebuilt over the same list.
                        files.add(model.data.image)
                        files.add("")
                        mAdapter = AdapterGambarKomplain(files, this@KomplainActivity)
                        rv.adapter = mAdapter
                    }else{
                        // A rejected upload adds nothing to files, so the image is not sent with
                        // the complaint.
                        Toasti.error(this@KomplainActivity, model.message)
                    }
                }
            }
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@KomplainActivity, t.message.toString())
            }
        })
    }


    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow closes the screen in the same way as the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
