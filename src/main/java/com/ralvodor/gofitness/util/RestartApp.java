/*
 * Relaunches the app from its launcher activity in a fresh task, then ends the current process so
 * the app starts over cleanly.
 */
package com.ralvodor.gofitness.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class RestartApp {

    public static void restartApp(Context cont){
        try {

            // A context that is not an Activity throws ClassCastException here, which the catch
            // below swallows, so nothing restarts.
            Activity activity = (Activity) cont;

            if (activity != null) {
                Context context = activity.getApplicationContext();
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    // Builds an intent that clears the existing task and starts the launcher
                    // activity as its root.
                    Intent mainIntent = Intent.makeRestartActivityTask(componentName);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                    // Kills the process right after scheduling the launch, so static state is
                    // rebuilt on the new start.
                    Runtime.getRuntime().exit(0);
                }
            }
        }catch (Exception e){
            return;
        }
    }
}
