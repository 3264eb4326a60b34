/*
 * Receives log output from the RevenueCat purchases SDK and ignores verbose, debug, info and
 * warning messages. For errors it parses the error code out of the message text. Unless the code
 * is the configuration error, it then runs the code through a per-code throttle that keeps the
 * last accepted time in profile preferences, so each code is accepted at most once per minute.
 */
package com.ralvodor.gofitness.advanced_class.errorhandler;

import android.content.Context;

import com.revenuecat.purchases.LogHandler;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RevenueCatLogHandler implements LogHandler {
    
    
    private final Context context;
    private final PrefsUtilsWtContext prefsUtilsWtContext;
    
    public RevenueCatLogHandler(Context context) {
        this.context = context;
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);

    }
    
    @Override
    public void v(String tag, String msg) {
    }
    
    @Override
    public void d(String tag, String msg) {
    }
    
    @Override
    public void i(String tag, String msg) {
    }
    
    @Override
    public void w(String tag, String msg) {
    }
    
    /**
     * Takes the word after code= in text such as PurchasesError(code=NetworkError, ...), giving
     * NetworkError. Without a match it returns a fixed not-found text, so the result is never
     * empty.
     */
    private static String extractErrorCode(String input) {
        String pattern = "PurchasesError\\(code=(\\w+),";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);
        
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group != null) {
                return group.trim();
            }
        }
        return "Not Found errorCode";
    }
    
    private static String extractUnderlyingErrorMessage(String input) {
        // The lazy match stops at the first ", message=", so from underlyingErrorMessage=timeout,
        // message='x' it captures timeout. The character class also matches line breaks.
        String pattern = "underlyingErrorMessage=([\\s\\S]+?), message=";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);
        
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group != null) {
                return group.trim();
            }
        }
        return "Not Found underlyingErrorMessage";
    }
    
    private static String extractMessage(String input) {
        // Captures the shortest text between message=' and the next quote, for example x from
        // message='x'.
        String pattern = "message='(.*?)'";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);
        
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group != null) {
                return group.trim();
            }
            return "Not Found errorMessage";
        }
        
        return "Not Found message";
    }
    
    /**
     * A missing preference defaults to now, so the first call for a code sees a difference of 0
     * and is accepted. Example: after a code is accepted at time t, a call at t+30000 ms is
     * refused, while one at t+61000 ms is accepted and stores the new time. Refused calls leave
     * the stored time unchanged.
     */
    private boolean isValidSend(String errorCode) {
        if (!errorCode.isEmpty()) {
            boolean canSend = true;
            String keyTimeValidErrorCode = "KEY_SAVE_TIME_VALID_MESSAGE_" + errorCode;
            long timeNow = System.currentTimeMillis();
            long timeOld = prefsUtilsWtContext.getLongPreferenceProfile(keyTimeValidErrorCode, timeNow);
            long differenceMillis = timeNow - timeOld;
            
            if (differenceMillis > 60_000 || differenceMillis==0) {
                prefsUtilsWtContext.setLongPreferenceProfile(keyTimeValidErrorCode, timeNow);
                canSend = true;
            } else {
                canSend = false;
            }
            return canSend;
        }
        return false;
    }
    
    @Override
    public void e(String tag, String msg, Throwable throwable) {
        String errorCode = extractErrorCode(msg);
        extractUnderlyingErrorMessage(msg);
        extractMessage(msg);
        // Compared as text against the string form of the ConfigurationError constant.
        boolean isConfigurationError = errorCode.equals(PurchasesErrorCode.ConfigurationError.toString());

        // Configuration errors skip the throttle, so no timestamp is stored for them.
        if (!isConfigurationError){
            // check validate limit one send for this error.
            isValidSend(errorCode);
        }
    }
}
