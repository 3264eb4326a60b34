/*
 * Runs three local-notification sequences (free usage, premium active, premium cancelled) based on
 * the user's premium status. Each start method first cancels all three sequences through the
 * notification manager. It then stores the chosen flow and its start date in the
 * "notification_prefs" SharedPreferences. Finally it loads that flow's reminder list from a JSON
 * asset and schedules each sendable reminder relative to the start date. The saved premium status
 * and the free-flow started flag live in the profile preference helper instead, and the status
 * starts out as NOT_SET. checkStatusUserNotification and logOutCheckNotification compare the saved
 * status with the current one and pick the flow to start.
 */
package com.ralvodor.gofitness.notification.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvodor.gofitness.notification.model.LocalNotification;
import com.ralvodor.gofitness.notification.model.NotificationTrigger;
import com.ralvodor.gofitness.notification.model.PremiumStatusNotification;
import com.ralvodor.gofitness.notification.model.Reminder;
import com.ralvodor.gofitness.notification.model.ReminderType;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationService {

    private static final String TAG = "NotificationService";
    /**
     * This private preferences file holds the current flow name and the three start dates; the
     * premium status and the started flag go through PrefsUtilsWtContext instead.
     */
    private static final String PREFS_NAME = "notification_prefs";
    private static final String KEY_CURRENT_FLOW = "current_flow";
    private static final String KEY_FREE_START_DATE = "free_start_date";
    private static final String KEY_PREMIUM_START_DATE = "premium_start_date";
    private static final String KEY_PREMIUM_CANCEL_DATE = "premium_cancel_date";
    private static final String KEY_IS_PREMIUM = "is_premium";
    /**
     * Lets the free-usage flow start only once until enableFreeUsageFlow resets it.
     */
    private static final String KEY_STARTED_NOTIFICATION = "key_started_notification";

    private final Context context;
    private final NotificationManager notificationManager;
    private final SharedPreferences prefs;
    private final Gson gson;
    private static final String PATH_FILE = "notificationJson/";
    private final PrefsUtilsWtContext prefsUtilsWtContext;

    public NotificationService(Context context) {
        // The application context is kept here, while the manager and the helper below are built
        // from the context that was passed in.
        this.context = context.getApplicationContext();
        this.notificationManager = new NotificationManager(context);
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
        this.prefsUtilsWtContext = new PrefsUtilsWtContext(context);
    }

    /**
     * Inicia a sequência Premium Active
     * @param startDate data de início da sequência
     */
    public void startPremiumActiveFlow(Date startDate) {
        Log.d(TAG, "Starting Premium Active notification flow");
        // Clearing every flow first means only the new flow's scheduled notifications remain.
        cancelAllFlows(); // Cancela outras sequências

        ReminderType type = ReminderType.PREMIUM_ACTIVE;
        setCurrentFlow(type);
        // Must be saved before scheduling, because scheduleNotificationsForType reads the start
        // date back from preferences rather than taking it as a parameter.
        setPremiumStartDate(startDate);

        scheduleNotificationsForType(type);
    }

    /**
     * Inicia a sequência Free Usage
     */
    public void startFreeUsageFlow() {
        // When the flag is already true the method returns without doing anything, so repeated
        // calls neither reschedule nor move the free start date.
        boolean hasStarted = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_STARTED_NOTIFICATION, false);
        if (!hasStarted) {
            Log.d(TAG, "Starting Free Usage notification flow");
            // The flag is set before scheduling, so a scheduling failure still leaves the flow
            // marked as started.
            prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_STARTED_NOTIFICATION, true);
            cancelAllFlows();

            ReminderType type = ReminderType.FREE_USAGE;
            setCurrentFlow(type);
            setFreeStartDate(new Date()); // Data atual

            scheduleNotificationsForType(type);
        }
    }

    public void startPremiumCancelledFlow() {
        Log.d(TAG, "Starting Premium Cancelled notification flow");
        cancelAllFlows();

        ReminderType type = ReminderType.PREMIUM_CANCELED;
        setCurrentFlow(type);
        // The cancel date is the current time rather than a parameter, so this flow's reminders
        // are offset from the moment of the downgrade.
        setPremiumCancelDate(new Date()); // Data atual

        scheduleNotificationsForType(type);
    }

    /**
     * Enable Free Usage and notification control flag
     */
    public void enableFreeUsageFlow() {
        // Clearing the flag lets startFreeUsageFlow pass its once-only check, which restarts the
        // flow with a fresh start date.
        prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_STARTED_NOTIFICATION, false);
        startFreeUsageFlow();
    }

    /**
     * Cancela a sequência atual
     */
    public void cancelCurrentFlow() {
        ReminderType currentFlow = getCurrentFlow();
        if (currentFlow != null) {
            // Only the stored flow's notifications are cancelled; the start dates and the premium
            // status are left in place.
            notificationManager.cancelAllNotifications(currentFlow.name());
            prefs.edit().remove(KEY_CURRENT_FLOW).apply();
            Log.d(TAG, "Cancelled current flow: " + currentFlow);
        }
    }

    public ReminderType getCurrentNotificationFlow() {
        return getCurrentFlow();
    }

    /**
     * Compares the saved integer status with the one derived from isPremium. For example, saved
     * ACTIVE with isPremium false starts the cancelled flow. Saved NOT_SET with isPremium false
     * only records FALSE and starts no flow. The date argument is used only by the premium active
     * flow.
     */
    public void checkStatusUserNotification(boolean isPremium, Date date) {
        int currentStatus = isPremium ? PremiumStatusNotification.ACTIVE.getValue() : PremiumStatusNotification.FALSE.getValue();
        int savedStatus = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_IS_PREMIUM, PremiumStatusNotification.NOT_SET.getValue());

        if (savedStatus == PremiumStatusNotification.NOT_SET.getValue()) {
            // Primeira instalação
            setUserPremium(isPremium);
            if (isPremium) {
                startPremiumActiveFlow(date);
                Log.d(TAG, "Initial install: user is premium – starting active flow");
            } else {
                Log.d(TAG, "Initial install: user is not premium – no flow started");
            }
            return;
        }

        // Troca de status premium
        if (savedStatus != currentStatus) {
            setUserPremium(isPremium);

            if (isPremium) {
                startPremiumActiveFlow(date);
                Log.d(TAG, "User upgraded to premium – starting active flow");
            } else {
                startPremiumCancelledFlow();
                Log.d(TAG, "User downgraded from premium – starting cancelled flow");
            }
        } else {
            // Mesmo status
            setUserPremium(isPremium);
            Log.d(TAG, "Premium status unchanged: " + currentStatus);
        }
    }

    /**
     * Acts only when isPremium is true and isPremiumLogOut is false: the status is forced to FALSE
     * and the free-usage flow is restarted through enableFreeUsageFlow. Every other combination
     * does nothing.
     */
    public void logOutCheckNotification(boolean isPremium, boolean isPremiumLogOut) {
        // Já foi premium, mas agora não é mais (evento de logout)
        if (isPremium && !isPremiumLogOut) {
            setUserPremium(false);
            enableFreeUsageFlow();
        }
    }

    /**
     * Agenda notificações para um tipo específico de sequência
     */
    private void scheduleNotificationsForType(ReminderType type) {
        try {
            // loadRemindersFromAssets returns an empty list rather than null on failure, so an
            // unreadable asset ends in the warning below.
            List<Reminder> reminders = loadRemindersFromAssets(type);
            Date startDate = getStartDateForType(type);

            if (reminders == null || reminders.isEmpty()) {
                Log.w(TAG, "No reminders found for type: " + type);
                return;
            }

            // The start date comes from the preferences key for this type; it is null when no
            // timestamp above zero was stored.
            if (startDate == null) {
                Log.e(TAG, "Start date is null for type: " + type + ", using current date");
                startDate = new Date(); // Usar data atual como fallback
            }

            Date currentDate = new Date();
            int scheduledCount = 0;
            int skippedCount = 0;

            // Each reminder is handled in its own try block, so one bad entry is logged and
            // counted as skipped without stopping the rest.
            for (Reminder reminder : reminders) {
                try {
                    if (reminder == null) {
                        Log.w(TAG, "Null reminder found, skipping");
                        continue;
                    }

                    // Reminders that fail canBeSent are neither scheduled nor counted as skipped,
                    // so the two counters need not add up to the list size.
                    if (reminder.canBeSent(context)) {
                        LocalNotification notification = new LocalNotification(reminder, startDate);

                        // Example: for a flow started three days ago, a reminder is scheduled only
                        // when none of its non-null trigger times is already past.
                        if (shouldSkipPastNotification(notification, currentDate, startDate)) {
                            skippedCount++;
                            Log.d(TAG, "Skipping past notification: " +
                                    reminder.getId() + " for type: " + type);
                            continue;
                        }

                        notificationManager.scheduleNotification(notification);
                        scheduledCount++;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error processing reminder: " +
                            (reminder != null ? reminder.getId() : "null"), e);
                    skippedCount++;
                }
            }

            Log.d(TAG, "Scheduled " + scheduledCount + " notifications, " +
                    "skipped " + skippedCount + " past notifications for type: " + type);

        } catch (Exception e) {
            Log.e(TAG, "Critical error in scheduleNotificationsForType for type: " + type, e);
        }
    }
    /**
     * Carrega reminders do arquivo assets correspondente
     */
    private List<Reminder> loadRemindersFromAssets(ReminderType type) {
        // Reads the whole asset into memory and parses it with Gson as a list of Reminder. Any
        // exception is logged and an empty list is returned, so callers never receive null.
        String fileName = getJsonFileNameForType(type);
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(PATH_FILE + fileName);
            // The buffer size comes from available(), and a single read call fills it.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String json = new String(buffer, StandardCharsets.UTF_8);

            Type listType = new TypeToken<List<Reminder>>(){}.getType();
            // Gson returns null for empty JSON input, which the next check turns into an empty
            // list.
            List<Reminder> reminders = gson.fromJson(json, listType);

            if (reminders == null) {
                Log.w(TAG, "Parsed reminders list is null for file: " + fileName);
                return new ArrayList<>(); // Retorna lista vazia ao invés de null
            }

            return reminders;

        } catch (IOException e) {
            Log.e(TAG, "Failed to load reminders from assets: " + fileName, e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error loading reminders: " + fileName, e);
        } finally {
            // Fechar InputStream sempre
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "Failed to close input stream", e);
                }
            }
        }

        return new ArrayList<>(); // Retorna lista vazia ao invés de null
    }

    /**
     * Returns true only when the flow began more than 24 hours before currentDate and at least one
     * non-null trigger time is earlier than currentDate. Example: with a start three days ago and
     * triggers at day 1 and day 5, the whole notification is skipped because the day-1 trigger is
     * past. A flow started two hours ago keeps even past triggers. Null input or an exception
     * yields false, so the notification is scheduled.
     */
    private boolean shouldSkipPastNotification(LocalNotification notification, Date currentDate, Date startDate) {
        try {
            // Null checks
            if (notification == null || currentDate == null || startDate == null) {
                Log.w(TAG, "Null parameters in shouldSkipPastNotification");
                return false;
            }

            // Se a sequência é muito antiga (mais de 1 dia), só permite notificações futuras
            long timeSinceStart = currentDate.getTime() - startDate.getTime();

            // 1000L * 60 * 60 * 24 is 86,400,000 ms, one day; the L suffix keeps the product in
            // long arithmetic.
            if (timeSinceStart > 1000L * 60 * 60 * 24 && notification.getTriggers() != null && !notification.getTriggers().isEmpty()) {
                // Verifica se algum trigger está no passado
                for (NotificationTrigger trigger : notification.getTriggers()) {
                    if (trigger == null) {
                        Log.w(TAG, "Null trigger found, skipping trigger check");
                        continue;
                    }

                    Date triggerDate = trigger.getTriggerTime();
                    if (triggerDate != null && triggerDate.before(currentDate)) {
                        Log.d(TAG, "Skipping past notification with trigger date: " + triggerDate +
                                " (current: " + currentDate + ", start: " + startDate + ")");
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Error checking if notification should be skipped: " + e.getMessage(), e);
            return false; // Em caso de erro, não skip
        }
    }

    /**
     * Cancela todas as sequências
     */
    private void cancelAllFlows() {
        // Cancels by each flow's enum name, the same key cancelCurrentFlow uses.
        notificationManager.cancelAllNotifications(ReminderType.FREE_USAGE.name());
        notificationManager.cancelAllNotifications(ReminderType.PREMIUM_ACTIVE.name());
        notificationManager.cancelAllNotifications(ReminderType.PREMIUM_CANCELED.name());
    }

    /**
     * These are asset names under PATH_FILE; any other type maps to null.
     */
    private String getJsonFileNameForType(ReminderType type) {
        switch (type) {
            case FREE_USAGE:
                return "free_usage.json";
            case PREMIUM_ACTIVE:
                return "premium_active.json";
            case PREMIUM_CANCELED:
                return "premium_canceled.json";
            default:
                return null;
        }
    }

    private Date getStartDateForType(ReminderType type) {
        switch (type) {
            case FREE_USAGE:
                return getFreeStartDate();
            case PREMIUM_ACTIVE:
                return getPremiumStartDate();
            case PREMIUM_CANCELED:
                return getPremiumCancelDate();
            default:
                return null;
        }
    }

    private void setCurrentFlow(ReminderType type) {
        // The flow is stored as the raw value and read back through fromRawValue, while
        // cancellation uses name() instead.
        prefs.edit().putString(KEY_CURRENT_FLOW, type.getRawValue()).apply();
    }

    private ReminderType getCurrentFlow() {
        String flowId = prefs.getString(KEY_CURRENT_FLOW, null);
        if (flowId != null) {
            try {
                // An unrecognised stored value is treated as no current flow instead of throwing.
                return ReminderType.fromRawValue(flowId);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private void setFreeStartDate(Date date) {
        prefs.edit().putLong(KEY_FREE_START_DATE, date.getTime()).apply();
    }

    private Date getFreeStartDate() {
        long timestamp = prefs.getLong(KEY_FREE_START_DATE, 0);
        // Zero is the default for a missing key, so a stored timestamp of zero or below also reads
        // as null.
        return timestamp > 0 ? new Date(timestamp) : null;
    }

    private void setPremiumStartDate(Date date) {
        prefs.edit().putLong(KEY_PREMIUM_START_DATE, date.getTime()).apply();
    }

    private Date getPremiumStartDate() {
        long timestamp = prefs.getLong(KEY_PREMIUM_START_DATE, 0);
        return timestamp > 0 ? new Date(timestamp) : null;
    }

    private void setPremiumCancelDate(Date date) {
        prefs.edit().putLong(KEY_PREMIUM_CANCEL_DATE, date.getTime()).apply();
    }

    private Date getPremiumCancelDate() {
        long timestamp = prefs.getLong(KEY_PREMIUM_CANCEL_DATE, 0);
        return timestamp > 0 ? new Date(timestamp) : null;
    }

    /**
     * Save premium status with SharePref
     */
    private void setUserPremium(boolean isPremium) {
        int currentIsPremium = isPremium ? PremiumStatusNotification.ACTIVE.getValue() : PremiumStatusNotification.FALSE.getValue();
        int isPremiumValue = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_IS_PREMIUM, PremiumStatusNotification.NOT_SET.getValue());

        if (isPremiumValue != currentIsPremium) {
            prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_IS_PREMIUM, currentIsPremium);
            Log.d(TAG, "Updated premium status to: " + currentIsPremium);
        } else {
            Log.d(TAG, "Premium status already set: " + isPremiumValue);
        }
    }
}
