/*
 * Shows a progress screen that cannot be left while ThreadFillDB runs, then asks the
 * PreloadingPhotoApp host to close it. The bar uses a 0 to 1000 scale and the text shows 0 to 100.
 * Online, update() drives both from the byte counts of finished responses. Offline, a Handler
 * steps through ten fixed values 400 ms apart. filledDbResult stops the simulation, forces 100
 * when offline and closes the screen after about 0.9 s; while resumed, the back key is consumed
 * and the action bar is hidden.
 */
package com.ralvodor.gofitness.fragments.more.profile.loadingProfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.ProgressResponseBody;
import com.ralvodor.gofitness.api.ThreadFillDB;
import com.ralvodor.gofitness.api.callback.ResponseFilled;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMainProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.structure.GeneralUnitsView;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.util.AmplitudeEvent;

import java.util.ArrayList;

public class LoadingWorkout extends Fragment implements GeneralUnitsView, ResponseFilled, ProgressResponseBody.ProgressListener {
    private Context context;
    private View view;
    /**
     * Reference total for update(): progress is the amount that has been subtracted from
     * totalLengthWork.
     */
    private static final long TOTAL_LENGTH = 644426;
    /**
     * ONE_PERCENT is TOTAL_LENGTH / 1000, which is 644 with integer division, one unit of the
     * bar's 0 to 1000 scale. ONE_PERCENT_STRING is 6444, one unit of the 0 to 100 text.
     */
    private static final long ONE_PERCENT = TOTAL_LENGTH / 1000;
    private static final long ONE_PERCENT_STRING = TOTAL_LENGTH / 100;
    private long totalLengthWork = TOTAL_LENGTH;
    /**
     * Last byte count subtracted, so a repeated report of the same value is not counted twice.
     */
    private long current = 0;
    private TranslatorDataUpdate translator;
    @BindView(R.id.numbers_begin_progress)
    CircleProgressBar progressBarCircle;
    @BindView(R.id.progress_txt)
    TextView progressTxt;
    @BindView(R.id.label_please_wait)
    TextView labelPleaseWait;
    @BindView(R.id.label_creating_your)
    TextView labelCreatingYour;
    @BindView(R.id.label_personal_plan)
    TextView labelPersonalPlan;
    
    // Offline mode progress simulation
    private boolean isOfflineMode = false;
    /**
     * Main-thread handler that carries the offline steps; clearing its callbacks stops the chain.
     */
    private Handler progressHandler;
    private int offlineProgressStep = 0;
    /**
     * Steps run from 0 through 9: ten UI updates with nine 400 ms gaps, about 3.6 s in all.
     */
    private final int totalOfflineSteps = 9;

    public LoadingWorkout() {
    }

    private void setText() {
        setTranslate(labelPleaseWait, "please_wait");
        setTranslate(labelCreatingYour, "creating_you");
        setTranslate(labelPersonalPlan, "personal_plan");
    }

    /**
     * Uses the cached translation if there is one. Otherwise it fetches the text and the callback
     * writes the result straight into the view.
     */
    private void setTranslate(TextView textView, String text) {

        if (TranslatorService.getValue(text).isEmpty()) {
            translator.getTranslateForOne(text, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(text));
        }
    }

