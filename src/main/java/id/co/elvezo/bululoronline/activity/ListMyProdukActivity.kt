/*
 * Shows the seller's own products. On create it requests the list with the stored id and session,
 * fills a vertical RecyclerView and binds a bottom sheet. Tapping a product toggles the sheet and
 * binds its name and buttons to that product. The edit button stores the product in SharePref and
 * opens the editing screen. Coming back to this activity shows the loader and fetches the list
 * again, so changes made elsewhere appear.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterMyProduk
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.GPSTracker
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListMyProdukActivity : AppCompatActivity() {
    /**
     * Supplies the user id and session for the request, and receives the product picked for
     * editing.
     */
    private lateinit var sharePref: SharePref
    /**
     * Set by setupBottomSheet; expandCloseSheet needs it, which holds because taps only arrive
     * after onCreate has finished.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var gps: GPSTracker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_produk_toko)
        Helper.blackStatusBar(this)

         val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this, toolbar, "Produk Dijual")
        sharePref = SharePref(this)

        //Get list produk
        getMyProduk()

        //Get sheetBehavior
        setupBottomSheet()

        gps = GPSTracker(this)

    }

    /**
     * Asks the produk endpoint for the "myproduk" list of the stored user; the call runs in the
     * background and its callback decides what is shown.
     */
    private fun getMyProduk() {
        ApiConfig.instanceRetrofit.produk(sharePref.id, sharePref.session, "myproduk")
            .enqueue(object : Callback<ResponModel> {
                override fun onResponse(
                    call: Call<ResponModel>,
                    response: Response<ResponModel>
                ) {
                    val mBody = response.body()
                    // Only a non-null body with success equal to 1 fills the list; any other
                    // reply, including an error status with no body, goes to the error toast with
                    // the body's message.
                    if (mBody != null && mBody.success == 1) {
                        displayProduk(mBody.produks)
                    } else {
                        Toasti.error(this@ListMyProdukActivity, response.body()?.message)
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    // Network or parsing failures arrive here instead and are shown as an alert
                    // with the throwable's message.
                    SweetAlert.onFailure(this@ListMyProdukActivity, t.message)
                }
            })
    }


    /**
     * Builds the list from the server's products, with every tap routed through the adapter's
     * listener.
     */
    fun displayProduk(mTerlaris: ArrayList<Produk>) {
        // An empty list only reveals the empty-state panel and returns, so no layout manager or
        // adapter is set.
        if (mTerlaris.size == 0) {
            val kosong = findViewById<LinearLayout>(R.id.div_produkKosong)
            kosong.visibility = View.VISIBLE
            return
        }

        val ld = findViewById<LottieAnimationView>(R.id.ld)
        ld.visibility = View.GONE


        // recyclerview
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = mLayoutManager
        val rv2 = findViewById<RecyclerView>(R.id.rv)
        rv2.adapter = AdapterMyProduk(mTerlaris, this, object : AdapterMyProduk.Listeners{
            override fun onCliked(data: Produk) {
                // The sheet is toggled first, then its contents are bound to the tapped product.
                expandCloseSheet()

                setValue(data)
            }

        })
    }

    /**
     * Fills the bottom sheet for one product. Each setOnClickListener call replaces the earlier
     * listener, so the buttons always act on the last product tapped.
     */
    private fun setValue(data: Produk) {
        val tv_nama = findViewById<TextView>(R.id.tv_namaProduk)
        tv_nama.text = "" + data.nama
        val tv_nama2 = findViewById<TextView>(R.id.tv_namaProduk)
        tv_nama2.text = "" + data.nama

        //Click
        val btn_edit = findViewById<LinearLayout>(R.id.btn_edit)
        btn_edit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                StartActiviti.intent(this@ListMyProdukActivity, EditProdukActivity::class.java)
                // The product reaches the editing screen through SharePref rather than through the
                // intent.
                sharePref.produk = data
            }

        })

        //Hapus
        val btn_hapus = findViewById<LinearLayout>(R.id.btn_hapus)
        btn_hapus.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toasti.pengembangan(this@ListMyProdukActivity)
            }

        })

        //Bagikan
        val btn_bagikan = findViewById<LinearLayout>(R.id.btn_bagikan)
        btn_bagikan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toasti.pengembangan(this@ListMyProdukActivity)
            }

        })


        //back
        findViewById<RelativeLayout>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
            // The sheet's back control uses the same toggle, so from the expanded state it
            // collapses the sheet.
            override fun onClick(p0: View?) {
                expandCloseSheet()
            }
        })


    }

    fun setupBottomSheet() {
        val bottomSheet: LinearLayout = findViewById(R.id.bottom_sheet)
        sheetBehavior = BottomSheetBehavior.from(bottomSheet)

    }

    /**
     * Any state other than expanded, such as collapsed, hidden or settling, leads to expanded;
     * only an expanded sheet is collapsed.
     */
    private fun expandCloseSheet() {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }else{
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }


    /**
     * Up in the toolbar behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }


    /**
     * Runs when the user comes back, for example from the editing screen: the loader is shown
     * again and the list is refetched, so a fresh adapter reflects the changes.
     */
    override fun onRestart() {

        val ld = findViewById<LottieAnimationView>(R.id.ld)
        ld.visibility = View.VISIBLE

        getMyProduk()
        super.onRestart()
    }

}
