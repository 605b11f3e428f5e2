/*
 * Shows payment details for the transaction stored in SharePref (s.transaksi): the formatted
 * total, the expiry time and the bank list. It expects transaksi, its bank and its expired to be
 * non-null; otherwise the !! operators throw. The copy button puts the total on the clipboard and
 * confirms it with a snackbar. Leaving by btn_lihatTagihan, back or up always reopens MainActivity
 * with extra "transaksi" and then finishes this screen.
 */
package id.co.elvezo.bululoronline.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.MainActivity
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBank
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import kotlinx.android.synthetic.main.activity_pembayaran_informasi.*

class TransakasiBerhasilActivity : AppCompatActivity() {

    lateinit var s: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pembayaran_informasi)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Informasi Pembayaran")
        s = SharePref(this)
        setValue()
        mainButton()
        displayBank()
    }

    private fun displayBank(){
        val manager =LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        rv.layoutManager = manager

        // Throws if transaksi or its bank is null.
        rv.adapter = AdapterBank(s.transaksi?.bank!!,this)
    }

    private fun setValue(){
        // The total shown here goes through convertRupiah, unlike the copied value.
        tv_totalBayar.text = Helper.convertRupiah(s.transaksi?.totalBayar)
        // "kk" is the 1–24 hour field, and " WIB" is appended to the formatted text.
        tv_tgl.text = Helper.convertDateTimeFree(s.transaksi?.expired!!, "dd MMMM yyyy, kk:mm")+" WIB"
    }

    fun mainButton() {
        btn_copyNominal.setOnClickListener {
            val clipboard: ClipboardManager =  getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Concatenating with "" copies the raw totalBayar as plain text, without the currency
            // formatting shown in tv_totalBayar.
            val clip = ClipData.newPlainText("Label", ""+s.transaksi?.totalBayar)
            clipboard.setPrimaryClip(clip)
            copyed("Nominal Copied")
        }

        btn_lihatTagihan.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra", "transaksi")
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it, so this screen is not left on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    fun copyed(pesan: String){
        SweetAlert.snackBar(findViewById(android.R.id.content), pesan)
    }

    // Back does the same as btn_lihatTagihan and reopens MainActivity on its transaksi view.
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("extra", "transaksi")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        super.onBackPressed()
    }

    // Up goes through the overridden onBackPressed, so it also returns to MainActivity.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
