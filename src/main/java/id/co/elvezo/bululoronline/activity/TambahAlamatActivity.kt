/*
 * Form screen for adding a delivery address. RequestAlamat drives the region spinners and reports,
 * through OnGetResult, each chosen province, city and district as an id plus a name, along with a
 * postcode; the activity keeps these in its fields. The label spinner fills label. On save, the
 * form is validated top to bottom, packed into an Alamat and posted to the shipping endpoint with
 * action "add". A success response closes the screen via onBackPressed.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.OnGetResult
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.RequestAlamat
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_tambah_alamat.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TambahAlamatActivity : AppCompatActivity() {

    /**
     * Empty until the label spinner reports a selection; it is sent as is.
     */
    private var label = ""

    private var namaProvinsi = ""
    private var namaKota = ""
    private var namaKecamatan = ""
    private var mKodePos = ""

    /**
     * Region ids double as "selected" flags: simpanAlamat treats an empty id as no choice made.
     */
    private var idProvinsi = ""
    private var idKota = ""
    private var idKecamatan = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambah_alamat)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Tambah Alamat")
        Helper.hidenKeyboardOnCreate(this)
        getAlamat()
        setupLabelAlamat()
        mainButton()
    }

    private fun mainButton() {
        btn_simpanAlamat.setOnClickListener {
            simpanAlamat()
        }
    }

    private fun setupLabelAlamat() {
        val array = ArrayList<String>()
        array.add("Rumah")
        array.add("Kos")
        array.add("Kantor")
        array.add("Ruko")
        array.add("Kontrakan")
        array.add("Toko")

        val arrayMetode = array.toTypedArray()

        val arrayAdapter = ArrayAdapter<String>(this, R.layout.spinner_item, arrayMetode)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_label.adapter = arrayAdapter
        spn_label.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // label stores the visible text; for example, choosing the third entry stores
                // "Kantor".
                label = spn_label.selectedItem.toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }
    }

    private fun getAlamat() {
        val alamat = RequestAlamat()
        // The three region spinners are passed to RequestAlamat; the activity itself only records
        // what the callbacks deliver.
        alamat.request(this, spn_provinsi, spn_kota, spn_kec,
            object : OnGetResult{
                override fun getProvinsi(s: String?, nama: String?) {
                    // The !! assertions require a non-null id and name; a null would throw here.
                    idProvinsi = s!!
                    namaProvinsi = nama!!
                }

                override fun getKota(s: String?, nama: String?) {
                    idKota = s!!
                    namaKota = nama!!
                }

                override fun getKecamatan(s: String?, nama: String?) {
                    idKecamatan = s!!
                    namaKecamatan = nama!!
                }

                override fun getKodePos(kodePos: String?) {
                    // The postcode is both stored and shown in edt_kodePos; what is later sent is
                    // this stored value, not the field's text.
                    mKodePos = kodePos!!
                    edt_kodePos.setText(kodePos)
                }
            })
    }

    private fun simpanAlamat() {
        val view = findViewById<View>(android.R.id.content)
        // Checks run in form order and stop at the first failure. Text fields get focus plus an
        // inline error, while region choices get a snackbar on the content view. For example, an
        // empty name and an empty city report only the name.
        if (edt_nama.text.toString().isEmpty()) {
            edt_nama.requestFocus()
            edt_nama.error = "Nama Penerima tidak boleh kosong"
            return
        }
        if (edt_telepon.text.toString().isEmpty()) {
            edt_telepon.requestFocus()
            edt_telepon.error = "Nomor penerima tidak boleh kosong"
            return
        }
        if (idProvinsi.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Provinsi Tujuan")
            return
        }
        if (idKota.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Kota Tujuan")
            return
        }
        if (idKecamatan.isEmpty()) {
            SweetAlert.snackBar(view, "Pilih Kecamatan Tujuan")
            return
        }
        if (edt_alamat.text.toString().isEmpty()) {
            edt_alamat.requestFocus()
            edt_alamat.error = "Alamat Pengiriman tidak boleh kosong"
            return
        }
        // Both the id and the display name of each region level are sent, taken from the callback
        // fields rather than from the spinners.
        val param = Alamat()
        param.label = label
        param.nama = edt_nama.text.toString()
        param.alamat = edt_alamat.text.toString()
        param.id_provinsi = idProvinsi
        param.id_kota = idKota
        param.id_kecamatan = idKecamatan
        param.provinsi = namaProvinsi
        param.kota = namaKota
        param.kecamatan = namaKecamatan
        param.kodepos = mKodePos
        param.telp = edt_telepon.text.toString()

        val api = ApiConfig.getInstanceRetrofit()
        val ctx = this
        val sharePref = SharePref(this)
        // The loading dialog is shown before the call, and both callbacks dismiss it first.
        SweetAlert.alartLoading(ctx)
        api.pengiriman(sharePref.id, sharePref.session, "add", param)
            .enqueue(object : Callback<ResponModel>{
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    SweetAlert.alertDismis()
                    if (response.isSuccessful) {
                        // success must equal 1; a null body or any other value shows the body's
                        // message, if any, as an error toast.
                        if (response.body() != null && response.body()!!.success == 1) {
                            onBackPressed()
                        }else {
                            Toasti.error(this@TambahAlamatActivity, response.body()?.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.alertDismis()
                    // Network or conversion failures show the exception message in an alert and
                    // log it under the tag "test".
                    SweetAlert.onFailure(this@TambahAlamatActivity, t.message)
                    Log.d("test", "Error : ${t.message}")
                }

            })

    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
