/*
 * Shows a vertical list of categories for the user to pick from. getKategori first reads the
 * category list cached in SharePref and calls the "kategori" endpoint only when that list is
 * empty. A successful response fills mList and is also stored as the new cache, so later openings
 * skip the request. displayKategori binds whatever mList holds to a new AdapterPilihKategori.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterPilihKategori
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_pilih_kategori.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("SpellCheckingInspection", "PrivatePropertyName")
class PilihKategoriActivity : AppCompatActivity() {

    private lateinit var sharePref : SharePref
    /**
     * The Retrofit instance is fetched when the activity object is constructed, before onCreate
     * runs.
     */
    private val api = ApiConfig.getInstanceRetrofit()
    /**
     * Starts empty, then is replaced either by the cached list or by the response list before
     * displayKategori reads it.
     */
    private var mList : ArrayList<Kategori> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pilih_kategori)
        Helper.blackStatusBar(this)

        //Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this,toolbar,"Pilih Kategori")

        sharePref = SharePref(this)

        getKategori()
    }

    private fun getKategori(){
        // Requires a stored listKategori; the !! throws if it is null. An empty cached list
        // triggers the network request.
        mList = sharePref.listKategori!!.kategori
        if (mList.size != 0){
            displayKategori()
        }else{
            api.getKategori(sharePref.id,sharePref.session,"kategori").enqueue(object : Callback<ResponModel>{
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {

                    // The safe call makes a null body fail this check, so it goes to the error
                    // toast.
                    if (response.body()?.success == 1){
                        // A successful response whose kategori is null throws a
                        // NullPointerException here.
                        mList = response.body()?.kategori ?: throw NullPointerException()
                        // The whole response is cached, and its kategori list is what getKategori
                        // reads first on the next visit.
                        sharePref.listKategori = response.body()
                        displayKategori()
                    }else{
                        Toasti.error(this@PilihKategoriActivity, response.body()?.message.toString(),true)
                    }

                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(this@PilihKategoriActivity, t.message)
                }
            })
        }
    }

    /**
     * Creates a new layout manager and adapter on each call. Each getKategori path calls this at
     * most once.
     */
    private fun displayKategori(){
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_kategori.layoutManager = layoutManager
        rv_kategori.adapter = AdapterPilihKategori(mList,this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
