/*
 * A subscription paywall fragment for four plans: month, year, three months and three-plus-three
 * months. onCreate takes the billing processor and the purchase-ready flag from the host activity
 * and reads the launch arguments. onViewCreated binds the views, requests each plan's price and
 * fills labels from TranslatorService's cache or by an async TranslatorDataUpdate fetch. Continue
 * subscribes whichever plan is selected. Restore checks owned purchases, may set the shared
 * Constant.premium flag and shows a dialog. Leaving pops the "frag_subscribe_first_time" back
 * stack entry, and only does so when premium is set, when back is pressed or when back is allowed
 * by Constant.minimumFeaturesAndroid.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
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
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeAccessStoryFirstR extends Fragment implements Response_RestoreP, PremiumPurchase {
    /**
     * Argument keys shared by both newInstance overloads and onCreate; the two non-final ones are
     * still only read as keys.
     */
    private static final String LUNCH_FIRST_TIME_KEY = "lunchFirstTime";
    private static String key_checkKMinimumFeature = "key_checkKMinimumFeature";
    private static String key_isMainPaywall = "key_isMainPaywall";
    private static final String INFO_SUBSCRIBE_KEY = "subscription_info_universal";

    private Typeface typeFaceMonsteratMediu, typeFaceMonsteratExtraBold, typeFaceMonsteratBold;
    private SharedPreferance sh;
    private BillingProcessor bp;
    /**
     * Copied once in initActivity and never refreshed; while false, Continue clicks do nothing.
     */
    private boolean readyToPurchase;
    /**
     * isMainActivity is true only when the host took the MainProFitness branch of initActivity;
     * onDestroy uses it to decide whether to call offerFinished.
     */
    private boolean isMainActivity, lunchFirstTime;
    /**
     * Remote-config value read once in onCreate; used only by isVisibleBack, where 2 hides the
     * back button.
     */
    private int minimumFeaturesAndroid;
    private boolean checkKMinimumFeature;
    private boolean isMainPaywall;
    private TranslatorDataUpdate translator;
    /**
     * Captured in onCreate and later used by the dialog and by the price callbacks, which may run
     * after the view is gone.
     */
    private Context context;
    private RestoreDialog restoreDialog;

    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.joinMillion)
    TextView joinMillion;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;
    @BindView(R.id.continueSubscribe)
    RelativeLayout continueSubscribe;
    @BindView(R.id.continueLabel)
    TextView continueLabel;
    @BindView(R.id.restoreLabel)
    TextView restoreLabel;
    @BindView(R.id.oneMonthBt)
    RelativeLayout oneMonthBt;
    @BindView(R.id.oneYearBt)
    RelativeLayout oneYearBt;
    @BindView(R.id.threeMonthBt)
    RelativeLayout threeMonthBt;
    @BindView(R.id.threeMonthPlusBt)
    RelativeLayout threeMonthPlusBt;
    @BindView(R.id.priceMonth)
    TextView priceMonth;
    @BindView(R.id.priceYear)
    TextView priceYear;
    @BindView(R.id.priceThreeMonth)
    TextView priceThreeMonth;
    @BindView(R.id.weekMonth)
    TextView weekMonth;
    @BindView(R.id.weekYearMonth)
    TextView weekYearMonth;
    @BindView(R.id.weekThreeMonth)
    TextView weekThreeMonth;
    @BindView(R.id.weekThreeMonthPlus)
    TextView weekThreeMonthPlus;
    @BindView(R.id.infoBillingPlus)
    TextView infoBillingPlus;

    public SubscribeAccessStoryFirstR() {
    }

    /**
     * The two other flags stay false here because onCreate reads them with a false default.
     */
    public static SubscribeAccessStoryFirstR newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        args.putBoolean(LUNCH_FIRST_TIME_KEY, lunchFirstTime);
        SubscribeAccessStoryFirstR fragment = new SubscribeAccessStoryFirstR();
        fragment.setArguments(args);
        return fragment;
    }

    public static SubscribeAccessStoryFirstR newInstance(boolean checkKMinimumFeature, boolean isMainPaywall, boolean lunchFirstTime) {
        Bundle args = new Bundle();
        args.putBoolean(LUNCH_FIRST_TIME_KEY, lunchFirstTime);
        args.putBoolean(key_checkKMinimumFeature, checkKMinimumFeature);
        args.putBoolean(key_isMainPaywall, isMainPaywall);
        SubscribeAccessStoryFirstR fragment = new SubscribeAccessStoryFirstR();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Divides the listing's price by countWeek, formats the result with at most two decimals, and
     * splices it into priceText in place of the numeric part. Example: priceText "$12.00",
     * priceValue 12, countWeek 4 gives week "3"; priceForReplace is "12.00", so the result is "$3"
     * plus the per_week string. A null priceText gives "".
     */
    private String getPriceWeek(SkuDetail listing, int countWeek) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        String week = decimalFormat.format(listing.priceValue / countWeek);
        if (listing.priceText != null) {
            String price = listing.priceText;
            // Swap the numeric part of the price text for the weekly amount, keeping the currency
            String priceForReplace = price.replaceAll("[^0-9?!\\\\.\\\\,]", "");
            // priceForReplace is passed as a regex, so its '.' matches any single character.
            return price.replaceAll(priceForReplace, week) + context.getResources().getString(R.string.per_week);
        }
        return "";
    }

    /**
     * The host must be either a BillingAndRemoteConfig or a MainProFitness, because the else
     * branch casts without a type check. The type test uses getContext() and the casts use
     * getActivity().
     */
    private void initActivity() {
        if (getContext() instanceof BillingAndRemoteConfig) {
            if (((BillingAndRemoteConfig) getActivity()) != null) {
                ((BillingAndRemoteConfig) getActivity()).premiumPurchase = this;
                bp = ((BillingAndRemoteConfig) getActivity()).bp;
                // Read from a static field on the activity class, not from the instance.
                readyToPurchase = BillingAndRemoteConfig.readyToPurchase;
            }
        } else {
            if (((MainProFitness) getActivity()) != null) {
                ((MainProFitness) getActivity()).setPremiumPurchase(this);
                bp = ((MainProFitness) getActivity()).getBillingProcessor();
                readyToPurchase = ((MainProFitness) getActivity()).getReadyToPurchase();
                isMainActivity = true;
            }
        }
    }

    /**
     * Uses the value captured at onCreate and acts only when the checkKMinimumFeature argument was
     * set. onResume runs later and applies setVisibilityBack, so this result holds only until
     * then.
     */
    private void isVisibleBack() {
        if (checkKMinimumFeature) {
            backButton.setVisibility(minimumFeaturesAndroid != 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Makes four independent listing requests. Their callbacks post UI work through runOnUiThread,
     * so they can run on any thread. Each has its own catch, so one failed plan leaves only its
     * own fields untouched. The week divisors are 4 for month, 52 for year, 12 for three months
     * and 24 for three-plus-three.
     */
    private void setPrice() {
        try {
            if (getActivity() == null || bp == null) {
                return;
            }

            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.month", listings -> {
                try {
                    setTextThread(priceMonth, listings.priceText);
                    setTextThread(weekMonth, getPriceWeek(listings, 4));
                } catch (Exception ignored) {
                }
            });
            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.year", listings -> {
                try {
                    setTextThread(priceYear, listings.priceText);
                    setTextThread(weekYearMonth, getPriceWeek(listings, 52));
                } catch (Exception ignored) {
                }
            });
            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.3months", listings -> {
                try {
                    setTextThread(priceThreeMonth, listings.priceText);
                    setTextThread(weekThreeMonth, getPriceWeek(listings, 12));
                } catch (Exception ignored) {
                }
            });
            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.3plus3months", listings -> {
                try {
                    // Builds HTML of the form "weekly price <b>full price</b> deal text"; fromHtml
                    // below renders the bold part.
                    String plus = getPriceWeek(listings, 24) + " <b>" + listings.priceText + "</b>  " + context.getResources().getString(R.string.great_deal_week);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> weekThreeMonthPlus.setText(Html.fromHtml(plus)));
                    }

                    if (getActivity() != null) {
                        // The auto_renewal_inf format takes the price twice and a subscriptions
                        // link as its third argument. infoBillingPlus gets a LinkMovementMethod in
                        // onViewCreated, so the link is clickable.
                        String resultInfo = getResources().getString(R.string.auto_renewal_inf, listings.priceText, listings.priceText, "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");
                        getActivity().runOnUiThread(() -> infoBillingPlus.setText(Html.fromHtml(resultInfo)));
                    }

                } catch (Exception ignored) {
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * An empty cached value triggers an async fetch whose callback sets the text. Line separators
     * are turned into <br /> because fromHtml folds raw newlines into spaces.
     */
    private void setSubscribeInfo() {
        if (TranslatorService.getValue(INFO_SUBSCRIBE_KEY).isEmpty()) {
            translator.getTranslateForOne(INFO_SUBSCRIBE_KEY, result ->
                    infoSubscribe.setText(Html.fromHtml(result.replace(System.lineSeparator(), "<br />"), Html.FROM_HTML_MODE_LEGACY)));
        } else {
            infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue(INFO_SUBSCRIBE_KEY).replace(System.lineSeparator(), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        }
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setText() {
        setTranslate(joinMillion, "join_millions_of_happy_users");
        setTranslate(continueLabel, "continue");
        setTranslate(restoreLabel, "restore_purchases");
    }

    /**
     * Does nothing once the fragment is detached, so late billing callbacks are dropped.
     */
    private void setTextThread(TextView textView, String text) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> textView.setText(text));
    }

    /**
     * Sets the text right away from the cache, or later from the fetch callback. It is also used
     * for the dialog's Button, which is a TextView.
     */
    private void setTranslate(TextView textView, String key) {
        if (TranslatorService.getValue(key).isEmpty()) {
            translator.getTranslateForOne(key, result -> {
                textView.setText(result);
            });
        } else {
            textView.setText(TranslatorService.getValue(key));
        }
    }

    /**
     * The three typefaces are set together in onCreate, so they are either all null (no activity
     * then) or all set.
     */
    private void setTypeFace() {
        if (typeFaceMonsteratMediu == null && typeFaceMonsteratExtraBold == null && typeFaceMonsteratBold == null) {
            return;
        }
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        joinMillion.setTypeface(typeFaceMonsteratExtraBold);
        continueLabel.setTypeface(typeFaceMonsteratBold);
        restoreLabel.setTypeface(typeFaceMonsteratMediu);
    }

    /**
     * Unlike isVisibleBack, this reads the global Constant value at call time. It runs from
     * onResume and from the RemoteConfigInited event, so it picks up config that arrives later.
     * Exceptions are swallowed, for example when the view is not bound.
     */
    private void setVisibilityBack() {
        try {
            backButton.setVisibility(Constant.minimumFeaturesAndroid != 2 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, so the plan buttons don't shift when it toggles.
     */
    private void setVisibleInfoBillingPlus(boolean isVisible) {
        infoBillingPlus.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Skips when detached. It also skips once state is saved, because popping the back stack after
     * onSaveInstanceState throws IllegalStateException.
     */
    private void toBack() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        FragmentManager fm = getParentFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        // Inclusive pop removes the named entry and everything above it.
        fm.popBackStack("frag_subscribe_first_time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * Shows a non-cancelable dialog with the given title and body. Done dismisses it and leaves
     * the paywall only if Constant.premium is set. If the dialog has no window, nothing is shown.
     */
    public void doPurchased(String foc, String value) {
        final Dialog dialog = new Dialog(context, R.style.AddAdditionalItem);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.default_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView all_info = dialog.findViewById(R.id.settingsInfoLabel);
            all_info.setText(value);
            TextView title_txt = dialog.findViewById(R.id.titleDialogLabel);
            title_txt.setText(foc);
            Button doneButton = dialog.findViewById(R.id.doneButton);
            doneButton.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                dialog.dismiss();
                try {
                    if (Constant.premium)
                        toBack();
                } catch (Exception ignored) {
                }
            });

            setTranslate(doneButton, "done2");

            dialog.show();
        }
    }

    /**
     * Called by the host after a purchase. The argument is ignored; the shared Constant.premium
     * flag decides whether to leave.
     */
    @Override
    public void isPurchased(Boolean value) {
        if (Constant.premium)
            toBack();
    }

    /**
     * context must be set first, because RCUtils and the translator use it. initActivity runs
     * here, before any view exists, so bp and readyToPurchase are ready when onViewCreated
     * requests prices.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        RCUtils rcUtils = new RCUtils(context);
        initActivity();

        if (getActivity() != null) {
            typeFaceMonsteratMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
            typeFaceMonsteratExtraBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
            typeFaceMonsteratBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        }

        restoreDialog = new RestoreDialog();
        Bundle bundle = getArguments();
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean(LUNCH_FIRST_TIME_KEY);
            checkKMinimumFeature = bundle.getBoolean(key_checkKMinimumFeature, false);
            isMainPaywall = bundle.getBoolean(key_isMainPaywall, false);
        }

        minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();
        // Passes both flags to RCUtils for the offer event; the third argument is always false
        // from here.
        rcUtils.sendOfferEventAmplitude(checkKMinimumFeature, isMainPaywall, false);
        translator = new TranslatorDataUpdate(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.subscribe_access_story_r, container, false);
        return fragmentLayout;
    }

    /**
     * When the host is not MainProFitness, it must be a PreloadingPhotoApp for this cast, which
     * tells it the offer has finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isMainActivity && getActivity() != null) {
            ((PreloadingPhotoApp) getActivity()).offerFinished();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisibilityBack();
    }

    /**
     * Registration here and unregistration in onStop are paired, so remoteConfigInited is
     * delivered only while the fragment is started.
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

    /**
     * ButterKnife.bind must come before any use of the bound fields below. PresentBottomBar only
     * receives the root view.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);
        ButterKnife.bind(this, view);

        // The year plan is preselected. Each plan's click handler below selects exactly one plan,
        // so Continue subscribes a single product.
        oneMonthBt.setSelected(false);
        threeMonthBt.setSelected(false);
        oneYearBt.setSelected(true);
        threeMonthPlusBt.setSelected(false);
        setVisibleInfoBillingPlus(false);
        infoBillingPlus.setMovementMethod(LinkMovementMethod.getInstance());

        // Does nothing until billing is ready and attached. The product ID is chosen by whichever
        // plan button is currently selected.
        continueSubscribe.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            if (!readyToPurchase || getActivity() == null || bp == null) {
                return;
            }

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

        // Only this plan shows the auto-renewal note in infoBillingPlus.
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

        restoreLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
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

        // Runs after the listeners are set, because it relies on the bound views and on the
        // translator created in onCreate.
        setPrice();
        setText();
        setTypeFace();
        setSubscribeInfo();
        isVisibleBack();

        // The callback is tied to the view lifecycle and removed with the view. While it is
        // enabled it consumes back presses, so when the value is 2, back does nothing.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (Constant.minimumFeaturesAndroid != 2)
                            toBack();
                    }
                });
    }

    /**
     * Only the "success" key decides the branch. The cached branch reads "purch_restored" without
     * checking it; the fetch branch loads the two keys one after the other before showing the
     * dialog.
     */
    @Override
    public void processFinishRestore(Boolean isGoingRestore) {
        restoreDialog.DestroyDialog();
        if (TranslatorService.getValue("success").isEmpty()) {
            translator.getTranslateForOne("success", success -> {
                translator.getTranslateForOne("purch_restored", restored ->
                        doPurchased(success, restored));
            });
        } else {
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited rcInited) {
        if (rcInited != null) {
            setVisibilityBack();
        }
    }

    /**
     * Sets Constant.premium if any product or subscription is owned and never clears it. The
     * dialog is shown either way, and its Done button leaves only when premium is set.
     */
    public void verifyPremium() {
        if (getActivity() == null || bp == null) {
            return;
        }

        List<String> listSPurch = bp.listOwnedProducts();
        if (!listSPurch.isEmpty()) {
            if (!Constant.premium)
                Constant.premium = true;
        }
        List<String> listSubPurch = bp.listOwnedSubscriptions();
        if (!listSubPurch.isEmpty()) {
            if (!Constant.premium)
                Constant.premium = true;
        }
        processFinishRestore(true);
    }
}
