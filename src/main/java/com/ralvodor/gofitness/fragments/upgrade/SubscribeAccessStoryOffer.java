/*
 * Paywall fragment that offers four subscription plans, shows their store prices, starts the
 * chosen purchase, restores earlier purchases and closes itself by popping the back stack. In
 * onCreate it takes the BillingProcessor and a ready flag from whichever host activity it finds.
 * onViewCreated binds views, selects the yearly plan, fills prices, texts and image, and wires the
 * click handlers. The chosen plan lives only in the selected state of the four plan tiles, which
 * the continue handler reads. Back-button visibility follows Constant.minimumFeaturesAndroid,
 * re-read on resume and on each RemoteConfigInited event received between onStart and onStop.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import androidx.core.text.HtmlCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smb.glowbutton.NeonButton;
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
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.greenrobot.eventbus.ThreadMode;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements Response_RestoreP and PremiumPurchase so restore and purchase results come back here;
 * initActivity registers this instance with the host activity for them.
 */
public class SubscribeAccessStoryOffer extends Fragment implements Response_RestoreP, PremiumPurchase {

    @BindView(R.id.info_subscribe)
    TextView infoSubscribe;

    @BindView(R.id.continue_subscribe)
    RelativeLayout continueSubscribe;

    @BindView(R.id.continue_label)
    TextView continueLabel;

    @BindView(R.id.restore_label)
    TextView restoreLabel;
    @BindView(R.id.price_month)
    TextView priceMonth;
    @BindView(R.id.price_sale_year)
    TextView priceYear;

    /**
     * One glow button per plan tile; the tile handlers keep exactly one of the four visible,
     * marking the highlighted plan.
     */
    @BindView(R.id.btn_neon_one)
    NeonButton btnNeonOne;
    @BindView(R.id.week_month)
    TextView weekMonth;
    @BindView(R.id.week_year_month)
    TextView weekYearMonth;

    /**
     * The four tiles' selected flags are the only record of the chosen plan; the continue handler
     * maps each to a product id.
     */
    @BindView(R.id.one_month_bt)
    RelativeLayout oneMonthBt;
    @BindView(R.id.one_year_bt)
    RelativeLayout oneYearBt;

    @BindView(R.id.btn_neon_two)
    NeonButton btnNeonTwo;
    @BindView(R.id.price_sale_three_month)
    TextView priceThreeMonth;
    @BindView(R.id.week_three_month)
    TextView weekThreeMonth;

    @BindView(R.id.three_month_bt)
    RelativeLayout threeMonthBt;


    /**
     * Starts hidden and is shown only if isValidOffer3MonthPlus gets a positive eligibility
     * answer.
     */
    @BindView(R.id.three_month_plus_bt)
    RelativeLayout threeMonthPlusBt;
    @BindView(R.id.btn_neon_three)
    NeonButton btnNeonThree;
    @BindView(R.id.week_three_month_plus)
    TextView weekThreeMonthPlus;

    @BindView(R.id.background_offer)
    ImageView imageOffer;

    /**
     * Billing terms for the 3+3 offer; shown only while that tile is selected, and given
     * LinkMovementMethod so its anchor can be tapped.
     */
    @BindView(R.id.info_billing_plus)
    TextView infoBillingPlus;

    @BindView(R.id.btn_neon_six)
    NeonButton btnNeonSix;
    private RestoreDialog restoreDialog;

    /**
     * Read from the arguments; when false, isVisibleBack leaves the back button as the layout set
     * it.
     */
    private boolean checkKMinimumFeature;

    private static String key_checkKMinimumFeature = "key_checkKMinimumFeature";


    private static String key_isMainPaywall = "key_isMainPaywall";

    /**
     * Read from the arguments and only passed on to the offer event in onCreate.
     */
    private boolean isMainPaywall;

    private DisplayImageOptions options;


    /**
     * Per-instance listener, but the URI record it uses is static, so the fade plays once per
     * image across every instance in the process.
     */
    private ImageLoadingListener animateFirstListener = new SubscribeAccessStoryOffer.AnimateFirstDisplayListener();

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static synchronized list, so shown URIs persist for the process; contains() is a linear
         * scan, which stays cheap while few images are tracked.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap, as after a failed load, is neither animated nor recorded, so a later
            // successful load still gets its first-time fade.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // animate only the first time an image is shown
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    @BindView(R.id.general_offer_first)
    TextView joinMillion;
    @BindView(R.id.back_button)
    RelativeLayout backButton;

