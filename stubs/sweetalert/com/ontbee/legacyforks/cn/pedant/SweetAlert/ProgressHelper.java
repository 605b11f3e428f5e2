// Stand-in for SweetAlertDialog's ProgressHelper (legacy fork, not served here): the colour of the dialog's spinner.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** barColor is read and written by the callers as a Kotlin property, so both accessors exist. */
public class ProgressHelper {

    private final ProgressBar bar;
    private int barColor;

    ProgressHelper(ProgressBar bar) {
        this.bar = bar;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int color) {
        barColor = color;
        // The colour is applied to the bar at once with no null check, unlike the library, which
        // stores it and applies it only when a progress wheel is attached.
        bar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
