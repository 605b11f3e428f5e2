/*
 * Shows the fragment_pengembangan layout with a black status bar, and the up arrow goes back.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref

class PengembanganActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_pengembangan)
        Helper.blackStatusBar(this)

        sharePref= SharePref(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed runs first, then the default up handling's result is returned.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
