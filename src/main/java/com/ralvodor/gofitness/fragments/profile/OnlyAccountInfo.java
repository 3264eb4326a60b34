/*
 * Drives the account screen: it shows either the stored login email with sign-out and delete
 * options, or a sign-in prompt, depending on whether a non-empty email is saved in profile
 * preferences. Sign-in opens a login fragment on the back stack; when the user returns and an
 * email is now stored, onResume reloads the daily workouts and restarts the app. Sign-out clears
 * the stored credentials and tokens, refreshes the containers and re-checks premium from the
 * billing processor. Account deletion sends a request, shows a bottom dialog whose verify button
 * asks the server whether the user still exists, and logs out once it does not. A delete countdown
 * shared through Constant.timeDelete reaches the screen by EventBus events between onStart and
 * onStop, and directly on each onResume.
 */
package com.ralvodor.gofitness.fragments.profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidbolts.topsheet.TopSheetBehavior;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.DeleteUserResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.UserExistResponse;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.fragments.login.LoginWebFragment;
import com.ralvodor.gofitness.fragments.login.model.TimeDeleteElapsed;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.fragments.profile.adapter.AdapterOnboarding;
import com.ralvodor.gofitness.notification.service.NotificationService;
import com.ralvodor.gofitness.util.ElapsedTimerUtil;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class OnlyAccountInfo extends Fragment {
    /**
     * Formats and applies the delete countdown; it is created in onCreate, so the event handler
     * checks it for null.
     */
    private ElapsedTimerUtil elapsedTimerUtil;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private UpdateProfile updateProfile;
    private AdapterOnboarding adapterOnboarding;
    /**
     * Set when sign-in is tapped and read in onResume on return; it is cleared only once an email
     * is stored, so returning without logging in keeps the check active for later resumes.
     */
    private boolean checkValidNext = false;

    /**
     * The view fields below are filled by ButterKnife.bind in onViewCreated and are null before
     * that, which is why the event handler null-checks the ones it touches.
     */
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.buttonSimpleBack)
    ImageButton backButton;

    @BindView(R.id.logLogin)
    TextView logLogin;
    @BindView(R.id.signInTxt)
    TextView signInTxt;
    @BindView(R.id.signIn)
    RelativeLayout signIn;
    @BindView(R.id.messageAlert)
    TextView messageAlert;
    @BindView(R.id.sheet)
    View sheet;
    @BindView(R.id.titleAlert)
    TextView titleAlert;
    @BindView(R.id.signOutTxt)
    TextView signOutTxt;
    @BindView(R.id.deleteAccountTxt)
    TextView deleteAccountTxt;
    @BindView(R.id.deleteAccount)
    RelativeLayout deleteAccount;
    @BindView(R.id.signOut)
    RelativeLayout signOut;
    @BindView(R.id.emailLogin)
    TextView emailLogin;
    @BindView(R.id.containerLogOut)
    ConstraintLayout containerLogOut;
    @BindView(R.id.containerLogIn)
    ConstraintLayout containerLogIn;
    @BindView(R.id.premiumActive)
    LinearLayout premiumActive;
    @BindView(R.id.timeElapsedBigTxt)
    TextView timeElapsedBigTxt;
    @BindView(R.id.progressServer)
    ProgressBar progressServer;
    @BindView(R.id.infoTerms)
    TextView infoTerms;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getContext() is available for building the
        // preference helper.
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        updateProfile = new UpdateProfile(prefsUtilsWtContext, getContext());
        elapsedTimerUtil = new ElapsedTimerUtil();
    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read.
     */
    public static OnlyAccountInfo newInstance() {
        Bundle bundle = new Bundle();
        OnlyAccountInfo fragment = new OnlyAccountInfo();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listeners and translateValue below, which dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        backButton.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            back();
        });
        signIn.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            // Arms the login check that onResume performs when this fragment comes back into view.
            checkValidNext = true;
            VibrateHepatic.setHaptic(view1);
            Fragment fragment = new LoginWebFragment();
            FragmentTransaction fragmentTransaction = getParentFragmentManager()
                    .beginTransaction();
            // Animations are given in order: enter, exit, pop enter, pop exit.
            fragmentTransaction.setCustomAnimations(R.anim.bottom_up_enter,R.anim.bottom_down_exit,R.anim.bottom_down,R.anim.bottom_up);
            // Adding the transaction to the back stack keeps this fragment instance, so back
            // navigation returns here with checkValidNext still set and onResume runs the login
            // check.
            fragmentTransaction.replace(R.id.frame_layout_account, fragment)
                    .addToBackStack("frag_login_web")
                    .commit();

        });
        signOut.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            // The message is a translator key; true selects the sign-out branch of the dialog.
            openDialogSure("are_you_sure_you_want_to_sign_out",true);
        });
        deleteAccountTxt.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            openDialogSure("are_you_sure_you_want_to_delete_your_account", false);
        });

        translateValue();
        isLoginActive();
    }


    /**
     * Callback of the daily workout fill; it restarts the app only while the fragment is still
     * attached.
     */
    private void finishSave() {
        if (getContext() != null) {
            restartApp();
        }
    }

    /**
     * A null or empty stored email means logged out, so exactly one of the two containers is
     * visible; the cleared value written by saveLogout fails this test and shows the sign-in
     * container.
     */
    private void isLoginActive() {
        String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        containerLogOut.setVisibility((email != null && !email.isEmpty()) ? View.VISIBLE : View.GONE);
        containerLogIn.setVisibility((email != null && !email.isEmpty()) ? View.GONE : View.VISIBLE);

        if (email != null && !email.isEmpty()) {
            emailLogin.setText(email);
        }

        // The premium badge reads the shared Constant.premium flag as it stands when this runs.
        premiumActive.setVisibility(Constant.premium ? View.VISIBLE : View.GONE);
    }


    private void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    /**
     * Rebuilds the daily workouts after a new login and then restarts through finishSave; without
     * a network it stores a failure marker under updatedDaily and shows a toast, but still goes on
     * to clean and fill.
     */
    private void reloadData() {
        Context context = getContext();
        if (context != null) {
            try {
                if (!new CheckInternetConnection(context).isConnectingToInternet()) {
                    prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
                    Toast.makeText(context,
                            context.getResources().getString(R.string.without_net),
                            Toast.LENGTH_LONG).show();
                }

                // The clean step runs before the fill, so the fill works from the cleaned state.
                new CleanDailyWorkout(context).startClean();

                // The keyHome preference picks the home or the gym workout fill; both end in
                // finishSave.
                if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
                    new FillDailyHomeWorkout(context, result -> finishSave()).executeUpdate();
                } else {
                    new FillDailyWorkout(context, result -> finishSave()).executeUpdate();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered; onResume also
     * calls it directly. From the elapsed seconds it sets the countdown text and visibility,
     * updates the delete text's state, and stores the value in the timer helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeDeleteElapsed code) {
        if (code != null && elapsedTimerUtil != null) {
            long elapsed = code.getSecondElapse();
            if (timeElapsedBigTxt != null) {
                timeElapsedBigTxt.setText(elapsedTimerUtil.getSecondElapsed(elapsed));
            }
            if (timeElapsedBigTxt != null) {
                elapsedTimerUtil.isShowElapsed(timeElapsedBigTxt, elapsed);
            }
            if (deleteAccountTxt != null) {
                elapsedTimerUtil.setValidResend(deleteAccountTxt, elapsed);
            }
            elapsedTimerUtil.setTimeElapsed(elapsed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the countdown from the shared value, so it is current on return even if no
            // event arrived while stopped.
            onMessageEvent(new TimeDeleteElapsed(Constant.timeDelete));
        } catch (Exception ex) {
        }
        if (checkValidNext) {
            try {
                // Validation login
                String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
                if (email != null && !email.isEmpty()) {
                    checkValidNext = false;
                    // Clearing the flag before reloading prevents a second reload on a later
                    // resume.
                    reloadData();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop; registering the same subscriber
        // twice would make EventBus throw.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All labels come from TranslatorService keys; the terms text is built by TextUtil, and
     * LinkMovementMethod makes any links in it clickable.
     */
    private void translateValue() {
        title.setText(TranslatorService.getValue("account"));
        logLogin.setText(TranslatorService.getValue("already_have_an_account"));
        signInTxt.setText(TranslatorService.getValue("sign_in"));
        signOutTxt.setText(TranslatorService.getValue("sign_out"));
        deleteAccountTxt.setText(TranslatorService.getValue("delete_account"));
        titleAlert.setText(TranslatorService.getValue("warning"));

        String terms = TranslatorService.getValue("by_signing_in_you_agree_to_our_terms_of_use_and_acknowledge_our_privacy_policy");
        infoTerms.setText(TextUtil.getText(terms, getContext()));
        infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a yes/no confirmation whose message is looked up from the given translator key; yes
     * either signs out at once or starts the delete request, and the dialog is dismissed right
     * after, so delete callbacks arrive later and update the fragment's own views.
     */
    public void openDialogSure(String message, boolean signOut) {
        Context context = getContext();
        if (context != null) {
            final Dialog dialog = new Dialog(getContext(), R.style.DialogCustom);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_sure);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

                TextView messageTxt = dialog.findViewById(R.id.myMessageDialog);
                messageTxt.setText(TranslatorService.getValue(message));

                TextView yes = dialog.findViewById(R.id.okMan);
                yes.setText(TranslatorService.getValue("yes"));
                yes.setOnClickListener(v -> {
                    VibrateHepatic.setHaptic(v);
                    if (signOut) {
                        // Sign-out order: clear stored credentials, switch the containers to the
                        // sign-in view, then recompute premium from the billing processor.
                        saveLogout();
                        isLoginActive();
                        verifyPremium();
                    } else {
                        // The request reads its data from the preference helper; progress and the
                        // outcome are reported through the callbacks below.
                        LoginWebService.sendInstructionDelete(prefsUtilsWtContext, new DeleteUserResponse() {
                            @Override
                            public void serverEndResponse(boolean responseServer) {
                                // true hides the progress bar (INVISIBLE keeps its layout space),
                                // false shows it.
                                progressServer.setVisibility(responseServer ? View.INVISIBLE : View.VISIBLE);
                            }

                            @Override
                            public void deleteSendSuccess() {
                                // success client on a web service
                                openDialogDelete();
                                // Start time
                                if (getActivity() != null) {
                                    // The delete countdown starts only while the fragment still
                                    // has an activity.
                                    Constant.startCounterDelete();
                                }
                            }

                            @Override
                            public void deleteSendFailed() {
                                progressServer.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void responseDeleteUserMessage(String message, boolean send) {
                                if (getContext() != null) {
                                    topSheet(message);
                                    // Any server message is shown in the top sheet, and the
                                    // countdown starts only when send is true.
                                    if (send) Constant.startCounterDelete();
                                }
                            }
                        });
                    }
                    dialog.dismiss();
                });
                TextView no = dialog.findViewById(R.id.noMan);
                no.setText(TranslatorService.getValue("no"));
                no.setOnClickListener(v -> {
                    VibrateHepatic.setHaptic(v);
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }


    /**
     * Shows a bottom-anchored dialog asking the user to check their email; its verify button
     * checks that an email is stored and then asks the server whether the account still exists.
     */
    public void openDialogDelete() {
        Context context = getContext();
        if (context != null) {
            final Dialog dialog = new Dialog(getContext(), R.style.DialogFullProfile);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_delete_user_not_confirmed);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Clearing only the dim bit with AND NOT leaves the window's other flags
                // unchanged, so the screen behind stays undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

                TextView header = dialog.findViewById(R.id.myMessageDialog);
                header.setText(TranslatorService.getValue("check_your_email_inbox"));

                TextView infoTxt = dialog.findViewById(R.id.infoTxt);
                String deleteInfo = TranslatorService.getValue("delete_account_info");
                // The info text is formatted by TextUtil with its "<c>" argument and made
                // link-clickable.
                infoTxt.setText(TextUtil.getText("<c>",deleteInfo, getContext()));
                infoTxt.setMovementMethod(LinkMovementMethod.getInstance());

                // This is the dialog's own progress bar, separate from the fragment field of the
                // same name, and it is the one passed to verifyUserExist.
                ProgressBar progressServer = dialog.findViewById(R.id.progressServer);

                TextView verify = dialog.findViewById(R.id.buttonVerify);
                verify.setText(TranslatorService.getValue("verify"));
                verify.setOnClickListener(v -> {
                    VibrateHepatic.setHaptic(v);

                    String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
                    if (email != null && !email.isEmpty()) {
                        verifyUserExist(progressServer);
                    } else {
                        topSheet(TranslatorService.getValue("invalid_email"));

                    }
                });

                dialog.show();
            }
        }
    }


    /**
     * Asks the server whether the stored user still exists: if it does, the top sheet says
     * deletion is not done yet; if not, the fragment logs out and shows the sign-in container.
     */
    private void verifyUserExist(ProgressBar progressServer) {
        LoginWebService.isExistUserId(prefsUtilsWtContext, new UserExistResponse() {
            @Override
            public void serverEndResponse(boolean responseServer) {
                // Same progress convention as the delete request: true hides, false shows.
                progressServer.setVisibility(responseServer ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void userExist(boolean exist) {
                if (exist) {
                    topSheet(TranslatorService.getValue("account_is_not_deleted_yet"));
                } else {
                    logout();
                }
            }

        });
    }

    /**
     * Clears stored credentials and refreshes the containers, without the premium re-check done by
     * the sign-out branch.
     */
    private void logout() {
        saveLogout();
        isLoginActive();
    }

    /**
     * Email and password are blanked in profile preferences, while both tokens are set to null in
     * general preferences.
     */
    private void saveLogout() {

        // To empty these values
        prefsUtilsWtContext.setStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, "");
        prefsUtilsWtContext.setStringPreferenceProfile(Constant.PASSWORD_LOGIN_WEB, "");
        prefsUtilsWtContext.setStringPreference(Constant.ACCESS_TOKEN, null);
        prefsUtilsWtContext.setStringPreference(Constant.REFRESH_TOKEN, null);

    }


    /**
     * Starts the launch activity as a new task and then ends the process with exit(0), so all
     * in-memory state, including static flags, is rebuilt on start; if the package has no launch
     * intent, nothing happens.
     */
    public void restartApp() {
        try {
            if (getActivity() != null) {
                Context context = getActivity().getApplicationContext();
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                    Runtime.getRuntime().exit(0);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Recomputes Constant.premium from the billing processor and passes both the old and the new
     * value to NotificationService; the host activity must be MainProFitness, or the cast fails.
     */
    public void verifyPremium() {
        if (getActivity() != null) {

            boolean lastPremium = Constant.premium;

            BillingProcessor billingProcessor = ((MainProFitness) getActivity()).getBillingProcessor();

            if (billingProcessor != null) {
                List<String> subs = billingProcessor.listOwnedProducts();
                List<String> products = billingProcessor.listOwnedSubscriptions();

                boolean checkPremium = false;

                // Premium is true when either list is non-empty: for example, no owned products
                // and one subscription gives true, and two empty lists give false.
                if (!subs.isEmpty() || !products.isEmpty()) {
                    checkPremium = true;
                }

                Constant.premium = checkPremium;

                new NotificationService(getActivity()).logOutCheckNotification(lastPremium, checkPremium);

            }
        }
    }

    /**
     * Fills the sheet with the message on a fixed alert color and expands it; a tap collapses it,
     * and otherwise a main-looper handler collapses it after 3000 ms.
     */
    final void topSheet(String mess) {
        sheet.setBackgroundColor(Color.parseColor("#FA6164"));
        messageAlert.setText(mess);
        final Handler handler = new Handler(Looper.getMainLooper());
        TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_EXPANDED);

        sheet.setOnClickListener(view -> TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED));

        handler.postDelayed(() -> TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED), 3000);
    }
}