    public void back() {
        // Pops every back stack entry down to and including the one named "loading_profile".
        getParentFragmentManager().popBackStack("loading_profile", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        AmplitudeEvent.sendAmplitude("[View] Creating plan view appeared");
        translator = new TranslatorDataUpdate(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only returned here; the view field is set in onViewCreated, which runs before onResume
        // reads it.
        View view = inflater.inflate(R.layout.fragment_loading_workout, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending offline steps. The delayed close posted by filledDbResult uses separate
        // handlers and is not cancelled, but it checks getActivity first.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Shows again the action bar that onResume hid. If the host is not an
            // AppCompatActivity, the cast throws and the catch ignores it.
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN of the back key is consumed; every other event returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // Блокуємо кнопку назад - нічого не робимо
                return true;
            }
            return false;
        });
        try {
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // The view needs focus so that the key listener set in onResume receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        ButterKnife.bind(this, view);
        setText();
        progressBarCircle.setStartPositionInDegrees(-90);
        progressBarCircle.setRoundEdgeProgress(true);

        if (getContext() != null) {
            progressBarCircle.setProgressColor(ContextCompat.getColor(getContext(), R.color.highlight_span));
        }
        
        // Check if we're in offline mode
        CheckInternetConnection internetConnection = new CheckInternetConnection(context);
        // Checked once, so the mode stays the same if the connection comes back during the fill.
        isOfflineMode = !internetConnection.isConnectingToInternet();
        
        // Initialize handler for offline progress simulation
        progressHandler = new Handler(Looper.getMainLooper());
        
        // The fragment is passed to both the constructor and setListener, because it implements
        // both ResponseFilled and ProgressResponseBody.ProgressListener.
        ThreadFillDB fillDB = new ThreadFillDB(context, this);
        fillDB.setListener(this);
        
        // Start offline progress simulation if no internet
        if (isOfflineMode) {
            // Starts before runFill, so 0 is on screen as the fill begins. The handler created
            // above must already exist, or later steps cannot be scheduled.
            simulateOfflineProgress();
        }
        
        fillDB.runFill();
    }

    @Override
    public void setFullProfile(ProfileData profileData) {

    }

    @Override
    public void filledDbResult(boolean complete) {
        // Stop offline progress simulation
        if (progressHandler != null) {
            // Cancels any pending offline step so it cannot overwrite the final value set below.
            progressHandler.removeCallbacksAndMessages(null);
        }
        
        // Complete the progress to 100%
        if (isOfflineMode && getActivity() != null) {
            // Online runs set no final value here; the bar keeps what update() last gave it.
            getActivity().runOnUiThread(() -> {
                try {
                    if (progressBarCircle != null && progressTxt != null) {
                        progressBarCircle.setProgress(1000f); // 100% in new scale
                        progressTxt.setText("100");
                    }
                } catch (Exception e) {
                }
            });
        }
        
        // The 400 ms pause keeps the final value on screen, and finishedFilled adds 500 ms more
        // before closing.
        new Handler(Looper.getMainLooper()).postDelayed(this::finishedFilled, 400);
    }

    @Override
    public void setListProfile(ArrayList<UnitsMainProfile> arrayList) {

    }

    public void finishedFilled() {
        Log.e("TestOnComplete", "onComplete");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getActivity() != null) {
                // If the host is not a PreloadingPhotoApp, the cast throws and nothing is closed.
                try {
                    ((PreloadingPhotoApp) getActivity()).closeFragment();
                } catch (Exception ignored) {

                }

            }
        }, 500);
    }

    @Override
    public void update(long byteRead, long contentLength, boolean done) {
        // Only reports with done set are counted.
        if (done) {
            if (current != byteRead) {
                current = byteRead;
                totalLengthWork = totalLengthWork - current;
            }

            // Worked example for a first report: byteRead 128888 leaves totalLengthWork at 515538,
            // so realProgress is 128888. The bar step is 128888 / 644 = 200 and the text is 128888
            // / 6444 = 20.
            long realProgress = TOTAL_LENGTH - totalLengthWork;
            long step = realProgress / ONE_PERCENT;
            long stepString = realProgress / ONE_PERCENT_STRING;
            stepString = stepString > 100 ? 100 : stepString;
            float progress = progressBarCircle.getProgress();
            // The bar only moves forward or stays put, so a lower value, such as one behind the
            // offline simulation, never rewinds it.
            if (getActivity() != null && progress <= step) {
                long finalStepString = stepString;
                long finalStep = step;
                // Posted to the UI thread so the views change there, whatever thread delivers the
                // report.
                getActivity().runOnUiThread(() -> {
                    try {
                        progressBarCircle.setProgress(finalStep);
                        progressTxt.setText(String.valueOf(finalStepString));
                    } catch (Exception e) {
                        // Silently ignore UI update exceptions
                    }
                });
            }
        }
    }
    
    private void simulateOfflineProgress() {
        if (!isOfflineMode) return;
        
        offlineProgressStep = 0;
        updateOfflineProgress();
    }
    
    private void updateOfflineProgress() {
        if (!isOfflineMode || getActivity() == null) return;
        
        if (offlineProgressStep <= totalOfflineSteps) {
            // Integer division: step 3 gives 3000 / 9 = 333 on the bar and 300 / 9 = 33 in the
            // text, while step 9 gives exactly 1000 and 100.
            long progressValue = (offlineProgressStep * 1000) / totalOfflineSteps; // 0 to 1000
            long progressPercent = (offlineProgressStep * 100) / totalOfflineSteps; // 0 to 100
            
            // Cap at 100%
            progressPercent = Math.min(progressPercent, 100);
            
            long finalProgressValue = progressValue;
            long finalProgressPercent = progressPercent;
            
            getActivity().runOnUiThread(() -> {
                try {
                    if (progressBarCircle != null && progressTxt != null) {
                        progressBarCircle.setProgress(finalProgressValue);
                        progressTxt.setText(String.valueOf(finalProgressPercent));
                    }
                } catch (Exception e) {
                    // Silently ignore UI update exceptions
                }
            });
            
            // Schedule the next update until the last step is reached
            if (offlineProgressStep < totalOfflineSteps) {
                // Step 9 is drawn but no further step is posted, which ends the chain. The chain
                // also ends early if the activity is gone or if filledDbResult clears the handler.
                offlineProgressStep++;
                if (progressHandler != null) {
                    progressHandler.postDelayed(() -> updateOfflineProgress(), 400);
                }
            }
        }
    }
}
