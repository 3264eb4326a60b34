/*
 * Shows a one-time weekly subscription offer with a one-minute countdown, borrowing the billing
 * processor and purchase readiness from whichever host activity holds it. onCreate links to the
 * host, reads the launch flags, reports the offer as shown and loads the fonts. onViewCreated
 * binds the views, wires the three buttons and fills in translated text, then asks billing for the
 * offer price and the regular weekly price to fill the price and savings labels. onResume starts
 * the countdown once. When the countdown ends, or premium is confirmed after a purchase or
 * restore, the screen pops its back-stack entry; back presses are ignored while the view exists.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.Counter_class.Counter;
import com.ralvodor.gofitness.Counter_class.OnFinishListener;
import com.ralvodor.gofitness.Counter_class.Return_time;
import com.ralvodor.gofitness.Counter_class.TimeFormat;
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
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

/**
 * Implements the host's purchase and restore callbacks (isPurchased, processFinishRestore) and the
 * countdown's tick and finish callbacks (my_time, onFinish).
 */
public class SubscribeTimerFirst extends Fragment implements Response_RestoreP, PremiumPurchase, Return_time, OnFinishListener {

    /**
     * Taken from the host activity in initActivity; it stays null if no host was attached at
     * onCreate, and every billing action checks for that.
     */
    private BillingProcessor bp;
    /**
     * Bundle keys shared by newInstance and onCreate; a flag left out of the bundle reads back as
     * false.
     */
    private static String key_checkKMinimumFeature = "key_checkKMinimumFeature";
    private static String key_isMainPaywall = "key_isMainPaywall";
    private boolean checkKMinimumFeature;
    private TimeFormat timeFormat;
    private boolean isMainPaywall;
    private boolean isMainActivity;
    private int minimumFeaturesAndroid;

    private Typeface typeFaceMonsteratMediu, typeFaceMonsteratBold, typeFaceRobotoBold, typeFaceRobotoMediu, typeFaceRobotoRegular, typeFaceRobotoCondensedRegular, typeFaceRobotoBlack;
    private Context context;
    /**
     * A snapshot taken once in onCreate; later changes in the host are not seen here.
     */
    private boolean readyToPurchase;
    private SharedPreferance sh;
    private RestoreDialog restoreDialog;

    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;

    @BindView(R.id.save)
    TextView saveLabel;

    @BindView(R.id.option1)
    TextView option1;
    @BindView(R.id.option2)
    TextView option2;
    @BindView(R.id.option3)
    TextView option3;

    @BindView(R.id.restore)
    Button restoreButton;

    @BindView(R.id.continue_label)
    TextView continueLabel;

    @BindView(R.id.not_now_label)
    TextView notNowLabel;

    @BindView(R.id.monthly_plan_label)
    TextView monthlyPlanLabel;
    @BindView(R.id.timer_label)
    TextView timerLabel;

    @BindView(R.id.week_label)
    TextView weekLabel;

    @BindView(R.id.price_big)
    TextView priceBig;

    @BindView(R.id.price_small)
    TextView priceSmall;

    @BindView(R.id.continue_not_now)
    RelativeLayout continueNotNow;
    @BindView(R.id.continue_subscribe)
    RelativeLayout continueSubscribe;

    @BindView(R.id.old_price)
    TextView oldPrice;
    /**
     * Created only on the first onResume, so returning to the screen does not restart the minute;
     * stopped in onDestroy.
     */
    private Counter counter;


