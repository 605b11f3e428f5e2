/*
 * Creates the ApiService that server calls go through.
 */
package id.co.elvezo.bululoronline.app

import id.co.elvezo.bululoronline.helper.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of the app's server: on the address in the system property
 * "api.url" when it is set, else on Config.urlmain.
 */
object ApiConfig {

    /**
     * The JvmName stops this getter from clashing with getInstanceRetrofit, since both would
     * otherwise compile to getInstanceRetrofit().
     */
    @get:JvmName("instanceRetrofitProperty")
    val instanceRetrofit: ApiService
        get() = getInstanceRetrofit()

    /**
     * Each read builds a new Retrofit client, so a changed api.url takes effect on the next read.
     */
    fun getInstanceRetrofit(): ApiService = Retrofit.Builder()
            .baseUrl(System.getProperty("api.url") ?: Config.urlmain)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
}
