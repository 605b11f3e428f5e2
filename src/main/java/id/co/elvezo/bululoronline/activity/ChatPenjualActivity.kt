/*
 * Shows a chat screen between the user and the seller of a product saved in SharePref. onCreate
 * loads that product, reads the intent extra, fills the header, wires the buttons and then fetches
 * the messages. Fetching and sending both call ApiRequest().chat with the action "get" or "send"
 * and a Forum whose id is the product's id_user. Each success redraws the list from list_pesan and
 * scrolls to the bottom. cekProduk decides whether the product card is shown and whether a sent
 * message carries the product id.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterChatPenjual
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_chat_penjual.*
import java.util.ArrayList
import kotlin.KotlinNullPointerException

class ChatPenjualActivity : AppCompatActivity() {

    var cekProduk:Boolean=false
    /**
     * Set only in onCreate. setData, getChat and kirim all read it.
     */
    private lateinit var produk:Produk
    private lateinit var sharePref:SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_penjual)
        Helper.blackStatusBar(this)
        val rootview = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this,rootview,"")
        sharePref = SharePref(this)

        // When no product is saved, the activity finishes and returns before the later steps,
        // which would otherwise read an uninitialized produk.
        try {
            if (sharePref.produk==null){
                finish()
                return
            }
            produk = sharePref.produk!!
        }catch (e:KotlinNullPointerException){

        }

        // getIntentExtra must run before setData, because setData reads cekProduk to choose
        // whether to show the price and product image.
        getIntentExtra()
        setData()
        mainButton()
        getChat()
    }

    private fun getIntentExtra(){
        // cekProduk becomes true only when the extra equals "produk". A missing or different value
        // leaves it false.
        if (intent.getStringExtra("extra")!=null){
            if (intent.getStringExtra("extra")=="produk") {
                cekProduk=true
                println("Test")
            }
        }
    }

    private fun mainButton(){
        btn_1.setOnClickListener {
            // Each quick-reply button only replaces the input text. Nothing is sent until
            // btn_kirim is tapped.
            edt_isi.text = null
            edt_isi.setText("Hai, barang ini ready tidak?")
        }

        btn_2.setOnClickListener {
            edt_isi.text = null
            edt_isi.setText("Bisa kirim hari ini tidak?")
        }

        btn_3.setOnClickListener {
            edt_isi.text = null
            edt_isi.setText("Dikirim keluar pulau bisa?")
        }

        btn_4.setOnClickListener {
            edt_isi.text = null
            edt_isi.setText("Terimakasih!")
        }

        btn_kirim.setOnClickListener {
            kirim()
        }
    }

    private fun getChat() {
        val forum = Forum()

        // Only the seller's user id goes with "get"; no product id is sent.
        forum.id = produk.id_user

        ApiRequest().chat(this, "get", forum, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                div_rv.visibility = View.VISIBLE
                displayChat(body.list_pesan)
                // Posting the scroll defers it until the new list has been laid out, so fullScroll
                // reaches the real bottom.
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                loading.visibility = View.GONE
                super.onFailure(t)
            }

        })

    }

    private fun kirim(){

        // An empty input puts an error on the field and returns without showing loading or calling
        // the API.
        if (edt_isi.text.toString().isEmpty()) {
            edt_isi.error = "Kolom pertanyaan tidak boleh kosong"
            edt_isi.requestFocus()
            return
        }

        loading.visibility = View.VISIBLE

        val forum = Forum()
        forum.id = produk.id_user
        forum.isi = edt_isi.text.toString()

        // The product id is attached only while cekProduk is true. onSuccess clears the flag, so
        // later messages are sent without it.
        if (cekProduk){
            forum.produk = produk.id
            println("Bring this")
        }


        ApiRequest().chat(this, "send", forum, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // After a successful send the product card is hidden and the input cleared. On
                // failure only loading is hidden, so the typed text stays.
                div_produk1.visibility = View.GONE
                div_rv.visibility = View.VISIBLE
                loading.visibility = View.GONE
                edt_isi.text = null
                cekProduk = false

                displayChat(body.list_pesan)
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                loading.visibility = View.GONE
                super.onFailure(t)
            }

        })
    }

    /**
     * Creates a new layout manager and adapter on every call, so each get or send success replaces
     * the whole list with the returned one.
     */
    fun displayChat(mItem: ArrayList<Forum>){
        ld.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Setup Recycler view
        rv.layoutManager = layoutManager

        rv.adapter = AdapterChatPenjual(mItem,this)
    }

    /**
     * The shop name, product name and shop avatar are always shown. The price and product image
     * load only when cekProduk is true; otherwise div_produk1 is hidden.
     */
    private fun setData(){
        tv_nama.text = produk.nama_toko
        tv_namaProduk.text = produk.nama
        Picasso.with(this)
                .load("http://shop.example/sys/images/customers/"+produk.avatar_toko)
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.ic_profil)
                .noFade().into(image)
        if (cekProduk) {
            tv_harga.text = Helper.convertRupiah(produk.harga)
            Picasso.with(this)
                    .load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.product)
                    .noFade().into(img_produk)
        }

        if (!cekProduk){
            div_produk1.visibility = View.GONE
        }
    }

    /**
     * Up navigation goes through onBackPressed, so the toolbar arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
