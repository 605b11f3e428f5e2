/*
 * Backs a ViewPager image carousel built from a list of Slider items. Each page is inflated from
 * item_slider and gets its image from Picasso, using a fixed slider folder plus the item's image
 * name, with loading and img_kosong fallbacks. The inflated view itself is returned as the page
 * key, which is why isViewFromObject compares it directly and destroyItem can cast the key back to
 * a View and remove it.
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

class AdapterSlider(var data: ArrayList<Slider>, var context: Activity?) : PagerAdapter() {
    lateinit var layoutInflater: LayoutInflater

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is reassigned for every page, and the lateinit field stays unset until the
        // first page is instantiated.
        layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_slider, container, false)
        val ivSlider: ImageView = view.findViewById(com.mukesh.R.id.image)
        Picasso.with(context)
            .load("http://shop.example/sys/images/slider-hobi/" + data[position].image)
            .placeholder(R.drawable.image_loading)
            .error(R.drawable.img_kosong)
            .noFade()
            .into(ivSlider)
        container.addView(view, 0)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }
}
