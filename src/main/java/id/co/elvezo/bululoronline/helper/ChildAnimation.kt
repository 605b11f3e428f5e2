/*
 * Hooks into the slider library's page-change callbacks to control each page's description layout.
 */
package id.co.elvezo.bululoronline.helper

import android.view.View
import com.daimajia.slider.library.Animations.BaseAnimationInterface

/**
 * Fades a slide's description in as it arrives and out as it leaves.
 */
class ChildAnimation : BaseAnimationInterface {

    /**
     * The caption is hidden rather than faded, so it is already gone while the page moves out.
     */
    override fun onPrepareCurrentItemLeaveScreen(current: View?) {
        current?.findViewById<View>(com.daimajia.slider.library.R.id.description_layout)?.visibility = View.INVISIBLE
    }

    /**
     * The next page's caption starts hidden and appears only once the page has arrived.
     */
    override fun onPrepareNextItemShowInScreen(next: View?) {
        next?.findViewById<View>(com.daimajia.slider.library.R.id.description_layout)?.visibility = View.INVISIBLE
    }

    /**
     * Nothing is needed here because the caption was hidden when the page began to leave.
     */
    override fun onCurrentItemDisappear(view: View?) {}

    override fun onNextItemAppear(view: View?) {
        view?.findViewById<View>(com.daimajia.slider.library.R.id.description_layout)?.apply {
            visibility = View.VISIBLE
            // Alpha is set to 0 first so the fade always starts from invisible, even if an earlier
            // fade was cut short.
            alpha = 0f
            // The fade lasts 400 milliseconds.
            animate().alpha(1f).setDuration(400).start()
        }
    }
}
