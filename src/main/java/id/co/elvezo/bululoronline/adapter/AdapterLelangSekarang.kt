/*
 * Shows at most nine Lelang rows, each with a live countdown run by its own CountDownTimer.
 * Binding compares the item's start time with tglSekarang, both reduced to time of day. A future
 * start runs cdAkanDimulai, whose onFinish switches the row to cdDimulai, which counts down to the
 * end; otherwise cdDimulai starts at once. Each Holder keeps one timer, and each new timer cancels
 * the previous one. Timers stop when a row is recycled, and for every holder ever created when the
 * adapter is detached.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.DetailLelangSekarangActivity
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Lelang

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * tglSekarang must parse with "kk:mm:ss". It is fixed at construction, so rows bound later still
 * measure their start from that same moment.
 */
class AdapterLelangSekarang(private var data: ArrayList<Lelang>, private var context: Activity?
                            , private var tglSekarang: String) :
    RecyclerView.Adapter<AdapterLelangSekarang.Holder>() {

    private var itemCount= 0
    private lateinit var sharePref: SharePref
    /**
     * Holds every holder created and is never cleared, so detaching can also cancel timers on
     * holders that were never recycled.
     */
    private val holders = ArrayList<Holder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterLelangSekarang.Holder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = Holder(layoutInflater.inflate(R.layout.item_lelang_sekarang, parent, false))
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: AdapterLelangSekarang.Holder, position: Int) {
        sharePref = SharePref(context!!)
        val item = data[position]
        holder.tvNama.text = item.nama
        Picasso.with(context).load("http://auction-images.example/sys/images/produk/${item.image}")
            .placeholder(R.drawable.image_loading).error(R.drawable.img_kosong)
            .noFade().into(holder.image)
        holder.layout.setOnClickListener {
            StartActiviti.intent(context!!, DetailLelangSekarangActivity::class.java)
            sharePref.setLelang(item)
        }

        // Dates are dropped and only time of day is kept, so start, end and now all parse onto the
        // same base day and compare by clock time.
        val mulai = Helper.convertDateTimeFree(item.mulai,"kk:mm:ss")
        val selesai = Helper.convertDateTimeFree(item.selesai, "kk:mm:ss")
        val simpleDateFormat = SimpleDateFormat("kk:mm:ss")
        val dateSekarang = simpleDateFormat.parse(tglSekarang)!!
        val dateMulai = simpleDateFormat.parse(mulai)!!
        val dateSelesai = simpleDateFormat.parse(selesai)!!
        // Example: start 10:00:00 and tglSekarang 09:30:00 give 1,800,000 ms, a 30-minute "DIMULAI
        // DALAM:" countdown; zero or less means the auction has already started.
        val millis = dateMulai.time - dateSekarang.time
        if (millis > 0) {
            holder.tvStatus.text = "DIMULAI DALAM:"
            holder.tvCountdown.setBackgroundResource(R.drawable.bg_item_lelang_akan)
            cdAkanDimulai(holder, millis, dateSelesai)
        }else{
            holder.tvStatus.text= "SELESAI DALAM:"
            holder.tvCountdown.setBackgroundResource(R.drawable.bg_item_lelang_mulai)
            // The end countdown is measured from the device clock via getWaktu, not from
            // tglSekarang; if the end has passed, the value is negative and the timer finishes at
            // once, showing "SELESAI".
            val millis2 = dateSelesai.time - getWaktu().time
            cdDimulai(holder, millis2)
        }
    }

    //region countdown
    private fun cdAkanDimulai(holder: Holder, waktu: Long, dateSelesai: Date){
        var timeLeft = waktu
        // A reused holder may still be running an old item's timer, so that timer is cancelled
        // before the new one replaces it.
        holder.timer?.cancel()
        holder.timer = object : CountDownTimer(timeLeft, 1000){
            override fun onFinish() {
                holder.tvStatus.text = "SELESAI DALAM:"
                holder.tvCountdown.setBackgroundResource(R.drawable.bg_item_lelang_mulai)
                val millis2 = dateSelesai.time - getWaktu().time
                cdDimulai(holder, millis2)
            }
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                // Example: 3,725,000 ms gives jam 1, menit 2 and detik 5, shown as "01 : 02 : 05";
                // a span within one day fits in an Int.
                val jam= timeLeft.toInt() / 1000 / 3600
                val menit= (timeLeft.toInt()/1000 % 3600)/60
                val detik = timeLeft.toInt()/1000 % 60
                val textjam = String.format(Locale.getDefault(),"%02d : %02d : %02d", jam, menit, detik)
                holder.tvCountdown.text = "$textjam"
            }
        }.start()
    }

    fun cdDimulai(holder: Holder, waktu: Long){
        var timeLeft = waktu
        holder.timer?.cancel()
        holder.timer = object : CountDownTimer(timeLeft, 1000){
            override fun onFinish() {
                holder.tvStatus.text = "SELESAI"
                holder.tvCountdown.text = "00 : 00 : 00"
                holder.tvCountdown.setBackgroundResource(R.drawable.bg_item_lelang_selesai)
            }
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                val jam= timeLeft.toInt() / 1000 / 3600
                val menit= (timeLeft.toInt()/1000 % 3600)/60
                val detik = timeLeft.toInt()/1000 % 60
                val textjam = String.format(Locale.getDefault(),"%02d : %02d : %02d", jam, menit, detik)
                holder.tvCountdown.text = textjam
            }
        }.start()
    }
    //endregion

    fun getWaktu(): Date{
        // Formatting now to "kk:mm:ss" and parsing it back drops the date, so the result lines up
        // with the times parsed the same way in onBindViewHolder.
        val mills = System.currentTimeMillis()
        val format = SimpleDateFormat("kk:mm:ss")
        val format2 = SimpleDateFormat("kk:mm:ss")
        return format2.parse(format.format(mills))!!
    }

    override fun onViewRecycled(holder: AdapterLelangSekarang.Holder) {
        super.onViewRecycled(holder)
        // Stops the old item's timer from writing into a view that is now bound to another item.
        holder.timer?.cancel()
        holder.timer = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (h in holders) {
            h.timer?.cancel()
            h.timer = null
        }
    }

    override fun getItemCount(): Int {
        // Caps the list at nine rows: 12 items show 9, and 5 items show 5.
        itemCount = if (data.size < 9) data.size else 9
        return itemCount
    }

    inner class Holder(itemView: View):RecyclerView.ViewHolder(itemView){
        var tvNama: TextView = itemView.findViewById(R.id.tv_nama)
        var tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        var tvCountdown: TextView = itemView.findViewById(R.id.tv_countDown)
        var image: ImageView = itemView.findViewById(R.id.img_produk)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        /**
         * Null when no countdown has been started, or after the row is recycled or the adapter is
         * detached.
         */
        var timer: CountDownTimer? = null

    }
}
