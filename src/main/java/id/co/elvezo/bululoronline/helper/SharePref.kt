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
 * Wraps one private preferences file, MAIN_PREF, and stores each cached model as a Gson JSON
 * string under a fixed key. Getters return null when the key was never written or was cleared.
 */
class SharePref(context: Activity) {

        private val statusLogin = "login"
        private val idUser = "id_user"
        private val token = "Session"
        private val saldo = "Saldo"
        private val addProduk = "addProduk"
        private val user = "user"
        private val toko = "toko"
        private val listKategori = "list_kategori"
        private val listbannerSingle = "list_bannerSingle"
        private val listSubKategori = "list_subkategori"
        private val listDiskusi = "listDiskusi"
        private val lelang = "lelang"
        private val listProvinsi = "list_provinsia"
        private val listKota = "list_kota"
        private val listKecamatan = "list_kecamatan"
        private val shipping = "shiiping"
        private val kategori = "subKategori"
        private val produk = "produk"
        private val produk2 = "produk2"
        private val pembayaran = "pembayaran"
        private val transaksi = "transaksi"
        private val listTransaksi = "list transaksi"
        private val berita = "berita"
        private val home = "home"
        private val mypref = "MAIN_PREF"
        /**
         * Every getter and setter reads and writes this file. The default preferences below are
         * never read or written here, so values stored there are invisible to this class.
         */
        private val sp: SharedPreferences = context.getSharedPreferences(mypref, Context.MODE_PRIVATE)
        private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        /**
         * One editor is shared by clearAll and the set* helpers that commit. It holds pending
         * changes between calls, so a put on it is only written on the next commit of the same
         * editor.
         */
        private val editor = sp.edit()

        /**
         * These four return key names, not stored values. Callers pass them to setString or
         * setBoolean, e.g. setString(getIdUser(), id) so that getId() can read it back.
         */
        fun getIdUser() = idUser

        fun getToken() = token

        fun getSaldo() = saldo

        fun getAddProduk() = addProduk

