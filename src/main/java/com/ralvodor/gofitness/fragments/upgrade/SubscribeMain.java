/*
 * Shows the premium subscription offer. It loads two background images, fills labels with
 * translated text, and asks the activity's BillingProcessor for listing details of the monthly,
 * three-month and yearly products to show prices, per-week prices and free-trial text. The month
 * and three-month buttons start a subscription through the same processor. The restore button
 * checks owned products and subscriptions, may set Constant.premium, and shows a result dialog.
 * The screen pops itself off the back stack whenever Constant.premium is true on resume, after
 * that dialog, or when the activity calls isPurchased. Views are bound in onViewCreated, which
 * must happen before the text and price setup runs.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import com.talranex.glazy.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CapitalizeFirstLetter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SubscribeMain extends Fragment implements Response_RestoreP, PremiumPurchase {

    private SharedPreferance sh;
    private RestoreDialog restoreDialog;
    public PremiumPurchase premiumPurchase;
    /**
     * Captured in onCreate and used for dp conversion and for building the status dialog, so it is
     * null until onCreate has run.
     */
    private Context context;


    @BindView(R.id.backgroundSubscribe)
    ImageView backgroundSubscribe;
    @BindView(R.id.backgroundMask)
    ImageView backgroundMask;
    @BindView(R.id.restoreButton)
    Button restoreButton;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.threeMonthButton)
    RelativeLayout threeMonthButton;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;
    @BindView(R.id.powerfullLabel)
    TextView powerfullLabel;
    @BindView(R.id.powerDescritpionLabel)
    TextView powerDescritpionLabel;
    @BindView(R.id.limitedOffer)
    TextView limitedOffer;
    @BindView(R.id.monthLabel)
    TextView monthLabel;
    @BindView(R.id.threeMonthLabel)
    TextView threeMonthLabel;
    @BindView(R.id.onlyPriceMonth)
    TextView onlyPriceMonth;
    @BindView(R.id.threeOnlyPriceMonth)
    TextView threeOnlyPriceMonth;
    @BindView(R.id.monthPriceLabel)
    TextView monthPriceLabel;
    @BindView(R.id.threeMonthPriceLabel)
    TextView threeMonthPriceLabel;
    @BindView(R.id.labelTrial)
    TextView labelTrial;
    @BindView(R.id.labelPayNow)
    TextView labelPayNow;
    /**
     * Built in onCreate: a stub image while loading, the default icon for an empty URI or a
     * failure, and caching in memory and on disk.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new SubscribeMain.AnimateFirstDisplayListener();


    /**
     * Image-loader listener that fades a bitmap in over 200 ms only the first time its URI is
     * shown; later loads of the same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static, so the remembered URIs are shared by every instance and kept for the life of the
         * process; the synchronized wrapper lets loader callbacks on different threads read and
         * add to it.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A load that yields no bitmap is neither animated nor recorded, so a later successful
            // load of that URI still fades in.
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

    /**
     * Returns the first run of digits in text, for example "P14D" gives "14", or an empty string
     * when there is none; the loop body returns on its first pass, so it runs at most once.
     */
    private String extractOnlyNumber(String text) {
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(text);
        while (m.find()) {
            return m.group();
        }
        return "";
    }

    /**
     * Turns a billing free-trial period into a day count: "P1W" gives 1 × 7 = "7" and "P3D" gives
     * "3". Any other unit returns the bare number ("P1M" gives "1"), and text without digits
     * returns "", which the caller treats as no trial.
     */
    private String getFormattedTrial(String freeTrialPeriod) {
        String strValue = extractOnlyNumber(freeTrialPeriod);
        int ftValue = -1;

        // A digit run too long for an int makes parsing fail; ftValue then stays -1, neither unit
        // branch applies, and the raw digits are returned.
        try {
            ftValue = Integer.parseInt(strValue);
        } catch (Exception ignore) {
        }

        // W is tested before D, so a period containing both letters is read as weeks.
        if (ftValue != -1 && freeTrialPeriod.contains("W"))
            return String.valueOf(ftValue * 7);
        if (ftValue != -1 && freeTrialPeriod.contains("D"))
            return String.valueOf(ftValue);

        return strValue;
    }

    /**
     * Sets the fixed labels from translation keys; the headline gets a white span built from 8 dp
     * and 5 dp values, converted to pixels for the screen density.
     */
    private void setAllText() {
        int pad = Utils.dpToPx(context, 8);
        int radian = Utils.dpToPx(context, 5);
        String textLabel = TranslatorService.getValue("powerful_daily_plan");
        textLabel = CapitalizeFirstLetter.capitaliseName(textLabel);
        Spannable lText = new SpannableString(textLabel);
        BackgroundColorSpan span = new BackgroundColorSpan(getResources().getColor(R.color.colorWhite), (float) pad, radian);
        span.setAlignment(BackgroundColorSpan.ALIGN_CENTER);
        // Shadow colour 0 is fully transparent, so only the 8 dp shadow radius and the equal
        // padding on every side affect the layout.
        powerfullLabel.setShadowLayer(pad, 0, 0, 0);
        powerfullLabel.setPadding(pad, pad, pad, pad);

        restoreButton.setText(TranslatorService.getValue("restore"));

        // The span covers the whole capitalised headline; exclusive-exclusive means text inserted
        // later at either end would not take the background.
        lText.setSpan(span, 0, textLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        powerfullLabel.setText(lText);

        powerDescritpionLabel.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));

        String offalText = TranslatorService.getValue("limited_time_offer");

        offalText = CapitalizeFirstLetter.capitaliseName(offalText);
        limitedOffer.setText(offalText);

        monthLabel.setText(TranslatorService.getValue("monthly_plan"));
        threeMonthLabel.setText(TranslatorService.getValue("3_months_plan"));

    }


    /**
     * Requests listing details for the month, three-month and year products one after another,
     * each request started from the previous callback, so the innermost block runs only once all
     * three have answered.
     */
    private void setPrice() {
        try {
            // Without an attached activity there is no BillingProcessor to ask, so nothing is
            // requested and no price label changes.
            if (getActivity() != null) {
                final BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
                if (bp != null) {
                    bp.getSubscriptionListingDetails("com.ralvodor.gofitness.month", details -> {
                        bp.getSubscriptionListingDetails("com.ralvodor.gofitness.3months", details2 -> {
                            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.year", details3 -> {
                                try {
                                    if (monthPriceLabel != null)
                                        setTextThread(monthPriceLabel, details.priceText);
                                    if (threeMonthPriceLabel != null)
                                        setTextThread(threeMonthPriceLabel, details2.priceText);


                                    // Allows at most two fraction digits, rounding half-even and
                                    // using the default locale's separators and grouping.
                                    DecimalFormat df = new DecimalFormat();
                                    df.setMaximumFractionDigits(2);
                                    String temp = details.priceText;

                                    if (temp != null) {
                                        // Keeps only digits, '?', '!', backslash, dot and comma,
                                        // so "$9.99" becomes "9.99".
                                        String clnline = temp.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                        // Spreads the monthly price over 4.02 weeks: 9.99 / 4.02 ≈
                                        // 2.485, formatted as 2.49.
                                        double pr = details.priceValue / 4.02f;

                                        // The cleaned number is used as a regex to strip itself
                                        // from the price text, leaving the currency symbol:
                                        // "$9.99" gives "$", and the label becomes "$2.49/week"
                                        // when the week key translates to "week".
                                        String symb = temp.replaceAll(clnline, "");
                                        String newlabel = String.format("%s%s%s", symb, df.format(pr), "/" + TranslatorService.getValue("week").toLowerCase());
                                        if (onlyPriceMonth != null)
                                            setTextThread(onlyPriceMonth, newlabel);

                                    }

                                    String temp2 = details2.priceText;
                                    if (temp2 != null) {
                                        String clnline2 = temp2.replaceAll("[^0-9?!\\\\.\\\\,]", "");

                                        // Spreads the three-month price over 11.98 weeks: 29.99 /
                                        // 11.98 ≈ 2.503, formatted as 2.5 because trailing zeros
                                        // are dropped.
                                        double pr2 = details2.priceValue / 11.98f;
                                        String symb2 = temp2.replaceAll(clnline2, "");

                                        String newlabel2 = String.format("%s%s%s", symb2, df.format(pr2), "/" + TranslatorService.getValue("week").toLowerCase());
                                        if (threeOnlyPriceMonth != null)
                                            setTextThread(threeOnlyPriceMonth, newlabel2);
                                    }


                                    // Both trial labels start from the pay_now text and switch to
                                    // premium_free_trial, with the day count filled in, only when
                                    // the three-month product's period yields digits. If that
                                    // product reports no period at all, neither label is updated.
                                    String subText = TranslatorService.getValue("pay_now");
                                    String subTextLater = subText;
                                    String fr = details2.subscriptionFreeTrialPeriod;

                                    if (fr != null) {
                                        fr = getFormattedTrial(fr);
                                        if (fr.length() > 0) {
                                            subText = TranslatorService.getValue("premium_free_trial");
                                            subText = subText.replace("<product_freetrial_period>", fr);
                                        }
                                        // Recomputes the same value from the same period, so both
                                        // labels end up with identical text.
                                        fr = getFormattedTrial(details2.subscriptionFreeTrialPeriod);
                                        if (fr.length() > 0) {
                                            subTextLater = TranslatorService.getValue("premium_free_trial");
                                            subTextLater = subTextLater.replace("<product_freetrial_period>", fr);
                                        }


                                        String finalSubTextLater = subTextLater;
                                        String finalSubText = subText;
                                        if (labelTrial != null)
                                            setTextThread(labelTrial, finalSubText);
                                        if (labelPayNow != null)
                                            setTextThread(labelPayNow, finalSubTextLater);

                                    }
                                } catch (Exception err) {
                                    // An exception here is logged, and any label updates after the
                                    // failing step are skipped; labels already set keep their
                                    // text.
                                    Log.e("TestPriceLL", "error=>" + err.getMessage());
                                }
                            });
                        });
                    });
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * Posts the text change to the activity's main thread, where views must be changed; with no
     * attached activity the change is dropped.
     */
    private void setTextThread(final TextView lbl, final String func) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                lbl.setText(func);
            });
    }

    /**
     * Pops every back-stack entry down to and including the one named frag_upgrade. The attach
     * checks keep getParentFragmentManager from being called on a detached fragment, where it
     * would throw.
     */
    private void toBack() {
        if (getActivity() != null && isAdded())
            getParentFragmentManager().popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Shows a full-screen status dialog with a transparent window background that back and outside
     * touches cannot close. Only its button closes it, and that button also leaves this screen if
     * Constant.premium is true by then.
     */
    public void doPurchased(String type, String msg) {
        final Dialog dialog = new Dialog(context, R.style.DialogFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_status);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView type_restore = (TextView) dialog.findViewById(R.id.type_restore);
        type_restore.setText(type);

        TextView sub_type_restore = (TextView) dialog.findViewById(R.id.sub_type_restore);
        sub_type_restore.setText(msg);

        Button btRestore_restore = (Button) dialog.findViewById(R.id.btRestore);
        btRestore_restore.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                if (Constant.premium) {
                    toBack();
                }
            } catch (Exception err) {

            }
        });
        btRestore_restore.setText(TranslatorService.getValue("done2"));
        dialog.show();

    }

    /**
     * Purchase callback from the activity, which this fragment registers with in onCreate; whether
     * to leave rests on Constant.premium alone.
     */
    @Override
    public void isPurchased(Boolean param) {
        if (Constant.premium) {
            toBack();
        }
    }
    // ------------------------------------------------------------- System Method ------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true).build();


        sh = new SharedPreferance();
        // Registers this fragment as the activity's purchase listener so isPurchased is called
        // back; the cast throws if the host is not MainProFitness.
        if (getActivity() != null)
            ((MainProFitness) getActivity()).setPremiumPurchase(this);
        restoreDialog = new RestoreDialog();
        AmplitudeEvent.sendAmplitude("[View] Main offer appeared");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_subscribe, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * If Constant.premium became true while the screen was paused, for example during the purchase
     * flow, the screen closes as soon as it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constant.premium) {
            toBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the listeners, setAllText and setPrice below all use
        // the bound views.
        ButterKnife.bind(this, view);
        ImageLoader.getInstance().displayImage("assets://man2.png", backgroundSubscribe, options, animateFirstListener);

        ImageLoader.getInstance().displayImage("assets://20_.png", backgroundMask, options, animateFirstListener);

        // Lets links inside the info text respond to taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        // Any exception from the restore check is swallowed, so a failing processor call leaves
        // the screen with no dialog.
        restoreButton.setOnClickListener(v -> {
            try {
                verifyPremium();
            } catch (Exception e) {
            }
        });

        monthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A purchase starts only when the activity reports it is ready and has a
                // processor; otherwise the tap does nothing.
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (bp != null) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.month");
                    }
                }
            }
        });

        // Same guard as the monthly button, for the three-month product.
        threeMonthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (bp != null) {
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.3months");
                    }
                }
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toBack();
            }
        });

        // Texts are set at once, while prices arrive later through the chained billing callbacks.
        setAllText();
        setPrice();
    }

    /**
     * Closes the restore dialog and reports the result; Constant.premium, not the parameter,
     * chooses between the success and the no-active-purchase message.
     */
    @Override
    public void processFinishRestore(Boolean param) {
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();
            doPurchased(getResources().getString(R.string.error_purchase), getResources().getString(R.string.noactivepurchase));
        }
    }


    /**
     * Marks the user premium if the processor lists any owned product or subscription. It never
     * clears Constant.premium, so an earlier true value stays, and it then reports through
     * processFinishRestore. With no activity or processor, nothing happens.
     */
    public void verifyPremium() {
        if (getActivity() != null) {
            BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
            if (bp != null) {
                boolean purchased = !bp.listOwnedProducts().isEmpty();
                if (purchased && !Constant.premium) {
                    Constant.premium = true;
                }

                purchased = !bp.listOwnedSubscriptions().isEmpty();
                if (purchased && !Constant.premium) {
                    Constant.premium = true;
                }

                processFinishRestore(true);
            }
        }
    }
}
