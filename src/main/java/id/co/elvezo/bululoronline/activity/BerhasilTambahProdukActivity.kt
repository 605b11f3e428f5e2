/*
 * Displays the product stored in SharePref.produk: its name, its price formatted by
 * Helper.convertRupiah, and an image that Picasso loads from a URL built from Helper.splitText of
 * the stored image value. Two buttons follow: one opens TambahProdukActivity, and the other only
 * shows a toast.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti

class BerhasilTambahProdukActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_berhasil_tambah)

        Helper.blackStatusBar(this)

        sharePref = SharePref(this)

        setValue()


    }

    private fun setValue(){

        val produk = sharePref.produk

        // The !! throws a NullPointerException if SharePref holds no produk, so this screen must
        // only be opened after one has been stored.
        findViewById<TextView>(R.id.tv_namaProduk).text = produk!!.nama
        findViewById<TextView>(R.id.tv_harga).text = Helper.convertRupiah(produk.harga)

        val image = produk.image
        val imageSplit = Helper.splitText(image)

        // Picasso shows image_loading while fetching and image_error if the request fails, and
        // noFade drops the fade-in.
        Picasso.with(this)
            .load("http://shop.example/sys/images/produk/$imageSplit")
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.image_error)
            .noFade()
            .into(findViewById<ImageView>(R.id.img_produk))

        findViewById<Button>(R.id.btn_tambahProduk).setOnClickListener {

            StartActiviti.intent(this, TambahProdukActivity::class.java, true)

        }

        findViewById<TextView>(R.id.btn_lihatBarang).setOnClickListener {

            Toast.makeText(this, "Dalam Pengembangan", Toast.LENGTH_SHORT).show()

        }


    }

}
