/*
 * Shows product search results for a text supplied at construction. onCreateView inflates the
 * layout, binds the views, then starts a search request whose success callback fills a two-column
 * grid or reveals the empty panel. display runs only from onSuccess, so the loading view is hidden
 * only after a successful response.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.adapterProduk.AdapterProdukRekomendasi
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Produk
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel

/**
 * The search text is kept in the arguments, so the system can rebuild the fragment without
 * losing it.
 */
class CariProdukFragment() : Fragment() {
    /**
     * Callers use this constructor; on re-creation the framework calls the no-arg primary
     * constructor, and the text comes back from the restored arguments.
     */
    constructor(text : String) : this() { arguments = Bundle().apply { putString("text", text) } }
    private var test: AdapterProdukRekomendasi? = null
    /**
     * Read afresh on each access, falling back to an empty string when there are no arguments or
     * no "text" key.
     */
    private val mText get() = arguments?.getString("text") ?: ""

    private lateinit var loading: RelativeLayout
    private lateinit var divKosong: LinearLayout
    private lateinit var rv: RecyclerView
    private lateinit var sharePref: SharePref


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_cari_produk, container, false)
        // Views must be bound before the search starts, because display writes these lateinit
        // fields and would otherwise throw UninitializedPropertyAccessException.
        initView(view)
        sharePref = SharePref(activity!!)
        cariProduk(mText)

        return view
    }

    private fun initView(view: View) {
        loading = view.findViewById(R.id.loading)
        divKosong = view.findViewById(R.id.div_kosong)
        rv = view.findViewById(R.id.rv)
    }

    private fun cariProduk(search: String) {

        val req = Req()
        req.search = search
        val request =
            ApiRequest()
        request.produk(activity!!, req, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // The results are displayed before super.onSuccess runs, so the list appears
                // before any base listener handling.
                display(body.produks)
                super.onSuccess(body)
            }
        })

    }

    private fun display(mItem: ArrayList<Produk>) {
        loading.visibility = View.GONE
        // An empty result leaves the RecyclerView without an adapter and only reveals the empty
        // panel.
        if (mItem.size != 0) {
            divKosong.visibility = View.GONE
            rv.setHasFixedSize(true)
            // Two columns, so 5 products lay out as rows of 2, 2 and 1.
            val manager = GridLayoutManager(activity, 2)
            rv.layoutManager = manager
            rv.adapter = AdapterProdukRekomendasi(mItem, activity)
        }else{
            divKosong.visibility = View.VISIBLE
        }
    }
}
