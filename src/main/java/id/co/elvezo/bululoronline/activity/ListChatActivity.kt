/*
 * Lists the user's chat rooms by sending a "history" chat request and showing the returned list in
 * a vertical RecyclerView through AdapterRoomChat, or an empty view when nothing comes back. The
 * same request runs at three points: on creation, on a pull-to-refresh swipe and each time the
 * activity restarts. Both response callbacks stop the swipe spinner, so a reload started from
 * either trigger always ends its animation. The loading view pd is hidden on both paths: inside
 * displayChat on success, and directly on failure.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterRoomChat
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.ResponModel

import kotlinx.android.synthetic.main.activity_list_chat.*

class ListChatActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_chat)
        Helper.blackStatusBar(this)
        Helper.setToolbar(this, toolbar, "Toko Contoh")
        sharePref = SharePref(this)

        getChat()
        pullrefrash()

    }

    private fun getChat() {

        // The Forum sent here is freshly constructed and no fields are set on it.
        ApiRequest().chat(this, "history", Forum(), object : ApiRequest.DefaultListener() {
            override fun onSuccess(body: ResponModel) {
                swipeRefrash.isRefreshing = false
                displayChat(body.list_chat)
                super.onSuccess(body)
            }

            override fun onFailure(t: String) {
                swipeRefrash.isRefreshing = false
                // On failure displayChat is not called, so the loader is hidden here and the list
                // keeps whatever adapter it already had.
                pd.visibility = View.GONE
                super.onFailure(t)
            }
        })
    }

    // Each non-empty result builds a new layout manager and adapter, replacing the previous rows,
    // and hides div_kosong so an earlier empty state is cleared; an empty list only shows
    // div_kosong and leaves the RecyclerView untouched.
    fun displayChat(mItem: ArrayList<Forum>) {

        pd.visibility = View.GONE
        if (mItem.size != 0) {
            div_kosong.visibility = View.GONE
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = layoutManager
            rv.adapter = AdapterRoomChat(mItem, this)
        } else {
            div_kosong.visibility = View.VISIBLE
        }
    }

    private fun pullrefrash() {
        // A swipe reruns the same request; the spinner it starts is turned off by either callback
        // in getChat.
        swipeRefrash.setOnRefreshListener {

            getChat()
        }
        swipeRefrash.setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onRestart() {
        // No swipe gesture starts the spinner on restart, so it is switched on by hand before
        // reloading.
        swipeRefrash.isRefreshing = true
        getChat()
        super.onRestart()
    }
}
