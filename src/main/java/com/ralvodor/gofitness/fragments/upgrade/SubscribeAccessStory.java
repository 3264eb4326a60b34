/*
 * Shows a subscription offer screen with a looping background video from the app assets,
 * translated texts, prices from the billing processor, and buttons that start a subscription or
 * restore purchases. The video runs in a chain: surfaceCreated builds and prepares the
 * MediaPlayer, onPrepared sizes the surface and starts it, onPause and onResume pause and resume
 * it, and surfaceDestroyed releases it. Prices come from two nested listing-detail callbacks and
 * are posted to the UI thread. Restore and purchase results set or read the shared
 * Constant.premium flag and may pop this screen off the back stack. The back button and back press
 * depend on Constant.minimumFeaturesAndroid, which is checked again on resume and whenever a
 * RemoteConfigInited event arrives between onStart and onStop.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the surface, prepared, restore and purchase callbacks itself, so this fragment is the
 * single listener for video setup and billing results.
 */
public class SubscribeAccessStory extends Fragment implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, Response_RestoreP, PremiumPurchase {

    @BindView(R.id.backButton)
    ImageButton backButton;

    @BindView(R.id.info_subscribe)
    TextView infoSubscribe;
    @BindView(R.id.personal_training)
    TextView personalTraining;
    @BindView(R.id.professional_wk)
    TextView professionalWk;
    @BindView(R.id.no_ads)
    TextView noAds;
    @BindView(R.id.join_million)
    TextView joinMillion;
    @BindView(R.id.continue_label)
    TextView continueLabel;
    @BindView(R.id.not_sure_label)
    TextView notSureLabel;
    @BindView(R.id.price_subscribe_label)
    TextView priceSubscribeLabel;
    @BindView(R.id.restore_label)
    TextView restoreLabel;
    @BindView(R.id.enable_free_label)
    TextView enableFreeLabel;


    @BindView(R.id.rl_bt_subscribe)
    RelativeLayout continueSubscribe;
    @BindView(R.id.rl_bt_noSure)
    RelativeLayout notSureSubscribe;


    /**
     * mediaPlayer exists only between surfaceCreated and surfaceDestroyed and is null otherwise,
     * which is why every lifecycle method checks it first.
     */
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;
    private MediaPlayer mediaPlayer;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * nameVideo selects the asset videoSubscribe/<nameVideo>.mp4, and the two price strings are
     * filled in by the setPrice callbacks before they are shown.
     */
    private String nameVideo, priceWithTrial, priceNonTrial,
            notSureTxt, freeTrialEnabledTxt, videoURL;
    private Context context;
    /**
     * Written by the buffering listener as an estimate of the buffered position in milliseconds.
     */
    private int bufferingLevel;
    private SharedPreferance sh;
    private boolean isEnableTrial = false;

    // Monsterat typeface...
    private Typeface typeFaceMonsteratMediu, typeFaceMonsteratExtraBold,
            typeFaceMonsteratBold;

    /**
     * Created in onCreate; processFinishRestore closes it through DestroyDialog before it shows
     * its result dialog.
     */
    private RestoreDialog restoreDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        // The stored workout value picks the video file, and a missing preference falls back to
        // "1", which loads videoSubscribe/1.mp4.
        nameVideo = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        if (nameVideo == null) {
            nameVideo = "1";
        }

        // Read typeface ...
        typeFaceMonsteratMediu = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMonsteratExtraBold = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        typeFaceMonsteratBold = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");

        // These are cached here because setText reads notSureTxt later instead of looking it up
        // again.
        notSureTxt = TranslatorService.getValue("not_sure");
        freeTrialEnabledTxt = TranslatorService.getValue("free_trial_enabled");

        // Registers this fragment with the host as its PremiumPurchase listener so that purchase
        // results reach isPurchased; the cast requires the host to be MainProFitness.
        if (getActivity() != null) {
            ((MainProFitness) getActivity()).setPremiumPurchase(this);
        }

