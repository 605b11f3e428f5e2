/*
 * Loads the wishlist products through ApiRequest and shows them in a two-column grid;
 * pull-to-refresh repeats the same request. onCreate gets the DatabaseKranjang instance first,
 * because the adapter is built with it. It then wires the refresh gesture and issues the first
 * request. A successful response with items builds a fresh adapter over body.wishlist. The
 * adapter's onChanged callback removes one item from that same list and notifies the grid, so the
 * remaining cards shift into place.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukWishlist
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import kotlinx.android.synthetic.main.activity_list_wishlist.*

class ListWishlistActivity : AppCompatActivity() {

    private lateinit var dbKerenjang : DatabaseKranjang
    private lateinit var sharePref: SharePref
    private lateinit var mAdapter : AdapterProdukWishlist

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_wishlist)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this,toolbar,"Daftar Favorit")
        // getInstance may return null; the !! turns that into a crash here, not later when the
        // adapter is built.
        dbKerenjang = DatabaseKranjang.getInstance(this)!!
        sharePref = SharePref(this)
        pullrefrash()
        getWishlist()
    }

    private fun getWishlist(){
        ApiRequest().wishlist(this,object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                // Stops the refresh spinner once a response arrives, before the grid is redrawn.
                swipeRefrash.isRefreshing = false
                display(body.wishlist)
                super.onSuccess(body)
            }
        })
    }

    private fun display(list : ArrayList<Produk>){
        // The progress view is hidden whether or not the list has items; an empty list only
        // reveals div_kosong.
        pd.visibility = View.GONE
        if (list.size != 0){
            div_kosong.visibility = View.GONE
            val lm = GridLayoutManager(this,2)
            mAdapter = AdapterProdukWishlist(list,this,dbKerenjang,object : AdapterProdukWishlist.Listeners{
                override fun onChanged(data: Int) {
                    // This read must come before removeAt: afterwards the index would point to the
                    // next product, or past the end.
                    println("" + list[data].nama)
                    list.removeAt(data)
                    mAdapter.notifyItemRemoved(data)
                    // Example: with 3 items and data = 1, item 1 is removed and positions 1 to 2
                    // are rebound, so later cards get their new indices.
                    mAdapter.notifyItemRangeChanged(data, list.size )
                }
            })
            // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so
            // removals skip a full relayout.
            rv.setHasFixedSize(true)
            rv.layoutManager = lm
            rv.adapter = mAdapter
        }else{
            div_kosong.visibility = View.VISIBLE
        }
    }

    private fun pullrefrash(){
        Helper.pullRefrash(swipeRefrash,object  : Helper.Listeners{
            override fun onRefrash() {
                getWishlist()
            }
        })
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
