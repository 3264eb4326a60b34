/*
 * Shows a one-time weekly subscription offer with a one-minute countdown, and lets the user buy
 * it, decline it or restore earlier purchases. onCreate loads fonts, registers the fragment with
 * the host MainProFitness as its purchase callback, and logs an analytics event. onViewCreated
 * binds the views, wires the buttons, fills in translated text and fonts, then asks the
 * BillingProcessor for the offer and regular weekly prices. onResume starts the counter once; its
 * ticks update the timer label and its finish leaves the screen, as do "not now" and a successful
 * restore. Restore reads owned products and subscriptions into the global Constant.premium flag
 * and reports the result in a dialog.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.Counter_class.Counter;
import com.ralvodor.gofitness.Counter_class.OnFinishListener;
import com.ralvodor.gofitness.Counter_class.Return_time;
import com.ralvodor.gofitness.Counter_class.TimeFormat;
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

import java.util.List;

public class SubscribeTimer extends Fragment implements Response_RestoreP, PremiumPurchase, Return_time, OnFinishListener {
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;
    @BindView(R.id.restore)
    Button restoreButton;
    @BindView(R.id.continue_subscribe)
    RelativeLayout continueSubscribe;
    @BindView(R.id.continue_not_now)
    RelativeLayout continueNotNow;
    @BindView(R.id.price_small)
    TextView priceSmall;
    @BindView(R.id.price_big)
    TextView priceBig;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.option1)
    TextView option1;
    @BindView(R.id.option2)
    TextView option2;
    @BindView(R.id.option3)
    TextView option3;
    @BindView(R.id.timer_label)
    TextView timerLabel;
    @BindView(R.id.save)
    TextView saveLabel;
    @BindView(R.id.continue_label)
    TextView continueLabel;
    @BindView(R.id.not_now_label)
    TextView notNowLabel;
    @BindView(R.id.monthly_plan_label)
    TextView monthlyPlanLabel;
    @BindView(R.id.week_label)
    TextView weekLabel;

    /**
     * Each typeface is created from assets once in onCreate and reused by setTypeFace.
     */
    private Typeface typeFaceMonsteratMediu;
    private Typeface typeFaceMonsteratBold;
    private Typeface typeFaceRobotoBold;
    private Typeface typeFaceRobotoMediu;
    private Typeface typeFaceRobotoRegular;
    private Typeface typeFaceRobotoCondensedRegular;
    private Typeface typeFaceRobotoBlack;

    private SharedPreferance sh;
    private RestoreDialog restoreDialog;
    private Context context;
    /**
     * Stays null until the first onResume, so the null check there starts the countdown only once
     * per fragment instance.
     */
    private Counter counter;
    private TimeFormat timeFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_timer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for doPurchased, which builds its dialog from this context.
        context = getContext();
        typeFaceMonsteratMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMonsteratBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        typeFaceRobotoMediu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        typeFaceRobotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        typeFaceRobotoCondensedRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        typeFaceRobotoBlack = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf");

        sh = new SharedPreferance();
        // The cast needs the host activity to be MainProFitness, which then passes purchase
        // results to this fragment through PremiumPurchase.
        if (getActivity() != null)
            ((MainProFitness)getActivity()).setPremiumPurchase(this);
        restoreDialog = new RestoreDialog();
        timeFormat = new TimeFormat();

        AmplitudeEvent.sendAmplitude("[View] One time offer appeared");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Declining pops the upgrade entry off the back stack, the same exit the timer takes when
        // it finishes.
        continueNotNow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toBack();
            }
        });

        continueSubscribe.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The purchase starts only when the host reports billing is ready and a
                // BillingProcessor exists; otherwise the tap does nothing.
                if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                    BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
                    if (bp != null){
                        bp.subscribe(getActivity(), "com.ralvodor.gofitness.weekonetimeoffer");
                    }
                }
            }
        });

        restoreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Any exception from the restore check is swallowed, so a failed check leaves the
                // screen unchanged and shows no dialog.
                try {
                    verifyPremium();
                }catch (Exception e){
                }
            }
        });

        // setText must run before setPrice, because getPercentSave uses the save label text set
        // here as its template.
        setText();
        setTypeFace();
        setPrice();

        // An enabled callback tied to the view lifecycle consumes system back, so the screen can
        // only be left through its buttons, the timer or the restore dialog.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back press is ignored on this screen
            }
        });

    }

    /**
     * Builds the save label from its translated template by replacing the number in it with the
     * computed discount.
     */
    private String getPercentSave(double discount, double regular){
        String test = saveLabel.getText().toString();
        // Keeps only digits, ?, !, backslash, dot and comma, then joins them into one literal
        // string, which the return line replaces in the template.
        String percent = test.replaceAll("[^0-9?!\\\\.\\\\,]","");
        // Discount as a percent of the regular price, truncated by the int cast: discount 2.99 and
        // regular 5.99 give 3.00 / 0.0599 ≈ 50.08, so a template reading "Save 0%" becomes "Save
        // 50%".
        double newPercent = ( (regular - discount) / (regular/100) ) ;
        return test.replace(percent, String.valueOf((int)newPercent));
    }

    /**
     * The fragment is both tick and finish listener; id comes back as timerId in my_time and as
     * the argument of onFinish.
     */
    private void setCounter(long timerTotalCount, int id){
        counter = new Counter();
        counter.setOnTickListener(this, id);
        counter.setOnFinishListener(this);
        counter.start(timerTotalCount);
    }

    private void setPrice(){
        try {

            if (getActivity() != null) {
                BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
                if (bp != null) {

                    // The offer details are fetched first and the regular weekly details inside
                    // that callback, so the labels are set only once both are known.
                    bp.getSubscriptionListingDetails("com.ralvodor.gofitness.weekonetimeoffer", details -> {

                        if (getActivity() != null){
                            bp.getSubscriptionListingDetails("com.ralvodor.gofitness.week", details1 -> {

                                // Label updates go through setTextThread, which posts to the UI
                                // thread and skips them if the fragment has no activity; any
                                // exception leaves the labels as they were.
                                try {
                                    if (priceSmall != null)
                                        setTextThread(priceSmall, String.format("%s/%s", details.priceText, TranslatorService.getValue("week")));
                                    if (priceBig != null)
                                        setTextThread(priceBig, details.priceText);
                                    if (oldPrice != null) {
                                        // The regular weekly price is shown in parentheses after a
                                        // leading space, such as " (5.99 €/week)".
                                        setTextThread(oldPrice, String.format(" (%s/%s)", details1.priceText, TranslatorService.getValue("week")));
                                    }

                                    // Uses the numeric priceValue fields, not the display text,
                                    // with the offer as discount and the regular plan as base.
                                    String percent = getPercentSave(details.priceValue, details1.priceValue);
                                    if (saveLabel != null)
                                        setTextThread(saveLabel, percent);

                                } catch (Exception e) {
                                }

                            });
                        }

                    });

                }
            }

        }catch (Exception e){
        }
    }

    @Override
    public void onFinish(int id) {
        // The timer ends the offer only while the fragment is still attached; toBack errors are
        // ignored.
        if (getActivity() != null && isAdded()) {
            try {
                toBack();
            }catch (Exception e){
            }
        }
    }

    @Override
    public void my_time(long milis, int timerId) {
        // Hours and minutes are fixed at zero, which fits the 60-second countdown started in
        // onResume; only the last field comes from the counter.
        timerLabel.setText(String.format("00:00:%s", timeFormat.format5(milis)));
    }

    private void setTextThread(TextView textView, String result){
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(result));
        }
    }

    private void setText(){
        // Makes any links in the info text respond to taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        restoreButton.setText(TranslatorService.getValue("restore"));
        // This text is the template that getPercentSave later rewrites with the real percentage.
        saveLabel.setText(TranslatorService.getValue("save_percent_android"));
        option1.setText(TranslatorService.getValue("only_now!"));
        option2.setText(TranslatorService.getValue("one_time_offer!"));
        option3.setText(TranslatorService.getValue("join_with_our_best_offer_ever"));
        continueLabel.setText(TranslatorService.getValue("continue"));
        notNowLabel.setText(TranslatorService.getValue("not_now"));
        monthlyPlanLabel.setText(TranslatorService.getValue("weekly_plan"));
        weekLabel.setText(TranslatorService.getValue("week"));
    }

    private void setTypeFace(){
        infoSubscribe.setTypeface(typeFaceMonsteratMediu);
        restoreButton.setTypeface(typeFaceRobotoBold);
        saveLabel.setTypeface(typeFaceRobotoBold);
        option1.setTypeface(typeFaceRobotoMediu);
        option2.setTypeface(typeFaceRobotoMediu);
        option3.setTypeface(typeFaceRobotoRegular);
        continueLabel.setTypeface(typeFaceMonsteratBold);
        notNowLabel.setTypeface(typeFaceRobotoRegular);
        monthlyPlanLabel.setTypeface(typeFaceRobotoCondensedRegular);
        timerLabel.setTypeface(typeFaceRobotoBlack);
        weekLabel.setTypeface(typeFaceRobotoRegular);
        priceBig.setTypeface(typeFaceRobotoBold);
        priceSmall.setTypeface(typeFaceRobotoBold);
    }

    /**
     * Does nothing without an activity or BillingProcessor; otherwise it always ends by reporting
     * a result through processFinishRestore.
     */
    public void verifyPremium(){
        if (getActivity() != null) {
            BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
            if (bp != null) {
                List<String> purchases = bp.listOwnedProducts();
                if (!purchases.isEmpty()) {
                    // Preferences are written only when the flag flips from false, so repeated
                    // restores leave stored values alone.
                    if (!Constant.premium) {
                        Constant.premium = true;
                        // Owned products are persisted as premium 2 and ads 1, while owned
                        // subscriptions below only set the in-memory flag.
                        sh.SalveazaSharedPreferences_int("premium", 2, getActivity());
                        sh.SalveazaSharedPreferences_int("ads", 1, getActivity());
                    }
                }

                List<String> subscription = bp.listOwnedSubscriptions();
                if (!subscription.isEmpty()) {
                    if (!Constant.premium) {
                        Constant.premium = true;
                    }
                }

                processFinishRestore(true);
            }
        }
    }

    @Override
    public void processFinishRestore(Boolean finish) {
        // The argument is ignored; success or error depends only on the global flag, so premium
        // set earlier elsewhere also reports success.
        if (Constant.premium) {
            restoreDialog.DestroyDialog();
            doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        }else{
            restoreDialog.DestroyDialog();
            doPurchased("",getResources().getString(R.string.errrorq));
        }
    }

    /**
     * Purchase results from the host are accepted but do nothing on this screen.
     */
    @Override
    public void isPurchased(Boolean purchased) {

    }

    /**
     * Shows a dialog that cannot be cancelled by back or an outside tap, so its button is the only
     * way to close it.
     */
    public void doPurchased(String title, String text) {
        Dialog dialog = new Dialog(context, R.style.df_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.df_box);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView text_message = (TextView) dialog.findViewById(R.id.df_text);
        text_message.setText(text);
        TextView text_title = (TextView) dialog.findViewById(R.id.df_title);
        text_title.setText(title);
        Button df_button = (Button) dialog.findViewById(R.id.df_button);
        df_button.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // Leaves the offer screen only when premium is now active; after an error the user
                // stays on the offer.
                if (Constant.premium) {
                    toBack();
                }
            }catch (Exception e){
            }
        });

        df_button.setText(TranslatorService.getValue("done2"));
        dialog.show();
    }

    private void toBack() {
        // Pops every entry down to and including the one named "frag_upgrade"; after the state is
        // saved a pop would throw, so the request is dropped instead.
        FragmentManager fm = getParentFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack("frag_upgrade",FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() !=null) {
            // Resuming after a pause does not restart the countdown, since onPause leaves the
            // counter running.
            if (counter == null) {
                setCounter(60000, 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the counter so no ticks or finish calls reach a destroyed fragment.
        if (counter != null)
            counter.stop();
    }

}
