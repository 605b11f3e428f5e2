/*
 * Shows toko search results for a text supplied at construction. onCreateView inflates the layout,
 * binds the views, then sends a search request whose success callback either lists the Toko
 * results vertically or reveals the empty panel. display is reached only through onSuccess, so the
 * loading view disappears only once a successful response arrives.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterToko
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Req
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.Toko

/**
 * The search text is kept in the arguments, so the system can re-create this fragment with the
 * text intact.
 */
class CariTokoFragment() : Fragment() {
    /**
     * Callers use this constructor, while the framework re-creates the fragment through the no-arg
     * primary constructor and restores the text from arguments.
     */
    constructor(text: String) : this() { arguments = Bundle().apply { putString("text", text) } }
    private var test: AdapterToko? = null
    /**
     * Re-read on every access; it is an empty string if the arguments or their "text" key are
     * absent.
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

        val view = inflater.inflate(R.layout.fragment_cari_toko, container, false)
        // Binding must precede cariToko, because display assigns these lateinit views and would
        // throw UninitializedPropertyAccessException if they were unset.
        initView(view)
        sharePref = SharePref(activity!!)
        cariToko(mText)

        return view
    }

    private fun initView(view: View) {
        loading = view.findViewById(R.id.loading)
        divKosong = view.findViewById(R.id.div_kosong)
        rv = view.findViewById(R.id.rv)
    }

    private fun cariToko(search: String) {

        val req = Req()
        req.search = search
        val request = ApiRequest()
        request.toko(activity!!, req, object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                // display runs before super.onSuccess, so results are on screen before any base
                // listener handling.
                display(body.tokos)
                super.onSuccess(body)
            }
        })

    }

    private fun display(mItem: ArrayList<Toko>) {
        loading.visibility = View.GONE
        // With zero tokos no adapter is set, and only the empty panel becomes visible.
        if (mItem.size != 0) {
            divKosong.visibility = View.GONE
            rv.setHasFixedSize(true)
            // A single column gives one Toko per row; VERTICAL is already LinearLayoutManager's
            // default, so the next line only makes it explicit.
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = manager
            rv.adapter = AdapterToko(mItem, activity)
        } else {
            divKosong.visibility = View.VISIBLE
        }
    }
}
