/*
 * Lists the forum topics of the category stored in SharePref, lets the user search them by
 * keyword, shows a topic's comments in a dialog and posts a new topic. onCreate reads the category
 * first because forum() copies its id into every Forum body it sends. The first load and every
 * search both report to onForums, which replaces the list adapter. A tapped topic fetches its
 * comments through a separate listener.
 */
package id.co.elvezo.bululoronline.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.adapter.AdapterForum
import id.co.elvezo.bululoronline.adapter.AdapterKomentar
import id.co.elvezo.bululoronline.app.ApiRequest
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.Forum
import id.co.elvezo.bululoronline.model.Kategori
import id.co.elvezo.bululoronline.model.ResponModel
import kotlinx.android.synthetic.main.activity_kategori_hobi.*

/**
 * The topics of the hobby category stored by AdapterKategoriHobi: read, searched, commented on,
 * and a new one posted.
 */
class KategoriHobiActivity : AppCompatActivity() {

    private lateinit var kategori: Kategori

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kategori_hobi)
        Helper.blackStatusBar(this)
        // The !! throws when no category is stored. This must run before getForum, since forum()
        // reads kategori.id.
        kategori = SharePref(this).listSubKategori!!
        Helper.setToolbar(this, toolbar, kategori.nama)
        rv_forum.layoutManager = LinearLayoutManager(this)
        getForum()

        btn_kirim.setOnClickListener {
            SweetAlert.alartLoading(this)
            // The loading alert goes up before the post is sent, and the Forum carries the typed
            // text as isi.
            ApiRequest().forum(this, forum(edt_buatTreat.text.toString()), TreatSendListener(this))
        }

        edt_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A search body has the category and the keyword but a null isi, and its results
                // replace the list just as the first load does.
                ApiRequest().search(this, forum(null).also { it.keyword = edt_search.text.toString() }, onForums)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    // isi is null when loading or searching and holds text only for a new post.
    private fun forum(isi: String?) = Forum().also {
        it.forum_kategori = kategori.id
        it.isi = isi
    }

    private val onForums = object : ApiRequest.DefaultListener() {
        override fun onSuccess(body: ResponModel) {
            displayForumTerbaru(body.forums)
        }
    }

    private fun getForum() {
        ApiRequest().forum(this, "get", forum(null), onForums)
    }

    fun displayForumTerbaru(list: ArrayList<Forum>) {
        // Each answer gets a new adapter, so the list never mixes old and new results.
        rv_forum.adapter = AdapterForum(list, this, object : AdapterForum.Listeners {
            override fun onClicked(forum: Forum) {
                ApiRequest().getKomentar(this@KategoriHobiActivity, forum, object : ApiRequest.DefaultListener() {
                    override fun onSuccess(body: ResponModel) {
                        displayKomentar(body.forums_komentar)
                    }
                })
            }
        })
    }

    private fun displayKomentar(list: ArrayList<Forum>) {
        // An empty comment list gives a toast instead of an empty dialog.
        if (list.isEmpty()) {
            Toasti.simple(this, "Belum ada komentar")
            return
        }
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = AdapterKomentar(list, this)
        AlertDialog.Builder(this).setTitle("Komentar").setView(rv).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back and closes this screen.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
