/*
 * Shared helpers for the Android screens: an image-source picker dialog, pull-to-refresh setup,
 * Indonesian rupiah formatting, date and time reformatting, status bar, toolbar and keyboard
 * setup, a return-to-login call, random numbers and a square-view adjuster. Every member is
 * stateless; each call builds its own formatters, dialogs or Random, so nothing is shared between
 * calls. The time helpers call convertDateTimeFree twice, once for the clock text and once for the
 * hour, then derive AM or PM from that hour. Callers of pullRefrash implement the nested Listeners
 * interface to receive refresh events.
 */
package id.co.elvezo.bululoronline.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.model.Produk
import pl.aprilapps.easyphotopicker.EasyImage
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

object Helper {

    /**
     * Logs the products before and after an in-place selection sort by id.
     */
    fun Test() {

        var test = ArrayList<Produk>()
        Log.d("Respon", " Ini sebelum")
        for (produk in test) {
            Log.d("Produk", produk.id.toString() + ", " + produk.nama)
        }

        val n = test.size
        // One by one move boundary of unsorted subarray
        for (i in 0 until n - 1) {
            // Find the maximum element in unsorted array
            var min_idx = i
            for (js in i + 1 until n) {
                // The comparison keeps the larger id, so each pass moves the largest remaining id
                // to index i and the list ends in descending order, e.g. ids 3,7,5 become 7,3,5
                // and then 7,5,3.
                if (Integer.valueOf(test.get(js).id) > Integer.valueOf(test.get(min_idx).id)) min_idx = js
            }

            // Swap the found maximum element with the first
            // element

            val a = test.get(i)
            // When min_idx still equals i, this swap writes the same element back and changes
            // nothing.
            val b = test.get(min_idx)
            test.set(i, b)
            test.set(min_idx, a)

        }

        Log.d("Respon", " Ini seSudah")
        for (produk in test) {
            Log.d("Produk", produk.id.toString() + ", " + produk.nama)
        }
    }

    /**
     * Shows a cancelable picker dialog whose two buttons open EasyImage's gallery or camera for
     * the given activity, passing 1 or 2 respectively, and dismiss the dialog.
     */
    fun ambilGambar(context: Activity) {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        val inflater = context.layoutInflater
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.view_pilih_gambar, null)
        dialog.setView(dialogView)
        dialog.setCancelable(true)
        val window = dialog.window!!
        // Anchors the dialog window to the bottom of the screen and stretches it to full width and
        // height.
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val btn_galery = dialogView.findViewById<LinearLayout>(R.id.btn_galery)
        val btn_camera = dialogView.findViewById<LinearLayout>(R.id.btn_camera)

