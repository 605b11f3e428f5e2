/*
 * Wraps the app's Retrofit service so screens can fetch and send products, transactions,
 * categories, forum, news, auctions, wishlist, balance and promo data with the signed-in user's id
 * and session from SharePref. Most methods either enqueue a Retrofit call directly or hand a small
 * call object to Corountines.main, and both routes report back through a callback or a Listeners
 * instance. Direct calls funnel their results into the two validation methods, which decide
 * between onSuccess and onFailure and show alerts. Placing an order stores the returned
 * transaction in SharePref, which later tracking and transaction calls read back, and clears the
 * ordered items from the local cart database.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import id.co.elvezo.bululoronline.activity.TransakasiBerhasilActivity
import id.co.elvezo.bululoronline.callback.CallbackOnSuccess
import id.co.elvezo.bululoronline.callback.OnSuccessGetProduct
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ReqTrans
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Transaksi
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import id.co.elvezo.bululoronline.util.Corountines
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiRequest : ApiErrorHendler() {

    /**
     * One Retrofit service from ApiConfig, fetched when this object is built and shared by every
     * method that uses api.
     */
    val api = ApiConfig.getInstanceRetrofit()
    /**
     * Shared lateinit field, set only by the order overload of transaksi and by forum(context,
     * forum, listeners); reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Activity

    /**
     * Requests the user's own products by sending the stored id and session with the fixed type
     * "myproduk"; ProdukCallback receives the handler and the activity.
     */
    internal fun produk(context: Activity, onSuccess: OnSuccessGetProduct) {
        val mSharePref = SharePref(context)
        api.produk(mSharePref.id, mSharePref.session, "myproduk").enqueue(ProdukCallback(onSuccess, context))
    }

    /**
     * The transaksi overloads differ only in the type and body sent: this one asks for "list", the
     * next sends the stored transaction, and the third sends a caller-supplied Transaksi.
     */
    internal fun transaksi(context: Activity, onSuccess: CallbackOnSuccess) {
        val mSharePref = SharePref(context)
        api.transaksi(mSharePref.id, mSharePref.session, "list").enqueue(TransaksiCallback(onSuccess, context))
    }

    internal fun transaksi(context: Activity, type: String, onSuccess: CallbackOnSuccess) {
        val mSharePref = SharePref(context)
        // Precondition: a transaction must already be saved in SharePref, as the order overload
        // does after a successful order, or the !! throws before the request is made.
        api.transaksi(mSharePref.id, mSharePref.session, type, mSharePref.transaksi!!).enqueue(TransaksiCallback(onSuccess, context))
    }

    internal fun transaksi(context: Activity, type: String, trans: Transaksi, onSuccess: CallbackOnSuccess) {
        val mSharePref = SharePref(context)
        api.transaksi(mSharePref.id, mSharePref.session, type, trans).enqueue(TransaksiCallback(onSuccess, context))
    }

    internal fun transaksi(context: Activity, trans: ReqTrans) {
        // Stores the activity in the shared field, but the callbacks below use the parameter
        // instead.
        this.context = context
        val db = DatabaseKranjang.getInstance(context)!!
        val mSharePref = SharePref(context)
        // The loading dialog opened here is dismissed as the first step of both callbacks, so it
        // closes whether the server answers or the call fails.
        SweetAlert.alartLoading(context)
        ApiConfig.getInstanceRetrofit().transaksi(mSharePref.id, mSharePref.session, "order_market", trans).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                // An order counts as placed only when a body exists and its success flag is
                // exactly 1; a 0, another value or a missing body all take the error branch.
                if (response.body() != null && response.body()!!.success == 1) {
                    StartActiviti.intent(context, TransakasiBerhasilActivity::class.java)
                    // Saving the returned transaction is what tracking() and the
                    // stored-transaction transaksi overload read later.
                    mSharePref.transaksi = response.body()!!.transaksi
                    // Ordered items and their shops are removed from the local cart
                    trans.barang.forEach {
                        delete(it, db)
                        // The shop delete runs once per item, so an order with three items from
                        // one shop issues three deletes for the same shop id.
                        delete(it.id_toko, db)
                    }
                } else {
                    // With a null body the safe call passes a null message to the error toast
                    // rather than throwing.
                    Toasti.errorTransaksi(context, response.body()?.message)
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(context, t.message)
            }
        })
    }

    internal fun kategori(context: Activity, onSuccess: CallbackOnSuccess) {
        val mSharePref = SharePref(context)
        api.kategori(mSharePref.id, mSharePref.session).enqueue(KategoriCallback(onSuccess, context))
    }

    fun kategori(context: Activity, listeners: Listeners) {
        // The call object is built and invoked with null inside Corountines.main; it receives this
        // instance so it can reuse the shared service and helpers.
        Corountines.main { KategoriListCall(this, listeners, context)(null) }
    }

    fun tracking(context: Activity, listeners: Listeners){
        val mSharePref = SharePref(context)
        // Builds the tracking request from the stored transaction's receipt and courier; with no
        // stored transaction both fields stay null and the request is still sent.
        val data = Transaksi().also {
            it.waybill = mSharePref.transaksi?.resi
            it.courier = mSharePref.transaksi?.kurir
        }

        api.tracking(data).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // Both tracking outcomes go through the shared validation overloads, the same path
                // promo uses.
                validation(response, listeners, context)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                validation(context, t, listeners)
            }
        })
    }

    fun forum(context: Activity, forum: Forum, listeners: Listeners) {
        val preff = SharePref(context)
        this.context = context
        Corountines.main { ForumCall(this, preff, forum, listeners, context)(null) }
    }

    fun forum(context: Activity, type: String, forum: Forum, listeners: Listeners) {
        val preff = SharePref(context)
        Corountines.main { ForumTypeCall(this, preff, type, forum, listeners, context)(null) }
    }

    fun search(context: Activity, forum: Forum, listeners: Listeners) {
        // search, toko, wishlist, produk, saldo and rekening start their call objects with
        // execute(), the lelang overloads with run(), and the rest by invoking them, each inside
        // Corountines.main.
        Corountines.main { SearchCall(this, forum, listeners, context).execute() }
    }

    fun getKomentar(context: Activity, forum: Forum, listeners: Listeners) {
        Corountines.main { KomentarCall(this, forum, listeners, context)(null) }
    }

    fun hobi(context: Activity, forum: Forum, listeners: Listeners) {
        Corountines.main { HobiCall(this, forum, listeners, context)(null) }
    }

    fun hobi(context: Activity, listeners: Listeners) {
        Corountines.main { HobiListCall(this, listeners, context)(null) }
    }

    fun berita(context: Activity, data: Berita, listeners: Listeners) {
        Corountines.main { BeritaCall(this, data, listeners, context)() }
    }

    fun berita(context: Activity, type: String, data: Berita, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { BeritaTypeCall(this, mSharePref, type, data, listeners, context)() }
    }

    fun lelang(context: Activity, listeners: Listeners) {
        Corountines.main { LelangPlain(this, listeners, context).run() }
    }

    fun lelang(context: Activity, data: Lelang, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { LelangPrefData(this, mSharePref, data, listeners, context).run() }
    }

    fun lelang(context: Activity, type: String, data: Lelang, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { LelangTypeData(this, type, data, listeners, context).run() }
    }

    fun lelang(context: Activity, type: String, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { LelangPrefTypeReq(this, mSharePref, type, data, listeners, context).run() }
    }

    fun lelang(context: Activity, image: MultipartBody.Part, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { LelangPrefImage(this, mSharePref, image, listeners, context).run() }
    }

    fun lelang(context: Activity, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { LelangPrefReq(this, mSharePref, data, listeners, context).run() }
    }

    fun diskusi(context: Activity, data: Forum, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { DiskusiCall(this, mSharePref, data, listeners, context)() }
    }

    fun diskusi(context: Activity, type: String, data: Forum, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { DiskusiTypeCall(this, type, data, listeners, context)() }
    }

    fun chat(context: Activity, type: String, data: Forum, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { ChatCall(this, mSharePref, type, data, listeners, context)() }
    }

    fun toko(context: Activity, data: Produk, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { TokoProdukCall(this, data, listeners, context).execute() }
    }

    fun wishlist(context: Activity, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { WishlistPrefReq(this, mSharePref, data, listeners, context).execute() }
    }

    fun wishlist(context: Activity, type: String, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { WishlistPrefTypeReq(this, mSharePref, type, data, listeners, context).execute() }
    }

    fun wishlist(context: Activity, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { WishlistPref(this, mSharePref, listeners, context).execute() }
    }

    fun produk(context: Activity, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { ProdukCall(this, data, listeners, context).execute() }
    }

    fun toko(context: Activity, data: Req, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { TokoReqCall(this, data, listeners, context).execute() }
    }

    fun saldo(context: Activity, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { SaldoCall(this, mSharePref, listeners, context).execute() }
    }

    fun rekening(context: Activity, listeners: Listeners) {
        val mSharePref = SharePref(context)
        Corountines.main { RekeningCall(this, mSharePref, listeners, context).execute() }
    }

    internal fun promo(context: Activity, listeners: Listeners) {
        val mSharePref = SharePref(context)
        api.getPromo("list").enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                validation(response, listeners, context)
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                validation(context, t, listeners)
            }
        })
    }

    fun new(context: Activity, listeners: Listeners) {
        val mSharePref = SharePref(context)
        // Unlike the other methods, the call object is passed straight to Corountines.main instead
        // of being wrapped in a lambda.
        Corountines.main(NewCoroutine(this, listeners, context))
    }

    /**
     * Network-failure path: dismisses any loading dialog, then informs the listener and shows the
     * failure alert. Concatenating with "" turns a null message into the text "null", so onFailure
     * never receives null.
     */
    internal fun validation(context: Activity, t: Throwable, listeners: Listeners) {
        SweetAlert.alertDismis()
        listeners.onFailure("" + t.message)
        SweetAlert.onFailure(context, t.message)
    }

    /**
     * Two failure layers: with HTTP 200 and success 0, the server message is toasted and passed to
     * onFailure; with an HTTP error such as 500, the status message goes to onFailure and a
     * failure alert. Only success 1 reaches onSuccess, and that branch leaves any loading dialog
     * open.
     */
    internal fun validation(response: Response<ResponModel>, listeners: Listeners, context: Activity) {
        if (response.isSuccessful) {
            val o = response.body()!!
            if (o.success == 1) listeners.onSuccess(o)
            else {
                SweetAlert.alertDismis()
                Toasti.error(context, o.message)
                listeners.onFailure("" + o.message)
            }
        } else {
            SweetAlert.alertDismis()
            listeners.onFailure("" + response.message())
            SweetAlert.onFailure(context, response.message())
        }
    }

    /**
     * The disposable is kept only as a local, so nothing can cancel the deletion once it has
     * started. The result is delivered to DeleteUnitConsumer on the main thread.
     */
    private fun delete(data: Produk, db: DatabaseKranjang) {
        val compositeDisposable = CompositeDisposable().apply {
            // fromCallable defers the database work until subscription, so the callable runs on
            // the computation scheduler rather than on the thread that received the response.
            add(
                Observable.fromCallable(DeleteProdukCallable(db, data)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteUnitConsumer)
            )
        }
    }

    /**
     * Same as the product delete, but keyed by the shop id string and delivered to
     * DeleteIntConsumer.
     */
    private fun delete(data: String, db: DatabaseKranjang) {
        val compositeDisposable = CompositeDisposable().apply {
            add(
                Observable.fromCallable(DeleteTokoCallable(db, data)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteIntConsumer)
            )
        }
    }

    /**
     * Callback contract for the Listeners-based methods: when a response passes through
     * validation, onSuccess gets the whole body only for success 1, and every failure branch calls
     * onFailure with a non-null message string.
     */
    interface Listeners {
        fun onSuccess(body: ResponModel)

        fun onFailure(t: String)
    }

    /**
     * Gives empty bodies for every callback so a caller overrides only what it needs; the extra
     * onSuccess(JSONArray), onError and onNoData hooks are not called anywhere in this class.
     */
    open class DefaultListener : Listeners {
        override fun onSuccess(body: ResponModel) {}

        override fun onFailure(t: String) {}

        open fun onSuccess(jsonArray: JSONArray) {}

        open fun onError() {}

        open fun onNoData() {}
    }
}
