/*
 * Shows one live auction item and lets the user join it and place bids. The cached Lelang from
 * SharePref fills the views and starts the countdowns right away, and getDetail then fetches the
 * server copy, which replaces lelang and restarts the countdowns. Two chained CountDownTimers run
 * in turn: the first counts down to the start time, and when it finishes it launches the second,
 * which counts down to the end time. Both timers are kept in fields, so a restart or onDestroy can
 * cancel them. The bid field keeps the plain digits in harga, and bid() sends that value; joining
 * goes through a confirmation dialog and a balance check before ikutiLelang posts the request.
 */
package id.co.elvezo.bululoronline.activity

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterBidLelang
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Lelang
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_detail_lelang_sekarang.*
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailLelangSekarangActivity : AppCompatActivity() {

    private var mItem : ArrayList<Lelang>? = null
    /**
     * The bid amount as plain digits with no separators, written only by the text watcher; "0"
     * means the field is empty or was cleared.
     */
    private var harga : String = "0"
    private lateinit var sharePref: SharePref
    /**
     * Becomes true only in berhasil, so the end timer's onFinish shows a winner only from the
     * server's bid list and never from the cached copy.
     */
    private var loaded : Boolean = false
    /**
     * Starts as the cached copy and is replaced by berhasil; setupCountdown and the timers read
     * whichever copy is current when they run.
     */
    private lateinit var lelang : Lelang
    /**
     * Held so that cdAkanDimulai and onDestroy can cancel the start countdown before it fires
     * again.
     */
    private var timerMulai : CountDownTimer? = null
    private var timerSelesai : CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_lelang_sekarang)
        Helper.blackStatusBar(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this,toolbar,"Detail Lelang")

        sharePref = SharePref(this)
        // The item must already be stored in SharePref before this screen opens; a null value
        // throws here.
        lelang = sharePref.lelang!!
        // Both steps run on the cached data so the screen fills before getDetail returns; berhasil
        // calls setupCountdown again with the server times.
        setValue()
        setupCountdown()

        mainButton()
        setupEditText()
        getDetail()
    }

    private fun mainButton(){
        btn_show1.setOnClickListener {
            // The button toggles the shortcut panel; the arrow icon flips to match.
            if (div_shortcut.isShown){
                btn_show1.setImageResource(R.drawable.ic_up)
                div_shortcut.visibility = View.GONE
            }else{
                btn_show1.setImageResource(R.drawable.ic_down)
                div_shortcut.visibility = View.VISIBLE
            }
        }

        btn_bid.setOnClickListener {
            // An empty field leaves harga at "0", which shows an error instead of sending a bid.
            if (harga.toInt()!=0){
                bid()
            } else {
                edt_bid.error = "Nilai bid tidak boleh kosong"
                edt_bid.requestFocus()
            }
        }

        btn_ikuti.setOnClickListener {
            konfirmasi ()
        }
    }

    private fun konfirmasi (){
        val alertDialog = AlertDialog.Builder(this).create()
        val viewDialog = layoutInflater.inflate(R.layout.dialog_konfirmasi_lelang,null)
        val btnIkuti = viewDialog.findViewById<RelativeLayout>(R.id.btn_ikuti)
        val btnClose = viewDialog.findViewById<RelativeLayout>(R.id.btn_close)

        val tvSaldo = viewDialog.findViewById<TextView>(R.id.tv_saldo1)
        val tvBidAwal = viewDialog.findViewById<TextView>(R.id.tv_bidAwal)
        val tvPresentase = viewDialog.findViewById<TextView>(R.id.tv_presentase)
        val tvDeposit = viewDialog.findViewById<TextView>(R.id.tv_deposit)
        val tvPesan = viewDialog.findViewById<TextView>(R.id.tv_pesan)


        val tvButton = viewDialog.findViewById<TextView>(R.id.tv_button)
        val box = viewDialog.findViewById<AppCompatCheckBox>(R.id.checkbox)
        val btnBaca = viewDialog.findViewById<TextView>(R.id.btn_baca)

        // The stored balance is parsed as an int; a non-numeric value throws
        // NumberFormatException.
        val saldo = Integer.valueOf(sharePref.getsaldo())

        tvSaldo.text = Helper.convertRupiah(saldo)
        tvBidAwal.text = Helper.convertRupiah(lelang.harga)
        tvPresentase.text = "${lelang.deposit}%"
        tvDeposit.text = Helper.convertRupiah(lelang.totalDeposit)
        tvPesan.text = "Saldo dana akan dikurangi ${lelang.deposit}% dari Nilai bid awal sebagai deposit awal, pastikan saldo anda mencukupi"
        // A local flag captured by the listeners; it starts false, so the join button looks
        // disabled and ignores clicks until the box is ticked.
        var checked      = false

        box.setOnClickListener {
            checked = !checked

            if (checked){
                btnIkuti.setBackgroundResource(R.drawable.background_round_primary)
                tvButton.setTextColor(ContextCompat.getColor(this,R.color.white))

            } else {
                btnIkuti.setBackgroundResource(R.drawable.bg_disable)
                tvButton.setTextColor(ContextCompat.getColor(this,R.color.grey_2))

            }
        }

        btnIkuti.setOnClickListener {
            if (checked){
                alertDialog.dismiss()
                // The dialog closes first, then the balance is compared with the deposit, e.g.
                // saldo 500000 against totalDeposit 100000 joins, while 50000 shows the error.
                if (saldo>= lelang.totalDeposit.toInt()){
                    ikutiLelang()
                }else{
                    SweetAlert.error(this,"Saldo tidak Cukup","Maaf saldo Anda tidak mencukupi, total saldo anda saat ini ${Helper.convertRupiah(saldo)}")

                }
            }
        }

        btnClose.setOnClickListener {
            alertDialog.dismiss()
        }

        btnBaca.setOnClickListener {
            Toasti.pengembangan(this)
        }
        alertDialog.setView(viewDialog)
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    fun ikutiLelang(){
        val req = Req()
        req.id = lelang.id
        // The loading dialog opened here is dismissed in both the success and the failure
        // callback.
        SweetAlert.alartLoading(this)
        ApiRequest().lelang(this,"pengajuan_bid",req,object : ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                SweetAlert.alertDismis()
                val pDialog = SweetAlertDialog(this@DetailLelangSekarangActivity,SweetAlertDialog.SUCCESS_TYPE)
                pDialog.setTitleText("Berhasil")
                    .setContentText("Berhasil mengikuti lelang, semoga anda memenangkan lelang")
                    .setConfirmClickListener {
                        // Swaps the join panel for the bid footer, the same state berhasil sets
                        // when pengajuanBid is 1.
                        div_footer.visibility = View.VISIBLE
                        div_ikuti.visibility = View.GONE
                         pDialog.dismiss()
                        Log.d("Test","do this")
                    }
                    .show()
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                SweetAlert.alertDismis()
                super.onFailure(t)
            }
        })
    }

    private fun setupEditText(){
        // Reformats the input as rupiah while typing; the plain digits go to harga
        edt_bid.addTextChangedListener(object : TextWatcher {
            private var current = ""
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Comparing with current skips text this watcher wrote itself, and removing the
                // listener around setText keeps the change from firing it again.
                if (s.toString() != current) {
                    edt_bid.removeTextChangedListener(this)
                    val value    = s.toString()
                    // Strips the currency letters and separators back to digits; the Indonesian
                    // format then regroups them with dots, e.g. typing one more 0 after "1.500"
                    // gives "15000", shown as 15.000.
                    var cleanString = value.replace("[Rp,.]".toRegex(), "")
                    val localeID = Locale("in", "ID")
                    // Clearing the field turns into "0", so harga goes back to "0" as well.
                    if (cleanString.isEmpty()) cleanString = "0"
                    val rupiahFormat = NumberFormat.getCurrencyInstance(localeID)
                    rupiahFormat.maximumFractionDigits = 0
                    val doubleharga = cleanString.toDouble()
                    val parseFix = rupiahFormat.format(doubleharga)
                    val formatted  = parseFix.replace("Rp", "")
                    // A formatted string of 18 or more characters is rejected: the previous text
                    // is restored and harga keeps its old value.
                    if (parseFix.length < 18) {
                        current = formatted
                        harga   = cleanString
                        edt_bid.setText(formatted)
                        edt_bid.setSelection(formatted.length)
                        edt_bid.addTextChangedListener(this)
                    } else {
                        edt_bid.setText(current)
                        edt_bid.setSelection(current.length)
                        edt_bid.addTextChangedListener(this)
                    }
                }
            }
        })
    }

    private fun getDetail(){
        // Logged-in users send a Req and guests send a bare Lelang, both carrying only the id;
        // both answers go to berhasil.
        if (sharePref.statusLogin){
            val req = Req()
            req.id = lelang.id
            ApiRequest().lelang(this,"detail",req,object :ApiRequest.DefaultListener(){
                override fun onSuccess(body : ResponModel) {
                    berhasil(body)
                    super.onSuccess(body)
                }
            })
        } else {
            val lelang = Lelang()
            lelang.id = this.lelang.id
            ApiRequest().lelang(this,"detail",lelang,object :ApiRequest.DefaultListener(){
                override fun onSuccess(body : ResponModel) {
                    berhasil(body)
                    super.onSuccess(body)
                }
            })
        }
    }


    /**
     * Fills the screen from the server detail: shows the bid list, stores the new Lelang, picks
     * the join or bid panel, then marks the screen loaded and restarts the countdowns with the
     * server times.
     */
    fun berhasil(body : ResponModel){
        shimmer.stopShimmerAnimation()
        shimmer.visibility = View.GONE
        displayBid(body.detail_lelang.list_bid)
        lelang = body.detail_lelang
        // The value 1 means the user already joined and gets the bid footer; any other value shows
        // the join panel.
        val pengajuanBid = Integer.valueOf(body.detail_lelang.pengajuanBid)
        if (pengajuanBid != 1){
            div_ikuti.visibility   = View.VISIBLE
            div_footer.visibility  = View.GONE
        } else {
            div_footer.visibility  = View.VISIBLE
            div_ikuti.visibility   = View.GONE
        }

        loaded = true
        setupCountdown()
    }

    private fun bid (){
        // The spinner shown here is hidden again by displayBid.
        ld.visibility = View.VISIBLE
        val lelang = Lelang()
        lelang.id = this.lelang.id
        lelang.bid = harga
        // This overload takes no action string, unlike the detail and join calls.
        ApiRequest().lelang(this,lelang,object :ApiRequest.DefaultListener(){
            override fun onSuccess(body: ResponModel) {
                tv_hargaTerakhir.text = Helper.convertRupiah(body.detail_lelang.last_bid)
                displayBid(body.list_bid)
                // Clearing the field fires the watcher, which turns the empty text into "0", so
                // harga resets to "0" after each bid.
                edt_bid.setText(null)
                super.onSuccess(body)
            }
        })
    }


    /**
     * A fresh adapter is set on every call; an empty list shows the empty-state view instead.
     */
    private fun displayBid(mItem : ArrayList<Lelang>){
        ld.visibility = View.GONE
        if (mItem.size > 0){
            div_kosong.visibility = View.GONE
            val manager  = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = manager
            rv.adapter = AdapterBidLelang(mItem,this)
        } else {
            div_kosong.visibility   = View.VISIBLE
        }
    }


    fun setValue(){
        // Before anyone bids, last_bid is zero, so the last price falls back to the opening price.
        var
        bid = lelang.last_bid
        if (bid.toInt() == 0){
            bid = lelang.harga
        }
        tv_nama.text = lelang.nama
        tv_hargaAwal.text = Helper.convertRupiah(lelang.harga)
        tv_hargaTerakhir.text = Helper.convertRupiah(bid)

        val persen1   = 0f

        val m = persen1*lelang.harga.toFloat()
        val r = persen1*lelang.harga.toFloat()
        val p = persen1*lelang.harga.toFloat()
        val t = persen1*lelang.harga.toFloat()

        Log.d("Persenan","Nilai $bid \n 1 => $m, \n 5 => $r, \n 10 => $p, \n 20 => $t")


        // The image name is derived by Helper.splitText; Picasso shows a loading image meanwhile
        // and an empty-state image on error.
        Picasso.with(this).load("http://auction.example/sys/images/produk/${Helper.splitText(lelang.image)}").placeholder(R.drawable.image_loading).error(R.drawable.img_kosong).noFade().into(img_produk)
    }


    private fun setupCountdown(){
        // All three times keep their calendar date, so every difference below counts the days too.
        // "kk" reads hours 1 to 24, which matches the pattern used in getWaktu, so both sides
        // parse alike.
        val dateFormat  = SimpleDateFormat("yyyy-MM-dd kk:mm:ss")
        val date        = getWaktu()
        val dateMulai   = dateFormat.parse(lelang.mulai)
        val dateSelesai = dateFormat.parse(lelang.selesai)
        val dateUpdate  = dateFormat.parse(lelang.updated_at)
        // A positive waktuM means the auction has not started yet, and a negative one means it
        // has; waktuS is the same measure for the end time.
        val waktuM      = dateMulai!!.time - date.time
        val waktuS      = dateSelesai!!.time - getWaktu().time
        val waktuU      = dateUpdate!!.time - date.time
        // CountDownTimer finishes at once when its duration is not positive, e.g. start 10:00 and
        // now 10:30 gives -1,800,000 ms, which jumps straight to the end countdown.
        cdAkanDimulai(waktuM,dateSelesai)

        val hours = waktuU / 1000 / 3600
        val minutes = waktuU / 1000 % 3600 / 60
        val seconds = waktuU / 1000 % 60
        val f = "%dj %dm %dd"
        val waktuUText = String.format(Locale.getDefault(), f, hours, minutes,seconds)
        rv.visibility = View.VISIBLE

        // Running auction (started, not ended) shows the bid footer.
        if (waktuM<0L&&waktuS>0L){
            div_footer.visibility = View.VISIBLE
        }

        // Both times passed: the list is hidden and the empty view says the auction has ended.
        if (waktuM<0L&&waktuS<0L){
            div_kosong.text       = "Lelang telah berakhir"
            rv.visibility         = View.GONE
        }

        // Not started: the list is hidden behind the message that the auction starts soon.
        if (waktuM>0L){
            div_kosong.text       = "Lelang segera dimulai"
            rv.visibility         = View.GONE
        }

    }

     private fun cdAkanDimulai(waktu : Long, dateSelesai : Date){
        val timoutTimer = object : CountDownTimer(waktu,1000) {
            override fun onTick(millisUntilFinished: Long) {

                // Hours are not wrapped at 24, e.g. 3,725,000 ms shows 1j 2m 5d and two days show
                // as 48j.
                val hours = millisUntilFinished / 1000 / 3600
                val minutes = millisUntilFinished / 1000 % 3600 / 60
                val seconds = millisUntilFinished / 1000 % 60
                val f = "%dj %dm %dd"
                val waktuText = String.format(Locale.getDefault(), f, hours, minutes,seconds)
                tv_sisaWaktu.text = """$waktuText"""
            }

            override fun onFinish() {
                tv_status.text = "Selesai Dalam: "
                // The time left is measured again at this moment rather than taken from
                // setupCountdown, so the delay until this point is not counted twice.
                cdDimulai(dateSelesai.time - getWaktu().time)
                }
        }
        // Both timers are cancelled so that the second setupCountdown from berhasil leaves only
        // one pair writing tv_sisaWaktu.
        timerMulai?.cancel()
        timerSelesai?.cancel()
        timerMulai = timoutTimer
        timoutTimer.start()
    }

    internal fun cdDimulai(waktu : Long){
        val timoutTimer = object : CountDownTimer(waktu,1000) {
            override fun onTick(millisUntilFinished: Long) {

                val hours = millisUntilFinished / 1000 / 3600
                val minutes = millisUntilFinished / 1000 % 3600 / 60
                val seconds = millisUntilFinished / 1000 % 60
                val f = "%dj %dm %dd"
                val waktuText = String.format(Locale.getDefault(), f, hours, minutes,seconds)
                tv_sisaWaktu.text = waktuText
            }

            override fun onFinish() {
                tv_status.text = "Lelang Selesai"
                tv_sisaWaktu.text = "selesai"
                div_footer.visibility = View.GONE
                div_ikuti.visibility = View.GONE
                // The first entry of the stored bid list is shown as the winner, and only once the
                // server detail has loaded.
                if (loaded){
                    if (lelang.list_bid.size!=0){
                        div_pemenang.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                        tv_namaUser.text = lelang.list_bid[0].nama
                        Picasso.with(this@DetailLelangSekarangActivity).load("http://auction.example/sys/images/customers/${lelang.list_bid[0].avatar}").placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(image)

                    }
                }
            }
        }
        // Only the end timer is replaced here; the start timer has already finished when this
        // runs.
        timerSelesai?.cancel()
        timerSelesai = timoutTimer
        timoutTimer.start()
    }

    /**
     * Formatting to "yyyy-MM-dd kk:mm:ss" and parsing back drops the milliseconds, so the result
     * can be subtracted from start and end times parsed the same way. For example, now 14:00:00
     * and end 15:30:00 the same day give 5,400,000 ms.
     */
    internal  fun getWaktu(): Date {
        val currentThreadTimeMillis = System.currentTimeMillis()
        val  dateFormat  = SimpleDateFormat("yyyy-MM-dd kk:mm:ss")
        val  dateString  = dateFormat.format(currentThreadTimeMillis)
        val  date        = SimpleDateFormat("yyyy-MM-dd kk:mm:ss").parse(dateString)
        return date!!
    }

    override fun onDestroy() {
        // Stops pending ticks and finish callbacks from touching views after the activity is
        // destroyed.
        timerMulai?.cancel()
        timerSelesai?.cancel()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow act like the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
