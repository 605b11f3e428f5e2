/*
 * Fills three linked spinners (province, city, subdistrict) from lists cached in SharePref, or
 * from the address API when a cache is missing or belongs to a different parent. request stores
 * the views and callback, then starts with the province list. Picking a real item reports its id
 * and label through OnGetResult and loads the next level down. sendRequest picks the API level
 * from Alamat.type, caches a successful body and rebuilds the matching spinner. When setValue is
 * true, each level preselects the saved toko value by its label.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.OnGetResult
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.ResponModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestAlamat {
    private lateinit var context: Activity
    private lateinit var spnProv : Spinner
    private lateinit var spnKota: Spinner
    private lateinit var spnKec: Spinner
    private lateinit var s : SharePref
    /**
     * Stays false unless the second request overload sets it.
     */
    private  var setValue = false
    private lateinit var  onGetResult: OnGetResult
    /**
     * Must run before any other method here, since the setup methods and listeners read these
     * lateinit fields.
     */
    internal fun request(
        context: Activity,
        spnProv: Spinner, spnKota: Spinner, spnKec: Spinner,

        onGetResult: OnGetResult
    ){
        this.context = context
        this.spnProv = spnProv
        this.spnKota = spnKota
        this.spnKec = spnKec
        this.onGetResult = onGetResult
        s = SharePref(context)
        getProvinsi()
    }

    /**
     * Same flow as the first overload, but with setValue true each spinner is moved to the saved
     * toko value once its list is built.
     */
    internal fun request(
        context: Activity,
        spnProv: Spinner, spnKota: Spinner, spnKec: Spinner,
        setValue : Boolean,

        onGetResult: OnGetResult
    ){
        this.context = context
        this.spnProv = spnProv
        this.spnKota = spnKota
        this.spnKec = spnKec
        this.setValue = setValue
        this.onGetResult = onGetResult
        s = SharePref(context)
        getProvinsi()
    }

    /**
     * A cached province list is reused as it is; without one, an empty Alamat is sent, and its
     * null type becomes "provinsi" in sendRequest.
     */
    private fun getProvinsi(){
        if(s.listProvinci != null){
            setupProvinsi(s.listProvinci?.provinsi)
        }else{
            sendRequest(Alamat())
        }
    }

    private fun getKota(alamat: Alamat){
        if(s.listKota != null){
            // The cache is reused only when its first city belongs to the chosen province; for
            // example, a cached first ID_PROVINCE of "11" against a chosen "12" sends a new
            // request.
            if(s.listKota?.kota?.get(0)?.ID_PROVINCE == alamat.provinsi){
                setupKota(s.listKota?.kota)
            }else{
                //Jika Rovincenya berbeda dengan yang di model, maka harus request ke api kota
                sendRequest(alamat)
            }
        }else{
            sendRequest(alamat)
        }
    }

    private fun getKecamatan(alamat: Alamat){
        if(s.listKecamatan != null){
            Log.d("Test","ID KOTA : ${s.listKecamatan?.kecamatan?.get(0)?.city_id} ID KOTA: ${alamat.kota}")
            // Same check one level down: the cached subdistricts are kept only if the first one's
            // city_id equals the chosen city.
            if(s.listKecamatan?.kecamatan?.get(0)?.city_id == alamat.kota){
                setupKecamatan(s.listKecamatan?.kecamatan)
            }else{
                sendRequest(alamat)
            }
        }else{
            sendRequest(alamat)
        }
    }

    private fun setupProvinsi(alamat : ArrayList<Alamat>?){
        /* get data json dan simpan ke array list */
        val listSpinnerprov: ArrayList<String> = ArrayList()
        // idProv runs in step with the labels, with a "0" placeholder at index 0, so a spinner
        // position indexes it directly; position 2 gives the second province's ID_PROVINCE.
        val idProv : ArrayList<String> = ArrayList()
        listSpinnerprov.add("Pilih Provinsi")
        idProv.add("0")
        for (i in alamat!!) {
            idProv.add(i.ID_PROVINCE)
            listSpinnerprov.add(i.PVE_NAME)
        }

        val adapters = ArrayAdapter(context, R.layout.spinner_item, listSpinnerprov.toTypedArray())
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spnProv.adapter = adapters
        spnProv.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                // Position 0 is the "Pilih Provinsi" placeholder, so choosing it reports nothing
                // and loads no cities.
                if (spnProv.selectedItemPosition != 0){
                    onGetResult.getProvinsi(idProv[spnProv.selectedItemPosition],spnProv.selectedItem.toString())
                    val body = Alamat()
                    body.provinsi = idProv[spnProv.selectedItemPosition]
                    // This type sends sendRequest to the city endpoint and stores the reply in
                    // listKota.
                    body.type = "kota"

                    //panggil fungsi ambil kota berdasarkan id provinsi
                    getKota(body)
                }
            }
        }

        //set text untuk update lokasi
        if(setValue){
            // getPosition matches by label, so the saved provinsi must equal a PVE_NAME. The
            // selection change fires onItemSelected above, which in turn loads the cities for the
            // restored province.
            s.toko!!.provinsi?.let {
                val spinnerPosition = adapters.getPosition(it)
                spnProv.setSelection(spinnerPosition)
            }
        }
    }

    private fun setupKota(alamat : ArrayList<Alamat>?){
        /* get data json dan simpan ke array list */
        val listSpinnerprov: ArrayList<String> = ArrayList()
        // Postal codes follow the same index as idKota, with "kode pos" at placeholder position 0,
        // so a chosen city position gives its CIT_POS_CODE.
        val listKodePos: ArrayList<String> = ArrayList()
        val idKota : ArrayList<String> = ArrayList()
        listSpinnerprov.add("Pilih Kota")
        listKodePos.add("kode pos")
        idKota.add("0")
        for (i in alamat!!) {
            idKota.add(i.ID_CITY)
            // The label joins type and name, the form the saved kota has, so getPosition finds it.
            listSpinnerprov.add(i.CIT_TYPE+" "+i.CIT_NAME)
            listKodePos.add(i.CIT_POS_CODE)
        }

        val adapters = ArrayAdapter(context, R.layout.spinner_item, listSpinnerprov.toTypedArray())
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spnKota.adapter = adapters
        spnKota.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                if (spnKota.selectedItemPosition != 0){
                    onGetResult.getKota(idKota[spnKota.selectedItemPosition],spnKota.selectedItem.toString())
                    // The postal code is reported together with the city, so both come from the
                    // same position.
                    onGetResult.getKodePos(listKodePos[spnKota.selectedItemPosition])

                    val body = Alamat()
                    body.kota = idKota[spnKota.selectedItemPosition]
                    body.type = "kecamatan"

                    //panggil fungsi ambil kecamatan berdasarkan id kota
                    getKecamatan(body)
                }
            }
        }

        //set text untuk update lokasi
        if(setValue){
            // A change to the restored selection fires the city listener, which goes on to load
            // the subdistricts.
            s.toko!!.kota?.let {
                val spinnerPosition = adapters.getPosition(it)
                spnKota.setSelection(spinnerPosition)
            }
        }
    }

    private fun setupKecamatan(alamat : ArrayList<Alamat>?){
        /* get data json dan simpan ke array list */
        val listSpinnerKec: ArrayList<String> = ArrayList()
        val idKec : ArrayList<String> = ArrayList()
        listSpinnerKec.add("Pilih Kecamatan")
        idKec.add("0")
        for (i in alamat!!) {
            idKec.add(i.subdistrict_id)
            listSpinnerKec.add(i.subdistrict_name)
        }

        val adapters = ArrayAdapter(context, R.layout.spinner_item, listSpinnerKec.toTypedArray())
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spnKec.adapter = adapters
        spnKec.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                // No placeholder check here, so choosing position 0 reports id "0" and the label
                // "Pilih Kecamatan".
                onGetResult.getKecamatan(idKec[spnKec.selectedItemPosition],spnKec.selectedItem.toString())
            }
        }

        //set text untuk update lokasi
        if(setValue){
            // Matched against subdistrict_name labels.
            s.toko!!.kecamatan?.let {
                val spinnerPosition = adapters.getPosition(it)
                spnKec.setSelection(spinnerPosition)
            }
        }
    }

    /**
     * alamat.type serves twice: it is the endpoint argument of getAlamat, and it is the key that
     * picks which list to cache and which spinner to rebuild.
     */
    private fun sendRequest(alamat: Alamat){
        if (alamat.type == null) {
            alamat.type = "provinsi"
        }
        ApiConfig.instanceRetrofit.getAlamat(alamat.type,alamat).enqueue(object : Callback<ResponModel>{
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                // On failure an alert is shown, and the cache and spinners stay as they were.
                SweetAlert.onFailure(context, t.message)
            }

            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // This local instance hides the field s inside the callback.
                val s = SharePref(context)
                // Only success == 1 is handled; any other value or a null body changes nothing.
                if (response.body()?.success == 1){
                    when(alamat.type){
                        "kota" -> {
                            // Caching before setup lets the next getKota compare a new province
                            // against this list.
                            s.listKota = response.body()
                            setupKota(response.body()?.kota)
                        }
                        "kecamatan" -> {
                            s.listKecamatan = response.body()
                            setupKecamatan(response.body()?.kecamatan)
                        }
                        "provinsi" -> {
                            s.listProvinci = response.body()
                            setupProvinsi(response.body()?.provinsi)
                        }
                    }

                }
            }
        })
    }
}
