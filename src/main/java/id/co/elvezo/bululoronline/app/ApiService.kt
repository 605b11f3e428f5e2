/*
 * Declares every HTTP endpoint as a Retrofit method that returns Call<ResponModel>, so each answer
 * arrives in one shared response model whatever the path. Many names are overloaded: one Kotlin
 * name can reach different paths, as with produk and lelang, or the same path with a different set
 * of query parameters and body. ApiConfig turns the interface into a client. Callers enqueue the
 * returned Call and read the model's fields they need.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.Ongkir
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ReqTrans
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko
import id.co.elvezo.bululoronline.model.Transaksi
import id.co.elvezo.bululoronline.model.User
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The app's REST server: every call is a POST to its path, with id, session, type and page as
 * query parameters and the model as a JSON body (or one multipart file part named "image").
 */
interface ApiService {

    /**
     * Only the User body is sent, with no session. The account test calls this directly with just
     * an email set, and afterwards the session stored on the device is no longer accepted.
     */
    @POST("login")
    fun login(@Body user: User?): Call<ResponModel>

    @POST("register")
    fun register(@Body user: User?): Call<ResponModel>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null type or page sends the
     * request without it.
     */
    @POST("home")
    fun getHome(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    /**
     * Same path as the three-argument form, with a page parameter added.
     */
    @POST("home")
    fun getHome(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Query("page") page: String?): Call<ResponModel>

    @POST("kategori")
    fun kategori(@Query("id") id: String?, @Query("session") session: String?): Call<ResponModel>

    /**
     * No id or session is sent, so this form needs no login.
     */
    @POST("kategori")
    fun getKategori(): Call<ResponModel>

    @POST("kategori")
    fun getKategori(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    /**
     * The two plain produk forms differ only in whether a Produk body is sent.
     */
    @POST("produk")
    fun produk(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    @POST("produk")
    fun produk(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body produk: Produk?): Call<ResponModel>

    /**
     * Kotlin picks this path over plain produk by the argument list: id, session and Produk, with
     * no type.
     */
    @POST("produk/add")
    fun produk(@Query("id") id: String?, @Query("session") session: String?, @Body produk: Produk?): Call<ResponModel>

    /**
     * produk/kategori takes a Kategori body, and this form adds a page parameter to the one below.
     */
    @POST("produk/kategori")
    fun produk(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Query("page") page: String?, @Body kategori: Kategori?): Call<ResponModel>

    @POST("produk/kategori")
    fun produk(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body kategori: Kategori?): Call<ResponModel>

    /**
     * Sends a Req body only, with no id or session.
     */
    @POST("produk/search")
    fun produk(@Body req: Req?): Call<ResponModel>

    @Multipart
    @POST("produk/upload")
    fun uploadProduk(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Part image: MultipartBody.Part?): Call<ResponModel>

    @POST("transaksi")
    fun transaksi(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    @POST("transaksi")
    fun transaksi(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body trans: Transaksi?): Call<ResponModel>

    /**
     * A ReqTrans body goes to transaksi/order, while a Transaksi body goes to plain transaksi.
     */
    @POST("transaksi/order")
    fun transaksi(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body trans: ReqTrans?): Call<ResponModel>

    /**
     * kode_payment travels as a named RequestBody part next to the file part.
     */
    @Multipart
    @POST("transaksi/upload")
    fun transaksi(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Part("kode_payment") kodePayment: RequestBody?, @Part image: MultipartBody.Part?): Call<ResponModel>

    /**
     * tracking sends no id or session, only the Transaksi body.
     */
    @POST("tracking")
    fun tracking(@Body data: Transaksi?): Call<ResponModel>

    @POST("pengiriman")
    fun pengiriman(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    @POST("pengiriman")
    fun pengiriman(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body alamat: Alamat?): Call<ResponModel>

    /**
     * Also sent without login, with type as the only query parameter.
     */
    @POST("alamat")
    fun getAlamat(@Query("type") type: String?, @Body alamat: Alamat?): Call<ResponModel>

    @POST("ongkir")
    fun getOngkir(@Body ongkir: Ongkir?): Call<ResponModel>

    /**
     * profile/toko has forms with and without type, while profile/user always carries a type.
     */
    @POST("profile/toko")
    fun profile(@Query("id") id: String?, @Query("session") session: String?, @Body toko: Toko?): Call<ResponModel>

    @POST("profile/toko")
    fun profile(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body toko: Toko?): Call<ResponModel>

    @POST("profile/user")
    fun profile(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body user: User?): Call<ResponModel>

    @Multipart
    @POST("profile/upload")
    fun uploadInfoToko(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Part image: MultipartBody.Part?): Call<ResponModel>

    @Multipart
    @POST("komplain/upload")
    fun uploadKomplain(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Part image: MultipartBody.Part?): Call<ResponModel>

    @POST("komplain")
    fun komplain(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?): Call<ResponModel>

    @POST("komplain")
    fun komplain(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body trans: Transaksi?): Call<ResponModel>

    @POST("feedback")
    fun feedback(@Query("id") id: String?, @Query("session") session: String?): Call<ResponModel>

    @POST("feedback")
    fun feedback(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body trans: Transaksi?): Call<ResponModel>

    /**
     * There are three wishlist forms: no body, a Req body, and type plus body. WishlistPref,
     * WishlistPrefReq and WishlistPrefTypeReq each call one of them.
     */
    @POST("wishlist")
    fun wishlist(@Query("id") id: String?, @Query("session") session: String?): Call<ResponModel>

    @POST("wishlist")
    fun wishlist(@Query("id") id: String?, @Query("session") session: String?, @Body req: Req?): Call<ResponModel>

    @POST("wishlist")
    fun wishlist(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body req: Req?): Call<ResponModel>

    /**
     * toko sends a Produk body and toko/search a Req body, and neither carries id or session.
     */
    @POST("toko")
    fun toko(@Body produk: Produk?): Call<ResponModel>

    @POST("toko/search")
    fun toko(@Body req: Req?): Call<ResponModel>

    /**
     * KategoriHobiActivity searches with a Forum that holds the category id and a keyword.
     */
    @POST("forum/search")
    fun search(@Body forum: Forum?): Call<ResponModel>

    /**
     * forum has a form with id and session and a form with only type.
     */
    @POST("forum")
    fun forum(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body forum: Forum?): Call<ResponModel>

    @POST("forum")
    fun forum(@Query("type") type: String?, @Body forum: Forum?): Call<ResponModel>

    @POST("hobi")
    fun hobi(): Call<ResponModel>

    @POST("hobi")
    fun hobi(@Body forum: Forum?): Call<ResponModel>

    @POST("berita")
    fun berita(@Body data: Berita?): Call<ResponModel>

    @POST("berita")
    fun berita(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body data: Berita?): Call<ResponModel>

    /**
     * With no arguments this lists auctions. NewCoroutine reads hari_ini and terjadwal from the
     * answer.
     */
    @POST("lelang")
    fun lelang(): Call<ResponModel>

    /**
     * Every lelang overload posts to its own sub-path, and Kotlin chooses among them by parameter
     * types.
     */
    @POST("lelang/bid")
    fun lelang(@Query("id") id: String?, @Query("session") session: String?, @Body data: Lelang?): Call<ResponModel>

    @POST("lelang/detail")
    fun lelang(@Query("type") type: String?, @Body data: Lelang?): Call<ResponModel>

    @POST("lelang/req")
    fun lelang(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body data: Req?): Call<ResponModel>

    @Multipart
    @POST("lelang/upload")
    fun lelang(@Query("id") id: String?, @Query("session") session: String?, @Part image: MultipartBody.Part?): Call<ResponModel>

    /**
     * This differs from lelang/bid only in its body type, Req instead of Lelang, so a bare null
     * there matches both and will not compile without a cast.
     */
    @POST("lelang/bayar")
    fun lelang(@Query("id") id: String?, @Query("session") session: String?, @Body data: Req?): Call<ResponModel>

    /**
     * diskusi has an authenticated form and a type-only form.
     */
    @POST("diskusi")
    fun diskusi(@Query("id") id: String?, @Query("session") session: String?, @Body data: Forum?): Call<ResponModel>

    @POST("diskusi")
    fun diskusi(@Query("type") type: String?, @Body data: Forum?): Call<ResponModel>

    @POST("chat")
    fun chat(@Query("id") id: String?, @Query("session") session: String?, @Query("type") type: String?, @Body data: Forum?): Call<ResponModel>

    /**
     * saldo and rekening send only id and session.
     */
    @POST("saldo")
    fun saldo(@Query("id") id: String?, @Query("session") session: String?): Call<ResponModel>

    @POST("rekening")
    fun rekening(@Query("id") id: String?, @Query("session") session: String?): Call<ResponModel>

    /**
     * Needs no login, and type is the only value sent.
     */
    @POST("promo")
    fun getPromo(@Query("type") type: String?): Call<ResponModel>
}
