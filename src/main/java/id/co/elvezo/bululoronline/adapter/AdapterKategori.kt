/*
 * Shows at most eight category tiles, each with a name and an image fetched from the server's
 * category image folder. Tapping a tile opens ListProdukByKatActivity and then stores the tapped
 * category through SharePref.setListSubKategori. The tile at index 7 is handled differently: its
 * image field is parsed as a drawable resource id, and tapping it opens ListKategoriActivity,
 * replacing the listener set just before.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.ListKategoriActivity
import id.co.elvezo.bululoronline.activity.ListProdukByKatActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Kategori

import java.util.ArrayList

class AdapterKategori(
    private var data: ArrayList<Kategori>,
    private var context: Activity?
) :RecyclerView.Adapter<AdapterKategori.Holder>(){
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val listArticleSearch = layoutInflater.inflate(R.layout.item_kategori, viewGroup, false)
        return Holder(listArticleSearch)
    }

    private lateinit var sharePref :SharePref
    override fun onBindViewHolder(holder: Holder, position: Int){
        sharePref = SharePref(context!!)

        val kategori = data[position]
        holder.tvNama.text = kategori.nama
        Picasso.with(context).load("http://shop-server.example/sys/images/kategori/"+kategori.image).placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade().into(holder.image)
        // The listener reads the sharePref field at click time, when it holds the instance made by
        // the most recent bind.
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                StartActiviti.intent(context!!,ListProdukByKatActivity::class.java)
                sharePref.setListSubKategori(kategori)
            }
        })

        // the eighth item stores a drawable resource id as its image and opens the full category list
        if (position == 7){
            // Parsing uses toInt, so the eighth category's image must hold a numeric string or
            // binding throws. This second load targets the same view as the server URL request
            // above.
            Picasso.with(context).load(kategori.image!!.toInt()).placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade().into(holder.image)
            holder.layout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    StartActiviti.intent(context!!,ListKategoriActivity::class.java)
                }
            })
        }

    }

    private var shownCount = 0
        override fun getItemCount(): Int {
        // Caps the rows at eight. With 10 categories, indices 0 to 7 show. With 6 categories,
        // index 7 is never bound, so no tile opens the full list.
        shownCount = if (data.size < 8){
            data.size
        }else{
            8
        }
        return shownCount
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
    }
}
