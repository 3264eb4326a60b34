/*
 * Runs a paywall screen that loops a bundled video behind an offer for two weekly subscriptions,
 * one plain and one with a trial. onCreate reads the arguments and preferences and borrows the
 * billing processor from the host activity. onViewCreated binds the views, wires the buttons to
 * subscribe, restore or leave, and fills in prices and translated text. Surface callbacks create
 * and release the MediaPlayer, and purchase and restore results come back through the
 * PremiumPurchase and Response_RestoreP callbacks. When the global Constant.premium flag is set,
 * the fragment pops its own back-stack entry.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.billing.model.SkuDetail;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing SurfaceHolder.Callback lets the video surface's lifecycle decide when a player
 * exists, and the two billing interfaces let the host activity report purchase and restore
 * outcomes back to this screen.
 */
public class SubscribeAccessStoryFirst extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, Response_RestoreP, PremiumPurchase {

    /**
     * Argument keys written by the three-argument newInstance and read in onCreate, where an
     * absent key defaults to false.
     */
    private static String key_checkKMinimumFeature = "key_checkKMinimumFeature";
    private static String key_isMainPaywall = "key_isMainPaywall";

    @BindView(R.id.continue_button)
    RelativeLayout continueSubscribe;
    @BindView(R.id.not_sure_button)
    RelativeLayout notSureSubscribe;
    @BindView(R.id.btnBack)
    ImageButton backButton;
    @BindView(R.id.text_per_year)
    TextView priceSubscribeLabel;
    @BindView(R.id.enable_free)
    TextView enableFreeLabel;
    @BindView(R.id.restore)
    TextView restoreLabel;
    @BindView(R.id.text_personal_training)
    TextView personalTraining;
    @BindView(R.id.text_prof_wk)
    TextView professionalWk;
    @BindView(R.id.no_ads)
    TextView noAds;
    @BindView(R.id.join_million)
    TextView joinMillion;
    @BindView(R.id.continue_label)
    TextView continueLabel;
    @BindView(R.id.not_sure_label)
    TextView notSureLabel;
    @BindView(R.id.info_subscribe)
    TextView infoSubscribe;
    private SurfaceView vidSurface;
    /**
     * Exists only between surfaceCreated and surfaceDestroyed; every other user checks it for null
     * because the surface may not exist yet or may already be gone.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder vidHolder;
    /**
     * Borrowed from the host activity in initActivity and stays null if there was no activity at
     * that moment, so each purchase path checks it first.
     */
    private BillingProcessor bp;
    private TranslatorDataUpdate translator;
    /**
     * Both price strings are built in setPrice once the two product listings have arrived, in the
     * form price + "/" + translated week, with an optional trial sentence on the second.
     */
    private String priceNonTrial;
    private String priceWithTrial;
    private Context context;
    private RestoreDialog restoreDialog;
    private String videoURL;
    private Typeface typeFaceMonsteratMediu;
    private Typeface typeFaceMonsteratBold;
    private Typeface typeFaceMonsteratExtraBold;
    private SharedPreferance sh;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private String nameVideo;
    /**
     * Playback position in milliseconds covered by the buffer, for example a 30000 ms video at 40
     * percent gives 12000.
     */
    private int bufferingLevel;
    /**
     * True only when the host is MainProFitness; onDestroy uses it to decide whether to notify the
     * host that the offer finished.
     */
    private boolean isMainActivity;
    /**
     * A copy taken once in onCreate, so later changes on the host are not seen by the click
     * handlers.
     */
    private boolean readyToPurchase;
    private View view;
    private Handler handler = new Handler();
    private PushNotificationService pushNotificationService;
    private boolean isEnableTrial = false;
    private boolean isValidPush = true;
    private boolean lunchFirstTime;
    /**
     * Read from RCUtils in onCreate and used only by isVisibleBack, while setVisibilityBack reads
     * the global Constant value instead.
     */
    private int minimumFeaturesAndroid;
    private boolean checkKMinimumFeature;
    private boolean isMainPaywall;