        restoreDialog = new RestoreDialog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_business, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the playback position, so the start call in onResume continues from the
        // same point.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    // Resize the surface and start playback once the video is prepared
    public void onPrepared(MediaPlayer mediaplayer) {

        // Checks the field rather than the parameter, because surfaceDestroyed may already have
        // released and nulled the player, and setVideoSize needs the activity to measure the
        // display.
        if (mediaPlayer != null && vidSurface != null)
            if (getActivity() != null) {
                setVideoSize();
                mediaPlayer.start();
            }

    }

    @Override
    public void onResume() {

        super.onResume();

        // On the first resume the surface may not exist yet and mediaPlayer is still null;
        // playback then begins from onPrepared instead.
        if (getActivity() != null) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        // Reapplied on every resume because the flag may have changed while the screen was paused.
        setVisibilityBack();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("StoreInited", "Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        // Registration here pairs with the unregister call in onStop, so events are delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any of the @BindView fields are used below.
        ButterKnife.bind(this, view);

        vidSurface = view.findViewById(R.id.surfaceViewSubscribe);
        vidHolder = vidSurface.getHolder();
        // Adding the callback makes surfaceCreated run once the surface is ready, and that call
        // builds the player.
        vidHolder.addCallback(this);


        // Line separators in the translation are turned into <br /> because HTML rendering would
        // collapse plain newlines; the movement method below makes links in the text clickable.
        infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue("subscription_info_universal").replace(System.getProperty("line.separator"), "<br />"), Html.FROM_HTML_MODE_LEGACY));

        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        // The purchase buttons do nothing unless the host reports it is ready to purchase and has
        // a billing processor; this one subscribes to the weektrial product ID, whose price is
        // shown in enableFreeLabel.
        notSureSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            if (getActivity() != null) {
                if (((MainProFitness) getActivity()).getReadyToPurchase()) {
                    BillingProcessor processor = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (processor != null) {
                        processor.subscribe(getActivity(), "com.ralvodor.gofitness.weektrial");
                    }
                }
            }

        });

        // Subscribes to the week product ID, whose price setPrice writes to priceSubscribeLabel.
        continueSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            if (getActivity() != null) {
                if (((MainProFitness) getActivity()).getReadyToPurchase()) {
                    BillingProcessor processor = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (processor != null) {
                        processor.subscribe(getActivity(), "com.ralvodor.gofitness.week");
                    }
                }
            }
        });

        // Any exception thrown by verifyPremium is caught and ignored, and in that case no result
        // dialog appears.
        restoreLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            try {
                verifyPremium();
            } catch (Exception e) {

            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the layout when the flag equals
        // 2.
        backButton.setVisibility(Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                toBack();
            }
        });

        setPrice();
        setText();
        setTypeFace();
        // Tied to the view lifecycle owner, so the callback is removed with the view. It is always
        // enabled, so when the flag is 2 the back press is consumed and nothing happens.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (Constant.minimumFeaturesAndroid != 2) {
                    toBack();
                }
            }
        });
    }

    // UI setting...
    private void setText() {

        personalTraining.setText(TranslatorService.getValue("personal_training_plan"));
        professionalWk.setText(TranslatorService.getValue("professional_workout_programms"));
        noAds.setText(TranslatorService.getValue("no_annoining_ads"));
        joinMillion.setText(TranslatorService.getValue("join_millions_of_happy_users"));
        continueLabel.setText(TranslatorService.getValue("continue"));
        notSureLabel.setText(notSureTxt);
        restoreLabel.setText(TranslatorService.getValue("restore_purchases"));


    }

    private void setTypeFace() {
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        personalTraining.setTypeface(typeFaceMonsteratMediu);
        professionalWk.setTypeface(typeFaceMonsteratMediu);
        noAds.setTypeface(typeFaceMonsteratMediu);
        joinMillion.setTypeface(typeFaceMonsteratExtraBold);
        continueLabel.setTypeface(typeFaceMonsteratBold);
        notSureLabel.setTypeface(typeFaceMonsteratBold);
        priceSubscribeLabel.setTypeface(typeFaceMonsteratMediu);
        restoreLabel.setTypeface(typeFaceMonsteratMediu);
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. For a 1280x720 video
     * (1.778) on a 1080x1920 screen (0.5625) the video is wider, giving 1080x607; for a 720x1280
     * video (0.5625) on a 1080x1800 screen (0.6) it gives 1012x1800.
     */
    private void setVideoSize() {
        try {
            int iTrackHeight = mediaPlayer.getVideoHeight();
            int iTrackWidth = mediaPlayer.getVideoWidth();
            Log.e("VideoTest", "videoHeight==>" + iTrackHeight);
            Log.e("VideoTest", "videoWidth==>" + iTrackWidth);
            float videoProportion = (float) iTrackWidth / (float) iTrackHeight;

            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            float screenProportion = (float) screenWidth / (float) screenHeight;

            android.view.ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();

            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / videoProportion);
            } else {
                lp.width = (int) (videoProportion * (float) screenHeight);
                lp.height = screenHeight;
            }

            vidSurface.setLayoutParams(lp);
        } catch (Exception e) {

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // A new player is made each time the surface is created and is released in
            // surfaceDestroyed.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.e("MediaplayerError", "Error==>");
                    return false;
                }

            });
            // The display must be set before preparing. Offset and length are needed because the
            // asset lives inside the APK file rather than as a file of its own.
            mediaPlayer.setDisplay(vidHolder);
            AssetFileDescriptor afd = getContext().getAssets().openFd("videoSubscribe/" + nameVideo + ".mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closing right after setDataSource is allowed because the player keeps its own
            // reference to the descriptor.
            afd.close();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("OnCompletionListener", "OnComplete======>");
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Turns the percentage into milliseconds: a 60000 ms video at 50 percent gives
                    // 30000.
                    bufferingLevel = (int) ((mp.getDuration() * (percent / 100.0)));
                    Log.e("BufferingTest", "Buferring==>" + percent);

                }
            });
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            // Returns at once, and onPrepared starts playback later. If an exception is thrown,
            // for example for a missing asset, it is logged and the screen stays without video.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int arg1, int arg2,
                               int arg3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            // Nulling after release makes onPause, onResume and onPrepared skip the old player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shows a result dialog that cannot be cancelled by touch or by back, so Done is the only way
     * to close it; after closing, the screen is left only if Constant.premium is set.
     */
    public void doPurchased(String title, String message) {

        Dialog dialogDateOfBirth = new Dialog(context, R.style.appCompatDialogStyle);
        dialogDateOfBirth.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogDateOfBirth.setContentView(R.layout.purchased_dialog);
        dialogDateOfBirth.setCanceledOnTouchOutside(false);
        dialogDateOfBirth.setCancelable(false);

        TextView text = dialogDateOfBirth.findViewById(R.id.genderModalText);
        text.setText(message);
        TextView lbTitle = dialogDateOfBirth.findViewById(R.id.PromoCodesModalTitle);
        lbTitle.setText(title);

        Button btnDone = dialogDateOfBirth.findViewById(R.id.btnDoneRestore);
        btnDone.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialogDateOfBirth.dismiss();
            try {
                if (Constant.premium) {
                    toBack();
                }

            } catch (Exception ex) {

            }

        });
        btnDone.setText(TranslatorService.getValue("done2"));
        dialogDateOfBirth.show();

    }

    /**
     * Ignores its argument and decides only from the shared Constant.premium flag.
     */
    @Override
    public void isPurchased(Boolean purchase) {
        if (Constant.premium) {
            toBack();
        }
    }

    // Set Prices from Gplay...
    private void setPrice() {

        try {
            if (getActivity() != null) {
                BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                if (billingProcessor != null) {
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.week", detailsWeek -> {
                        if (getActivity() != null) {
                            billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.weektrial", detailsWithTrial -> {
                                try {
                                    // Non Trial Price
                                    String nonTrialPrice = detailsWeek.priceText + "/" + TranslatorService.getValue("week");
                                    priceNonTrial = nonTrialPrice;
                                    // Trial Periods
                                    String trialPrice;
                                    // For the trial product, the <product_freetrial_period> token
                                    // in the translation is replaced by the day count from
                                    // getFormattedTrial, for example 7 for a one-week trial.
                                    if (detailsWithTrial.haveTrialPeriod) {

                                        String trialPeriod = getFormattedTrial(detailsWithTrial.subscriptionFreeTrialPeriod);
                                        trialPrice = detailsWithTrial.priceText + "/" + TranslatorService.getValue("week") +
                                                " " + TranslatorService.getValue("after_x_days_free_trial").replace("<product_freetrial_period>", trialPeriod);
                                    } else {
                                        trialPrice = detailsWithTrial.priceText + "/" + TranslatorService.getValue("week");
                                    }
                                    priceWithTrial = trialPrice;

                                    // Set price labels
                                    if (priceSubscribeLabel != null) {
                                        setTextThread(priceSubscribeLabel, priceNonTrial);
                                    }

                                    if (enableFreeLabel != null) {
                                        setTextThread(enableFreeLabel, priceWithTrial);
                                    }

                                } catch (Exception e) {

                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts to the UI thread because the billing callbacks are not assumed to run on the main
     * thread; if the fragment has detached, the text is dropped.
     */
    private void setTextThread(TextView textView, String string) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(string));
        }
    }

    /**
     * Only ever sets premium to true, so an earlier true value stays. processFinishRestore is
     * called even when nothing is owned, and the false case there leads to the "no purchase"
     * dialog.
     */
    public void verifyPremium() {

        if (getActivity() != null) {

            BillingProcessor billingProcessor = ((MainProFitness) getActivity())
                    .getBillingProcessor();

            if (billingProcessor != null) {

                if (!billingProcessor.listOwnedProducts().isEmpty()) {

                    if (!Constant.premium) {
                        Constant.premium = true;
                    }

                }

                if (!billingProcessor.listOwnedSubscriptions().isEmpty()) {

                    if (!Constant.premium) {
                        Constant.premium = true;
                    }
                }

                processFinishRestore(true);
            }

        }

    }

    @Override
    public void processFinishRestore(Boolean isOwner) {
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();
            doPurchased(getResources().getString(R.string.hm), getResources().getString(R.string.no_purch_restore));
        }

    }


    // Event Bus Inited
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited eventAction) {
        Log.e("StoreInited", "Success Offer Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        if (eventAction != null) {
            setVisibilityBack();
        }
    }

    /**
     * Any exception, such as one from a backButton that is not bound, is ignored, which leaves the
     * visibility unchanged.
     */
    private void setVisibilityBack() {

        try {
            backButton.setVisibility(Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);

        } catch (Exception e) {

        }

    }

    /**
     * popBackStack with POP_BACK_STACK_INCLUSIVE also removes the "frag_subscribe_first_time"
     * entry itself. Skipping the pop after state is saved avoids the exception fragment
     * transactions throw at that point.
     */
    private void toBack() {

        // isAdded guards getParentFragmentManager, which throws if the fragment is not attached.
        if (getActivity() != null && isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack("frag_subscribe_first_time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    // Converts the trial period to a number of days
    private String getFormattedTrial(String freeTrial) {
        String trialPeriod = extractOnlyNumber(freeTrial);
        int result = -1;
        try {
            result = Integer.parseInt(trialPeriod);
        } catch (Exception e) {

        }

        if (result != -1 && freeTrial.contains("W")) {
            return String.valueOf(result * 7);
        }
        if (result != -1 && freeTrial.contains("D")) {
            return String.valueOf(result);
        }

        return trialPeriod;
    }

    private String extractOnlyNumber(String str) {
        // Only the first digit run is used, so "12abc34" gives "12"; a null input throws here.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
}
