/*
 * Lists each shop in the checkout with the products picked from it and fetches a shipping fee per
 * shop. onBindViewHolder keeps the products with pilih set and shows them in a nested list. When a
 * shipping address is saved, setupKurir posts their total weight to the shipping-cost API with a
 * SetupKurirCallback for that row. setOngkir writes the fee it gets into the shop and each of
 * those products through the database and shows it.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.CallbackGetOngkir
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoSingleProduk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * data is only read by position here; context is unwrapped with !! on every bind, so it must be
 * non-null by then.
 */
class AdapterCheckoutTokoSingle (private var data:ArrayList<TokoSingleProduk>,private var context: Activity?,
                                 var onClicked: CallbackGetOngkir): RecyclerView.Adapter<AdapterCheckoutTokoSingle.Holder>() {
    private val compositeDisposable = CompositeDisposable()
    private lateinit var db: DatabaseKranjang
    private var position = 0
    private lateinit var sharePref:SharePref
    /**
     * Set in onBindViewHolder just before setupKurir reads it; one field shared by all rows.
     */
    private lateinit var shipping:Alamat


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        @SuppressLint("InflateParams") val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_checkout_toko,viewGroup,false)
        return Holder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, i: Int) {
        // Both are fetched on every bind, so the lateinit fields are set before setupKurir or
        // update can run.
        sharePref = SharePref(context!!)
        db = DatabaseKranjang.getInstance(context!!)!!
        val produk = data[i]
        holder.tvNama.text = produk.toko?.namaToko
        val newProduk = ArrayList<Produk>()
        // Unselected products of the same shop are left out of the list, the weight and the fee.
        for (a in produk.produk){
            if (a.pilih)newProduk.add(a)
        }

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        holder.rv.layoutManager = manager
        holder.rv.adapter = AdapterCheckoutProduk(newProduk,context)

        // Without a saved address no request is sent and the row shows the no-address block
        // instead of the courier block.
        if (sharePref.shipping!=null){
            shipping = sharePref.shipping!!
            setupKurir(context!!,holder,produk,newProduk)
        }else{
            holder.divKurir.visibility = View.GONE
            holder.divNoAlamat.visibility = View.VISIBLE
        }


    }

    /**
     * At least one product must be selected, because the origin district comes from newProduk[0].
     */
    private fun setupKurir(context: Activity, holder: Holder, a: TokoSingleProduk, newProduk: ArrayList<Produk>) {

        // total weight of the selected products, used for the shipping cost request
        var weight = 0
        for (produk in newProduk){
            // Non-numeric berat or jumlahPesan throws NumberFormatException. Example: 200 × 3 plus
            // 100 × 2 gives weight 800, sent as "800".
            val berat =Integer.valueOf(produk.berat).toInt()
            val jml =Integer.valueOf(produk.jumlahPesan).toInt()
            val totalBerat = berat*jml
            weight += totalBerat
        }

        ApiConfig.getInstanceRetrofit().getOngkir(Ongkir().apply {
                origin = newProduk[0].id_kecamatan
                destination = shipping.id_kecamatan
                this.weight = "$weight"
            }).enqueue(SetupKurirCallback(this,holder,a,newProduk, context))
    }

    @SuppressLint("SetTextI18n")
    fun setOngkir(holder: Holder, ongkir: Ongkir,a: TokoSingleProduk,newProduk: ArrayList<Produk>){
        a.toko?.ongkir = ongkir.harga
        update(a.toko!!)
        for (x in newProduk.indices){
            newProduk[x].kurir = ongkir.kurir
            newProduk[x].jns_kurir = ongkir.jenis
            newProduk[x].ongkir = ongkir.harga
            update(newProduk[x])
        }

        // Example: durasi "2-3 HARI", kurir "jne", jenis "REG" show "JNE REG" and the fee with
        // "(2-3  hari kerja)".
        val durasi = ongkir.durasi.replace("HARI","")
        holder.tvJenis.text = "" + ongkir.kurir.toUpperCase() + " "+ ongkir.jenis
        holder.tvHarga.text = Helper.convertRupiah(ongkir.harga) +" ("+durasi+" hari kerja)"

    }

    private fun update(toko: TbToko) {
        // Separate writes run on the computation scheduler independently, so their main-thread
        // callbacks may arrive in any order.
        compositeDisposable.add(Observable.fromCallable { db.tokoDao().update(toko) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The empty Ongkir carries no service; it only marks that a write finished.
                    onClicked.onGetOngkir(Ongkir())
                })
    }

    private fun update(produk: Produk) {
        compositeDisposable.add(Observable.fromCallable { db.produkDao().update(produk) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onClicked.onGetOngkir(Ongkir())
                })
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * SetupKurirCallback hides ld and shows btnKurir once the request answers or fails.
     */
    inner class Holder(v:View): RecyclerView.ViewHolder(v) {
        var tvNama:TextView = v.findViewById(R.id.tv_namaToko)
        var rv:RecyclerView = v.findViewById(R.id.rv)
        var ld:ProgressBar = v.findViewById(R.id.ld)


        var tvJenis:TextView = v.findViewById(R.id.tv_jenis)
        var tvHarga:TextView = v.findViewById(R.id.tv_harga)
        var btnKurir:RelativeLayout = v.findViewById(R.id.btn_pilihKurir)
        var divKurir:RelativeLayout = v.findViewById(R.id.div_kurir)
        var divNoAlamat:LinearLayout = v.findViewById(R.id.div_noAlamat)
    }

}