        btn_galery.setOnClickListener { EasyImage.openGallery(context, 1);dialog.dismiss() }
        btn_camera.setOnClickListener { EasyImage.openCamera(context, 2);dialog.dismiss() }
        dialog.show()
    }

    /**
     * Wires the swipe gesture to the caller's Listeners.onRefrash and sets four spinner colours.
     */
    fun pullRefrash(view: SwipeRefreshLayout, listener: Listeners) {
        view.setOnRefreshListener { listener.onRefrash() }
        view.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
    }

    /*
    Split
     */
    fun splitText(string: String): String {
        // Pipes become spaces before splitting, so the first word is returned, e.g. "12|Kopi Susu"
        // gives "12"; text starting with a separator yields an empty first element.
        val list = string.replace("|", " ").split(Regex(" "))
        val original = list.dropLastWhile { it.isEmpty() }.toTypedArray()
        return original[0].toString()
    }

    /*
/* Convert Rupiah
 */
 */
    fun convertRupiah(x: Int?): String {
        // Uses the Indonesian locale so the currency formatter outputs rupiah notation.
        val localeID = Locale("in", "ID")
        val formatRupiah = NumberFormat.getCurrencyInstance(localeID)
        return formatRupiah.format(x)
    }

    /**
     * A null argument returns the text "null"; text that is not an integer makes toInt throw
     * NumberFormatException.
     */
    fun convertRupiah(x: String?): String {
        if (x == null)
            return "null"
        else {
            val localeID = Locale("in", "ID")
            val formatRupiah = NumberFormat.getCurrencyInstance(localeID)
            return formatRupiah.format(x.toInt())
        }
    }

    /*Convert Rupiah in setup*/
    fun convertRupiahRibuan(x: Int?): String {
        val a = NumberFormat.getCurrencyInstance(Locale("in", "ID")).format(x)
        val result = ""

        if (a.length > 11) {
            Log.d("do this", "terserah")
        } else if (a.length in 8..10) {
            Log.d("do this", "terserah")
        } else
            Log.d("do this", "terserah")

        return result
    }


    /* * ****Start Convert Date** *
 * Date
 */

    fun convertDateTimeFree(date: String, frmtlama: String, ygDimau: String): String {
        // Parses date with the frmtlama pattern and reformats it with ygDimau; text that fails to
        // parse returns an empty string after the stack trace is printed.
        val sdf = SimpleDateFormat(frmtlama)
        var out_dateStr: String = ""
        if (date == "null") {
        }
        try {
            val date = sdf.parse(date)
            // applyPattern reuses the same formatter for output, after the input has already been
            // parsed.
            sdf.applyPattern(ygDimau)
            out_dateStr = sdf.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return out_dateStr
    }

    fun convertDateTimeFree(date: String, ygDimau: String): String {
        // Same as the three-argument version, but the input pattern is fixed to "yyyy-MM-dd
        // kk:mm:ss".
        val sdf = SimpleDateFormat("yyyy-MM-dd kk:mm:ss")
        var out_dateStr: String = ""
        if (date == "null") {
        }
        try {
            val date = sdf.parse(date)
            sdf.applyPattern(ygDimau)
            out_dateStr = sdf.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return out_dateStr
    }


    fun convertDateWithDay(date: String, format: String): String {
        // Two formatters parse the same input separately: one renders "dd MMM yyyy", the other the
        // weekday name.
        val sdf = SimpleDateFormat(format)
        val sdfDay = SimpleDateFormat(format)
        var out_dateStr = ""
        var day = ""
        try {
            val dd = sdf.parse(date)
            sdf.applyPattern("dd MMM yyyy")
            out_dateStr = sdf.format(dd).toString()

            try {
                val date1 = sdfDay.parse(date)
                sdfDay.applyPattern("EEEE")
                day = sdfDay.format(date1).toString()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Translates English weekday names to Indonesian; the formatters use the device's default
        // locale, so any other weekday text passes through unchanged.
        when (day) {
            "Saturday" -> day = "Sabtu"
            "Monday" -> day = "Senin"
            "Sunday" -> day = "Minggu"
            "Wednesday" -> day = "Rabo"
            "Tuesday" -> day = "Selasa"
            "Thursday" -> day = "Kamis"
            "Friday" -> day = "Jumat"

        }

        // If parsing fails, both parts stay empty and the result is ", ".
        return "$day, $out_dateStr"
    }

    fun convert24HourTo12Hour(time: String): String {
        var output = ""
        if (time != "") {
            // For "14:30:00" the clock text becomes "02:30" and the hour text "14", giving "02:30
            // PM"; an empty input returns an empty string.
            val timeFormatted = convertDateTimeFree(time, "kk:mm:ss", "hh:mm")
            val timeAM = convertDateTimeFree(time, "kk:mm:ss", "kk")

            var am = "AM"
            // The "kk" hour runs 1 to 24, so hours 12 to 23 give PM, while 24 (midnight) and 1 to
            // 11 stay AM.
            if (timeAM.toInt() >= 12) {
                if (timeAM.toInt() <= 23) {
                    am = "PM"
                }
            }
            output = "$timeFormatted $am"
        }
        return output
    }

    fun convert24HourDateTo12Hour(time: String): String {
        // Same AM/PM logic as convert24HourTo12Hour, for input that also carries a date part.
        val timeFormatted = convertDateTimeFree(time, "yyyy-MM-dd kk:mm:ss", "hh:mm")
        val timeAM = convertDateTimeFree(time, "yyyy-MM-dd kk:mm:ss", "kk")

        var am = "AM"
        if (timeAM.toInt() >= 12) {
            if (timeAM.toInt() <= 23) {
                am = "PM"
            }
        }
        return "$timeFormatted $am"
    }

    /* *
    Black status bar icons
     */
    fun blackStatusBar(context: Activity) {
        // The light-status-bar flag exists only from API 23 (M); on older versions nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = context.window
            val decorView = window.decorView // show icon status bar come back black
            // The assignment replaces every other system UI visibility flag on the decor view.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /* *
    Login again
     */
    fun login(context: Activity) {
        // CLEAR_TOP removes the activities above an existing LoginActivity in the task, and the
        // "login" extra is passed along to it.
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("login", "login")
        context.startActivity(intent)

        // clearAll is called on SharePref for this activity after the login screen has been
        // requested.
        val SP = SharePref(context)
        SP.clearAll()
    }

    /*
    Toolbar
     */
    fun setToolbar(context: Activity, toolbar: Toolbar, title: String) {
        (context as AppCompatActivity).setSupportActionBar(toolbar)
        // The cast above throws ClassCastException for a non-AppCompat activity; after
        // setSupportActionBar the action bar is asserted non-null, titled, and given an up button.
        context.supportActionBar!!.title = title
        context.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        context.supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    fun hidenKeyboardOnCreate(context: Activity) {
        // Requests that the soft keyboard stay hidden when this window gains focus.
        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /*
    Generate
     */
    fun random(): Int {
        val rand = Random()
        // nextInt(251) gives 0..250, so the result lies in 100..350 inclusive.
        return rand.nextInt((350 - 100) + 1) + 100
    }

    fun random(min: Int, max: Int): Int {
        val rand = Random()
        // Both bounds are inclusive, e.g. min 1 and max 6 give 1..6; if max is below min, nextInt
        // receives a non-positive bound and throws IllegalArgumentException.
        return (rand.nextInt((max - min) + 1) + min)
    }

    /**
     * Callback implemented by screens that pass themselves to pullRefrash.
     */
    interface Listeners {
        fun onRefrash()
    }

    /**
     * Makes the view's height equal to its measured width.
     */
    fun squareImage(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the height is set once, on the first
                // layout pass after the call.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = view.measuredWidth
                view.layoutParams.height = width
                view.requestLayout()
            }
        })
    }
}
