/*
 * Shows one news item read from SharePref and lets the user comment on it. onCreate copies the
 * stored item into berita, binds its fields and image, and calls getHobi, which sends one
 * ApiRequest. That single response fills two RecyclerViews: related items and comments. The send
 * button checks the input, shows the ld_komentar spinner and calls kirimKomentar, whose response
 * replaces the comment list. displayKomentar also hides the spinner again.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBeritaLimit
import id.co.elvezo.bululoronline.adapter.AdapterKomentarBerita
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_detail_berita.*

class DetailBeritaActivity : AppCompatActivity() {
    private lateinit var sharePref: SharePref
    // Lateinit, so kirimKomentar checks isInitialized before reading it.
    private lateinit var berita: Berita

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_berita)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Metode Pembayaran")
        sharePref = SharePref(this)
        // berita is only initialised inside this branch; with no stored item the fetch and binding
        // are skipped, and a comment send is then ignored.
        if (sharePref.berita != null) {
            berita = sharePref.berita!!
            getHobi()
            setValue()
        }
        mainButton()
    }

    private fun setValue(){
        tv_judul.text = berita.judul
        tv_sumber.text = berita.sumber
        tv_tgl.text = Helper.convertDateTimeFree(berita.created_at,"dd MMMM yyyy, kk:mm")
        tv_deskripsi.text = berita.isi
        // Picasso shows image_loading while the image downloads and product if the download fails;
        // noFade drops the fade-in.
        Picasso.with(this)
            .load("http://news-portal.example/sys/images/berita/"+berita.image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.product)
            .noFade()
            .into(image)
    }
    private fun mainButton(){
        btn_sendPost.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Only an empty string is rejected, so text made only of spaces is still sent.
                if (edt_komentar.text.toString().isEmpty()) {
                    edt_komentar.error = "Kolom Komentar tidak boleh kosong"
                    edt_komentar.requestFocus()
                } else {
                   // The spinner is hidden again by displayKomentar after a successful send, or by
                   // the early return in kirimKomentar.
                   ld_komentar.visibility = View.VISIBLE
                    kirimKomentar()
                }
            }
        })
    }

    private fun getHobi(){
        // The request carries only the item's id and judul.
        val request = Berita()
        request.id = berita.id
        request.judul = berita.judul
        ApiRequest().berita(this,
            request,
            object :ApiRequest.DefaultListener(){
                override fun onSuccess(body: ResponModel) {
                    // Both lists come from body.detail_berita, so the related items and the
                    // comments always arrive together.
                    displayBerita(body.detail_berita.terkait)
                    displayKomentar(body.detail_berita.komentar)
                    super.onSuccess(body)
                }
            })
    }

    // This parameter hides the berita field inside the method.
    fun displayBerita(berita: ArrayList<Berita>){
        ld_berita.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_berita.layoutManager = layoutManager
        rv_berita.adapter = AdapterBeritaLimit(berita, this)
    }

    fun displayKomentar(mItem: ArrayList<Forum>){
        // div_kosong is hidden first and shown again only for an empty list. A list of 3 comments
        // leaves it hidden; 0 comments shows it.
        div_kosong.visibility = View.GONE
        ld_komentar.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_komentar.layoutManager = layoutManager
        // A new adapter is built on each call, so the whole comment list is replaced rather than
        // appended to.
        rv_komentar.adapter = AdapterKomentarBerita(mItem, this)
        if (mItem.size == 0){
            div_kosong.visibility = View.VISIBLE
        }
    }

    private fun kirimKomentar(){
        // Reading berita before it is set would throw UninitializedPropertyAccessException.
        if (!::berita.isInitialized) {
            ld_komentar.visibility = View.GONE
            return
        }
        val request = Berita()
        request.id = berita.id
        request.judul = berita.judul
        request.isi = edt_komentar.text.toString()
        // The extra "add_komentar" argument picks the other berita overload; its response fills
        // komentar_berita instead of detail_berita.
        ApiRequest().berita(this,"add_komentar",
            request,
            object :ApiRequest.DefaultListener(){
                override fun onSuccess(body: ResponModel) {
                    // The input is cleared only on success, so the typed text stays in the field
                    // otherwise.
                    edt_komentar.setText(null)
                    displayKomentar(body.komentar_berita)
                    super.onSuccess(body)
                }
            })
    }

    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed runs first and closes the screen through the normal back handling.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