    public static SubscribeTimerFirst newInstance(boolean checkKMinimumFeature, boolean isMainPaywall) {
        Bundle args = new Bundle();
        SubscribeTimerFirst fragment = new SubscribeTimerFirst();
        args.putBoolean(key_checkKMinimumFeature, checkKMinimumFeature);
        args.putBoolean(key_isMainPaywall, isMainPaywall);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers this fragment as the host's purchase callback and copies its billing state. A host
     * that is not a BillingAndRemoteConfig is cast to MainProFitness, so any other host type would
     * throw a ClassCastException here.
     */
    private void initActivity() {
        if ((Activity) getContext() instanceof BillingAndRemoteConfig) {
            if (((BillingAndRemoteConfig) getActivity()) != null) {
                ((BillingAndRemoteConfig) getActivity()).premiumPurchase = this;
                bp = ((BillingAndRemoteConfig) getActivity()).bp;
                // Read from a static field, so this comes from the class and not from the host
                // instance.
                readyToPurchase = BillingAndRemoteConfig.readyToPurchase;
            }
        } else {
            if (((MainProFitness) getActivity()) != null) {
                ((MainProFitness) getActivity()).setPremiumPurchase(this);
                bp = ((MainProFitness) getActivity()).getBillingProcessor();
                readyToPurchase = ((MainProFitness) getActivity()).getReadyToPurchase();
                // Set only for the MainProFitness path; onDestroy relies on it to choose which
                // host to notify.
                isMainActivity = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        RCUtils rcUtils = new RCUtils(getContext());
        // Runs before the arguments are read, so bp and readyToPurchase are in place even when no
        // bundle was supplied.
        initActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkKMinimumFeature = bundle.getBoolean(key_checkKMinimumFeature, false);
            isMainPaywall = bundle.getBoolean(key_isMainPaywall, false);
        }
        minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();
        // Sent after both flags are read, so the event carries the launch values, or false for
        // each flag when no bundle was supplied.
        rcUtils.sendOfferEventAmplitude(checkKMinimumFeature, isMainPaywall, true);
        // The fonts are loaded here so that setTypeFace can apply them once the views are bound in
        // onViewCreated.
        typeFaceMonsteratMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMonsteratBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        typeFaceRobotoMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        typeFaceRobotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceRobotoCondensedRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        typeFaceRobotoBlack = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf");
        sh = new SharedPreferance();
        restoreDialog = new RestoreDialog();
        timeFormat = new TimeFormat();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_fragment_new_test2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PresentBottomBar.isProfileFirstTime(context, view, !isMainActivity);
        // Every annotated view field is null until this bind, so the listener and text setup must
        // follow it.
        ButterKnife.bind(this, view);
        continueNotNow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toBack();
            }
        });
        continueSubscribe.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Taps do nothing until billing is ready at onCreate time and a host with a
                // billing processor is attached.
                if (readyToPurchase && getActivity() != null && bp != null) {
                    bp.subscribe(getActivity(), "com.ralvodor.gofitness.weekonetimeoffer");
                }
            }
        });
        restoreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Any exception from the restore check is dropped, so a failed check shows no
                // dialog.
                try {
                    verifyPremium();
                } catch (Exception ignored) {

                }
            }
        });
        // setText must run before setPrice, because setPrice edits the translated savings text
        // that setText puts in saveLabel.
        setText();
        setTypeFace();
        setPrice();

        // Tied to the view lifecycle, so back presses are swallowed only while this view exists;
        // leaving goes through toBack.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //ignore back press on this screen
            }
        });

    }


    /**
     * time is the total in milliseconds; interval is passed through to the counter's tick
     * listener. This fragment receives both the tick and the finish callbacks.
     */
    private void setCounter(long time, int interval) {
        counter = new Counter();
        counter.setOnTickListener(SubscribeTimerFirst.this, interval);
        counter.setOnFinishListener(SubscribeTimerFirst.this);
        counter.start(time);
    }

    private void setPrice() {
        try {
            if (getActivity() != null && bp != null) {
                // The regular weekly price is requested only inside the offer callback, so both
                // details are present together when the labels are built.
                bp.getSubscriptionListingDetails("com.ralvodor.gofitness.weekonetimeoffer", detail -> {
                    if (getActivity() != null) {
                        bp.getSubscriptionListingDetails("com.ralvodor.gofitness.week", detail2 -> {
                            try {
                                long actualPrice = detail.priceLong;
                                long price = detail2.priceLong;
                                // The offer price as a percentage of the regular price. For
                                // example, an offer of 300 against a regular price of 500 gives
                                // 300 / 5.0 = 60, so percent becomes 40.
                                int percentageDiscount = (int) (actualPrice / (price / 100.0));
                                int percent = 100 - percentageDiscount;
                                // Replaces every "20" in the translated savings text with the
                                // computed percent. The edit is based on the label's current text,
                                // not a fresh translation.
                                String save = saveLabel.getText().toString().replace("20", String.valueOf(percent));
                                setTextThread(saveLabel, save);
                                // A non-empty free-trial period on the offer swaps the button text
                                // to the free-trial wording.
                                if (detail.subscriptionFreeTrialPeriod != null && detail.subscriptionFreeTrialPeriod.length() > 0) {
                                    setTextThread(continueLabel, TranslatorService.getValue("redeem_free_trial"));
                                    Log.d("TEstPrice", "price--->" + detail.subscriptionFreeTrialPeriod);

                                }

                                // Null checks guard against the callback arriving after the view
                                // bindings were cleared.
                                if (priceSmall != null) {
                                    setTextThread(priceSmall, String.format("%s/%s", detail.priceText, TranslatorService.getValue("week")));
                                }

                                if (priceBig != null) {
                                    setTextThread(priceBig, detail.priceText);
                                }

                                if (oldPrice != null) {
                                    setTextThread(oldPrice, String.format(" (%s/%s)", detail2.priceText, TranslatorService.getValue("week")));
                                }

                            } catch (Exception ignored) {

                            }
                        });
                    }

                });
            }
        } catch (Exception ignored) {

        }
    }

    private void setText() {
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        restoreButton.setText(TranslatorService.getValue("restore"));
        saveLabel.setText(TranslatorService.getValue("save_percent_android"));
        option1.setText(TranslatorService.getValue("only_now!"));
        option2.setText(TranslatorService.getValue("one_time_offer!"));
        option3.setText(TranslatorService.getValue("join_with_our_best_offer_ever"));
        continueLabel.setText(TranslatorService.getValue("continue"));
        notNowLabel.setText(TranslatorService.getValue("not_now"));
        monthlyPlanLabel.setText(TranslatorService.getValue("weekly_plan"));
        weekLabel.setText(TranslatorService.getValue("week"));
    }

    /**
     * Posts the text change to the main thread whatever thread the billing callback runs on; it is
     * skipped once the fragment has no activity.
     */
    private void setTextThread(TextView textView, String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(text));
        }
    }

    private void setTypeFace() {
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        restoreButton.setTypeface(typeFaceRobotoBold);
        saveLabel.setTypeface(typeFaceRobotoBold);
        option1.setTypeface(typeFaceRobotoMediu);
        option2.setTypeface(typeFaceRobotoMediu);
        option3.setTypeface(typeFaceRobotoRegular);
        continueLabel.setTypeface(typeFaceMonsteratBold);
        notNowLabel.setTypeface(typeFaceRobotoRegular);
        timerLabel.setTypeface(typeFaceRobotoBlack);
        weekLabel.setTypeface(typeFaceRobotoRegular);
        priceBig.setTypeface(typeFaceRobotoBold);
        priceSmall.setTypeface(typeFaceRobotoBold);
    }

    /**
     * Pops back to and including the "frag_upgrade" entry. The pop is skipped after state is
     * saved, since a pop at that point throws IllegalStateException.
     */
    private void toBack() {
        if (getActivity() != null && isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }


    /**
     * A modal result dialog that cannot be dismissed by touching outside it or by pressing back;
     * only Done closes it.
     */
    public void doPurchased(String massage, String title) {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_restore);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView textTitle = dialog.findViewById(R.id.title);
        textTitle.setText(title);
        TextView textMassage = dialog.findViewById(R.id.massage);
        textMassage.setText(massage);

        Button btnDone = dialog.findViewById(R.id.done);
        btnDone.setOnClickListener(view -> {
            dialog.dismiss();
            // Done leaves the offer screen only when premium is now active; otherwise the user
            // stays on the offer.
            if (Constant.premium) {
                toBack();
            }

        });
        btnDone.setText(TranslatorService.getValue("done2"));
        dialog.show();
    }

    @Override
    public void isPurchased(Boolean check) {
        // The passed flag is ignored; the decision comes from the global premium flag.
        if (Constant.premium) {
            toBack();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot call toBack after the fragment is destroyed.
        if (counter != null) {
            counter.stop();
        }
        // Hosts other than MainProFitness are cast to PreloadingPhotoApp and told the offer is
        // over.
        if (!isMainActivity && getActivity() != null) {
            ((PreloadingPhotoApp) getActivity()).offerFinished();
        }
    }

    @Override
    public void my_time(long millisUntilFinished, int tick_number) {
        // Only the seconds part comes from the counter; hours and minutes are fixed at zero, which
        // fits the one-minute countdown.
        timerLabel.setText(String.format("00:00:%s", timeFormat.format5(millisUntilFinished)));
    }

    @Override
    public void onFinish(int ticks_counter) {
        try {
            toBack();
        } catch (Exception ignored) {

        }

    }

    @Override
    public void processFinishRestore(Boolean check) {
        // The Boolean is ignored; the global premium flag picks the success dialog or the
        // nothing-found dialog, and the restore dialog is closed in both branches.
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();
            doPurchased("", getResources().getString(R.string.no_restoring_founded));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks premium when billing lists any owned product or subscription. It never clears the
     * flag, so a user who is already premium stays premium.
     */
    public void verifyPremium() {
        if (getActivity() != null && bp != null) {
            if (!bp.listOwnedProducts().isEmpty() && !Constant.premium) {
                Constant.premium = true;
            }
            if (!bp.listOwnedSubscriptions().isEmpty() && !Constant.premium) {
                Constant.premium = true;
            }
            // Always hands off to processFinishRestore, which reports the outcome based on the
            // flag set above.
            processFinishRestore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a 60000 ms countdown with an interval of 1; the null check keeps it from
        // restarting on later resumes.
        if (counter == null) {
            setCounter(60000L, 1);
        }
    }
}
