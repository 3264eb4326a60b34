/*
 * Shows a subscription paywall: a looping background video from the app assets, four plan options
 * whose prices are filled in asynchronously from billing listing details, a continue button that
 * subscribes to the selected plan, and a restore action. The view is bound with ButterKnife in
 * onViewCreated, and then the listeners, prices, labels and fonts are set. The video player lives
 * between surfaceCreated and surfaceDestroyed, and it is paused and resumed with the fragment. The
 * fragment registers itself with the hosting MainProFitness as its purchase callback and listens
 * on the default EventBus only while started. Leaving the screen goes through toBack, which
 * Constant.premium gates after a purchase or restore and Constant.minimumFeaturesAndroid gates for
 * the back button.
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the surface and prepared callbacks to drive the video, and the restore and purchase
 * callbacks to react to billing results.
 */
public class SubscribeAccessStoryR extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener , Response_RestoreP, PremiumPurchase {

    private SurfaceView vidSurface;
    /**
     * Created in surfaceCreated, then released and set to null in surfaceDestroyed; the lifecycle
     * methods check for null before using it.
     */
    private MediaPlayer mediaPlayer;
    private SharedPreferance sharedPreferance;
    private String videoURL;
    private SurfaceHolder vidHolder;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Asset file name of the video without its extension, read from the profile preference in
     * onCreate.
     */
    private String nameVideo;
    /**
     * Captured once in onCreate; the price callbacks and doPurchased use it for resources and for
     * the dialog.
     */
    private Context context;
    private RestoreDialog restoreDialog;

    @BindView(R.id.one_month_bt)
    RelativeLayout oneMonthBt;

    @BindView(R.id.three_month_bt)
    RelativeLayout threeMonthBt;

    @BindView(R.id.one_year_bt)
    RelativeLayout oneYearBt;

    @BindView(R.id.three_month_plus)
    RelativeLayout threeMonthPlusBt;

    @BindView(R.id.restore_tv)
    TextView restoreLabel;

    @BindView(R.id.price_month)
    TextView priceMonth;

    @BindView(R.id.week_month)
    TextView weekMonth;

    @BindView(R.id.price_3month)
    TextView priceThreeMonth;

    @BindView(R.id.week_3month)
    TextView weekThreeMonth;

    @BindView(R.id.price_year)
    TextView priceYear;

    @BindView(R.id.week_year)
    TextView weekYearMonth;

    @BindView(R.id.three_plus_three)
    TextView weekThreeMonthPlus;

    @BindView(R.id.join_million)
    TextView joinMillion;

    @BindView(R.id.info_subscribe)
    TextView infoSubscribe;

    @BindView(R.id.continue_subscribe)
    RelativeLayout continueSubscribe;

    @BindView(R.id.continue_label)
    TextView continueLabel;

    @BindView(R.id.back_button)
    ImageButton backButton;

    @BindView(R.id.info_billingplus)
    TextView infoBillingPlus;

    private Typeface typeFaceMonsteratMediu;
    private Typeface typeFaceMonsteratExtraBold;
    private Typeface typeFaceMonsteratBold;
    /**
     * Buffered position in milliseconds, updated from the buffering listener.
     */
    private int bufferingLevel;

    private Handler handler = new Handler();

