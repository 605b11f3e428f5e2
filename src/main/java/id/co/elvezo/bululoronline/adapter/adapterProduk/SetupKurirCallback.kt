/*
 * Handles the shipping-cost reply for the one checkout row that sent the request, holding that
 * row's holder, shop and selected products. onResponse flattens the reply into a list of courier
 * services and applies one at once through the adapter's setOngkir. It then sets the row's courier
 * button to open a dialog for picking another. onFailure turns the same button into a retry of the
 * request.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterOngkir
import id.co.elvezo.bululoronline.helper.ItemClickSupport
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.sqlite.kranjangToko.TokoSingleProduk

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetupKurirCallback(private var adapter: AdapterCheckoutTokoSingle, private var holder: AdapterCheckoutTokoSingle.Holder, private var produk: TokoSingleProduk, private var newProduk: ArrayList<Produk>, private var activity: Activity): Callback<ResponModel>{
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        // The loader and button are switched for every reply, including a null body or a success
        // value other than 1.
        holder.ld.visibility = View.GONE
        holder.btnKurir.visibility = View.VISIBLE
        // A null body, for example on an HTTP error, leaves the row without a fee.
        val model = response.body() ?: return
        // Any other value leaves the button visible without setting a new click listener.
        if (model.success == 1){

            val ongkirs = model.ongkirs

            // flatten every courier service into one list of choices
            val ongkirsModel:ArrayList<Ongkir> = Ongkir().ongkir
            for (x in ongkirs.indices){
                for (a in ongkirs[x].costs.indices){
                    val ongkir = Ongkir()
                    // Only the first cost entry of each service is read, so each needs at least
                    // one. Example: one courier offering REG and YES and another offering one
                    // service give three options.
                    ongkir.durasi = "" + ongkirs[x].costs[a].cost[0].etd
                    ongkir.kurir = ongkirs[x].code
                    ongkir.jenis = ongkirs[x].costs[a].service
                    ongkir.harga = "" + ongkirs[x].costs[a].cost[0].value
                    ongkirsModel.add(ongkir)
                }
            }
            // Without any option there is nothing to apply or pick.
            if (ongkirsModel.isEmpty()) return
            // The service already stored on the products is applied again if it is still offered,
            // else the first option, so a shop has a fee once a successful response comes in.
            val dipilih = ongkirsModel.firstOrNull { it.kurir == newProduk[0].kurir && it.jenis == newProduk[0].jns_kurir } ?: ongkirsModel[0]
            adapter.setOngkir(holder,dipilih,produk,newProduk)
            // The listener keeps this reply's ongkirsModel, so the dialog lists those options
            // until a later reply replaces the listener.
            holder.btnKurir.setOnClickListener {
                val alertDialog = AlertDialog.Builder(activity).create()
                @SuppressLint("InflateParams") val view1 = activity.layoutInflater.inflate(R.layout.view_kurir, null)
                val rv = view1.findViewById<RecyclerView>(R.id.rv_ongkir)
                val manager = LinearLayoutManager(activity)
                manager.orientation = LinearLayoutManager.VERTICAL
                rv.layoutManager = manager
                rv.adapter = AdapterOngkir(ongkirsModel,activity)
                ItemClickSupport.addTo(rv).setOnItemClickListener { _, position, _ ->
                    adapter.setOngkir(holder,ongkirsModel[position],produk,newProduk)
                    alertDialog.dismiss()
                    // This comes after the calls with an empty Ongkir made by setOngkir's writes
                    // and passes the chosen option itself.
                    adapter.onClicked.onGetOngkir(ongkirsModel[position])
                }
                alertDialog.setView(view1)
                // Not cancelable, so the dialog closes only when an option is tapped.
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        }
    }

    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        holder.ld.visibility = View.GONE
        holder.btnKurir.visibility = View.VISIBLE
        holder.btnKurir.setOnClickListener {
            holder.ld.visibility = View.VISIBLE
            holder.btnKurir.visibility = View.GONE
            // A Retrofit Call runs only once, so the retry sends a clone with this same callback,
            // and each new failure sets this retry listener again.
            call.clone().enqueue(this)
        }
    }

}
