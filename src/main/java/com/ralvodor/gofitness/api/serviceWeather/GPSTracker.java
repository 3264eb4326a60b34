package com.ralvodor.gofitness.api.serviceWeather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Location helper of the weather label.
 */
public class GPSTracker {

    /**
     * An alert with the given title and message; "Settings" opens the system location settings,
     * "Cancel" closes it.
     */
    public static void showSettingsAlert(Context context, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Settings", (dialog, which) ->
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }
}
