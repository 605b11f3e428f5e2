/*
 * Shows at most twelve hobby category tiles, each with a name and an image fetched from the
 * server's forum category folder. Tapping a tile opens KategoriHobiActivity, stores the tapped
 * category through SharePref.setListSubKategori and logs its id and name under the tag Respon. The
 * tile at index 11 keeps its name and image, but tapping it only shows the Toasti.pengembangan
 * message.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.KategoriHobiActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Kategori

import java.util.ArrayList

class AdapterKategoriHobi(
    private var data: ArrayList<Kategori>,
    private var context: Activity?
) :RecyclerView.Adapter<AdapterKategoriHobi.Holder>(){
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
        Picasso.with(context).load("http://shop-server.example/sys/images/kategori-forum/"+kategori.image).placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade().into(holder.image)
        // The activity is started before the category is saved. The listener uses the sharePref
        // field as it stands at click time, which the latest bind set.
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                StartActiviti.intent(context!!,KategoriHobiActivity::class.java)
                sharePref.setListSubKategori(kategori)
                Log.d("Respon", "id: "+kategori.id+" Nama; "+kategori.nama)
            }
        })

        // the twelfth item is not available yet
        if (position == 11){
            // Replaces the listener set above, so this tile neither starts an activity nor writes
            // to SharePref.
            holder.layout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    Toasti.pengembangan(context!!)
                }
            })
        }

    }

    private var shownCount = 0
    override fun getItemCount(): Int {
        // Caps the rows at twelve. With 15 categories, indices 0 to 11 show. With 9 categories,
        // index 11 never binds, so every shown tile opens KategoriHobiActivity.
        shownCount = if (data.size < 12){
            data.size
        }else{
            12
        }
        return shownCount
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
    }
}
