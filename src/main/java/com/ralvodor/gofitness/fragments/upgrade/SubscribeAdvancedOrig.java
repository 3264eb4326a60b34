/*
 * Shows a subscription screen with three plans, fills its labels from TranslatorService and live
 * store listings, and starts a store subscription when a plan is tapped. Setup happens across the
 * lifecycle. onCreate loads fonts, image options and the context, and registers the fragment with
 * the MainProFitness host. onViewCreated binds the views, wires the listeners, then applies fonts,
 * text and prices in that order. Purchase and restore results both pass through the shared static
 * flag Constant.premium, which decides whether the screen is popped off the back stack through
 * toBack.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SubscribeAdvancedOrig extends Fragment implements Response_RestoreP, PremiumPurchase {
    public PremiumPurchase premiumPurchase;
    @BindView(R.id.backgroundMask)
    ImageView backgroundMask;
    @BindView(R.id.backgroundSubscribe)
    ImageView backgroundSubscribe;
    @BindView(R.id.restoreButton)
    Button restoreButton;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.threeMonthButton)
    RelativeLayout threeMonthButton;
    @BindView(R.id.yearButton)
    RelativeLayout yearButton;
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
    @BindView(R.id.yearMonthLabel)
    TextView yearMonthLabel;
    @BindView(R.id.week1)
    TextView week1;
    @BindView(R.id.week2)
    TextView week2;
    @BindView(R.id.week3)
    TextView week3;
    @BindView(R.id.mostPopular)
    TextView mostPopular;
    @BindView(R.id.onlyPriceMonth)
    TextView onlyPriceMonth;
    @BindView(R.id.threeOnlyPriceMonth)
    TextView threeOnlyPriceMonth;
    @BindView(R.id.yearOnlyPriceMonth)
    TextView yearOnlyPriceMonth;
    @BindView(R.id.monthPriceLabel)
    TextView monthPriceLabel;
    @BindView(R.id.threeMonthPriceLabel)
    TextView threeMonthPriceLabel;
    @BindView(R.id.yearMonthPriceLabel)
    TextView yearMonthPriceLabel;
    /**
     * Passed to both background image loads so that each asset fades in only on its first display
     * in the process.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Typeface typeFaceRobotoCondensedRegular;
    private Typeface typeFaceRobotoCondensedBold;
    private Typeface typeFaceRobotoBlack;
    private Typeface typeFaceRobotoRegular;
    private Typeface typeFaceRobotoLight;
    private Typeface typefaceMontserratMediu;
    /**
     * Built in onCreate, which must run before onViewCreated passes it to displayImage.
     */
    private DisplayImageOptions options;
    private SharedPreferance sh;
    /**
     * Captured in onCreate and used later to build the dialog in doPurchased, so doPurchased must
     * not run before onCreate.
     */
    private Context context;

    /**
     * Created in onCreate; the only call made on it here is DestroyDialog, in
     * processFinishRestore.
     */
    private RestoreDialog restoreDialog;

    public SubscribeAdvancedOrig() {
    }

    /**
     * Each label gets its string by key from TranslatorService; the three week labels share one
     * key.
     */
    private void setAllText() {
        restoreButton.setText(TranslatorService.getValue("restore"));
        powerfullLabel.setText(TranslatorService.getValue("powerful_daily_plan"));
        powerDescritpionLabel.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));
        limitedOffer.setText(TranslatorService.getValue("limited_time_offer"));
        monthLabel.setText(TranslatorService.getValue("monthly_plan"));
        threeMonthLabel.setText(TranslatorService.getValue("3_months_plan"));
        yearMonthLabel.setText(TranslatorService.getValue("yearly_plan"));

        week1.setText(TranslatorService.getValue("week"));
        week2.setText(TranslatorService.getValue("week"));
        week3.setText(TranslatorService.getValue("week"));

        mostPopular.setText(TranslatorService.getValue("most_popular"));
    }


    /**
     * Looks up the three subscriptions one after another, each lookup issued from inside the
     * previous one's callback. Every label is written only in the innermost callback, once all
     * three listings have arrived. It does nothing if there is no activity or no billing
     * processor. Exceptions thrown while issuing the requests are swallowed by the outer catch,
     * and those inside the innermost callback are logged.
     */
    private void setPrice() {
        try {
            if (getActivity() != null) {
                // The cast assumes the host is a MainProFitness; any other host throws
                // ClassCastException, which the outer catch absorbs.
                final BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                if (billingProcessor != null) {
                    billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.month", (monthFullPriceInfo) -> {
                        billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.3months", (reqMonthFullPriceInfo) -> {
                            billingProcessor.getSubscriptionListingDetails("com.ralvodor.gofitness.year", (yearMonthFullPriceInfo) -> {
                                // An exception here is logged under the tag TestPriceLL, and
                                // labels already set before the failure keep their new text.
                                try {
                                    // Full-price labels are priceText plus the translated suffix,
                                    // so "$9.99" and "mo" give "$9.99/mo". The three-month text
                                    // puts a literal 3 before the suffix, giving "$24.99/3mo".
                                    String monthPrice = String.format("%s/%s", monthFullPriceInfo.priceText, TranslatorService.getValue("mo"));
                                    String reqMonthPrice = String.format("%s/3%s", reqMonthFullPriceInfo.priceText, TranslatorService.getValue("mo"));
                                    String yearMonthPrice = String.format("%s/%s", yearMonthFullPriceInfo.priceText, TranslatorService.getValue("yr"));

                                    monthPriceLabel.setText(monthPrice);
                                    threeMonthPriceLabel.setText(reqMonthPrice);
                                    yearMonthPriceLabel.setText(yearMonthPrice);

                                    // Allows at most two decimals, using DecimalFormat's default
                                    // half-even rounding and the default locale's separators.
                                    DecimalFormat df = new DecimalFormat();
                                    df.setMaximumFractionDigits(2);

                                    // Removing the numeric part of each price text leaves only its currency symbol
                                    if (monthFullPriceInfo.priceText != null) {
                                        // The character class keeps digits, '?', '!', backslash,
                                        // '.' and ','; for "$9.99" this leaves "9.99".
                                        String priceNumber = monthFullPriceInfo.priceText.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                        // Divides priceValue by a fixed divisor: 9.99 / 4.02 is
                                        // about 2.485, which df prints as "2.49", so the label
                                        // reads "$2.49".
                                        double monthPriceDouble = monthFullPriceInfo.priceValue / 4.02f;
                                        // priceNumber is applied as a regular expression, so its
                                        // '.' matches any character; for "$9.99" the pattern 9.99
                                        // removes the number and leaves "$".
                                        String price1 = monthFullPriceInfo.priceText.replaceAll(priceNumber, "");

                                        onlyPriceMonth.setText(String.format("%s%s", price1, df.format(monthPriceDouble)));
                                    }

                                    if (reqMonthFullPriceInfo.priceText != null) {
                                        String reqPriceNumber = reqMonthFullPriceInfo.priceText.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                        // Same scheme with its own divisor: a priceValue of 23.96
                                        // gives 23.96 / 11.98 = 2, printed as "2".
                                        double reqMonthPriceDouble = reqMonthFullPriceInfo.priceValue / 11.98f;
                                        String price2 = reqMonthFullPriceInfo.priceText.replaceAll(reqPriceNumber, "");
                                        threeOnlyPriceMonth.setText(String.format("%s%s", price2, df.format(reqMonthPriceDouble)));
                                    }

                                    if (yearMonthFullPriceInfo.priceText != null) {
                                        String yearPriceNumber = yearMonthFullPriceInfo.priceText.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                                        // With this divisor a priceValue of 96.94 gives 96.94 /
                                        // 48.47 = 2, printed as "2".
                                        double yearMonthPriceDouble = yearMonthFullPriceInfo.priceValue / 48.47f;
                                        String price3 = yearMonthFullPriceInfo.priceText.replaceAll(yearPriceNumber, "");
                                        yearOnlyPriceMonth.setText(String.format("%s%s", price3, df.format(yearMonthPriceDouble)));
                                    }
                                } catch (Exception error) {
                                    Log.e("TestPriceLL", "error=>" + error.getMessage());
                                }
                            });
                        });
                    });
                }
            }
        } catch (Exception error) {
        }
    }

    /**
     * Uses the Typeface fields loaded in onCreate, so it needs both onCreate and view binding to
     * have run.
     */
    private void setTypeFace() {
        infoSubscribe.setTypeface(typefaceMontserratMediu);

        restoreButton.setTypeface(typeFaceRobotoCondensedBold);
        powerfullLabel.setTypeface(typeFaceRobotoBlack);
        powerDescritpionLabel.setTypeface(typeFaceRobotoRegular);
        limitedOffer.setTypeface(typeFaceRobotoRegular);
        monthLabel.setTypeface(typeFaceRobotoCondensedRegular);
        threeMonthLabel.setTypeface(typeFaceRobotoCondensedRegular);
        yearMonthLabel.setTypeface(typeFaceRobotoCondensedRegular);
        week1.setTypeface(typeFaceRobotoRegular);
        week2.setTypeface(typeFaceRobotoRegular);
        week3.setTypeface(typeFaceRobotoRegular);
        mostPopular.setTypeface(typeFaceRobotoRegular);
        onlyPriceMonth.setTypeface(typeFaceRobotoCondensedBold);
        threeOnlyPriceMonth.setTypeface(typeFaceRobotoCondensedBold);
        yearOnlyPriceMonth.setTypeface(typeFaceRobotoCondensedBold);
        monthPriceLabel.setTypeface(typeFaceRobotoLight);
        threeMonthPriceLabel.setTypeface(typeFaceRobotoLight);
        yearMonthPriceLabel.setTypeface(typeFaceRobotoLight);

    }

    /**
     * The isAdded guard is needed because getParentFragmentManager throws IllegalStateException
     * when the fragment is not attached. The inclusive pop removes the back stack entry named
     * frag_upgrade together with every entry above it.
     */
    private void toBack() {
        if (!isAdded()) {
            return;
        }
        getParentFragmentManager().popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * Shows a modal dialog with strtitle as its title and str as its body. The back key and
     * outside touches cannot close it; only its button can. After dismissal the screen is popped
     * only if Constant.premium is set at that moment, so the error path leaves the user on this
     * screen.
     */
    public void doPurchased(String str, String strtitle) {
        final Dialog dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_purchased);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tittle = dialog.findViewById(R.id.tvPurchasedTitle);
        tittle.setText(strtitle);

        TextView text = dialog.findViewById(R.id.tvPurchasedInfo);
        text.setText(str);

        Button dialogButton = dialog.findViewById(R.id.btnPurchased);
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (Constant.premium) {

                toBack();
            }
        });
        dialogButton.setText(TranslatorService.getValue("done2"));
        dialog.show();
    }

    /**
     * The host receives this fragment through setPremiumPurchase in onCreate. The decision to
     * leave reads the shared Constant.premium flag.
     */
    @Override
    public void isPurchased(Boolean premium) {

        if (Constant.premium) {
            toBack();
        }
    }


    /**
     * Needs an attached context, since getContext() is dereferenced for every font. Each font file
     * must exist under assets/fonts, or createFromAsset throws.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // Shows ic_default_work_out while loading and channel_avatar for empty or failed URIs, and
        // caches images both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_work_out)
                .showImageForEmptyUri(R.drawable.channel_avatar)
                .showImageOnFail(R.drawable.channel_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();


        typeFaceRobotoCondensedBold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        typeFaceRobotoCondensedRegular = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        typeFaceRobotoBlack = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
        typeFaceRobotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        typefaceMontserratMediu = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        sh = new SharedPreferance();
        // Registers this fragment as the host's PremiumPurchase; skipped when there is no
        // activity.
        if (getActivity() != null) {
            ((MainProFitness) getActivity()).setPremiumPurchase(this);
        }
        restoreDialog = new RestoreDialog();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_subscribe_advanced, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


        if (getActivity() != null && !isAdded() && Constant.premium) {

            toBack();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every statement below reads @BindView fields that stay
        // null until this call fills them.
        ButterKnife.bind(this, view);
        ImageLoader.getInstance().displayImage("assets://20.jpg", backgroundSubscribe, options, animateFirstListener);
        ImageLoader.getInstance().displayImage("assets://20_.png", backgroundMask, options, animateFirstListener);
        // LinkMovementMethod makes any link spans in infoSubscribe respond to taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verifyPremium();
            }
        });


        monthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap does nothing unless the host reports it is ready to purchase and has a
                // billing processor. The subscription id passed to subscribe decides which plan is
                // bought.
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    final BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (billingProcessor != null) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.month");
                    }
                }
            }
        });
        threeMonthButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    final BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (billingProcessor != null) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.3months");
                    }
                }
            }
        });
        yearButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.e("Click", "yearButton");
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    final BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (billingProcessor != null) {
                        billingProcessor.subscribe(getActivity(), "com.ralvodor.gofitness.year");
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
        // Fonts come first, then translated text, then prices; setPrice runs last and its
        // callbacks fill the price labels.
        setTypeFace();

        setAllText();
        setPrice();
    }


    /**
     * Closes the restore dialog, then picks the outcome from Constant.premium. On success it shows
     * the translated success dialog; otherwise it shows a dialog with an empty body and the error
     * string resource as the title.
     */
    @Override
    public void processFinishRestore(Boolean premium) {


        if (Constant.premium) {

            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        } else {

            restoreDialog.DestroyDialog();

            doPurchased("", getResources().getString(R.string.purchase_restored_error));

        }
    }

    /**
     * Only ever raises Constant.premium: the flag becomes true when the billing processor lists
     * any owned product or any owned subscription, and a flag that is already true is left as it
     * is. It reports through processFinishRestore whenever a billing processor exists; with no
     * activity or no processor, nothing happens and no dialog appears.
     */
    public void verifyPremium() {


        if (getActivity() != null) {
            BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();

            if (billingProcessor != null) {
                if (!billingProcessor.listOwnedProducts().isEmpty() && !Constant.premium) {
                    Constant.premium = true;
                }

                if (!billingProcessor.listOwnedSubscriptions().isEmpty() && !Constant.premium) {
                    Constant.premium = true;
                }

                processFinishRestore(true);
            }
        }
    }


    /**
     * Fades an image in over 200 ms the first time its URI finishes loading. The list of seen URIs
     * is static, so it is shared by every instance and lasts for the whole process, and later
     * loads of the same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // A null bitmap leaves nothing to animate, and its URI is not recorded. The cast below
            // assumes the listener is attached only to ImageView targets, as it is in
            // onViewCreated.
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
