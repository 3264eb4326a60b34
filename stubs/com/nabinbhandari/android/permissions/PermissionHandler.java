// Stand-in for nabinbhandari's Android permissions library PermissionHandler, not the vendor's code.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/** Told the outcome of one {@link Permissions#check} call. */
public abstract class PermissionHandler {

    /** Every asked permission is granted. */
    public abstract void onGranted();

    /** At least one asked permission is not granted; the list names them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Log.d("Permissions", "denied: " + deniedPermissions);
    }
}
