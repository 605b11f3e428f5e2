/*
 * Handles a product request's reply without ApiRequest validation. A body whose success field is 1
 * passes its produks to the OnSuccessGetProduct listener. Any other reply shows an error toast,
 * and a transport failure shows an alert.
 */
package id.co.elvezo.bululoronline.app

import android.app.Activity

import id.co.elvezo.bululoronline.callback.OnSuccessGetProduct
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProdukCallback(private val onSuccess: OnSuccessGetProduct, private val context: Activity) : Callback<ResponModel> {
    override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
        // With a null body, success compares as null rather than 1, so the else branch runs and
        // the toast gets a null message. An HTTP error with no parsed body also ends up there. The
        // !! is reached only when body() was non-null in the same check.
        if (response.body()?.success == 1) onSuccess.getResult(response.body()!!.produks)
        else Toasti.error(context, response.body()?.message)
    }

    /**
     * t.message may be null; it is passed to SweetAlert unchanged.
     */
    override fun onFailure(call: Call<ResponModel>, t: Throwable) {
        SweetAlert.onFailure(context, t.message)
    }
}
