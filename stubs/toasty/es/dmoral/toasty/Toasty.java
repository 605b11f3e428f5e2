// Stand-in for the Toasty library (not served here): success/error/info make and return a real android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each method returns an unshown Toast with the given text and duration; the caller shows it.
 * The styled, icon-bearing look is not copied: withIcon is accepted and has no effect.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        // Toasty tints a success toast green with a check icon. This stub returns a
        // default-looking Toast.
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
