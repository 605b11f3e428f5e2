/*
 * Binds each cart product to a row with its name, formatted price, image, quantity stepper,
 * selection checkbox and optional note, and writes every user change straight back to the local
 * cart database. Each edit first changes the Produk held in the shared list. Then update or delete
 * runs the DAO call on the computation scheduler and calls onChenged back on the main thread, so
 * the host can react to the stored change. The database and preference handles are fetched during
 * bind, so click handlers rely on a bind having run first. All subscriptions are collected in one
 * CompositeDisposable.
 */
package id.co.elvezo.bululoronline.adapter.adapterProduk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.callback.OnProductChanged
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The list passed in is changed in place by deletions, and context must be non-null by bind time
 * because it is force-unwrapped there.
 */
class AdapterKeranjangProduk(private var data: ArrayList<Produk>, private var context : Activity?, private var onChanged : OnProductChanged) : RecyclerView.Adapter<AdapterKeranjangProduk.Holder>() {
    private var b = 0
    private lateinit var db : DatabaseKranjang
    private lateinit var sharePref: SharePref
    /**
     * Holds every subscription started by update and delete.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterKeranjangProduk.Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_barang, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Both handles are set on every bind; the click listeners read db, so it is assigned here
        // before any of them can fire.
        sharePref = SharePref(context!!)
        db = DatabaseKranjang.getInstance(context!!)!!

        val produk = data[position]
        holder.tvNama.text = produk.nama
        holder.tvHarga.text = Helper.convertRupiah(Integer.valueOf(produk.harga))
        // The old listener is removed before isChecked is set, so restoring the stored state on a
        // recycled row does not fire the previous item's listener and write its product.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = produk.pilih

        // A null note clears the note views and shows the add-note button, so a recycled row does
        // not show a previous item's note.
        if (produk.catatan == null){
            System.out.println(""+produk.catatan)
            holder.div_catatan.visibility = View.GONE
            holder.btn_catatan.visibility = View.VISIBLE
            holder.tv_catatan.text = ""
            holder.edt_catatan.setText("")
        }else{
            holder.div_catatan.visibility = View.VISIBLE
            holder.btn_catatan.visibility = View.GONE
            holder.tv_catatan.text = produk.catatan
            holder.edt_catatan.setText(produk.catatan)
        }

        // Opens the editor in place of the shown note; the editor text was already filled with the
        // current note during bind.
        holder.btn_edit.setOnClickListener {
            holder.div_catatan.visibility = View.GONE
            holder.div_edtCatatan.visibility = View.VISIBLE
        }

        holder.btn_catatan.setOnClickListener {
            holder.div_edtCatatan.visibility = View.VISIBLE
            holder.btn_catatan.visibility = View.GONE
        }

        // Closes the editor, keeps non-empty text as the note or clears the note to null when the
        // text is empty, persists the change either way, and then shows the note or the add-note
        // button to match.
        holder.btn_simpan.setOnClickListener {
            holder.div_edtCatatan.visibility = View.GONE
            if (holder.edt_catatan.text.toString().length > 0){
                produk.catatan = holder.edt_catatan.text.toString()
                update(produk)
                holder.div_catatan.visibility = View.VISIBLE
                holder.tv_catatan.text = produk.catatan
            }else{
                produk.catatan = null
                update(produk)
                holder.btn_catatan.visibility = View.VISIBLE
            }
        }

        val picasso = Picasso.with(this.context)
        picasso.load("http://shop.example/sys/images/produk/" + Helper.splitText(produk.image))
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(holder.image)

        // The row leaves the list and the adapter before the database delete runs; the callback
        // fires only after the delete finishes.
        holder.btnDelete.setOnClickListener {
            data.removeAt(holder.adapterPosition)
            notifyItemRemoved(holder.adapterPosition)
            notifyItemRangeChanged(holder.adapterPosition,data.size)
            delete(produk)
        }

        // jumlahPesan is a per-bind local captured by the listeners below, so every tap updates
        // this copy and the Produk field together.
        val stok: Int = Integer.valueOf(produk.stok)
        var jumlahPesan: Int = 0
        if (Integer.valueOf(produk.jumlahPesan) != 0){
            jumlahPesan = Integer.valueOf(produk.jumlahPesan)
        }
        holder.tvJumlah.text = ""+jumlahPesan
        // Any count other than 1 shows the enabled minus icon.
        if (jumlahPesan != 1){
            Picasso.with(this.context).load(R.drawable.ic_kurang).into(holder.btnKurangi)
        }
        // Minus lowers the count only when it is not 1 and persists it; once the count is 1 the
        // disabled icon is shown. For example, at 2 one tap gives 1 and swaps the icon.
        holder.btnKurangi.setOnClickListener {
            if (jumlahPesan != 1){
                jumlahPesan--
                holder.tvJumlah.text = ""+jumlahPesan
                produk.jumlahPesan = jumlahPesan.toString()
                update(produk)
            }

            if (jumlahPesan == 1){
                Picasso.with(this.context).load(R.drawable.ic_kurang_disable).into(holder.btnKurangi)
            }

        }

        // Plus raises the count only while it is below stok: with stok 5, a count of 5 stays 5.
        // Leaving 1 brings back the enabled minus icon.
        holder.btnTambah.setOnClickListener {
            if (jumlahPesan < stok){
                if (jumlahPesan == 1){
                    Picasso.with(this.context).load(R.drawable.ic_kurang).into(holder.btnKurangi)
                }
                jumlahPesan++
                holder.tvJumlah.text = ""+jumlahPesan
                produk.jumlahPesan = jumlahPesan.toString()
                update(produk)
            }
        }

        // Stores the new selection in the Produk and persists it; both branches set the box to the
        // value it already reports.
        holder.check.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                produk.pilih = true
                update(produk)
                holder.check.isChecked = true
            }else{
                produk.pilih = false
                update(produk)
                holder.check.isChecked = false
            }
        }
    }

    /**
     * Runs the DAO delete off the main thread, then notifies the callback on the main thread.
     */
    private fun delete(produk: Produk) {
        compositeDisposable.add(Observable.fromCallable { db.produkDao().delete(produk) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onChanged.onChenged()
            })
    }

