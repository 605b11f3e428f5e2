/*
 * Tests the inbox and the seller chat. Chats are reached either through the inbox's chat history
 * or through a product detail page. The local count and row helpers cope with lists that fill in
 * later: count reads 0 while no adapter is set, and row waits until a view holder is bound at that
 * position. The sending tests record the row count before sending and expect exactly one more row
 * per message sent.
 */
package id.co.elvezo.bululoronline

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.elvezo.bululoronline.activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChatTest : AppTest() {

    private fun inbox(): InboxActivity {
        val main = fromStart()
        click(main, R.id.btn_inbox)
        return next(main, InboxActivity::class.java)
    }

    /**
     * Returns 0 while the list has no adapter yet, so waitFor can poll it before the first load.
     */
    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun row(a: Activity, pos: Int): View {
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // A RecyclerView makes view holders only for rows it has laid out, so this waits until one
        // exists for pos before reading it.
        waitFor("row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The chat screen opened from the first new product's detail. */
    private fun chatFromProduk(): ChatPenjualActivity {
        val main = fromStart()
        // Opens the detail page of the first "newest products" row by tapping its layout view.
        main.findViewById<RecyclerView>(R.id.rv_produkTerbaru).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout).performClick()
        val detail = next(main, DetailProdukActivity::class.java)
        // The detail page has loaded once prefs.produk carries an id_user, and only then is its
        // chat button used.
        waitFor("detail") { prefs().produk?.id_user != null }
        // On the detail page, the view with id btn_wishlist is the one that starts
        // ChatPenjualActivity.
        click(detail, R.id.btn_wishlist)
        return next(detail, ChatPenjualActivity::class.java)
    }

    @Test
    fun inboxOpensChatsReviewsComplaintsAndTheInDevelopmentPage() {
        val inbox = inbox()
        waitFor("recommended") { count(inbox, R.id.rv) > 0 }
        // Every inbox button is checked through nextStartedActivity, which uses up each intent, so
        // a loop step never sees an intent left by the step before. The discussion button leads to
        // the in-development page.
        for ((id, cls) in listOf(R.id.btn_chat to ListChatActivity::class.java, R.id.btn_diskusi to PengembanganActivity::class.java,
                R.id.btn_ulasan to ListUlasanActivity::class.java, R.id.btn_komplain to ListKomplainActivity::class.java)) {
            inbox.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadowOf(inbox).nextStartedActivity.component!!.className)
        }
        click(inbox, R.id.btn_bantuan)
        val page = next(inbox, PengembanganActivity::class.java)
        assertTrue(text(page.window.decorView).contains("Fitur ini dalam pengembangan"))
    }

    @Test
    fun chatRoomFromTheHistorySendsAMessageBesideTheOtherSidesOnes() {
        login()
        val inbox = inbox()
        click(inbox, R.id.btn_chat)
        val rooms = next(inbox, ListChatActivity::class.java)
        waitFor("rooms") { count(rooms, R.id.rv) == 1 }
        val room = text(rooms.findViewById(R.id.rv))
        // The single chat room shows the shop's name and the last message in the conversation.
        assertTrue(room, room.contains("Budi Elektronik") && room.contains("Masih ada kak, silahkan diorder."))
        row(rooms, 0).findViewById<View>(R.id.layout).performClick()
        val chat = next(rooms, ChatPenjualActivity::class.java)
        waitFor("messages") { count(chat, R.id.rv) == 2 }
        // A room opened from the history has no attached product, so the product preview
        // div_produk1 stays hidden.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.div_produk1).visibility)
        // Row 1 was sent by the other side, so it shows its div_otherUser layout.
        assertEquals(View.VISIBLE, row(chat, 1).findViewById<View>(R.id.div_otherUser).visibility)
        // btn_2 fills the input with a ready-made question, shown at row 2 as "Bisa kirim hari ini
        // tidak?", and btn_kirim sends it.
        click(chat, R.id.btn_2)
        click(chat, R.id.btn_kirim)
        waitFor("sent") { count(chat, R.id.rv) == 3 }
        assertEquals(View.VISIBLE, row(chat, 2).findViewById<View>(R.id.div_thisUser).visibility)
        assertEquals("Bisa kirim hari ini tidak?", row(chat, 2).findViewById<TextView>(R.id.tv_isi2).text.toString())
        // A successful send empties the input field.
        assertEquals("", chat.findViewById<EditText>(R.id.edt_isi).text.toString())
    }

    @Test
    fun chatFromAProductAttachesItToTheFirstMessage() {
        login()
        val chat = chatFromProduk()
        val nama = prefs().produk!!.nama
        // Opened from a product, the chat shows that product's name in the div_produk1 preview
        // before anything is sent.
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.div_produk1).visibility)
        assertEquals(nama, chat.findViewById<TextView>(R.id.tv_namaProduk).text.toString())
        waitFor("messages") { chat.findViewById<View>(R.id.div_rv).visibility == View.VISIBLE }
        val before = count(chat, R.id.rv)
        chat.findViewById<EditText>(R.id.edt_isi).setText("Apakah bisa COD?")
        click(chat, R.id.btn_kirim)
        waitFor("sent") { count(chat, R.id.rv) == before + 1 }
        // Once the first message is sent, the preview is hidden and the product is attached to
        // that message's row instead.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.div_produk1).visibility)
        val sent = row(chat, before)
        assertEquals(View.VISIBLE, sent.findViewById<View>(R.id.div_produk).visibility)
        assertEquals(nama, sent.findViewById<TextView>(R.id.tv_namaProduk).text.toString())
        chat.findViewById<EditText>(R.id.edt_isi).setText("Kirim sore ini ya")
        click(chat, R.id.btn_kirim)
        waitFor("sent") { count(chat, R.id.rv) == before + 2 }
        // The second message has no product attached: the product goes only with the first message
        // after the chat is opened.
        assertEquals(View.GONE, row(chat, before + 1).findViewById<View>(R.id.div_produk).visibility)
    }

    @Test
    fun chatNeedsASessionAndAMessage() {
        val inbox = inbox()
        click(inbox, R.id.btn_chat)
        val rooms = next(inbox, ListChatActivity::class.java)
        // For a guest, the chat history sends the user to login with extra "continue".
        assertEquals("continue", started(rooms, LoginActivity::class.java).intent.getStringExtra("extra"))
        login()
        val chat = chatFromProduk()
        waitFor("messages") { chat.findViewById<View>(R.id.div_rv).visibility == View.VISIBLE }
        val before = count(chat, R.id.rv)
        click(chat, R.id.btn_kirim)
        // Sending an empty message sets an error on edt_isi. The loading view stays hidden and no
        // row is added, so no request is made.
        assertEquals("Kolom pertanyaan tidak boleh kosong", chat.findViewById<EditText>(R.id.edt_isi).error.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.loading).visibility)
        assertEquals(before, count(chat, R.id.rv))
    }
}
