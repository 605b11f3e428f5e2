/*
 * Shows the withdraw layout with a black status bar and a "Withdraw" toolbar. It does nothing
 * else.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper

import kotlinx.android.synthetic.main.activity_withdraw.*

class WithdrawActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Withdraw")
    }

    // The toolbar's up arrow goes back, just like the system back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
