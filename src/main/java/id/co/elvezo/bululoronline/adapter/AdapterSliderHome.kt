/*
 * Supplies the pages of a ViewPager image carousel, one page per Slider in the list. The pager
 * takes its page count from getCount. It calls instantiateItem to inflate a page and start loading
 * that slider's image, and matches the returned view back to its page through isViewFromObject.
 * destroyItem later detaches that same view.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.model.Slider

class AdapterSliderHome : PagerAdapter {
    lateinit var layoutInflater : LayoutInflater
    var data : ArrayList<Slider> = ArrayList<Slider>()
    var context : Activity? = null
    constructor(data : ArrayList<Slider>, context : Activity?) : super() {
        this.data = data
        this.context = context

    }

    override fun getCount(): Int {
       return data.size
    }

    /**
     * The key returned by instantiateItem is the page view itself, so a view belongs to a page
     * only when it is that very object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
       return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is rebuilt from the activity on every call. The page is inflated with
        // attachToRoot false and then attached by hand below.
        layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_slider,container,false)
        val gambar = view.findViewById<ImageView>(R.id.image)
        // The slider's image_slider file name is appended to a fixed promo base URL. A loading
        // drawable shows until the image arrives, the empty-image drawable shows on failure, and
        // noFade skips the fade-in.
        Picasso.with(context).load("http://shop.example/sys/images/promo/"+data[position].image_slider).placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong).noFade().into(gambar)
        container.addView(view,0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem always returns the inflated View as the page key.
        container.removeView(`object` as View)
    }
}
