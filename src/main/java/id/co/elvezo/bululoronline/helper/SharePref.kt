/*
 * Stores the app's login flags, session strings and cached model objects in a private preferences
 * file named MAIN_PREF. Each model type has its own fixed key, and its object is kept there as
 * Gson JSON. Each object setter writes with apply() and reads the value straight back. Each getter
 * parses the stored JSON, or returns null when the key holds nothing. Flags, id, session and
 * balance strings go through one shared editor and are committed synchronously. Properties at the
 * end forward to these methods under explicit JVM names.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson

import id.co.elvezo.bululoronline.model.Alamat
import id.co.elvezo.bululoronline.model.Berita
import id.co.elvezo.bululoronline.model.CreditCard
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.Pembayaran
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko
import id.co.elvezo.bululoronline.model.Transaksi
import id.co.elvezo.bululoronline.model.User

/**
 * The Activity is used only to open the preference files. Android caches SharedPreferences per
 * file name within a process, so every instance of this class reads and writes the same data.
 */
class SharePref(context: Activity) {

        /**
         * These key strings are the storage contract: renaming one leaves data already saved under
         * the old string unreachable, and giving two fields the same string would make them
         * overwrite each other.
         */
        private val keyStatusLogin = "login"
        private val keyIdUser = "id_user"
        private val keyToken = "Session"
        private val keySaldo = "Saldo"
        private val keyAddProduk = "addProduk"
        private val keyUser = "user"
        private val keyToko = "toko"
        private val keyListKategori = "list_kategori"
        private val keyListbannerSingle = "list_bannerSingle"
        private val keyListSubKategori = "list_subkategori"
        private val keyListDiskusi = "listDiskusi"
        private val keyLelang = "lelang"
        private val keyListProvinsi = "list_provinsia"
        private val keyListKota = "list_kota"
        private val keyListKecamatan = "list_kecamatan"
        private val keyShipping = "shiiping"
        private val keyKategori = "subKategori"
        private val keyProduk = "produk"
        private val produk2 = "produk2"
        private val keyPembayaran = "pembayaran"
        private val keyCreditCard = "credit_card"
        private val keyTransaksi = "transaksi"
        private val keyListTransaksi = "list transaksi"
        private val keyBerita = "berita"
        private val keyHome = "home"
        private val mypref = "MAIN_PREF"
        /**
         * Every getter and setter in this class goes through this file, either via sp or via the
         * editor made from it.
         */
        private val sp: SharedPreferences = context.getSharedPreferences(mypref, Context.MODE_PRIVATE)
        private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        /**
         * One editor is created up front and reused by clearAll, setString, setBoolean,
         * setLoginStatus and setsaldo, each of which commits synchronously; the object setters
         * open a fresh editor per call and apply asynchronously instead.
         */
        private val editor = sp.edit()

        fun getIdUser() = keyIdUser

        fun getToken() = keyToken

        fun getSaldo() = keySaldo

        fun getAddProduk() = keyAddProduk

