/*
 * Runs the "more" settings screen: a list of menu entries whose taps open the paywall, restore
 * purchases, subscription info, the profile page, a language picker, a first-day-of-week picker,
 * rating, a feedback mail, other apps and sharing. The presenter is built in onCreate and answers
 * through voidListMore and listLanguageData, which feed the adapter and the cached language list.
 * The sign-in flag comes from the stored web login email and is read again on create, resume and
 * each list delivery, so the adapter always gets the current value. Picking a language stores its
 * code, fetches translations for it, then restarts the whole process so the new language is used
 * everywhere.
 */
package com.ralvodor.gofitness.fragments.more.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.InfoDevice;
import com.ralvodor.gofitness.advanced_class.RestoreDialog;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.FillLocalize;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.fragments.more.infoSubscribe.SubscriptionInfo;
import com.ralvodor.gofitness.fragments.more.main.adapter.MoreAdapter;
import com.ralvodor.gofitness.fragments.more.main.callbacks.ItemMoreAccess;
import com.ralvodor.gofitness.fragments.more.main.model.FirstDayOfWeek;
import com.ralvodor.gofitness.fragments.more.main.model.ModelMore;
import com.ralvodor.gofitness.fragments.more.main.structure.MoreFragmentPresenter;
import com.ralvodor.gofitness.fragments.more.main.structure.MoreFragmentView;
import com.ralvodor.gofitness.fragments.profile.OnBoardingProfileFragment;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileUser extends Fragment implements MoreFragmentView, ItemMoreAccess, Response_RestoreP, FinishingRate {

    /**
     * Set by ButterKnife.bind in onViewCreated through ProfileUser_ViewBinding, which assigns
     * these package-visible fields directly; they are null before binding and after unbind.
     */
    @BindView(R.id.rvFragmentAllUsers)
    RecyclerView recyclerMore;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.titleFrag)
    TextView titleFrag;
    @BindView(R.id.premiumActive)
    LinearLayout premiumActive;

    /**
     * Built in onCreate with this fragment as its view, so the results of getMoreList and
     * listLanguageData come back through voidListMore and listLanguageData.
     */
    private MoreFragmentPresenter moreFragmentPresenter;
    /**
     * Starts empty so the adapter can be built even before the presenter has delivered anything;
     * voidListMore replaces the reference rather than filling it.
     */
    private ArrayList<ModelMore> listMore = new ArrayList<>();
    /**
     * Null until onViewCreated, which is why voidListMore checks it before swapping the list.
     */
    private MoreAdapter moreAdapter;

    private Typeface typeMontserratMedium;
    private Typeface typeMontserratBold;
    private SharedPreferance sharedPreference;
    private RestoreDialog restoreDialog;
    private RateImplementation rateImplementation;
    /**
     * Captured once in onCreate and later used by the language and first-day dialogs.
     */
    private Context context;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Empty until the presenter calls listLanguageData; with an empty list the picker shows no
     * entries and OK only closes the dialog.
     */
    private ArrayList<LanguageData> listLanguageData = new ArrayList<>();
    /**
     * True only when the stored web login email is neither null nor empty.
     */
    boolean isSingIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getContext is available here for the
        // preferences, fonts and presenter below.
        this.context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        // A null email and an empty email both count as signed out.
        isSingIn = email != null && !email.isEmpty();
        restoreDialog = new RestoreDialog();
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        moreFragmentPresenter = new MoreFragmentPresenter(this, new LanguageRetrieve(context));
        sharedPreference = new SharedPreferance();
        // Passes this fragment as the FinishingRate callback; its finisRate does nothing.
        rateImplementation = new RateImplementation(context, getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_user, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Reads the email again so a login or logout made while the fragment was paused shows
            // up in the reloaded list; any exception here is swallowed.
            if(prefsUtilsWtContext != null) {
                String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
                isSingIn = email != null && !email.isEmpty();
            }
            moreFragmentPresenter.getMoreList(isSingIn);
        }catch (Exception ignored) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of recyclerMore, titleFrag or premiumActive below.
        ButterKnife.bind(this, view);
        // The list is requested before the adapter exists: if the presenter answers at once,
        // voidListMore stores it in listMore while moreAdapter is still null, and the adapter
        // below is built from it; later answers go through swapListMore.
        moreFragmentPresenter.getMoreList(isSingIn);
        moreFragmentPresenter.listLanguageData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        moreAdapter = new MoreAdapter(context, listMore, this, isSingIn);
        recyclerMore.setLayoutManager(linearLayoutManager);
        recyclerMore.setAdapter(moreAdapter);

        titleFrag.setTypeface(typeMontserratBold);
        titleFrag.setText(TranslatorService.getValue("more"));
        // Reads the static premium flag only when the view is created; INVISIBLE keeps the badge's
        // space in the layout.
        premiumActive.setVisibility(Constant.premium ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*open Profile Page*/
    private void openProfile(){
        // Replaces the content of R.id.container and adds the step to the back stack, so Back
        // returns to this list.
        OnBoardingProfileFragment mainProfileFragment = OnBoardingProfileFragment.newInstance();
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, mainProfileFragment).addToBackStack("muscle_type").commit();
    }

    private void openSubscribe(){
        RCUtils rcUtils = new RCUtils(getContext());
        // Hands this fragment to RCUtils, which shows the main paywall offer.
        rcUtils.getMainPaywallAndroidOffer(this);
    }

    private void openSubscribeInfo(){
        SubscriptionInfo sbInf = new SubscriptionInfo();
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, sbInf).addToBackStack("subscribe_info").commit();
    }

    private void otherApp(){
        try {
            // If no app can handle the store URI, ActivityNotFoundException is caught and a toast
            // is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:RALVODOR+LLC"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
        }
    }

    private void rateApp(){
        RateInit rate = new RateInit(getContext());
        // The rate flow starts only when RateInit allows it; otherwise the tap does nothing.
        if(rate.isValidShowRate()){
            rateImplementation.setRateApp();
        }
    }

    /**Share application*/
    private void initShareIntent(String Link, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, Link);
        intent.setType("text/plain");
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser lets the user pick the target app; the title is the translated text passed in.
        startActivity(Intent.createChooser(intent, title));
    }

    /**Send message*/
    private void sendMessage(String subject, String text){
        String[] TO = new String[]{"support@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps, while the
        // recipient, subject and body travel as extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        // resolveActivity returns null when no email app is installed. In that case a dialog shows
        // the contact address, put in place of the "%@" placeholder of the translated text, and
        // any failure while building it is ignored.
        if (getActivity() != null && emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            try {
                doMessageDialogEmail(TranslatorService.getValue("mail_unavailable"),TranslatorService.getValue("contact_email").replace("%@","contact@mail.example"));
            }catch (Exception ignored){

            }
        }
    }

    /**Get firstDay week*/
    private int getFirstDayOfWeek(){
        // -1 means nothing was saved yet, so the locale's Calendar value (SUNDAY is 1, MONDAY is
        // 2) is used; otherwise the value saved by setFirstDayWeek is returned, which is a wheel
        // position.
        int position = prefsUtilsWtContext.getIntegerPreferenceProfile("key_day_of_week", -1);
        int day = Calendar.getInstance().getFirstDayOfWeek();
        if (position == -1) {
            return day;
        } else {
            return position;
        }
    }

    @Override
    public void voidListMore(ArrayList<ModelMore> listMore) {
        // The sign-in flag is read again so the adapter redraws with the list and the current
        // login state together.
        this.listMore = listMore;
        if(prefsUtilsWtContext != null) {
            String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
            isSingIn = email != null && !email.isEmpty();
        }
        if(moreAdapter != null){
            moreAdapter.swapListMore(listMore, isSingIn);
        }
    }

    @Override
    public void listLanguageData(ArrayList<LanguageData> list) {
        // Only kept for doLanguageSelect; the same list object is stored.
        this.listLanguageData = list;
    }

    @Override
    public void finisRate() {}

    @Override
    public void moreItem(int position, ModelMore modelMore) {
        // Dispatches on the model's own position value, not on the adapter position argument, so
        // entries keep their action when the list is reordered or filtered; unknown values do
        // nothing. For example, an entry whose getPosition() is 4 opens the language picker with
        // the cached listLanguageData.
        switch (modelMore.getPosition()){
            case 0:
                openSubscribe();
                break;
            case 1:
                verifyPremium();
                break;
            case 2:
                openSubscribeInfo();
                break;
            case 3:
                openProfile();
                break;
            case 4:
                doLanguageSelect(listLanguageData);
                break;
            case 5:
                Log.d("UserProfile", "Switch first day of week");
                setFirstDayWeek();
                break;
            case 6:
                rateApp();
                break;
            case 7:
                // An empty prefix leaves the mail body as just the user's text plus device info,
                // and the string resource becomes the mail subject.
                doMessage("", getContext().getResources().getString(R.string.text_message_for_email));
                break;
            case 8:
                otherApp();
                break;
            case 9:
                // The shared link is built from this app's package name.
                initShareIntent("http://play.google.com/store/apps/details?id=" + getContext().getPackageName(), TranslatorService.getValue("try_this_app"));
                break;
            default:
                break;
        }
    }

    /**Restart the app to apply the new language*/
    public void setLocale(){
        try {
            if(getActivity() != null){
                Context mContext = getActivity().getApplicationContext();
                PackageManager mPackageManager = mContext.getPackageManager();
                // Returns null when the package has no launcher activity; then nothing happens and
                // the app keeps running.
                Intent mStartActivity = mPackageManager.getLaunchIntentForPackage(mContext.getPackageName());
                if (mStartActivity != null) {
                    ComponentName mComponentName = mStartActivity.getComponent();
                    // makeRestartActivityTask starts the launcher activity as the root of a fresh
                    // task, clearing the old one.
                    Intent mainIntent = Intent.makeRestartActivityTask(mComponentName);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mainIntent);
                    // Ending the process after starting the new task means all static state, such
                    // as the premium flag, is rebuilt on the next start with the newly stored
                    // language.
                    Runtime.getRuntime().exit(0);
                }
            }
        }catch (Exception ignored){
        }
    }

    /**Update lang on translate API*/
    private void translateApp(){
        // Reads the language stored by doLanguageSelect; the callback restarts the app without
        // looking at the translation result.
        String lang = FillLocalize.getLanguageValid(prefsUtilsWtContext);
        new TranslatorService(getContext(), (result) -> {
            setLocale();
        }).getTranslateForLang(lang);
    }

    /**Select language*/
    public void doLanguageSelect(ArrayList<LanguageData> list){
        // The device locale is the default, but a code saved earlier under "langDevice" takes
        // priority.
        String language = Locale.getDefault().getLanguage();

        String langUser = prefsUtilsWtContext.getStringPreferenceProfile("langDevice");
        if(langUser != null){
            Log.e("LangUser", "langUser==>" + langUser);
            language = langUser;
        }
        ArrayList<String> listName = new ArrayList<>();
        // Index of the entry preselected on the wheel: it stays 0 when no code matches, and on
        // duplicates the last match wins. For a list en, de, fr and language "de", count ends as
        // 1.
        int count = 0;
        for(int i  = 0; i<list.size(); i++){
            LanguageData data = list.get(i);
            listName.add(data.getName());
            if(data.getIso_639_1_code().equals(language)){
                count = i;
            }
        }
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_wheel);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog closes only through its two buttons, neither by Back nor by tapping outside.
        dialog.setCancelable(false);

        WheelPicker wheelPicker = dialog.findViewById(R.id.lang_picker);
        wheelPicker.setData(listName);
        wheelPicker.setSelectedItemPosition(count);
        WheelPicker langSet = dialog.findViewById(R.id.lang_set);
        // The layout has a second wheel that this picker does not use.
        langSet.setVisibility(View.GONE);
        wheelPicker.setCyclic(false);

        TextView titlePicker = dialog.findViewById(R.id.textTitlePicker);
        titlePicker.setTypeface(typeMontserratBold);

        Button buttonOk = dialog.findViewById(R.id.btnOk);
        buttonOk.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            int position = wheelPicker.getCurrentItemPosition();
            // Guards against a position outside the list, for example when the list is still
            // empty.
            if (position < 0 || position >= list.size()) {
                dialog.dismiss();
                return;
            }
            String codeLang = list.get(position).getIso_639_1_code();
            // Stored before translateApp because translateApp reads the language back from
            // preferences.
            prefsUtilsWtContext.setStringPreferenceProfile("langDevice", codeLang);
            translateApp();
            dialog.dismiss();
        });
        buttonOk.setTypeface(typeMontserratBold);

        Button buttonCancel = dialog.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });
        buttonCancel.setTypeface(typeMontserratBold);
        dialog.show();
    }

    /*
     * Set FirstWeek Day*/
    public void setFirstDayWeek(){
        // Works on a copy of the presenter's day list.
        ArrayList<FirstDayOfWeek> listDay = new ArrayList<>(moreFragmentPresenter.getListDayOfWeek());

        int firstDay = getFirstDayOfWeek();

        ArrayList<String> listNameDays = new ArrayList<>();
        int count = 0;
        for(FirstDayOfWeek day: listDay){
            listNameDays.add(day.getNameDay());
            // count takes the matching entry's day number and becomes the wheel's initial
            // position; it stays 0 when nothing matches.
            if(firstDay == day.getNumbDay()){
                count = day.getNumbDay();
            }
        }
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_single_wheel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        WheelPicker wheelPicker = dialog.findViewById(R.id.lang_picker);
        wheelPicker.setData(listNameDays);
        wheelPicker.setSelectedItemPosition(count);

        TextView titlePicker = dialog.findViewById(R.id.textTitlePicker);
        titlePicker.setTypeface(typeMontserratBold);

        Button buttonOk = dialog.findViewById(R.id.btnOk);
        buttonOk.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // Sets the "updatedDaily" flag and stores the chosen wheel position, which
            // getFirstDayOfWeek returns from then on.
            prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "true");
            prefsUtilsWtContext.setIntegerPreferenceProfile("key_day_of_week", wheelPicker.getCurrentItemPosition());
            Log.d("TestUserDay", "position save-->" +  wheelPicker.getCurrentItemPosition());
            dialog.dismiss();
        });
        buttonOk.setTypeface(typeMontserratBold);

        Button buttonCancel = dialog.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });
        buttonCancel.setTypeface(typeMontserratBold);
        dialog.show();
    }

    /**Open Message Dialog*/
    public void doMessage(String mainText, String toastText) {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.message_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Device details are appended to every message sent from this dialog.
        InfoDevice infoDevice = new InfoDevice(getContext());

        EditText message = dialog.findViewById(R.id.editText2);

        TextView titleHelp = dialog.findViewById(R.id.textTitleHelp);
        titleHelp.setTypeface(typeMontserratBold);

        Button btnOk = dialog.findViewById(R.id.okBtn);
        btnOk.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // With an empty field the tap does nothing and the dialog stays open.
            if (!message.getText().toString().isEmpty()) {
                String messageText = mainText + message.getText().toString();
                // Body is mainText, then the typed text, a newline and the device info.
                String textSend = messageText + "\n" + infoDevice.getFullInfoDevice();
                sendMessage(toastText, textSend);
                dialog.dismiss();
            }
        });
        // Starts disabled; the watcher below enables it only for text that is not blank after
        // trimming, so whitespace alone never enables OK.
        btnOk.setEnabled(false);
        btnOk.setTypeface(typeMontserratBold);
        btnOk.setText(TranslatorService.getValue("ok"));

        message.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String string = message.getText().toString().trim();
                btnOk.setEnabled(!string.isEmpty());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        Button btnCancel = dialog.findViewById(R.id.cancelBtn);
        btnCancel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });
        btnCancel.setText(TranslatorService.getValue("cancel2"));
        btnCancel.setTypeface(typeMontserratBold);
        message.setTypeface(typeMontserratMedium);
        dialog.show();
    }

    /**VerifyPremium*/
    public void verifyPremium() {
        if (getActivity() != null) {
            // The cast assumes the host activity is MainProFitness; any other host throws
            // ClassCastException.
            BillingProcessor bp = ((MainProFitness) getActivity()).getBillingProcessor();
            if (bp != null) {
                // Owning any product at all turns the premium flag on.
                if (!bp.listOwnedProducts().isEmpty()) {
                    if (!Constant.premium) {
                        Constant.premium = true;
                    }
                }
                // Being subscribed to either subscription id also turns the flag on.
                if (bp.isSubscribed("com.ralvodor.gofitness.month") || (bp.isSubscribed("com.ralvodor.gofitness.year")) && !Constant.premium) {
                    Constant.premium = true;
                }
                // Always reports true, but processFinishRestore ignores its argument and decides
                // from Constant.premium. Nothing is shown when there is no activity or no billing
                // processor.
                processFinishRestore(true);
            }
        }
    }

    /**Close restored Dialog*/
    @Override
    public void processFinishRestore(Boolean restore) {
        // The restore dialog is closed in both branches; only the message differs.
        if (Constant.premium) {
            restoreDialog.DestroyDialog();

            doMessageDialog(TranslatorService.getValue("success") ,TranslatorService.getValue("purch_restored"));
        } else {
            restoreDialog.DestroyDialog();

            // Failure message with an empty header.
            doMessageDialog("" ,getResources().getString(R.string.purch_not_restored));
        }
    }

    /**Open Message Dialog*/
    public void doMessageDialog(String headerText, String mainText) {
        // Plain one-button message dialog; only OK closes it.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.single_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView textMain = dialog.findViewById(R.id.textViewMainIfo);
        textMain.setText(mainText);

        TextView header = dialog.findViewById(R.id.names_headline);
        header.setText(headerText);

        Button btnOk = dialog.findViewById(R.id.okBtn);
        btnOk.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });
        btnOk.setText(TranslatorService.getValue("ok"));
        dialog.show();
    }

    /**Open Message Dialog*/
    public void doMessageDialogEmail(String headerText, String mainText) {
        // Same one-button dialog as doMessageDialog, using the email layout.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.single_dialog_email);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView textMain = dialog.findViewById(R.id.textViewMainIfo);
        textMain.setText(mainText);

        TextView header = dialog.findViewById(R.id.names_headline);
        header.setText(headerText);

        Button btnOk = dialog.findViewById(R.id.okBtn);
        btnOk.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });
        btnOk.setText(TranslatorService.getValue("ok"));
        dialog.show();
    }
}