        /**
         * Null input leaves the stored value untouched and returns null. Otherwise the value is
         * returned after a round trip through JSON, so the caller gets a fresh object rather than
         * the one passed in.
         */
        fun setLelang(data: Lelang?): Lelang? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Lelang::class.java)
            // apply() writes to disk asynchronously, but the in-memory map updates at once, so the
            // getLelang() call right after already sees the new string.
            sp.edit().putString(lelang, str).apply()
            return getLelang()
        }

        fun getLelang(): Lelang? {
            val str = sp.getString(lelang, null)
            if (str != null) {
                val json = Gson()
                // fromJson throws if the stored string is not valid JSON for this type. No catch
                // is done, so a bad cached value propagates to the caller.
                return json.fromJson(str, Lelang::class.java)
            }
            return null
        }
        fun setHome(data: ResponModel?): ResponModel? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(home, str).apply()
            return getHome()
        }

        fun getHome(): ResponModel? {
            val str = sp.getString(home, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun setBerita(data: Berita?): Berita? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Berita::class.java)
            sp.edit().putString(berita, str).apply()
            return getBerita()
        }

        fun getBerita(): Berita? {
            val str = sp.getString(berita, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Berita::class.java)
            }
            return null
        }


        fun setUser(data: User?): User? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, User::class.java)
            sp.edit().putString(user, str).apply()
            return getUser()
        }

        fun getUser(): User? {
            val str = sp.getString(user, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, User::class.java)
            }
            return null
        }

        fun setTransaksi(data: Transaksi?): Transaksi? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Transaksi::class.java)
            sp.edit().putString(transaksi, str).apply()
            return getTransaksi()
        }

        fun getTransaksi(): Transaksi? {
            val str = sp.getString(transaksi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Transaksi::class.java)
            }
            return null
        }

        /**
         * The list caches all share the ResponModel type and differ only by key. Reading one under
         * another's getter would parse without error.
         */
        fun setListTransaksi(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listTransaksi,str).apply()
            return getListTransaksi()
        }
        fun getListTransaksi(): ResponModel?{
            val str = sp.getString(listTransaksi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun setToko(data: Toko?): Toko? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Toko::class.java)
            sp.edit().putString(toko, str).apply()
            return getToko()
        }

        fun getToko(): Toko? {
            val str = sp.getString(toko, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Toko::class.java)
            }
            return null
        }

        fun setListDiskusi(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listDiskusi,str).apply()
            return getListDiskusi()
        }

        fun getListDiskusi(): ResponModel?{
            val str = sp.getString(listDiskusi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Putting a null string removes the key, so getListDiskusi returns null afterwards.
         */
        fun clearListDiskusi(){
            sp.edit().putString(listDiskusi,null).apply()
            println("Sudah di clear dongs")
        }

        fun setListKategori(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listKategori,str).apply()
            return getListKategori()
        }

        fun getListKategori(): ResponModel?{
            val str = sp.getString(listKategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun setListBannerSingle(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listbannerSingle,str).apply()
            return getListBannerSingle()
        }

        fun getListBannerSingle(): ResponModel?{
            val str = sp.getString(listbannerSingle, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun setListSubKategori(data: Kategori?): Kategori? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Kategori::class.java)
            sp.edit().putString(listSubKategori, str).apply()
            return getListSubKategori()
        }

        fun getListSubKategori(): Kategori? {
            val str = sp.getString(listSubKategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Kategori::class.java)
            }
            return null
        }

        fun setListProvinci(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listProvinsi,str).apply()
            return getListProvinci()
        }

        fun getListProvinci(): ResponModel?{
            val str = sp.getString(listProvinsi, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        /**
         * Removes the province list so the next getListProvinci returns null. The city and
         * district lists are cleared separately by clearKota and clearKecamatan.
         */
        fun clearProvinci(){
            sp.edit().putString(listProvinsi,null).apply()
        }

        fun setListKota(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listKota,str).apply()
            return getListKota()
        }

        fun getListKota(): ResponModel?{
            val str = sp.getString(listKota, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun clearKota(){
            sp.edit().putString(listKota,null).apply()
        }

        fun setListKecamatan(data: ResponModel?): ResponModel?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, ResponModel::class.java)
            sp.edit().putString(listKecamatan,str).apply()
            return getListKecamatan()
        }

        fun getListKecamatan(): ResponModel?{
            val str = sp.getString(listKecamatan, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, ResponModel::class.java)
            }
            return null
        }

        fun clearKecamatan(){
            sp.edit().putString(listKecamatan,null).apply()
        }

        fun setShipping(data: Alamat?): Alamat? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Alamat::class.java)
            sp.edit().putString(shipping, str).apply()
            return getShipping()
        }

        fun getShipping(): Alamat? {
            val str = sp.getString(shipping, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Alamat::class.java)
            }
            return null
        }

        /**
         * Uses the key "subKategori". setListSubKategori stores the same Kategori type under
         * "list_subkategori", and the two never overwrite each other.
         */
        fun setSubKategori(data: Kategori?): Kategori?{
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Kategori::class.java)
            sp.edit().putString(kategori,str).apply()
            return getSubKategori()
        }

        fun getSubKategori(): Kategori?{
            val str = sp.getString(kategori, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Kategori::class.java)
            }
            return null
        }

        fun clearSubKategori(){
            sp.edit().putString(kategori,null).apply()
        }

    fun setProduk(data: Produk?): Produk? {
        if (data == null) return null

        val json = Gson()
        val str = json.toJson(data, Produk::class.java)
        sp.edit().putString(produk, str).apply()

        return getProduk()
    }

    fun getProduk(): Produk? {
        val str = sp.getString(produk, null)
        if (str != null) {
            val json = Gson()
            return json.fromJson(str, Produk::class.java)
        }
        return null
    }

        fun setPembayaran(data: Pembayaran?): Pembayaran? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, Pembayaran::class.java)
            sp.edit().putString(pembayaran, str).apply()
            return getPembayaran()
        }

        fun getPembayaran(): Pembayaran? {
            val str = sp.getString(pembayaran, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, Pembayaran::class.java)
            }
            return null
        }

        /**
         * Shares the "pembayaran" key with setPembayaran, so saving a card replaces any cached
         * Pembayaran, and the reverse. Each getter parses whatever JSON is there into its own
         * type.
         */
        fun setCreditCard(data: CreditCard?): CreditCard? {
            if (data == null) return null
            val json = Gson()
            val str = json.toJson(data, CreditCard::class.java)
            sp.edit().putString(pembayaran, str).apply()
            return getCreditCard()
        }

        fun getCreditCard(): CreditCard? {
            val str = sp.getString(pembayaran, null)
            if (str != null) {
                val json = Gson()
                return json.fromJson(str, CreditCard::class.java)
            }
            return null
        }

        /**
         * Empties the whole MAIN_PREF file, including login status, id, session, saldo and every
         * cached model. commit() blocks until the write finishes.
         */
        fun clearAll() {
            editor.clear()
            editor.commit()
        }
        /**
         * commit() writes synchronously on the calling thread and returns before the next line
         * runs, unlike the apply() used by the model setters.
         */
        fun setString(keySP:String, value:String) {
            editor.putString(keySP, value)
            editor.commit()
        }
        fun setBoolean(keySP:String, value:Boolean) {
            editor.putBoolean(keySP, value)
            editor.commit()
        }
        fun setLoginStatus(value:Boolean) {
            editor.putBoolean(statusLogin, value)
            editor.commit()
        }
        fun getStatusLogin():Boolean{ return sp.getBoolean(statusLogin,false) }
        fun getStatusProduk():Boolean{ return sp.getBoolean(addProduk,false) }
        /**
         * Returns "" when no id was saved. The !! only satisfies the nullable return type, since a
         * non-null default is passed.
         */
        fun getId():String{ return sp.getString(idUser,"")!! }
        fun getSession():String{ return sp.getString(token,"")!! }
        fun setsaldo(value:String) {
            editor.putString(saldo, value)
            editor.commit()
        }
        /**
         * Defaults to "0" rather than "" so a missing balance still reads as a number-like string.
         */
        fun getsaldo():String{ return sp.getString(saldo,"0")!! }
    }
