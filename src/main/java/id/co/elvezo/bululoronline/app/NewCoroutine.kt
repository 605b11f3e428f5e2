/*
 * A suspend function object that starts the auction-list request and returns at once. The answer
 * arrives later in Retrofit's callback, which splits it into error, empty and data cases.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity
import com.google.gson.Gson
import id.co.elvezo.bululoronline.model.ResponModel
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the auctions not yet finished (today's and scheduled ones) and hands them on as a JSON
 * array: an empty list goes to onNoData, a failure to onError.
 */
internal class NewCoroutine(private val request: ApiRequest,
                            private val listeners: ApiRequest.Listeners,
                            private val context: Activity) : suspend () -> Unit {

    override suspend fun invoke() {
        // Only a DefaultListener hears onSuccess, onNoData or onError. Any other Listeners type is
        // reached only through validation on failure.
        val listener = listeners as? ApiRequest.DefaultListener
        request.api.lelang().enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                val body = response.body()
                // Today's auctions come first, then the scheduled ones, and a null body gives an
                // empty list.
                val lelangs = body?.let { it.hari_ini + it.terjadwal }.orEmpty()
                when {
                    // A success other than 1 counts as an error even when auctions came back.
                    body == null || body.success != 1 -> listener?.onError()
                    // Otherwise Gson serialises each auction to JSON and adds a min_bid field
                    // copied from harga.
                    lelangs.isEmpty() -> listener?.onNoData()
                    else -> listener?.onSuccess(JSONArray(lelangs.map { JSONObject(Gson().toJson(it)).put("min_bid", it.harga) }))
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                // A network failure first goes through the shared validation and then reaches
                // onError.
                request.validation(context, t, listeners)
                listener?.onError()
            }
        })
    }
}
