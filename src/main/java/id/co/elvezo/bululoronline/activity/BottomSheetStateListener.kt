/*
 * Logs a debug message when the sheet settles expanded or collapsed and ignores slide movement.
 */
package id.co.elvezo.bululoronline.activity

import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener internal constructor() : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Any other state, such as dragging, settling or hidden, falls through without logging.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> Log.d("Respon Bottom Sheat", "Close Bottom Sheet")
            BottomSheetBehavior.STATE_COLLAPSED -> Log.d("Respon Bottom Sheat", "Expand Bottom Sheet")
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
