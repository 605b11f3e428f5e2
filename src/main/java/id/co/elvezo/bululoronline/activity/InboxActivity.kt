/*
 * Shows the inbox menu screen: a toolbar, a recommended-products fragment placed in
 * frame_rekomendasiProduk, and five buttons that each open another activity through StartActiviti.
 * The fragment is set up before the buttons are wired, but the two steps are independent. Up
 * navigation behaves like back.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.fragment.ProdukRekomenFragment
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import kotlinx.android.synthetic.main.activity_inbox.*

class InboxActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Pesan Masuk")
        sharePref = SharePref(this)

        displayProdukRecomend()
        mainButton()
    }

    private fun mainButton() {
        btn_chat.setOnClickListener { StartActiviti.intent(this, ListChatActivity::class.java) }
        // The discussion and help buttons both open PengembanganActivity.
        btn_diskusi.setOnClickListener { StartActiviti.intent(this, PengembanganActivity::class.java) }
        btn_ulasan.setOnClickListener { StartActiviti.intent(this, ListUlasanActivity::class.java) }
        btn_komplain.setOnClickListener { StartActiviti.intent(this, ListKomplainActivity::class.java) }
        btn_bantuan.setOnClickListener { StartActiviti.intent(this, PengembanganActivity::class.java) }
    }

    private fun displayProdukRecomend() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace swaps out any fragment already in the frame. Because onCreate runs again on
        // recreation, a fresh fragment replaces the old one instead of stacking.
        fragmentTransaction.replace(R.id.frame_rekomendasiProduk, ProdukRekomenFragment())
        // commit is asynchronous, so the fragment attaches when the manager next runs its pending
        // transactions, not on this line.
        fragmentTransaction.commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
