/*
 * Shows a horizontal list of flash-deal products and a countdown clock mirrored in two text views.
 * onCreateView binds the views and creates the SharePref that every later method reads.
 * onViewCreated then starts the countdown, logs the flash-deal duration, and fills the list either
 * from the cached home response or by fetching it. A fetched response is cached before it is
 * rendered, so later visits can reuse it.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukFlash
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.temporary.SaveData

import java.text.SimpleDateFormat
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProdukFlashFragment : Fragment() {

    private lateinit var pref : SharePref
    private var test : AdapterProdukFlash? = null

    private lateinit var recyclerView : RecyclerView
    private lateinit var loadingBar : ProgressBar

    private var tvCountDown : TextView? = null
    private var tvCountDown2 : TextView? = null

    /**
     * Remaining countdown in milliseconds. onTick overwrites it, so a new startTimer on the same
     * instance resumes from the last value rather than from this initial one.
     */
    private var timeLeft : Long = 1600000
    private var timer : CountDownTimer? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_produk_flash, container, false)
        initView(view)

        pref = SharePref(activity!!)
        test = null
        return view
    }

    private fun initView(view : View){
        tvCountDown = view.findViewById(R.id.tv_countDown)
        tvCountDown2 = view.findViewById(R.id.tv_countDown2)
        recyclerView = view.findViewById(R.id.rv)
        loadingBar = view.findViewById(R.id.ld)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimer()
        cekTime()

        // The cached home response is reused only when its new_produk list is non-empty;
        // otherwise, or with no cache, the home data is fetched.
        if (pref.home != null) {
            if (pref.home!!.new_produk.size == 0) {
                getProduk()
            } else {
                displayProduk(pref.home!!.flash_deal.produks)
            }

        } else {
            getProduk()
        }
    }

    private fun getProduk(){
        val apiEndPoint = ApiConfig.instanceRetrofit
        val call = apiEndPoint.getHome(pref.id,pref.session,"List")
        call.enqueue(object : Callback<ResponModel>{
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                // A null body gives a null success and falls to the error branch. On success the
                // body is cached in pref.home, pref.listKategori and SaveData before its
                // flash-deal products are shown.
                if (response.body()?.success == 1){
                    pref.home = response.body()!!
                    pref.listKategori = response.body()
                    SaveData.infoHome = response.body()!!

                    displayProduk(response.body()!!.flash_deal.produks)
                } else{
                    Toasti.error(activity!!, response.body()?.message,true)
                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                // If the fragment was detached before the call failed, activity is null and the
                // toast is skipped.
                activity?.let { Toasti.error(it, t.message, true) }
            }
        })
    }

    /**
     * Computes the span between the flash deal's start and end and only logs it as days, hours and
     * minutes. The literal values are used only when no home response is cached.
     */
    fun cekTime(){
        val formatter = SimpleDateFormat("yyyy-MM-dd kk:mm:ss")
        var start = formatter.parse("2019-09-04 05:50:00")!!
        var end = formatter.parse("2019-09-05 07:00:00")!!

        if (pref.home != null){
            start = formatter.parse("${pref.home!!.flash_deal.start}")!!
            end = formatter.parse("${pref.home!!.flash_deal.end}")!!
        }

        //milliseconds
        val different = end.getTime() - start.getTime();

        val secondsInMilli = 1000;
        val minutesInMilli = secondsInMilli * 60;
        val hoursInMilli = minutesInMilli * 60;
        val daysInMilli = hoursInMilli * 24;

        // Example: a span of 90,060,000 ms gives 1 day and a rest of 3,660,000 ms, which then
        // splits into 1 hour and 1 minute.
        val elapsedDays = (different / daysInMilli).toInt();
        val restOfDay = different - daysInMilli * elapsedDays;

        var elapsedHours = (restOfDay / hoursInMilli).toInt();
        val elapsedMinutes = (restOfDay - hoursInMilli * elapsedHours).toInt() / minutesInMilli;

        // If end is before start, the span is negative; only the hour count is made positive here.
        if(elapsedHours < 0){
            elapsedHours = -elapsedHours
        }

        // Rebuilds milliseconds from the three parts so the log can set them beside the raw
        // difference; leftover seconds are not included.
        val m = elapsedMinutes * 60000L
        val h = elapsedHours * 60L * 60000L
        val d = elapsedDays.toLong() * 24 * 60L * 60000L
        Log.i("======= MILI", " :: \nmenit ke mili: $m \njam ke mili: $h \nhari ke mili: $d \nTotal milisecond buatan: ${m + h + d} \nTotal milisecond asli: $different \n")

        Log.i("======= Hours", " ::$elapsedDays hari, $elapsedHours jam, $elapsedMinutes Menit");

    }


    private fun startTimer(){
        // Ticks once a second from the current timeLeft. onFinish does nothing, so the text keeps
        // its last tick value.
        timer = object : CountDownTimer(timeLeft, 1000){
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                updateText()
            }

            override fun onFinish() {

            }

        }.start()
    }

    override fun onDestroyView() {
        // Stops ticks that would otherwise keep writing to the text views of a destroyed layout.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    private fun updateText(){
        // Converts to whole seconds before splitting; for example, 1,600,000 ms is 1,600 s and
        // shows as 00 : 26 : 40.
        val hour = ((timeLeft.toInt() / 1000 / 3600))
        val minute = ((timeLeft.toInt() / 1000 % 3600) / 60)
        val seconds = ((timeLeft.toInt() / 1000) % 60)
        val timeFormat = String.format(Locale.getDefault(), "%02d : %02d : %02d", hour, minute, seconds)
        tvCountDown?.text = "" + timeFormat
        tvCountDown2?.text = "" + timeFormat
    }

    private fun displayProduk(barang: ArrayList<Produk>){
        // Hides the loading bar and replaces any earlier layout manager and adapter with new
        // horizontal ones for this list.
        loadingBar.visibility = View.GONE
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = AdapterProdukFlash(barang, activity)
    }

}
