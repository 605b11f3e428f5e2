/*
 * Handles the popup menu of a product row from AdapterMyProduk. The edit item opens
 * EditProdukActivity and stores the Produk in the adapter's sharePref, while the delete item only
 * shows a short toast.
 */
package id.co.elvezo.bululoronline.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.EditProdukActivity
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.Produk

internal class PopupMenuItemListener(private val adapter: AdapterMyProduk,
                                     private val produk: Produk) : PopupMenu.OnMenuItemClickListener {


    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId){
            R.id.item_edit -> {
                StartActiviti.intent(adapter.context!!, EditProdukActivity::class.java)
                // Needs the adapter to have bound at least one row, since sharePref is lateinit
                // and set in onBindViewHolder.
                adapter.sharePref.setProduk(produk)
            }
            R.id.item_hapus -> {
                Toast.makeText(adapter.context,"Dalam Pengembangan",Toast.LENGTH_SHORT).show()
            }
        }

        // Returns false for every item, so the click is reported as not consumed.
        return false
    }
}
