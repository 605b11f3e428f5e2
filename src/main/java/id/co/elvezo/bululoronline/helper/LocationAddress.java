/*
 * Turns a latitude and longitude into readable address text on a background thread and posts the
 * outcome to a caller-supplied Handler. The worker calls the platform Geocoder for a single match
 * and takes the first address line and the locality. A Message whose data Bundle carries these
 * strings always goes out, so the handler runs once per call whether the lookup succeeds, finds
 * nothing or fails with an IOException.
 */
package id.co.elvezo.bululoronline.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {

    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude, final Context context, final Handler handler) {

        // Geocoder lookups are blocking network I/O, so they run off the calling thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                String address = null;
                String city = null;

                try {
                    // The final argument asks for at most one result, and only list.get(0) is
                    // read.
                    List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);

                    if (list != null && list.size() > 0) {
                        Address add = list.get(0);

                        address = add.getAddressLine(0);
                        city = add.getLocality();

                            Log.d("Get kota", "kota: " + city);
                            int index = address.indexOf(",");

                        // The short name is the text before the first comma of the full line, so a
                        // line with three comma-separated parts yields just the first part. A line
                        // with no comma falls back to the street name, which may be null.
                        if (index != -1) {
                            result = address.substring(0, index);
                        } else {
                            result = add.getThoroughfare();
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable connect to Geocoder", e);
                } finally {
                    Message msg = Message.obtain();
                    msg.setTarget(handler);
                    // Success is judged only by the locality: a found address with no locality
                    // takes the not-found branch. what is 1 in both branches, so handlers must
                    // check the Bundle values rather than what.
                    if (city != null) {
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("alamat", result);
                        bundle.putString("alamat_2", address);
                        bundle.putString("kota", city);
                        msg.setData(bundle);
                    } else {
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("alamat", "Nama Lokasi tidak di temukan");
                        // Only this branch also fills an "address" key, while "alamat" gets the
                        // fixed not-found text.
                        bundle.putString("address", result);
                        bundle.putString("alamat_2", address);
                        bundle.putString("kota", "Nama Lokasi tidak di temukan");
                        msg.setData(bundle);
                    }
                    // Delivery happens on the Handler's own thread, so the caller can touch UI
                    // there.
                    msg.sendToTarget();
                }
            }

        };
        thread.start();
    }


}
