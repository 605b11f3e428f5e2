/*
 * Checks whether the app may place phone calls and, if not, starts the platform's permission
 * request. The one static method returns true only when the permission is already granted. A false
 * return means a request dialog was launched, and its answer comes back later through the
 * activity's permission-result callback.
 */
package id.co.elvezo.bululoronline.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class IjinAplikasi {

    //telpon
    private static int REQUEST_MULTIPLE_PERMISSION_MESSAGE = 443;

    public static boolean mintsijintelepon(Context mActivity) {
        int phone = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (phone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The Context argument must really be an Activity here, otherwise the cast throws
            // ClassCastException.
            ActivityCompat.requestPermissions((Activity) mActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_MULTIPLE_PERMISSION_MESSAGE);
        } else {
            return true;
        }

        return false;
    }


}
