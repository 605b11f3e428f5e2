/*
 * Shows the discussion thread for the product held in sharePref.produk: a header with its name,
 * price and image, and below it the discussions fetched by a "get" request keyed on that product's
 * id. The fetched response is stored in sharePref.listDiskusi, and on restart the list is redrawn
 * from that stored copy instead of a new request. When the launching intent carries extra "back",
 * the fetch is skipped and the discussion-writing screen opens at once. sharePref is assigned
 * before getIntentExtra and setValue because both read it.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterDiskusi
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_list_diskusi.*

class ListDiskusiActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_diskusi)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Toko Contoh")

        sharePref = SharePref(this)
        getIntentExtra()
        setValue()
        mainButton()
    }

    private fun mainButton() {
        // Both buttons open the same writing screen.
        btn_add.setOnClickListener { StartActiviti.intent(this, TulisDiskusiActivity::class.java) }
        btn_tulisDiskusi.setOnClickListener { StartActiviti.intent(this, TulisDiskusiActivity::class.java) }
    }

    private fun setValue() {
        // Requires sharePref.produk to be non-null; each `!!` here throws otherwise.
        tv_nama.text = sharePref.produk!!.nama
        tv_harga.text = Helper.convertRupiah(sharePref.produk!!.harga)
        // The image path is the fixed base folder plus Helper.splitText of the product's image
        // field; the loading drawable shows while fetching and the product drawable if the load
        // fails.
        Picasso.with(this).load("http://toko.example/sys/images/produk/" + Helper.splitText(sharePref.produk!!.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.product)
            .noFade()
            .into(img)
    }


    private fun getDikusi() {

        val forum = Forum()
        // Only the product id is set on the request body.
        forum.id = sharePref.produk!!.id
        ApiRequest().diskusi(this, "get", forum, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                displayProdukTerkait(body.list_diskusi)
                // The whole response is kept so onRestart can redisplay the list without a network
                // call.
                sharePref.listDiskusi = body
                super.onSuccess(body)
            }
        })
    }


    private fun getIntentExtra() {
        // Only an exact "back" value opens the writer; an absent or different extra triggers the
        // fetch. On the "back" path nothing is displayed yet, so ld stays visible until onRestart
        // fills the list.
        if (intent.getStringExtra("extra") != null && intent.getStringExtra("extra") == "back") {
            StartActiviti.intent(this, TulisDiskusiActivity::class.java)
        } else {
            getDikusi()
        }
    }

    // An empty list shows div_kosong and leaves the RecyclerView as it was; a non-empty one
    // installs a new vertical adapter.
    private fun displayProdukTerkait(mItem: ArrayList<Forum>) {
        ld.visibility = View.GONE
        if (mItem.size != 0) {
            div_kosong.visibility = View.GONE
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = layoutManager
            rv.adapter = AdapterDiskusi(mItem, this)
        } else {
            div_kosong.visibility = View.VISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onRestart() {
        println("Test restart")
        // No request is made here; with no stored response an empty list is shown, which hides ld
        // and reveals div_kosong.
        if (sharePref.listDiskusi != null) {
            displayProdukTerkait(sharePref.listDiskusi!!.list_diskusi)
        } else {
            displayProdukTerkait(arrayListOf())
        }
        super.onRestart()
    }

}
