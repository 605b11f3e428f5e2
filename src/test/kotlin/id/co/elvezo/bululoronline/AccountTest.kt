/*
 * Robolectric tests for phone and Google sign-in, registration, loss of a session, profile editing
 * and logout. They drive the real activities and check what ends up in prefs(). Each test taps
 * views by id and waits for asynchronous answers before asserting. Phone sign-in reads the
 * one-time code from PhoneAuthProvider.getLastSentCode, so the test can type the code that was
 * sent.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.firebase.auth.PhoneAuthProvider
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.activity.LoginNewActivity
import id.co.elvezo.bululoronline.activity.PengaturanAkunActivity
import id.co.elvezo.bululoronline.activity.PengaturanUserActivity
import id.co.elvezo.bululoronline.activity.RegisterActivity
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Base64

class AccountTest : AppTest() {

    @Test
    fun phoneLoginFromAGatedTabSignsInWithTheSentCode() {
        // For a guest, tab 4 is gated and tapping it starts LoginActivity.
        val login = next(tab(fromStart(), 4), LoginActivity::class.java)
        type(login, R.id.edt_phone, "0857-1111-2222")
        click(login, R.id.btn_masuk)
        waitFor("the code panel") { login.findViewById<View>(R.id.div_otp).isShown }
        // The typed number is normalised before the code is sent. For example, 0857-1111-2222
        // loses its dashes and its leading 0 becomes +62, giving +6285711112222, and the view text
        // ends in a newline.
        assertEquals("+6285711112222\n", text(login.findViewById(R.id.tv_noPhone)))
        type(login, R.id.edt_otp, PhoneAuthProvider.getLastSentCode())
        click(login, R.id.btn_verifikasi)
        waitFor("login") { prefs().statusLogin }
        assertEquals("Login Berhasil, Selamat Datang", ShadowToast.getTextOfLatestToast())
        // The seeded account for this number has id 3, and its session token starts with tok-3-.
        assertEquals("3", prefs().id)
        assertTrue(prefs().session.startsWith("tok-3-"))
        val main = tab(next(login, MainActivity::class.java), 4)
        waitFor("the profile tab") { text(main.window.decorView).contains("Andi Wijaya") }
        // No further activity is queued, so the profile tab opens inside MainActivity.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun phoneLoginRefusesAnEmptyOrInvalidNumberAndAWrongCode() {
        val login = start(LoginActivity::class.java)
        val phone = login.findViewById<EditText>(R.id.edt_phone)
        click(login, R.id.btn_masuk)
        // An empty number is refused at once, with no waiting, so it is checked locally.
        assertEquals("Nomor telepon tidak boleh kosong", phone.error)
        type(login, R.id.edt_phone, "12345")
        click(login, R.id.btn_masuk)
        // A short number is refused only after waiting, so the refusal comes back asynchronously.
        waitFor("the refused number") { phone.error == "Invalid phone number." }
        type(login, R.id.edt_phone, "085711112222")
        click(login, R.id.btn_masuk)
        waitFor("the code panel") { login.findViewById<View>(R.id.div_otp).isShown }
        click(login, R.id.btn_verifikasi)
        assertEquals("Tidak Boleh Kosong.", login.findViewById<EditText>(R.id.edt_otp).error)
        // Picks a code that cannot match the one actually sent.
        type(login, R.id.edt_otp, if (PhoneAuthProvider.getLastSentCode() == "000000") "111111" else "000000")
        click(login, R.id.btn_verifikasi)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Gagal Masuk" }
        // Both the auth error toast and the app's own failure toast appear, and the failure toast
        // is the latest.
        assertTrue(ShadowToast.showedToast("Invalid Code"))
        assertFalse(prefs().statusLogin)
    }

    @Test
    fun developerModeLogsInByPhoneWithoutACode() {
        val login = next(tab(fromStart(), 1), LoginActivity::class.java)
        // Ten taps in a row switch on developer mode.
        repeat(10) { click(login, R.id.btn_developer) }
        assertEquals("Sekarang Anda mode pengembang", ShadowToast.getTextOfLatestToast())
        type(login, R.id.edt_phone, "081234567890")
        click(login, R.id.btn_masuk)
        waitFor("login") { prefs().statusLogin }
        assertEquals("1", prefs().id)
        assertEquals("Budi Elektronik", prefs().toko!!.nama_toko)
        // In developer mode the number logs in directly, and the code panel never appears.
        assertFalse(login.findViewById<View>(R.id.div_otp).isShown)
        next(login, MainActivity::class.java)
    }

    @Test
    fun developerTapsCountOnlyInARowAndItsLoginChecksTheNumber() {
        val login = start(LoginActivity::class.java)
        repeat(9) { click(login, R.id.btn_developer) }
        assertEquals("9", ShadowToast.getTextOfLatestToast())
        // A two-second pause resets the tap count. The next tap starts over, and nine more after
        // it make ten in a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        click(login, R.id.btn_developer)
        assertEquals("9", ShadowToast.getTextOfLatestToast())
        repeat(9) { click(login, R.id.btn_developer) }
        assertEquals("Sekarang Anda mode pengembang", ShadowToast.getTextOfLatestToast())
        click(login, R.id.btn_developer)
        // A tap once developer mode is on only reports that it is already on.
        assertEquals("sudah mode pengembang", ShadowToast.getTextOfLatestToast())
        val phone = login.findViewById<EditText>(R.id.edt_phone)
        type(login, R.id.edt_phone, "12345")
        click(login, R.id.btn_masuk)
        // The developer login checks the number itself and uses its own error text.
        waitFor("the refused number") { phone.error == "Nomor Telepon Invalid" }
        type(login, R.id.edt_phone, "0899 1234 5678")
        click(login, R.id.btn_masuk)
        // An unknown number opens registration with the number filled in and locked, and no login
        // happens.
        val telp = started(login, RegisterActivity::class.java).findViewById<EditText>(R.id.edt_phone)
        assertEquals("0899 1234 5678", telp.text.toString())
        assertFalse(telp.isEnabled)
        assertFalse(prefs().statusLogin)
    }

    @Test
    fun googleSignInLogsInByTheAccountsEmail() {
        val login = next(tab(fromStart(), 3), LoginActivity::class.java)
        google(login, "siti@example.com")
        // A Google email the server already knows logs in without registering and loads that
        // account's user.
        waitFor("login") { prefs().statusLogin }
        assertEquals("2", prefs().id)
        assertEquals("Siti Aminah", prefs().user!!.nama)
        next(login, MainActivity::class.java)
    }

    @Test
    fun aNewGoogleAccountRegistersAndIsLoggedIn() {
        val login = next(tab(fromStart(), 4), LoginActivity::class.java)
        google(login, "dewi@example.com")
        // An unknown email goes to registration with the email filled in and locked.
        val reg = started(login, RegisterActivity::class.java)
        val email = reg.findViewById<EditText>(R.id.edt_email)
        assertEquals("dewi@example.com", email.text.toString())
        assertFalse(email.isEnabled)
        type(reg, R.id.edt_username, "Dewi Lestari")
        type(reg, R.id.edt_phone, "081355556666")
        type(reg, R.id.edt_alamat, "Jl. Kenanga 1, Solo")
        click(reg, R.id.rb_pr)
        click(reg, R.id.btn_signup)
        waitFor("login") { prefs().statusLogin }
        assertEquals("Registrasi Berhasil", ShadowToast.getTextOfLatestToast())
        // Choosing rb_pr is stored as gender PR.
        assertEquals("PR", prefs().user!!.gender)
        // Kept to show that the second sign-in returns the same account.
        val id = prefs().id
        next(reg, MainActivity::class.java)
        // The server keeps the account: signing in with it again goes straight to MainActivity.
        val again = start(LoginActivity::class.java)
        google(again, "dewi@example.com")
        started(again, MainActivity::class.java)
        assertEquals(id, prefs().id)
        assertEquals("Dewi Lestari", prefs().user!!.nama)
    }

    @Test
    fun registerRefusesEmptyFieldsATakenEmailAndATakenNumber() {
        val reg = start(RegisterActivity::class.java)
        click(reg, R.id.btn_signup)
        // Checks stop at the first empty field, the name, and no dialog appears.
        assertEquals("Nama tidak oleh kosong", reg.findViewById<EditText>(R.id.edt_username).error)
        assertEquals("nothing is sent", null, ShadowDialog.getLatestDialog())
        type(reg, R.id.edt_username, "Budi Lain")
        type(reg, R.id.edt_email, "budi@example.com")
        type(reg, R.id.edt_phone, "081311112222")
        type(reg, R.id.edt_alamat, "Jl. Baru 2")
        click(reg, R.id.btn_signup)
        // A taken email is reported on its own field once the server answers.
        waitFor("the taken e-mail") { reg.findViewById<EditText>(R.id.edt_email).error == "Email sudah terpakai" }
        type(reg, R.id.edt_email, "budi.lain@example.com")
        // A phone number already in use fails with an error dialog instead, and the phone field is
        // cleared.
        type(reg, R.id.edt_phone, "081234567890")
        click(reg, R.id.btn_signup)
        waitFor("the error dialog") { ShadowDialog.getLatestDialog() is SweetAlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals("Registrasi Gagal", dialog.titleText)
        assertTrue(text(dialog.window!!.decorView).contains("Nomor telepon sudah terdaftar"))
        assertEquals("", reg.findViewById<EditText>(R.id.edt_phone).text.toString())
        assertFalse(prefs().statusLogin)
    }

    @Test
    fun loginNewActivityTakesTheCodeInItsDialog() {
        // LoginNewActivity asks for the code in a dialog instead of an inline panel.
        val login = start(LoginNewActivity::class.java)
        type(login, R.id.edt_phone, "087733334444")
        click(login, R.id.btn_masuk)
        waitFor("the code dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edt_code) != null }
        val otp = ShadowDialog.getLatestDialog()
        // The dialog shows the normalised number in brackets.
        assertTrue(text(otp.window!!.decorView).contains("(+6287733334444)"))
        click(otp, R.id.btn_verifikasi)
        // An empty code is refused locally with this activity's own error text.
        assertEquals("Cannot be empty.", otp.findViewById<EditText>(R.id.edt_code).error)
        otp.findViewById<EditText>(R.id.edt_code).setText(PhoneAuthProvider.getLastSentCode())
        click(otp, R.id.btn_verifikasi)
        waitFor("login") { prefs().statusLogin }
        assertEquals("4", prefs().id)
        // A correct code closes the dialog.
        assertFalse(otp.isShowing)
        next(login, MainActivity::class.java)
    }

    @Test
    fun aSessionTakenOverElsewhereSendsTheUserBackToLogin() {
        login("andi@example.com")
        val old = prefs().session
        // Logging in again with the same email makes the server issue a new session, so the one
        // stored on the device is no longer accepted.
        ApiConfig.instanceRetrofit.login(User().apply { email = "andi@example.com" }).execute()
        val splash = start(SplashScreenActivity::class.java)
        val relogin = started(splash, LoginActivity::class.java)
        // The splash starts LoginActivity with the continue extra while the user still counts as
        // logged in, and then starts MainActivity too.
        assertEquals("continue", relogin.intent.getStringExtra("extra"))
        assertTrue(prefs().statusLogin)
        val main = started(splash, MainActivity::class.java)
        // MainActivity's request fails on the stale session, which logs out, finishes the screen
        // and sends the user to LoginActivity.
        waitFor("the logout") { !prefs().statusLogin }
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        type(relogin, R.id.edt_phone, "085711112222")
        click(relogin, R.id.btn_masuk)
        waitFor("the code panel") { relogin.findViewById<View>(R.id.div_otp).isShown }
        type(relogin, R.id.edt_otp, PhoneAuthProvider.getLastSentCode())
        click(relogin, R.id.btn_verifikasi)
        waitFor("login") { prefs().statusLogin }
        // Logging in on the continue screen finishes it and stores a fresh session.
        assertTrue(relogin.isFinishing)
        assertNotEquals(old, prefs().session)
    }

    @Test
    fun editProfileSavesNameAndAvatarOnTheServer() {
        login("andi@example.com")
        val main = tab(fromStart(), 4)
        click(main, R.id.btn_setting)
        // Built from the intent the settings button started, so the screen can be paused and
        // resumed later.
        val settings = Robolectric.buildActivity(PengaturanAkunActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val akun = settings.get()
        click(akun, R.id.btn_editAkun)
        val edit = next(akun, PengaturanUserActivity::class.java)
        assertEquals("Andi Wijaya", edit.findViewById<EditText>(R.id.edt_ubahNama).text.toString())
        assertTrue(edit.findViewById<RadioButton>(R.id.rd_pria).isChecked)
        click(edit, R.id.img_profile)
        // The image bytes are written to the cache directory and handed back as the picked file's
        // URI.
        val file = File(app.cacheDir, "foto.png").apply { writeBytes(Base64.getDecoder().decode(PNG)) }
        answer(edit, Intent().setData(Uri.fromFile(file)))
        // The avatar uploads as soon as it is picked, before the form is saved.
        waitFor("the avatar") { prefs().user!!.avatar != "andi.jpg" }
        val avatar = prefs().user!!.avatar
        type(edit, R.id.edt_ubahNama, "Andi Wijaya Kusuma")
        click(edit, R.id.rd_wanita)
        click(edit, R.id.btn_simpan)
        waitFor("the save") { edit.isFinishing }
        assertEquals("Andi Wijaya Kusuma", prefs().user!!.nama)
        // The settings screen shows the edit's result notice only after it resumes.
        settings.pause().resume()
        waitFor("the settings' notice") { text(akun.window.decorView).contains("Update Profile Berhasil") }
        // Signing in again takes the user from the server; the edit screen shows it.
        val login = start(LoginActivity::class.java)
        google(login, "andi@example.com")
        started(login, MainActivity::class.java)
        click(akun, R.id.btn_editAkun)
        val again = next(akun, PengaturanUserActivity::class.java)
        assertEquals("Andi Wijaya Kusuma", again.findViewById<EditText>(R.id.edt_ubahNama).text.toString())
        assertTrue(again.findViewById<RadioButton>(R.id.rd_wanita).isChecked)
        // The uploaded avatar survives signing in again, so it was stored on the server.
        assertEquals(avatar, prefs().user!!.avatar)
    }

    @Test
    fun editProfileKeepsAnUnchangedFormLocalAndShowsTheServersRefusal() {
        login("andi@example.com")
        val edit = start(PengaturanUserActivity::class.java)
        // An empty name is sent and refused by the server, which shows its message as a toast
        // while the screen stays open.
        type(edit, R.id.edt_ubahNama, "")
        click(edit, R.id.btn_simpan)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Nama harus diisi" }
        assertFalse(edit.isFinishing)
        type(edit, R.id.edt_ubahNama, "Andi Wijaya")
        click(edit, R.id.btn_simpan)
        // The screen finishes with no waiting, so an unchanged form closes without a request.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun logoutClearsTheSessionAndGatedTabsAskForLoginAgain() {
        login("budi@example.com")
        val main = tab(fromStart(), 4)
        click(main, R.id.btn_setting)
        val akun = next(main, PengaturanAkunActivity::class.java)
        click(akun, R.id.btn_logout)
        // Logout finishes the settings screen and clears the login, user and shop from prefs at
        // once.
        assertTrue(akun.isFinishing)
        assertFalse(prefs().statusLogin)
        assertNull(prefs().user)
        assertNull(prefs().toko)
        val guest = next(akun, MainActivity::class.java)
        // For a guest, tabs 4, 1 and 3 all ask for login again.
        next(tab(guest, 4), LoginActivity::class.java)
        next(tab(guest, 1), LoginActivity::class.java)
        next(tab(guest, 3), LoginActivity::class.java)
    }

    /** Taps the bottom navigation's item [i]. */
    private fun <T : Activity> tab(main: T, i: Int): T {
        ((main.findViewById<ViewGroup>(R.id.nav_view)).getChildAt(0) as ViewGroup).getChildAt(i).performClick()
        // Returns the same activity so a tap can be chained into the next call.
        return main
    }

    /**
     * Sets the text directly, with no key events, and s may be null.
     */
    private fun type(a: Activity, id: Int, s: String?) = a.findViewById<TextView>(id).setText(s)


    private companion object {
        // The Base64 image that the avatar test writes to a file and picks.
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    }
}
