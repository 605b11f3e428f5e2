/*
 * Provides the screen for adding an auction product: it loads categories into a bottom-sheet list,
 * takes a region, a date, start and end times, a price and uploaded images, and then sends them as
 * one request. Values chosen in dialogs, listeners and server callbacks are kept in the activity's
 * fields, and tambahProduk reads them all back when the submit button is tapped. Images go through
 * pick, crop, compress and upload, and each uploaded name is added to the files list that the
 * horizontal image adapter shows. onCreate must assign s and sheetBehavior before categories load,
 * because the category code uses both.
 */
package id.co.elvezo.bululoronline.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.soundcloud.android.crop.Crop

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterGambar
import id.co.elvezo.bululoronline.adapter.AdapterPilihSubKategori
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.callback.OnGetResult
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.ItemClickSupport
import id.co.elvezo.bululoronline.helper.RequestAlamat
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import id.zelory.compressor.Compressor

import kotlinx.android.synthetic.main.activity_tambah_produk_lelang.*

import java.io.File
import java.io.IOException
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TambahProdukLelangActivity : AppCompatActivity() {
    private var setCalender: DatePickerDialog.OnDateSetListener? = null
    private var setTime: TimePickerDialog? = null
    /**
     * Last chosen start hour and minute. The defaults of 8:00 match jamMulai, and setupJam(2) uses
     * these to suggest an end time and to reject end times that are too early.
     */
    private var mJam: Int = 8
    private var mMenit: Int = 0
    /**
     * Flipped by the checkbox's own click listener rather than read from the checkbox; submit only
     * works while it is true.
     */
    private var checked: Boolean = false

    lateinit var s: SharePref

    private var subKategori: Kategori? = null
    /**
     * Image names in display order; empty strings are placeholder entries and are skipped when the
     * names are joined for the request.
     */
    private val files = ArrayList<String>()
    /**
     * Price as plain digits with no grouping, written only by the price watcher; "0" means no
     * price yet, which tambahProduk rejects.
     */
    private var harga: String = "0"
    /**
     * Id of the category tapped in the bottom sheet; "0" until one is chosen.
     */
    private var kategori: String = "0"
    /**
     * Set by the date picker as year-month-day, with the month counted from 1 and no zero padding;
     * while empty, submit is blocked.
     */
    private var tanggal = ""
    /**
     * These default times are appended to tanggal when the user never opens the time pickers.
     */
    private var jamSelesai = "18:00:00"
    private var jamMulai = "08:00:00"

    /**
     * Region fields are filled by the RequestAlamat callbacks; tambahProduk checks the three ids
     * and sends them.
     */
    private var namaProvinsi = ""
    private var namaKota = ""
    private var namaKecamatan = ""
    private var mKodePos = ""
    private var idProvinsi = ""
    private var idKota = ""
    private var idKecamatan = ""

    //gambar
    private var fileImage: File? = null
    private lateinit var mAdapter: AdapterGambar

    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>

    /**
     * s must exist before getkategori reads the cache, and sheetBehavior before any category tap
     * or button toggles the sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambah_produk_lelang)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Tambah Produk Lelang")
        s = SharePref(this)
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet_hobi)
        getkategori()
        mainButton()
        displayGambar()
        getAlamat()

    }

    private fun getAlamat() {
        val alamat = RequestAlamat()
        // Each callback unwraps with !!, so a null value passed from RequestAlamat throws here.
        alamat.request(this, spn_provinsi, spn_kota, spn_kec, object : OnGetResult{
            override fun getKota(idKota: String?, namaKota: String?) {
                this@TambahProdukLelangActivity.idKota = idKota!!
                this@TambahProdukLelangActivity.namaKota = namaKota!!
            }

            override fun getKecamatan(idKecamatan: String?, namaKecamatan: String?) {
                this@TambahProdukLelangActivity.idKecamatan = idKecamatan!!
                this@TambahProdukLelangActivity.namaKecamatan = namaKecamatan!!
            }

            override fun getKodePos(kodePos: String?) {
                // The postal code is both stored and shown in edt_kodePos.
                mKodePos = kodePos!!
                edt_kodePos.setText(kodePos)
            }

            override fun getProvinsi(idProv: String?, nama: String?) {
                idProvinsi = idProv!!
                namaProvinsi = nama!!
            }
        })
    }

    /**
     * Any state other than expanded, such as collapsed or dragging, becomes expanded; only an
     * expanded sheet collapses. The category button, the back button and a category tap all use
     * this toggle.
     */
    private fun expandCloseSheet() {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            Log.d("Respon Sheat", "Close Sheet")
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            Log.d("Respon Sheat", "Expand Sheet")
        }
    }

    private fun getkategori() {
        // The cached list is used only when it exists and has at least one entry; otherwise the
        // list is fetched from the server.
        if (s.listKategori != null) {
            if (s.listKategori!!.kategori.size != 0) {
                displayKategory(s.listKategori!!.kategori)
            } else {
                getData()
            }
        } else {
            getData()
        }
    }

    private fun getData() {
        ApiRequest().kategori(this, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // The whole response is cached in SharePref, so the next visit skips the network
                // call.
                displayKategory(body.kategori)
                s.listKategori = body
                super.onSuccess(body)
            }
        })
    }

    /**
     * Hides the loading view, shows the list vertically and binds the tap handler, which stores
     * the id, shows the name and toggles the sheet closed.
     */
    fun displayKategory(mList: ArrayList<Kategori>) {
        ld_komentar.visibility = View.GONE
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_kategori.layoutManager = mLayoutManager
        rv_kategori.adapter = AdapterPilihSubKategori(mList, this)
        ItemClickSupport.addTo(rv_kategori).setOnItemClickListener { recyclerView, position, v ->
            expandCloseSheet()
            kategori = mList[position].id
            edt_kategori.text = mList[position].nama
            Log.d("test","do this")
        }
    }

    private fun inputData() {
        // Produces codes such as kja<101..830>sdh<101..300>, because nextInt(730) returns 0..729
        // and nextInt(200) returns 0..199.
        edt_sku.setText("kja" + (Random().nextInt(730) + 101) +
                "sdh" + (Random().nextInt(200) + 101))
        edt_nama.setText("Hp Laptop Core i3")
        edt_berat.setText("1500")
        edt_deskripsi.setText("Test Deskripsi")
    }


    private fun mainButton() {

        tv_tanggal.setOnClickListener { setupTanggal() }

        tv_jamMulai.setOnClickListener {
            setupJam(1)
        }

        tv_jamSelesai.setOnClickListener {
            setupJam(2)
        }

        // The button's look follows the flag: primary background and white text when checked,
        // disabled background and grey text otherwise.
        checkbox.setOnClickListener {
            checked = !checked
            if (checked) {
                btn_tambahProduk.setBackgroundResource(R.drawable.background_round_primary)
                tv_button.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                btn_tambahProduk.setBackgroundResource(R.drawable.bg_disable)
                tv_button.setTextColor(ContextCompat.getColor(this, R.color.grey_2))
            }
        }

        btn_back.setOnClickListener {
            expandCloseSheet()
        }

        // While unchecked, a tap does nothing.
        btn_tambahProduk.setOnClickListener {
            if (checked) {
                tambahProduk()
            }
        }

        btn_getKategori.setOnClickListener {
            expandCloseSheet()
        }

        edt_harga.addTextChangedListener(object : TextWatcher {
            // Last text this watcher wrote itself, so the change event caused by its own setText
            // is ignored.
            private var current = ""
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != current) {
                    // The watcher is removed before setText so that its own edit does not trigger
                    // onTextChanged again; every path below adds it back.
                    edt_harga.removeTextChangedListener(this)
                    // Removes the R, p, comma and dot characters, so a shown value of 1.500
                    // becomes 1500 before it is reparsed.
                    val cleanString = s.toString().replace("[Rp,.]".toRegex(), "")
                    val locale = Locale("in", "ID")
                    val newVal = if (cleanString.isEmpty()) "0" else cleanString
                    val parsed = newVal.toDouble()

                    // The Indonesian currency format with no decimals groups digits with dots;
                    // stripping "Rp" leaves text such as 15.000 for an input of 15000.
                    val formated = NumberFormat.getCurrencyInstance(locale).apply { maximumFractionDigits = 0 }.format(parsed)
                    val hargaTampil = formated.replace("Rp", "")
                    // If the formatted text reaches 18 characters, the new input is dropped, the
                    // previous text is restored and harga keeps its old value.
                    if (formated.length < 18) {
                        current = hargaTampil
                        harga = newVal
                        edt_harga.setText(hargaTampil)
                        edt_harga.setSelection(hargaTampil.length)
                        edt_harga.addTextChangedListener(this)
                    } else {
                        edt_harga.setText(current)
                        edt_harga.setSelection(current.length)
                        edt_harga.addTextChangedListener(this)
                    }
                }
            }
        })
    }

    /**
     * status 1 picks the start time and status 2 the end time. The start dialog opens at 12:00.
     * The end dialog opens at start plus one hour and two minutes: 08:30 gives 09:32. If the
     * minute reaches 60 or more, as for 08:58 or 08:59, it opens at start plus two hours and
     * minute 1, for example 10:01.
     */
    private fun setupJam(status: Int) {
        var jam = 12
        var menit = 0

        if (status == 2) {
            if (mMenit <= 59) {
                jam = mJam + 1
                menit = mMenit + 2
            }
            if (menit >= 60) {
                jam = mJam + 2
                menit = 1
            }
        }
        val dialog = TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            val jam = if (hourOfDay.toString().length == 1) "0$hourOfDay" else "$hourOfDay"
            val menit = if (minute.toString().length == 1) "0$minute" else "$minute"
            if (status == 1) {
                mJam = hourOfDay
                mMenit = minute
                tv_jamMulai.text = "$jam:$menit"
                jamMulai = "$jam:$menit:00"
            } else {
                if (status == 2) {
                    // The end time must be strictly later than the start on the same day. With a
                    // start of 08:30, both 08:30 and 07:45 are rejected and 08:31 is accepted.
                    // After a rejection an error is shown and the picker reopens.
                    if (hourOfDay >= mJam) {
                        Log.d("Respon ", "test \n jam: " + mJam + " -> " + hourOfDay + " \n menit: " + mMenit + " -> " + minute)
                        if (hourOfDay == mJam && minute <= mMenit) {
                            Toasti.error(this, "Waktu selesai tidak boleh lebih kecil dari waktu mulai")
                            setupJam(2)
                        } else {
                            tv_jamSelesai.text = "$jam:$menit"
                            jamSelesai = "$jam:$menit:00"
                        }
                    } else {
                        Toasti.error(this, "Waktu selesai tidak boleh lebih kecil dari waktu mulai")
                        setupJam(2)
                    }
                }
            }
        }, jam, menit, true)
        dialog.setTitle(if (status == 2) "Pilih Jam Selesai" else "Pilih Jam Mulai")

        dialog.show()
    }

    /**
     * The picker opens on tomorrow, and minDate is set to that same moment, so today and earlier
     * days cannot be chosen. The label shows day, short month and year, for example 5 Mar 2030
     * style.
     */
    fun setupTanggal() {
        setCalender = DatePickerDialog.OnDateSetListener { datePicker, tahun, bulan, hari ->
            tanggal = "$tahun-${bulan + 1}-$hari"
            // bulan is zero-based from the picker, so 1 is added before the month abbreviation is
            // chosen.
            val mBulan = when (bulan + 1) {
                1 -> "Jan"
                2 -> "Feb"
                3 -> "Mar"
                4 -> "Apr"
                5 -> "Mei"
                6 -> "Jun"
                7 -> "Jul"
                8 -> "Agu"
                9 -> "Sept"
                10 -> "Okt"
                11 -> "Nov"
                12 -> "Des"
                else -> "Jan"
            }
            val tampil = "$hari $mBulan $tahun"
            tv_tanggal.text = tampil
        }

        val calendar = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)

        val mDatePicker = DatePickerDialog(this, setCalender, year, month, day)
        calendar.add(Calendar.DATE, 0)
        mDatePicker.datePicker.minDate = calendar.timeInMillis
        mDatePicker.show()
    }

    private fun getKategori() {
        // Opens a separate category screen and does not wait for a result.
        startActivity(Intent(this, PilihKategoriActivity::class.java))

    }

    /**
     * Checks run in a fixed order: name, weight, price, description, province, city, district,
     * date. The first failure shows a field error or a snackbar and returns, so only one problem
     * is reported per tap.
     */
    private fun tambahProduk() {

        val view = findViewById<View>(android.R.id.content)
        val nama = edt_nama.text.toString()
        val kategory = edt_kategori.text.toString()
        val berat = edt_berat.text.toString()
        val stok = edt_stok.text.toString()
        val deskripsi = edt_deskripsi.text.toString()
        val sku = edt_sku.text.toString()

        if (nama.isEmpty()) {
            edt_nama.requestFocus()
            edt_nama.error = "Nama Produk tidak boleh kosong"
            return
        } else if (berat.isEmpty()) {
            edt_berat.requestFocus()
            edt_berat.error = "Berat Produk tidak boleh kosong"
            return
        } else if (harga.toInt() == 0) {
            edt_harga.requestFocus()
            edt_harga.error = "Harga Produk tidak boleh Rp.0"
            return
        } else if (deskripsi.isEmpty()) {
            edt_deskripsi.requestFocus()
            edt_deskripsi.error = "Deskripsi Produk tidak boleh kosong"
            return
        } else if (idProvinsi.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Provinsi Tujuan")
            return
        } else if (idKota.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Kota Tujuan")
            return
        } else if (idKecamatan.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Kecamatan Tujuan")
            return
        } else if (tanggal.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Tanggal Lelang")
            return
        }

        var img = ""
        var i = 0
        // Empty entries are the "add image" placeholders and are skipped. The other entries are
        // joined with "|", and the separator is left off once i reaches the number of non-empty
        // entries. For example, ["a", "", ""] gives "a".
        for (str in files) {
            if (str.isNotEmpty()) {
                i += 1
                if (i == files.count { it.isNotEmpty() }) {
                    img += str
                } else {
                    img += "$str|"
                }
            }
        }

        // Only the rd_bekas radio button gives BEKAS; any other choice or no choice sends BARU.
        var status = "BARU"
        when (rd_status.checkedRadioButtonId) {
            R.id.rd_bekas -> status = "BEKAS"
        }

        val req = Req()
        req.nama = nama
        req.image = img
        req.harga = harga
        req.deskripsi = deskripsi
        req.berat = berat
        // Start and end share one date, for example a tanggal value followed by 08:00:00 for start
        // and 18:00:00 for end.
        req.mulai = "$tanggal $jamMulai"
        req.selesai = "$tanggal $jamSelesai"
        // Each dimension is set only when filled in; otherwise the Req field keeps whatever
        // default Req gives it.
        if (edt_tinggi.text.toString().isNotEmpty()) {
            req.tinggi = edt_tinggi.text.toString()
        }
        if (edt_lebar.text.toString().isNotEmpty()) {
            req.lebar = edt_lebar.text.toString()
        }
        if (edt_Panjang.text.toString().isNotEmpty()) {
            req.panjang = edt_Panjang.text.toString()
        }
        req.kondisi = status
        req.kategori = kategori
        req.id_provinsi = idProvinsi
        req.id_kota = idKota
        req.id_kecamatan = idKecamatan
        // The loading dialog is dismissed in both the success and the failure callback.
        SweetAlert.alartLoading(this)
        ApiRequest().lelang(this, "add_lelang", req, object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                SweetAlert.alertDismis()
                // On success, the add-product flag is set, the returned product is stored and the
                // saved sub-category is cleared before the dialog appears. Confirm opens
                // ListMyLelangActivity and cancel goes back.
                s.setBoolean(s.addProduk, true)
                s.produk = body.produk
                s.clearSubKategori()
                val dialog = SweetAlertDialog(this@TambahProdukLelangActivity, SweetAlertDialog.SUCCESS_TYPE)
                dialog.setTitleText("Berhasil")
                dialog.setContentText("Produk anda berhasil di tambahkan ke bursa lelang")
                dialog.setConfirmText("Lihat Produk")
                dialog.setCancelText("Kembali")
                dialog.setConfirmClickListener { StartActiviti.intent(this@TambahProdukLelangActivity, ListMyLelangActivity::class.java) }
                dialog.setCancelClickListener { onBackPressed() }
                dialog.show()
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                SweetAlert.alertDismis()
                super.onFailure(t)
            }
        })
        ApiConfig.getInstanceRetrofit()
    }


    /**
     * Seeds the list with a preset image name followed by one empty placeholder, then attaches the
     * adapter as a horizontal row.
     */
    private fun displayGambar() {
        files.add("3_2019-11-14_cropped.png")
        files.add("")

        mAdapter = AdapterGambar(files, this)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv.adapter = mAdapter
    }

    /**
     * A successful pick starts cropping, and any crop result except cancel is handled. requestCode
     * 0 is ignored. Any other result, such as a cancelled pick or a cancelled crop, appends
     * another empty placeholder and rebuilds the adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data?.getData())
        } else if (requestCode == Crop.REQUEST_CROP && resultCode != Activity.RESULT_CANCELED) {
            handleCrop(resultCode, data!!)
        } else if (requestCode == 0) {

        } else {
            files.add("")
            mAdapter = AdapterGambar(files, this)
            rv.adapter = mAdapter
        }
    }

    /**
     * The crop is square and always written to the same cached file, so each crop overwrites the
     * last one; the result comes back through onActivityResult as REQUEST_CROP.
     */
    private fun beginCrop(source: Uri?) {
        val mPath = File(cacheDir, "cropped.png")
        val outputUri = Uri.fromFile(mPath)
        Crop.of(source, outputUri).asSquare().start(this)
    }

    private fun handleCrop(resultCode: Int, result: Intent) {
        // RESULT_OK starts the upload and RESULT_ERROR shows the crop error; any other code does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            val pathImage = Crop.getOutput(result)
            fileImage = File(pathImage.path!!)
            uploadGambar()
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadGambar() {
        // If compression throws IOException, the uncompressed cropped file is uploaded instead.
        try {
            fileImage = Compressor(this).compressToFile(fileImage)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val mediaType = MediaType.parse("multipart/form-data")
        val attachmentEmpty = RequestBody.create(mediaType, fileImage!!)
        // The file is sent as the multipart field "image" under its own file name.
        val attachmentPart = MultipartBody.Part.createFormData("image", fileImage?.name, attachmentEmpty)
        SweetAlert.alartLoading(this)
        ApiRequest().lelang(this, attachmentPart, object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                SweetAlert.alertDismis()
                // The returned name and a new empty placeholder are appended, and earlier
                // placeholders stay in the list. A new adapter is then built rather than the old
                // one being notified.
                files.add(body.data.image)
                files.add("")
                mAdapter = AdapterGambar(files, this@TambahProdukLelangActivity)
                rv.adapter = mAdapter
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                SweetAlert.alertDismis()
                super.onFailure(t)
            }

        })
    }


    /**
     * Up navigation behaves like the back button before the default handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
