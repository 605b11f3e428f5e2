/*
 * Lets the user write a new discussion question about the product held in SharePref and send it to
 * the server. The product is read once in onCreate, and the send button then checks the text,
 * builds a Forum and posts it through ApiRequest.diskusi.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_tulis_diskusi.*

class TulisDiskusiActivity : AppCompatActivity() {
    private lateinit var produk: Produk
    private lateinit var s: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tulis_diskusi)

        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Tulis Diskusi Baru")

        s = SharePref(this)
        // The !! throws if no product was stored in SharePref before this screen opened, so
        // callers must save the product first.
        produk = s.produk!!

        mainButton()
    }

    private fun mainButton() {
        btn_kirim.setOnClickListener {
            kirimDiskusi()
        }
    }

    private fun kirimDiskusi() {
        // Only a truly empty field is rejected. Text made only of spaces still passes, because
        // isEmpty does not trim.
        if (edt_isi.text.toString().isEmpty()) {
            edt_isi.requestFocus()
            SweetAlert.snackBar(findViewById(android.R.id.content), "Kolom pertanyaan tidak boleh kosong")
            return
        }

        loading.visibility = View.VISIBLE
        val forum = Forum()
        // The Forum id carries the product id, which ties the question to this product.
        forum.id = produk.id
        forum.isi = edt_isi.text.toString()

        ApiRequest().diskusi(this, forum, object : ApiRequest.DefaultListener() {
            // On success the screen closes first, and the returned list is then saved with
            // setListDiskusi, presumably for the discussion screen to read back.
            override fun onSuccess(body: ResponModel) {
                loading.visibility = View.GONE
                onBackPressed()
                s.setListDiskusi(body)
                super.onSuccess(body)
            }

        })
    }

    // The toolbar's up arrow acts like the back button, so this screen is left the same way either
    // way.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
