/*
 * Shows a two-column grid of products for the category stored in SharePref, paging through the
 * server, and lets the user replace the grid with a text search, a nearest-location search, a
 * price sort or a price range. Each request goes through the Retrofit service from ApiConfig and
 * is answered on its enqueue callbacks. Paged results are appended to the current
 * AdapterProdukList. Each search instead builds a fresh adapter through setupLayout and sets
 * post_total to 0, which stops the load-more listener. Bottom sheets record the picked option in
 * pilih and start the matching request. The location search runs through the permission check,
 * GPSTracker, LocationAddress and GeocoderHandler, whose message finally sends the request.
 */
package id.co.elvezo.bululoronline.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukList
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.GPSTracker
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.LocationAddress
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel

import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_list_produk.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListProdukByKatActivity : AppCompatActivity() {

    private lateinit var gps: GPSTracker
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * cekLokasi.
     */
    private val MY_PERMITION_REQUEST_CODE = 7192
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 7192

    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private lateinit var mAdapter: AdapterProdukList
    /**
     * Size of the last page received. Zero stops paging, and every search sets it to 0. It starts
     * at 1 so that loadMore keeps pd hidden for the first page.
     */
    private var post_total: Int = 1

    private lateinit var kategori: Kategori
    private lateinit var sharePref: SharePref
    private var pilihan: String? = null
    /**
     * Tag of the option last picked in a sheet, compared with each row's tag text to choose which
     * check mark shows. "1000" matches no tag, so no mark shows at start or after a price range is
     * applied.
     */
    private var pilih = "1000"
    /**
     * Digits-only strings written by the text watchers in edtFilter. They stay null until a field
     * is typed in, and they keep their values across later openings of the filter sheet.
     */
    private var min: String? = null
    private var max: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_produk)
        val mActivity = this@ListProdukByKatActivity
        Helper.blackStatusBar(mActivity)
        Helper.hidenKeyboardOnCreate(mActivity)

        gps = GPSTracker(mActivity)
        sharePref = SharePref(mActivity)
        // The double-bang throws if SharePref holds no sub-category, so one must be stored before
        // this screen starts.
        kategori = sharePref.listSubKategori!!

        val mToolbar = toolbar
        Helper.setToolbar(mActivity, mToolbar, "" + kategori.nama)
        mainButton()

        // Installs an adapter before the first request, because loadMore and the listener use the
        // lateinit mAdapter.
        setupLayout(ResponModel().barang)
        requestAction(1)
    }

    private fun setupLayout(barang: ArrayList<Produk>) {
        val mLayoutManager = GridLayoutManager(this, 2)
        rv.layoutManager = mLayoutManager
        mAdapter = AdapterProdukList(barang, this@ListProdukByKatActivity, rv)
        rv.adapter = mAdapter

        mAdapter.setOnLoadMoreListener(object : AdapterProdukList.OnLoadMoreListener {
            override fun onLoadMore(current_page: Int) {
                // Asks for the next page only while the last page was non-empty, the list has
                // items and a page number is known. For example, after a 10-item page with
                // current_page 2, page 3 is requested. Otherwise setLoaded releases the adapter's
                // loading state, which also happens on search results because their post_total is
                // 0.
                if (post_total != 0 && mAdapter.itemCount != 0 && current_page != 0) {
                    requestAction(current_page + 1)
                } else {
                    mAdapter.setLoaded()
                }
            }
        })
    }

    private fun mainButton() {
        btn_statToko.setOnClickListener {
            sheetLokasi()
        }

        btn_filter.setOnClickListener {
            sheetHarga()
        }

        btn_urutkan.setOnClickListener {
            sheetUrutkan()
        }

        btn_search.setOnClickListener {
            searchProduk(edt_search.text.toString())
        }
        // Only an Enter key-down starts the search and consumes the event. Key-up events and other
        // keys return false so the EditText still handles them.
        edt_search.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchProduk(edt_search.text.toString())
                    return@setOnKeyListener true
                }
                false
            } else false
        }
    }

    private fun requestAction(pageNo: Int) {
        // Only later pages put the adapter into loading state; the first page relies on the
        // screen's own progress views.
        if (pageNo != 1) mAdapter.setLoading()
        // The Handler is bound to the calling thread's looper, so loadMore runs on the main thread
        // one second later.
        Handler().postDelayed({ loadMore(pageNo) }, 1000)
    }

    private fun loadMore(index: Int) {
        val mService = ApiConfig.getInstanceRetrofit()
        // Hidden while post_total is 1, which is the initial value. After a search it is 0, so pd
        // shows until the response hides it.
        if (post_total != 1) pd.visibility = View.VISIBLE
        // Sends the page number as a string, together with the whole shared kategori object.
        mService.produk(sharePref.id, sharePref.session, "kategori", "" + index, kategori)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    ld.visibility = View.GONE
                    pd.visibility = View.GONE
                    div_produkKosong.visibility = View.GONE

                    if (response.isSuccessful) {
                        val produks = response.body()!!.produks
                        // A successful page sets post_total to its size, which re-enables paging
                        // after a search and stops it once a page comes back empty. The
                        // double-bang throws if a successful response has no body.
                        post_total = produks.size
                        mAdapter.addData(produks)
                    }
                    // The empty notice only appears for an empty first page; a later empty page
                    // just ends paging.
                    if (index == 1 && post_total == 0) {
                        div_produkKosong.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(this@ListProdukByKatActivity, t.message)
                }

            })
    }

    private fun searchProduk(text: String) {
        val mService = ApiConfig.getInstanceRetrofit()
        ld.visibility = View.VISIBLE
        // A separate Kategori carries just the category id and the search text, so the shared
        // kategori is left unchanged.
        val cari = Kategori()
        cari.id = kategori.id
        cari.search = text

        mService.produk(sharePref.id, sharePref.session, "search_subkategori", cari)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    ld.visibility = View.GONE
                    pd.visibility = View.GONE
                    div_produkKosong.visibility = View.GONE

                    if (response.isSuccessful) {
                        val produks = response.body()!!.produks
                        // Zero disables load-more, since the whole result arrives in this one
                        // response and replaces the grid.
                        post_total = 0
                        if (produks.size == 0) {
                            div_produkKosong.visibility = View.VISIBLE
                        }
                        setupLayout(produks)
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(this@ListProdukByKatActivity, t.message)
                }

            })
    }

    /**
     * kota is used only for the log line and the loading alert's text; the request sends just the
     * coordinates.
     */
    private fun searchProdukLokasi(lat: String, log: String, kota: String?) {
        Log.d("Test Kota", "" + kota)
        // The alert is dismissed in both callbacks below.
        SweetAlert.alartLoading(this, "" + kota)
        val mService = ApiConfig.getInstanceRetrofit()
        ld.visibility = View.VISIBLE
        val cari = Kategori()
        cari.latitude = lat
        // No category id is set, so the nearest search is not limited to this category.
        cari.longitude = log

        mService.produk(sharePref.id, sharePref.session, "terdekat", cari)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    SweetAlert.alertDismis()
                    ld.visibility = View.GONE
                    pd.visibility = View.GONE
                    div_produkKosong.visibility = View.GONE

                    if (response.isSuccessful) {
                        val produks = response.body()!!.produks
                        post_total = 0
                        if (produks.size == 0) {
                            div_produkKosong.visibility = View.VISIBLE
                        }
                        setupLayout(produks)
                    }else{
                        div_produkKosong.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@ListProdukByKatActivity, t.message)
                }

            })
    }

    /**
     * Status 1 sends "sort_termurah" and any other value sends "sort_termahal"; the sort sheet
     * passes 1 and 2.
     */
    private fun searchProdukHarga(status: Int) {
        var sort = "sort_termahal"
        if (status == 1) sort = "sort_termurah"
        val mService = ApiConfig.getInstanceRetrofit()
        ld.visibility = View.VISIBLE
        val cari = Kategori()
        cari.id = kategori.id

        mService.produk(sharePref.id, sharePref.session, sort, cari)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    SweetAlert.alertDismis()
                    ld.visibility = View.GONE
                    pd.visibility = View.GONE
                    div_produkKosong.visibility = View.GONE

                    if (response.isSuccessful) {
                        val produks = response.body()!!.produks
                        post_total = 0
                        if (produks.size == 0) {
                            div_produkKosong.visibility = View.VISIBLE
                        }
                        setupLayout(produks)
                    }else{
                        div_produkKosong.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@ListProdukByKatActivity, t.message)
                }

            })
    }

    /**
     * Overload for a price range: min and max are digit strings, or empty when never typed.
     */
    private fun searchProdukHarga(min: String, max: String) {
        val mService = ApiConfig.getInstanceRetrofit()
        ld.visibility = View.VISIBLE
        val cari = Kategori()
        cari.id = kategori.id
        cari.min = min
        cari.max = max

        mService.produk(sharePref.id, sharePref.session, "range_harga", cari)
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    SweetAlert.alertDismis()
                    ld.visibility = View.GONE
                    pd.visibility = View.GONE
                    div_produkKosong.visibility = View.GONE

                    if (response.isSuccessful) {
                        val produks = response.body()!!.produks
                        post_total = 0
                        if (produks.size == 0) {
                            div_produkKosong.visibility = View.VISIBLE
                        }
                        setupLayout(produks)
                    }else{
                        div_produkKosong.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    SweetAlert.onFailure(this@ListProdukByKatActivity, t.message)
                }

            })
    }

    /**
     * Collapses the screen's own bottom sheet if it is expanded. It then stores a new dialog in
     * mBottomSheetDialog, so the row handlers below close the dialog that is showing.
     */
    private fun sheetLokasi() {
        val sheetBehavior = BottomSheetBehavior.from(bottom_sheet)

        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        mBottomSheetDialog = BottomSheetDialog(this@ListProdukByKatActivity)
        val sheetView = layoutInflater.inflate(R.layout.sheet_stat_toko, null)
        val dialog_lyAktif = sheetView.findViewById<LinearLayout>(R.id.ly_aktif)
        val dialog_lyBelum = sheetView.findViewById<LinearLayout>(R.id.ly_belum)
        val dialog_lyNormal = sheetView.findViewById<LinearLayout>(R.id.ly_normal)
        val dialog_imgClose = sheetView.findViewById<ImageView>(R.id.img_close)

        val dialog_tvNoAktif = sheetView.findViewById<TextView>(R.id.tv_no_aktif)
        val dialog_tvNoBelum = sheetView.findViewById<TextView>(R.id.tv_no_belum)
        val dialog_tvNoSemua = sheetView.findViewById<TextView>(R.id.tv_no_semua)

        val dialog_imgAktif = sheetView.findViewById<ImageView>(R.id.img_aktif)
        val dialog_imgBelum = sheetView.findViewById<ImageView>(R.id.img_belum)
        val dialog_imgSemua = sheetView.findViewById<ImageView>(R.id.img_semua)

        //nonaktify
        dialog_lyBelum.visibility = View.GONE
        // These tags are the values pilih takes. Tags 5 to 7 differ from the sort sheet's 1 to 3,
        // so a choice made in one sheet shows no mark in the other.
        dialog_tvNoAktif.text = "5"
        dialog_tvNoBelum.text = "6"
        dialog_tvNoSemua.text = "7"
        if (pilih == dialog_tvNoAktif.text.toString()) {
            dialog_imgAktif.visibility = View.VISIBLE
        } else if (pilih == dialog_tvNoBelum.text.toString()) {
            dialog_imgBelum.visibility = View.VISIBLE
        } else if (pilih == dialog_tvNoSemua.text.toString()) {
            dialog_imgSemua.visibility = View.VISIBLE
        } else {
            dialog_imgSemua.visibility = View.GONE
            dialog_imgAktif.visibility = View.GONE
            dialog_imgBelum.visibility = View.GONE
        }

        dialog_imgClose.setOnClickListener { mBottomSheetDialog.dismiss() }

        // pilih is updated before the location check. If GPSTracker reports that location is
        // unavailable, the settings alert shows and this sheet stays open.
        dialog_lyAktif.setOnClickListener {
            pilihan = "TK_AKTIF"
            pilih = dialog_tvNoAktif.text.toString()

            if (gps.canGetLocation()) {
                cekLokasi()
                mBottomSheetDialog.dismiss()
            } else {
                gps.showSettingsAlert()
            }
        }

        // This row is hidden above. Its handler only records the choice and shows the Toasti
        // notice.
        dialog_lyBelum.setOnClickListener {
            pilihan = "TK_BLM_AKTIF"
            pilih = dialog_tvNoBelum.text.toString()
            mBottomSheetDialog.dismiss()
            Toasti.pengembangan(this)
        }

        dialog_lyNormal.setOnClickListener {
            pilihan = "ALL"
            pilih = dialog_tvNoSemua.text.toString()

            mBottomSheetDialog.dismiss()
            // Builds a new empty adapter first, so page one replaces whatever list is shown.
            setupLayout(ResponModel().barang)
            // Called directly, without requestAction's one-second delay. The page's size then
            // replaces the post_total that the last search set to 0.
            loadMore(1)
        }

        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        mBottomSheetDialog.setOnDismissListener { }

    }

    private fun sheetHarga() {
        val sheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        mBottomSheetDialog = BottomSheetDialog(this@ListProdukByKatActivity)
        val sheetView = layoutInflater.inflate(R.layout.sheet_filter, null)
        val dialog_imgClose = sheetView.findViewById<ImageView>(R.id.img_close)
        val dialog_edtMin = sheetView.findViewById<EditText>(R.id.edt_min)
        val dialog_edtMax = sheetView.findViewById<EditText>(R.id.edt_max)
        val dialog_btnAktifkan = sheetView.findViewById<Button>(R.id.btn_aktifkan)

        edtFilter(dialog_edtMin, dialog_edtMax)
        dialog_btnAktifkan.setOnClickListener {
            // Resetting to "1000" clears the check marks in both sheets.
            pilih = "1000"
            mBottomSheetDialog.dismiss()
            // min and max are set only by the text watchers; a field not typed in is sent empty,
            // which sets no bound.
            searchProdukHarga(min ?: "", max ?: "")

            Toasti.pengembangan(this)
        }

        dialog_imgClose.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }


        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        mBottomSheetDialog.setOnDismissListener { }

    }

    /**
     * Rows are tagged 1 to 3. Picking the cheapest or the dearest row calls searchProdukHarga with
     * 1 or 2, which selects "sort_termurah" or "sort_termahal".
     */
    private fun sheetUrutkan() {
        val sheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        mBottomSheetDialog = BottomSheetDialog(this@ListProdukByKatActivity)
        val sheetView = layoutInflater.inflate(R.layout.sheet_urutkan, null)

        val dialog_lyTermurah = sheetView.findViewById<LinearLayout>(R.id.ly_termurah)
        val dialog_lyTermahal = sheetView.findViewById<LinearLayout>(R.id.ly_termahal)
        val dialog_lyLaris = sheetView.findViewById<LinearLayout>(R.id.ly_laris)
        val dialog_lyNormal = sheetView.findViewById<LinearLayout>(R.id.ly_normal)
        val dialog_imgClose = sheetView.findViewById<ImageView>(R.id.img_close)

        val dialog_tvNoTermurah = sheetView.findViewById<TextView>(R.id.tv_no_baru)
        val dialog_tvNoTermahal = sheetView.findViewById<TextView>(R.id.tv_no_bekas)
        val dialog_tvNoSemua = sheetView.findViewById<TextView>(R.id.tv_no_semua)

        val dialog_imgBaru = sheetView.findViewById<ImageView>(R.id.img_baru)
        val dialog_imgBekas = sheetView.findViewById<ImageView>(R.id.img_bekas)
        val dialog_imgSemua = sheetView.findViewById<ImageView>(R.id.img_semua)


        dialog_tvNoTermurah.text = "1"
        dialog_tvNoTermahal.text = "2"
        dialog_tvNoSemua.text = "3"

        if (pilih == dialog_tvNoTermurah.text.toString()) {
            dialog_imgBaru.visibility = View.VISIBLE
        } else if (pilih == dialog_tvNoTermahal.text.toString()) {
            dialog_imgBekas.visibility = View.VISIBLE
        } else if (pilih == dialog_tvNoSemua.text.toString()) {
            dialog_imgSemua.visibility = View.VISIBLE
        } else {
            dialog_imgSemua.visibility = View.GONE
            dialog_imgBaru.visibility = View.GONE
            dialog_imgBekas.visibility = View.GONE
        }

        dialog_imgClose.setOnClickListener { mBottomSheetDialog.dismiss() }

        dialog_lyTermurah.setOnClickListener {
            pilihan = "NEW"
            pilih = dialog_tvNoTermurah.text.toString()
            mBottomSheetDialog.dismiss()
            searchProdukHarga(1)
        }

        dialog_lyTermahal.setOnClickListener {
            pilihan = "SECOND"
            pilih = dialog_tvNoTermahal.text.toString()
            mBottomSheetDialog.dismiss()
            searchProdukHarga(2)
        }

        // Goes back to paged category browsing with a fresh adapter, the same as the normal row of
        // the location sheet.
        dialog_lyNormal.setOnClickListener {
            pilihan = "ALL"
            pilih = dialog_tvNoSemua.text.toString()

            mBottomSheetDialog.dismiss()
            setupLayout(ResponModel().barang)
            loadMore(1)
        }

        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        mBottomSheetDialog.setOnDismissListener { }

    }


    /**
     * Reformats each field as Indonesian rupiah while the user types, and stores the bare digits
     * in min or max.
     */
    private fun edtFilter(edtMin: EditText, edtMax: EditText) {
        edtMin.addTextChangedListener(object : TextWatcher {
            // Last text this watcher wrote itself; a change that leaves the text equal to it is
            // ignored.
            private var current = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != current) {
                    // Removed before setText so the watcher doesn't run again on its own edit. It
                    // is added back in both branches below.
                    edtMin.removeTextChangedListener(this)
                    // Strips the currency prefix and separators, so "Rp1.250.000" becomes
                    // "1250000"; the format shows no decimals, so none join the integer.
                    var cleanString: String = s.toString().replace("[Rp,.]".toRegex(), "")
                    val locale = Locale("in", "ID")
                    // A cleared field becomes "0", so it shows a formatted zero and stores "0"
                    // rather than an empty value.
                    if ("" == cleanString) cleanString = "0"
                    val parsed = cleanString.toDouble()
                    val format = NumberFormat.getCurrencyInstance(locale)
                    format.maximumFractionDigits = 0
                    val formatted = format.format(parsed)

                    // If the formatted text would reach 18 characters, the keystroke is undone.
                    // The field reverts to current and min keeps its previous value.
                    if (formatted.length < 18) {
                        current = formatted
                        min = cleanString
                        edtMin.setText(formatted)
                        // setText moves the cursor, so it is placed back at the end for further
                        // typing.
                        edtMin.setSelection(formatted.length)
                        edtMin.addTextChangedListener(this)
                    } else {
                        edtMin.setText(current)
                        edtMin.setSelection(current.length)
                        edtMin.addTextChangedListener(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Mirrors the minimum watcher, with the same zero, cleanup and length rules, but writes to
        // max.
        edtMax.addTextChangedListener(object : TextWatcher {
            private var current = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != current) {
                    edtMax.removeTextChangedListener(this)
                    // Same cleanup as the minimum field, for max: "Rp500.000" becomes
                    // "500000".
                    var cleanString: String = s.toString().replace("[Rp,.]".toRegex(), "")
                    val locale = Locale("in", "ID")
                    if ("" == cleanString) cleanString = "0"
                    val parsed = cleanString.toDouble()
                    val format = NumberFormat.getCurrencyInstance(locale)
                    format.maximumFractionDigits = 0
                    val formatted = format.format(parsed)

                    if (formatted.length < 18) {
                        current = formatted
                        max = cleanString
                        edtMax.setText(formatted)
                        edtMax.setSelection(formatted.length)
                        edtMax.addTextChangedListener(this)
                    } else {
                        edtMax.setText(current)
                        edtMax.setSelection(current.length)
                        edtMax.addTextChangedListener(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun cekLokasi() {
        // Permission is requested only when neither coarse nor fine location is granted. If either
        // is granted, the location is read at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMITION_REQUEST_CODE
            )
        } else {
            gps.getLocation()
            val lat = gps.latitude
            // The address lookup reports back to a new GeocoderHandler, whose success message
            // starts searchProdukLokasi.
            LocationAddress.getAddressFromLocation(lat, gps.longitude, this@ListProdukByKatActivity, GeocoderHandler())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMITION_REQUEST_CODE -> {
                // Only the first result is checked, and it belongs to coarse location because
                // results follow the order of the request.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gps.getLocation()
                    // Coordinates of exactly 0.0 and 0.0 are treated as no fix, so a toast shows
                    // and no search is sent.
                    if (gps.latitude == 0.0 && gps.longitude == 0.0) {
                        Toasti.simple(this@ListProdukByKatActivity, "Maaf Lokasi anda tidak di temukan")
                    } else {
                        LocationAddress.getAddressFromLocation(gps.latitude, gps.longitude, this@ListProdukByKatActivity, GeocoderHandler())
                    }
                } else {
                    val view = this.findViewById<View>(android.R.id.content)
                    SweetAlert.snackBar(view, "Location permission request was denied.")
                }
                return
            }
        }
    }

    /**
     * Up navigation behaves like the back button, and then the default handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * An inner class, so it can read gps and call searchProdukLokasi. Built with no looper
     * argument, it uses the creating thread's looper, here the main thread, so its view updates
     * run there.
     */
    inner class GeocoderHandler : Handler() {
        var alamat: String? = null
        var namaAlamat: String? = null
        var kota: String? = null

        /**
         * what == 1 carries the address fields and starts the nearest search with gps's current
         * coordinates, not with values from the bundle. Any other code clears the two address
         * fields and sends no request.
         */
        override fun handleMessage(message: Message) {
            when (message.what) {
                1 -> {
                    val bundle = message.data
                    namaAlamat = bundle.getString("alamat")
                    alamat = bundle.getString("alamat_2")
                    kota = bundle.getString("kota")
                    searchProdukLokasi("" + gps.latitude, "" + gps.longitude, kota)
                }
                else -> {
                    alamat = null
                    namaAlamat = null
                }
            }
        }
    }
}
