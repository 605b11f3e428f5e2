/*
 * Account settings screen: it opens the user and store settings screens, shows a placeholder toast
 * for four other options, and handles logout. onCreate stores a snapshot of the saved User. It
 * also builds a GoogleApiClient for email-scoped Google sign-in. The logout handler uses that
 * client to sign out, then returns to MainActivity and clears the stored preferences. onResume
 * compares the saved user with the snapshot and shows a success snackbar when name, address or
 * gender differ, so a profile change saved on another screen produces a message on return.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.User
import kotlinx.android.synthetic.main.activity_pengaturan_akun.*

class PengaturanAkunActivity : AppCompatActivity(),GoogleApiClient.OnConnectionFailedListener {
    private lateinit var sharePref: SharePref
    // Snapshot of the saved user, taken once in onCreate; onResume compares the current saved user
    // against it.
    private var user: User = User()
    private var googleApiClient: GoogleApiClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(id.co.elvezo.bululoronline.R.layout.activity_pengaturan_akun)
        Helper.blackStatusBar(this)
        sharePref = SharePref(this)
        // getUser may return null; the !! means this screen cannot open without a saved user.
        user = sharePref.getUser()!!
        //  for google signin
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        // enableAutoManage(this, this) ties the client to this activity's lifecycle and sends
        // connection failures to onConnectionFailed below.
        googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()
        mainButton()

        Helper.setToolbar(this,toolbar,"Pengaturan")
    }

    private fun mainButton(){
        btn_editAkun.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                StartActiviti.intent(this@PengaturanAkunActivity,
                    PengaturanUserActivity::class.java)
            }
        })
        btn_settingToko.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                StartActiviti.intent(this@PengaturanAkunActivity,
                    PengaturanTokoActivity::class.java)
            }
        })
        btn_settingAlamat.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@PengaturanAkunActivity, "Dalam Pengembangan", Toast.LENGTH_SHORT).show()

            }
        })
        btn_settingRekening.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@PengaturanAkunActivity, "Dalam Pengembangan", Toast.LENGTH_SHORT).show()

            }
        })
        btn_review.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@PengaturanAkunActivity, "Dalam Pengembangan", Toast.LENGTH_SHORT).show()

            }
        })
        btn_pusatBantuan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@PengaturanAkunActivity, "Dalam Pengembangan", Toast.LENGTH_SHORT).show()

            }
        })
        btn_logout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The client is connected before signOut, which is called with it.
                googleApiClient!!.connect()
                Auth.GoogleSignInApi.signOut(googleApiClient)
                val mainIntent = Intent(applicationContext, MainActivity::class.java)
                // With CLEAR_TOP, if a MainActivity is already in the back stack, the activities
                // above it are removed instead of a new screen being stacked.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mainIntent)
                // finish only schedules the close, so the lines after it still run.
                finish()
                val sharePref = SharePref(this@PengaturanAkunActivity)
                // clearAll runs on a new SharePref for this context, after navigation has already
                // been started.
                sharePref.clearAll()
            }
        })
    }



    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Returns true directly, reporting the up navigation as handled.
        return true
    }

    override fun onResume() {
        //kalau user berhasil update
        val user = SharePref(this).getUser()
        // Only these three fields are compared. For example, if only the email changed, no
        // snackbar appears.
        if (user!!.nama != this.user.nama || user.alamat != this.user.alamat || user.gender != this.user.gender) {
            SweetAlert.snackBar(findViewById(android.R.id.content), "Update Profile Berhasil")
        }
        // The client is connected on every resume, not only before logout.
        googleApiClient!!.connect()
        super.onResume()
    }
    // Required by OnConnectionFailedListener; a failed connection produces no visible response.
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

}
