/*
 * Shows a static promo detail screen with a black status bar and a toolbar titled "Detail Promo",
 * whose up arrow acts as back.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper

class DetailPromoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_promo)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, findViewById(R.id.toolbar), "Detail Promo")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
