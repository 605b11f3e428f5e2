/*
 * Shows the signed-in user's profile and opens the user's list and settings screens. onCreateView
 * inflates the layout, makes the SharePref from the host activity, binds the views in initView,
 * fills them from the stored User in setValue and attaches click handlers in mainButton. That
 * order is needed because setValue and mainButton read lateinit views that only initView assigns.
 * onResume runs setValue again, so the header shows whatever user is stored at that moment.
 */
package id.co.elvezo.bululoronline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.activity.ListKeranjangActivity
import id.co.elvezo.bululoronline.activity.ListKomplainActivity
import id.co.elvezo.bululoronline.activity.ListUlasanActivity
import id.co.elvezo.bululoronline.activity.ListWishlistActivity
import id.co.elvezo.bululoronline.activity.PengaturanAkunActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.StartActiviti
import id.co.elvezo.bululoronline.model.User

class ProfileUserFragment : Fragment() {

    /**
     * Copy of the stored user, set only when setValue finds one; reading it before that throws
     * because it is lateinit.
     */
    private lateinit var user: User
    private lateinit var imgProfile: ImageView
    private lateinit var tvNama: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvAlamat: TextView
    private lateinit var btnWishlist: LinearLayout
    private lateinit var btnKeranjang: LinearLayout
    private lateinit var btnUlasan: LinearLayout
    private lateinit var btnKomplain: LinearLayout
    private lateinit var btnPengaturan: LinearLayout

    private lateinit var btn_menunggu: LinearLayout
    private lateinit var btn_diproses: LinearLayout
    private lateinit var btn_dikirim: LinearLayout
    private lateinit var btn_sampai: LinearLayout

    /**
     * Assigned in onCreateView before setValue runs, which matters because setValue, including the
     * call from onResume, reads the user through it.
     */
    private lateinit var s: SharePref

    var test: PengaturanAkunActivity? = null

    private val menunggu = 1
    private val diproses = 2
    private val dikirim = 3
    private val sampai = 4

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile_user, container, false)

        // activity!! throws if the fragment is not attached to an activity at this point.
        s = SharePref(activity!!)

        initView(view)
        setValue()
        mainButton()

        return view
    }

    fun setValue() {
        // With no stored user the method returns early, so the text views and image keep what the
        // layout gives them.
        val user = s.user ?: return
        this.user = s.user!!

        tvNama.text = user.nama
        tvEmail.text = user.email
        tvPhone.text = user.telp
        tvAlamat.text = user.alamat
        // The avatar file name is appended to a fixed image path; Picasso shows image_loading
        // while fetching and ic_profil if the load fails.
        Picasso.with(activity).load("http://shop.example/sys/images/customers/" + user.avatar)
            .placeholder(R.drawable.image_loading).error(R.drawable.ic_profil)
            .noFade()
            .into(imgProfile)
    }

    private fun mainButton() {

        // activity!! is evaluated when the row is tapped, not when the listener is set.
        btnWishlist.setOnClickListener { StartActiviti.intent(activity!!, ListWishlistActivity::class.java) }
        btnKeranjang.setOnClickListener { StartActiviti.intent(activity!!, ListKeranjangActivity::class.java) }
        btnKomplain.setOnClickListener { StartActiviti.intent(activity!!, ListKomplainActivity::class.java) }
        btnUlasan.setOnClickListener { StartActiviti.intent(activity!!, ListUlasanActivity::class.java) }
        btnPengaturan.setOnClickListener { StartActiviti.intent(activity!!, PengaturanAkunActivity::class.java) }
    }

    /**
     * Each id must exist in fragment_profile_user with a matching view type, since every field
     * here is lateinit and non-null.
     */
    private fun initView(view: View) {
        tvNama = view.findViewById(R.id.tv_nama)
        tvEmail = view.findViewById(R.id.tv_email)
        tvPhone = view.findViewById(R.id.tv_telepon)
        tvAlamat = view.findViewById(R.id.tv_alamat)
        imgProfile = view.findViewById(R.id.img_profile)

        btnWishlist = view.findViewById(R.id.btn_wishlist)
        btnKeranjang = view.findViewById(R.id.btn_keranjang)
        btnKomplain = view.findViewById(R.id.btn_komplain)
        btnUlasan = view.findViewById(R.id.btn_ulasan)
        btnPengaturan = view.findViewById(R.id.btn_pengaturan)
        btn_menunggu = view.findViewById(R.id.btn_menungguKonfirmasi)
        btn_diproses = view.findViewById(R.id.btn_pesananDiproses)
        btn_dikirim = view.findViewById(R.id.btn_sedangDiproses)
        btn_sampai = view.findViewById(R.id.btn_sampaiTujuan)
    }

    /**
     * Re-reads the stored user on every resume, so data saved by a screen opened from here appears
     * on return.
     */
    override fun onResume() {
        setValue()
        super.onResume()
    }


}
