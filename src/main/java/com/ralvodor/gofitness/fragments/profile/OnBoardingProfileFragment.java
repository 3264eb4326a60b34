/*
 * Profile settings screen that lists profile options and lets the user edit them through two kinds
 * of dialog. OnBoardingProfilePresenter drives it through the view callbacks. listOnBoardingOption
 * creates adapterOnboarding, whose list is what both dialogs and the save button hand back to the
 * presenter. Item 0 opens account info. Other items go to presenter.getDialog, and the presenter's
 * doneProfile receives each dialog's result. reInitProfile, and onResume when checkValidNext and a
 * stored web login email are both set, wipe and refill the daily workout, then relaunch the app.
 */
package com.ralvodor.gofitness.fragments.profile;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.androidbolts.topsheet.TopSheetBehavior;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.fragments.profile.adapter.AdapterDays;
import com.ralvodor.gofitness.fragments.profile.adapter.AdapterOnboarding;
import com.ralvodor.gofitness.fragments.profile.callback.ItemOptionClicked;
import com.ralvodor.gofitness.fragments.profile.model.ProfileItem;
import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;
import com.ralvodor.gofitness.fragments.profile.structure.OnBoardingProfilePresenter;
import com.ralvodor.gofitness.fragments.profile.structure.OnBoardingProfileView;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class OnBoardingProfileFragment extends Fragment implements OnBoardingProfileView,ItemOptionClicked {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.back_button) ImageButton backButton;
    @BindView(R.id.recycler_profile) RecyclerView recyclerProfile;
    @BindView(R.id.save_profile) Button saveProfile;
    @BindView(R.id.premium_active) LinearLayout premiumActive;

    @BindView(R.id.sheet) View sheet;
    @BindView(R.id.message_alert) TextView messageAlert;
    @BindView(R.id.title_alert) TextView titleAlert;

    /**
     * Presenter, preferences and UpdateProfile are created in onCreate, before onViewCreated and
     * the click handlers use them.
     */
    private OnBoardingProfilePresenter onBoardingProfilePresenter;
    /**
     * Null until listOnBoardingOption runs; click handlers and itemOptionModified read it
     * afterwards.
     */
    private AdapterOnboarding adapterOnboarding;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private UpdateProfile updateProfile;

    /**
     * Gate for the reload in onResume; it starts false.
     */
    private boolean checkValidNext = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.on_boarding_profile_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        onBoardingProfilePresenter = new OnBoardingProfilePresenter(this, prefsUtilsWtContext);
        updateProfile = new UpdateProfile(prefsUtilsWtContext, getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the presenter is asked for options, because the resulting
        // callback writes to recyclerProfile.
        ButterKnife.bind(this, view);
        onBoardingProfilePresenter.getAllOptionProfile();
        backButton.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            back();
        });
        saveProfile.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            onBoardingProfilePresenter
                    .saveProfile(adapterOnboarding.getListProfile(), updateProfile);
            // Save is hidden immediately after the click; validSave shows it again.
            saveProfile.setVisibility(View.INVISIBLE);
        });

        translateValue();
        isLoginActive();
    }

    private void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkValidNext) {
            try {
                String emailWebStorage = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
                // Reloads only when a non-empty web login email is stored; any exception from the
                // lookup is swallowed.
                if (emailWebStorage != null && !emailWebStorage.isEmpty()) {
                    reloadData();
                }
            } catch (Exception e) {}
        }
    }

    private void isLoginActive() {
        premiumActive.setVisibility(Constant.premium ? View.VISIBLE : View.GONE);
    }

    public static OnBoardingProfileFragment newInstance() {
        Bundle args = new Bundle();
        OnBoardingProfileFragment fragment = new OnBoardingProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openDialogBottom(ArrayList<ProfileOption> list, int positionItem) {
        if (getContext() != null) {
            final Dialog dialog = new Dialog(getContext(),
                    R.style.DialogStyleTitle);
            // Without a window the dialog cannot be styled or positioned, so nothing is shown.
            if (dialog.getWindow() == null) {
                return;
            }
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_how_many_workout);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView save = dialog.findViewById(R.id.save);
            RecyclerView daysRecycler = dialog.findViewById(R.id.days_recycler);

            AdapterDays adapterDays = new AdapterDays(list, (isValidDay, inDialogAlertTwo) -> {
                if (getContext() != null && save != null) {
                    int colorTxt = isValidDay ? R.color.colorPrimary : R.color.colorGray;
                    save.setTextColor(ContextCompat.getColor(getContext(), colorTxt));
                    save.setEnabled(isValidDay);
                }
                if (inDialogAlertTwo) {
                    topSheet(TranslatorService.getValue("you_must_have_at_least_one_rest_day"), true);
                }
            });

            daysRecycler.setAdapter(adapterDays);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the screen behind the dialog stays undimmed while the dialog
            // sits at the bottom.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

            TextView description = dialog.findViewById(R.id.description);
            description.setText(TranslatorService.getValue("how_often_per_week_do_you_want_to_workout"));

            save.setText(TranslatorService.getValue("save"));
            save.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                // Re-checks the day list on save. A valid list goes to doneProfile with the item
                // position and the full profile list. An invalid one keeps the dialog open and
                // shows the red warning.
                if (onBoardingProfilePresenter.isValidNumberDay(adapterDays.getListDay())) {
                    onBoardingProfilePresenter.doneProfile(positionItem,
                            adapterDays.getListDay(), adapterOnboarding.getListProfile());
                    dialog.dismiss();
                } else {
                    topSheet(TranslatorService.getValue("you_must_select_minimum_2_and_maximum_6_days"), false);
                }
            });
            dialog.show();
        }
    }

    /**
     * Expands the top alert sheet with the message, yellow when haveCollback is true and red
     * otherwise. A tap collapses it, and a handler on the main looper collapses it again 3000 ms
     * later.
     */
    private void topSheet(String value, boolean haveCollback) {
        sheet.setBackgroundColor(Color.parseColor(haveCollback ? "#FED133" : "#FA6164"));
        messageAlert.setText(value);

        Handler handler = new Handler(Looper.getMainLooper());
        TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_EXPANDED);
        sheet.setOnClickListener(v -> {
            TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED);
        });
        handler.postDelayed(() -> {
            TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED);
        }, 3000);
    }

    @Override
    public void openDialogCenter(ArrayList<ProfileOption> list, int positionItem) {
        if (getContext() != null) {
            ArrayList<String> category = new ArrayList<>();
            int optionSelected = 0;
            String itemTitle = "Test";
            // optionSelected ends as the last selected index, or 0 if none is. itemTitle ends as
            // the last option's item name and stays "Test" only when the list is empty.
            for (int i = 0; i < list.size(); i++) {
                category.add(list.get(i).getNameCategory());
                if (list.get(i).isSelected()) {
                    optionSelected = i;
                }
                itemTitle = list.get(i).getNameItem();
            }

            final Dialog dialog = new Dialog(getContext(),
                    R.style.DialogStyle);
            if (dialog.getWindow() == null) {
                return;
            }
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_category_item);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            WheelPicker listCategory = dialog.findViewById(R.id.list_category);
            listCategory.setData(category);
            listCategory.setSelectedItemPosition(optionSelected);
            listCategory.setCyclic(false);
            listCategory.setItemSpace(60);
            listCategory.setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_medium));

            TextView itemOption = dialog.findViewById(R.id.description);
            itemOption.setText(itemTitle);

            TextView save = dialog.findViewById(R.id.save);
            save.setText(TranslatorService.getValue("ok"));
            save.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                int itemSelected = listCategory.getCurrentItemPosition();
                // Marks exactly the wheel's current row as selected and all others unselected,
                // then passes the list to the presenter.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(i == itemSelected);
                }

                onBoardingProfilePresenter.doneProfile(positionItem, list,
                        adapterOnboarding.getListProfile());
                dialog.dismiss();
            });
            dialog.show();
        }
    }


    @Override
    public void listOnBoardingOption(ArrayList<ProfileItem> listOnBoarding) {
        android.util.Log.d("TestInit", "Test inited OnBoardingOption");
        adapterOnboarding = new AdapterOnboarding(listOnBoarding, this);
        recyclerProfile.setAdapter(adapterOnboarding);
    }

    @Override
    public void validSave(boolean valid) {
        // The two buttons swap: a valid state shows save and hides back, and an invalid one does
        // the reverse.
        backButton.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        saveProfile.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void reInitProfile() {
        reloadData();
    }

    @Override
    public void itemOptionModified(ProfileOption profileOption, int positionItem) {
        // Guards against the presenter reporting a change before the adapter exists.
        if (adapterOnboarding != null) {
            adapterOnboarding.setOptionItem(profileOption, positionItem);
        }
    }

    @Override
    public void ItemClicked(int positionItem, ArrayList<ProfileOption> list) {
        // Position 0 replaces the container with account info and adds it to the back stack; every
        // other position asks the presenter which dialog to open.
        if (positionItem == 0) {
            OnlyAccountInfo onlyAccountInfo = OnlyAccountInfo.newInstance();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, onlyAccountInfo)
                    .addToBackStack("only_account")
                    .commit();
        } else {
            onBoardingProfilePresenter.getDialog(positionItem, list);
        }
    }

    private void translateValue() {
        title.setText(TranslatorService.getValue("settings"));
        saveProfile.setText(TranslatorService.getValue("save"));
        titleAlert.setText(TranslatorService.getValue("warning"));
    }

    /**
     * Being offline only records "failedNet" under "updatedDaily" and shows a toast; cleaning and
     * refilling still run afterwards. The stored "keyHome" flag picks the home fill over the
     * regular one. Each fill's completion leads to finishSave, and any exception ends the reload
     * silently.
     */
    private void reloadData() {
        Context context = getContext();
        if (context != null) {
            try {
                if (!new CheckInternetConnection(context)
                        .isConnectingToInternet()) {
                    prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily",
                            "failedNet");
                    Toast.makeText(context, context.getResources()
                            .getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                new CleanDailyWorkout(context).startClean();
                if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
                    new FillDailyHomeWorkout(context, avoid -> {
                        finishSave();
                    }).executeUpdate();
                } else {
                    new FillDailyWorkout(context, avoid -> {
                        finishSave();
                    }).executeUpdate();
                }
            } catch (Exception e) {}
        }
    }

    private void finishSave() {
        // Restarts only while the fragment is still attached to a context.
        if (getContext() != null) {
            restartApp();
        }
    }

    /**
     * Builds a restart-task intent from the package's launch activity, starts it, then ends the
     * process with exit code 0 so the app comes back up fresh. Nothing happens if there is no
     * launch intent, and exceptions are swallowed.
     */
    public void restartApp() {
        try {
            if (getActivity() != null) {
                Context context = getActivity().getApplicationContext();
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    Intent mainIntent = Intent.makeRestartActivityTask(componentName);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                    Runtime.getRuntime().exit(0);
                }
            }
        } catch (Exception e) {}
    }
}
