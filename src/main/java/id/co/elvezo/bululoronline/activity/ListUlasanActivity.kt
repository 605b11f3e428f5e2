/*
 * Fetches a list of feedback entries through ListUlasanVM and shows them in a vertical
 * RecyclerView, or an empty-state view when there are none. onCreate sets the layout and toolbar,
 * gets the view model, then requests the list. The listener callbacks hide the loading view ld in
 * every outcome, then choose between the list rv and the empty view div_kosong. On screen, a
 * failed request looks the same as an empty list; the failure is only logged.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.viewModel.ListUlasanVM
import id.co.elvezo.bululoronline.adapter.AdapterUlasanSaya
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_list_ulasan.*

class ListUlasanActivity : AppCompatActivity() {

    lateinit var viewModel : ListUlasanVM
    private lateinit var sharePref : SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_ulasan)
        Helper.blackStatusBar(this)

        Helper.setToolbar(this,toolbar,"Ulasan Saya")
        // The view model is scoped to this activity and keeps surviving configuration changes. It
        // must be assigned before getListUlasan runs, because that call reads the lateinit
        // viewModel.
        viewModel = ViewModelProviders.of(this)[ListUlasanVM::class.java]
        getListUlasan()

        sharePref = SharePref(this)
    }
    private fun getListUlasan(){
        viewModel.getUlasan(this,object :ListUlasanVM.Listener{
            override fun onSucces(s: ResponModel) {
                // An empty feedback list counts as no reviews, so the empty view is shown and the
                // loading view is hidden.
                if (s.feedback.size != 0) {
                    ld.visibility = View.GONE
                    val lm = LinearLayoutManager(this@ListUlasanActivity)
                    lm.orientation = RecyclerView.VERTICAL
                    rv.layoutManager = lm
                    // The adapter gets the feedback list from the response, plus this activity as
                    // its context.
                    rv.adapter = AdapterUlasanSaya(s.feedback,this@ListUlasanActivity)
                }else{
                    ld.visibility = View.GONE
                    div_kosong.visibility = View.VISIBLE
                }
            }
            // Failure shows the empty view, not a separate error state; the message only goes to
            // logcat.
            override fun onFilure(s: String) {
                ld.visibility = View.GONE
                div_kosong.visibility = View.VISIBLE
                Log.d("Respon  gagal", "Message $s")
            }
        })
    }


    // onBackPressed closes this screen; the result of super is still returned.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
