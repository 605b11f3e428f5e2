// Stand-in for the EasyImage library (not served here): starts the system gallery/camera and turns the result into a File.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * openGallery/openCamera start the system pickers with request codes of their own; the caller's
 * "type" is kept here until the result comes back.
 * handleActivityResult ignores results it did not start.
 */
public final class EasyImage {

    private static final String TAG = "EasyImage";
    private static final int REQ_GALLERY = 0x3A71;
    private static final int REQ_CAMERA = 0x3A72;
    private static int type;

    /**
     * Play services' EasyImage also has a DOCUMENTS source; this stub has only these two.
     */
    public enum ImageSource { GALLERY, CAMERA }

    private EasyImage() {
    }

    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, REQ_GALLERY, type);
    }

    /**
     * No EXTRA_OUTPUT is given (that would need a FileProvider): the camera app returns the
     * picture as a Uri or as the "data" thumbnail, and handleActivityResult takes either.
     */
    public static void openCamera(Activity activity, int type) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA, type);
    }

    private static void start(Activity activity, Intent intent, int requestCode, int type) {
        EasyImage.type = type;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app can handle " + intent.getAction(), e);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callbacks) {
        ImageSource source;
        if (requestCode == REQ_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQ_CAMERA) {
            source = ImageSource.CAMERA;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file = toFile(activity, data);
            if (file == null) {
                // Nothing usable came back; the screens only handle a pick or a cancel.
                Log.e(TAG, "The " + source + " result held no image");
                callbacks.onCanceled(source, type);
                return;
            }
            callbacks.onImagePicked(file, source, type);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not read the picked image", e);
            callbacks.onCanceled(source, type);
        }
    }

    private static File toFile(Context context, Intent data) throws IOException {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            String ext = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File out = newFile(context, ext == null ? "jpg" : ext);
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try (InputStream src = in; OutputStream dst = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = src.read(buf)) != -1) {
                    dst.write(buf, 0, n);
                }
            }
            return out;
        }
        Bundle extras = data.getExtras();
        Object thumb = extras == null ? null : extras.get("data");
        if (thumb instanceof Bitmap) {
            File out = newFile(context, "jpg");
            try (OutputStream dst = new FileOutputStream(out)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 95, dst);
            }
            return out;
        }
        return null;
    }

    private static File newFile(Context context, String ext) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new File(dir, "image_" + System.currentTimeMillis() + "." + ext);
    }
}
