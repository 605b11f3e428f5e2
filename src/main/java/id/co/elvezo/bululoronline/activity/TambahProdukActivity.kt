/*
 * Collects a new product's details on one form, uploads cropped product photos one at a time, and
 * then submits the whole product to the server. On start it loads categories into a list inside a
 * bottom sheet, and picking one records its id. It also seeds the photo strip with an empty entry.
 * Photos flow from the pick result to a square crop, are compressed, and are uploaded; each
 * returned image name is added to files, which the final submit joins into one string. The submit
 * step checks the fields in order and sends them with the stored id and session, opening a success
 * screen when the reply's success is 1.
 */
package id.co.elvezo.bululoronline.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soundcloud.android.crop.Crop

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterGambar
import id.co.elvezo.bululoronline.adapter.AdapterPilihSubKategori
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.ItemClickSupport
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale
import java.util.Random

import kotlinx.android.synthetic.main.activity_tambah_produk.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TambahProdukActivity : AppCompatActivity() {
    private lateinit var s: SharePref
    private lateinit var mAdapter: AdapterGambar
    /**
     * Image names returned by uploads, with empty strings mixed in. displayGambar adds the first
     * empty entry, and each successful upload adds the name and then a new empty entry, so the
     * list ends with an empty string.
     */
    private val files = ArrayList<String>()
    /**
     * Price as plain digits without "Rp" or separators, kept by the price watcher. Its starting
     * value "0" fails the zero-price check until a price is typed.
     */
    private var harga = "0"
    /**
     * Id of the chosen category, not its display name. It is set only when a row in the category
     * sheet is clicked.
     */
    private var kategori = "0"
    private var fileImage: File? = null
    private var subKategori: Kategori? = null
    /**
     * Assigned in onCreate before any listener that calls expandCloseSheet is attached, so the
     * lateinit is set before first use.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambah_produk)
        Helper.blackStatusBar(this)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Tambah Produk")

        // The remote category request is started only after this assignment, because its success
        // callback writes through s.
        s = SharePref(this)
        sheetBehavior = BottomSheetBehavior.from(findViewById<RelativeLayout>(R.id.bottom_sheet_hobi))

        getkategori()
        mainButton()
        displayGambar()
    }

    /**
     * Toggles the category sheet. Any state other than expanded (collapsed, hidden, dragging)
     * opens it, and expanded collapses it. The back button, the category button and a category
     * click all share this method.
     */
    private fun expandCloseSheet(){
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            Log.d("Respon Sheat", "Close Sheet")
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            Log.d("Respon Sheat", "Expand Sheet")
        }
    }

    private fun getkategori() {
        getData()
    }

    private fun getData() {
        val request = ApiRequest()
        request.kategori(this, object : ApiRequest.DefaultListener(){
            // Shows the list first and then stores the whole response before handing it to the
            // default listener.
            override fun onSuccess(body: ResponModel) {
                displayKategory(body.kategori)
                s.setListKategori(body)
                super.onSuccess(body)
            }
        })
    }

    fun displayKategory(mList: ArrayList<Kategori>) {
        // Hides the loading view once the list is ready.
        ld_komentar.visibility = View.GONE

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_kategori.layoutManager = layoutManager
        rv_kategori.adapter = AdapterPilihSubKategori(mList, this)

        ItemClickSupport.addTo(rv_kategori).setOnItemClickListener(object :
            ItemClickSupport.OnItemClickListener {

            // The sheet is open while the row is tapped, so the toggle collapses it. The id goes
            // into the kategori field for the request, and the name goes into edt_kategori, which
            // is only checked for emptiness.
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                expandCloseSheet()
                kategori = mList[position].id
                findViewById<TextView>(R.id.edt_kategori).text = mList[position].nama
                Log.d("test", "do this")
            }
        })
    }

    private fun inputData() {
        val satu = Random().nextInt(730) + 101
        val dua = Random().nextInt(200) + 101
        edt_sku.setText("kja${satu}sdh$dua")
        edt_nama.setText("Hp Laptop Core i3")
        edt_berat.setText("1500")
        edt_deskripsi.setText("Test Deskripsi")
    }

    private fun mainButton() {
        findViewById<RelativeLayout>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                expandCloseSheet()
            }
        })

        findViewById<RelativeLayout>(R.id.btn_tambahProduk).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                tambahProduk()
            }
        })

        findViewById<RelativeLayout>(R.id.btn_getKategori).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                expandCloseSheet()
            }
        })

        edt_harga.addTextChangedListener(object : TextWatcher {
            // Last text this watcher wrote itself. When incoming text equals it, the change came
            // from the watcher's own setText and is ignored.
            private var current = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != current) {
                    // Detached before setText and attached again in both branches below. Otherwise
                    // the setText calls would fire this method again and recurse.
                    findViewById<EditText>(R.id.edt_harga).removeTextChangedListener(this)

                    val replaceable = String.format("[Rp,.]")

                    // Strips "R", "p", commas and dots so only the typed digits remain. For
                    // example, "1.250" plus a typed "0" becomes "12500".
                    val cleanString = s.toString().replace(replaceable.toRegex(), "")

                    val locale = Locale("in", "ID")

                    val newVal = if (cleanString.length != 0) {
                        cleanString
                    } else{
                        "0"
                    }
                    val parsed = newVal.toDouble()

                    // Formats in Indonesian currency style with no decimals, so 12500 gets "."
                    // grouping, as in "12.500" after the "Rp" prefix is removed.
                    val formatRupiah = NumberFormat.getCurrencyInstance(locale).apply { maximumFractionDigits = 0 }.format(parsed)
                    val formatted = formatRupiah.replace("Rp", "")

                    // Limits the number's size. When the full formatted string reaches 18
                    // characters, the keystroke is discarded and the previous text and cursor
                    // position are restored, leaving harga unchanged.
                    if (formatRupiah.length < 18) {
                        current = formatted
                        harga = newVal
                        findViewById<EditText>(R.id.edt_harga).setText(formatted)
                        findViewById<EditText>(R.id.edt_harga).setSelection(formatted.length)
                        findViewById<EditText>(R.id.edt_harga).addTextChangedListener(this)
                    }else{
                        findViewById<EditText>(R.id.edt_harga).setText(current)
                        findViewById<EditText>(R.id.edt_harga).setSelection(current.length)
                        findViewById<EditText>(R.id.edt_harga).addTextChangedListener(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

    }

    private fun tambahProduk() {
        val nama = edt_nama.text.toString()
        // This local shadows the kategori field. It holds the shown name and is used only for the
        // empty check, while the request sends this.kategori.
        val kategori = edt_kategori.text.toString()
        val berat = edt_berat.text.toString()
        val stok = edt_stok.text.toString()
        val deskripsi = edt_deskripsi.text.toString()
        val sku = edt_sku.text.toString()

        // Fields are checked in a fixed order, and only the first failing one is focused and
        // marked with an error before returning. Height, width and length are optional and are
        // never checked.
        if (nama.isEmpty()){
            edt_nama.requestFocus()
            edt_nama.error = "Nama Produk tidak boleh kosong"
            return
        } else if (kategori.isEmpty()){
            edt_kategori.requestFocus()
            edt_kategori.error = "Kategori Produk tidak boleh kosong"
            return
        } else if (berat.isEmpty()){
            edt_berat.requestFocus()
            edt_berat.error = "Berat Produk tidak boleh kosong"
            return
        } else if (stok.isEmpty()){
            edt_stok.requestFocus()
            edt_stok.error = "Stok Produk tidak boleh kosong"
            return
        } else if (harga.toInt() == 0){
            edt_harga.requestFocus()
            edt_harga.error = "Harga Produk tidak boleh Rp.0"
            return
        } else if (deskripsi.isEmpty()){
            edt_deskripsi.requestFocus()
            edt_deskripsi.error = "Deskripsi Produk tidak boleh kosong"
            return
        } else if (sku.isEmpty()){
            edt_sku.requestFocus()
            edt_sku.error = "SKU Produk tidak oleh kosong"
            return
        } else{
            // Builds a "|"-separated string from the uploaded image names, skipping the empty
            // entries. no counts only non-empty names. The separator is left off once no reaches
            // the number of non-empty names.
            var mImage = ""
            var no = 0
            // For files = ["", "a.jpg", "", "b.jpg", ""], two names are non-empty, so mImage
            // becomes "a.jpg|b.jpg". With no uploads it stays empty and is sent that way.
            for(image in files){
                if (image.isNotEmpty()){
                    no += 1
                    if (no == files.count { it.isNotEmpty() }){
                        mImage += image
                    }else{
                        mImage += "$image|"
                    }
                }
            }

            // A checked rd_kondisi means "BARU", and anything else means "BEKAS".
            val kondisi = if (findViewById<RadioButton>(R.id.rd_kondisi).isChecked){
                "BARU"
            }else{
                "BEKAS"
            }

            findViewById<RadioButton>(R.id.rd_kondisi).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    findViewById<RadioButton>(R.id.rd_kondisi).isChecked =
                        !findViewById<RadioButton>(R.id.rd_kondisi).isChecked
                }
            })

            val mProduk = Produk()
            mProduk.kategori = this.kategori
            mProduk.nama = nama
            mProduk.image =mImage
            mProduk.harga = harga
            mProduk.sku = sku
            mProduk.deskripsi = deskripsi
            mProduk.stok = stok
            mProduk.berat = berat

            // The optional dimensions are set only when typed. Otherwise Produk keeps its own
            // default for them.
            if (edt_tinggi.text.toString().isNotEmpty()){
                mProduk.tinggi = edt_tinggi.text.toString()
            }
            if (edt_lebar.text.toString().isNotEmpty()){
                mProduk.lebar = edt_lebar.text.toString()
            }
            if (edt_Panjang.text.toString().isNotEmpty()){
                mProduk.panjang = edt_Panjang.text.toString()
            }

            mProduk.kondisi = kondisi

            // The loading dialog is dismissed in both callbacks, so it closes whether the call
            // succeeds or fails.
            SweetAlert.alartLoading(this)

            ApiConfig.getInstanceRetrofit().produk(s.id, s.session, mProduk).enqueue(object :
                Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    SweetAlert.alertDismis()
                    // Only success == 1 counts as done. A reply with any other value, or with no
                    // body, goes to the error toast.
                    if(response.body()?.success == 1){
                        StartActiviti.intent(
                            this@TambahProdukActivity,
                            BerhasilTambahProdukActivity::class.java, true
                        )

                        s.setBoolean(s.addProduk, true == true)
                        s.produk = response.body()?.produk
                        s.clearSubKategori()

                    }else{
                        Toasti.error(this@TambahProdukActivity, response.body()?.message.toString(), true )
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@TambahProdukActivity, t.message)
                }

            })

        }
    }

    private fun displayGambar() {
        // Seeds the list with one empty entry before the adapter is built. Later uploads keep an
        // empty entry at the end.
        files.add("")
        mAdapter = AdapterGambar(files, this)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful pick goes to cropping. A finished crop (OK or error, but not cancelled) is
        // handled next, which is why data is asserted non-null there. Any other nonzero request
        // code, including a cancelled pick or crop, appends another empty entry and rebuilds the
        // adapter.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK){
            beginCrop(data?.data)
        }else if (requestCode == Crop.REQUEST_CROP && resultCode != Activity.RESULT_CANCELED){
            handleCrop(resultCode, data!!)
        }else if (requestCode != 0){
            files.add("")
            mAdapter = AdapterGambar(files, this)
            rv.adapter = mAdapter
        }
    }

    private fun beginCrop(source: Uri?) {
        // Every crop writes to the same cache file, so each new crop overwrites the last one. It
        // is compressed and uploaded before the next pick can reuse the file.
        val mDestination = Uri.fromFile(File(cacheDir, "cropped.png"))

        Crop.of(source, mDestination).asSquare().start(this)
    }

    private fun handleCrop(resultCode: Int, result: Intent) {
        // An error result shows the cropper's message. Any other non-OK code does nothing.
        if (resultCode == Activity.RESULT_OK){
            val cropUri = Crop.getOutput(result)
            fileImage = File(cropUri.path!!)
            uploadGambar()
        }else if (resultCode == Crop.RESULT_ERROR){
            Toast.makeText(this, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadGambar() {
        try {
            // If compression throws, fileImage stays the uncompressed crop and is uploaded anyway.
            fileImage = Compressor(this).compressToFile(fileImage)
        }catch (e: IOException){
            e.printStackTrace()
        }

        // The file is sent as the "image" form part under the fixed action "upload_image", with id
        // and session read from a fresh SharePref.
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileImage!!)
        val gambar: MultipartBody.Part = MultipartBody.Part.createFormData("image", fileImage?.name, requestFile)

        SweetAlert.alartLoading(this)
        val pref = SharePref(this)
        ApiConfig.getInstanceRetrofit().uploadProduk(pref.id, pref.session, "upload_image", gambar).enqueue(object :
            Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                // A non-2xx HTTP status only closes the loading dialog, and files is left
                // unchanged.
                if (response.isSuccessful){
                    val mData = response.body()!!
                    if (mData.success == 1){
                        // Appends the returned name plus a new empty entry, then replaces the
                        // adapter with a new one over the same list.
                        files.add(mData.data.image)
                        files.add("")
                        mAdapter = AdapterGambar(files, this@TambahProdukActivity)
                        rv.adapter = mAdapter
                    }else{
                        Toasti.error(this@TambahProdukActivity, mData.message)
                    }
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@TambahProdukActivity, t.message.toString())
            }

        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Runs the normal back behaviour first and then returns the superclass result.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
