/*
 * Loads the user's shipping addresses with a "list" request carrying the id and session stored in
 * SharePref, and shows them in a vertical list or an empty-state view. The add button opens
 * TambahAlamatActivity. onRestart shows the loader again and repeats the request, so the list is
 * refreshed when the user comes back to this screen.
 */
package id.co.elvezo.bululoronline.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterAlamat
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_list_item.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListAlamatActivity : AppCompatActivity() {

    private var shipping: Alamat? = null
    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_item)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Daftar Alamat")
        sharePref = SharePref(this)

        getAlamat()
        mainButton()

    }

    private fun mainButton() {
        btn_tambah.setOnClickListener {
            StartActiviti.intent(this, TambahAlamatActivity::class.java)
        }
    }

    private fun getAlamat() {
        ApiConfig.getInstanceRetrofit().pengiriman(sharePref.id, sharePref.session, "list")
            .enqueue(object : Callback<ResponModel> {

                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    // Only a non-null body with success equal to 1 counts as a result; otherwise
                    // the server's message is shown, which is null when there is no body.
                    if (response.body() != null && response.body()!!.success == 1) {


                        // A successful response must include pengirimans; a null list throws here.
                        val shippings: ArrayList<Alamat> = response.body()?.pengirimans!!

                        // The empty view is hidden first, then shown again below only when the
                        // list has no entries.
                        div_kosong.visibility = View.GONE

                        if (shippings.size != 0) {
                            ld.visibility = View.GONE
                            val layoutManager = LinearLayoutManager(this@ListAlamatActivity)
                            layoutManager.orientation = RecyclerView.VERTICAL
                            rv.layoutManager = layoutManager
                            rv.adapter = AdapterAlamat(shippings, this@ListAlamatActivity)
                        } else {
                            div_kosong.visibility = View.VISIBLE

                        }

                    } else {
                        Toasti.error(this@ListAlamatActivity, response.body()?.message)
                    }
                }

                // Called for network errors or a response that could not be converted, not for
                // server-side failures, which land in the else branch above.
                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(this@ListAlamatActivity, t.message)
                }
            })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onRestart() {
        // The loader is shown again before the new request, so the old list is covered while it
        // reloads.
        ld.visibility =View.VISIBLE
        getAlamat()
        super.onRestart()
    }
}
