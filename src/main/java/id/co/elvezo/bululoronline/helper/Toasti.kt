/*
 * Shows short toasts and turns server error texts into UI reactions. The error helpers search the
 * message for fixed substrings. Login or token texts open LoginActivity and finish the current
 * Activity. A text containing "Expected BEGIN_OBJECT" becomes a generic send-failure message. The
 * variants differ in whether they clear SharePref, pass an extra, show a toast or only log.
 * Nothing is stored between calls; each call builds its own toast.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.Toast
import es.dmoral.toasty.Toasty
import id.co.elvezo.bululoronline.activity.LoginActivity

object Toasti {

    fun simple(context: Context, pesan: String?) {
        // Adding the message to an empty string turns a null message into the text "null" instead
        // of failing.
        val toast = Toast.makeText(context, "" + pesan, Toast.LENGTH_SHORT)
        toast.show()
    }

    fun simple(context: Context, pesan: String?, durasi: Long) {
        val toast = Toast.makeText(context, "" + pesan, Toast.LENGTH_SHORT)
        toast.show()

        // The toast is LENGTH_SHORT, so cancelling it after durasi milliseconds can only shorten
        // it: 500 hides it after half a second. The no-argument Handler needs a Looper on the
        // calling thread.
        Handler().postDelayed(Runnable { toast.cancel() }, durasi)
    }

    fun pengembangan(context: Context) {
        simple(context, "Dalam Pengembangan")
    }

    fun success(context: Context, pesan: String?) {
        // pesan must not be null here or in info(), since !! throws NullPointerException.
        val toast = Toasty.success(context, pesan!!, Toast.LENGTH_SHORT, true)
        toast.show()
    }

    /**
     * Unlike error(), a login or token text here also calls SharePref(context).clearAll() and
     * still shows a toast, reworded to "Silahkan Login Kembali". A null message throws at !!.
     */
    fun errorNoLogin(context: Activity, _pesan: String?) {
        var pesan = _pesan!!
        if (pesan.contains("Silahkan login") || pesan.contains("Parameter token")) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            context.finish()

            SharePref(context).clearAll()
            pesan = "Silahkan Login Kembali"
        } else if (pesan.contains("Expected BEGIN_OBJECT")) {
            pesan = "Gagal Mengirim Data"
        }

        val toast = Toasty.error(context, pesan, Toast.LENGTH_SHORT, true)
        toast.show()
    }

    fun error(context: Activity, _pesan: String?) {
        // A null message falls back to "Internal server error", so the substring checks never see
        // null.
        var pesan = _pesan ?: "Internal server error"
        // This check also matches "Parameter session kurang". These texts open LoginActivity with
        // extra "continue", show no toast and leave SharePref alone.
        if (pesan.contains("Silahkan login") || pesan.contains("Parameter token") || pesan.contains("Parameter session kurang")) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("extra", "continue")
            context.startActivity(intent)
            context.finish()
        } else if (pesan.contains("Expected BEGIN_OBJECT")) {
            val toast =
                Toasty.error(context, "Gagal Mengirim Data", Toast.LENGTH_SHORT, true)
            toast.show()
        } else {
            pesan = _pesan ?: "Internal server error"
            val toast = Toasty.error(context, pesan, Toast.LENGTH_SHORT, true)
            toast.show()
        }

    }

    /**
     * This method never navigates: login or token texts only appear as an error toast, so the user
     * stays on the current screen.
     */
    fun errorTransaksi(context: Activity, _pesan: String?) {
        val pesan = _pesan ?: "Internal Server Error"
        if (pesan.contains("Silahkan login") || pesan.contains("Parameter token") || pesan.contains(
                "Parameter session kurang"
            )
        ) {
            val toast = Toasty.error(context, pesan, Toast.LENGTH_SHORT, true)
            toast.show()
        } else if (pesan.contains("Expected BEGIN_OBJECT")) {
            // The raw parse message goes to the log under tag Error, while the toast shows only a
            // fixed text pointing there.
            Log.e("Error", "$pesan")
            val toast = Toasty.error(
                context,
                "Gagal Mengirim Data (Check LOG for the detail)",
                Toast.LENGTH_SHORT,
                true
            )
            toast.show()
        } else {
            val toast = Toasty.error(
                context,
                _pesan ?: "Internal Server Error",
                Toast.LENGTH_SHORT,
                true
            )
            toast.show()
        }
    }

    fun error(context: Activity, _pesan: String?, status: Boolean) {
        // status is never read. Messages not about login, a null one included, are logged and
        // show no toast.
        if (_pesan?.contains("Silahkan login") == true || _pesan?.contains("Parameter token") == true) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            context.finish()
            SharePref(context).clearAll()
        } else {
            Log.d("respon", "" + _pesan)
        }
    }

    fun info(context: Context, pesan: String?) {
        val toast = Toasty.info(context, pesan!!, Toast.LENGTH_SHORT, true)
        toast.show()
    }

    /**
     * This redirects to login as errorNoLogin does, but it shows no toast and ignores other
     * messages. A null message throws at !!.
     */
    fun cekStatus(context: Activity, _pesan: String?) {
        if (_pesan!!.contains("Silahkan login") || _pesan.contains("Parameter token")) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            context.finish()
            SharePref(context).clearAll()
        }
    }

    /**
     * Debug helpers that write to tag Respon.
     */
    fun log() {
        Log.d("Respon", "do this")
    }

    fun log(pesan: String) {
        Log.d("Respon", pesan)
    }
}
