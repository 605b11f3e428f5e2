/*
 * Shows the user's balance screen. The cached balance from SharePref is rendered immediately. The
 * balance history is then fetched through ApiRequest and listed in a vertical RecyclerView.
 * onCreate fixes the order: sharePref must be assigned before setValue reads it, and the withdraw
 * button is wired before any data arrives. When the request succeeds, display hides the progress
 * view and either fills the list or shows the empty-state view.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterSaldo
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.User
import kotlinx.android.synthetic.main.activity_saldo.*

class SaldoActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saldo)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Saldo")
        sharePref = SharePref(this)
        mainButton()
        setValue()
        getData()
    }

    private fun setValue() {
        // The balance shown here is the locally stored value, formatted as Rupiah; the history
        // request does not refresh it.
        tv_saldo.text = Helper.convertRupiah(sharePref.getsaldo())
    }

    private fun mainButton() {
        btn_withdraw.setOnClickListener {
            Toasti.pengembangan(this)
        }
    }

    private fun getData() {
        ApiRequest().saldo(this, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // The list is rendered before the listener's base onSuccess runs.
                display(body.historySaldo)
                super.onSuccess(body)
            }
        })
    }

    private fun display(mItem: ArrayList<User>) {
        pd.visibility = View.GONE
        // An empty history leaves the RecyclerView without an adapter and shows div_kosong
        // instead.
        if (mItem.size != 0){
            div_kosong.visibility = View.GONE
            rv.setHasFixedSize(true)
            val manager = LinearLayoutManager(this)
            manager.orientation = RecyclerView.VERTICAL
            rv.layoutManager = manager
            rv.adapter = AdapterSaldo(mItem, this)
        }else {
            div_kosong.visibility = View.VISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
       onBackPressed()
        return super.onSupportNavigateUp()
    }
}
