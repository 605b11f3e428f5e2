/*
 * Reverse-geocodes a latitude and longitude on a background thread and reports the result through
 * a two-method callback interface instead of a Handler. A found locality goes to onSucess, and
 * anything else goes to onFilure with a fixed message. This includes no match, no locality and an
 * IOException. DefaultCallback gives empty bodies for both methods.
 */
package id.co.elvezo.bululoronline.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddressNew {

    private static final String TAG = "LocationAddress";

    /**
     * Both callback methods are invoked on the new worker thread, not the caller's thread, so UI
     * code inside them must switch threads itself.
     */
    public static void getAddressFromLocation(final double latitude, final double longitude, final Context context, final callbacks callback) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                String city = null;

                try {
                    // Asks for at most one match. Only the first is used.
                    List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);

                    if (list != null && list.size() > 0) {
                        Address add = list.get(0);

                        String address = add.getAddressLine(0);
                        city = add.getLocality();

                        Log.d("Get kota", "kota: " + city);
                        int index = address.indexOf(",");

                        // result, the text before the first comma or the street name, is computed
                        // but never handed to either callback.
                        if (index != -1) {
                            result = address.substring(0, index);
                        } else {
                            result = add.getThoroughfare();
                        }

                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable connect to Geocoder", e);
                } finally {
                    // Success is judged by the city, which is what onSucess receives.
                    if (city != null) {
                        callback.onSucess(city);
                    }else{
                        // This runs both when nothing was found and after an IOException, and the
                        // caller cannot tell the two apart.
                        callback.onFilure("Lokasi anda tidak di Temukan");
                    }
                }
            }

        };
        thread.start();
    }

    /**
     * Exactly one of the two methods is called per lookup.
     */
    public interface callbacks {
        void onSucess(String result);
        void onFilure(String result);

    }

  /**
   * Being a non-static inner class, a subclass instance needs an enclosing LocationAddressNew
   * instance. Both methods are no-ops, so a subclass overrides only what it needs.
   */
  public abstract class DefaultCallback implements callbacks {
      @Override
      public void onSucess(String result) {

      }

      @Override
      public void onFilure(String result) {

      }
  }
}
