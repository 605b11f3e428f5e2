/*
 * Logs a user into the shop backend in one of two ways: with a Google account email, or with a
 * phone number confirmed by a Firebase SMS code. Google sign-in returns an email that goes
 * straight to login(). The phone path normalizes the number and has Firebase send and check a code
 * through the callbacks built in setupOtp. Only after Firebase signs in does updateUI call login()
 * with the saved noPhone and then sign Firebase out again. login() posts a User to the API and,
 * depending on the success code, stores the session in SharePref and opens MainActivity, opens
 * RegisterActivity, or shows the error.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

import id.co.elvezo.bululoronline.BuildConfig
import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiService
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.User

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginNewActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    private lateinit var sharePref: SharePref
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Retrofit service used only by login(); each call is enqueued, so responses arrive on the
     * callback rather than blocking the UI.
     */
    private val api: ApiService = ApiConfig.getInstanceRetrofit()
    /**
     * Request code passed to startActivityForResult in loginGmail and matched in onActivityResult
     * to recognize the Google sign-in result.
     */
    private val reqCode = 9001
    private var willExit = false
    /**
     * Type codes passed to login() to choose between filling User.email and User.telp, and to
     * choose which extra is sent to RegisterActivity.
     */
    private var byEmail: Int = 1
    private var byPhone: Int = 2
    /**
     * Once true it stays true for the life of the activity, making the login button skip SMS
     * verification in debug builds.
     */
    private var modePengembang = false
    /**
     * Filled from the Google account in handleRequest; only email is passed on, through cekEmail.
     */
    internal var nama: String? = null
    internal var email: String? = null
    internal var login: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val act = this
        sharePref = SharePref(act)

        Helper.blackStatusBar(act)

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports unresolvable connection errors to onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()

        mainButton()

        // Restores the in-progress flag before setupOtp runs; the system also calls
        // onRestoreInstanceState after onStart, which reads the same value again.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState)
        }
        setupOtp()
    }

    /**
     * Wires the three buttons on the login screen; the phone button either logs in directly
     * (developer mode in a debug build) or starts Firebase phone verification.
     */
    private fun mainButton() {
        // Tapping repeatedly switches on developer mode, which in debug builds logs in without OTP verification
        findViewById<TextView>(R.id.btn_developer).setOnClickListener(object : View.OnClickListener {
            // Tap counter kept inside the listener object, so it survives between clicks but not
            // between activity instances.
            var i = 0
            override fun onClick(v: View) {
                if (modePengembang) {
                    Toasti.simple(this@LoginNewActivity, "sudah mode pengembang")
                    return
                }
                i++
                if (i > 5) {
                    Toasti.simple(this@LoginNewActivity, "$i", 300L)
                    // Taps six to nine each schedule a reset to zero after two seconds, so all ten
                    // taps must land quickly; for example, if tap 6 comes at time 0, taps 7 to 10
                    // must arrive within two seconds or the count restarts.
                    if (i < 10) Handler().postDelayed(Runnable { i = 0 }, 2000)
                    else {
                        modePengembang = true
                        Toasti.simple(this@LoginNewActivity, "Sekarang Anda mode pengembang")
                    }
                }
            }
        })
        findViewById<RelativeLayout>(R.id.btn_masuk).setOnClickListener(View.OnClickListener {
            if (modePengembang && BuildConfig.DEBUG) {
                // Sends the raw text straight to the backend; login() itself rejects an empty or
                // badly prefixed number before normalizing it.
                login(edt_phone.text.toString(), byPhone)
                return@OnClickListener
            }
            SweetAlert.alartLoading(this, "Verifikasi data...")
            startPhoneNumberVerification(validasiPhone(edt_phone.text.toString()))
            // noPhone is read later by alertOtp for the dialog text and by updateUI for the
            // backend login, both of which run only after Firebase answers asynchronously.
            noPhone = validasiPhone(edt_phone.text.toString())
        })
        findViewById<RelativeLayout>(R.id.btn_google).setOnClickListener(View.OnClickListener { loginGmail() })
    }

    // Strips spaces and dashes and turns local numbers into the +62 form
    private fun validasiPhone(telp: String): String {
        // For example, "0811 222" becomes "0811222" and then "+62811222", and "811-222" becomes
        // "+62811222"; a number already starting with "+" is returned unchanged.
        var noTelp = telp
        noTelp = noTelp.replace(" ", "").replace("-", "")
        if (noTelp.startsWith("08")) {
            noTelp = "+62" + noTelp.substring(1)
        } else if (noTelp.startsWith("8")) {
            noTelp = "+62$noTelp"
        }
        return noTelp
    }

    public override fun onBackPressed() {
        // When opened with a "login" extra, going back first starts MainActivity with CLEAR_TOP,
        // finishes this screen, and then still runs the default back handling.
        if (intent.getStringExtra("login") != null) {
            val i = Intent(applicationContext, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        }
        super.onBackPressed()
    }

    private fun loginGmail() {
        val `in` = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(`in`, reqCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == reqCode) {
            // Parses the Google sign-in result from the returned intent; handleRequest then either
            // continues with the account email or shows the status in a toast.
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleRequest(googleSignInResult)
        }
    }

    private fun handleRequest(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val accounts = result.signInAccount

            // A successful result is treated as always carrying an account, so its email can be
            // passed on to cekEmail.
            nama = accounts!!.displayName
            email = accounts.email


            cekEmail(email)
        } else {
            Toast.makeText(this, " " + result.status, Toast.LENGTH_SHORT).show()
        }
    }

    private fun cekEmail(email: String?) {
        login(email!!, byEmail)
    }

    /**
     * For phone logins, the raw value must be non-empty and start with "8", "08" or "+", and is
     * normalized by validasiPhone before sending; for email logins, the value is sent as is.
     */
    private fun login(value: String, type: Int) {
        val user = User()
        if (type == byPhone) {
            if (value.isEmpty()) {
                edt_phone.requestFocus()
                edt_phone.error = "Nomor Telepon tidak boleh kosong"
                return
            }
            if (!(value.startsWith("8") || value.startsWith("08") || value.startsWith("+"))) {
                edt_phone.requestFocus()
                edt_phone.error = "Nomor Telepon Invalid"
                return
            }
            user.telp = validasiPhone(value)
        }
        if (type == byEmail) {
            user.email = value
        }
        SweetAlert.alartLoading(this, "Loading...")
        // Inside onResponse, success 1 means a known user, 2 means not registered yet, and any
        // other value is shown as an error using the server message.
        api.login(user).enqueue(object : Callback<ResponModel?> {
            public override fun onResponse(call: Call<ResponModel?>, response: Response<ResponModel?>) {
                SweetAlert.alertDismis()
                if (response.body() == null) {
                    SweetAlert.error(this@LoginNewActivity, "Error", response.message())
                    return
                }
                // This local user shadows the outer request object and holds the account returned
                // by the server.
                val user = response.body()!!.user
                if (response.body()!!.success == 1) {
                    // Stores the user, shop, token, id and login flag in SharePref; other screens
                    // read the session from there.
                    sharePref.user = response.body()!!.user
                    sharePref.toko = response.body()!!.toko
                    sharePref.setString(sharePref.token, user.token)
                    sharePref.setString(
                        sharePref.idUser,
                        user.id
                    )
                    sharePref.loginStatus = true
                    Toasti.success(this@LoginNewActivity, "Login Berhasil, Selamat Datang")
                    // A caller that passed an "extra" gets control back through onBackPressed
                    // instead of a fresh MainActivity.
                    if (intent.getStringExtra("extra") != null) {
                        onBackPressed()
                    } else {
                        val i = Intent(applicationContext, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(i)
                        finish()
                    }
                } else if (response.body()!!.success == 2) {
                    val i = Intent(this@LoginNewActivity, RegisterActivity::class.java)

                    if (type == byEmail) {
                        i.putExtra("extra", "email")
                        // The value is forwarded exactly as login() received it, so for phone
                        // logins RegisterActivity gets the text as typed rather than the +62 form.
                        i.putExtra("data", value)
                        Log.e("LOGIN", "email : " + value)
                    }

                    if (type == byPhone) {
                        i.putExtra("extra", "phone")
                        i.putExtra("data", value)
                        Log.e("LOGIN", "phone : " + value)
                    }

                    startActivity(i)
                } else {
                    SweetAlert.error(this@LoginNewActivity, "Error", response.body()!!.message)
                }
            }

            public override fun onFailure(call: Call<ResponModel?>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@LoginNewActivity, t.message)
            }
        })
    }


    /**
     * Required because enableAutoManage registers this activity as the failure listener; the body
     * takes no action.
     */
    override fun onConnectionFailed(p0: ConnectionResult) {
    }


    /**
     * Views of the OTP dialog, rebound every time alertOtp inflates a new dialog, so they point at
     * the most recently shown one.
     */
    private var alertDialog: AlertDialog? = null
    private var tvNomor: TextView? = null
    private var btnNoSalah: LinearLayout? = null
    private var btnVerifikasi: RelativeLayout? = null
    private var btnKirimUlang: LinearLayout? = null
    private var edtOtp: EditText? = null

    private var mAuth: FirebaseAuth? = null
    private var mVerificationInProgress = false
    /**
     * Set by onCodeSent and needed by verifikasi to build a credential from the typed code.
     */
    private var mVerificationId: String? = null
    private var mResendToken: PhoneAuthProvider.ForceResendingToken? = null
    private var mCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

    val TAG = "LoginOTP"
    private val KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress"

    /**
     * UI states dispatched by the three-argument updateUI; only CODE_SENT, VERIFY_SUCCESS and the
     * two failure states produce visible effects.
     */
    private val STATE_INITIALIZED = 1
    val STATE_CODE_SENT = 2
    val STATE_VERIFY_FAILED = 3
    val STATE_VERIFY_SUCCESS = 4
    private val STATE_SIGNIN_FAILED = 5
    private val STATE_SIGNIN_SUCCESS = 6

    private fun setupOtp() {
        mAuth = FirebaseAuth.getInstance()
        // Signing out first means onStart, which runs after onCreate, finds no current Firebase
        // user, so it does not trigger a backend login with the still-empty noPhone.
        signOut()

        mCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Fires when Firebase verifies the number without manual code entry.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:$credential")
                mVerificationInProgress = false

                // alertOtp must run before updateUI here, because the VERIFY_SUCCESS branch writes
                // into edtOtp, which only exists once the dialog has been inflated.
                Handler().postDelayed(Runnable {
                    alertOtp()
                    SweetAlert.alertDismis()
                    updateUI(STATE_VERIFY_SUCCESS, credential)
                    signInWithPhoneAuthCredential(credential)
                }, 1500)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                SweetAlert.alertDismis()

                Log.w(TAG, "onVerificationFailed", e)
                mVerificationInProgress = false

                if (e is FirebaseAuthInvalidCredentialsException) {
                    edt_phone.error = "Invalid phone number."
                } else if (e is FirebaseTooManyRequestsException) {
                    SweetAlert.snackBar(findViewById(android.R.id.content), "Quota exceeded.")
                }
                updateUI(STATE_VERIFY_FAILED)
            }

            // Stores the verification id and resend token, then lets updateUI show a loading
            // message for two seconds before opening the code dialog.
            override fun onCodeSent(
                verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                Log.d(TAG, "onCodeSent:$verificationId")
                SweetAlert.alertDismis()

                mVerificationId = verificationId
                mResendToken = token

                updateUI(STATE_CODE_SENT)
            }
        }
    }

    /**
     * Signs in with the credential; the listener is bound to this activity. A successful sign-in
     * reaches the user branch of updateUI, which performs the actual backend login.
     */
    fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        mAuth!!.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "signInWithCredential:success")

                    val user = task.result!!.user
                    updateUI(STATE_SIGNIN_SUCCESS, user!!)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        Toasti.error(this, "Invalid Code")
                    }
                    updateUI(STATE_SIGNIN_FAILED)
                }
            }
    }

    private fun signOut() {
        mAuth!!.signOut()
        updateUI(STATE_INITIALIZED)
    }

    /**
     * All the updateUI overloads funnel into the three-argument version; this one supplies the
     * current Firebase user, which is null after each signOut.
     */
    private fun updateUI(uiState: Int) {
        updateUI(uiState, mAuth!!.currentUser, null)
    }

    private fun updateUI(user: FirebaseUser?) {
        if (user != null) {
            updateUI(STATE_SIGNIN_SUCCESS, user)
        } else {
            updateUI(STATE_INITIALIZED)
        }

    }

    private fun updateUI(uiState: Int, user: FirebaseUser) {
        updateUI(uiState, user, null)
    }

    /**
     * Passes a null user, so reporting VERIFY_SUCCESS only fills the code field and never starts
     * the backend login by itself.
     */
    private fun updateUI(uiState: Int, cred: PhoneAuthCredential) {
        updateUI(uiState, null, cred)
    }

    /**
     * Normalized phone number saved when verification starts; it is shown in the dialog and sent
     * to login() after Firebase sign-in.
     */
    private var noPhone: String = ""

    private fun updateUI(uiState: Int, user: FirebaseUser?, cred: PhoneAuthCredential?) {
        when (uiState) {
            STATE_INITIALIZED -> {

            }
            STATE_CODE_SENT -> {
                SweetAlert.alartLoading(this, "Mengirim kode...")
                Handler().postDelayed(Runnable {
                    SweetAlert.alertDismis()
                    alertOtp()
                }, 2000)
            }
            STATE_VERIFY_FAILED -> {
                Toasti.error(this, "Verifikasi Gagal")
            }
            STATE_VERIFY_SUCCESS -> {
                if (cred != null) {
                    if (cred.smsCode != null) {
                        edtOtp!!.setText("" + cred.smsCode!!)
                    } else {
                        edtOtp!!.setText("Instant Login")
                    }
                }
            }
            STATE_SIGNIN_SUCCESS -> {

            }
            STATE_SIGNIN_FAILED -> {
                Toasti.error(this, "Gagal Masuk")
            }
        }

        // Any non-null user, whatever the state, closes the dialog, logs into the backend by phone
        // and then drops the Firebase session, so Firebase is used only to prove ownership of the
        // number.
        if (user == null) {
            Log.d("Respon", "Status: Keluar")
        } else {
            Log.d("Respon", "Status: Masuk")
            Log.d("Respon", "Detail: Firebase ID : ${user.uid}")

            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }
            login(noPhone, byPhone)
            mAuth!!.signOut()
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call; only the wrong-number button or a
     * successful sign-in in updateUI closes it, and the resend button only shows
     * Toasti.pengembangan.
     */
    fun alertOtp() {
        alertDialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.view_input_otp, null)
        tvNomor = dialogView.findViewById<View>(R.id.tv_nomor) as TextView?
        btnNoSalah = dialogView.findViewById<View>(R.id.btn_noSalah) as LinearLayout?
        btnVerifikasi = dialogView.findViewById<View>(R.id.btn_verifikasi) as RelativeLayout?
        btnKirimUlang = dialogView.findViewById<View>(R.id.btn_kirimUlang) as LinearLayout?
        edtOtp = dialogView.findViewById<View>(R.id.edt_code) as EditText?

        tvNomor!!.text = "Masukkan kode verifikasi yang dikirim ke nomor (" + noPhone + ")"

        btnVerifikasi!!.setOnClickListener {
            verifikasi(edtOtp!!.text.toString())
        }

        btnKirimUlang!!.setOnClickListener {
            Toasti.pengembangan(this)
        }

        btnNoSalah!!.setOnClickListener {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }
        }

        if (alertDialog != null) {
            alertDialog!!.setView(dialogView)
        }
        if (alertDialog != null) {
            alertDialog!!.setCancelable(false)
        }
        if (alertDialog != null) {
            alertDialog!!.show()
        }
    }

    /**
     * Rejects an empty code in the dialog field; otherwise it relies on mVerificationId having
     * been set by onCodeSent.
     */
    private fun verifikasi(kode: String) {
        if (TextUtils.isEmpty(kode)) {
            edtOtp!!.error = "Cannot be empty."
            return
        }
        Log.d("Test", "" + kode)

        verifyPhoneNumberWithCode(mVerificationId!!, kode)
    }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreate, so mAuth is already set; with no signed-in user this only logs the
        // signed-out status.
        updateUI(mAuth!!.currentUser)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Saves whether a verification was started, so that onRestoreInstanceState can put the
        // flag back.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS)
    }


    private fun startPhoneNumberVerification(phoneNumber: String) {
        // Uses a 60-second timeout for automatic code retrieval and binds the callbacks to this
        // activity; mCallbacks is set by setupOtp in onCreate, before any button can be pressed.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber,
            60,
            TimeUnit.SECONDS,
            this,
            mCallbacks!!
        )

        mVerificationInProgress = true
    }

}
