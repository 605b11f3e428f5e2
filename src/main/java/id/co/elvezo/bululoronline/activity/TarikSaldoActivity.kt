/*
 * Fetches the user's rekening list as soon as the screen opens and uses it to toggle div_rekening.
 * That section is hidden when the list has entries and shown when it is empty. The loading
 * indicator is hidden once a successful response arrives.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_tarik_saldo.*

class TarikSaldoActivity : AppCompatActivity() {

    private lateinit var sharePref : SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tarik_saldo)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Bululor Online")
        sharePref = SharePref(this)
        // The request is started before the buttons are wired.
        getBank()
        mainButton()
    }

    private fun mainButton(){
        btn_withdraw.setOnClickListener {

        }
    }

    private fun getBank(){
        ApiRequest().rekening(this, object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                // Loading is hidden only on success; any failure is handled entirely by
                // DefaultListener.
                loading.visibility = View.GONE
                // For example, two rekenings hide div_rekening, and an empty list shows it.
                if (body.rekenings.size != 0){
                    div_rekening.visibility = View.GONE
                }else{
                    div_rekening.visibility = View.VISIBLE
                }

                // The parent listener runs after the views have been updated.
                super.onSuccess(body)
            }
        })
    }

    private fun get(){
        ApiRequest().new(this, object : ApiRequest.DefaultListener(){

        })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