    /**
     * Returns the first run of digits in the string, or an empty string when there is none; for
     * example "P3D" gives "3" and "P1W" gives "1".
     */
    private String extractOnlyNumber(String str) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        String extractedNumber = "";
        if (matcher.find()) {
            extractedNumber = matcher.group();
        }
        return extractedNumber;
    }

    /**
     * Turns a trial period string into a count of days: "P2W" becomes 2 * 7 = "14" and "P3D" stays
     * "3". Any other unit keeps the bare digits unconverted, and "W" is tested before "D".
     */
    private String getFormattedTrial(String subscriptionFreeTrialPeriod) {
        String extractedTrialValue = extractOnlyNumber(subscriptionFreeTrialPeriod);

        int count = -1;
        // An empty string or a number beyond int range fails to parse and leaves count at -1, so
        // the fallback branch returns the raw digits.
        try {
            count = Integer.parseInt(extractedTrialValue);
        } catch (Exception e) {
        }

        if (count != -1 && subscriptionFreeTrialPeriod.contains("W")) {
            return String.valueOf(count * 7);
        } else if (count != -1 && subscriptionFreeTrialPeriod.contains("D")) {
            return String.valueOf(count);
        } else {
            return extractedTrialValue;
        }
    }

    /**
     * Picks the billing source from the host. On the BillingAndRemoteConfig path it reads that
     * class's static ready flag and leaves isMainActivity false. It registers this fragment as the
     * purchase callback so isPurchased is reached, and it runs in onCreate so bp is set before any
     * click handler or setPrice uses it.
     */
    private void initActivity() {
        if (getContext() instanceof BillingAndRemoteConfig) {
            if ((BillingAndRemoteConfig) getActivity() != null) {
                ((BillingAndRemoteConfig) getActivity()).premiumPurchase = this;
                bp = ((BillingAndRemoteConfig) getActivity()).bp;
                readyToPurchase = BillingAndRemoteConfig.readyToPurchase;
            }
        } else {
            if ((MainProFitness) getActivity() != null) {
                ((MainProFitness) getActivity()).setPremiumPurchase(this);
                bp = ((MainProFitness) getActivity()).getBillingProcessor();
                readyToPurchase = ((MainProFitness) getActivity()).getReadyToPurchase();
                isMainActivity = true;
            }
        }
    }

    /**
     * Applies only when the arguments asked for the check. A value of 2 uses INVISIBLE, which
     * hides the button but keeps its space in the layout.
     */
    private void isVisibleBack() {
        if (checkKMinimumFeature) {
            backButton.setVisibility(minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The flags this overload does not write come out as false in onCreate.
     */
    public static SubscribeAccessStoryFirst newInstance(boolean lunchFirst) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirst);
        SubscribeAccessStoryFirst fragment = new SubscribeAccessStoryFirst();
        fragment.setArguments(args);
        return fragment;
    }

    public static SubscribeAccessStoryFirst newInstance(boolean checkKMinimumFeature, boolean isMainPaywall, boolean lunchFirst) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirst);
        args.putBoolean(key_checkKMinimumFeature, checkKMinimumFeature);
        args.putBoolean(key_isMainPaywall, isMainPaywall);
        SubscribeAccessStoryFirst fragment = new SubscribeAccessStoryFirst();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the plain weekly listing first and the trial listing inside its callback, so both
     * details are at hand together. getActivity is checked again after the first reply because the
     * fragment may have detached while waiting. Any exception is swallowed, so the labels keep
     * their layout text.
     */
    private void setPrice() {
        try {
            if (getActivity() != null && bp != null) {
                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.week", detail -> {
                    if (getActivity() != null) {
                        bp.getSubscriptionListingDetails("com.ralvodor.gofitness.weektrial", detail_start -> {
                            try {
                                // An empty cached value means the translation is not loaded yet,
                                // so both strings are fetched one inside the other before anything
                                // is built.
                                if (TranslatorService.getValue("week").length() == 0) {
                                    translator.getTranslateForOne("week", translation -> {
                                        translator.getTranslateForOne("after_x_days_free_trial", translationTwo -> {

                                            // For example a price text of "$4.99" and a
                                            // translation of "week" give "$4.99/week".
                                            priceNonTrial = detail.priceText + "/" + translation;

                                            String addPrice = null;
                                            // The assignment inside the condition keeps the period
                                            // only when the listing reports a trial. A period of
                                            // "P1W" puts "7" in place of
                                            // <product_freetrial_period> in the translated
                                            // sentence, which is appended after a space.
                                            if (detail_start.haveTrialPeriod == true &&
                                                    (addPrice = detail_start.subscriptionFreeTrialPeriod) != null) {
                                                String trialPer = getFormattedTrial(addPrice);
                                                translationTwo = translationTwo.replace("<product_freetrial_period>", trialPer);
                                                priceWithTrial = detail_start.priceText + "/" + translation + " " + translationTwo;
                                            } else {
                                                priceWithTrial = detail_start.priceText + "/" + translation;
                                            }
                                            // Label updates go through setTextThread so the views
                                            // are touched on the UI thread, whatever thread the
                                            // billing callback runs on.
                                            if (priceSubscribeLabel != null) {
                                                setTextThread(priceSubscribeLabel, priceNonTrial);
                                            }
                                            if (enableFreeLabel != null) {
                                                setTextThread(enableFreeLabel, priceWithTrial);
                                            }
                                        });
                                    });
                                } else {
                                    priceNonTrial = detail.priceText + "/" + TranslatorService.getValue("week");

                                    String addPrice = null;
                                    if (detail_start.haveTrialPeriod == true &&
                                            (addPrice = detail_start.subscriptionFreeTrialPeriod) != null) {
                                        String trialPer = getFormattedTrial(addPrice);
                                        String subscription = TranslatorService.getValue("after_x_days_free_trial");
                                        subscription = subscription.replace("<product_freetrial_period>", trialPer);

                                        priceWithTrial = detail_start.priceText + "/" + TranslatorService.getValue("week") + " " + subscription;
                                    } else {
                                        priceWithTrial = detail_start.priceText + "/" + TranslatorService.getValue("week");
                                    }
                                    if (priceSubscribeLabel != null) {
                                        setTextThread(priceSubscribeLabel, priceNonTrial);
                                    }
                                    if (enableFreeLabel != null) {
                                        setTextThread(enableFreeLabel, priceWithTrial);
                                    }
                                }
                            } catch (Exception e) {
                            }

                        });
                    }

                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Platform line separators are turned into <br /> because Html.fromHtml treats raw newlines as
     * whitespace. LinkMovementMethod makes any links in the text respond to taps.
     */
    private void setSubscribeInfo() {
        if (TranslatorService.getValue("subscription_info_universal").length() == 0) {
            translator.getTranslateForOne("subscription_info_universal", translation -> {
                infoSubscribe.setText(Html.fromHtml(translation.replace(System.getProperty("line.separator"), "<br />"), Html.FROM_HTML_MODE_LEGACY));
            });
        } else {
            infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue("subscription_info_universal").replace(System.getProperty("line.separator"), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        }
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setText() {

        setTranslate(personalTraining, "personal_training_plan");
        setTranslate(professionalWk, "professional_workout_programms");
        setTranslate(noAds, "no_annoining_ads");
        setTranslate(joinMillion, "join_millions_of_happy_users");
        setTranslate(continueLabel, "continue");
        setTranslate(notSureLabel, "not_sure");
        setTranslate(restoreLabel, "restore_purchases");
    }

    /**
     * Does nothing once the fragment is detached, since there is no activity to post to.
     */
    private void setTextThread(TextView textView, String price) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                textView.setText(price);
            });
        }

    }

    /**
     * Uses the cached translation when it is non-empty and otherwise fetches it and sets the text
     * in the callback. doPurchased also passes a Button here, which works because Button extends
     * TextView.
     */
    private void setTranslate(TextView textView, String tradName) {
        if (TranslatorService.getValue(tradName).length() == 0) {
            translator.getTranslateForOne(tradName, translation -> {
                textView.setText(translation);
            });
        } else {
            textView.setText(TranslatorService.getValue(tradName));
        }
    }

    /**
     * Must run after ButterKnife.bind, and the typefaces are loaded in onCreate, so the view
     * fields are bound before use.
     */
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
     * Scales the surface to fit inside the screen while keeping the video's aspect ratio. For a
     * 1080x1920 video (0.5625) on a 1080x2340 screen (about 0.4615), the video is relatively
     * wider, so the width is 1080 and the height is 1080 / 0.5625 = 1920. It runs from onPrepared,
     * when the video size is known.
     */
    private void setVideoSize() {
        try{
            // Get the dimensions of the video
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            Log.e("VideoTest","videoHeight==>"+videoHeight);
            Log.e("VideoTest","videoWidth==>"+videoWidth);

            float videoProportion = (float) videoWidth / (float) videoHeight;

            // Get the size of the screen
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            float screenProportion = (float) screenWidth / (float) screenHeight;

            // Get the SurfaceView layout parameters
            android.view.ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / videoProportion);
            } else {
                lp.width = (int) (videoProportion * (float) screenHeight);
                lp.height = screenHeight;
            }
            // Commit the layout parameters
            vidSurface.setLayoutParams(lp);
        }catch (Exception e){}

    }

    /**
     * Reads the global Constant value, so a later remote-config update takes effect. It is called
     * from onResume and from the remote-config event, without the checkKMinimumFeature gate.
     */
    private void setVisibilityBack() {
        try {
            backButton.setVisibility(Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Pops every entry up to and including the one named "frag_subscribe_first_time". The pop is
     * skipped once the state is saved, because popping then would throw IllegalStateException.
     */
    private void toBack() {
        isValidPush = false;
        if (getActivity() != null && isAdded()) {
            FragmentManager fm = getParentFragmentManager();
            if (!fm.isStateSaved()) {
                fm.popBackStack("frag_subscribe_first_time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Shows a modal result dialog that cannot be dismissed by touching outside or pressing back.
     * Only the done button closes it, and the screen is left afterwards only if premium is now
     * set. It uses the context captured in onCreate.
     */
    public void doPurchased(String tittle, String Message) {

        final Dialog purchasedsuccess = new Dialog(context, R.style.DialogCustomTheme);
        purchasedsuccess.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        purchasedsuccess.setContentView(R.layout.purchase_success);
        purchasedsuccess.setCanceledOnTouchOutside(false);
        purchasedsuccess.setCancelable(false);

        TextView grats = purchasedsuccess.findViewById(R.id.golabel);
        grats.setText(Message);
        TextView success = purchasedsuccess.findViewById(R.id.success_label);
        success.setText(tittle);
        final Button btclose = purchasedsuccess.findViewById(R.id.done_success);
        btclose.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            purchasedsuccess.dismiss();
            try {
                if (Constant.premium) {
                    toBack();
                }
            } catch (Exception e) {
            }
        });
        setTranslate(btclose, "done2");
        purchasedsuccess.show();
    }

    /**
     * Decides by the global Constant.premium flag rather than by the value passed in.
     */
    @Override
    public void isPurchased(Boolean purchased) {
        if (Constant.premium) {
            toBack();
        }
    }

    /**
     * initActivity must run here, before onViewCreated, because the click handlers and setPrice
     * depend on bp and readyToPurchase.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        RCUtils rcUtils = new RCUtils(context);
        initActivity();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);

        // Selects the asset "videoSubscribe/<name>.mp4" opened in surfaceCreated; a missing
        // preference falls back to "1".
        nameVideo = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        if (nameVideo == null) {
            nameVideo = "1";
        }

        typeFaceMonsteratMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMonsteratExtraBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        typeFaceMonsteratBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        restoreDialog = new RestoreDialog();
        pushNotificationService = new PushNotificationService(context);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
            checkKMinimumFeature = bundle.getBoolean(key_checkKMinimumFeature, false);
            isMainPaywall = bundle.getBoolean(key_isMainPaywall, false);
        }
        minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();
        // The offer event uses the argument flags, which are false when the one-argument factory
        // was used.
        rcUtils.sendOfferEventAmplitude(checkKMinimumFeature,isMainPaywall,false);
        translator = new TranslatorDataUpdate(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_subscribe_first, container, false);

    }

    /**
     * Only a host other than MainProFitness is told the offer finished, and the cast expects that
     * host to be PreloadingPhotoApp.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isMainActivity && getActivity() != null) {
            ((PreloadingPhotoApp) getActivity()).offerFinished();
        }
    }

    @Override
    public void onPause() {
        // Playback paused here is resumed in onResume; a null player means the surface was already
        // destroyed.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepareAsync completes later, so the player, surface and activity are checked again
        // before sizing and starting.
        if (mediaPlayer != null && vidSurface != null && getActivity() != null) {
            setVideoSize();
            mediaPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null){
            mediaPlayer.start();
        }
        // Reapplies the back button visibility in case the global value changed while the screen
        // was hidden.
        setVisibilityBack();
        isValidPush = true;
    }

    /**
     * Delivered on the main thread only while registered, which is between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited remoteConfigInited) {
        Log.e("StoreInited", "Success Offer Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        if (remoteConfigInited != null) {
            setVisibilityBack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("StoreInited", "Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        // Registration is paired with the unregister in onStop, since registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PresentBottomBar.isProfileFirstTime(context,view,lunchFirstTime);
        // Binding must come before any use of the annotated fields, which includes the listeners
        // and text setup below.
        ButterKnife.bind(this, view);
        vidSurface = view.findViewById(R.id.videoViewSubscribe);
        vidHolder = vidSurface.getHolder();
        // surfaceCreated fires later, once the surface is ready, and that is when the player is
        // built.
        vidHolder.addCallback(this);


        // The not-sure button buys the trial product and the continue button buys the plain weekly
        // product. Nothing happens unless readyToPurchase was true in onCreate.
        notSureSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isValidPush = false;
            if (readyToPurchase && getActivity()!=null) {
                if (bp != null){
                    bp.subscribe(getActivity(), "com.ralvodor.gofitness.weektrial");
                }
            }
        });

        continueSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isValidPush = false;
            if (readyToPurchase && getActivity() != null) {
                if (bp != null){
                    bp.subscribe(getActivity(), "com.ralvodor.gofitness.week");
                }
            }
        });

        // Restore runs verifyPremium, which reports through processFinishRestore, and any
        // exception is swallowed.
        restoreLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isValidPush = false;
            try {
                verifyPremium();
            } catch (Exception e) {
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                toBack();
            }
        });
        // Prices and translations may fill in asynchronously after this method returns.
        setPrice();
        setText();
        setTypeFace();
        setSubscribeInfo();
        isVisibleBack();
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed. While
        // it is enabled it consumes every back press, so a value of 2 makes back do nothing.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (Constant.minimumFeaturesAndroid != 2){
                    toBack();
                }

            }
        });
    }

    /**
     * The outcome depends on Constant.premium, not on the Boolean argument. Success uses
     * translated texts, while failure uses a string resource with an empty title.
     */
    @Override
    public void processFinishRestore(Boolean bool) {
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();
            doPurchased("", getResources().getString(R.string.purch_no_restored));
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Reads the asset through a file descriptor with its offset and length, because the asset
     * lives inside the APK. Closing the descriptor right after setDataSource is allowed. Looping
     * keeps the video repeating, and prepareAsync leads to onPrepared. A compressed asset makes
     * openFd fail, which is caught and logged.
     */
    @Override
    public void surfaceCreated(@NonNull final SurfaceHolder holder) {
        try {
            mediaPlayer = new MediaPlayer();
            // Returning false from the error listener lets MediaPlayer go on to call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e("MediaplayerError", "Error==>");
                return false;
            });
            mediaPlayer.setDisplay(vidHolder);
            AssetFileDescriptor afd = getContext().getAssets().openFd("videoSubscribe/" + nameVideo + ".mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setOnCompletionListener(mp -> {
                Log.e("OnCompletionListener", "OnComplete======>");
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                double ratio = percent / 100.0;
                bufferingLevel = (int) (mp.getDuration() * ratio);
                Log.e("BufferingTest", "Buferring==>" + percent);
            });
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + e.getMessage());
        }

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

        // Releasing and nulling the player makes onPause, onResume and onPrepared skip it until
        // the next surfaceCreated builds a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Sets Constant.premium to true if any product or subscription is owned and never sets it back
     * to false. processFinishRestore then runs whenever an activity and bp are present.
     */
    public void verifyPremium() {
        if (getActivity() != null) {
            if (bp != null) {
                List<String> preppurcaseList_inapp = bp.listOwnedProducts();
                if (!preppurcaseList_inapp.isEmpty() && !Constant.premium) {
                    Constant.premium = true;
                }
                List<String> preppurcaseList_subs = bp.listOwnedSubscriptions();
                if (!preppurcaseList_subs.isEmpty() && !Constant.premium) {
                    Constant.premium = true;
                }
                processFinishRestore(true);
            }
        }
    }
}
