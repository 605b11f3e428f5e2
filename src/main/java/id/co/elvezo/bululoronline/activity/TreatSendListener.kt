/*
 * Handles a successful post reply for KategoriHobiActivity. It looks up views by id on that
 * activity, clears the input, dismisses the alert, shows the returned forums and then scrolls to
 * the bottom. The activity must still have edt_buatTreat and scrollView in its layout when the
 * response arrives.
 */
package id.co.elvezo.bululoronline.activity

import android.util.Log
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.ResponModel

class TreatSendListener internal constructor(private val activity: KategoriHobiActivity) :
    ApiRequest.DefaultListener() {

    override fun onSuccess(body: ResponModel) {
        activity.findViewById<EditText>(R.id.edt_buatTreat).setText(null)
        SweetAlert.alertDismis()
        // post queues the scroll on the view's message queue, so it runs after this method,
        // including displayForumTerbaru, has finished adding the new content.
        activity.findViewById<NestedScrollView>(R.id.scrollView).post {
            activity.findViewById<NestedScrollView>(R.id.scrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
        }
        activity.displayForumTerbaru(body.forums)
        Log.d("Treat terkirim", "Id: " + body.forums)
        super.onSuccess(body)
    }
}