        /**
         * A null argument returns null without touching storage, so it cannot be used to delete
         * the cached Lelang.
         */
        fun setLelang(data: Lelang?): Lelang? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Lelang::class.java)
            sp.edit().putString(keyLelang, str).apply()
            // apply() updates the in-memory map before returning, so this read-back already sees
            // the new JSON; the caller gets a freshly parsed copy, not the instance it passed in.
            return getLelang()
        }

        fun getLelang(): Lelang? {
            // The null default means the key was never saved or has been removed, and the branch
            // below maps that to a null result.
            val str = sp.getString(keyLelang, null)
            if (str != null) {
                val json = Gson()
                // Stored text that is not valid JSON for this type makes Gson throw here instead
                // of returning null.
                return json.fromJson(str, Lelang::class.java)
            }
            return null
        }
        /**
         * Uses the same write-then-read-back pattern as setLelang, keeping the whole ResponModel
         * under its own key so it survives restarts until replaced or cleared.
         */
        fun setHome(data: ResponModel?): ResponModel? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyHome, str).apply()
            return getHome()
        }

        fun getHome(): ResponModel? {
            val str = sp.getString(keyHome, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * A null argument keeps the previously cached Berita; only a non-null value replaces it.
         */
        fun setBerita(data: Berita?): Berita? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Berita::class.java)
            sp.edit().putString(keyBerita, str).apply()
            return getBerita()
        }

        fun getBerita(): Berita? {
            val str = sp.getString(keyBerita, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Berita::class.java)
            }
            return null
        }


        /**
         * getUser returns exactly what Gson serialized here, so any User field that Gson does not
         * write is missing from every later read.
         */
        fun setUser(data: User?): User? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, User::class.java)
            sp.edit().putString(keyUser, str).apply()
            return getUser()
        }

        fun getUser(): User? {
            val str = sp.getString(keyUser, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, User::class.java)
            }
            return null
        }

        /**
         * Holds one Transaksi, separate from the ResponModel kept by setListTransaksi, so either
         * can be replaced without affecting the other.
         */
        fun setTransaksi(data: Transaksi?): Transaksi? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Transaksi::class.java)
            sp.edit().putString(keyTransaksi, str).apply()
            return getTransaksi()
        }

        fun getTransaksi(): Transaksi? {
            val str = sp.getString(keyTransaksi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Transaksi::class.java)
            }
            return null
        }

        /**
         * The stored list is a ResponModel snapshot; it changes only when this setter runs again
         * or the file is cleared.
         */
        fun setListTransaksi(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListTransaksi,str).apply()
            return getListTransaksi()
        }
        fun getListTransaksi(): ResponModel?{
            val str = sp.getString(keyListTransaksi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Follows the same pattern, so a later setToko fully replaces the stored JSON; nothing is
         * merged.
         */
        fun setToko(data: Toko?): Toko? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Toko::class.java)
            sp.edit().putString(keyToko, str).apply()
            return getToko()
        }

        fun getToko(): Toko? {
            val str = sp.getString(keyToko, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Toko::class.java)
            }
            return null
        }

        /**
         * Unlike most caches here, this one can also be removed on its own through
         * clearListDiskusi.
         */
        fun setListDiskusi(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListDiskusi,str).apply()
            return getListDiskusi()
        }

        fun getListDiskusi(): ResponModel?{
            val str = sp.getString(keyListDiskusi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * On Android, putting a null string removes the key, so getListDiskusi returns null until
         * the next setListDiskusi.
         */
        fun clearListDiskusi(){
            sp.edit().putString(keyListDiskusi,null).apply()
            println("Sudah di clear dongs")
        }

        /**
         * The category list is cached as a whole ResponModel; callers read it back through
         * getListKategori or the listKategori property.
         */
        fun setListKategori(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListKategori,str).apply()
            return getListKategori()
        }

        fun getListKategori(): ResponModel?{
            val str = sp.getString(keyListKategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * The banner data sits under its own key, so clearing other lists leaves it cached.
         */
        fun setListBannerSingle(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListbannerSingle,str).apply()
            return getListBannerSingle()
        }

        fun getListBannerSingle(): ResponModel?{
            val str = sp.getString(keyListbannerSingle, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Stores one Kategori under keyListSubKategori, a different key from the one
         * setSubKategori uses, so the two values never overwrite each other.
         */
        fun setListSubKategori(data: Kategori?): Kategori? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Kategori::class.java)
            sp.edit().putString(keyListSubKategori, str).apply()
            return getListSubKategori()
        }

        fun getListSubKategori(): Kategori? {
            val str = sp.getString(keyListSubKategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Kategori::class.java)
            }
            return null
        }

        /**
         * The province, city and district lists each have a separate key and a separate clear
         * method.
         */
        fun setListProvinci(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListProvinsi,str).apply()
            return getListProvinci()
        }

        fun getListProvinci(): ResponModel?{
            val str = sp.getString(keyListProvinsi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Removes only the province list; cached cities and districts stay until clearKota and
         * clearKecamatan are called as well.
         */
        fun clearProvinci(){
            sp.edit().putString(keyListProvinsi,null).apply()
        }

        /**
         * Overwrites the previous city list completely; a null argument leaves the old list in
         * place.
         */
        fun setListKota(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListKota,str).apply()
            return getListKota()
        }

        fun getListKota(): ResponModel?{
            val str = sp.getString(keyListKota, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Afterwards getListKota returns null until a new list is saved.
         */
        fun clearKota(){
            sp.edit().putString(keyListKota,null).apply()
        }

        /**
         * Uses the same write-then-read-back pattern, with the district list under its own key.
         */
        fun setListKecamatan(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(keyListKecamatan,str).apply()
            return getListKecamatan()
        }

        fun getListKecamatan(): ResponModel?{
            val str = sp.getString(keyListKecamatan, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun clearKecamatan(){
            sp.edit().putString(keyListKecamatan,null).apply()
        }

        /**
         * No single-key clear exists for the shipping address, so it stays stored until replaced
         * here or wiped by clearAll.
         */
        fun setShipping(data: Alamat?): Alamat? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Alamat::class.java)
            sp.edit().putString(keyShipping, str).apply()
            return getShipping()
        }

        fun getShipping(): Alamat? {
            val str = sp.getString(keyShipping, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Alamat::class.java)
            }
            return null
        }

        /**
         * Overwrites the Kategori kept under keyKategori, which clearSubKategori removes.
         */
        fun setSubKategori(data: Kategori?): Kategori?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Kategori::class.java)
            sp.edit().putString(keyKategori,str).apply()
            return getSubKategori()
        }

        fun getSubKategori(): Kategori?{
            val str = sp.getString(keyKategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Kategori::class.java)
            }
            return null
        }

        /**
         * Removes only keyKategori; the Kategori stored by setListSubKategori is not affected.
         */
        fun clearSubKategori(){
            sp.edit().putString(keyKategori,null).apply()
        }

    /**
     * The cached Produk is replaced as a whole by each non-null call.
     */
    fun setProduk(data: Produk?): Produk? {
        if (data == null) return null

        val json = Gson()
        val str = json.toJson(data, Produk::class.java)
        sp.edit().putString(keyProduk, str).apply()

        return getProduk()
    }

    fun getProduk(): Produk? {
        val str = sp.getString(keyProduk, null)
        if (str != null) {
            val json = Gson()
            return json.fromJson(str, Produk::class.java)
        }
        return null
    }

        /**
         * Independent of the card cache, as described on setCreditCard.
         */
        fun setPembayaran(data: Pembayaran?): Pembayaran? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Pembayaran::class.java)
            sp.edit().putString(keyPembayaran, str).apply()
            return getPembayaran()
        }

        fun getPembayaran(): Pembayaran? {
            val str = sp.getString(keyPembayaran, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Pembayaran::class.java)
            }
            return null
        }

        /**
         * Uses its own key, separate from setPembayaran, so saving a card leaves any cached
         * Pembayaran untouched, and the reverse. Card data rules allow no stored security code or
         * full number, so only the last four digits and the expiry are kept.
         */
        fun setCreditCard(data: CreditCard?): CreditCard? {
            if (data == null) return null
            val json = Gson()
            // A new CreditCard is filled field by field, so any field not copied below stays at
            // the default that CreditCard() gives it in the saved JSON.
            val simpan = CreditCard()
            // For example, "1234567890123456" becomes "3456". A value of four or fewer characters
            // is kept whole, and null stays null.
            simpan.card_number = data.card_number?.takeLast(4)
            simpan.card_exp_month = data.card_exp_month
            simpan.card_exp_year = data.card_exp_year
            val str = json.toJson(simpan, CreditCard::class.java)
            sp.edit().putString(keyCreditCard, str).apply()
            // Returns the trimmed copy, so the full number the caller passed in is not available
            // from this class afterwards.
            return getCreditCard()
        }

        fun getCreditCard(): CreditCard? {
            val str = sp.getString(keyCreditCard, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, CreditCard::class.java)
            }
            return null
        }

        /**
         * Removes every key in MAIN_PREF, including the JSON caches written through sp.edit().
         * commit() blocks until the file is written. The default preferences held in prefs are not
         * touched.
         */
        fun clearAll() {
            editor.clear()
            editor.commit()
        }
        /**
         * Accepts any key, including the object keys: for example, setString("user", "x") replaces
         * the User JSON with text that getUser then fails to parse.
         */
        fun setString(keySP:String, value:String) {
            editor.putString(keySP, value)
            editor.commit()
        }
        /**
         * Writes to the same file as the login flag; getStatusProduk reads keyAddProduk with a
         * false default.
         */
        fun setBoolean(keySP:String, value:Boolean) {
            editor.putBoolean(keySP, value)
            editor.commit()
        }
        fun setLoginStatus(value:Boolean) {
            editor.putBoolean(keyStatusLogin, value)
            editor.commit()
        }
        /**
         * False when the flag was never written or after clearAll.
         */
        fun getStatusLogin():Boolean{ return sp.getBoolean(keyStatusLogin,false) }
        fun getStatusProduk():Boolean{ return sp.getBoolean(keyAddProduk,false) }
        /**
         * The non-null default means a missing id comes back as "", so the !! does not throw for
         * an absent key.
         */
        fun getId():String{ return sp.getString(keyIdUser,"")!! }
        fun getSession():String{ return sp.getString(keyToken,"")!! }
        fun setsaldo(value:String) {
            editor.putString(keySaldo, value)
            editor.commit()
        }
        /**
         * The balance is stored and returned as text; "0" comes back when no balance has been
         * saved.
         */
        fun getsaldo():String{ return sp.getString(keySaldo,"0")!! }

        // The getters and setters above in the property form that their callers use.
        val id: String @JvmName("id") get() = getId()
        val session: String @JvmName("session") get() = getSession()
        val statusLogin: Boolean @JvmName("statusLogin") get() = getStatusLogin()
        val token: String @JvmName("token") get() = getToken()
        val idUser: String @JvmName("idUser") get() = getIdUser()
        val Saldo: String @JvmName("Saldo") get() = getSaldo()
        val saldo: String @JvmName("saldo") get() = getSaldo()
        val addProduk: String @JvmName("addProduk") get() = getAddProduk()
        val berita: Berita? @JvmName("berita") get() = getBerita()
        val lelang: Lelang? @JvmName("lelang") get() = getLelang()
        /**
         * Assigning loginStatus commits synchronously through the shared editor, unlike the object
         * properties below.
         */
        var loginStatus: Boolean
            @JvmName("loginStatus") get() = getStatusLogin()
            @JvmName("loginStatus") set(value) = setLoginStatus(value)
        /**
         * Assigning null to this or any object property below leaves the stored value in place
         * because the setter's null check returns early. Reading it back still yields the old
         * object.
         */
        var user: User?
            @JvmName("user") get() = getUser()
            @JvmName("user") set(value) { setUser(value) }
        var toko: Toko?
            @JvmName("toko") get() = getToko()
            @JvmName("toko") set(value) { setToko(value) }
        var home: ResponModel?
            @JvmName("home") get() = getHome()
            @JvmName("home") set(value) { setHome(value) }
        var transaksi: Transaksi?
            @JvmName("transaksi") get() = getTransaksi()
            @JvmName("transaksi") set(value) { setTransaksi(value) }
        var listTransaksi: ResponModel?
            @JvmName("listTransaksi") get() = getListTransaksi()
            @JvmName("listTransaksi") set(value) { setListTransaksi(value) }
        var listDiskusi: ResponModel?
            @JvmName("listDiskusi") get() = getListDiskusi()
            @JvmName("listDiskusi") set(value) { setListDiskusi(value) }
        var listKategori: ResponModel?
            @JvmName("listKategori") get() = getListKategori()
            @JvmName("listKategori") set(value) { setListKategori(value) }
        var listBannerSingle: ResponModel?
            @JvmName("listBannerSingle") get() = getListBannerSingle()
            @JvmName("listBannerSingle") set(value) { setListBannerSingle(value) }
        var listSubKategori: Kategori?
            @JvmName("listSubKategori") get() = getListSubKategori()
            @JvmName("listSubKategori") set(value) { setListSubKategori(value) }
        var listProvinci: ResponModel?
            @JvmName("listProvinci") get() = getListProvinci()
            @JvmName("listProvinci") set(value) { setListProvinci(value) }
        var listKota: ResponModel?
            @JvmName("listKota") get() = getListKota()
            @JvmName("listKota") set(value) { setListKota(value) }
        var listKecamatan: ResponModel?
            @JvmName("listKecamatan") get() = getListKecamatan()
            @JvmName("listKecamatan") set(value) { setListKecamatan(value) }
        var shipping: Alamat?
            @JvmName("shipping") get() = getShipping()
            @JvmName("shipping") set(value) { setShipping(value) }
        var pembayaran: Pembayaran?
            @JvmName("pembayaran") get() = getPembayaran()
            @JvmName("pembayaran") set(value) { setPembayaran(value) }
        /**
         * Reading creditCard after assigning a card gives back only the last four digits and the
         * expiry fields.
         */
        var creditCard: CreditCard?
            @JvmName("creditCard") get() = getCreditCard()
            @JvmName("creditCard") set(value) { setCreditCard(value) }
        var produk: Produk?
            @JvmName("produk") get() = getProduk()
            @JvmName("produk") set(value) { setProduk(value) }
    }
