/*
 * Shows the upgrade screen with three offers: a one-time lifetime purchase, a monthly subscription
 * and a yearly subscription. The host activity must be MainProFitness, which supplies the billing
 * processor and readiness flag. onCreateView binds fonts and views, wires each offer button to
 * that billing processor and fills the price labels through a chain of listing-detail callbacks.
 * The restore link runs verifyPremium, which sets the global Constant.premium flag from owned
 * products or subscriptions and then shows a success dialog. Leaving the screen, by back key, back
 * button or a confirmed premium state, pops the "frag_upgrade" back stack entry.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;

public class SubscribeGeneral extends Fragment implements Response_RestoreP, PremiumPurchase {

    ImageButton back;
    TextView txtStart, txtGerReady, txtLifeTime, txtLifeTime2, txtOnlyNow, txtInfoMonthly,txtInfoMonthly2,txtDay1, txtDay2, txtTry, txtRestore,txtTerms, txtTry_;
    RelativeLayout buttonLifeTime, buttonMonth, buttonYear;
    SharedPreferance sh;
    RestoreDialog restoreDialog;
    private Typeface bebas, typefaceAvenirMed, typefaceAvenir, typefaceAvenirSemi;
    View view;
    /**
     * Set to false when the lifetime or monthly flow starts and back to true in back_pressed.
     */
    boolean anim = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created once per fragment; verifyPremium writes preferences through sh,
        // and processFinishRestore closes restoreDialog.
        sh = new SharedPreferance();
        restoreDialog = new RestoreDialog();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.subscribe_layout, container, false);
        // The root view must hold focus so the key listener attached in onResume receives the
        // hardware back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Asset paths must match files under assets/fonts, or createFromAsset throws. The fonts
        // are reloaded on each view creation.
        bebas = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BebasNeueBold.ttf");
        typefaceAvenirMed = Typeface.createFromAsset(getActivity().getAssets(), "fonts/av_medium.otf");
        typefaceAvenir = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Avenir.otf");
        typefaceAvenirSemi = Typeface.createFromAsset(getActivity().getAssets(), "fonts/semi.otf");


        txtStart = (TextView) view.findViewById(R.id.txtStart);
        txtGerReady = (TextView) view.findViewById(R.id.txtGetReady);
        txtLifeTime = (TextView) view.findViewById(R.id.txt_lifetime);
        txtLifeTime2 = (TextView) view.findViewById(R.id.txt_lifetime2);
        txtOnlyNow = (TextView) view.findViewById(R.id.txtOnlyNow);
        txtInfoMonthly = (TextView) view.findViewById(R.id.info_monthly);
        txtInfoMonthly2 = (TextView) view.findViewById(R.id.info_monthly2);
        txtDay1 = (TextView) view.findViewById(R.id.txt_day1);
        txtDay2 = (TextView) view.findViewById(R.id.txt_day2);
        txtTry = (TextView) view.findViewById(R.id.txt_try);
        txtTry_ = (TextView) view.findViewById(R.id.txt_try_);
        txtRestore = (TextView) view.findViewById(R.id.txtRestore);
        txtTerms = (TextView) view.findViewById(R.id.text_terms);
        txtStart.setTypeface(typefaceAvenirSemi);
        txtGerReady.setTypeface(typefaceAvenirMed);
        txtLifeTime.setTypeface(typefaceAvenir);
        txtLifeTime2.setTypeface(typefaceAvenirMed);
        txtInfoMonthly.setTypeface(typefaceAvenir);
        txtInfoMonthly2.setTypeface(typefaceAvenirMed);
        txtTry.setTypeface(typefaceAvenir);
        txtTry_.setTypeface(typefaceAvenirMed);
        txtDay1.setTypeface(bebas);
        txtDay2.setTypeface(bebas);
        txtOnlyNow.setTypeface(typefaceAvenirSemi);
        txtRestore.setTypeface(typefaceAvenirSemi);

        buttonLifeTime = (RelativeLayout) view.findViewById(R.id.btn_lifetime);
        buttonMonth = (RelativeLayout) view.findViewById(R.id.btn_month);
        buttonYear = (RelativeLayout) view.findViewById(R.id.btn_year);

        // Starts the one-time purchase of Constant.ITEM_PREMIUM, but only when the activity is
        // attached and reports billing as ready; otherwise the tap does nothing.
        buttonLifeTime.setOnClickListener(view -> {
            anim = false;
            if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                ((MainProFitness) getActivity()).getBillingProcessor().purchase(getActivity(), Constant.ITEM_PREMIUM);
            }
        });

        // Same readiness guard as the lifetime button, but this starts the monthly subscription by
        // its product id.
        buttonMonth.setOnClickListener(view -> {
            anim = false;
            if (getActivity() != null && ((MainProFitness) getActivity()).getReadyToPurchase()) {
                ((MainProFitness) getActivity()).getBillingProcessor().subscribe(getActivity(), "com.ralvodor.gofitness.month");
            }
        });
        // Starts the yearly subscription by its product id.
        buttonYear.setOnClickListener(view -> {
            ((MainProFitness) getActivity()).getBillingProcessor().subscribe(getActivity(), "com.ralvodor.gofitness.year");
        });

        back = (ImageButton) view.findViewById(R.id.back_button);
        back.setOnClickListener(view -> back_pressed());

        // Any exception from verifyPremium is caught and dropped, so the tap then shows no dialog.
        txtRestore.setOnClickListener(view -> {
            try {
                verifyPremium();
            } catch (Exception e) {
            }
        });

        // Registers this fragment with the activity as its PremiumPurchase callback.
        if (getActivity() != null) {
            ((MainProFitness)getActivity()).setPremiumPurchase(this);
        }
        setPrice();
        return view;

    }



    /**
     * Each lookup runs inside the previous one's callback: lifetime, then month, then year. All
     * three labels are therefore written together only once every listing has arrived. Each label
     * is the price text followed by its unit string, and the lifetime label gets an extra space.
     * For example, a month priceText "P" becomes "P" plus R.string.month. If any step throws, the
     * labels keep their layout text.
     */
    private void setPrice() {
        try {
            if (getActivity() != null) {
                ((MainProFitness)getActivity()).getBillingProcessor().getPurchaseListingDetails(Constant.ITEM_PREMIUM, premium -> ((MainProFitness)getActivity()).getBillingProcessor().getSubscriptionListingDetails("com.ralvodor.gofitness.month", month -> ((MainProFitness)getActivity()).getBillingProcessor().getSubscriptionListingDetails("com.ralvodor.gofitness.year", year -> {
                    try {

                        txtInfoMonthly2.setText(String.format("%s%s", month.priceText, getString(R.string.month)));
                        txtTry_.setText(String.format("%s%s", year.priceText, getString(R.string.year)));
                        txtLifeTime2.setText(String.format("%s%s", premium.priceText + " ", getString(R.string.one_time_payment)));


                    } catch (Exception e) {

                    }

                })));
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();


        if (getActivity() != null) {



            // Only ACTION_DOWN of the back key is handled, so one press triggers back_pressed once
            // rather than again on key-up. Returning false lets every other key pass on.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back_pressed();
                    return true;
                } else {
                    return false;
                }
            });
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Builds a dialog the user can dismiss only with its button, not by touching outside or
     * pressing back. If the premium flag is set by then, the button also leaves the upgrade
     * screen.
     */
    public void doPurchased(String title, String message) {
        // custom dialog
        final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_purchased);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView footer = (TextView) dialog.findViewById(R.id.footer_txt);
        footer.setText(message);
        TextView dialogTitile = (TextView) dialog.findViewById(R.id.title_dialog);
        dialogTitile.setText(title);

        Button btnExit = (Button) dialog.findViewById(R.id.ok_exit);
        btnExit.setOnClickListener(view -> {
            if (Constant.premium) {
                back_pressed();
            }
            dialog.dismiss();
        });
        btnExit.setText(TranslatorService.getValue("done2"));

        dialog.show();
    }

    @Override
    public void processFinishRestore(Boolean result) {
        restoreDialog.DestroyDialog();

        doPurchased(TranslatorService.getValue("success"), TranslatorService.getValue("purch_restored"));
        if (Constant.premium && getActivity() != null) {
        }
    }

    @Override
    public void isPurchased(Boolean value) {
        // Leaves the screen only when the global premium flag is already true.
        if (Constant.premium) {
            back_pressed();
        }
    }

    public void back_pressed() {
        anim = true;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Pops every entry above "frag_upgrade" and that entry itself. If no entry has that
            // name, nothing is popped; if the fragment is detached, getFragmentManager returns
            // null and nothing happens.
            fragmentManager.popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void verifyPremium() {
        // ================ restore Purchase => not consumable ================

        if (getActivity() != null) {

            // A one-time product counts as restored when the owned-products list is non-empty.
            // Both writes below happen only if premium was not already set, so repeating a restore
            // leaves the preferences untouched.
            boolean consumed = ((MainProFitness) getActivity()).getBillingProcessor().listOwnedProducts().size() > 0;

            if (consumed && !Constant.premium) {
                Constant.premium = true;
                // Persists premium as 2 and ads as 1 so the state survives a restart; the
                // subscription branch below changes only the in-memory flags.
                sh.SalveazaSharedPreferences_int("premium", 2, getActivity());
                sh.SalveazaSharedPreferences_int("ads", 1, getActivity());
                Constant.ads_published = false;
            }


            // ================ restore Purchase => subscription ================

            if (((MainProFitness) getActivity()).getBillingProcessor().listOwnedSubscriptions().size() > 0) {

                if (!Constant.premium) {
                    Constant.premium = true;
                    Constant.ads_published = false;
                }
            }

            // Runs whenever the activity is attached, whether or not anything owned was found.
            processFinishRestore(true);


        }

    }

}
