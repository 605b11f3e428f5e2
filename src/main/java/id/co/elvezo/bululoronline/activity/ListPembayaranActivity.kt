/*
 * Lets the user pick a payment method from a fixed demo list. The list is shown in a vertical
 * RecyclerView, and a tap closes the screen and saves the chosen Pembayaran in SharePref for
 * whichever screen reads it next.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterPembayaran
import id.co.elvezo.bululoronline.dataDemo.ListPembayaran
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Pembayaran

class ListPembayaranActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_pembayaran)
        Helper.blackStatusBar(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Metode Pembayaran")
        // Plays a slide-left transition as the screen opens.
        Animatoo.animateSlideLeft(this)
        sharePref = SharePref(this)

        displayData()
        mainButton()
    }

    private fun displayData() {
        // The data comes from the bundled ListPembayaran, not from the server.
        val mData = ListPembayaran.getPembayaran
        val mLayiutManager = LinearLayoutManager(this)
        mLayiutManager.orientation = LinearLayoutManager.VERTICAL
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = mLayiutManager
        val rv2 = findViewById<RecyclerView>(R.id.rv)
        rv2.adapter = AdapterPembayaran(mData, this, object : AdapterPembayaran.Listeners{
            override fun onClicked(data: Pembayaran) {
                // onBackPressed finishes the activity but does not end this method, so the choice
                // is still saved on the next line.
                onBackPressed()
                sharePref.pembayaran = data
            }

        })

    }

    /**
     * Up in the toolbar behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }


    private fun mainButton() {

    }
}
