/*
 * Shows shipment tracking details from ApiRequest.tracking. When the response reports success ==
 * 1, rv lists body.manifest through AdapterTracking. Any other success value, or a request
 * failure, shows a non-cancelable resitidakvalid dialog whose only button closes the screen. Both
 * paths hide the ld indicator first.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterTracking
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_tracking.*

class TrackingActivity : AppCompatActivity() {

    private lateinit var sharePref : SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Detail Pengiriman")
        getTracking()
        // sharePref is assigned after the request starts, which works because neither callback
        // reads it.
        sharePref = SharePref(this)
    }

    private fun getTracking(){
        ApiRequest().tracking(this, object  : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                ld.visibility = View.GONE
                // Only exactly 1 counts as success; for example, 0 takes the dialog branch.
                if (body.success == 1){
                    // A vertical layout manager is attached right before the adapter, each time a
                    // successful response arrives.
                    val manager = LinearLayoutManager(this@TrackingActivity)
                    manager.orientation = RecyclerView.VERTICAL
                    rv.layoutManager = manager

                    val adapter = AdapterTracking(body.manifest,this@TrackingActivity)
                    rv.adapter = adapter
                }else{
                    val builder = AlertDialog.Builder(this@TrackingActivity)
                    builder.setMessage(getString(R.string.resitidakvalid))
                    // With cancel disabled, the back key and outside touches cannot dismiss the
                    // dialog, so "Paham" is the only way out and it finishes the activity.
                    builder.setCancelable(false)
                    builder.setPositiveButton("Paham"){ _, _ ->
                        finish()
                    }
                    builder.show()
                }
                super.onSuccess(body)
            }

            // Failure shows the same dialog as an unsuccessful response, so the user sees one
            // message either way.
            override fun onFailure(t: String) {
                ld.visibility = View.GONE
                val builder = AlertDialog.Builder(this@TrackingActivity)
                builder.setMessage(getString(R.string.resitidakvalid))
                builder.setCancelable(false)
                builder.setPositiveButton("Paham"){ _, _ ->
                    finish()
                }
                builder.show()
                super.onFailure(t)
            }
        })
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
