package com.ralvodor.gofitness.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.callback.ResponseFilled;

/**
 * Wraps the result listener of a database fill. It shows simulated progress when the device is
 * offline or when no service step reports within the timeout.
 */
public class ThreadFillDB implements ResponseFilled {
    private final ResponseFilled wantRunDailyWorkout;
    private final Context context;
    private ProgressResponseBody.ProgressListener progressListener = null;

    // Fields for progress tracking
    private boolean isOfflineMode = false;
    private Handler progressHandler;
    private int currentStep = 0;
    private final int totalSteps = 9;
    private long lastProgressUpdate = 0;

    // Constants for network handling
    private final long NETWORK_TIMEOUT = 10000;
    private boolean hasNetworkFailed = false;

    public ThreadFillDB(Context context, ResponseFilled wantRunDailyWorkout) {
        this.wantRunDailyWorkout = wantRunDailyWorkout;
        this.context = context;

        // Initialize progress handler for main thread
        this.progressHandler = new Handler(Looper.getMainLooper());
    }

    public void setListener(ProgressResponseBody.ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void filledDbResult(boolean isSucces) {
        // Clean up handlers
        if (progressHandler != null) {
            // Cancels any pending timeout check and simulated steps, so no progress update arrives
            // after the result.
            progressHandler.removeCallbacksAndMessages(null);
        }

        // If offline mode and listener is still active, send a final 100% progress
        if ((isOfflineMode || hasNetworkFailed) && progressListener != null) {
            // Current and total are equal, so the bar ends full before the result is forwarded.
            progressListener.update(644426, 644426, /* isLastUpdate */ true);
        }

        // Forward the actual result to the original listener
        wantRunDailyWorkout.filledDbResult(isSucces);
    }

    /**
     * Start monitoring network timeouts when we begin network requests
     */
    private void startNetworkMonitoring() {
        lastProgressUpdate = System.currentTimeMillis();
        // The check is posted once per fill and is not re-armed.
        progressHandler.postDelayed(this::checkNetworkTimeout, NETWORK_TIMEOUT);
    }

    /**
     * Check if network requests have timed out
     */
    private void checkNetworkTimeout() {
        long currentTime = System.currentTimeMillis();
        // Switches to simulation only if no completed step has refreshed lastProgressUpdate during
        // the window.
        if (!hasNetworkFailed && (currentTime - lastProgressUpdate) > NETWORK_TIMEOUT) {
            // Network taking too long, switch to offline mode
            hasNetworkFailed = true;
            isOfflineMode = true;

            if (progressListener != null) {
                // Start simulating progress from the beginning
                simulateOfflineProgress();
            }
        }
    }

    /**
     * Start simulating progress bar for offline mode
     */
    private void simulateOfflineProgress() {
        currentStep = 0;
        updateOfflineProgress();
    }

    /**
     * Update progress display for offline mode with faster rate
     */
    private void updateOfflineProgress() {
        if (!isOfflineMode && !hasNetworkFailed) return;

        if (progressListener != null && currentStep <= totalSteps) {
            // Calculate progress based on current step
            long progress = (644426L * currentStep / totalSteps);
            boolean isLastStep = (currentStep == totalSteps);
            progressListener.update(progress, 644426, isLastStep);

            // Increment the step counter and continue if not finished
            if (currentStep < totalSteps) {
                currentStep++;
                progressHandler.postDelayed(this::updateOfflineProgress, 300);
            }
        }
    }

    /**
     * Called when a download service completes a step
     * Updates our step counter and progress
     */
    public void onServiceCompleted() {
        // Update last progress time for network monitoring
        lastProgressUpdate = System.currentTimeMillis();

        if (isOfflineMode || hasNetworkFailed) {
            // If we're in offline mode, we're simulating progress
            if (progressListener != null) {
                currentStep++;
                if (currentStep <= totalSteps) {
                    // Integer division happens before the float conversion, so the fraction is
                    // dropped, just as in updateOfflineProgress.
                    float progress = 644426 * currentStep / totalSteps;
                    boolean isLastStep = (currentStep == totalSteps);
                    progressListener.update((long) progress, 644426, isLastStep);
                }
            }
        }
    }

    public void runFill() {
        CheckInternetConnection cic = new CheckInternetConnection(context);
        boolean isNetworkAvailable = cic.isConnectingToInternet();


        // Initialize our state based on network availability
        isOfflineMode = !isNetworkAvailable;
        // Offline with no listener falls to the else branch and still starts timeout monitoring.
        if (!isNetworkAvailable && progressListener != null) {
            simulateOfflineProgress();
        } else {
            // Start monitoring for network timeout
            startNetworkMonitoring();
        }

        // Start the database fill process
        FillDatabase fillDatabase = new FillDatabase(
                context,
                this,
                progressListener
        );

        fillDatabase.startFillDB();
    }
}
