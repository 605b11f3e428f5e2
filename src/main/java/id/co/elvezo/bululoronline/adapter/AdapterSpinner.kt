/*
 * Fills a spinner-style list from a list of Ongkir items, showing each item's jenis text in one
 * row layout. getView reuses a recycled row when one is given. It reaches the row's TextViews
 * through the ItemRowHolder kept in the view's tag, forces the row height, and then sets the
 * label. getCount follows the list size directly.
 */
package id.co.elvezo.bululoronline.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.model.Ongkir

class AdapterSpinner(val context : Context, var  data : ArrayList<Ongkir>) : BaseAdapter() {
    private val mInflater : LayoutInflater

    init {
        mInflater = LayoutInflater.from(context)
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view : View
        val vh : ItemRowHolder
        // On a row's first use it is inflated and a holder is built once. The holder is stored in
        // the tag so that later reuses skip the view lookups.
        if (convertView == null){
            view = mInflater.inflate(R.layout.item_ongkir,parent,false)
            vh = ItemRowHolder(view)
            view.tag = vh
        }
        else{
            view = convertView
            vh = view.tag as ItemRowHolder
        }
                // The height is applied to both new and recycled rows. LayoutParams heights are in
                // pixels, so 60 means 60 px whatever the screen density.
                val lp = view.layoutParams
                lp.height = 60
                view.layoutParams = lp
        val item = data[position]
        vh.label.text = item.jenis
        return view
    }

    override fun getItem(position: Int): Any? {
       return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return data.size
    }


    /**
     * Each lookup is cast to TextView, so building a holder throws if the row is null or
     * item_ongkir lacks either id.
     */
    private class ItemRowHolder(row : View?) {
        val label : TextView = row?.findViewById<TextView>(R.id.tvNamaOngkir) as TextView
        val jenis : TextView = row?.findViewById<TextView>(R.id.tv_jenisOngkir) as TextView
    }
}
