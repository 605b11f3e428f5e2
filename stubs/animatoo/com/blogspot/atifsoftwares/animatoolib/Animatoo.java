// Stand-in for the Animatoo library (not served here): activity transitions through Activity.overridePendingTransition.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public final class Animatoo {

    private Animatoo() {
    }

    /**
     * The platform has no slide-in-from-right animation (android.R.anim holds only slide_in_left
     * and slide_out_right), so this fades instead. A non-Activity context is ignored.
     */
    public static void animateSlideLeft(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
