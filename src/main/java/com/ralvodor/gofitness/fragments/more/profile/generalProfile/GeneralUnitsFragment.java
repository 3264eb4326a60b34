/*
 * Shows the profile-parameters screen, where age, gender, height, weight and measurement units are
 * each picked in a wheel dialog and stored in profile preferences. The presenter supplies the row
 * list and the full profile through setListProfile and setFullProfile. The adapter reports row
 * taps through the ItemProfileAccess methods, which open the matching dialog; each confirmed
 * dialog writes preferences and then asks the presenter for the profile again. The next and save
 * buttons send the profile to the server and, outside first launch, refresh the daily workouts,
 * whose completion arrives in validRun and either restarts the app or moves on to the body-area
 * screen. The lunchFirstTime argument switches between the first-run flow and editing from
 * settings, and isValidPush decides whether pausing posts a return-to-app notification.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.bodyArea.BodyAreaFragment;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.adapter.GeneralUnitsAdapter;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.callbacks.ItemProfileAccess;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.CentimInMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.HeightMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.MettersFtMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsAgeContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsAgeProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsGenderContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsGenderProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsHeightProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMainProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMassProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsWeightContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsWeightProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.WeightMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.structure.GeneralUnitsPresenter;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.structure.GeneralUnitsView;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GeneralUnitsFragment extends Fragment implements GeneralUnitsView, ItemProfileAccess, WantRunAPP {
   @BindView(R.id.button_next) Button next;
   @BindView(R.id.back_btn) ImageButton back;
   @BindView(R.id.general_pager) ViewPager viewPager;
   @BindView(R.id.days_type_title_general) TextView daysTypeTitle;
   @BindView(R.id.recycler_units) RecyclerView recyclerDay;
   @BindView(R.id.intro_indicator) CirclePageIndicator indicator;
   @BindView(R.id.save_unit) ImageButton saveUnitsType;
   /**
    * Rows for the recycler, set by setListProfile; it may arrive from the presenter call in
    * onCreate before the view and adapter exist, which is why onViewCreated hands this field to
    * the new adapter.
    */
   private ArrayList<UnitsMainProfile> listProfile;
   /**
    * Five empty photo entries built in onCreate, used only to fill the header pager and its
    * indicator.
    */
   private ArrayList<PhotoDataCustom> arrayListPhoto;
   /**
    * Set only by the save button, so validRun can tell a save-triggered reload, which restarts the
    * app, from one started by next, which moves on to the body-area screen.
    */
   private boolean isButtonSave = false;
   private Context context;
   private GeneralUnitsAdapter generalUnitsAdapter;
   /**
    * Read from the "lunchFirstTime" argument in onCreate; true means the first-run flow, which
    * hides the save button, skips the workout reload and enables the return-to-app notification on
    * pause.
    */
   private boolean lunchFirstTime = false;
   private GeneralUnitsPresenter generalUnitsPresenter;
   private Typeface typeMontserratMedium;
   private Typeface typeMontserratBold;
   private ImagePagerAdapter adapter;
   private PrefsUtilsWtContext prefsUtilsWtContext;
   private UpdateProfile updateProfile;
   private CheckInternetConnection internetChecker;
   private Vibrator vibe;
   /**
    * Vibration length for wheel ticks; Vibrator.vibrate(long) takes milliseconds, so each tick is
    * a 10 ms buzz.
    */
   private int timeVibe = 10;
   /**
    * Full profile sent to the server by both buttons; it stays null until setFullProfile is
    * called, and both buttons check for that.
    */
   private ProfileData profileData;
   private PushNotificationService pushNotificationService;
   /**
    * Cleared on every deliberate navigation away (next, back, moving to body area) and reset in
    * onResume, so onPause only notifies when the user leaves the app, not when this screen hands
    * off to another one.
    */
   private boolean isValidPush = true;
   private TranslatorDataUpdate translator;

   /**
    * Clears isValidPush first so the pause caused by this replacement does not post a
    * notification. commitAllowingStateLoss lets the transaction go through even when called from
    * an async callback such as validRun after state has been saved.
    */
   private void backInMore() {
      isValidPush = false;
      BodyAreaFragment bodyAreaFragment = BodyAreaFragment.newInstance(lunchFirstTime);
      FragmentManager fragm = getParentFragmentManager();
      fragm.beginTransaction().replace(R.id.main_frame, bodyAreaFragment).addToBackStack("body_area").commitAllowingStateLoss();
   }

   /**
    * Only the boolean is carried in the arguments Bundle, so it survives fragment recreation;
    * onCreate reads it back under the same key.
    */
   public static GeneralUnitsFragment newInstance(boolean lunchFirstTime) {
      Bundle args = new Bundle();
      GeneralUnitsFragment fragment = new GeneralUnitsFragment();
      args.putBoolean("lunchFirstTime", lunchFirstTime);
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Without a connection it records "failedNet" under "updatedDaily" and shows a toast, with no
    * retry. Otherwise it clears the stored daily workouts and refills them from either the home or
    * the gym source, chosen by the "keyHome" preference. The fill objects receive this fragment,
    * which implements WantRunAPP and defines validRun.
    */
   private void reloadData() {
      if (!internetChecker.isConnectingToInternet()) {
         prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
         Toast.makeText(context, getResources().getString(R.string.no_internet_connection),
               Toast.LENGTH_LONG).show();
      } else {
         new CleanDailyWorkout(context).startClean();
         if (context != null) {
            if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
               new FillDailyHomeWorkout(context, this).executeUpdate();
            } else {
               new FillDailyWorkout(context, this).executeUpdate();
            }
         }
      }
   }

   /**
    * An empty cached translation means the key is not loaded yet, so the text is fetched
    * asynchronously and set in the callback. The view then shows its layout text until the
    * translation arrives.
    */
   private void setTranslate(TextView view, String key) {
      if (TranslatorService.getValue(key).length() == 0) {
         translator.getTranslateForOne(key, view::setText);
         return;
      }
      view.setText(TranslatorService.getValue(key));
   }

   private void setVibre() {
      try {
         vibe.vibrate(timeVibe);
      } catch (Exception ignored) {
         // vibration is optional
      }
   }

   /**
    * Pops every back-stack entry up to and including the one named "profile_query", so the screens
    * pushed after it are all removed in one step.
    */
   public void back_pressed() {
      isValidPush = false;
      getParentFragmentManager().popBackStack("profile_query", FragmentManager.POP_BACK_STACK_INCLUSIVE);
   }

   /**
    * The wheel starts on the last age marked selected, or on the first entry if none is marked.
    * Cancel only dismisses, so nothing is written unless OK is pressed.
    */
   public void doAgeProfile(UnitsAgeProfile unitsAgeProfile) {
      int selelectedPosition = 0;
      ArrayList<Integer> listAge = new ArrayList<>();
      for (int i = 0; i < unitsAgeProfile.getListAge().size(); i++) {
         UnitsAgeContent ageContent = unitsAgeProfile.getListAge().get(i);
         listAge.add(ageContent.getAge());
         if (ageContent.isSelected()) {
            selelectedPosition = i;
         }
      }

      // Same dialog setup as the other pickers: transparent window background, and closing is
      // possible only through the OK or cancel buttons.
      Dialog dialog = new Dialog(context, R.style.custom_dialog);
      Window wnd = dialog.getWindow();
      wnd.setBackgroundDrawableResource(android.R.color.transparent);

      dialog.setContentView(R.layout.from_to_number_days_dialog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);

      WheelPicker firstNumPicker = (WheelPicker) dialog.findViewById(R.id.before_comma);
      firstNumPicker.setData(listAge);
      firstNumPicker.setSelectedItemPosition(selelectedPosition);
      firstNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {
         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {
         }
      });

      WheelPicker secondNumPicker = (WheelPicker) dialog.findViewById(R.id.after_comma);
      // Age needs a single column, so the second wheel is hidden.
      secondNumPicker.setVisibility(View.GONE);
      firstNumPicker.setCyclic(false);

      TextView title = (TextView) dialog.findViewById(R.id.parameters_year);
      setTranslate(title, "age");
      title.setTypeface(typeMontserratBold);

      Button ok = (Button) dialog.findViewById(R.id.agreed_days);
      // The age is stored as the string of the chosen integer, e.g. picking 30 writes "30" under
      // "age", and "ageSelected" marks it as set. getUnitsProfile runs after the writes, so any
      // preference it reads already holds the new value.
      ok.setOnClickListener(v -> {
         prefsUtilsWtContext.setStringPreferenceProfile("age",
               listAge.get(firstNumPicker.getCurrentItemPosition())
                     .toString());
         prefsUtilsWtContext.setBooleanPreferenceProfile("ageSelected", true);
         generalUnitsPresenter.getUnitsProfile();
         dialog.dismiss();
      });
      ok.setTypeface(typeMontserratBold);

      Button cancel = (Button) dialog.findViewById(R.id.close_days);
      cancel.setOnClickListener(v -> {
         dialog.dismiss();
      });
      cancel.setTypeface(typeMontserratBold);
      dialog.show();
   }

   /**
    * Builds the wheel from the gender display names; the start position is the last entry marked
    * selected, or 0 if none is.
    */
   public void doGenderProfile(UnitsGenderProfile unitsGenderProfile) {
      int selelectedPosition = 0;
      ArrayList<String> listGender = new ArrayList<>();
      for (int i = 0; i < unitsGenderProfile.getListGender().size(); i++) {
         UnitsGenderContent genderContent = unitsGenderProfile.getListGender().get(i);
         listGender.add(genderContent.getNameGender());
         if (genderContent.isSelected()) {
            selelectedPosition = i;
         }
      }

      Dialog dialog = new Dialog(context, R.style.custom_dialog);
      Window wnd = dialog.getWindow();
      wnd.setBackgroundDrawableResource(android.R.color.transparent);

      dialog.setContentView(R.layout.from_to_number_days_dialog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);

      WheelPicker firstNumPicker = (WheelPicker) dialog.findViewById(R.id.before_comma);
      firstNumPicker.setData(listGender);
      firstNumPicker.setSelectedItemPosition(selelectedPosition);

      firstNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {

         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {

         }
      });

      WheelPicker secondNumPicker = (WheelPicker) dialog.findViewById(R.id.after_comma);
      secondNumPicker.setVisibility(View.GONE);
      firstNumPicker.setCyclic(false);
      TextView title = (TextView) dialog.findViewById(R.id.parameters_year);
      setTranslate(title, "gender");
      title.setTypeface(typeMontserratBold);

      Button ok = (Button) dialog.findViewById(R.id.agreed_days);
      // The chosen name is lowercased before storing, so a row shown as "Male" is saved as "male".
      ok.setOnClickListener(v -> {
         prefsUtilsWtContext.setStringPreferenceProfile("gender",
               listGender.get(firstNumPicker.getCurrentItemPosition()).toLowerCase());
         prefsUtilsWtContext.setBooleanPreferenceProfile("genderSelected", true);
         generalUnitsPresenter.getUnitsProfile();
         dialog.dismiss();
      });
      ok.setTypeface(typeMontserratBold);

      Button cancel = (Button) dialog.findViewById(R.id.close_days);
      cancel.setOnClickListener(v -> {
         dialog.dismiss();
      });
      cancel.setTypeface(typeMontserratBold);
      dialog.show();
   }

   /**
    * The unit is read once when the dialog opens; the mass dialog writes it under "unitHeight".
    * The first wheel holds the whole part (meters or feet) and the second holds the fraction
    * (centimeters or inches), and each starts on its last selected entry.
    */
   public void doHeightProfile(UnitsHeightProfile unitsHeightProfile) {
      String unit = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
      int selectedBigPos = 0;
      int selectedSmallPos = 0;
      ArrayList<Integer> listBigHeight = new ArrayList<>();
      ArrayList<Integer> listSmallHeight = new ArrayList<>();

      for (int i = 0; i < unitsHeightProfile.getUnitsHeightContent().getBigValue().size(); i++) {
         MettersFtMessure mettersFt = unitsHeightProfile.getUnitsHeightContent().getBigValue().get(i);
         if (mettersFt.isSelected()) {
            selectedBigPos = i;
         }
         listBigHeight.add(mettersFt.getMetters());
      }

      for (int i = 0; i < unitsHeightProfile.getUnitsHeightContent().getSmallValue().size(); i++) {
         CentimInMessure centim = unitsHeightProfile.getUnitsHeightContent().getSmallValue().get(i);
         if (centim.isSelected()) {
            selectedSmallPos = i;
         }
         listSmallHeight.add(centim.getCentimeters());
      }

      Dialog dialog = new Dialog(context, R.style.custom_dialog);
      Window wnd = dialog.getWindow();
      wnd.setBackgroundDrawableResource(android.R.color.transparent);
      dialog.setContentView(R.layout.from_to_number_days_dialog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);

      WheelPicker firstNumPicker = (WheelPicker) dialog.findViewById(R.id.before_comma);
      firstNumPicker.setData(listBigHeight);
      firstNumPicker.setSelectedItemPosition(selectedBigPos);
      firstNumPicker.setCyclic(false);
      firstNumPicker.setTypeface(typeMontserratMedium);
      firstNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {

         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {

         }
      });

      WheelPicker secondNumPicker = (WheelPicker) dialog.findViewById(R.id.after_comma);
      secondNumPicker.setData(listSmallHeight);
      secondNumPicker.setSelectedItemPosition(selectedSmallPos);
      secondNumPicker.setCyclic(false);
      secondNumPicker.setTypeface(typeMontserratMedium);
      secondNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {

         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {

         }
      });
      TextView title = (TextView) dialog.findViewById(R.id.parameters_year);
      setTranslate(title, "height");
      title.setTypeface(typeMontserratBold);

      Button ok = (Button) dialog.findViewById(R.id.agreed_days);
      ok.setOnClickListener(v -> {
         // Metric result is built as text with the small part padded to two digits, e.g. 1 and 5
         // give "1.05" and 1 and 75 give "1.75".
         String heightStr = listBigHeight.get(firstNumPicker.getCurrentItemPosition()) + "." + (listSmallHeight.get(secondNumPicker.getCurrentItemPosition()) < 10 ? "0" : "") + listSmallHeight.get(secondNumPicker.getCurrentItemPosition());
         // Any unit other than "m" is treated as feet and inches, and the text built above is
         // replaced by a value in meters, so "height" is always stored in meters.
         if (!unit.equals("m")) {
            // feet and inches are converted to meters
            int feet = listBigHeight.get(firstNumPicker.getCurrentItemPosition());
            int inches = listSmallHeight.get(secondNumPicker.getCurrentItemPosition());
            BigDecimal inchesValue = new BigDecimal(inches);
            // e.g. 5 ft 6 in: 6 is multiplied by IN_TO_FT_COEFFICIENT, that fraction of a foot is
            // added to 5, and the total is divided by FOOT_TO_M_COEFFICIENT to give meters.
            // BigDecimal is used only for the multiplication; the division is plain double
            // arithmetic.
            BigDecimal feetPerInch = new BigDecimal(Constant.IN_TO_FT_COEFFICIENT);
            Double inchesInFeet = Double.valueOf(inchesValue.multiply(feetPerInch).toString());
            Double totalFeet = Double.valueOf(String.valueOf(Double.valueOf(String.valueOf(feet + inchesInFeet)).doubleValue()));
            Double feetPerMeter = Double.valueOf(Constant.FOOT_TO_M_COEFFICIENT);
            heightStr = String.valueOf(Double.valueOf(totalFeet.doubleValue() / feetPerMeter.doubleValue()));
         }
         prefsUtilsWtContext.setStringPreferenceProfile("height", heightStr);
         prefsUtilsWtContext.setBooleanPreferenceProfile("heightSelected", true);
         generalUnitsPresenter.getUnitsProfile();
         dialog.dismiss();
      });
      ok.setTypeface(typeMontserratBold);
      Button cancel = (Button) dialog.findViewById(R.id.close_days);

      cancel.setOnClickListener(v -> {
         dialog.dismiss();
      });
      cancel.setTypeface(typeMontserratBold);
      dialog.show();
   }

   /**
    * Weight units and height units are read at the same index, so getHeightUnits must have at
    * least as many entries as getWeightUnits. The first wheel shows the weight units and the
    * second the height units, each starting on its last selected entry.
    */
   public void doMassProfile(UnitsMassProfile unitsMassProfile) {
      int selectedSmallPos = 0;
      int selectedBigPos = 0;
      ArrayList<String> listMeters = new ArrayList<>();
      ArrayList<String> listweights = new ArrayList<>();
      for (int i = 0; i < unitsMassProfile.getUnitsMassContent().getWeightUnits().size(); i++) {
         WeightMessure weightUnit = unitsMassProfile.getUnitsMassContent().getWeightUnits().get(i);
         HeightMessure heightUnit = unitsMassProfile.getUnitsMassContent().getHeightUnits().get(i);
         listweights.add(weightUnit.getWeight());
         listMeters.add(heightUnit.getHeight());
         if (weightUnit.isSelected()) {
            selectedSmallPos = i;
         }
         if (heightUnit.isSelected()) {
            selectedBigPos = i;
         }
      }

      Dialog dialog = new Dialog(context, R.style.custom_dialog);
      Window wnd = dialog.getWindow();
      wnd.setBackgroundDrawableResource(android.R.color.transparent);

      dialog.setContentView(R.layout.from_to_number_days_dialog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);

      WheelPicker firstNumPicker = (WheelPicker) dialog.findViewById(R.id.before_comma);
      firstNumPicker.setData(listweights);
      firstNumPicker.setSelectedItemPosition(selectedSmallPos);
      firstNumPicker.setCyclic(false);
      firstNumPicker.setTypeface(typeMontserratMedium);
      firstNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {

         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {

         }
      });

      WheelPicker secondNumPicker = (WheelPicker) dialog.findViewById(R.id.after_comma);
      secondNumPicker.setData(listMeters);
      secondNumPicker.setSelectedItemPosition(selectedBigPos);
      secondNumPicker.setCyclic(false);
      secondNumPicker.setTypeface(typeMontserratMedium);

      TextView title = (TextView) dialog.findViewById(R.id.parameters_year);
      setTranslate(title, "units");
      title.setTypeface(typeMontserratBold);

      Button ok = (Button) dialog.findViewById(R.id.agreed_days);
      // Both choices are lowercased and stored under "unit" and "unitHeight", which the weight and
      // height dialogs read to decide whether to convert. The weight unit is also kept in the
      // static Constant.unit for code that reads it from there.
      ok.setOnClickListener(v -> {
         Constant.unit = listweights.get(firstNumPicker.getCurrentItemPosition()).toLowerCase();
         prefsUtilsWtContext.setStringPreferenceProfile("unit", Constant.unit);
         prefsUtilsWtContext.setStringPreferenceProfile("unitHeight",
               listMeters.get(secondNumPicker.getCurrentItemPosition()).toLowerCase());
         generalUnitsPresenter.getUnitsProfile();
         dialog.dismiss();
      });
      ok.setTypeface(typeMontserratBold);
      Button cancel = (Button) dialog.findViewById(R.id.close_days);
      cancel.setOnClickListener(v -> {
         dialog.dismiss();
      });
      cancel.setTypeface(typeMontserratBold);
      dialog.show();
   }

   /**
    * "unit" is read when the dialog opens, so a unit change takes effect on the next dialog, not
    * in one that is already showing.
    */
   public void doWeightProfile(UnitsWeightProfile unitsWeightProfile) {
      String unit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
      int selelectedPosition = 0;
      ArrayList<Integer> listWeight = new ArrayList<>();
      for (int i = 0; i < unitsWeightProfile.getListWeightProfile().size(); i++) {
         UnitsWeightContent weightContent = unitsWeightProfile.getListWeightProfile().get(i);
         listWeight.add(weightContent.getValueWeight());
         if (weightContent.isSelected()) {
            selelectedPosition = i;
         }
      }

      Dialog dialog = new Dialog(context, R.style.custom_dialog);
      Window wnd = dialog.getWindow();
      wnd.setBackgroundDrawableResource(android.R.color.transparent);

      dialog.setContentView(R.layout.from_to_number_days_dialog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);

      WheelPicker firstNumPicker = (WheelPicker) dialog.findViewById(R.id.before_comma);
      firstNumPicker.setData(listWeight);
      firstNumPicker.setSelectedItemPosition(selelectedPosition);

      firstNumPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
         @Override
         public void onWheelScrolled(int offset) {

         }

         @Override
         public void onWheelSelected(int position) {
            setVibre();
         }

         @Override
         public void onWheelScrollStateChanged(int state) {

         }
      });

      WheelPicker secondNumPicker = (WheelPicker) dialog.findViewById(R.id.after_comma);
      secondNumPicker.setVisibility(View.GONE);
      firstNumPicker.setCyclic(false);
      TextView title = (TextView) dialog.findViewById(R.id.parameters_year);
      setTranslate(title, "weight2");
      title.setTypeface(typeMontserratBold);

      Button ok = (Button) dialog.findViewById(R.id.agreed_days);
      // Values are shown in the current unit but stored in kilograms. For any unit other than "kg"
      // the picked number is multiplied by LBS_TO_KG_COEFFICIENT with BigDecimal, so e.g. 150 is
      // stored as the exact decimal string of 150 times that coefficient.
      ok.setOnClickListener(v -> {
         String weightStr = listWeight.get(firstNumPicker.getCurrentItemPosition()).toString();
         if (!unit.equals("kg")) {
            // pounds are converted to kilograms
            BigDecimal big = new BigDecimal(weightStr);
            weightStr = big.multiply(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT)).toString();
         }
         prefsUtilsWtContext.setStringPreferenceProfile("weight2", weightStr);
         prefsUtilsWtContext.setBooleanPreferenceProfile("weight2Selected", true);
         generalUnitsPresenter.getUnitsProfile();
         dialog.dismiss();
      });
      ok.setTypeface(typeMontserratBold);

      Button cancel = (Button) dialog.findViewById(R.id.close_days);
      cancel.setOnClickListener(v -> {
         dialog.dismiss();
      });
      cancel.setTypeface(typeMontserratBold);
      dialog.show();
   }

   /**
    * The adapter receives this fragment as ItemProfileAccess and calls these methods on a row tap.
    * Each one logs the tap and opens the dialog for that row type.
    */
   @Override
   public void itemAgeClicked(UnitsAgeProfile unitsAgeProfile) {
      Log.e("TestMeasure", " item UnitsAgeProfile==>");
      doAgeProfile(unitsAgeProfile);
   }

   @Override
   public void itemGenderClicked(UnitsGenderProfile unitsGenderProfile) {
      Log.e("TestMeasure", " item UnitsGenderProfile==>");
      doGenderProfile(unitsGenderProfile);
   }

   @Override
   public void itemHeightCliked(UnitsHeightProfile unitsHeightProfile) {
      Log.e("TestMeasure", " item UnitsHeightProfile==>");
      doHeightProfile(unitsHeightProfile);
   }

   @Override
   public void itemMeasureClicked(UnitsMassProfile unitsMassProfile) {
      Log.e("TestMeasure", " item UnitsMassProfile==>");
      doMassProfile(unitsMassProfile);
   }

   @Override
   public void itemWeightCliked(UnitsWeightProfile unitsWeightProfile) {
      Log.e("TestMeasure", " item UnitsWeightProfile==>");
      doWeightProfile(unitsWeightProfile);
   }

   /**
    * Builds the helpers every dialog and button relies on: preferences, profile uploader, fonts,
    * presenter, connection checker, vibrator and translator. getUnitsProfile is called here,
    * before the view exists, which is why setListProfile tolerates a null adapter.
    */
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      if (args != null) {
         lunchFirstTime = args.getBoolean("lunchFirstTime");
      }
      context = getContext();
      prefsUtilsWtContext = new PrefsUtilsWtContext(context);
      updateProfile = new UpdateProfile(prefsUtilsWtContext, context);
      typeMontserratMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
      typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
      generalUnitsPresenter = new GeneralUnitsPresenter(this, prefsUtilsWtContext);
      generalUnitsPresenter.getUnitsProfile();
      arrayListPhoto = new ArrayList<>();
      for (int i = 0; i < 5; i++) {
         PhotoDataCustom ph = new PhotoDataCustom();
         arrayListPhoto.add(ph);
      }
      internetChecker = new CheckInternetConnection(context);
      vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      AmplitudeEvent.sendAmplitude("[View] Parameters View appeared");

      pushNotificationService = new PushNotificationService(context);
      translator = new TranslatorDataUpdate(context);
   }

   @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_general_units, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * On first launch, pausing without a deliberate navigation fetches the translated title and
    * posts it as a push notification through PushNotificationService.
    */
   @Override public void onPause() {
      super.onPause();
      if(lunchFirstTime && isValidPush) {
         translator.getTranslateForOne("return_to_app_notification_title",
            text -> pushNotificationService.sendPushNotification(text));
      }
   }

   /**
    * Re-arms the notification for the next time the app is left, because every navigation out of
    * this screen clears the flag.
    */
   @Override public void onResume() {
      super.onResume();
      isValidPush = true;
   }

   /**
    * ButterKnife must bind before any of the injected views are used below. The adapter is created
    * with whatever listProfile holds at this point; later lists reach it through swapProfile.
    */
   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);
      PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);
      setTranslate(daysTypeTitle, "survey_parameters_title");
      daysTypeTitle.setTypeface(typeMontserratBold);
      back.setOnClickListener(view13 -> back_pressed());

      setTranslate(next, "next");
      next.setTypeface(typeMontserratBold);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      generalUnitsAdapter = new GeneralUnitsAdapter(context, listProfile, this, lunchFirstTime);
      recyclerDay.setLayoutManager(linearLayoutManager);
      recyclerDay.setAdapter(generalUnitsAdapter);

      // Sets isButtonSave before the upload so that, once the reload finishes, validRun restarts
      // the app. With no profile loaded yet the tap does nothing.
      saveUnitsType.setOnClickListener(v -> {
         isButtonSave = true;
         if (profileData != null) {
            updateProfile.saveFullProfileToServer(profileData, result -> {
               if (!lunchFirstTime) {
                  reloadData();
               }
            });
         }
      });

      // Outside first launch the workout reload runs only after the server save reports back, or
      // at once if there is no profile to save. On first launch the save is started without
      // waiting and the user goes straight to the body-area screen. Hiding the button stops a
      // second tap from starting another save and reload.
      next.setOnClickListener(v -> {
         isValidPush = false;
         setVibre();
         if (profileData != null) {
            updateProfile.saveFullProfileToServer(profileData, result -> {
               if (!lunchFirstTime) {
                  reloadData();
               }
            });
         }
         next.setVisibility(View.INVISIBLE);
         if (!lunchFirstTime) {
            if (profileData == null) {
               reloadData();
            }
         } else {
            backInMore();
         }
      });

      adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(1));
      viewPager.setAdapter(adapter);
      indicator.setViewPager(viewPager);
      // Highlights the fourth of the five placeholder pages in the indicator.
      indicator.setCurrentItem(3);
      // Outside first launch the save button is shown; during first launch next is the only way
      // forward.
      saveUnitsType.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
   }

   @Override
   public void setFullProfile(ProfileData profileData) {
      this.profileData = profileData;
   }

   /**
    * May run before onViewCreated, when the adapter is still null; the list is then kept in the
    * field and handed to the adapter once it is created.
    */
   @Override
   public void setListProfile(ArrayList<UnitsMainProfile> unitsMainProfileArrayList) {
      this.listProfile = unitsMainProfileArrayList;
      if (generalUnitsAdapter != null) {
         generalUnitsAdapter.swapProfile(listProfile);
      }
   }

   /**
    * Called when the daily workout refill finishes and marks "updatedDaily" as "true". A reload
    * started by the save button restarts the app; one started by next, or any call while context
    * is null, moves on to the body-area screen.
    */
   @Override
   public void validRun(boolean isLoad) {
      prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "true");
      if (context != null && isButtonSave) {
         RestartApp.restartApp(context);
      } else {
         backInMore();
      }
   }
}
