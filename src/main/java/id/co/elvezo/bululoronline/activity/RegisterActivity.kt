/*
 * Registers a new account by sending the name, phone, email, address and gender from the form to
 * the server through Retrofit; on success it stores the returned user, token and id in SharePref
 * and opens MainActivity. Intent extras can prefill and lock the phone or email field. A Firebase
 * phone-OTP flow runs beside it: the callbacks and the sign-in result report a state to updateUI,
 * which switches between the phone section (div_tlp) and the OTP section (div_otp). When a
 * signed-in Firebase user reaches updateUI, that also triggers the same registration call. All the
 * steps share one loading dialog in alertDialog, and verification needs the mVerificationId saved
 * by onCodeSent.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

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

import kotlinx.android.synthetic.main.activity_register.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterActivity : AppCompatActivity() {

    private val TAG = "LoginOTP"

    /**
     * Key for saving and restoring mVerificationInProgress in the instance-state bundle.
     */
    private val KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress"

    /**
     * State codes passed to updateUI, each choosing one branch there; onStart picks 1 or 6
     * depending on whether Firebase has a current user.
     */
    private val STATE_INITIALIZED = 1
    private val STATE_CODE_SENT = 2
    private val STATE_VERIFY_FAILED = 3
    private val STATE_VERIFY_SUCCESS = 4
    private val STATE_SIGNIN_FAILED = 5
    private val STATE_SIGNIN_SUCCESS = 6

    /**
     * Set to true by startPhoneNumberVerification and back to false when a callback reports
     * completion or failure.
     */
    private var mVerificationInProgress = false
    private var mVerificationId: String? = null
    private var mResendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Built by setupOtp, which must run before startPhoneNumberVerification or this lateinit
     * property throws when read.
     */
    private lateinit var mCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    private lateinit var mAuth: FirebaseAuth
    /**
     * The one loading dialog shared by alertLoading and dismis; each new dialog replaces this
     * reference.
     */
    private var alertDialog: android.app.AlertDialog? = null

    private var modePengembang = false

    /**
     * telp and email keep the intent value that was written into the locked field.
     */
    private var noPhone = ""
    private var telp = ""
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        Helper.blackStatusBar(this)
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState)
        }
        // Must be set in onCreate because onStart, which runs next, reads mAuth.currentUser and
        // would throw on an uninitialized lateinit.
        mAuth = FirebaseAuth.getInstance()
        mainButton()
        getStringExtra()
    }

    private fun mainButton() {
        btn_signup.setOnClickListener {
            validasiKolom()
            // validasiKolom only marks the first empty field and returns nothing, so all four
            // fields are checked again here before signUp runs.
            if (edt_username.text.isNotEmpty() && edt_phone.text.isNotEmpty() &&
                edt_email.text.isNotEmpty() && edt_alamat.text.isNotEmpty()
            ) signUp()
        }

        btn_verifikasi.setOnClickListener {
            verifikasi(edt_otp.text.toString())
        }

        // Goes back to the phone section without changing any Firebase state or mVerificationId.
        btn_nomorSalah.setOnClickListener {
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        }
    }

    /**
     * The "extra" value chooses which field the "data" value fills and disables: "phone" or
     * "email"; any other value does nothing. "data" must be present whenever "extra" is set, or
     * the !! throws.
     */
    private fun getStringExtra() {
        if (intent.getStringExtra("extra") != null) {
            Log.e("Register", "data : " + intent.getStringExtra("data")!!)
            Log.e("Register", "type : " + intent.getStringExtra("extra")!!)

            if (intent.getStringExtra("extra") == "phone") {
                telp = intent.getStringExtra("data")!!
                Log.e("Register", "telp $telp")
                edt_phone.setText(telp)
                edt_phone.isEnabled = false
            } else if (intent.getStringExtra("extra") == "email") {
                email = intent.getStringExtra("data")!!
                edt_email.setText(email)
                edt_email.isEnabled = false
            }
        }
    }

    private fun setupOtp() {
        mAuth = FirebaseAuth.getInstance()
        // signOut also resets the sections and clears edt_phone and edt_otp, including a phone
        // number prefilled from the intent.
        signOut()

        mCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Firebase calls this when the number is verified without the user typing a code. It
            // shows the code or "Instant Login", then signs in.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:$credential")
                mVerificationInProgress = false
                updateUI(STATE_VERIFY_SUCCESS, credential)
                signInWithPhoneAuthCredential(credential)
            }

            // Invalid-number errors go on the phone field and quota errors go to a snackbar; every
            // failure then returns to the phone section.
            override fun onVerificationFailed(e: FirebaseException) {
                Log.w(TAG, "onVerificationFailed", e)
                mVerificationInProgress = false

                if (e is FirebaseAuthInvalidCredentialsException) {
                    edt_phone.error = "Invalid phone number."
                } else if (e is FirebaseTooManyRequestsException) {
                    val view = findViewById<View>(android.R.id.content)
                    SweetAlert.snackBar(view, "Quota exceeded.")
                }
                updateUI(STATE_VERIFY_FAILED)
            }

            // Keeps the id that verifikasi later pairs with the typed code; the STATE_CODE_SENT
            // branch switches to the OTP section after 1.5 s.
            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                Log.d(TAG, "onCodeSent:$verificationId")
                mVerificationId = verificationId
                mResendToken = token
                updateUI(STATE_CODE_SENT)
            }
        }
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // The listener is bound to this activity. On success, updateUI gets a non-null user, and
        // that starts signUp.
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "signInWithCredential:success")

                    // Two toasts can appear on failure: "Invalid Code" for a bad credential, then
                    // "Gagal Masuk" from STATE_SIGNIN_FAILED.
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
        // Firebase is signed out first, so the updateUI call below sees no current user and does
        // not start signUp again.
        mAuth.signOut()
        updateUI(STATE_INITIALIZED)

        div_tlp.visibility = View.VISIBLE
        div_otp.visibility = View.GONE
        edt_phone.setText(null)
        edt_otp.setText(null)
    }

    /**
     * Uses the current Firebase user, so any state reported while signed in also triggers signUp.
     */
    private fun updateUI(uiState: Int) {
        updateUI(uiState, mAuth.currentUser, null)
    }

    private fun updateUI(user: FirebaseUser?) {
        if (user != null) {
            updateUI(STATE_SIGNIN_SUCCESS, user)
        } else {
            updateUI(STATE_INITIALIZED)
        }
    }

    private fun updateUI(uiState: Int, user: FirebaseUser?) {
        updateUI(uiState, user, null)
    }

    /**
     * Passes a null user, so STATE_VERIFY_SUCCESS from onVerificationCompleted never triggers
     * signUp by itself; sign-in does that afterwards.
     */
    private fun updateUI(uiState: Int, cred: PhoneAuthCredential?) {
        updateUI(uiState, null, cred)
    }

    private fun updateUI(
        uiState: Int,
        user: FirebaseUser?,
        cred: PhoneAuthCredential?
    ) {
        if (uiState == STATE_INITIALIZED) {
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        } else if (uiState == STATE_CODE_SENT) {
            // dismis acts on alertDialog, so after the 1.5 s delay it closes whichever loading
            // dialog is current at that moment.
            alertLoading("Mengirim kode...")
            Handler().postDelayed({
                dismis()
                div_otp.visibility = View.VISIBLE
                div_tlp.visibility = View.GONE
            }, 1500)
        } else if (uiState == STATE_VERIFY_FAILED) {
            // The sections switch back at once, while the "Verifikasi Gagal..." dialog stays
            // visible for 1.5 s.
            alertLoading("Verifikasi Gagal...")
            Handler().postDelayed({
                dismis()
            }, 1500)
            div_otp.visibility = View.GONE
            div_tlp.visibility = View.VISIBLE
        } else if (uiState == STATE_VERIFY_SUCCESS) {
            // Shows the received SMS code, or "Instant Login" when the credential has no code, for
            // 1.5 s; nothing is shown when cred is null.
            if (cred != null) {
                if (cred.smsCode != null) {
                    alertLoading("" + cred.smsCode)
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
        // Any non-null user triggers signUp(), whatever the state. This covers every
        // updateUI(state) call while mAuth.currentUser is set.
        if (user != null) {
            Log.d("Respon", "Status: Masuk")
            Log.d("Respon", "Detail: " + "Firebase ID : " + user.uid)
            signUp()

        } else {
            Log.d("Respon", "Status: Keluar")
        }

    }

    /**
     * An empty code only sets an error on edt_otp. Otherwise a loading dialog shows and
     * verification starts 1.5 s later on the main thread.
     */
    private fun verifikasi(kode: String) {
        if (!TextUtils.isEmpty(kode)) {
            alertLoading("Verifikasi Kode...")
            Handler().postDelayed({
                // mVerificationId is set only by onCodeSent. A code submitted before a code was
                // sent fails verification.
                val id = mVerificationId
                if (id != null) verifyPhoneNumberWithCode(id, kode) else updateUI(STATE_VERIFY_FAILED, null, null)
            }, 1500)
        } else {
            edt_otp.error = "Cannot be empty."
            return
        }
    }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        // The verification id and the typed code form the credential. A wrong code fails in
        // signInWithPhoneAuthCredential, not here.
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }

    override fun onStart() {
        super.onStart()
        // The user argument is null, so STATE_SIGNIN_SUCCESS here changes nothing and signUp does
        // not run on start.
        updateUI(if (mAuth.currentUser != null) STATE_SIGNIN_SUCCESS else STATE_INITIALIZED, null, null)
    }

    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS)
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        // The request times out after 60 seconds, and results arrive through mCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber,
            60, // Timeout duration
            TimeUnit.SECONDS,
            this, // Activity (for callback binding)
            mCallbacks
        ) // OnVerificationStateChangedCallbacks

        mVerificationInProgress = true
    }

    /**
     * Removes spaces and dashes, then rewrites a local number to +62 form: "0812-345 6" becomes
     * "08123456" and then "+628123456"; "812 345" becomes "+62812345"; a number already starting
     * with "+62" is returned unchanged.
     */
    private fun validasiPhone(telp: String): String {
        var nomor = telp.replace(" ", "")
        nomor = nomor.replace("-", "")
        if (nomor.startsWith("08")) {
            val cut = nomor.substring(1)
            nomor = "+62$cut"
        } else if (nomor.startsWith("8")) {
            nomor = "+62$nomor"
        }
        return nomor
    }

    private fun signUp() {

        val nama = edt_username.text.toString()
        val nphone = edt_phone.text.toString()
        val mail = edt_email.text.toString()
        val alamat = edt_alamat.text.toString()
        // When no radio button is checked the id matches neither case, so the gender defaults to
        // "LK".
        val gender: String? = when (rg_jenisKelamin.checkedRadioButtonId) {
            R.id.rb_lk -> {
                Log.d("Test", "LK")
                "LK"
            }
            R.id.rb_pr -> {
                Log.d("Tst", "PR")
                "PR"
            }
            else -> "LK"
        }

        val user = User()
        user.nama = nama
        user.alamat = alamat
        user.telp = nphone
        user.email = mail
        user.gender = gender

        val api = ApiConfig.getInstanceRetrofit()
        // The phone value is sent exactly as typed, without validasiPhone formatting.
        val mSharePref = SharePref(this)

        alertLoading("Loading...")
        api.register(user).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                dismis()
                // Retrofit gives a null body for non-2xx HTTP responses, so those all show the
                // fixed "Email tidak valid" message.
                if (response.body() != null) {
                    val dataUser = response.body()!!.user
                    val status = response.body()!!.success

                    // Only success == 1 counts as registered; any other value is treated as a
                    // rejection carrying a message.
                    if (status == 1) {
                        mSharePref.setUser(dataUser)
                        mSharePref.setToko(null)
                        // The token and user id are stored under the keys SharePref exposes, as
                        // well as inside the whole user object, and the cached toko is cleared.
                        mSharePref.setString(mSharePref.token, response.body()!!.user.token)
                        mSharePref.setString(mSharePref.idUser, response.body()!!.user.id)
                        mSharePref.loginStatus = true

                        val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                        // CLEAR_TOP plus finish leaves MainActivity as the screen without
                        // returning to this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                        Toasti.success(this@RegisterActivity, "Registrasi Berhasil")

                    } else {
                        val pesan = response.body()!!.message
                        // A duplicate-email message only marks the email field; any other message
                        // shows an error dialog.
                        if (pesan.contains("Email sudah ada")) {
                            edt_email.requestFocus()
                            edt_email.error = "Email sudah terpakai"
                        } else {
                            if (nama.isNotEmpty()) SweetAlert.error(
                                this@RegisterActivity,
                                "Registrasi Gagal",
                                "" + pesan
                            )
                        }
                        // On rejection the Firebase session is signed out and the phone and OTP
                        // fields are cleared.
                        if (nama.isNotEmpty()) signOut()
                    }
                } else {
                    SweetAlert.error(
                        this@RegisterActivity,
                        "Registrasi Gagal",
                        "Email tidak valid"
                    )
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                // Network or conversion failures close the loading dialog and show the throwable's
                // message.
                dismis()
                SweetAlert.onFailure(this@RegisterActivity, t.message)
            }
        })
    }

    /**
     * Checks name, phone, email and address in that order and stops at the first empty one, so
     * only one field shows an error at a time.
     */
    private fun validasiKolom() {
        val nama = edt_username.text.toString()
        val nphone = edt_phone.text.toString()
        val mail = edt_email.text.toString()
        val alamat = edt_alamat.text.toString()

        if (nama.isEmpty()) {
            edt_username.requestFocus()
            edt_username.error = "Nama tidak oleh kosong"
            return
        } else if (nphone.isEmpty()) {
            edt_phone.requestFocus()
            edt_phone.error = "Nomor Telepon tidak oleh kosong"
            return
        } else if (mail.isEmpty()) {
            edt_email.requestFocus()
            edt_email.error = "Email tidak oleh kosong"
            return
        } else if (alamat.isEmpty()) {
            edt_alamat.requestFocus()
            edt_alamat.error = "Alamat tidak oleh kosong"
            return
        }
    }

    private fun alertLoading(pesan: String) {
        val layoutInflater = layoutInflater
        // The dialog layout is inflated with no parent; tv_pesan shows the message.
        val dialoglayout = layoutInflater.inflate(R.layout.view_dialog_loadingv2, null)

        val ps = dialoglayout.findViewById<TextView>(R.id.tv_pesan)
        ps.text = pesan

        // A dialog still showing is closed and replaced by a new one
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertLoading(pesan)
                return
            }
        }
        alertDialog = android.app.AlertDialog.Builder(this).create()
        alertDialog?.setView(dialoglayout)
        alertDialog?.setCancelable(false)
        alertDialog?.show()
        // The window size is in pixels, so it is fixed at 650 by 400 on every screen density.
        alertDialog?.window!!.setLayout(650, 400)
    }


    /**
     * Closes only the dialog held in alertDialog; earlier dialogs have already been dismissed by
     * alertLoading.
     */
    fun dismis() {
        alertDialog?.dismiss()
    }

}
