package com.ralvodor.gofitness.api;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.InfoDevice;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serviciul pentru trimiterea notificărilor de eroare către Slack.
 * Trimite mesaje informative în canalul de Slack pentru monitorizarea problemelor.
 */
public class SlackNotifier {


    /**
     * Static helpers only; the class is never instantiated.
     */
    private SlackNotifier() {

    }

    /**
     * Metoda care returnează informații despre device care vor fi trimise și ele către Slack.
     *
     * @param context context
     * @return daca totul e ok întoarce o string mai mare ca nimic
     * altfel întoarce un string gol
     */
    private static String infoDevice(Context context, String appUserId) {
        // Any failure while gathering device details yields an empty suffix, so the report is
        // still sent, just without those details.
        try {

            return new InfoDevice(context)
                    .getFullInfoDeviceSlack(appUserId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Metoda ce trimite mesajul de eroare către Slack.
     *
     * @param message   mesajul care va apărea în Slack
     * @param errorCode codul de eroare care s-a întors la trimiterea cererii
     */
    private static void send(String appUserId, String message, int errorCode) {
        // Every exception, including one thrown while building the request, is swallowed so
        // reporting never breaks the caller.
        try {
            ErrorDetails errorDetails = new ErrorDetails();
            errorDetails.errorCode = errorCode;
            errorDetails.errorMessage = message;
            errorDetails.appUserId = appUserId;
            UILApplication.getApiDigitalOcean()
                    .sendToSlack(errorDetails)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Outcomes are only logged; nothing is retried, and the failure
                            // callback does nothing.
                            if (response.isSuccessful()) {
                                Log.d("TestSlackMessage", " Slack success");
                            } else {
                                Log.d("TestSlackMessage", "Eroare " + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * If the JSON cannot be built, the event is dropped silently.
     */
    private static void sendEventAmplitude(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", code);
            AmplitudeEvent.sendAmplitude("getLocalisationsNot200", json);
        } catch (JSONException e) {
        }
    }




    /**
     * Metoda ce va fi folosită pentru codurile de status ale serverului;
     * codurile 200, 401 și 403 nu sunt trimise.
     *
     * @param context context
     * @param statusCode codul de status primit
     */
    public static void sendToSlack(Context context, int statusCode, String urlString) {
        // The user id is read even when the code is filtered out below; it is also passed to the
        // device-info builder.
        String appUserId = SecDevice.getUUID(new PrefsUtilsWtContext(context));
        // Codes 200, 401 and 403 are never reported. Any other code, e.g. 500, is sent both as the
        // error code and inside the text.
        if (statusCode != 200 && statusCode != 401 && statusCode != 403) {
            String messageSend = "App not receive data, code <" + statusCode + "> " +
                    "\nurl --> " + urlString;
            send(appUserId, messageSend + infoDevice(context, appUserId), statusCode);
        }

    }


    /**
     * Metoda ce va fi folosită pentru parametrii care sunt de tipul Throwable.
     *
     * @param context       context
     * @param errorThrowing throwable
     */
    public static void sendToSlack(Context context, Throwable errorThrowing, String urlString) {
        String appUserId = SecDevice.getUUID(new PrefsUtilsWtContext(context));
        // A throwable with a null message produces no report at all.
        String messageError = errorThrowing.getMessage();
        if (messageError != null) {
            // The match is case-sensitive: "timeout" is rerouted as a 504 report, while "Timeout"
            // falls through to the generic branch.
            if (messageError.contains("timeout")) {
                sendToSlack(context, 504, urlString);
            } else {
                String messageSend = "App not receive data, message error->" + messageError + " " +
                        "\nurl --> " + urlString;
                // Error code 0 marks reports that carry no HTTP status.
                send(appUserId, messageSend + infoDevice(context, appUserId), 0);

            }
        }

    }

    /**
     * Method for RevenueCat error sent to Slack.
     *
     * @param message error message
     */
    public static void sendToSlack(Context context, String message) {
        String appUserId = SecDevice.getUUID(new PrefsUtilsWtContext(context));
        // An empty message is skipped; a null one would throw here.
        if (!message.isEmpty()) {
            message = " < RevenueCat > " + message;
            send(appUserId, message + infoDevice(context, appUserId), 0);

        }
    }

}
