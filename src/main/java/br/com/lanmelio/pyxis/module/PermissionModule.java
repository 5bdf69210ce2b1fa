/*
 * Wraps the support-library permission API. ask requests a single runtime permission only when it
 * is not already granted, and passes the PermissionType's code so the activity's result callback
 * can match the request.
 */
package br.com.lanmelio.pyxis.module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import br.com.lanmelio.pyxis.type.PermissionType;

public abstract class PermissionModule {

    public static void ask(Activity activity, String permission, PermissionType requestCode) {
        if ((!hasPermission(activity, permission))) {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode.getCode());
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
