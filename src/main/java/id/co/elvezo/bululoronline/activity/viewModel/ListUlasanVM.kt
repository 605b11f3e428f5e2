/*
 * Fetches feedback records for the signed-in account from the API and passes the result to a
 * Listener supplied by the caller. getUlasan reads id and session from SharePref and enqueues the
 * Retrofit feedback call inside Corountines.main. The callback then sends each outcome to either
 * onSucces or onFilure, and every failure also shows a SweetAlert.
 */
package id.co.elvezo.bululoronline.activity.viewModel

import android.app.Activity

import androidx.lifecycle.ViewModel

import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.util.Corountines

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListUlasanVM : ViewModel() {

    fun getUlasan(context: Activity, listener: Listener) {

        Corountines.main {

            val pref = SharePref(context)

            ApiConfig.instanceRetrofit.feedback(pref.id, pref.session).enqueue(object : Callback<ResponModel> {
                override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                    // Three failure paths each show an alert and call onFilure once: a reply whose
                    // success flag is not 1, a non-2xx HTTP status, and a transport error in
                    // onFailure.
                    if (response.isSuccessful) {
                        if (response.body()!!.success == 1) {
                            listener.onSucces(response.body()!!)
                        } else {
                            SweetAlert.onFailure(context,"" + response.body()!!.message)
                            listener.onFilure("Gagal menerima data")
                        }
                    } else {
                        SweetAlert.onFailure(context,"Gagal menerima data")
                        listener.onFilure("Gagal menerima data")
                    }
                }

                override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                    SweetAlert.onFailure(context,t.message)
                    // orEmpty gives the listener a non-null String even when the throwable has no
                    // message.
                    listener.onFilure(t.message.orEmpty())
                }

            })

        }

    }

    interface Listener{
        fun onSucces(model: ResponModel)
        fun onFilure(message: String)
    }

}
