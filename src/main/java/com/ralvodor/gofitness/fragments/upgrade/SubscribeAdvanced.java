/*
 * Shows a two-plan premium paywall (monthly and three-month) as a fragment, fills its texts from
 * TranslatorService and its prices from the billing store, and starts a subscription when a plan
 * is tapped. onCreate reads the arguments, takes the billing processor and ready flag from the
 * host activity, and registers itself as the host's purchase listener. onViewCreated binds the
 * views, wires the clicks, then loads texts and prices. The shared static Constant.premium decides
 * when the screen leaves: onResume, the purchase callback and the result dialog all pop the
 * fragment once it is true. Restore reads owned products and subscriptions, may set that flag, and
 * reports the result in a dialog.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import com.talranex.glazy.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CapitalizeFirstLetter;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered in initActivity as the host's PremiumPurchase listener; restore results come back
 * through processFinishRestore.
 */
public class SubscribeAdvanced extends Fragment implements Response_RestoreP, PremiumPurchase {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String key_checkKMinimumFeature = "key_checkKMinimumFeature";
    private static final String key_isMainPaywall = "key_isMainPaywall";
    public PremiumPurchase premiumPurchase;

    @BindView(R.id.monthLabel)
    TextView monthLabel;
    @BindView(R.id.priceMonth)
    TextView monthPriceLabel;
    @BindView(R.id.threeMonthLabel)
    TextView threeMonthLabel;
    @BindView(R.id.priceThreeMonth)
    TextView threeMonthPriceLabel;
    @BindView(R.id.info_subscribe)
    TextView infoSubscribe;
    @BindView(R.id.powerful_label)
    TextView powerfullLabel;
    @BindView(R.id.powerDescritpion_label)
    TextView powerDescritpionLabel;
    @BindView(R.id.limited_offer)
    TextView limitedOffer;
    @BindView(R.id.onlyPriceMonth)
    TextView onlyPriceMonth;
    @BindView(R.id.threeOnlyPriceMonth)
    TextView threeOnlyPriceMonth;
    @BindView(R.id.labelTrial)
    TextView labelTrial;
    @BindView(R.id.labelPayNow)
    TextView labelPayNow;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.restoreButton)
    Button restoreButton;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.threemonthButton)
    RelativeLayout threeMonthButton;
    @BindView(R.id.back2)
    ImageView backgroundSubscribe;
    @BindView(R.id.backMask)
    ImageView backgroundMask;

    /**
     * One listener for both background images; its fade-in record is static, so it is shared by
     * every instance of this fragment.
     */
    private final ImageLoadingListener animateFirstListener = new SubscribeAdvanced.AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private boolean isMainActivity;
    /**
     * Taken from the host in initActivity. It stays null when no host is available then, and every
     * billing call below checks for that.
     */
    private BillingProcessor billingProcessor;
    /**
     * Copied once in initActivity; the plan buttons start a purchase only if the host reported
     * ready at that moment.
     */
    private boolean readyToPurchase;
    private SharedPreferance sharedPrefs;
    private boolean checkKMinimumFeature;
    /**
     * Remote value read in onCreate; together with checkKMinimumFeature, a value of 2 hides the
     * back button.
     */
    private int minimumFeaturesAndroid;
    private boolean isMainPaywall;
    private RestoreDialog restoreDialog;
    private Context context;
    boolean intrare = false;
    boolean anim = true;
    /**
     * Returns the first run of digits in str, or an empty string when there is none; for example,
     * "P1W" gives "1".
     */
    private String extractOnlyNumber(String str) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        if(matcher.find())
            return matcher.group();
        else
            return "";
    }

    /**
     * Turns a trial period string into a day count: "P1W" gives "7" (1 × 7) and "P3D" gives "3". A
     * number with neither W nor D, such as "P1M", comes back as "1". No digits at all gives an
     * empty string, which the caller treats as no trial.
     */
    private String getFormattedTrial(String freeTrialPeriod) {
        String trialValue = extractOnlyNumber(freeTrialPeriod);
        int trialValueNumber = -1;
        // An empty or too-long digit run fails to parse and keeps the -1 marker, so the last
        // branch returns the raw digits.
        try {
            trialValueNumber = Integer.parseInt(trialValue);
        }
        catch (Exception ignored) {}

        // The W test comes first, so a string holding both letters is counted in weeks.
        if (trialValueNumber != -1 && freeTrialPeriod.contains("W")) {
            return String.valueOf(trialValueNumber * 7);
        }
        else if (trialValueNumber != -1 && freeTrialPeriod.contains("D")) {
            return String.valueOf(trialValueNumber);
        }
        else {
            return trialValue;
        }
    }

    /**
     * Takes the billing processor and ready flag from whichever host is running and makes this
     * fragment its purchase listener. Any host that is not a BillingAndRemoteConfig is treated as
     * MainProFitness. Only that branch sets isMainActivity, which onDestroy and the bottom-bar
     * setup read.
     */
    private void initActivity() {

        Activity activity = (Activity) getContext();
        if (activity instanceof BillingAndRemoteConfig) {
            if ((BillingAndRemoteConfig) getActivity() != null) {
                ((BillingAndRemoteConfig) getActivity()).premiumPurchase = this;
                billingProcessor = ((BillingAndRemoteConfig) getActivity()).bp;
                readyToPurchase = ((BillingAndRemoteConfig) getActivity()).readyToPurchase;
            }
        }
        else {
            if ((MainProFitness) getActivity() != null) {
                ((MainProFitness) getActivity()).setPremiumPurchase(this);
                billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                readyToPurchase = ((MainProFitness) getActivity()).getReadyToPurchase();
                isMainActivity = true;
            }
        }
    }

    /**
     * Acts only when checkKMinimumFeature is set. A remote value of 2 hides the back button but
     * keeps its space (INVISIBLE), and any other value shows it; otherwise the layout's own
     * visibility stays. It needs backButton bound, so it runs after binding.
     */
    private void isVisibleBack(){
        if (checkKMinimumFeature)
            if(minimumFeaturesAndroid == 2) {
                backButton.setVisibility(View.INVISIBLE);
            }
            else {
                backButton.setVisibility(View.VISIBLE);
            }
    }

    /**
     * bol becomes checkKMinimumFeature and bol1 becomes isMainPaywall. Storing them as fragment
     * arguments lets onCreate read them again if the fragment is recreated.
     */
    public static SubscribeAdvanced newInstance(boolean bol, boolean bol1){
        Bundle bundle = new Bundle();
        SubscribeAdvanced subscribeAdvanced = new SubscribeAdvanced();

        bundle.putBoolean(key_checkKMinimumFeature, bol);
        bundle.putBoolean(key_isMainPaywall, bol1);
        subscribeAdvanced.setArguments(bundle);
        return subscribeAdvanced;
    }

    /**
     * Reads the bound views and the stored context, so it must run from onViewCreated after
     * binding.
     */
    private void setAllText(){
        // The same pixel value serves as the label's padding, its shadow radius and the span's
        // padding argument; roundCorners goes to the span only.
        int padding = Utils.dpToPx(context, 8);
        int roundCorners = Utils.dpToPx(context, 5);

        String text = CapitalizeFirstLetter.capitaliseName(TranslatorService.getValue("powerful_daily_plan"));
        Spannable spn = new SpannableString(text);
        BackgroundColorSpan span = new BackgroundColorSpan(getResources().getColor(R.color._F3FFDF), padding, roundCorners);
        span.setAlignment(BackgroundColorSpan.ALIGN_CENTER);

        // A shadow with color 0, which is fully transparent, and radius equal to the padding.
        powerfullLabel.setShadowLayer(padding, 0.0F, 0.0F, 0);
        powerfullLabel.setPadding(padding, padding, padding, padding);
        restoreButton.setText(TranslatorService.getValue("restore"));

        // The span runs from 0 to the text length, so it covers the whole label text.
        spn.setSpan(span,0 , text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        powerfullLabel.setText(spn);

        powerDescritpionLabel.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));
        limitedOffer.setText(CapitalizeFirstLetter.capitaliseName(TranslatorService.getValue("limited_time_offer")));
        monthLabel.setText(TranslatorService.getValue("monthly_plan"));
        threeMonthLabel.setText(TranslatorService.getValue("3_months_plan"));
    }

    /**
     * Requests three subscription listings one after another, each inside the previous callback,
     * so labels are filled only after the month, three-month and week-trial lookups have all
     * returned. The activity is checked again at each step because the fragment may be detached by
     * the time a callback runs. Any exception, in the requests or while formatting, is ignored or
     * logged and leaves the layout's texts as they were.
     */
    private void setPrice(){
        try {
            Log.e("TestPrice", "Price start to setZZZZ");
            if (getActivity() != null){
                if (billingProcessor != null){
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.month", monthDetails -> {
                        if (getActivity() != null) {
                                billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.3months", threeMonthDetails -> {
                                    if (getActivity() != null) {
                                        billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.weektrial", weekTrialDetails -> {
                                            try {
                                                if(monthPriceLabel != null)
                                                    setTextThread(monthPriceLabel, monthDetails.priceText);
                                                if (threeMonthPriceLabel != null)
                                                    setTextThread(threeMonthPriceLabel, threeMonthDetails.priceText);
                                                // Per-week prices below show at most two decimals,
                                                // using the default locale's symbols.
                                                DecimalFormat df = new DecimalFormat();
                                                df.setMaximumFractionDigits(2);
                                                if (monthDetails.priceText != null) {
                                                    // Keeps only the numeric part of the shown price:
                                                    // digits, dots, commas, backslashes, ? and !. For
                                                    // "$8.04" this gives "8.04".
                                                    String simbol1 = monthDetails.priceText.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                                    Double mPrice1 = monthDetails.priceValue;
                                                    // The monthly price value is divided by 4.02 for the
                                                    // per-week figure: 8.04 gives 2, shown as "$2/week"
                                                    // when the week text is "Week".
                                                    Double mmPrice1 = mPrice1 / 4.02f;
                                                    // Deletes the numeric part from the price text to
                                                    // leave the currency sign. The numeric part is used
                                                    // as a regular expression, so for "$8.04" the
                                                    // pattern "8.04" is removed and "$" remains.
                                                    simbol1 = monthDetails.priceText.replaceAll(simbol1, "");

                                                    if(onlyPriceMonth != null)
                                                        setTextThread(onlyPriceMonth, String.format("%s%s%s", simbol1, df.format(mmPrice1), "/" + TranslatorService.getValue("week").toLowerCase()));

                                                    // Nested inside the monthly branch, so the
                                                    // three-month weekly price is skipped whenever the
                                                    // monthly price text is null.
                                                    if (threeMonthDetails.priceText != null) {
                                                        String simbol3a = threeMonthDetails.priceText.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                                        Double mPrice3 = threeMonthDetails.priceValue;
                                                        // Same steps for the three-month plan with divisor
                                                        // 11.98: a price value of 23.96 gives 2.
                                                        Double mmPrice3 = mPrice3 / 11.98f;
                                                        simbol3a = threeMonthDetails.priceText.replaceAll(simbol3a, "");

                                                        if(threeOnlyPriceMonth != null)
                                                            setTextThread(threeOnlyPriceMonth, String.format("%s%s%s", simbol3a, df.format(mmPrice3), "/" + TranslatorService.getValue("week").toLowerCase()));
                                                    }
                                                }
                                                // Trial labels are set only when both plans report a
                                                // trial period. Each plan gets the trial text when
                                                // its period yields digits, and the pay-now text
                                                // otherwise.
                                                if (threeMonthDetails.subscriptionFreeTrialPeriod != null && monthDetails.subscriptionFreeTrialPeriod != null) {
                                                    String payNow = TranslatorService.getValue("pay_now");

                                                    String formattedTrial = getFormattedTrial(threeMonthDetails.subscriptionFreeTrialPeriod);
                                                    // The three-month trial goes to labelTrial and the
                                                    // monthly trial to labelPayNow; for "P1W" the
                                                    // placeholder becomes "7".
                                                    String labelTrial1 = formattedTrial.length() > 0 ? TranslatorService.getValue("premium_free_trial").replace("<product_freetrial_period>", formattedTrial) : payNow;

                                                    formattedTrial = getFormattedTrial(monthDetails.subscriptionFreeTrialPeriod);
                                                    String labelPayNow1 = formattedTrial.length() > 0 ? TranslatorService.getValue("premium_free_trial").replace("<product_freetrial_period>", formattedTrial) : payNow;

                                                    if(labelTrial != null)
                                                        setTextThread(labelTrial, labelTrial1);

                                                    if(labelPayNow != null)
                                                        setTextThread(labelPayNow, labelPayNow1);
                                                }
                                            } catch (Exception e) {
                                                Log.e("TestHHHSubscribe", "e-->" + e.getMessage());
                                            }
                                        });
                                    }
                                });
                        }
                    });
                }
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Posts the change to the UI thread, so billing callbacks on any thread can update views. It
     * does nothing once the fragment has no activity.
     */
    private void setTextThread(TextView textView, String text){
        if (getActivity()!=null) {
            getActivity().runOnUiThread(() -> textView.setText(text));
        }
    }

    /**
     * Pops the back stack through the entry named "frag_upgrade", removing that entry too. It is
     * skipped when the fragment is not attached, since getParentFragmentManager needs an attached
     * fragment.
     */
    private void toBack(){
        if(intrare){
            anim = true;
        }
        if(getActivity() != null && isAdded()) {
            getParentFragmentManager().popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Shows a modal result dialog that only its Done button can close; back presses and outside
     * taps are ignored. The message goes into the R.id.msg view and the title into R.id.title.
     * After the dialog closes, the fragment leaves if premium is now active, and any error from
     * leaving is ignored.
     */
    public void doPurchased(String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_upgrade);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView title_h = dialog.findViewById(R.id.msg);
        title_h.setText(message);
        TextView msg = dialog.findViewById(R.id.title);
        msg.setText(title);
        Button like = dialog.findViewById(R.id.btnDone);
        like.setOnClickListener(view -> {
            VibrateHepatic.setHaptic(view);
            dialog.dismiss();
            try {
                if(Constant.premium) toBack();
            } catch (Exception ignored) {}
        });
        like.setText(TranslatorService.getValue("done2"));
        dialog.show();
    }

    /**
     * The host's purchase callback. It ignores its argument and leaves only when the shared
     * Constant.premium flag is already true.
     */
    @Override
    public void isPurchased(Boolean isPurchased) {
        if(Constant.premium) toBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for dialogs and text setup later; those need a non-null context, which exists
        // once the fragment is attached.
        context = getContext();
        RCUtils rcUtils = new RCUtils(getContext());
        // Must run before the click handlers or setPrice use billingProcessor and readyToPurchase.
        initActivity();
        Bundle bundle = getArguments();

        // Missing arguments leave both flags false, the same as the defaults below.
        if (bundle != null) {
            checkKMinimumFeature = bundle.getBoolean(key_checkKMinimumFeature, false);
            isMainPaywall = bundle.getBoolean(key_isMainPaywall, false);
        }
        minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();
        // Each creation passes both flags and false to sendOfferEventAmplitude.
        rcUtils.sendOfferEventAmplitude(checkKMinimumFeature, isMainPaywall, false);

        // Background image options: placeholders while loading and on failure or empty URI,
        // caching in memory and on disk, full ARGB_8888 colour, and EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_cameraipa)
                .showImageForEmptyUri(R.drawable.ipa)
                .showImageOnFail(R.drawable.ipa)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        sharedPrefs = new SharedPreferance();
        restoreDialog = new RestoreDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_advanced, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a host other than MainProFitness is told the offer is finished, and the cast
        // expects that host to be a PreloadingPhotoApp.
        if(!isMainActivity && getActivity() != null){
            ((PreloadingPhotoApp) getActivity()).offerFinished();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the paywall on return if premium became active while the fragment was paused.
        if(Constant.premium) {
            toBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every handler and setup call below reads the bound
        // views.
        ButterKnife.bind(this, view);
        // Passing !isMainActivity tells the bottom-bar helper whether the host is something other
        // than MainProFitness.
        PresentBottomBar.isProfileFirstTime(context, view, !isMainActivity);
        // Background images come from the app's assets through the shared ImageLoader; each fades
        // in only the first time its URI is shown in the process.
        ImageLoader.getInstance().displayImage("assets://man2.png", backgroundSubscribe, options, animateFirstListener);
        ImageLoader.getInstance().displayImage("assets://20_.png", backgroundMask, options, animateFirstListener);
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        restoreButton.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            verifyPremium();
        });

        // Starts the monthly subscription. Nothing happens unless the host was ready at onCreate
        // and a billing processor exists.
        monthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                Log.e("Click", "monthButton");
                if(readyToPurchase){
                    if (getActivity() != null)
                        if (billingProcessor != null) {
                            billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.month");
                        }
                }
            }
        });

        // Same checks as the monthly button, for the three-month product.
        threeMonthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                Log.e("Click", "threeMonthButton");
                if(readyToPurchase){
                    if (getActivity() != null)
                        if (billingProcessor != null) {
                            billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.3months");
                        }
                }
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                toBack();
            }
        });

        // All three calls need bound views. setPrice returns at once and fills the prices later
        // from its callbacks.
        setAllText();
        setPrice();
        isVisibleBack();
        // Tied to the view lifecycle, so the callback goes away with the view. While the global
        // Constant.minimumFeaturesAndroid equals 2, back presses are swallowed and the paywall
        // stays; otherwise back leaves like the back button.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
               if(Constant.minimumFeaturesAndroid != 2){
                   toBack();
               }
            }
        });
    }

    @Override
    public void processFinishRestore(Boolean aBoolean) {
        // Closes the restore dialog and reports the result from Constant.premium alone; the
        // argument is not read.
        if(Constant.premium){
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        }else{
            restoreDialog.DestroyDialog();
            doPurchased( "", getResources().getString(R.string.no_result_found));
        }
    }

    /**
     * Restores premium from the owned products and subscriptions.
     */
    public void verifyPremium() {
        // Any owned product or owned subscription sets premium. The flag is never cleared here, so
        // an earlier true stays. The result is reported even when both lists are empty, and any
        // exception skips the report.
        try {
            if (getActivity() != null)
                if (billingProcessor != null) {
                    List<String> res = billingProcessor.listOwnedProducts();
                    if(!res.isEmpty()) {
                        if(!Constant.premium)
                            Constant.premium = true;
                        else
                            Constant.premium = true;
                    }

                    res = billingProcessor.listOwnedSubscriptions();
                    if(!res.isEmpty()) {
                        if(!Constant.premium)
                            Constant.premium = true;
                        else
                            Constant.premium = true;
                    }
                    processFinishRestore(true);
                }
        }
        catch (Exception ignored) {}
    }

    /**
     * Fades an image in over 200 ms the first time its URI finishes loading, and shows it directly
     * on later loads.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one record of shown URIs serves all listeners in the process
         * and can be reached from loader threads; entries are never removed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed or empty load brings no bitmap, so nothing is animated or recorded for it.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
