/*
 * Shows user-facing feedback from one shared object: SweetAlertDialog popups for warnings,
 * successes, errors and network failures, Snackbars, and plain AlertDialogs for loading and for
 * picking a transaction status filter. Two fields keep the current progress dialog and the current
 * AlertDialog, and each method that builds one first dismisses the one held before. Callers pair
 * onLoading with dismis, and alartLoading or alartFilter with alertDismis. Confirmations and
 * filter choices go back to the caller through Callbacks or CallbackOnClicked.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import es.dmoral.toasty.Toasty

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.callback.CallbackOnClicked

object SweetAlert {
        /**
         * Holds the most recent progress dialog, so that dismis() can close it. Each onLoading
         * call closes the earlier dialog before overwriting this field.
         */
        private var progressDialog: SweetAlertDialog? = null
        /**
         * Builds and shows a warning popup without keeping a reference to it, so neither dismis
         * nor alertDismis can close it.
         */
        fun warning(context: Activity, title:String, pesan: String){
            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(pesan).show()
        }

        fun success(context: Activity, title:String, pesan: String){
            SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(pesan)

                .show()
        }

        /**
         * The caller's callback runs before dismiss(), so it acts while the success popup is still
         * on screen.
         */
        fun success(context: Activity, title:String, pesan: String, onCliked: CallbackOnClicked){

            val dialog =  SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
            dialog.setTitleText(title).setContentText(pesan).setConfirmClickListener { sweet ->
                onCliked.onClicked()
                dialog.dismiss()
            }.show()

        }

        /**
         * Calls only onPositiveCliked on confirm; a DefaultCallback subclass can override just
         * that method.
         */
        fun success(context: Activity, title:String, pesan: String, callback: Callbacks){

            val dialog =  SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
            dialog.setTitleText(title).setContentText(pesan).setConfirmClickListener { sweet ->
                callback.onPositiveCliked()
                dialog.dismiss()
            }.show()

        }

       /**
        * Either ends the session or shows an error popup, depending on the message text; matching
        * uses contains(), so it is case-sensitive and finds the phrase anywhere in the message.
        */
       fun error(context: Activity, title:String, _pesan: String){

            var ePesan = _pesan

            // On a session message the title is not used and no dialog appears: the login screen
            // is started, this activity finishes, the stored preferences are cleared and a toast
            // tells the user to log in again.
            if (_pesan.contains("Silahkan login") || _pesan.contains("Parameter token")){

                context.startActivity(Intent(context, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                context.finish()
                SharePref(context).clearAll()

                Toasty.error(
                    context,
                    "Silahkan Login Kembali",
                    Toast.LENGTH_SHORT,
                    true
                ).show()

            }else {

                // For example "Expected BEGIN_OBJECT but was STRING" is shown as "Gagal Mengirim
                // Data"; any other message is shown unchanged.
                if (_pesan.contains("Expected BEGIN_OBJECT")) {
                    ePesan = "Gagal Mengirim Data"
                }

                SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(title)
                    .setContentText(ePesan)
                    .show()
            }
        }

        /**
         * Shows a progress dialog that cannot be cancelled by the user, so only dismis or a later
         * onLoading call closes it.
         */
        fun onLoading(context: Activity) {
            progressDialog?.dismiss()
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog?.progressHelper?.barColor = Color.parseColor("#A5DC86")
            progressDialog?.titleText = "Loading"
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        }

        /**
         * Turns a raw failure message into one of four fixed texts and shows it in a warning
         * popup; with a null context it only logs.
         */
        fun onFailure(context: Activity?, pesan: String?){

        var ePesan = "Not permitted by network security policy"
            // Only the exact string "timeout" matches here; a message such as "Read timed out"
            // falls to the final branch.
            if (pesan == "timeout"){
                ePesan = "Koneksi Timeout"
            }else if (pesan?.contains("Expected BEGIN_OBJECT") == true){
                ePesan = "Gagal Mengirim Data : BEGIN_OBJECT"
            }else if (pesan?.contains("network security policy") == true || pesan?.contains("CLEARTEXT communication") == true){
               ePesan = "Not permitted by network security policy"
            }else{
                ePesan = "Gagal Mengirim Data"
            }

            // Appending "" lets a null message be logged as the text "null".
            Log.d("Respons", pesan+"")

            context?.let {
                SweetAlertDialog(it, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Oops")
                .setContentText(ePesan)
                .show()
            }
        }

        /**
         * Short Snackbar with a white background and black message text; the message TextView is
         * found by its id so its color can be set.
         */
        fun snackBar(view: View, pesan:String){
            val snack = Snackbar.make(view, pesan, Snackbar.LENGTH_SHORT)
            snack.setActionTextColor(Color.WHITE)
            val snackView = snack.view
            snackView.setBackgroundColor(Color.WHITE)
            val tvSnack = snackView.findViewById<TextView>(R.id.snackbar_text)
            tvSnack.setTextColor(Color.BLACK)
            snack.show()
        }

        /**
         * Same as snackBar, but the background comes from the orange_1 color resource and the
         * action text is gray.
         */
        fun snackBarColor(view: View, pesan:String){
            val snack = Snackbar.make(view, pesan, Snackbar.LENGTH_SHORT)
            snack.setActionTextColor(Color.GRAY)
            val snackView = snack.view
            snackView.setBackgroundResource(R.color.orange_1)
            val tvSnack = snackView.findViewById<TextView>(R.id.snackbar_text)
            tvSnack.setTextColor(Color.BLACK)
            snack.show()
        }

        /**
         * Shared by alartLoading, alartFilter and alertDismis, so opening one of these dialogs
         * closes whichever of them was open before.
         */
        private var alertDialog: AlertDialog? = null
        fun alartLoading(context: Activity) {
            alertDialog?.dismiss()
            alertDialog = AlertDialog.Builder(context).create()
            // A dialog fresh from create() has not been shown yet, so this branch runs on every
            // call.
            if (!alertDialog?.isShowing!!) {
                val inflater = context.layoutInflater
                val dialogView = inflater.inflate(R.layout.view_dialog_loading, null)
                alertDialog?.setView(dialogView)
                alertDialog?.setCancelable(false) // disable dismiss by tapping outside of the dialog
                alertDialog?.show()
                // The size is set after show() and applies to the shown window; Window.setLayout
                // takes pixels, not dp.
                alertDialog?.window!!.setLayout(400, 400)
            }
        }

        /**
         * Loading dialog with a message, using its own layout whose tv_pesan view gets the text
         * before the dialog is built.
         */
        fun alartLoading(context: Activity , pesan: String){

            val inflater = context.layoutInflater
            val dialogView = inflater.inflate(R.layout.view_dialog_loadingv2, null)
            val tvPesan = dialogView.findViewById<View>(R.id.tv_pesan) as TextView
            tvPesan.setText(pesan)
            // An earlier dialog is closed, so that a new dialog with the new message is shown.
            alertDialog?.dismiss()
            alertDialog = AlertDialog.Builder(context).create()
            alertDialog?.setView(dialogView)
            alertDialog?.setCancelable(false) // disable dismiss by tapping outside of the dialog
            alertDialog?.show()
            alertDialog?.window!!.setLayout(650, 400)
        }

        /**
         * Shows a status filter dialog and reports the picked status through
         * callback.onFilterClicked.
         */
        fun alartFilter(
            context: Activity,
            marketPlace: Int,
            active: String,
            callback: Callbacks
        ) {
            // Stays "" if no radio button is checked, since getCheckedRadioButtonId then matches
            // no branch, so the callback gets an empty string.
            var filter = ""
            alertDialog?.dismiss()
            alertDialog = AlertDialog.Builder(context).create()
            if (!alertDialog?.isShowing!!) {
                val inflater = context.layoutInflater
                val dialogView = inflater.inflate(R.layout.view_filter_trans, null)
                val rgFilter = dialogView.findViewById(R.id.rg_filter) as RadioGroup
                val rbSemua = dialogView.findViewById(R.id.rd_semua) as RadioButton
                val rbMenunggu = dialogView.findViewById(R.id.rd_menunggu) as RadioButton
                val rbBaru = dialogView.findViewById(R.id.rd_baru) as RadioButton
                val rbDibayar = dialogView.findViewById(R.id.rd_dibayar) as RadioButton
                val rbdiProses = dialogView.findViewById(R.id.rd_diproses) as RadioButton
                val rbDikirim = dialogView.findViewById(R.id.rd_dikirim) as RadioButton
                val rbDiTerima = dialogView.findViewById(R.id.rd_diterima) as RadioButton
                val rbSelesai = dialogView.findViewById(R.id.rd_selesai) as RadioButton
                val rbDikembalikan = dialogView.findViewById(R.id.rd_dikembalikan) as RadioButton

                // marketPlace 1 leaves semua, menunggu and diproses visible; 2 and 3 leave semua,
                // baru, dikirim, diterima and selesai; any other value shows all nine options.
                if (marketPlace == 1) {
                    rbBaru.setVisibility(View.GONE)
                    rbDibayar.setVisibility(View.GONE)
                    rbDikirim.setVisibility(View.GONE)
                    rbDiTerima.setVisibility(View.GONE)
                    rbSelesai.setVisibility(View.GONE)
                    rbDikembalikan.setVisibility(View.GONE)
                } else if (marketPlace == 2) {
                    rbMenunggu.setVisibility(View.GONE)
                    rbDibayar.setVisibility(View.GONE)
                    rbdiProses.setVisibility(View.GONE)
                    rbDikembalikan.setVisibility(View.GONE)
                } else if (marketPlace == 3) {
                    rbMenunggu.setVisibility(View.GONE)
                    rbDibayar.setVisibility(View.GONE)
                    rbdiProses.setVisibility(View.GONE)
                    rbDikembalikan.setVisibility(View.GONE)
                }
                // The active value must match a label here exactly, case included; "batal" checks
                // the dikembalikan button, and an unlisted value leaves the group as the layout
                // inflates it.
                when (active) {
                    "semua" -> rbSemua.isChecked = true
                    "menunggu" -> rbMenunggu.isChecked = true
                    "baru" -> rbBaru.isChecked = true
                    "dibayar" -> rbDibayar.isChecked = true
                    "diproses" -> rbdiProses.isChecked = true
                    "dikirim" -> rbDikirim.isChecked = true
                    "diterima" -> rbDiTerima.isChecked = true
                    "Selesai" -> rbSelesai.isChecked = true
                     "batal" -> rbDikembalikan.isChecked = true
                }
                val btnFilter = dialogView.findViewById(R.id.btn_filter) as TextView
                btnFilter.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Maps the checked button back to its status string, with rd_dikembalikan
                        // reported as "batal".
                        when (rgFilter.getCheckedRadioButtonId()) {
                            R.id.rd_semua -> filter = "semua"
                            R.id.rd_menunggu -> filter = "menunggu"
                            R.id.rd_baru -> filter = "baru"
                            R.id.rd_dibayar -> filter = "dibayar"
                            R.id.rd_diproses -> filter = "diproses"
                            R.id.rd_dikirim -> filter = "dikirim"
                            R.id.rd_diterima -> filter = "diterima"
                            R.id.rd_selesai -> filter = "selesai"
                            R.id.rd_dikembalikan -> filter = "batal"
                        }
                        callback.onFilterClicked(filter)
                        alertDialog?.dismiss()
                    }
                })
                alertDialog?.setView(dialogView)
                // Unlike the loading dialogs this one can be cancelled, and cancelling it closes
                // it without calling any callback.
                alertDialog?.setCancelable(true)
                alertDialog?.show()
            }
        }

        /**
         * Closes the progress dialog but keeps the reference; a later onLoading calls dismiss() on
         * it again before replacing it.
         */
        fun dismis(){
            progressDialog?.dismiss()
        }


        /**
         * Dismisses the held AlertDialog only when it exists and is showing.
         */
        fun alertDismis(){
            if (alertDialog != null) {
                if (alertDialog?.isShowing!!){
                    alertDialog?.dismiss()
                }
            }

        }

    /**
     * Results passed back from dialogs here: a chosen filter status, a cancel, or a confirm on a
     * success popup.
     */
    interface Callbacks {
        fun onFilterClicked(status: String)
        fun onCanceled()
        fun onPositiveCliked()
    }

    /**
     * Gives empty bodies for every method, so callers can extend it and override only the events
     * they handle.
     */
    open class DefaultCallback : Callbacks {
        override fun onFilterClicked(status: String) {}
        override fun onCanceled() {}

        override fun onPositiveCliked() {

        }
    }


}
