/*
 * Lets the signed-in user view and edit their profile and avatar. onCreate loads the stored User
 * from SharePref into the name and address fields, the email and phone labels, the gender radio
 * buttons and the avatar image, then attaches the click listeners. Tapping the avatar or its label
 * opens the gallery through EasyImage. The picked file comes back through onActivityResult, is
 * compressed and uploaded, and on success its new avatar name is written into the held user and
 * saved. Saving builds a new User from the form, skips the request when nothing changed, and
 * otherwise sends it and stores the server's copy before leaving.
 */
package id.co.elvezo.bululoronline.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.squareup.picasso.Picasso
import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.app.ApiConfig
import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.helper.SweetAlert
import id.co.elvezo.bululoronline.helper.Toasti
import id.co.elvezo.bululoronline.model.ResponModel
import id.co.elvezo.bululoronline.model.User
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_pengaturan_user.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "PrivatePropertyName",
    "RedundantSamConstructor", "SetTextI18n")
class PengaturanUserActivity : AppCompatActivity() {

    private lateinit var sharePref: SharePref
    /**
     * Working copy of the profile, replaced in setValue. updateProfile compares the form against
     * it, and updateGambar changes its avatar before writing it back to SharePref.
     */
    private var user = User()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pengaturan_user)
        Helper.blackStatusBar(this)
        // Must run before setValue, which reads sharePref.user straight away.
        sharePref= SharePref(this)
        setValue()

        // ToolBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        Helper.setToolbar(this,toolbar,"Edit Profile")

        Helper.hidenKeyboardOnCreate(this)
    }

    private fun setValue(){

        // Requires a user already stored in SharePref; the !! throws a NullPointerException if
        // there is none.
        user = sharePref.user!!

        edt_ubahNama.setText(user.nama)
        edt_ubahAlamat.setText(user.alamat)
        tv_email.text = user.email
        tv_phone.text = user.telp

        // Only the codes "LK" and "PR" check a radio button; any other value leaves the group as
        // the layout set it.
        when (user.gender) {
            "LK" -> {
                rd_pria.isChecked=true
            }
            "PR" -> {
                rd_wanita.isChecked=true
            }
        }

        // The stored avatar file name is appended to a fixed image path. Picasso shows
        // image_loading while it loads and ic_profil if the load fails.
        val gambarUri = "http://shop.example/sys/images/customers/" + user.avatar
        Picasso.with(this).load(gambarUri).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(img_profile)

        // The email and phone buttons only show a short toast; no field is edited.
        btn_ubahEmail.setOnClickListener(object :View.OnClickListener{

            override fun onClick(view: View) {
            Toast.makeText(this@PengaturanUserActivity,"Dalam Pengembangan", Toast.LENGTH_SHORT).show()



            }
        })

        btn_ubahPhone.setOnClickListener(object :View.OnClickListener{

            override fun onClick(view: View) {
                Toast.makeText(this@PengaturanUserActivity,"Dalam Pengembangan", Toast.LENGTH_SHORT).show()

            }
        })

        btn_ubahPassword.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                SweetAlert.snackBar(findViewById(android.R.id.content),"Dalam Pengembangan")
            }
        })

        // The avatar and its label both open the gallery with the same type value, and the pick is
        // delivered to onActivityResult.
        img_profile.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                EasyImage.openGallery(this@PengaturanUserActivity,1)
            }
        })

        tv_unggah_profil.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                EasyImage.openGallery(this@PengaturanUserActivity,1)
            }
        })

        btn_simpan.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                updateProfile()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage checks whether this result belongs to it. Only a picked image reaches
        // updateGambar; every other outcome uses DefaultCallback's own handling.
        EasyImage.handleActivityResult(requestCode,resultCode,data,this,object : DefaultCallback(){
            override fun onImagePicked(imageFiles: File, source: EasyImage.ImageSource, type: Int) {
                updateGambar(imageFiles)

            }

        })

    }

    private fun updateGambar(fileImage: File){

        // Starts as the original file, so if compression throws an IOException the uncompressed
        // image is uploaded instead.
        var photogalery = fileImage

        try {
            photogalery = Compressor(this).compressToFile(fileImage)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val reques : RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photogalery)
        // Sent as the form part "image", named after the file that is actually uploaded, which may
        // be the compressed copy.
        val uploadGambar : MultipartBody.Part = MultipartBody.Part.createFormData("image",photogalery.name,reques)

        // The loading dialog is dismissed in both onResponse and onFailure, so it closes whichever
        // way the call ends.
        SweetAlert.alartLoading(this)

        val api = ApiConfig.getInstanceRetrofit()
        // A fresh SharePref is used for the upload and the stored user update
        val s = SharePref(this)
        api.uploadInfoToko(s.id,s.session,"upload_avatar",uploadGambar).enqueue(object : Callback<ResponModel> {

            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                // For a non-success HTTP status, nothing further happens after the dialog closes.
                if(response.isSuccessful){
                    val model = response.body()!!
                    if (model.success == 1){

                        // Only the avatar changes on the held user. The whole object is then
                        // saved, so the other stored fields keep the values from setValue.
                        user.avatar = model.user.avatar
                        s.user = user

                        Log.d("Test","${s.user!!.nama} Gambar${s.user!!.avatar}")
                        // Reloads the image with the same Picasso settings as setValue, using the
                        // file name the server returned.
                        val gambarUri = "http://shop.example/sys/images/customers/" + model.user.avatar
                        Picasso.with(this@PengaturanUserActivity).load(gambarUri).placeholder(R.drawable.image_loading).error(R.drawable.ic_profil).noFade().into(img_profile)

                    }else{
                        Toasti.error(this@PengaturanUserActivity,model.message)
                    }

                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@PengaturanUserActivity, t.message.toString())
            }
        })

    }

    private fun updateProfile(){
        val rgPriaWanita = findViewById<RadioGroup>(R.id.rg_jenisKelamin)
        // If no button is checked, the value falls back to "LK", the same code as rd_pria.
        val gender = when (rgPriaWanita.checkedRadioButtonId) {
            R.id.rd_pria -> {
                "LK"
            }
            R.id.rd_wanita -> {
                "PR"
            }
            else -> {
                "LK"
            }
        }

        // Only the name, address and gender are set. Every other field keeps the User() default
        // when it is sent.
        val userupdate = User()

        userupdate.nama = edt_ubahNama.text.toString()
        userupdate.alamat = edt_ubahAlamat.text.toString()
        userupdate.gender = gender

        // Compared against the user loaded in setValue. For example, changing only the address
        // from "A" to "B" fails this check and sends a request, while an untouched form just
        // closes the screen.
        if (userupdate.nama == user.nama && userupdate.alamat == user.alamat && userupdate.gender == user.gender){
            onBackPressed()
            return
        }

        SweetAlert.alartLoading(this)
        // On success the server's user replaces the stored one and the screen closes; otherwise
        // the server message is shown as an error toast.
        ApiConfig.getInstanceRetrofit().profile(sharePref.id,sharePref.session,"update_profile",userupdate).enqueue(object : Callback<ResponModel> {
            override fun onResponse(call: Call<ResponModel>, response: Response<ResponModel>) {
                SweetAlert.alertDismis()
                if(response.isSuccessful){
                    // A 2xx response with no body throws here because of the !!.
                    val model = response.body()!!
                    if (model.success == 1){
                        sharePref.user = model.user
                        onBackPressed()
                    }else{
                        Toasti.error(this@PengaturanUserActivity,model.message)
                    }

                }
            }

            override fun onFailure(call: Call<ResponModel>, t: Throwable) {
                SweetAlert.alertDismis()
                SweetAlert.onFailure(this@PengaturanUserActivity,t.message.toString())
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like back, and returning true marks the event as handled.
        onBackPressed()
        return true
    }
}
