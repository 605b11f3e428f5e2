/*
 * Shows search results for the query passed as the "extra" intent string. The results are split
 * into a produk tab and a Toko tab, and each tab's fragment gets the query through its
 * constructor. The search field displays the query, and tapping it or the header opens
 * CariProdukActivity to start a new search.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.fragment.CariProdukFragment
import id.co.elvezo.bululoronline.fragment.CariTokoFragment
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SectionPageAdapter
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import kotlinx.android.synthetic.main.activity_list_produk_cari.*

class ListCariProdukActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref
    // Holds the query; onCreate sets it from the intent before the fragments that receive it are
    // built, and an absent extra gives an empty string.
    var text: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_produk_cari)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Sample Shop")
        sharePref = SharePref(this)
        text = intent.getStringExtra("extra") ?: ""

        setNilai()
        mainButton()
        tabLayoutSetup()
    }

    private fun tabLayoutSetup() {
        setupViewPager(viewPagercari)
        // The pager gets its adapter in setupViewPager before the tab strip is bound to it.
        tabLayoutCari.setViewPager(viewPagercari)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = SectionPageAdapter(supportFragmentManager)
        // Fragment order sets tab order: produk is page 0 and Toko is page 1.
        adapter.addFragment(CariProdukFragment(text),"produk")
        adapter.addFragment(CariTokoFragment(text),"Toko")
        viewPager.adapter = adapter
    }

    private fun mainButton() {
        div_header.setOnClickListener {
            StartActiviti.intent(this@ListCariProdukActivity,CariProdukActivity::class.java,true)
        }
        findViewById<TextView>(R.id.edt_search).setOnClickListener {
            StartActiviti.intent(this@ListCariProdukActivity,CariProdukActivity::class.java,true)
        }
    }


    private fun setNilai() {
        edt_search.text = text
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
