/*
 * Launch screen that turns on Firebase Messaging auto-init, then asks the home endpoint, with the
 * stored id and session, for the "List" data. Whatever the outcome, each callback schedules
 * MainActivity one second later and finishes the splash. Only a response with success == 1 is
 * written to sharePref.home. Other outcomes show an error toast with the server, HTTP or exception
 * message.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.FirebaseMessaging
import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiService
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref
    private val api: ApiService = ApiConfig.getInstanceRetrofit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        sharePref = SharePref(this)

        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.isAutoInitEnabled = true

        cekStatusLogin()
    }

    private fun startActivityMainDelay() {
        // Handler() uses the current thread's looper, so the launch runs on the main thread 1000
        // ms later.
        Handler().postDelayed({
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 1000)
    }

    private fun cekStatusLogin() {
        api.getHome(sharePref.id,
            sharePref.session, "List").enqueue(object : Callback<ResponModel> {
            override fun onResponse(
                call: Call<ResponModel>,
                response: Response<ResponModel>
            ) {
                // The launch is scheduled before the body is inspected, yet the cache write below
                // still happens first, because the posted launch waits at least one second on the
                // same thread.
                startActivityMainDelay()
                if (response.isSuccessful){
                    val o = response.body()!!
                    if (o.success == 1) {
                        sharePref.home = o
                    }else {
                        Toasti.error(this@SplashScreenActivity, "${o.message}")
                    }
                }else{
                    Toasti.error(this@SplashScreenActivity, "${response.message()}")
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                startActivityMainDelay()
                Toasti.error(this@SplashScreenActivity, "${t.message}")
            }
        })
    }

    fun clearAll() {
        // Wipes the preference store, then also resets the shop entry and the login flag
        // explicitly.
        sharePref.clearAll()
        sharePref.toko = null
        sharePref.loginStatus = false
    }
}
