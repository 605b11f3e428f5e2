/*
 * Shows a store's detail screen from two sources: the name, city and avatar come from the product
 * saved in SharePref, while the rating and product grid come from an API request for that
 * product's store. onCreate must create sharePref before calling getDetailToko and setValue,
 * because both dereference sharePref.produk with !!. If no product is saved, the screen throws
 * instead of showing. On success the callback hides the progress view, fills a two-column grid and
 * sets the rating bar.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukList
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_detail_toko.*

class DetailTokoActivity : AppCompatActivity() {

    private lateinit var mAdapter: AdapterProdukList
    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_toko)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Detail Toko")
        sharePref = SharePref(this)

        getDetailToko()
        setValue()
    }

    private fun setValue() {
        // The avatar URL below is built by plain concatenation, so a null avatar_toko becomes the
        // text "null" and Picasso falls back to the error drawable.
        tv_namaToko.text = sharePref.produk!!.nama_toko
        tv_alamat.text = sharePref.produk!!.kota

        Picasso.with(this)
            .load("http://marketplace.example/sys/images/customers/" + sharePref.produk!!.avatar_toko)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil)
            .noFade()
            .into(img)
    }

    private fun getDetailToko() {
        // Only the store field is copied into a fresh Produk, so that is the only value the
        // request carries from the saved product.
        val produk = Produk()
        produk.toko = sharePref.produk!!.toko

        ApiRequest().toko(this, produk, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                pd.visibility = RelativeLayout.GONE
                setupLayout(body.produks)
                // The rating is converted with toFloat because RatingBar takes a Float.
                rt.rating = body.toko.rating.toFloat()
                super.onSuccess(body)
            }
        })
    }

    private fun setupLayout(barang: ArrayList<Produk>) {
        val gridLayoutManager = GridLayoutManager(this, 2)
        rv.layoutManager = gridLayoutManager
        mAdapter = AdapterProdukList(barang, this, rv)
        rv.adapter = mAdapter
    }

    // The toolbar's up arrow behaves like the back button, and the super result is returned after
    // closing has already started.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
