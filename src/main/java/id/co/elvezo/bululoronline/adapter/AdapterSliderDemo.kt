/*
 * Runs a ViewPager carousel from local images, where data holds drawable resource ids. Each page
 * inflates item_slider and sets its id straight on the image view, with no network loading. The
 * view returned by instantiateItem is the page key that isViewFromObject matches and destroyItem
 * removes from the container.
 */
package id.co.elvezo.bululoronline.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import id.co.elvezo.bululoronline.R

class AdapterSliderDemo(var data: ArrayList<Int>, var context: Activity?) : PagerAdapter() {
    lateinit var layoutInflater: LayoutInflater

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_slider, container, false)
        val ivSlider: ImageView = view.findViewById(com.mukesh.R.id.image)

        ivSlider.setImageResource(data[position])
        container.addView(view, 0)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }
}