    /**
     * Returns the first run of digits in str, or an empty string when there is none; for example
     * "P12W" gives "12".
     */
    private String extractOnlyNumber(String str)
    {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find())
            return matcher.group();
        else
            return "";
    }

    /**
     * Turns a period string into a day count as text: "P2W" gives the digits 2 and, because of the
     * W, returns 14, while "P3D" returns "3". When parsing fails, including when no digits were
     * found, dayinit stays -1 and the raw digit string, possibly empty, is returned. The W check
     * runs before the D check, so a string containing both is treated as weeks.
     */
    private String getFormattedTrial(String trial)
    {
        String day = extractOnlyNumber(trial);

        int dayinit = -1;
        try {
            dayinit = Integer.parseInt(day);
        }catch (Exception ex)
        {

        }

        if (dayinit != -1 && trial.contains("W"))
        {
            return String.valueOf(dayinit * 7);
        }

        if (dayinit != -1  && trial.contains("D"))
        {
            return String.valueOf(dayinit);
        }

        return day;

    }

    /**
     * Requests listing details for the four subscription SKUs and fills the price views from each
     * callback. Each callback strips the numeric value from the price text to leave the currency
     * part, then divides the value by the plan's week count: 4 for one month, 52 for a year, 12
     * for three months and 24 for the three-plus-three plan. An exception inside a callback only
     * leaves that plan's views unchanged.
     */
    private void setPrice()
    {
        DecimalFormat decimalFormat = new DecimalFormat();
        // Keeps at most two decimals, so a yearly value of 59.99 gives 59.99 / 52 = 1.1536...,
        // shown as 1.15.
        decimalFormat.setMaximumFractionDigits(2);
        try {
            if (getActivity() != null) {
                BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                if (billingProcessor != null)
                {
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.month",skuDetail -> {
                        try {
                            setTextThread(priceMonth,skuDetail.priceText);
                            // Removes the price value, used as a regular expression, from the
                            // price text: text "$9.99" with value 9.99 leaves "$". When the value
                            // string does not match anywhere in the text, the whole price text
                            // stays as the currency part.
                            String currency = skuDetail.priceText.replaceAll(skuDetail.priceValue.toString(),"");
                            // One month is counted as four weeks here.
                            double pricePerCount = skuDetail.priceValue.doubleValue() / 4;
                            String pricePerUnit = decimalFormat.format(pricePerCount) + currency + context.getResources().getString(R.string.txt_week);
                            setTextThread(weekMonth,pricePerUnit);
                        }catch (Exception e)
                        {

                        }
                    });
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.year",skuDetail -> {
                        try {
                            setTextThread(priceYear,skuDetail.priceText);
                            String currency = skuDetail.priceText.replaceAll(skuDetail.priceValue.toString(),"");
                            double pricePerCount = skuDetail.priceValue.doubleValue() / 52;
                            String pricePerUnit = decimalFormat.format(pricePerCount) + currency + context.getResources().getString(R.string.txt_week);
                            setTextThread(weekYearMonth,pricePerUnit);
                        }catch (Exception e)
                        {

                        }
                    });
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.3months",skuDetail -> {
                        try {
                            setTextThread(priceThreeMonth,skuDetail.priceText);
                            String currency = skuDetail.priceText.replaceAll(skuDetail.priceValue.toString(),"");
                            double pricePerCount = skuDetail.priceValue.doubleValue() / 12;
                            String pricePerUnit = decimalFormat.format(pricePerCount) + currency + context.getResources().getString(R.string.txt_week);
                            setTextThread(weekThreeMonth,pricePerUnit);

                        }catch (Exception e)
                        {

                        }
                    });
                    // The three-plus-three plan puts the per-week price, the full price in bold
                    // and the first-month note into one HTML view. It also fills the billing info
                    // text with the price and a subscription-management link.
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.3plus3months",skuDetail -> {
                        try {
                            StringBuilder stringBuilder = new StringBuilder();
                            StringBuilder stringLink = new StringBuilder();
                            String currency = skuDetail.priceText.replaceAll(skuDetail.priceValue.toString(),"");
                            double pricePerCount = skuDetail.priceValue.doubleValue() / 24;
                            String pricePerUnit = decimalFormat.format(pricePerCount) + currency + context.getResources().getString(R.string.txt_week);
                            stringBuilder.append(pricePerUnit);
                            stringBuilder.append(" ");
                            stringBuilder.append("<b>");
                            stringBuilder.append(skuDetail.priceText);
                            stringBuilder.append("</b>");
                            stringBuilder.append("  ");
                            stringBuilder.append(context.getResources().getString(R.string.first_month));
                            // Each UI update re-checks getActivity, so nothing is posted when the
                            // fragment is no longer attached.
                            if (getActivity() != null)
                            {
                                getActivity().runOnUiThread(() -> {
                                    weekThreeMonthPlus.setText(Html.fromHtml(stringBuilder.toString()));
                                });
                            }

                            if (getActivity() != null)
                            {
                                stringLink.append("<a href=\"http://play.google.com/store/account/subscriptions\">");
                                stringLink.append("Manage subscriptions.");
                                stringLink.append("</a>");
                                // The string resource takes three format arguments: the price text
                                // twice, then the link markup.
                                String infobilling = getResources().getString(R.string.txt_info_billingplus,skuDetail.priceText,skuDetail.priceText,stringLink.toString());

                                getActivity().runOnUiThread(() -> {
                                    infoBillingPlus.setText(Html.fromHtml(infobilling));
                                });
                            }

                        }catch (Exception e)
                        {

                        }
                    });

                }
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Posts the text change onto the UI thread; when the fragment is not attached, the update is
     * dropped.
     */
    private void setTextThread(TextView textView, String text)
    {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> textView.setText(text));
    }

    /**
     * Label texts come from TranslatorService keys rather than from string resources.
     */
    private void setText()
    {
        joinMillion.setText(TranslatorService.getValue("join_millions_of_happy_users"));
        continueLabel.setText(TranslatorService.getValue("continue"));
        restoreLabel.setText(TranslatorService.getValue("restore_purchases"));
    }

    private void setTypeFace()
    {
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        joinMillion.setTypeface(typeFaceMonsteratExtraBold);
        continueLabel.setTypeface(typeFaceMonsteratBold);
        restoreLabel.setTypeface(typeFaceMonsteratMediu);
    }

    /**
     * Hides the back button when Constant.minimumFeaturesAndroid is 2 and shows it otherwise. It
     * is called from onResume and when remote config reports ready, so the button follows that
     * value if it changes after the view was built.
     */
    private void setVisibilityBack()
    {
        try {
            int visibility = Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE;
            backButton.setVisibility(visibility);
        }catch (Exception e)
        {

        }
    }

    /**
     * Runs before the view exists. It only loads the video name and the three typefaces from
     * assets, then registers this fragment with the hosting activity as its purchase callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String typeVideo = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        // Falls back to "1" when the preference is absent: a profile value "3" plays
        // videoSubscribe/3.mp4, and no value plays videoSubscribe/1.mp4.
        nameVideo = typeVideo == null ? "1" : typeVideo;
        typeFaceMonsteratMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMonsteratExtraBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        typeFaceMonsteratBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        if (getActivity() != null)
            ((MainProFitness)getActivity()).setPremiumPurchase(this);

        // Created here once; processFinishRestore destroys it before showing the result.
        restoreDialog = new RestoreDialog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subscribe_access,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this,view);

        // The yearly plan starts selected. Each option listener below selects itself and clears
        // the other three, so exactly one plan is selected at a time.
        oneMonthBt.setSelected(false);
        threeMonthBt.setSelected(false);
        oneYearBt.setSelected(true);
        threeMonthPlusBt.setSelected(false);
        // The extra billing note is shown only for the three-plus-three plan.
        setVisibleInfoBillingPlus(false);
        // LinkMovementMethod makes the anchors in the HTML text clickable.
        infoBillingPlus.setMovementMethod(LinkMovementMethod.getInstance());

        vidSurface = (SurfaceView) view.findViewById(R.id.videoView);
        vidHolder = vidSurface.getHolder();
        // Registering the callback makes surfaceCreated build the player once the surface is
        // ready.
        vidHolder.addCallback(this);

        // Line separators are turned into <br /> before HTML parsing, which would otherwise
        // collapse them into spaces.
        infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue("subscription_info_universal").replace(System.getProperty("line.separator"), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        continueSubscribe.setOnClickListener(v -> {

            VibrateHepatic.setHaptic(v);

            // A purchase starts only when the activity reports it is ready; otherwise the tap
            // gives haptic feedback and nothing else.
            if (getActivity() != null && ((MainProFitness)getActivity()).getReadyToPurchase())
            {
                BillingProcessor billingProcessor = ((MainProFitness)getActivity()).getBillingProcessor();
                if (billingProcessor != null) {
                    // Subscribes with the SKU of the selected option; the separate ifs rely on
                    // only one option being selected.
                    if (oneMonthBt.isSelected()) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.month");
                    }
                    if (oneYearBt.isSelected()) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.year");
                    }
                    if (threeMonthBt.isSelected()) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.3months");
                    }
                    if (threeMonthPlusBt.isSelected()) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.3plus3months");
                    }
                }
            }
        });

        oneMonthBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                oneMonthBt.setSelected(true);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });

        threeMonthBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(true);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });

        oneYearBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(true);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });

        threeMonthPlusBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(true);
                setVisibleInfoBillingPlus(true);
            }
        });

        // Restore calls verifyPremium directly, and any exception it throws is swallowed so the
        // tap cannot crash the screen.
        restoreLabel.setOnClickListener(v -> {

            VibrateHepatic.setHaptic(v);
            try {
                verifyPremium();
            }catch (Exception e)
            {

            }

        });

        backButton.setVisibility(Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                toBack();
            }
        });

        // Prices arrive asynchronously, so the price views keep their layout text until each
        // listing callback posts its update.
        setPrice();
        setText();
        setTypeFace();

        // Tied to the view lifecycle, so it is removed with the view. When minimumFeaturesAndroid
        // is 2, the back press is consumed and nothing happens.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (Constant.minimumFeaturesAndroid != 2)
                    toBack();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the note keeps its space and the layout does not shift
     * when the plan changes.
     */
    private void setVisibleInfoBillingPlus(boolean visibility)
    {
        infoBillingPlus.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Pops the back stack up to and including the entry named frag_subscribe_first_time. It does
     * nothing when the fragment is detached or the manager has already saved its state, because
     * popping after state is saved throws IllegalStateException.
     */
    private void toBack()
    {
        if (getActivity() != null && isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (!fragmentManager.isStateSaved())
                fragmentManager.popBackStack("frag_subscribe_first_time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Restarts a player that onPause paused; on the first resume the player may not exist yet, and
     * onPrepared starts it instead.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            if (mediaPlayer != null)
                mediaPlayer.start();
        }
        setVisibilityBack();

    }


    /**
     * Builds a new looping player each time the surface is created, reading the video from the app
     * assets at videoSubscribe/<nameVideo>.mp4. Preparation is asynchronous and onPrepared starts
     * playback. Any failure, such as a missing asset, is logged and leaves no video playing.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mediaPlayer1, i, i1) -> {

                Log.e("MediaplayerError","Error==>");

                return false;
            });
            mediaPlayer.setDisplay(vidHolder);
            String fileUri = "videoSubscribe/"+nameVideo+".mp4";
            AssetFileDescriptor afd = getContext().getAssets().openFd(fileUri);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken its file descriptor,
            // offset and length.
            afd.close();

            mediaPlayer.setOnCompletionListener(mediaPlayer -> Log.e("OnCompletionListener","OnComplete======>"));

            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                // Converts the buffered percentage into milliseconds: a 60000 ms video at 50
                // percent gives 30000.
                bufferingLevel = (int)(mp.getDuration() * (percent / 100.0));
                Log.e("BufferingTest","Buferring==>"+percent);
            });
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer","error===>"+e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * Releasing here pairs with the player created in surfaceCreated; setting it to null makes
     * onPause, onResume and onPrepared skip it.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sizes the video and starts playback only if the player, surface and activity are still
     * present, because surfaceDestroyed may have released the player while it was preparing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if (mediaPlayer != null && vidSurface != null && getActivity() != null) {
            setVideoSize();
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. A 1280x720 video (ratio
     * 1.78) on a 1080x2340 screen (0.46) is wider than the screen, so it takes width 1080 and
     * height 1080 / 1.78 = 607. A 720x1280 video on a 1080x1920 screen has an equal ratio and
     * takes the else branch, giving 1080 by 1920.
     */
    private void setVideoSize()
    {
        try {
            int videoHeight = mediaPlayer.getVideoHeight();
            int videoWidth = mediaPlayer.getVideoWidth();

            Log.e("VideoTest","videoHeight==>"+videoHeight);
            Log.e("VideoTest","videoWidth==>"+videoWidth);

            float videoProportion = (float) videoWidth / (float) videoHeight;
            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            float screenProportion = (float) screenWidth / (float) screenHeight;
            ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();

            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / videoProportion);
            } else {
                lp.width = (int) (videoProportion * (float) screenHeight);
                lp.height = screenHeight;
            }
            vidSurface.setLayoutParams(lp);
        }catch (Exception e)
        {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("StoreInited","Constant.minimumFeaturesAndroid===>"+Constant.minimumFeaturesAndroid);
        // Registered only between onStart and onStop, so remote config events posted while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can update the back button directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited obj)
    {
        Log.e("StoreInited","Success Offer Constant.minimumFeaturesAndroid===>"+Constant.minimumFeaturesAndroid);
        if (obj != null)
            setVisibilityBack();
    }

    /**
     * Chooses the outcome from Constant.premium rather than from the isPurchased argument. It
     * shows a success dialog with translated texts when premium is set, and the purchase-failed
     * strings from resources otherwise. In both cases it destroys the restore dialog first.
     */
    @Override
    public void processFinishRestore(Boolean isPurchased) {
        if (Constant.premium)
        {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"),TranslatorService.getValue("purch_restored"));
        }else
        {
            restoreDialog.DestroyDialog();
            doPurchased(getResources().getString(R.string.txt_purchase_failed),getResources().getString(R.string.txt_purchase_failed_sec));
        }
    }

    /**
     * Leaves the paywall once premium is set; the argument is not read.
     */
    @Override
    public void isPurchased(Boolean isPurchased) {
        if (Constant.premium)
            toBack();
    }

    /**
     * Shows a modal result dialog that neither back nor an outside touch can dismiss. Only the
     * done button closes it, and the screen is left if premium is set by then.
     */
    public void doPurchased(String titleHeader, String message)
    {
        Dialog dialog = new Dialog(context,R.style.MaterialDialogSheetAnimationSheet);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_purchase);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView titleMessage = dialog.findViewById(R.id.sub_title_message);
        titleMessage.setText(message);

        TextView titleHeaderTv = dialog.findViewById(R.id.title_header);
        titleHeaderTv.setText(titleHeader);

        Button doneButton = dialog.findViewById(R.id.done_button);
        doneButton.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                if (Constant.premium)
                    toBack();
            }catch (Exception e)
            {

            }
        });
        doneButton.setText(TranslatorService.getValue("done2"));
        dialog.show();
    }

    /**
     * Sets Constant.premium to true if the billing processor lists any owned product or
     * subscription. It never sets it back to false, so an earlier premium state survives an empty
     * restore. It returns early when no billing processor is available; otherwise it always
     * reports through processFinishRestore.
     */
    public void verifyPremium()
    {
        BillingProcessor billingProcessor = ((MainProFitness)getActivity()).getBillingProcessor();
        if (billingProcessor == null)
            return;
        List<String> listOwnedSku = billingProcessor.listOwnedProducts();
        if (!listOwnedSku.isEmpty())
        {
            if (!Constant.premium)
                Constant.premium = true;
        }

        List<String> listOwnedSki = billingProcessor.listOwnedSubscriptions();
        if (!listOwnedSki.isEmpty())
        {
            if (!Constant.premium)
                Constant.premium = true;
        }
        processFinishRestore(true);
    }
}
