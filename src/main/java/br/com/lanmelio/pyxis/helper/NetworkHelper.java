/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * activity's ConnectivityManager.
 */
package br.com.lanmelio.pyxis.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkHelper {

    public static boolean isConnected (Activity activity, Context context) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as connected, so true can come before the link
        // is usable; with no active network the result is false.
        if (cm.getActiveNetworkInfo () != null &&
            cm.getActiveNetworkInfo ().isConnectedOrConnecting ()) {
            return true;
        }
        return false;
    }

}
