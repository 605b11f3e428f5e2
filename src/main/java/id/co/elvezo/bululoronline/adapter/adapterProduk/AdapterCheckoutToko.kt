/*
 * Builds one checkout row per store from the cart, listing that store's selected products in a
 * nested list and fetching shipping cost options for them. When a row is bound, it hides the
 * courier area if no shipping address is saved. Otherwise it totals the parcel weight and asks the
 * API for costs. The response is flattened into courier services, one service is applied as the
 * default, and a dialog lets the user choose another. Applying a service writes the price to the
 * store and to each selected product in the cart database, and each finished write notifies the
 * callback. A failed request leaves a retry button that sends the call again.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.app.AlertDialog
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
import id.co.elvezo.bululoronline.adapter.AdapterOngkir
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.callback.CallbackGetOngkir
import id.co.elvezo.bululoronline.helper.ItemClickSupport
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.TbToko
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoAllProduk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each item of data becomes one row. The context must be non-null by bind time because
 * onBindViewHolder asserts it.
 */
class AdapterCheckoutToko (private val data: ArrayList<TokoAllProduk>, private val context: Activity?, internal var onClicked: CallbackGetOngkir) : RecyclerView.Adapter<AdapterCheckoutToko.Holder>() {

    private var lastPosition = 0
    /**
     * db and sharePref are reassigned on every bind, so the update methods can only run after at
     * least one row has been bound.
     */
    private lateinit var db : DatabaseKranjang
    private lateinit var sharePref: SharePref
    /**
     * shipping is set only when an address is saved. setupKurir reads it, so setupKurir is called
     * only from that branch.
     */
    private lateinit var shipping: Alamat
    /**
     * Collects the subscriptions of the background database writes made by both update overloads.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Caches the row's views. The loader and courier button swap visibility while a cost request
     * is in flight.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama: TextView = itemView.findViewById(R.id.tv_namaToko)
        var tvJenis: TextView = itemView.findViewById(R.id.tv_jenis)
        var tvHarga: TextView = itemView.findViewById(R.id.tv_harga)
        var rv: RecyclerView = itemView.findViewById(R.id.rv)
        var ld: ProgressBar = itemView.findViewById(R.id.ld)
        var btnKurir: RelativeLayout = itemView.findViewById(R.id.btn_pilihKurir)
        var divKurir: RelativeLayout = itemView.findViewById(R.id.div_kurir)
        var divNoAlamat: LinearLayout = itemView.findViewById(R.id.div_noAlamat)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Holder {
        return Holder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_checkout_toko, viewGroup, false))
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        sharePref = SharePref(context!!)
        db = DatabaseKranjang.getInstance(context!!)!!
        val produk = data[i]
        for (produk1 in produk.produk) {
            val p = Integer.valueOf(produk1.jumlahPesan)
            val h = Integer.valueOf(produk1.harga)
        }
        holder.tvNama.text = produk.toko?.namaToko
        // Only products with pilih set are listed, weighed and given a courier. Unselected
        // products in the store are left untouched.
        val newProduk = ArrayList<Produk>()
        for (produk1 in produk.produk) {
            if (produk1.pilih) newProduk.add(produk1)
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.rv.layoutManager = layoutManager
        holder.rv.adapter = AdapterCheckoutProduk(newProduk, context)

        if (sharePref.shipping != null) {
            shipping = sharePref.shipping!!
            setupKurir(context!!, holder, produk, newProduk)
        } else {
            holder.divKurir.visibility = View.GONE
            holder.divNoAlamat.visibility = View.VISIBLE
        }
    }

    /**
     * Weight is the sum of berat times jumlahPesan over the selected products. For example, 2 ×
     * 500 plus 1 × 1200 gives 2200. Integer.valueOf throws on a non-numeric string.
     */
    private fun setupKurir(context: Activity, holder: Holder, a: TokoAllProduk, newProduk: ArrayList<Produk>) {
        var berat = 0
        for (produk1 in newProduk) {
            val p = Integer.valueOf(produk1.berat)
            val j = Integer.valueOf(produk1.jumlahPesan)
            berat += p * j
        }
        val api = ApiConfig.getInstanceRetrofit()
        val ongkir1 = Ongkir()
        // The origin comes from the first selected product, so at least one product must be
        // selected, or this index throws.
        ongkir1.origin = newProduk[0].id_kecamatan
        ongkir1.destination = shipping.id_kecamatan
        ongkir1.weight = "" + berat
        Toasti.log("" + berat)
        api.getOngkir(ongkir1)
                .enqueue(object : Callback<ResponModel> {
                    // Retrofit delivers this callback on the main thread, so the holder's views
                    // are touched directly.
                    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {

                        // The loader is hidden for every response, including error responses and
                        // bodies whose success is not 1.
                        holder.ld.visibility = View.GONE
                        holder.btnKurir.visibility = View.VISIBLE

                        // A response without a body ends here; when success is not 1 the courier
                        // button is still shown but has no click listener.
                        val model = response.body() ?: return
                        if (model.success == 1) {

                            val data = model.ongkirs

                            // one entry per courier service
                            val ongkirku = Ongkir().ongkir
                            // Each courier contributes one entry per service it offers. Two
                            // couriers with 3 and 2 services give 5 entries. Only the first cost
                            // of each service is read.
                            for (i in data.indices) {
                                for (i1 in data[i].costs.indices) {
                                    val ongkir1 = Ongkir()
                                    ongkir1.durasi = "" + data[i].costs[i1].cost[0].etd
                                    ongkir1.kurir = data[i].code
                                    ongkir1.jenis = data[i].costs[i1].service
                                    ongkir1.harga = "" + data[i].costs[i1].cost[0].value
                                    ongkirku.add(ongkir1)
                                }
                            }
                            // The service already stored on the selected products is reapplied if
                            // it is still offered; otherwise the first service in the flattened
                            // list is applied as the default, so the store always gets a cost once
                            // the call succeeds; an empty result leaves nothing to apply or pick.
                            if (ongkirku.isEmpty()) return
                            val dipilih = ongkirku.firstOrNull { it.kurir == newProduk[0].kurir && it.jenis == newProduk[0].jns_kurir } ?: ongkirku[0]
                            setOngkir(holder, dipilih, a, newProduk)
                            // The dialog lists the same flattened services. It cannot be
                            // cancelled, so it closes only when a service is picked.
                            holder.btnKurir.setOnClickListener {
                                val dialog = AlertDialog.Builder(context).create()
                                val inflater = context.layoutInflater
                                val dialogView = inflater.inflate(R.layout.view_kurir, null)
                                val rv = dialogView.findViewById<RecyclerView>(R.id.rv_ongkir)
                                val layoutManager = LinearLayoutManager(context)
                                layoutManager.orientation = LinearLayoutManager.VERTICAL
                                rv.layoutManager = layoutManager
                                rv.adapter = AdapterOngkir(ongkirku, context)

                                // Picking a service applies it to the store and its products, then
                                // passes that Ongkir to the callback, in addition to the
                                // empty-Ongkir notifications the writes produce.
                                ItemClickSupport.addTo(rv)
                                        .setOnItemClickListener { recyclerView, position, v ->
                                            setOngkir(holder, ongkirku[position], a, newProduk)
                                            dialog.dismiss()
                                            onClicked.onGetOngkir(ongkirku[position])
                                        }

                                dialog.setView(dialogView)
                                dialog.setCancelable(false)
                                dialog.show()
                            }
                        }
                    }

                    // On failure the button becomes a retry control. A Retrofit Call can only run
                    // once, so a clone is enqueued with this same callback, and repeated failures
                    // keep re-arming the retry.
                    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                        holder.ld.visibility = View.GONE
                        holder.btnKurir.visibility = View.VISIBLE
                        holder.btnKurir.setOnClickListener {
                            holder.ld.visibility = View.VISIBLE
                            holder.btnKurir.visibility = View.GONE
                            call.clone().enqueue(this)
                        }
                    }
                })
    }

    /**
     * Stores the service price on the store and its kurir, jns_kurir and ongkir on every selected
     * product, persisting each one, then shows the service and price. a.toko must be non-null, or
     * the assertion throws.
     */
    internal fun setOngkir(holder: Holder, ongkir: Ongkir, a: TokoAllProduk, newProduk: ArrayList<Produk>) {
        a.toko?.also {
            it.ongkir = ongkir.harga
        }
        update(a.toko!!)
        for (i in newProduk.indices) {
            val produk = newProduk[i]
            produk.kurir = ongkir.kurir
            produk.jns_kurir = ongkir.jenis
            produk.ongkir = ongkir.harga
            update(produk)
        }
        val text = ongkir.durasi
        // Removes the word from the estimate, so "2-3 HARI" is shown as "(2-3  hari kerja)" after
        // the formatted price.
        val durasi = text.replace("HARI", "")
        holder.tvJenis.text = "" + ongkir.kurir.toUpperCase() + " " + ongkir.jenis
        holder.tvHarga.text = Helper.convertRupiah(ongkir.harga) + " (" + durasi + " hari kerja)"
    }

    /**
     * The store row is written on the computation scheduler and observed on the main thread. Each
     * emitted result sends an empty Ongkir to the callback as a change signal.
     */
    private fun update(toko: TbToko) {
        compositeDisposable.add(Observable.fromCallable { db.tokoDao().update(toko) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onClicked.onGetOngkir(Ongkir())
                })
    }

    /**
     * This works like the store update but for one product. Applying a service to n selected
     * products therefore triggers n of these plus one store write.
     */
    private fun update(produk: Produk) {
        compositeDisposable.add(Observable.fromCallable { db.produkDao().update(produk) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onClicked.onGetOngkir(Ongkir())
                })
    }

    /**
     * Returns one row per store in data.
     */
    override fun getItemCount(): Int {
        return data.size
    }

}
