/*
 * Covers the hobby club area: the club screen with its news, hobby categories and slider, the same
 * content on the bottom navigation's forum tab, a category's topics and comments, banner lists,
 * news comments and the new-topic screen. The private helpers build the usual path. club() opens
 * the club from the start screen and waits for categories. hobi() goes one step further into a
 * category and waits for its topic list. forumTab() reaches the tab and fills it with a pull to
 * refresh. The expected counts and titles are fixed data the tests rely on, and several checks
 * also read preferences that the screens fill while loading.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.co.elvezo.bululoronline.activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ClubTest : AppTest() {

    private fun club(): ClubActivity {
        val main = fromStart()
        click(main, R.id.btn_club)
        val club = next(main, ClubActivity::class.java)
        waitFor("hobbies") { count(club, R.id.rv_kategori) > 0 }
        return club
    }

    /**
     * Returns a list's item count, or 0 while no adapter is set yet, so it can be polled safely
     * before the data arrives.
     */
    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /**
     * Clicks a view inside one row of a list. findViewHolderForAdapterPosition returns null for a
     * row that is not laid out, and the !! then fails the test at that point.
     */
    private fun click(a: Activity, list: Int, pos: Int, id: Int) {
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id).performClick()
    }

    /**
     * pos selects the category row to open. Readiness is judged by the topic adapter being set
     * rather than by its size, so a category with no topics still counts as loaded.
     */
    private fun hobi(pos: Int = 0): KategoriHobiActivity {
        val club = club()
        click(club, R.id.rv_kategori, pos, R.id.layout)
        val hobi = next(club, KategoriHobiActivity::class.java)
        waitFor("topics") { hobi.findViewById<RecyclerView>(R.id.rv_forum).adapter != null }
        return hobi
    }

    @Test
    fun clubShowsNewsHobbiesAndSliders() {
        val club = club()
        // Waits on the whole window's text so that both a hobby name and a news title have loaded
        // before the counts are checked.
        waitFor("news") { text(club.window.decorView).let { it.contains("Fotografi") && it.contains("Merawat Gitar Akustik di Musim Hujan") } }
        assertEquals(3, count(club, R.id.rv_berita))
        assertEquals(4, count(club, R.id.rv_kategori))
        assertEquals(1, club.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // The club's slider data is also written to preferences while loading, and the test reads
        // the first title from there.
        assertEquals("Klub Hobi Bulan Ini", prefs().listBannerSingle!!.sliders[0].judul)
        click(club, R.id.btn_chat)
        assertEquals(InboxActivity::class.java.name, shadowOf(club).nextStartedActivity.component!!.className)
    }

    /** The orphan BottomNavActivity's forum tab, pulled to refresh. */
    private fun forumTab(): BottomNavActivity {
        val nav = start(BottomNavActivity::class.java)
        nav.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_forum
        // The tab's fragment view exists only after the selection is processed, so the swipe
        // layout is awaited before pulling it.
        waitFor("forum tab") { nav.findViewById<View>(R.id.swipeRefrash) != null }
        pull(nav.findViewById(R.id.swipeRefrash))
        // The tab's content is filled only by the pull, and the first hobby's name in the category
        // list marks it as loaded.
        waitFor("hobbies") { text(nav.findViewById(R.id.rv_kategori)).contains("Fotografi") }
        return nav
    }

    @Test
    fun forumTabOfTheBottomNavFillsOnPullToRefresh() {
        val nav = forumTab()
        assertEquals(4, count(nav, R.id.rv_kategori))
        assertEquals(3, count(nav, R.id.rv_berita))
        assertEquals(1, nav.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun hobbyCategoryListsPostsCommentsAndSearchesTopics() {
        login()
        val hobi = hobi()
        val rv = hobi.findViewById<RecyclerView>(R.id.rv_forum)
        assertEquals(1, rv.adapter!!.itemCount)
        // Sending a topic appends it to the list, bringing it from one to two rows, and empties
        // the input box.
        hobi.findViewById<EditText>(R.id.edt_buatTreat).setText("Lensa fix 50mm bagus untuk potret?")
        click(hobi, R.id.btn_kirim)
        waitFor("new topic") { text(rv).contains("Lensa fix 50mm bagus untuk potret?") }
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("", hobi.findViewById<EditText>(R.id.edt_buatTreat).text.toString())
        // The comments open in a dialog, so the test reads the latest dialog's window text rather
        // than the activity's.
        click(hobi, R.id.rv_forum, 1, R.id.tv_semuaKomen)
        waitFor("comments") { ShadowDialog.getLatestDialog()?.let { text(it.window!!.decorView) }?.contains("Coba seri entry level, lensa kit sudah cukup.") == true }
        val search = hobi.findViewById<EditText>(R.id.edt_search)
        search.setText("mirrorless")
        // The search is triggered through the editor's search action, the same way a keyboard
        // would trigger it, and it narrows the list to one topic.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("search") { text(rv).contains("Kamera mirrorless") }
        assertEquals(1, rv.adapter!!.itemCount)
    }

    @Test
    fun hobbyCategoryShowsTheServersRefusalAndSaysWhenATopicHasNoComments() {
        login()
        // The fourth category has a single topic with no comments.
        val hobi = hobi(3)
        assertEquals(1, count(hobi, R.id.rv_forum))
        click(hobi, R.id.rv_forum, 0, R.id.btn_komen)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Belum ada komentar" }
        // Sending with an empty box shows the server's refusal as a toast, and the list keeps its
        // single topic.
        click(hobi, R.id.btn_kirim)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Isi forum tidak boleh kosong" }
        assertEquals(1, count(hobi, R.id.rv_forum))
    }

    @Test
    fun bannerListsShowTheClubSlidersAndEachKind() {
        val club = club()
        // The club's see-all button opens the single-kind list showing the club's one slider.
        click(club, R.id.btn_semua)
        val semua = next(club, ListBannerSingleActivity::class.java)
        assertEquals(1, count(semua, R.id.rv))
        val banner = start(ListBannerActivity::class.java)
        // Each see-all button on the banner screen opens its own single-kind list, and here every
        // kind holds 2 items.
        for ((id, n) in listOf(R.id.btn_semuaJasa to 2, R.id.btn_semuaEvent to 2, R.id.btn_semuaIklan to 2)) {
            banner.findViewById<View>(id).performClick()
            val single = next(banner, ListBannerSingleActivity::class.java)
            assertEquals(n, count(single, R.id.rv))
        }
    }

    @Test
    fun bannerListsOfAHobbyPickedOutsideTheClubAreFetchedForIt() {
        // Opening the first category from the forum tab sets the hobby whose banners are fetched
        // next.
        click(forumTab(), R.id.rv_kategori, 0, R.id.layout)
        val banner = start(ListBannerActivity::class.java)
        click(banner, R.id.btn_semuaJasa)
        val jasa = next(banner, ListBannerSingleActivity::class.java)
        waitFor("jasa") { count(jasa, R.id.rv) > 0 }
        assertEquals(1, count(jasa, R.id.rv))
        // The fetched service banners are kept in preferences as well as shown in the list.
        assertEquals("Jasa Foto Produk", prefs().listBannerSingle!!.slider_jasa[0].judul)
    }

    @Test
    fun bannerListsOfAHobbyWithoutServicesOrEventsStillShow() {
        click(forumTab(), R.id.rv_kategori, 1, R.id.layout)
        val banner = start(ListBannerActivity::class.java)
        // For a hobby with no services or events, the only requirement is that the event image
        // still receives a drawable.
        waitFor("sliders shown") { banner.findViewById<ImageView>(R.id.image_event).drawable != null }
    }

    @Test
    fun newsShowsTheArticleAndAnAddedComment() {
        login()
        val club = club()
        // The three news rows are awaited by count before the first one is opened.
        waitFor("news") { count(club, R.id.rv_berita) == 3 }
        click(club, R.id.rv_berita, 0, R.id.layout)
        val berita = next(club, DetailBeritaActivity::class.java)
        waitFor("comments") { count(berita, R.id.rv_komentar) == 1 }
        assertTrue(text(berita.window.decorView).contains("Merawat Gitar Akustik di Musim Hujan"))
        // Besides the article and its one comment, the detail lists two other news items.
        assertEquals(2, count(berita, R.id.rv_berita))
        berita.findViewById<EditText>(R.id.edt_komentar).setText("Silica gel saya ganti tiap bulan.")
        click(berita, R.id.btn_sendPost)
        waitFor("comment") { text(berita.findViewById(R.id.rv_komentar)).contains("Silica gel saya ganti tiap bulan.") }
        assertEquals(2, count(berita, R.id.rv_komentar))
        // A sent comment is appended, bringing the list to two, and the field is emptied.
        assertEquals("", berita.findViewById<EditText>(R.id.edt_komentar).text.toString())
    }

    @Test
    fun newsCommentNeedsTextAndASession() {
        val club = club()
        waitFor("news") { count(club, R.id.rv_berita) == 3 }
        click(club, R.id.rv_berita, 1, R.id.layout)
        val berita = next(club, DetailBeritaActivity::class.java)
        // The second news item has no comments, which the empty notice shows.
        waitFor("no comments") { berita.findViewById<View>(R.id.div_kosong).visibility == View.VISIBLE }
        val edt = berita.findViewById<EditText>(R.id.edt_komentar)
        click(berita, R.id.btn_sendPost)
        assertEquals("Kolom Komentar tidak boleh kosong", edt.error.toString())
        edt.setText("Mantap")
        click(berita, R.id.btn_sendPost)
        // With text typed but no session, sending opens login with the "continue" extra, and the
        // typed comment stays in the field.
        assertEquals("continue", started(berita, LoginActivity::class.java).intent.getStringExtra("extra"))
        assertEquals("Mantap", edt.text.toString())
    }

    @Test
    fun newTopicScreenPreviewsAPickedImageAndPostIsInDevelopment() {
        val tambah = start(TambahForumActivity::class.java)
        click(tambah, R.id.btn_addFoto)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_galery).performClick()
        val pick = shadowOf(tambah).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A temporary PNG file of 16 bytes is returned as the gallery result, and the screen must
        // show an image drawable for it.
        val png = File.createTempFile("foto", ".png").apply { writeBytes(ByteArray(16)) }
        shadowOf(tambah).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertNotNull(tambah.findViewById<ImageView>(R.id.image).drawable)
        click(tambah, R.id.btn_post)
        // Posting does not send anything; it only shows a toast.
        assertEquals("Dalam Pengembangan", ShadowToast.getTextOfLatestToast())
    }
}
