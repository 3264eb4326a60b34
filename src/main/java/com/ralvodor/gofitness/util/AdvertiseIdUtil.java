/*
 * Reads the device advertising id in an AdvancedAsyncTask, then logs it, records it in preferences
 * and sends an app-install event. setAdvertiseIdAmplitude is the only entry point: it creates the
 * preference helper that onPostExecute writes through, then starts the task. The background step
 * reads the id and the limit-ad-tracking flag. The post step turns an empty id into a fixed one,
 * stores both values and triggers MetaEventsSender.
 */
package com.ralvodor.gofitness.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.util.meta_events.MetaEventsSender;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseIdUtil {
    private static final String KEY_ADVERTISER_ID = "KEY_ADVERTISER_ID";
    private static final String KEY_IS_LIMITED_AD_TRACKING_ENABLED = "KEY_IS_LIMITED_AD_TRACKING_ENABLED";
    private PrefsUtilsWtContext prefsUtilsWtContext;

    /**
     * Preferences stay null until setAdvertiseIdAmplitude runs, so the task must only be started
     * through that method.
     */
    public AdvertiseIdUtil() {
        prefsUtilsWtContext = null;
    }

    private void advertiseId(final Context context) {
        new AdvancedAsyncTask<Void, Void, String>() {
            // Starts as true, so a failed lookup is reported as limited tracking.
            private boolean isLimitAdTrackingEnabled = true;
            @Override
            protected String doInBackground(Void arg) {
                AdvertisingIdClient.Info adInfo = null;
                // Play services and I/O failures are swallowed, which leaves adInfo null, so the
                // id stays empty and the flag stays true.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (IOException
                        | GooglePlayServicesNotAvailableException
                        | GooglePlayServicesRepairableException e) {}
                if ( adInfo != null ) {
                    try { isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                    } catch (NullPointerException e) {}
                }
                String id_a = "";
                if ( adInfo != null ) {
                    try { id_a = adInfo.getId();
                    } catch (NullPointerException e) {}
                }

                // The flag is logged during the background step, before the id is known.
                sendUserPropertyIsLimitAdTrackingEnabled(isLimitAdTrackingEnabled);

                return id_a;
            }

            @Override
            protected void onPostExecute(String result) {

                // An empty id becomes the all-zero id, which sendUserPropertyProvidedGAID then
                // reports as not provided.
                if ( result.isEmpty() ){
                    result = "00000000-0000-0000-0000-000000000000";
                }

                sendUserPropertyGAID(result);
                sendUserPropertyProvidedGAID(result);

                // The flag set in doInBackground is read here through the field shared by the
                // anonymous task.
                prefsUtilsWtContext.setBooleanPreference(KEY_IS_LIMITED_AD_TRACKING_ENABLED, isLimitAdTrackingEnabled);
                prefsUtilsWtContext.setStringPreference(KEY_ADVERTISER_ID, result);

                MetaEventsSender mMetaEventsSender = new MetaEventsSender(context);
                mMetaEventsSender.sendAppInstall();
            }

            @Override
            protected void onBackgroundError(Exception e) {
                MetaEventsSender mMetaEventsSender = new MetaEventsSender(context);
                mMetaEventsSender.sendAppInstall();
            }

        }.execute();
    }

    /**
     * Logs the id and puts it under the key GAID in a new JSONObject.
     */
    private void sendUserPropertyGAID(String advertise_Id){
        Log.d("IdAdvertise" , "advertise_Id-->"+advertise_Id);
        JSONObject up = new JSONObject();
        try {
            up.put("GAID", advertise_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendUserPropertyIsLimitAdTrackingEnabled(boolean isLimitAdTrackingEnabled){
        Log.d("IdAdvertise" , "isLimitAdTrackingEnabled-->"+ isLimitAdTrackingEnabled);
        JSONObject up = new JSONObject();
        try {
            // The key is the class's simple name, AdvertiseIdUtil, not a fixed property name.
            up.put(AdvertiseIdUtil.class.getSimpleName(), isLimitAdTrackingEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendUserPropertyProvidedGAID(String advertise_Id ){
        // Only the all-zero id counts as not provided.
        boolean isProvidedGAID = !advertise_Id.equals( "00000000-0000-0000-0000-000000000000" );
        Log.d("IdAdvertise" , "providedGAID-->"+isProvidedGAID);
        JSONObject up = new JSONObject();
        try {
            up.put("providedGAID", isProvidedGAID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdvertiseIdAmplitude(Context context){
        this.prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        advertiseId(context);
    }
}
