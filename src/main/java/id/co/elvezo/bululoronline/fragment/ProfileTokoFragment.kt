/*
 * Shows the seller's store panel from values cached in SharePref. When a store is cached, it hides
 * the no-store block and fills in the store name, avatar and balance; each button opens its own
 * activity. Pull-to-refresh calls getHome with the saved id and session, and on success it writes
 * the returned saldo back to SharePref and redraws. onCreateView must run initView and set s
 * before cekStatusToko and pullrefrash, and onResume repeats the cache check so a store cached
 * while the fragment was paused shows on return.
 */
package id.co.elvezo.bululoronline.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.BukaTokoActivity
import id.co.elvezo.bululoronline.activity.ListAlamatActivity
import id.co.elvezo.bululoronline.activity.ListMyProdukActivity
import id.co.elvezo.bululoronline.activity.ListUlasanActivity
import id.co.elvezo.bululoronline.activity.SaldoActivity
import id.co.elvezo.bululoronline.activity.TambahProdukActivity
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.app.ApiService
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko
import id.co.elvezo.bululoronline.model.User

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileTokoFragment : Fragment() {

    private lateinit var imgToko: ImageView
    private lateinit var divNoToko: RelativeLayout
    private lateinit var btnTambahProduk: LinearLayout
    private lateinit var btnBukaToko: RelativeLayout
    private lateinit var namaToko: TextView
    private lateinit var btnListProduk: LinearLayout
    private lateinit var btnListSaldo: LinearLayout
    private lateinit var tvSaldo: TextView
    private lateinit var btnWithdraw: RelativeLayout
    private lateinit var btnFeedback: LinearLayout
    private lateinit var btnAlamat: LinearLayout
    /**
     * Set only by cekStatusToko when SharePref holds a store; setValue depends on it being
     * initialized.
     */
    private lateinit var toko: Toko
    private lateinit var s: SharePref
    /**
     * Stays null when SharePref has no cached user.
     */
    private var user: User? = null
    private lateinit var swipeRefrash: SwipeRefreshLayout
    /**
     * Obtained from ApiConfig when the fragment is constructed and used by the refresh call.
     */
    private val api: ApiService = ApiConfig.getInstanceRetrofit()
    val test: Toasti? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_profile_toko, container, false)
        initView(view)
        // Needs a non-null activity; s must be set here before cekStatusToko and any refresh
        // callback read it.
        s = SharePref(activity!!)
        if (s.user!=null){
            user = s.user
        }
        mainButton()
        cekStatusToko()
        pullrefrash()
        return view
    }

    private fun cekStatusToko() {
        // With no cached store nothing changes: divNoToko stays visible, the views keep their
        // layout defaults and toko stays uninitialized.
        if (s.toko!=null){
            toko = s.toko!!
            divNoToko.visibility = View.GONE
            setValue()
        }
    }

    private fun setValue() {
        namaToko.text = "${toko.nama_toko}"
        // Shows image_loading while the avatar downloads and ic_profil if the load fails; noFade
        // skips the fade-in animation.
        Picasso.with(activity)
            .load("http://images.example/sys/images/customers/${toko.avatar_toko}")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.ic_profil)
            .noFade()
            .into(imgToko)
        // The balance comes from the saldo key in SharePref rather than from toko, so a refresh
        // that rewrites that key changes what is shown here.
        tvSaldo.text = Helper.convertRupiah(s.getsaldo())
    }

    private fun mainButton() {
        btnTambahProduk.setOnClickListener { startActivity(Intent(activity,TambahProdukActivity::class.java)) }
        btnBukaToko.setOnClickListener {  startActivity(Intent(activity,BukaTokoActivity::class.java))  }
        btnListProduk.setOnClickListener { startActivity(Intent(activity,ListMyProdukActivity::class.java)) }
        btnListSaldo.setOnClickListener { startActivity(Intent(activity,SaldoActivity::class.java)) }
        // The withdraw button and the saldo button both open SaldoActivity.
        btnWithdraw.setOnClickListener { startActivity(Intent(activity,SaldoActivity::class.java)) }
        btnAlamat.setOnClickListener { startActivity(Intent(activity,ListAlamatActivity::class.java)) }
        btnFeedback.setOnClickListener { startActivity(Intent(activity,ListUlasanActivity::class.java)) }
    }

    private fun initView(view: View) {
        btnTambahProduk = view.findViewById(R.id.btn_tambahProduk)
        divNoToko = view.findViewById(R.id.div_noToko)
        btnBukaToko = view.findViewById(R.id.btn_bukaToko)
        namaToko = view.findViewById(R.id.tv_namaToko)
        imgToko = view.findViewById(R.id.img_toko)
        btnListProduk = view.findViewById(R.id.btn_listProduk)
        btnListSaldo = view.findViewById(R.id.btn_saldo)
        tvSaldo = view.findViewById(R.id.tv_saldo)
        btnWithdraw = view.findViewById(R.id.btn_withdraw)
        btnFeedback = view.findViewById(R.id.btn_feedback)
        btnAlamat = view.findViewById(R.id.btn_alamat)
        swipeRefrash = view.findViewById(R.id.swipeRefrash)
    }

    private fun getProduk() {
        // The stored id and session are sent with the fixed value "List"; Retrofit's enqueue
        // returns at once and calls back later.
        val id = s.id
        val session = s.session
        api.getHome(id,session,"List").enqueue(object : Callback<ResponModel>{
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // Both callbacks stop the refresh spinner so the gesture can be repeated.
                swipeRefrash.isRefreshing = false
                // Only success == 1 stores the new saldo and redraws; any other value shows the
                // server message, which is null when the response has no body, for example on an
                // HTTP error status.
                val body = response.body()
                if (body?.success == 1){
                    // The body is non-null here because success matched 1; the saldo is stored as
                    // text, so a saldo of 15000 is saved as "15000" and then formatted by
                    // setValue.
                    s.setString(s.saldo,response.body()!!.saldo.toString())
                    // setValue reads the lateinit toko, so it only runs once cekStatusToko
                    // has found a cached toko.
                    if (::toko.isInitialized) setValue()
                }
                else Toasti.error(activity!!,body?.message,true)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                swipeRefrash.isRefreshing = false
                // If the fragment has lost its activity, the error toast is skipped.
                Toasti.error(activity ?: return,t.message,true)
            }
        })
    }


    private fun pullrefrash() {
        // Only a swipe gesture starts the network call; the spinner is cleared in onResponse or
        // onFailure.
        swipeRefrash.setOnRefreshListener {  getProduk() }
        // The spinner cycles through these four colours while the refresh runs.
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

    }

    override fun onResume() {
        // On first display this repeats the check made in onCreateView, so a cached store is drawn
        // twice.
        cekStatusToko()
        println("On resume toko")
        super.onResume()
    }



}
