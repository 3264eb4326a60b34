/*
 * Profile setup step that asks whether to allow workout reminders. onCreate reads the
 * lunchFirstTime argument and builds the context, preferences and translator. onViewCreated then
 * binds views, wires listeners, translates labels and builds the highlighted heading. "Don't
 * allow" and "Next" go straight to LoadingWorkout. "Allow" goes there directly when notifications
 * are already on; otherwise it first requests POST_NOTIFICATIONS and continues whether the request
 * is granted or denied. Back pops the back stack through the entry named "notification_query".
 */
package com.ralvodor.gofitness.fragments.more.profile.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.ArrayList;
import java.util.List;

public class NotificationAllowFragment extends Fragment {

    @BindView(R.id.current_name)
    TextView currentName;
    @BindView(R.id.first_pr)
    View firstPr;
    @BindView(R.id.second_pr)
    View secondPr;
    @BindView(R.id.third_pr)
    View thirdPr;
    @BindView(R.id.fourth_pr)
    View fourthPr;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.message_info)
    TextView messageInfo;
    @BindView(R.id.message_notification)
    TextView messageNotification;
    @BindView(R.id.dontNoti)
    TextView dontNoti;
    @BindView(R.id.alowNoti)
    TextView alowNoti;
    @BindView(R.id.save_days_type)
    ImageButton saveDaysType;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.top)
    RelativeLayout top;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private boolean lunchFirstTime;
    private boolean isValidPush = true;

    private TranslatorDataUpdate translator;
    private Context context;

    /**
     * Uppercases the first character and lowercases the rest, so "dont ALLOW" becomes "Dont
     * allow". Null and strings of length 0 or 1 are returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() <= 1) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * The flag travels in the arguments Bundle, so it survives fragment recreation; onCreate reads
     * it back.
     */
    public static NotificationAllowFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        NotificationAllowFragment fragment = new NotificationAllowFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    private void nextFragment() {
        // Guards against running a transaction after the fragment has left its activity, which the
        // asynchronous permission callbacks could otherwise trigger.
        if (getActivity() != null && isAdded()) {
            LoadingWorkout loadingWorkout = new LoadingWorkout();
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), 0, 0);
            // The "loading_profile" back-stack entry lets the back button return from
            // LoadingWorkout to this step.
            fragmentTransaction.replace(R.id.main_container, loadingWorkout).addToBackStack("loading_profile").commit();
        }
    }

    public void back_pressed() {
        isValidPush = false;
        // POP_BACK_STACK_INCLUSIVE pops the "notification_query" entry itself as well as every
        // entry above it.
        getParentFragmentManager().popBackStack("notification_query", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Sets the heading text with the selected word highlighted in highlight_span. The cached
     * branch checks only the title key and reads the highlight word from the same cache.
     */
    private void setTexBeauty() {
        String text;
        if (TranslatorService.getValue("stay_motivated_with_reminders").length() == 0) {
            translator.getTranslateForOne("stay_motivated_with_reminders", titleResponse -> {
                translator.getTranslateForOne("poll_notifications_selected_word", subtitleResponse -> {
                    Context context = getContext();
                    // The nested fetches may return after the fragment is detached (null context)
                    // or after its views are unbound (null currentName), so both are checked. Any
                    // exception from the span helper is swallowed.
                    if (context != null && currentName != null) {
                        try {
                            BackgroundColorSpan.setTextBeautyOnlyWordR(context, currentName, titleResponse,
                                    subtitleResponse, context.getResources().getColor(R.color.highlight_span), false);
                        } catch (Exception ignored) {

                        }
                    }
                });
            });
        } else {
            text = TranslatorService.getValue("stay_motivated_with_reminders");
            Context context = getContext();
            if (context != null) {
                BackgroundColorSpan.setTextBeautyOnlyWordR(context, currentName, text,
                        TranslatorService.getValue("poll_notifications_selected_word"),
                        context.getResources().getColor(R.color.highlight_span), false);
            }
        }
    }

    /**
     * The async branch sets the reply directly through a method reference, without the tag check
     * the row adapter uses.
     */
    private void setTranslate(TextView textView, String nameString) {
        if (TranslatorService.getValue(nameString).length() == 0) {
            translator.getTranslateForOne(nameString, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(nameString));
        }
    }

    /**
     * Same as setTranslate, but both branches pass the text through capitalize.
     */
    private void setTranslateCapitalize(TextView textView, String nameString) {
        if (TranslatorService.getValue(nameString).length() == 0) {
            translator.getTranslateForOne(nameString, titleResponse -> {

                textView.setText(capitalize(titleResponse));
            });
        } else {
            textView.setText(capitalize(TranslatorService.getValue(nameString)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var bundle = getArguments();
        // Without arguments, lunchFirstTime keeps its default of false.
        if (bundle != null) lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        // The context is kept in a field because areNotificationsEnabled uses it later.
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        translator = new TranslatorDataUpdate(context);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification_allow, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any of the calls below touch the view fields.
        ButterKnife.bind(this, view);
        PresentBottomBar.isProfileFirstTime(context, top, lunchFirstTime);
        dontNoti.setOnClickListener(v -> {
            // Selection state is updated before navigation so the chosen option looks pressed
            // during the transition; no permission is requested on this path.
            dontNoti.setSelected(true);
            alowNoti.setSelected(false);
            nextFragment();
        });
        alowNoti.setOnClickListener(v -> {
            dontNoti.setSelected(false);
            alowNoti.setSelected(true);
            // The system prompt appears only when notifications are off or a channel is blocked.
            if (!areNotificationsEnabled()) {
                pushNotification();
            } else {
                nextFragment();
            }
        });
        next.setOnClickListener(v -> nextFragment());
        back.setOnClickListener(v -> back_pressed());
        // Labels are translated first, then setupFirstLunch preselects the step state, and the
        // heading is built last.
        translateWord();
        setupFirstLunch();
        setTexBeauty();
    }

    /**
     * Runs on every view creation whatever lunchFirstTime is. It marks the fourth progress
     * indicator, preselects Allow and hides saveDaysType.
     */
    private void setupFirstLunch() {
        fourthPr.setSelected(true);
        alowNoti.setSelected(true);
        saveDaysType.setVisibility(View.INVISIBLE);
    }


    private void translateWord() {
        setTranslate(next, "next");
        setTranslate(messageInfo, "profit_will_remind_you_to_workout!");
        setTranslate(messageNotification, "“profit”_would_like_to_send_you_notifications");
        setTranslateCapitalize(dontNoti, "dont_allow");
        setTranslateCapitalize(alowNoti, "allow");
    }


    //checks whether notifications are enabled for the app and none of its channels is blocked
    public boolean areNotificationsEnabled() {
        // On API 26 and above, a single channel with IMPORTANCE_NONE counts as disabled. An app
        // with no channels returns true as long as the app-wide switch is on. Below API 26, only
        // the app-wide switch is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) {
                return false;
            }
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (var channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }


    public void pushNotification() {
        String[] PERMISSIONS = {android.Manifest.permission.POST_NOTIFICATIONS};
        // Both outcomes call nextFragment, so the flow moves on whatever the user chooses. isAdded
        // skips navigation if the fragment left its activity while the dialog was open.
        Permissions.check(getActivity(), PERMISSIONS, "", null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                if (isAdded()) nextFragment();
            }

            @Override
            public void onGranted() {
                if (isAdded()) nextFragment();
            }
        });
    }

}
