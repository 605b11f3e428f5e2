/*
 * Lets the user edit a product that was stored earlier in SharePref. The screen fills a form from
 * that product, loads a category list into a bottom sheet, crops and uploads new images, and then
 * sends the edited product to the API with the action "edit". The work is split across three
 * methods: onCreate reads the stored product, starts the category request and runs setValue, and
 * mainButton wires the buttons. Three fields are shared between these steps: files holds image
 * names, harga holds the price as plain digits, and kategori holds the chosen category id. A new
 * image goes through these steps: pick, then crop, then compress, then upload, and its name is
 * then added to files.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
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

import kotlinx.android.synthetic.main.activity_tambah_produk.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProdukActivity : AppCompatActivity() {

    /**
     * Replaced in onCreate by the product read from SharePref. Its id is the one sent back on
     * update.
     */
    private var produk : Produk = Produk()
    private lateinit var sharePref: SharePref
    /**
     * Image names in display order, mixed with empty entries. Empty entries are skipped when the
     * image string is built for the update.
     */
    private val files = ArrayList<String>()
    private lateinit var mAdapter: AdapterGambar
    /**
     * Unformatted digits of the price, for example "150000". The price watcher keeps it in step
     * with the field, and updateProduk rejects it when it is zero.
     */
    private var harga = "0"
    /**
     * Category id that is sent to the API. It starts as the product's own category and is replaced
     * when a list item is clicked.
     */
    private var kategori = "0"

    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambah_produk)
        Helper.blackStatusBar(this)
        val toolbar : Toolbar = findViewById(R.id.toolbar)
        Helper.setToolbar(this,toolbar,"Edit Produk")
        // Drives the category list sheet that expandCloseSheet opens and closes.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet_hobi)
        sharePref = SharePref(this)
        // Throws if no product was saved to SharePref before this screen opened.
        produk = sharePref.produk!!
        getkategori()
        // setValue fills edt_harga before it attaches the price watcher, so the starting text is
        // not passed through the watcher.
        setValue()
        mainButton()
    }



    /**
     * Toggles the sheet. Any state other than expanded, such as collapsed, hidden or dragging,
     * switches to expanded.
     */
    private fun expandCloseSheet(){
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            Log.d("Respon Sheat", "Close Sheet")
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            Log.d("Respon Sheat", "Expand Sheet")
        }
    }

    private fun mainButton() {
        btn_tambahProduk.setOnClickListener { updateProduk()}
        btn_getKategori.setOnClickListener { expandCloseSheet()}
        // The back button inside the sheet only toggles the sheet; it does not leave the screen.
        btn_back.setOnClickListener { expandCloseSheet()}
    }
    private fun getkategori(){
        getData()
    }
    /**
     * Runs asynchronously, so the list can appear after setValue has already filled the form. On
     * success the response is shown and also cached through setListKategori.
     */
    private fun getData() {
        ApiRequest().kategori(this, object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                displayKategory(body.kategori)
                sharePref.setListKategori(body)
                super.onSuccess(body)
            }
        })
    }


    /**
     * Turns the stored product into form values and builds the image list.
     */
    private fun setValue(){
        kategori = produk.kategori
        Log.e("EDITP","produk ${produk.kategori}")
        tv_simpan.text = "Simpan"
        harga = produk.harga
        val localID = Locale("in", "ID")
        val hargaOnline = harga.toDouble()
        val hargaLocal = NumberFormat.getCurrencyInstance(localID).format(hargaOnline)
        // The "Rp" symbol and the decimal part are removed, as the price watcher shows no decimals.
        val hasil = hargaLocal.replace("Rp","").substringBefore(",")
        // The image field holds names separated by "|". Splitting on spaces means a name that
        // contains a space also splits. An empty image field gives one empty entry.
        val namaGambar: List<String> = produk.image.replace("|", " ").split(Regex(" "))
        for (i in namaGambar){
            files.add(i)
        }
        files.add("")
        mAdapter = AdapterGambar(files,this)
        rv.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rv.adapter = mAdapter
        edt_sku.setText(produk.sku)
        edt_nama.setText(produk.nama)
        edt_harga.setText(hasil)
        edt_stok.setText(produk.stok)
        setHarga()
        edt_berat.setText(produk.berat)
        // Turns literal backslash-n sequences into real line breaks for editing.
        edt_deskripsi.setText(produk.deskripsi.replace("\\n","\n"))
        edt_kategori.text = produk.nama_kategori
    }


    /**
     * Reformats the price on each keystroke and stores the bare digits in harga.
     */
    private fun setHarga() {
        edt_harga.addTextChangedListener(object : TextWatcher {
            private var current = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check against current skips text this watcher has already produced.
                if (s.toString() != current) {
                    // The watcher is detached while it calls setText, because setText would
                    // otherwise call it again and recurse.
                    edt_harga.removeTextChangedListener(this)
                    // Cuts at the decimal comma, then strips "Rp", dots and commas. For example,
                    // typing "1.5000" gives "15000", which is shown as "15.000". An empty field
                    // becomes "0".
                    val cleanString = s.toString().substringBefore(",").replace("[Rp,.]".toRegex(), "").ifEmpty { "0" }
                    val locale = Locale("in", "ID")
                    val parsed = NumberFormat.getCurrencyInstance(locale).format(cleanString.toDouble())
                    val formatted = parsed.replace("Rp", "").substringBefore(",")
                    if (parsed.length < 18) {
                        current = formatted
                        harga = cleanString
                        edt_harga.setText(formatted)
                        edt_harga.setSelection(formatted.length)
                        edt_harga.addTextChangedListener(this)
                    } else {
                        edt_harga.setText(current)
                        edt_harga.setSelection(current.length)
                        edt_harga.addTextChangedListener(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }


    /**
     * Hides the loading view, then shows the categories. Clicking an item closes the open sheet,
     * stores the item's id in kategori and shows its name.
     */
    fun displayKategory(
        mList: ArrayList<Kategori>
    ) {
        ld_komentar.visibility = View.GONE
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        rv_kategori.layoutManager = mLayoutManager
        rv_kategori.adapter = AdapterPilihSubKategori(mList,this)
        ItemClickSupport.addTo(rv_kategori).setOnItemClickListener { _, position, _ ->
            expandCloseSheet()
            kategori = mList[position].id
            edt_kategori.text = mList[position].nama
            Log.d("test", "do this")
            Log.e("EDITP","produk $kategori")
        }
    }

    /**
     * Checks the fields in order: name, category text, weight and stock. The first empty one gets
     * focus and an error, and nothing is sent.
     */
    private fun updateProduk() {
        val nama = edt_nama.text.toString()
        val kategori_ = edt_kategori.text.toString()
        val berat = edt_berat.text.toString()
        val stok = edt_stok.text.toString()
        val deskripsi = edt_deskripsi.text.toString()
        val sku = edt_sku.text.toString()

        if (nama.isEmpty()) {
            edt_nama.requestFocus()
            edt_nama.error = "Nama Produk tidak boleh kosong"
            return
        }

        if (kategori_.isEmpty()) {
            edt_kategori.requestFocus()
            edt_kategori.error = "Kategori Produk tidak boleh kosong"
            return
        }

        if (berat.isEmpty()) {
            edt_berat.requestFocus()
            edt_berat.error = "Berat Produk tidak boleh kosong"
            return
        }

        if (stok.isEmpty()) {
            edt_stok.requestFocus()
            edt_stok.error = "Stok Produk tidak boleh kosong"
            return
        }

        // A zero price goes to the else branch, which shows an error on the price field. The
        // description and SKU are checked only when the price is not zero.
        if (harga.toInt() != 0) {
            if (deskripsi.isEmpty()) {
                edt_deskripsi.requestFocus()
                edt_deskripsi.error = "Deskripsi Produk tidak boleh kosong"
                return
            }
            if (sku.isEmpty()) {
                edt_sku.requestFocus()
                edt_sku.error = "SKU Produk tidak oleh kosong"
                return
            }
            var gambar = ""
            var no = 0
            // Joins the non-empty names with "|". For example, ["a.jpg", "", "b.jpg", ""] becomes
            // "a.jpg|b.jpg".
            for (i in files) {
                if (i.isNotEmpty()) {
                    no++
                    if (no == 1) {
                        gambar = "$gambar$i"
                    } else {
                        gambar = "$gambar|$i"
                    }
                }
            }
            val kondisi : String

            kondisi = if (rd_kondisi.isChecked){
                "BARU"
            }else{
                "BEKAS"
            }

            rd_kondisi.setOnClickListener {
                rd_kondisi.isChecked = !rd_kondisi.isChecked
            }

            // Builds a new Produk that carries only the loaded product's id. The category sent is
            // the kategori id, not the displayed name that was checked above.
            val produk = Produk()
            produk.id = this.produk.id
            produk.kategori = kategori
            produk.nama = nama
            produk.image = gambar
            produk.harga = harga
            produk.sku = sku
            produk.deskripsi = deskripsi
            produk.stok = stok
            produk.berat = berat
            // The size fields are set only when they are filled; otherwise they keep Produk's
            // defaults.
            if (edt_tinggi.text.toString().isNotEmpty())produk.tinggi = edt_tinggi.text.toString()
            if (edt_lebar.text.toString().isNotEmpty())produk.lebar = edt_lebar.text.toString()
            if (edt_Panjang.text.toString().isNotEmpty())produk.panjang = edt_Panjang.text.toString()
            produk.kondisi = kondisi
            SweetAlert.alartLoading(this)
            ApiConfig.instanceRetrofit.produk(sharePref.id,sharePref.session,"edit",produk)
                .enqueue(object : Callback<ResponModel>{
                    override fun onResponse(
                        call: Call<ResponModel>,
                        response: Response<ResponModel>
                    ) {
                        SweetAlert.alertDismis()
                        // On success the screen closes, the returned product replaces the stored
                        // one, and the cached sub-categories are cleared.
                        if (response.body() != null &&  response.body()?.success!! == 1){
                            onBackPressed()
                            sharePref.produk = response.body()?.produk
                            sharePref.clearSubKategori()
                        }else{
                            Toasti.error(this@EditProdukActivity,response.body()?.message.toString(),true)
                        }
                    }

                    // Network errors dismiss the loader and show the throwable's message.
                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        SweetAlert.alertDismis()
                        SweetAlert.onFailure(this@EditProdukActivity,t.message)
                    }

                })
        } else {
            edt_harga.requestFocus()
            edt_harga.error = "Harga Produk tidak boleh Rp.0"
            return
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picked image goes on to cropping. A finished crop that was not cancelled goes to
        // handleCrop, which expects data to be non-null.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data?.data)
        } else if (requestCode == Crop.REQUEST_CROP && resultCode != RESULT_CANCELED) {
            handleCrop(resultCode, data!!)
        } else if (requestCode != RESULT_CANCELED) {
            files.add("")
            mAdapter = AdapterGambar(files, this)
            rv.adapter = mAdapter
        }
    }

    /**
     * Crops the picked image to a square and always writes it to the same cache file, so each crop
     * overwrites the previous one.
     */
    private fun beginCrop(source: Uri?) {
        val destination = Uri.fromFile(File(cacheDir, "cropped.png"))
        Crop.of(source, destination).asSquare().start(this)
    }


    /**
     * On success the cropped file is uploaded. On a crop error its message is shown as a toast.
     * Other result codes do nothing.
     */
    private fun handleCrop(resultCode: Int, result: Intent) {
        if (resultCode == RESULT_OK) {
            val cropUri = Crop.getOutput(result)
            val path: String? = cropUri.path
            val im = File(path!!)
            uploadGambar(im)
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadGambar(imageFile : File){
        var fileImage = imageFile

        // If compression throws an IOException, the uncompressed cropped file is uploaded instead.
        try { fileImage = Compressor(this).compressToFile(fileImage) } catch (e: IOException) { e.printStackTrace()}

        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileImage)
        // Sent as the multipart part "image", using the file's own name.
        val filebody = MultipartBody.Part.createFormData("image", fileImage.name ,requestBody)

        SweetAlert.alartLoading(this)
        val pref = SharePref(this)
        ApiConfig.instanceRetrofit.uploadProduk(pref.id,pref.session,"upload_image",filebody)
            .enqueue(object : Callback<ResponModel>{
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    SweetAlert.alertDismis()
                    // On success=1 the server's image name and another empty entry are appended,
                    // and the adapter is rebuilt. A response that is not successful only dismisses
                    // the loader.
                    if (response.isSuccessful) {
                        if (response.body()!!.success == 1) {
                            files.add(response.body()!!.data.image)
                            files.add("")
                            mAdapter = AdapterGambar(files,this@EditProdukActivity)
                            rv.adapter = mAdapter
                        } else {
                            Toasti.error(this@EditProdukActivity,response.body()!!.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@EditProdukActivity,t.message.toString())
                }

            })

    }

    /**
     * The toolbar's up arrow closes the screen the same way as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
