package com.ralvodor.gofitness.fragments.login;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.GetPasswordOption;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.PasswordCredential;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidbolts.topsheet.TopSheetBehavior;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.ForgotPasswordResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginUserInfoResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginWebResponse;
import com.ralvodor.gofitness.fragments.login.model.TimeResendElapsed;
import com.ralvodor.gofitness.util.ElapsedTimerUtil;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.ThreadMode;
import androidx.core.graphics.Insets;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Login screen fragment. It checks the fields locally, then hands sign-in and reset requests to
 * LoginWebService, which reports back through the three response interfaces implemented here.
 */
public class LoginWebFragment extends Fragment implements LoginWebResponse, LoginUserInfoResponse,
        ForgotPasswordResponse {

    @BindView(R.id.closeButton)
    ImageButton closeButton;
    @BindView(R.id.signInTxt)
    TextView signInTxt;
    @BindView(R.id.forgotPassword)
    TextView forgotPassword;
    @BindView(R.id.infoTerms)
    TextView infoTerms;
    @BindView(R.id.guidelineBottom)
    Guideline guidelineBottom;
    @BindView(R.id.guidelineTopHeader)
    Guideline guidelineTopHeader;
    @BindView(R.id.timeElapsedBigTxt)
    TextView timeElapsedBigTxt;
    @BindView(R.id.infoLogin)
    TextView infoLogin;
    @BindView(R.id.mailEdit)
    EditText mailEdit;
    @BindView(R.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R.id.signIn)
    RelativeLayout signIn;
    @BindView(R.id.titleAlert)
    TextView titleAlert;
    @BindView(R.id.messageAlert)
    TextView messageAlert;
    @BindView(R.id.sheet)
    View sheet;
    @BindView(R.id.mainContainer)
    ConstraintLayout mainContainer;
    @BindView(R.id.progressServer)
    ProgressBar progressServer;

    /**
     * Set only by the mail TextWatcher, so it follows every text change, including text filled in
     * from saved credentials. Sign in, forgot and resend all rely on it instead of checking the
     * text again.
     */
    boolean isValidMail = false;
    private ElapsedTimerUtil elapsedTimerUtil;
    private boolean lunchFirstTime;
    private boolean isKeyboardCurrentlyVisible = false; // Track keyboard state
    private final static String INVALID_EMAIL_ADDRESS = "invalid_email";
    /**
     * Last credential pair filled in from saved credentials. responseLoginSuccess offers to save
     * only when the submitted pair differs from these, and responseLoginFailed puts these starting
     * values back.
     */
    private String emailDefault = "y@mail.com";
    private String passwordDefault = "pswd";
    /**
     * credentialManager and mainExecutor are assigned only in requestSavedCredentials, which must
     * run before saveCredentials can be reached.
     */
    private CredentialManager credentialManager;
    private Executor mainExecutor;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * function static for instance this class
     * @param lunchFirstime launch flag passed to the fragment
     * @return instance class
     */
    public static LoginWebFragment newInstance(boolean lunchFirstime){
        Bundle args = new Bundle();
        LoginWebFragment fragment = new LoginWebFragment();
        args.putBoolean("lunchFirstTime", lunchFirstime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave lunchFirstTime false, which also governs the status bar
            // margin in setupKeyboardListener and the window call in onDestroy.
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        elapsedTimerUtil = new ElapsedTimerUtil();
        initTheme();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return  inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if(getContext()!=null) {
            PresentBottomBar.isProfileFirstTime(getContext(), closeButton, lunchFirstTime);
        }
        mailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mailEdit.getText().toString().matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}") && editable.length() > 0){
                    mailEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_icon, 0, R.drawable.ic_valid_mail, 0);
                    isValidMail = true;
                }else{
                    mailEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_icon, 0, 0, 0);
                    isValidMail = false;
                }
            }
        });
        // listener for not accept space in password
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) ->{
            // Returning null keeps the typed text; returning the stripped copy replaces it, so
            // pasting "ab cd" inserts "abcd".
            if(source != null &&  source.toString().contains(" ")){
              return source.toString().replace(" ","");
            }
            return null;
        };
        // add listener for not accept space in pwd
        passwordEdit.setFilters(new InputFilter[]{inputFilter});
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon exists only while the field has text, and passwordEvent ignores
                // taps while that drawable is null. Any edit resets the icon to the closed eye.
                if(s.length()>0){
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pwd_icon, 0, R.drawable.eye_close,0);
                }else{
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pwd_icon, 0, 0,0);
                }
            }
        });

        // listener for show or hide password
        passwordEdit.setOnTouchListener((view1, motionEvent) -> passwordEvent(motionEvent));

        // listener forgot password
        forgotPassword.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            logicForgot();
        });

        // listener close  button
        closeButton.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            if(getContext()!=null) {
                hideKeyboard(getContext(), view1);
            }
            toBack();
        });

        // listener button signIn
        signIn.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            // login in
            logicSignIn();
        });

        // default value for text edit
        defaultValue();
        // translation for this fragment
        translateString();
        // keyboard listener for move bottom sheet off keyboard
        setupKeyboardListener();
        // retrieve saved credentials for autofill
        requestSavedCredentials();
    }

    /**
     * this method logic for signIn
     */
    private void logicSignIn() {
        String mailString = mailEdit.getText().toString();
        String passwordString = passwordEdit.getText().toString();
        // Checks run in this order and stop at the first failure, so only one message is shown per
        // tap.
        if(mailString.isEmpty()){
            topSheet(TranslatorService.getValue("email_cannot_be_empty"));
            return;
        }
        if(!isValidMail){
            topSheet(TranslatorService.getValue("please_enter_a_valid_email_address"));
            return;
        }
        if(passwordString.isEmpty()){
            topSheet(TranslatorService.getValue("password_cannot_be_empty"));
            return;
        }
        // Progress and outcome arrive later through serverEndResponse and the response callbacks
        // below.
        LoginWebService.getLoginWeb(new PrefsUtilsWtContext(getContext()), mailString, passwordString, this);
    }

    /**
     * this method logic for reset password
     */
    private void logicForgot() {
        String mailString = mailEdit.getText().toString() ;
        if(mailString.isEmpty()){
            topSheet(TranslatorService.getValue("fill_the_email_first"));
            return;
        }
        if(!isValidMail){
            topSheet(TranslatorService.getValue("invalid_email"));
            return;
        }
        // true asks successForgotPassword to open the reset dialog. The resend button passes
        // false, so a second dialog is not opened on top.
        LoginWebService.sendForgotPassword(mailString, true, this);
    }

    /**
     * this method initialize function for design status bar and nav bar
     */
    private void initTheme() {
        // On R and above the window no longer fits the system bars, which is why
        // setupKeyboardListener resizes the container itself only on that path. Below R the window
        // is set to resize for the keyboard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getActivity()!=null){
            getActivity().getWindow().setDecorFitsSystemWindows(false);
        }else{
            // Also reached on R and above when no activity is attached; setThemeOld then does
            // nothing.
            setThemeOld();
        }
    }

    /**
     * this method set theme status bar and nav bar for api old
     */
    private void setThemeOld() {
        if(getActivity()!=null) {
            // resize window content when keyboard is shown
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * pops this fragment from the back stack
     */
    private void toBack() {
        if(getContext()!=null) {
            FragmentManager manager = getParentFragmentManager();
            if (!manager.isStateSaved()) {
                manager.popBackStack("frag_login_web", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * this method hide this keyboard
     * @param context of une activity
     * @param v view that hide keyboard
     */
    private void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
    }

    /**
     * this method add translation for all text in this fragment
     */
    private void translateString() {
        if(getContext()!=null) {
            //set text sign in
            signInTxt.setText(TranslatorService.getValue("sign_in"));
            // set text forgot password
            forgotPassword.setText(TranslatorService.getValue("forgot_password"));
            //set text for info login using string appearance
            String tempText = TranslatorService.getValue("sign_in_information");
            CharSequence mainText = TextUtil.colorizeSubString(tempText, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // set main text after colorize subString
            infoLogin.setText(mainText);
            //set hint id mail
            mailEdit.setHint(TranslatorService.getValue("email"));
            //set hint password
            passwordEdit.setHint(TranslatorService.getValue("password"));
            //set text bottom
            String text = TranslatorService.getValue("by_signing_in_you_agree_to_our_terms_of_use_and_acknowledge_our_privacy_policy");
            titleAlert.setText(TranslatorService.getValue("warning"));
            infoTerms.setText(TextUtil.getText(text, getContext()));
            infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * this method allow for retrieve timer sync when fragment restart
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Pushes the current counter through the event handler so the views show it at once
            // instead of waiting for the next event. Any exception here is dropped.
            onMessageEvent(new TimeResendElapsed(Constant.timeElapsed));
        }catch(Exception ignored){}
    }

    /**
     * this method registers for timer sync events
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * this method unregister event count sync
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * removes the keyboard layout listener registered below Android 11
     */
    @Override
    public void onDestroyView() {
        if (keyboardLayoutListener != null) {
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * restores the activity theme when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (getActivity() != null) {
                ((MainProFitness) getActivity()).setThemeParams();
            }
        } catch (Exception ignored) {}
        // Skipped when lunchFirstTime is true.
        if (getActivity() != null && !lunchFirstTime) {
            WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), true);
        }
    }

    /**
     * this method determines logic timer sync
     *
     * @param event class
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeResendElapsed event) {
        // Each view is checked because an event can arrive while the views are not bound.
        if (event != null && elapsedTimerUtil!=null) {
            long secondElapse = event.getSecondElapse();
            // Display second in main dialog
            if(timeElapsedBigTxt!=null) {
                timeElapsedBigTxt.setText(elapsedTimerUtil.getSecondElapsed(secondElapse));
            }
            // show main timer if timer hide resend text
            if(timeElapsedBigTxt!=null) {
                elapsedTimerUtil.isShowElapsed(timeElapsedBigTxt, secondElapse);
            }
            // show the limit expired send resend button
            if(forgotPassword !=null) {
                elapsedTimerUtil.setValidResend(forgotPassword, secondElapse);
            }
            // store the elapsed time
            elapsedTimerUtil.setTimeElapsed(secondElapse);
        }
    }

    /**
     * logic for forgot password
     */
    public void openDialogForgot(){
        if(getContext()!=null) {
            final Dialog dialogForgot = new Dialog(getContext(), R.style.AppThemeNoBackground);
            // show for getWindow
            if (dialogForgot.getWindow() != null) {
                dialogForgot.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogForgot.setContentView(R.layout.dialog_forgot_password);
                dialogForgot.setCanceledOnTouchOutside(true);
                dialogForgot.setCancelable(true);

                // move dialog to bottom
                Window window = dialogForgot.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Keeps the screen behind the dialog undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                // id the dialog
                TextView titleText = dialogForgot.findViewById(R.id.title_forgot_pwd);
                titleText.setText(TranslatorService.getValue("check_your_email_inbox"));
                TextView descriptionText = dialogForgot.findViewById(R.id.description_forgot_pwd);
                String text = TranslatorService.getValue("reset_password_info");
                descriptionText.setText(TextUtil.getText("<c>",text, getContext() ));
                descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                TextView resendBtn = dialogForgot.findViewById(R.id.resend_txt);
                TextView elapsedTxt = dialogForgot.findViewById(R.id.elapsed_txt);
                resendBtn.setText(TranslatorService.getValue("resend"));
                resendBtn.setOnClickListener(view -> {
                    VibrateHepatic.setHaptic(view);
                    String mailString = mailEdit.getText().toString();
                    // check if is valid mail format
                    if(isValidMail){
                    // send email to new password
                    LoginWebService.sendForgotPassword(mailString, false, this);
                    // The counter starts only with an activity attached, the same rule as in
                    // successForgotPassword.
                    if(getActivity()!=null){
                        Constant.startCounterResend();
                    }
                    // Restarts the countdown display in this dialog after a resend.
                    elapsedTimerUtil.displayElapseHandler(dialogForgot, elapsedTxt, resendBtn);
                    }else{
                        topSheet(TranslatorService.getValue(INVALID_EMAIL_ADDRESS));
                    }
                });
                // show dialog push
                dialogForgot.show();
                // start the timer display
                elapsedTimerUtil.displayElapseHandler(dialogForgot, elapsedTxt, resendBtn);
            }
        }
    }

    /**
     * show or hide progressBar while waiting for the server
     * @param showProgress true to show the progressBar
     */
    private void setProgressServer(boolean showProgress) {
        // true shows the bar; false makes it invisible while keeping its space in the layout.
        progressServer.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     *  this method display message if email is send
     */
    @Override
    public void successForgotPassword(boolean isOpenDialog) {
        if(getActivity()!=null) {
            Constant.startCounterResend();
        }
        if(isOpenDialog) {
            openDialogForgot();
        }
    }

    /**
     * The flag is inverted here, so true hides the progress bar and false shows it.
     */
    @Override
    public void serverEndResponse(boolean endRequest) {
        // hide progressBar
        setProgressServer(!endRequest);
    }

    /**
     * this method display message if this is failed
     * @param message display top sheet bottom
     */
    @Override
    public void responseForgotPasswordMessage(String message, boolean enablePush) {
        if(getActivity()!=null) {
            topSheet(message);
            if(enablePush) {
                Constant.startCounterResend();
            }
        }
    }

    /**
     * this method is called if the login is successful
     */
    @Override
    public void responseLoginSuccess() {
        if(getContext()!=null){
            // store user info
            LoginWebService.getUserInfo( new PrefsUtilsWtContext(getContext()),this);
        }
        String email = mailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // A pair that came unchanged from saved credentials is not offered for saving again. For
        // example, signing in with the autofilled, unedited fields gives no save prompt, while
        // editing either field gives one.
        if (getActivity() != null && (!emailDefault.equals(email) || !passwordDefault.equals(password))) {
            saveCredentials(email, password);
        }
    }

    /**
     * this method error provider
     * @param message by  error message  provider email or password or error impact
     */
    @Override
    public void responseLoginError(String message) {
        topSheet(message);
    }

    @Override
    public void responseLoginFailed() {
        // default value for reset save password
        emailDefault = "y@mail.com";
        passwordDefault = "pswd";
    }

    @Override
    public void responseUserInfoSuccess() {
        if(getContext() !=null){
            toBack();
        }
    }

    @Override
    public void responseUserInfoFailed() {

    }

    /**
     * this is just default value what show login bar
     */
    private void defaultValue() {
        // default icons for the edit fields
        passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pwd_icon, 0, 0,0);
        mailEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_icon, 0, 0,0);
    }

    /**
     * this method create top sheet
     * @param message to show
     */
    private void topSheet(String message) {
        messageAlert.setText(message);
        Handler handle = new Handler(Looper.getMainLooper());
        final TopSheetBehavior<View> sheetBehavior;
        // Each call schedules its own collapse 3000 ms later, and earlier ones are not cancelled.
        // A tap on the sheet collapses it sooner.
        sheetBehavior = TopSheetBehavior.from(sheet);
        sheetBehavior.setState(TopSheetBehavior.STATE_EXPANDED);
        sheet.setOnClickListener(view -> {
            sheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
        });
        handle.postDelayed(() -> {
            sheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
        }, 3000L);
    }

    /**
     * this method manage eye button
     * @param event event onTouch
     * @return boolean  for onTouch
     */
    private boolean passwordEvent(MotionEvent event) {
        // Index 2 is the right drawable in getCompoundDrawables order: left, top, right, bottom.
        final int DRAWABLE_RIGHT = 2;
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Only a release within the icon's width from the field's right edge toggles
            // visibility. Other touches return false and are handled normally.
            if(passwordEdit.getCompoundDrawables()[DRAWABLE_RIGHT]!= null && event.getRawX() >= (passwordEdit.getRight() - passwordEdit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // The two input types alternate. The branch setting the visible password shows the
                // open eye, and the one setting the hidden password shows the closed eye.
                if(passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pwd_icon, 0, R.drawable.eye_close,0);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pwd_icon, 0, R.drawable.eye_open,0);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordEdit.setSelection(passwordEdit.getText().length());
                return true;
            }
        }
        return false;
    }

    /**
     * keyboard listener for facilitate gesture when keyboard is open
     */
    private void setupKeyboardListener() {
        if(getContext()!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For Android 11+ (modern API)
                ViewCompat.setOnApplyWindowInsetsListener(mainContainer, (v, insets) -> {
                    boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

                    if(!lunchFirstTime) {
                        // set margin top when activity is present
                        Insets insetsStatusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                        ViewGroup.MarginLayoutParams mlpStatusBar = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlpStatusBar.topMargin = insetsStatusBar.top;
                    }

                    // change size container when keyboard is open
                    int visibleHeight =  mainContainer.getHeight() - insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                    // Skips the pass while the container has no usable height yet.
                    if (visibleHeight > 0) {
                        if(getContext()!=null){
                            int visibleDp = pxToDp(getContext(), visibleHeight);
                            adjustMainContainer(isKeyboardVisible, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, visibleDp);
                        }
                    }
                    return WindowInsetsCompat.CONSUMED;
                });
            } else {
                // For Android 10 and below (deprecated but needed fallback)
                keyboardLayoutListener = () -> {
                    Rect r = new Rect();
                    mainContainer.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mainContainer.getRootView().getHeight();
                    // Pixels between the bottom of the visible frame and the bottom of the root
                    // view, so visibleHeight below works out to r.bottom.
                    int keypadHeight = screenHeight - r.bottom;
                    // measure the different when keyboard is open
                    int visibleHeight = screenHeight - keypadHeight;
                    if (visibleHeight > 0) {
                        // Adjust container and title for new layout
                        if(getContext()!=null) {
                            int visibleDp = pxToDp(getContext(), visibleHeight);
                            // The 15 percent threshold keeps small insets from counting as a
                            // keyboard. On a 2000 px screen the keyboard must exceed 300 px.
                            adjustMainContainer(keypadHeight > screenHeight * 0.15, keypadHeight, visibleDp);
                        }
                    }
                };
                mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
    }
    private void adjustMainContainer(boolean isKeyboardVisible, int keyboardHeight, int visibleDp) {

        final float GUIDE_FADENESS = 0.00375F;
        final float KEY_PAD_PX = 471F;
        final float DEFAULT_Y = .26F;

        // KEY_PAD_PX is compared against a dp value. Example: visibleDp 431 gives 40, and moveY =
        // 0.26 - 40 × 0.00375 = 0.11. At visibleDp 401 or less moveY would go below 0 and is
        // clamped; at 471 or more it stays 0.26.
        int positionConstraintY = (int)(KEY_PAD_PX - visibleDp);
        float moveY = DEFAULT_Y;
        // move guideline when keyboard is open
        if(positionConstraintY>0){
            moveY = DEFAULT_Y - (float) positionConstraintY * GUIDE_FADENESS;
            // limit move guide when container has high that layout
            if(moveY<0){
                moveY = 0;
            }
        }
        // filter by keyboard is open or not for execute jus one to time isKeyboardCurrentlyVisible is false
        if (isKeyboardCurrentlyVisible != isKeyboardVisible) {
            // Layout changes apply only when keyboard visibility flips. A moveY computed in later
            // passes while the keyboard stays open is not applied.
            isKeyboardCurrentlyVisible = isKeyboardVisible;
            // Get ConstraintLayout params
            ConstraintLayout.LayoutParams paramsBottom = (ConstraintLayout.LayoutParams) guidelineBottom.getLayoutParams();
            ConstraintLayout.LayoutParams paramsTop = (ConstraintLayout.LayoutParams) guidelineTopHeader.getLayoutParams();
            if (isKeyboardVisible) {
                // Only on R and above, where the window does not resize itself for the keyboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ViewGroup.LayoutParams containerParams = mainContainer.getLayoutParams();
                    containerParams.height = mainContainer.getHeight() - keyboardHeight;
                    mainContainer.setLayoutParams(containerParams);
                }
                // hide text when keyboard is open
                infoTerms.setVisibility(View.GONE);
                paramsBottom.guidePercent = 1.0F;
                paramsTop.guidePercent = moveY;
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ViewGroup.LayoutParams containerParams = mainContainer.getLayoutParams();
                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mainContainer.setLayoutParams(containerParams);
                }
                // show text terms when keyboard is hidden
                infoTerms.setVisibility(View.VISIBLE);
                // The keyboard-open values (1.0 and moveY) and the closed values (0.9 and 0.26)
                // must stay paired; 0.26 equals DEFAULT_Y.
                paramsBottom.guidePercent = 0.9F;
                paramsTop.guidePercent = 0.26F;
            }
            // apply new reposition guideline and container
            guidelineBottom.setLayoutParams(paramsBottom);
            guidelineTopHeader.setLayoutParams(paramsTop);
        }
    }

    /**
     *  this is just conversion
     * @param context of activity
     * @param px value for measurement in pixel
     * @return  convert px to dp
     */
    public static int pxToDp(Context context, int px) {
        // Example: 1080 px at density 2.625 is 411.43, rounded to 411.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * This method requests saved password credentials and, when one is
     * returned, fills the email and password fields with it and remembers
     * it as the default values.
     */
    private void requestSavedCredentials() {
        // requireContext and requireActivity throw if the fragment is detached. This runs from
        // onViewCreated, where it is attached.
        credentialManager = CredentialManager.create(requireContext());
        mainExecutor = ContextCompat.getMainExecutor(requireContext());
        GetPasswordOption getPasswordOption = new GetPasswordOption();
        GetCredentialRequest getCredRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(getPasswordOption)
                .build();
        // Results come back on the main executor, so the callbacks can touch the views directly.
        credentialManager.getCredentialAsync(
                requireActivity(),
                getCredRequest,
                null,
                mainExecutor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(@NonNull GetCredentialResponse resultGet) {
                        Credential credential = resultGet.getCredential();
                        if (credential instanceof PasswordCredential) {
                            PasswordCredential passwordCredential = (PasswordCredential) credential;
                            String username = passwordCredential.getId();
                            String password = passwordCredential.getPassword();
                            // setText fires the mail watcher, so a well-formed saved email sets
                            // isValidMail at once.
                            mailEdit.setText(username);
                            passwordEdit.setText(password);
                            emailDefault = username;
                            passwordDefault = password;
                        }
                    }


                    @Override
                    public void onError(@NonNull GetCredentialException getCredError) {
                        // leave empty
                    }
                }
        );
    }

    /**
     * This method asks to save the given email and password as a password
     * credential after a successful login.
     *
     * @param username The user's login identifier (the email)
     * @param password The user's password
     */
    private void saveCredentials(String username, String password) {
        CreatePasswordRequest createPasswordRequest = new CreatePasswordRequest(username, password);

        // Uses the manager and executor set in requestSavedCredentials.
        credentialManager.createCredentialAsync(
                requireActivity(),
                createPasswordRequest,
                null,
                mainExecutor,
                new CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>() {
                    @Override
                    public void onResult(@NonNull CreateCredentialResponse resultCreate) {
                        // Successfully saved the user's credential.
                    }


                    @Override
                    public void onError(@NonNull CreateCredentialException createCredError) {
                        // leave empty
                    }
                }
        );
    }

}