    private Typeface typeFaceMonsteratMediu;
    private String nameVideo;
    /**
     * Cleared by continue, restore and toBack, and set again in onResume.
     */
    private boolean isValidPush = true;
    private PushNotificationService pushNotificationService;

    /**
     * Only passed to PresentBottomBar.isProfileFirstTime in onViewCreated.
     */
    private boolean lunchFirstTime;
    private SharedPreferance sh;
    private Context context;
    private BillingProcessor bp;
    /**
     * Set only when the host is MainProFitness; onDestroy uses it to skip the PreloadingPhotoApp
     * notification.
     */
    private boolean isMainActivity;
    @BindView(R.id.three_month_text)
    TextView specialDealTxt;

    /**
     * Uses the global Constant.minimumFeaturesAndroid, not the field: a value of 2 hides the
     * button but keeps its space (INVISIBLE). Exceptions are swallowed.
     */
    private void setVisibilityBack(){
        try {
            backButton.setVisibility(Constant.minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);
        }catch (Exception ignored){

        }
    }


    /**
     * Uses the field read through rcUtils in onCreate. onResume runs setVisibilityBack after this,
     * so the global value decides in the end.
     */
    private void isVisibleBack() {
        if (checkKMinimumFeature) {
            backButton.setVisibility(minimumFeaturesAndroid == 2 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private TranslatorDataUpdate translator;
    /**
     * A copy taken once in initActivity; continue checks this copy and not the host's current
     * state.
     */
    private boolean readyToPurchase;
    private int minimumFeaturesAndroid;

    /**
     * Only the first-launch flag is stored; checkKMinimumFeature and isMainPaywall fall back to
     * false through the getBoolean defaults in onCreate.
     */
    public static SubscribeAccessStoryOffer newInstance(boolean lunchFirstTime) {
        SubscribeAccessStoryOffer fragment = new SubscribeAccessStoryOffer();
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    public static SubscribeAccessStoryOffer newInstance(boolean checkKMinimumFeature, boolean isMainPaywall, boolean lunchFirstTime) {
        SubscribeAccessStoryOffer fragment = new SubscribeAccessStoryOffer();
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        args.putBoolean(key_checkKMinimumFeature, checkKMinimumFeature);
        args.putBoolean(key_isMainPaywall, isMainPaywall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        RCUtils rcUtils = new RCUtils(getContext());
        initActivity();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        nameVideo = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");

        // Falls back to "1" when no daily workout is stored in the profile preferences.
        if(nameVideo == null){
            nameVideo = "1";
        }
        typeFaceMonsteratMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        restoreDialog = new RestoreDialog();
        pushNotificationService = new PushNotificationService(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            lunchFirstTime = arguments.getBoolean("lunchFirstTime");
            checkKMinimumFeature = arguments.getBoolean(key_checkKMinimumFeature, false);
            isMainPaywall = arguments.getBoolean(key_isMainPaywall, false);
        }

        minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();
        rcUtils.sendOfferEventAmplitude(checkKMinimumFeature, isMainPaywall, false);
        translator = new TranslatorDataUpdate(context);
        // Image options: placeholder while loading, logo for an empty URI, error icon on failure,
        // with memory and disk caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.logoandroid_offer)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subscribe_access_story_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);

        // Must come before any view field is used; every call after this line reads bound views.
        ButterKnife.bind(this, view);
        setVisibleInfoBillingPlus(false);
        // Hides the 3+3 tile right away; it may reappear later when the eligibility callback
        // answers.
        isValidOffer3MonthPlus();
        infoBillingPlus.setMovementMethod(LinkMovementMethod.getInstance());
        // Default state is the yearly plan: glow button two visible and the year tile selected,
        // the same state the year tile's click handler sets.
        btnNeonOne.setVisibility(View.INVISIBLE);
        btnNeonTwo.setVisibility(View.VISIBLE);
        btnNeonThree.setVisibility(View.INVISIBLE);
        btnNeonSix.setVisibility(View.INVISIBLE);
        oneMonthBt.setSelected(false);
        threeMonthBt.setSelected(false);
        oneYearBt.setSelected(true);
        threeMonthPlusBt.setSelected(false);


        // Each tile flag is checked on its own, but the tile handlers keep exactly one selected,
        // so one subscribe call is made. Without readyToPurchase, an attached activity and bp, the
        // tap only vibrates and clears isValidPush.
        continueSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isValidPush = false;
            if (readyToPurchase && getActivity() != null) {
                if (bp != null) {
                    if (oneMonthBt.isSelected()) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.month");
                    }
                    if (oneYearBt.isSelected()) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.year");
                    }

                    if (threeMonthBt.isSelected()) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.3months");
                    }

                    if (threeMonthPlusBt.isSelected()) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.3plus3months");
                    }
                }
            }
        });