    /**
     * Every quantity, note and checkbox change is persisted through here: the DAO update runs off
     * the main thread, then the callback runs on the main thread.
     */
    private fun update(produk: Produk) {
        compositeDisposable.add(Observable.fromCallable { db.produkDao().update(produk) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onChanged.onChenged()
            })
    }

    /**
     * Reads the live list, so rows removed by the delete button are no longer counted.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up each view of an item_barang row once, when the row is inflated, so binds reuse
     * them.
     */
    inner class Holder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNama : TextView = itemView.findViewById(R.id.tv_nama)
        var tvHarga : TextView = itemView.findViewById(R.id.tv_harga)
        var image : ImageView = itemView.findViewById(R.id.img_produk)
        var btnDelete : ImageView = itemView.findViewById(R.id.btn_delete)
        var btnTambah : ImageView = itemView.findViewById(R.id.btn_tambah)
        var btnKurangi : ImageView = itemView.findViewById(R.id.btn_kurangi)
        var tvJumlah : TextView = itemView.findViewById(R.id.tv_jumlah)
        var check : AppCompatCheckBox = itemView.findViewById(R.id.check_box)

        var div_catatan : LinearLayout = itemView.findViewById(R.id.div_catatan)
        var div_edtCatatan : RelativeLayout = itemView.findViewById(R.id.div_edtCatatan)
        var btn_catatan : LinearLayout = itemView.findViewById(R.id.btn_catatan)
        var tv_catatan : TextView = itemView.findViewById(R.id.tv_catatan)
        var btn_edit : TextView = itemView.findViewById(R.id.btn_edit)
        var edt_catatan : EditText = itemView.findViewById(R.id.edt_catatan)
        var btn_simpan : TextView = itemView.findViewById(R.id.btn_simpan)
    }
}
