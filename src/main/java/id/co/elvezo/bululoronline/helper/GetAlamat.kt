/*
 * Loads province, city and district lists from the address API through Retrofit and caches each
 * successful response in SharePref. The first request overload hands a list to an OnGetAlamat
 * callback. The spinner overload fills a province spinner, and picking a province fetches its
 * cities into a second spinner, whose selection in turn fetches districts. Province lists are read
 * from the cache before any network call, so after one successful load the province spinner no
 * longer calls the API.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.OnGetAlamat
import id.co.elvezo.bululoronline.callback.OnGetResult
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.ResponModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object GetAlamat {
    /**
     * Defaults a missing type to "provinsi" by changing the passed Alamat. A type other than
     * provinsi, kota or kecamatan matches no branch, so no request is sent and onSuccess is never
     * called.
     */
    fun request(context: Activity, type: Alamat, onSuccess: OnGetAlamat){
        if(type.type==null){
            type.type = "provinsi"
        }
        // Provinces may come from the cache; cities and districts are always fetched
        when(type.type){
            "provinsi"-> {

                getProvinsi(context, onSuccess)
            }

            "kota"->{

                sendRequest(context, type, onSuccess)

            }

            "kecamatan"->{
                sendRequest(context, type, onSuccess)
            }
        }

    }

    /**
     * Answers from the cached province response when SharePref holds one. Otherwise it sends a
     * fresh Alamat, whose null type sendRequest turns into "provinsi".
     */
    private fun getProvinsi(context: Activity, onSuccess: OnGetAlamat){
        val pref = SharePref(context)
        if(pref.listProvinci!=null){
            onSuccess.getAlamat(pref.listProvinci?.provinsi)
        }else{
            sendRequest(context, Alamat(), onSuccess)
        }
    }

    private fun getKota(context: Activity, type: Alamat, onSuccess: OnGetAlamat){
        val pref = SharePref(context)
        if(pref.listKota!=null){
            onSuccess.getAlamat(pref.listKota?.provinsi)
        }else{
            sendRequest(context, type, onSuccess)
        }
    }

    /**
     * Posts the Alamat to getAlamat with its type as the first argument. On success it stores the
     * body in the SharePref slot for that type and passes the matching list to onSuccess.
     */
    private fun sendRequest(context: Activity, alamat: Alamat, onSuccess: OnGetAlamat){
        val api = ApiConfig.getInstanceRetrofit()
        if(alamat.type==null){
            alamat.type = "provinsi"
        }
        // The null check just above keeps the !! on type from throwing here.
        api.getAlamat(alamat.type!!, alamat)
        .enqueue(object :Callback<ResponModel>{
            // On a network failure, or on a response whose success is not 1, an error is shown and
            // onSuccess is not called, as its callers read the list.
            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.onFailure(context, t.message)
            }

            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                val pref = SharePref(context)
                // Only a non-null body whose success equals 1 counts as success. A null body falls
                // to the error toast with a null message.
                if(response.body()!=null && response.body()?.success==1){

                    when(alamat.type){
                        "provinsi"->{
                            pref.listProvinci = response.body()
                            onSuccess.getAlamat(response.body()?.provinsi)
                        }

                        "kota"->{
                            pref.listKota = response.body()
                            onSuccess.getAlamat(response.body()?.kota)
                        }

                        "kecamatan"->{
                            pref.listKecamatan = response.body()
                            onSuccess.getAlamat(response.body()?.kecamatan)
                        }
                    }

                }else{
                    Toasti.error(context, response.body()?.message)
                }
            }

        })
    }

    /**
     * Starts the cascade from the province list, cached or fetched. Cities and districts are
     * loaded later, from the spinner selection listeners.
     */
    fun request(context: Activity, spnProv: Spinner, spnKota: Spinner, spnKec: Spinner, onSuccess: OnGetResult){
        getProvinsi(context, spnProv, spnKota, onSuccess)
    }

    private fun getProvinsi(context: Activity, spnProv: Spinner, spnKota: Spinner, onSuccess: OnGetResult){
        val pref = SharePref(context)
        if(pref.listProvinci!=null){
            setupProvinsi(pref.listProvinci?.provinsi, context, spnProv, spnKota, onSuccess)
        }else{
            sendRequest(context, Alamat(), spnProv, spnKota, onSuccess)
        }
    }

    /**
     * Every successful response here is cached and read as a province list, so this is only
     * reached with a province Alamat.
     */
    private fun sendRequest(context: Activity, alamat: Alamat, spnProv: Spinner, spnKota: Spinner, onSuccess: OnGetResult){
        val api = ApiConfig.getInstanceRetrofit()
        if(alamat.type==null){
            alamat.type = "provinsi"
        }
        api.getAlamat(alamat.type!!, alamat)
            .enqueue(object :Callback<ResponModel>{
                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(context, t.message)
                }

                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    val pref = SharePref(context)
                    if(response.body()!=null && response.body()?.success==1){

                        pref.listProvinci = response.body()
                        setupProvinsi(pref.listProvinci?.provinsi, context, spnProv, spnKota, onSuccess)

                    }else{
                        Toasti.error(context, response.body()?.message)
                    }
                }

            })
    }

    /**
     * Builds parallel lists where index 0 holds the placeholder "Pilih Provinsi" with id "0", so a
     * spinner position indexes straight into ids. For example, with two provinces, position 2
     * gives the second province's ID_PROVINCE. A null list throws at the !! loop.
     */
    fun setupProvinsi(alamat: ArrayList<Alamat>?, context: Activity, spnProv: Spinner, spnKota: Spinner, onSuccess: OnGetResult){
        var id : String = ""
        val ids : ArrayList<String> = ArrayList()
        var nama: String = ""
        val arr : ArrayList<String> = ArrayList()

        arr.add("Pilih Provinsi")
        ids.add("0")
        for(i in alamat!!){
            ids.add(i.ID_PROVINCE)
            arr.add(i.PVE_NAME)
        }
        val adapter = ArrayAdapter<String>(
            context,
            R.layout.spinner_item, arr.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spnProv.adapter = adapter
        // Android also fires onItemSelected for the initial placeholder selection, and the
        // position check skips it.
        spnProv.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                rowId: Long
            ) {
                if (spnProv.selectedItemPosition!=0){
                    id = ids[spnProv.selectedItemPosition]
                    nama = spnProv.selectedItem.toString()
                    // The caller gets the chosen id and name before the city request is made, so
                    // it learns the province even if that request fails.
                    onSuccess.getProvinsi(id, nama)

                    val a = Alamat()
                    a.provinsi = ids[spnProv.selectedItemPosition]
                    a.type = "kota"
                    // Each selection sends a new kota request through the public request. Its
                    // result replaces the city spinner's adapter and listener.
                    request(context, a, object: OnGetAlamat{
                        override fun getAlamat(alamat: ArrayList<Alamat>?) {
                            setupKota(alamat, context, spnKota, onSuccess)
                        }
                    })
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
            }

        }
    }

    /**
     * Uses the same placeholder layout as setupProvinsi, with id "0" at position 0. Each label
     * joins CIT_TYPE and CIT_NAME with a space, so a row with CIT_TYPE "T" and CIT_NAME "N" shows
     * as "T N".
     */
    internal fun setupKota(alamat: ArrayList<Alamat>?, context: Activity, spn_kota: Spinner, onSuccess: OnGetResult){
        var id : String = ""
        val ids : ArrayList<String> = ArrayList()
        var nama: String = ""
        val arr : ArrayList<String> = ArrayList()

        arr.add("Pilih Kota")
        ids.add("0")
        for(i in alamat!!){
            ids.add(i.ID_CITY)
            arr.add("${i.CIT_TYPE} ${i.CIT_NAME}")
        }
        val adapter = ArrayAdapter<String>(
            context,
            R.layout.spinner_item, arr.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_kota.adapter = adapter
        spn_kota.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                rowId: Long
            ) {
                // Position 0 is the placeholder, so selecting it sends no district request.
                if (spn_kota.selectedItemPosition!=0){
                    id = ids[spn_kota.selectedItemPosition]
                    nama = spn_kota.selectedItem.toString()

                    val a = Alamat()
                    a.kota = ids[spn_kota.selectedItemPosition]
                    a.type = "kecamatan"
                    // sendRequest stores the district response in SharePref.listKecamatan before
                    // it calls this callback.
                    request(context, a, object :OnGetAlamat{
                        override fun getAlamat(alamat: ArrayList<Alamat>?) {
                        }

                    })
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
            }

        }
    }
}