        // Each tile handler follows the same pattern: show its glow button, select its tile,
        // deselect the other three. Only the 3+3 handler shows the billing terms.
        oneMonthBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);

                btnNeonOne.setVisibility(View.VISIBLE);
                btnNeonTwo.setVisibility(View.INVISIBLE);
                btnNeonThree.setVisibility(View.INVISIBLE);
                btnNeonSix.setVisibility(View.INVISIBLE);

                oneMonthBt.setSelected(true);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });


        oneYearBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                btnNeonOne.setVisibility(View.INVISIBLE);
                btnNeonTwo.setVisibility(View.VISIBLE);
                btnNeonThree.setVisibility(View.INVISIBLE);
                btnNeonSix.setVisibility(View.INVISIBLE);

                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(true);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });
        threeMonthBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                btnNeonOne.setVisibility(View.INVISIBLE);
                btnNeonTwo.setVisibility(View.INVISIBLE);
                btnNeonThree.setVisibility(View.VISIBLE);
                btnNeonSix.setVisibility(View.INVISIBLE);

                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(true);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                setVisibleInfoBillingPlus(false);
            }
        });

        // Only this plan shows infoBillingPlus, so its price and renewal terms are visible while
        // it is chosen.
        threeMonthPlusBt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                btnNeonOne.setVisibility(View.INVISIBLE);
                btnNeonTwo.setVisibility(View.INVISIBLE);
                btnNeonThree.setVisibility(View.INVISIBLE);
                btnNeonSix.setVisibility(View.VISIBLE);


                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(true);
                setVisibleInfoBillingPlus(true);
            }
        });
        // Exceptions from verifyPremium are swallowed, so a failed restore shows no dialog.
        restoreLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isValidPush = false;
            try {
                verifyPremium();
            } catch (Exception ignored) {
            }

        });


        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                toBack();
            }
        });
        // setText fills joinMillion and setSubscribeInfo then overwrites it, so the later call
        // decides the headline.
        setPrice();
        setText();
        setTypeFace();
        setSubscribeInfo();
        isVisibleBack();
        ImageLoader.getInstance().displayImage("assets://imageMuscle/getFitterMen.png", imageOffer, options, animateFirstListener);
        // Tied to the view lifecycle, so it is removed with the view. It is always enabled, so
        // when Constant.minimumFeaturesAndroid is 2 system back is consumed and nothing happens.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (Constant.minimumFeaturesAndroid != 2) {
                    toBack();
                }
            }
        });
    }


    private void setVisibleInfoBillingPlus(boolean isVisible) {
        infoBillingPlus.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    private void setTypeFace() {
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        restoreLabel.setTypeface(typeFaceMonsteratMediu);
    }

    private void setText() {

        setTranslate(continueLabel, "continue");
        setTranslate(restoreLabel, "restore_purchases");
        BackgroundColorSpan.setTextBeautyOnlyWordR(context, joinMillion, "Get unlimited\n" +
                "access to your\n" +
                "personal plan!", "to your\n" +
                "personal plan!", context.getResources().getColor(R.color.bkg_color_gradient_2), false);
        setTranslate(specialDealTxt, "special_deal");
    }

    /**
     * Divides the full price by the plan's length in weeks and formats it in the default locale
     * with the product's currency. Example: priceValue 52.00 with week 52 gives 1.0, shown as
     * "$1.00 " plus the week string in a US locale for USD. Returns "" when priceText is null.
     */
    private String getPriceWeek(SkuDetail skuDetail, int week) {
        if (skuDetail.priceText != null) {
            double priceWeek = skuDetail.priceValue / week;
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
            numberFormat.setCurrency(Currency.getInstance(skuDetail.currency));
            String priceMonth = numberFormat.format(priceWeek) + " " + context.getResources().getString(R.string.week);

            return priceMonth;
        }
        return "";
    }


    /**
     * Starts four asynchronous price lookups; the callbacks write through setTextThread or
     * runOnUiThread. Nothing happens when bp is null, and a getString on a detached fragment
     * throws into the catch blocks.
     */
    private void setPrice() {


        try {
            if (getActivity() != null && bp != null) {
                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.month", skuDetail -> {
                    try {
                        setTextThread(priceMonth, skuDetail.priceText + " " + getString(R.string.month_p));
                        // Month is taken as 4 weeks, the year as 52, three months as 12 and the
                        // 3+3 offer as 24.
                        setTextThread(weekMonth, getPriceWeek(skuDetail, 4));
                    } catch (Exception ignored) {
                    }
                });

                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.year", skuDetail -> {

                    try {

                        setTextThread(priceYear, skuDetail.priceText + " " + getString(R.string.year));
                        setTextThread(weekYearMonth, getPriceWeek(skuDetail, 52));
                    } catch (Exception ignored) {
                    }
                });

                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.3months", skuDetail -> {

                    try {

                        setTextThread(priceThreeMonth, skuDetail.priceText + " " + getString(R.string.three_month));
                        setTextThread(weekThreeMonth, getPriceWeek(skuDetail, 12));
                    } catch (Exception ignored) {
                    }
                });

                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.3plus3months", skuDetail -> {

                    try {
                        // Weekly price over 24 weeks, then the full price, then the suffix
                        // resource; rendered as HTML so the suffix may carry markup.
                        String price3plus3 = getPriceWeek(skuDetail, 24) + " " + skuDetail.priceText + " " + context.getResources().getString(R.string.offer_3plus3_suffix);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                weekThreeMonthPlus.setText(HtmlCompat.fromHtml(price3plus3, HtmlCompat.FROM_HTML_MODE_LEGACY));

                            });
                        }
                        if (getActivity() != null) {
                            // The format takes priceText twice plus an anchor; LinkMovementMethod
                            // set in onViewCreated makes the anchor tappable.
                            String infoBilling = getResources().getString(R.string.info_billing_3plus3, skuDetail.priceText, skuDetail.priceText, "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");
                            getActivity().runOnUiThread(() -> {
                                infoBillingPlus.setText(HtmlCompat.fromHtml(infoBilling, HtmlCompat.FROM_HTML_MODE_LEGACY));

                            });
                        }
                    } catch (Exception ignored) {
                    }
                });

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the text to the UI thread and does nothing once the fragment has no activity.
     */
    private void setTextThread(TextView textView, String titleTranslate) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(titleTranslate));
        }
    }

    /**
     * Uses the cached translation when present, or else fetches it and sets it in the callback.
     * Line separators become <br /> because HTML rendering would otherwise drop the breaks.
     */
    private void setSubscribeInfo() {
        if (TranslatorService.getValue("subscription_info_universal").isEmpty()) {
            translator.getTranslateForOne("subscription_info_universal", translate_subscription_info_universal -> {
                infoSubscribe.setText(Html.fromHtml(translate_subscription_info_universal.replace(System.lineSeparator(), "<br />"), Html.FROM_HTML_MODE_LEGACY));

            });
        } else {

            infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue("subscription_info_universal").replace(System.lineSeparator(), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        }
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        // An empty translation falls back to the fixed English headline with its tail highlighted;
        // otherwise the translated text is colorized in white.
        if (TranslatorService.getValue("get_unlimited_access_to_your_personal_plan").isEmpty()) {
            BackgroundColorSpan.setTextBeautyOnlyWordR(context, joinMillion, "Get unlimited\n" +
                            "access to your\n" +
                            "personal plan!", "to your\n" +
                            "personal plan!", context.getResources().getColor(R.color.bkg_color_gradient_2),
                    false);

        } else {
            CharSequence generalTitle = TextUtil.colorizeSubString(TranslatorService.getValue("get_unlimited_access_to_your_plan"), getResources().getColor(R.color.white));
            joinMillion.setText(generalTitle);

        }
    }


    /**
     * A non-empty cached value is set at once; an empty one triggers an asynchronous fetch whose
     * result goes to textView.setText.
     */
    private void setTranslate(TextView textView, String nameItem) {
        if (TranslatorService.getValue(nameItem).isEmpty()) {
            translator.getTranslateForOne(nameItem, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(nameItem));
        }
    }

    /**
     * Pops back to and including the "frag_subscribe_first_time" entry. It is skipped after state
     * is saved, since popping then throws IllegalStateException, and any other exception is
     * swallowed.
     */
    private void toBack() {
        isValidPush = false;
        if (getActivity() != null && isAdded()) {
            try {
                FragmentManager fragmentManager = getParentFragmentManager();
                if (!fragmentManager.isStateSaved()) {
                    fragmentManager.popBackStack("frag_subscribe_first_time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Modal dialog that cannot be cancelled by touch or back, so only the accept button closes it;
     * after dismissal the paywall closes only if Constant.premium is set.
     */
    public void doPurchased(String title, String message) {


        final Dialog dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_first_subscribe);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView messageInfo = dialog.findViewById(R.id.message_info);
        messageInfo.setText(message);
        TextView subcribed = dialog.findViewById(R.id.subcribed);
        subcribed.setText(title);
        Button buttonAccept = dialog.findViewById(R.id.buttonAccept);
        buttonAccept.setOnClickListener(view -> {
            VibrateHepatic.setHaptic(view);
            dialog.dismiss();
            try {
                if (Constant.premium) {

                    toBack();

                }
            } catch (Exception ignored) {

            }


        });
        setTranslate(buttonAccept, "done2");
        dialog.show();


    }


    /**
     * The argument is ignored; only Constant.premium decides whether to leave.
     */
    @Override
    public void isPurchased(Boolean purchased) {
        if (Constant.premium) {
            toBack();
        }
    }


    /**
     * Re-applies back visibility from the latest global value, overriding what isVisibleBack set
     * in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        setVisibilityBack();
        isValidPush = true;
    }

    /**
     * When the host was not MainProFitness, the activity is cast to PreloadingPhotoApp and told
     * the offer finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isMainActivity && getActivity() != null) {
            ((PreloadingPhotoApp) getActivity()).offerFinished();
        }
    }

    /**
     * output is ignored: Constant.premium picks between the translated success message and the
     * R.string.pull message with an empty title. The restore dialog is destroyed on both paths.
     */
    @Override
    public void processFinishRestore(Boolean output) {
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();
            doPurchased("", getResources().getString(R.string.pull));

        }
    }

    /**
     * Any owned product or subscription sets Constant.premium to true, and nothing here sets it to
     * false, so an earlier premium state remains. The result dialog follows whenever bp and the
     * activity are present.
     */
    public void verifyPremium() {
        if (getActivity() != null && bp != null) {
            List<String> ownerItem = bp.listOwnedProducts();
            List<String> ownedSubscriptions = bp.listOwnedSubscriptions();
            if (!ownerItem.isEmpty()) {
                if (!Constant.premium) {
                    Constant.premium = true;
                }
            }
            if (!ownedSubscriptions.isEmpty()) {
                if (!Constant.premium) {
                    Constant.premium = true;
                }
            }
            processFinishRestore(true);
        }
    }

    /**
     * Registration is paired with unregister in onStop; EventBus keeps a reference to subscribers
     * and throws if the same object is registered twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("StoreInited", "Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private PrefsUtilsWtContext prefsUtilsWtContext;

    /**
     * Delivered on the main thread, so it can touch views; it re-applies back visibility when the
     * event arrives after the fragment is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited remoteConfig) {
        Log.e("StoreInited", "Success Offer Constant.minimumFeaturesAndroid===>" + Constant.minimumFeaturesAndroid);
        if (remoteConfig != null) {
            setVisibilityBack();
        }
    }

    /**
     * Prefers a BillingAndRemoteConfig host, whose ready flag is static, and otherwise uses
     * MainProFitness through its getters. Only the second branch sets isMainActivity.
     */
    private void initActivity() {
        if (getContext() instanceof BillingAndRemoteConfig) {
            if ((BillingAndRemoteConfig) getActivity() != null) {
                ((BillingAndRemoteConfig) getActivity()).premiumPurchase = this;
                bp = ((BillingAndRemoteConfig) getActivity()).bp;
                readyToPurchase = BillingAndRemoteConfig.readyToPurchase;
            }

        } else if ((MainProFitness) getActivity() != null) {
            ((MainProFitness) getActivity()).setPremiumPurchase(this);
            bp = ((MainProFitness) getActivity()).getBillingProcessor();
            readyToPurchase = ((MainProFitness) getActivity()).getReadyToPurchase();
            isMainActivity = true;
        }
    }

    /**
     * Hides the tile first so it stays hidden when bp is null or the answer is negative; the
     * callback shows it only for an eligible "3p3offer" offer on the 3+3 product.
     */
    private void isValidOffer3MonthPlus() {
        threeMonthPlusBt.setVisibility(View.GONE);
        if (getActivity() != null && bp != null) {
            bp.isEligibleOffer("com.ralvodor.gofitness.3plus3months", "3p3offer", isTrue -> {
                threeMonthPlusBt.setVisibility(isTrue ? View.VISIBLE : View.GONE);
            });
        }
    }


}
