/*
 * Signs a user in either by a phone-number code through Firebase Authentication or by Google
 * Sign-In, then sends the phone number or email to the backend through the Retrofit api.login
 * call. The phone path runs from startPhoneNumberVerification through the callbacks built in
 * setupOtp and signInWithPhoneAuthCredential to updateUI, which calls login once a Firebase user
 * exists. The Google path runs through onActivityResult, handleRequest and cekEmail to the same
 * login. Two containers, div_tlp and div_otp, are swapped to show either phone entry or code
 * entry, while one loading dialog in alertDialog is shown and dismissed around each step, often
 * after a fixed 1500 ms delay. setupOtp must run in onCreate before any verification starts,
 * because it sets mAuth and mCallbacks, which later calls unwrap with !!.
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import id.co.elvezo.bululoronline.BuildConfig
import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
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

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate registers this
 * activity as the client's failure listener.
 */
class LoginActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Retrofit service shared from ApiConfig; only its login endpoint is used here.
     */
    private val api = ApiConfig.instanceRetrofit
    /**
     * Request code given to the Google sign-in intent and matched in onActivityResult to route the
     * result to handleRequest.
     */
    private val reqCode = 9001
    /**
     * byEmail and byPhone are the status codes login() receives; they choose which User field is
     * filled and which extras go to RegisterActivity.
     */
    private var byEmail = 1
    internal var byPhone = 2
    /**
     * Set only by modePengembang() after enough taps; when true in a debug build, the masuk button
     * calls login directly and skips the code step.
     */
    internal var modePengembang = false
    var i = 0
    private lateinit var sharePref: SharePref
    private val TAG = "LoginOTP"
    private val KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress"
    /**
     * The STATE_ values select the branch taken in the three-argument updateUI.
     */
    private val STATE_INITIALIZED = 1
    private val STATE_CODE_SENT = 2
    private val STATE_VERIFY_FAILED = 3
    private val STATE_VERIFY_SUCCESS = 4
    private val STATE_SIGNIN_FAILED = 5
    private val STATE_SIGNIN_SUCCESS = 6

    /**
     * Set true when verifyPhoneNumber is requested and false when the callbacks report completion
     * or failure; it is saved and restored with the instance state.
     */
    private var mVerificationInProgress: Boolean = false
    private var willExit: Boolean = false
    /**
     * Filled by onCodeSent and unwrapped with !! in verifikasi.
     */
    private var mVerificationId: String? = null
    private var mResendToken: PhoneAuthProvider.ForceResendingToken? = null
    private var mCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
    private var mAuth: FirebaseAuth? = null

    private var edtOtp: EditText? = null
    private var tvPesan: TextView? = null
    /**
     * Normalized number from the last code request; updateUI sends it to login once Firebase
     * sign-in yields a user.
     */
    internal var noPhone = ""
    /**
     * Messaging token read in onCreate, or empty when none is available yet; it is attached to
     * every login request.
     */
    private var fcm = ""
    /**
     * The single loading dialog; alertLoading replaces it and dismis closes it.
     */
    private var alertDialog: AlertDialog? = null
    internal var nama: String? = null
    internal var email: String? = null
    internal var login: String? = null


    /**
     * The order matters: the layout is set before setupOtp because the signOut inside it toggles
     * div_otp and div_tlp, and setupOtp must finish before onStart, which unwraps mAuth.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        sharePref = SharePref(this)
        Helper.blackStatusBar(this)
        fcm = FirebaseInstanceId.getInstance().token ?: ""

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()

        mainButton()
        // Reads back mVerificationInProgress before setupOtp runs.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState)
        }
        setupOtp()
    }


    private fun mainButton() {
        btn_developer.setOnClickListener {
            modePengembang()

        }
        btn_masuk.setOnClickListener {

            if (edt_phone.text.toString().isEmpty()) {
                edt_phone.error = "Nomor telepon tidak boleh kosong"
                edt_phone.requestFocus()
                return@setOnClickListener
            }
            alertLoading("Verifikasi data...")
            // The phone field is read only when the 1500 ms delay ends, so edits made during that
            // window are what gets used.
            Handler().postDelayed({
                // Developer mode logs in without OTP verification, in debug builds only
                if (modePengembang && BuildConfig.DEBUG) {
                    // Passes the raw text; login() checks the prefix and normalizes the number
                    // itself.
                    login(
                        edt_phone.text.toString(),
                        byPhone
                    )
                    tv_noPhone.text = "" + edt_phone.text.toString()

                } else {
                    // For example, typing 0812 3456 sends +628123456 to Firebase and keeps the
                    // same string in noPhone for the backend call after sign-in.
                    startPhoneNumberVerification(validasiPhone(edt_phone.text.toString()))
                    noPhone = validasiPhone(edt_phone.text.toString())
                    tv_noPhone.text = "" + noPhone
                }
            }, 1500)
        }
        btn_google.setOnClickListener {
            loginGmail()
        }
        btn_verifikasi.setOnClickListener {

            verifikasi(edt_otp.text.toString())
        }
    }

    /**
     * The first five taps only raise i. Taps six to nine show the count, and each one schedules i
     * back to 0 after 2000 ms, so the tenth tap must come within two seconds of the sixth to set
     * modePengembang. Once it is set, later taps only show a toast.
     */
    private fun modePengembang() {


        if (modePengembang) {
            Toasti.simple(this, "sudah mode pengembang")
            return
        }
        i++
        if (i > 5) {
            Toasti.simple(this, i.toString() + "", 300)

            if (i < 10) {
                Handler().postDelayed({ i = 0 }, 2000)
            } else {
                modePengembang = true
                Toasti.simple(this, "Sekarang Anda mode pengembang")
            }
        }

    }


    /**
     * Strips spaces and dashes, then rewrites a leading 08 or 8 into the +62 form: 0812-345 678
     * becomes +62812345678, and 812345678 becomes +62812345678. Any other start, such as +62, is
     * returned with only the stripping applied.
     */
    internal fun validasiPhone(telp: String): String {
        var telp = telp


        telp = telp.replace(" ", "").replace("-", "")
        if (telp.startsWith("08")) {
            telp = "+62" + telp.substring(1)

        } else if (telp.startsWith("8")) {
            telp = "+62$telp"
        }
        return telp
    }


    /**
     * With a login extra, opens MainActivity with CLEAR_TOP and finishes, and the visibility check
     * below still runs afterwards. Otherwise, pressing back on the code entry returns to the phone
     * entry instead of leaving.
     */
    override fun onBackPressed() {
        if (intent.getStringExtra("login") != null) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        if (div_otp.visibility == View.VISIBLE) {
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        } else
            super.onBackPressed()
    }

    /**
     * Required by the listener interface; connection failures are not acted on.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Opens the Google account picker; its result comes back through onActivityResult with
     * reqCode.
     */
    private fun loginGmail() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), reqCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == reqCode) {
            // Other request codes are handled only by the superclass call above.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleRequest(result)
        }

    }

    /**
     * On success, stores the account's display name and email in nama and email and logs in by
     * email; on failure, it only shows the status in a toast and leaves the screen as it is.
     */
    private fun handleRequest(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val account = result.signInAccount
            nama = account!!.displayName
            email = account!!.email
            cekEmail(email!!)
        } else {
            Toast.makeText(this, " " + result.status, Toast.LENGTH_SHORT).show()
        }
    }

    private fun cekEmail(email: String) {
        login(email, byEmail)


    }

    /**
     * Builds a User holding either telp or email, plus the fcm token, and posts it. In phone mode
     * it rejects empty input and anything not starting with 8, 08 or +, then normalizes, so 08123
     * is sent as +628123. Any other status value fills neither field.
     */
    internal fun login(input: String, status: Int) {
        var user = User()

        if (status == byPhone) {
            if (input.isEmpty()) {
                edt_phone.requestFocus()
                edt_phone.error = "Nomor Telepon tidak boleh kosong"
                return
            } else if (!input.startsWith("8") && !input.startsWith("08") && !input.startsWith("+")) {
                edt_phone.requestFocus()
                edt_phone.error = "Nomor Telepon Invalid"
                return
            }
            user.telp = validasiPhone(input)
        }
        if (status == byEmail) {
            user.email = input
        }
        user.fcm = fcm
        alertLoading("Login...")


        // Both callbacks call dismis first, so the Login dialog closes whatever the outcome.
        api.login(user).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                dismis()
                val body = response.body()
                // Retrofit leaves body null for non-2xx responses, so the HTTP status message is
                // shown instead.
                if (body == null) {
                    SweetAlert.error(this@LoginActivity, "Error", response.message())
                    return
                }
                val user = body.user
                // A success value of 1 means an existing account: the user, toko and token are
                // stored in SharePref, and loginStatus marks the session as active.
                if (response.body()!!.success == 1) {
                    sharePref.user = response.body()!!.user
                    sharePref.toko = response.body()!!.toko
                    sharePref.setString(sharePref.token, user.token)
                    sharePref.setString(sharePref.idUser, user.id)
                    sharePref.loginStatus = true
                    Toasti.success(this@LoginActivity, "Login Berhasil, Selamat Datang")

                    // Here intent is still this activity's launch intent, because the local val is
                    // declared later. An extra named extra makes the activity simply finish and
                    // return to the screen that opened it.
                    if (intent.getStringExtra("extra") != null) {
                        finish()
                        return
                    }
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                } else if (response.body()!!.success == 2) {
                    val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
                    if (status == byEmail) {
                        intent.putExtra("extra", "email")
                        intent.putExtra("data", input)
                    }
                    if (status == byPhone) {
                        intent.putExtra("extra", "phone")
                        intent.putExtra("data", input)
                    }
                    startActivity(intent)

                } else {
                    // Any other success value shows the server's message.
                    SweetAlert.error(this@LoginActivity, "Error", response.body()!!.message)
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {

                dismis()
                SweetAlert.onFailure(this@LoginActivity, t.message)
            }
        })
    }


    /**
     * Signs out of Firebase first, so every visit starts from the phone entry, then builds the
     * callbacks that startPhoneNumberVerification hands to verifyPhoneNumber.
     */
    private fun setupOtp() {
        mAuth = FirebaseAuth.getInstance()
        signOut()

        mCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // Called on instant verification or when the SMS code is retrieved automatically
                Log.d(TAG, "onVerificationCompleted:" + credential)

                mVerificationInProgress = false

                // The credential is passed but the user is null here, so updateUI does not call
                // login yet; login follows only from a successful signInWithPhoneAuthCredential.
                updateUI(STATE_VERIFY_SUCCESS, credential)

                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                Log.w(TAG, "onVerificationFailed", e)

                mVerificationInProgress = false

                // A badly formatted number is flagged on the phone field; other failures only get
                // the generic failed state.
                if (e is FirebaseAuthInvalidCredentialsException) {
                    edt_phone.error = "Invalid phone number."
                } else if (e is FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    SweetAlert.snackBar(findViewById<View>(android.R.id.content), "Quota exceeded.")
                }

                // The one-argument updateUI passes mAuth's current user, which is null after
                // signOut, so no login call follows.
                updateUI(STATE_VERIFY_FAILED)
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                // The code has been sent; the user enters it and it is checked
                // together with the verification ID.
                Log.d(TAG, "onCodeSent:$verificationId")

                // Save verification ID and resending token
                mVerificationId = verificationId
                mResendToken = token

                updateUI(STATE_CODE_SENT)
            }
        }

    }

    /**
     * On success, passes the Firebase user with SIGNIN_SUCCESS, which leads to login(noPhone,
     * byPhone). A wrong code raises FirebaseAuthInvalidCredentialsException and shows an error
     * toast before the failed state is applied.
     */
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        mAuth!!.signInWithCredential(credential)
            .addOnCompleteListener(this, OnCompleteListener { task ->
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
            })
    }

    /**
     * Clears the Firebase session and resets the screen to phone entry.
     */
    private fun signOut() {
        mAuth!!.signOut()
        updateUI(STATE_INITIALIZED)
    }

    /**
     * All the overloads lead to the three-argument updateUI; this one and updateUI(user) read the
     * user from mAuth, so mAuth must already be set.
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

    private fun updateUI(uiState: Int, cred: PhoneAuthCredential) {
        updateUI(uiState, null, cred)
    }

    /**
     * Chooses view and dialog changes by uiState, then, whatever the state, calls login whenever
     * user is non-null, so every path that supplies a signed-in Firebase user ends in a backend
     * login.
     */
    private fun updateUI(uiState: Int, user: FirebaseUser?, cred: PhoneAuthCredential?) {


        if (uiState == STATE_INITIALIZED) {
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        } else if (uiState == STATE_CODE_SENT) {
            // Code sent state, show the verification field
            alertLoading("Mengirim kode...")

            // The code entry appears only when this 1500 ms delay ends, replacing the loading
            // dialog shown just above.
            Handler().postDelayed({
                dismis()
                div_otp.visibility = View.VISIBLE
                div_tlp.visibility = View.GONE
            }, 1500)

        } else if (uiState == STATE_VERIFY_FAILED) {

            alertLoading("Verifikasi Gagal...")
            Handler().postDelayed({
                dismis()
            }, 1500)

            // The views switch at once, while the failure dialog closes 1500 ms later.
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        } else if (uiState == STATE_VERIFY_SUCCESS) {

            // Verification has succeeded, proceed to firebase sign in
            if (cred != null) {
                // smsCode is null for instant verification without an SMS; otherwise the retrieved
                // code itself becomes the dialog text.
                if (cred.smsCode != null) {
                    alertLoading("" + cred.smsCode!!)
                    Handler().postDelayed({
                        dismis()
                    }, 1500)
                } else {
                    alertLoading("Instant Login")
                    Handler().postDelayed({
                        dismis()
                    }, 1500)
                }
            }
        } else if (uiState == STATE_SIGNIN_FAILED) {
            Toasti.error(this, "Gagal Masuk")
        } else if (uiState == STATE_SIGNIN_SUCCESS) {
        }

        if (user == null) {
            Log.d("Respon", "Status: Keluar")
        } else {
            Log.d("Respon", "Status: Masuk")
            Log.d("Respon", "Detail: Firebase ID : " + user.uid)

            login(noPhone, byPhone)
        }
    }


    /**
     * Rejects an empty code, then after 1500 ms builds a credential from mVerificationId. That ID
     * is set by onCodeSent, and only the CODE_SENT state makes the code entry visible.
     */
    private fun verifikasi(kode: String) {

        if (TextUtils.isEmpty(kode)) {
            edt_otp.error = "Tidak Boleh Kosong."
            return
        }
        alertLoading("Verifikasi Kode...")
        Handler().postDelayed({
            verifyPhoneNumberWithCode(mVerificationId!!, kode)
        }, 1500)


    }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }

    /**
     * mAuth is set in onCreate, which runs before onStart.
     */
    override fun onStart() {
        super.onStart()
        // Update the UI when no user is signed in; a signed-in user was already handled at sign-in.
        val currentUser = mAuth!!.currentUser
        if (currentUser == null) {
            updateUI(currentUser)
        }
    }

    /**
     * Saves only the in-progress flag, which onCreate and onRestoreInstanceState read back.
     */
    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS)
    }


    /**
     * Requests an SMS code with a 60-second timeout, with callbacks bound to this activity;
     * mCallbacks must already have been built by setupOtp.
     */
    internal fun startPhoneNumberVerification(phoneNumber: String) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60,
            TimeUnit.SECONDS, this, mCallbacks!!)

        mVerificationInProgress = true
    }

    /**
     * Keeps at most one loading dialog. If one is showing, it is dismissed and the method calls
     * itself again, which then builds a new non-cancelable dialog showing pesan. The window is
     * then set to fixed pixel dimensions.
     */
    internal fun alertLoading(pesan: String) {
        val li = getLayoutInflater()

        val view = li.inflate(R.layout.view_dialog_loadingv2, null)
        val tv_message = view.findViewById(R.id.tv_pesan) as TextView
        tv_message.text = pesan

        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertLoading(pesan)
                return
            }
        }
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.setView(view)
        alertDialog?.setCancelable(false)
        alertDialog?.show()
        alertDialog?.window!!.setLayout(650, 400)

    }


    /**
     * Does nothing when no dialog has been created; otherwise it dismisses the current one.
     */
    fun dismis() {
        if (alertDialog != null)
            alertDialog!!.dismiss()
    }
}
