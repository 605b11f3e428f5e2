// Stand-in for EasyImage's DefaultCallback (library not served here): the result callback the screens extend.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/** Receives what {@link EasyImage#handleActivityResult} found: a picked image, or a cancel. */
public abstract class DefaultCallback {

    /** The chosen image, copied into a file in the app's cache dir. */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    /** The picker was closed without choosing anything. Does nothing unless overridden. */
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
