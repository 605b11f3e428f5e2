/*
 * Screen for composing a new forum topic, with an optional picture chosen from the gallery or
 * taken with the camera. Tapping btn_addFoto opens a bottom dialog whose two options hand off to
 * EasyImage and then close the dialog. The chosen picture comes back through onActivityResult,
 * where EasyImage's callback stores the file and shows it in `image` with Picasso. sharePref is
 * created before mainButton wires the listeners.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import java.io.File
import kotlinx.android.synthetic.main.activity_tambah_forum.*
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

class TambahForumActivity : AppCompatActivity() {

    private lateinit var sharePref : SharePref
    /**
     * Stays null until a picture is picked, and each later pick replaces it.
     */
    private var file : File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tambah_forum)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Buat Topik Baru")
        sharePref = SharePref(this)
        mainButton()
    }

    private fun mainButton(){
        btn_post.setOnClickListener {
            Toasti.pengembangan(this)
        }

        btn_addFoto.setOnClickListener {
            ambilGambar()
        }
    }

    private fun ambilGambar(){
        // The dialog is created rather than shown straight away, so its window can be positioned
        // and sized before show() is called.
        val alertDialog= AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.view_pilih_gambar, null)
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        val window = alertDialog.window
        window!!.setGravity(Gravity.BOTTOM)
        // Bottom gravity plus MATCH_PARENT in both directions makes view_pilih_gambar fill the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Both options are looked up in the inflated dialogView, not in the activity layout.
        val btn_galery : LinearLayout = dialogView.findViewById(R.id.btn_galery)
        val btn_camera : LinearLayout = dialogView.findViewById(R.id.btn_camera)

        btn_galery.setOnClickListener {
            // Request codes 1 (gallery) and 2 (camera) are not checked here; onActivityResult
            // passes every result to EasyImage.
            EasyImage.openGallery(this, 1)
            alertDialog.dismiss()
        }

        btn_camera.setOnClickListener {
            EasyImage.openCamera(this, 2)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only onImagePicked is overridden, so any other outcome gets DefaultCallback's behaviour.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePicked(imageFiles: File, source: EasyImage.ImageSource, type: Int) {
                file = imageFiles
                // The placeholder shows while loading, image_error shows if loading fails, and
                // noFade makes the picture appear without animation.
                Picasso.with(this@TambahForumActivity).load(imageFiles).placeholder(R.drawable.image_loading).error(R.drawable.image_error).noFade().into(image)
            }
        })
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
