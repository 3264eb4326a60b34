/*
 * Turns the stored profile preferences into data for a profile screen. getUnitsProfile, the only
 * public method, builds five rows whose values are the picker models for unit choices, gender,
 * age, weight and height, each marking the entry that matches the stored value as selected, and
 * hands that list to generalUnitsView. It then builds a ProfileData summary, with weight and
 * height converted when the units are not kg and m, and hands that over as well. Each call rereads
 * the preferences through prefsUtilsWtContext; most missing values fall back to fixed defaults,
 * and heights accept a comma as the decimal separator.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.structure;

import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.CentimInMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.HeightMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.MettersFtMessure;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsAgeContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsAgeProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsGenderContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsGenderProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsHeightContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsHeightProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMainProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMassContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMassProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsWeightContent;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsWeightProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.WeightMessure;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.TimeZone;

public class GeneralUnitsPresenter {

    private GeneralUnitsView generalUnitsView;
    /**
     * Rebuilt on each getUnitsProfile call and holds the five rows in display order.
     */
    private ArrayList<UnitsMainProfile> unitsListProfile;
    private PrefsUtilsWtContext prefsUtilsWtContext;

    public GeneralUnitsPresenter(GeneralUnitsView generalUnitsView, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.generalUnitsView = generalUnitsView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }

    /**
     * Builds the age picker with one entry per age from 10 through 99 and selects the entry equal
     * to the stored age. A stored age outside that range leaves no entry selected. The stored
     * value must parse as an int, because Integer.valueOf runs on each iteration and its
     * NumberFormatException would leave this method.
     */
    private UnitsAgeProfile getListAgeProfile() {

        String age = prefsUtilsWtContext.getStringPreferenceProfile("age");
        // The same default that getProfileData uses.
        if (age == null) {
            age = "18";
        }
        UnitsAgeProfile unitsAgeProfile = new UnitsAgeProfile();
        ArrayList<UnitsAgeContent> list = new ArrayList<>();
        for (int i = 10; i < 100; i++) {
            UnitsAgeContent ageContent = new UnitsAgeContent();
            ageContent.setAge(i);
            if (i == Integer.valueOf(age)) {
                ageContent.setSelected(true);
            } else {
                ageContent.setSelected(false);
            }
            list.add(ageContent);
        }
        unitsAgeProfile.setListAge(list);
        return unitsAgeProfile;
    }

    /**
     * Builds the two gender options in a fixed order, Male then Female.
     */
    private UnitsGenderProfile getListGenderProfile() {

        String gender = prefsUtilsWtContext.getStringPreferenceProfile("gender");
        // Defaults to male, although getProfileData reports gender 0 for the same unset case.
        if (gender == null) {
            gender = "male";
        }

        UnitsGenderProfile unitsGenderProfile = new UnitsGenderProfile();
        ArrayList<UnitsGenderContent> list = new ArrayList<>();

        UnitsGenderContent maleContent = new UnitsGenderContent();
        maleContent.setNameGender("Male");
        // Only the name is lowercased, so the stored value must be exactly male or female; any
        // other text, such as Male, leaves both options unselected.
        if (maleContent.getNameGender().toLowerCase().equals(gender)) {
            maleContent.setSelected(true);
        } else {
            maleContent.setSelected(false);
        }
        list.add(maleContent);

        UnitsGenderContent femaleContent = new UnitsGenderContent();
        femaleContent.setNameGender("Female");
        if (femaleContent.getNameGender().toLowerCase().equals(gender)) {
            femaleContent.setSelected(true);
        } else {
            femaleContent.setSelected(false);
        }
        list.add(femaleContent);
        unitsGenderProfile.setListGender(list);
        return unitsGenderProfile;
    }

    /**
     * Builds the height picker as a big list of whole units and a small list of remainders. When
     * unitH equals m it offers meters 1 to 2 and centimeters 0 to 99; any other unit offers feet 3
     * to 8 and inches 0 to 12. metterSelectIndex and centimeterLength end up as the values to
     * mark, and a value outside its list's range marks nothing.
     */
    private UnitsHeightProfile getListHeight() {
        String unitH = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");
        String height = prefsUtilsWtContext.getStringPreferenceProfile("height");
        if (height == null) {
            height = "1.71";
        }
        if (unitH == null) {
            unitH = "m";
        }
        // Start and end bounds are half-open, so the metric defaults give meters 1 and 2;
        // rightCounter is the size of the small list.
        int centimeterLength = 0;
        int metterStartIndex = 1;
        int metterSelectIndex = 0;
        int metterEndIndex = 3;
        int rightCounter = 100;
        if (unitH.equals("m")) {
            // preselected centimeters when the stored height can't be read
            centimeterLength = 78;
            try {
                // Accepts a stored comma decimal so that Float.parseFloat can read it.
                height = height.replaceAll(",", ".");
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                String pattern = "#.##";
                // Rounds to at most two fraction digits and drops trailing zeros, e.g. 1.70
                // formats as 1.7.
                DecimalFormat decimalFormat = new DecimalFormat(pattern);
                int pointIndex;

                float h;
                // Used when the stored height does not parse, which leads to meter 1 and
                // centimeter 72.
                String sH = "1.72";
                int intPart;
                try {
                    h = Float.parseFloat(height);
                    sH = decimalFormat.format(h);
                } catch (Exception e) {
                }
                // The formatter follows the default locale and may write a comma, so it is turned
                // back into a dot before indexOf and Double.valueOf.
                sH = sH.replaceAll(",", ".").replace(",", ".");
                pointIndex = sH.indexOf(".");
                Double doubleH = Double.valueOf(sH);
                // Whole values have no point in sH and take the else branch; e.g. 1.999 formats as
                // 2, giving meter 2 and centimeter 0.
                if (doubleH % 1 != 0) {
                    intPart = Integer.parseInt(sH.substring(0, pointIndex));
                    // E.g. 1.71 yields intPart 1 and fraction 71.
                    String fraction = sH.substring(pointIndex + 1);
                    // a single digit after the point stands for tens of centimeters
                    if (fraction.length() == 1) {
                        fraction = fraction + "0";
                    }
                    centimeterLength = Integer.parseInt(fraction);
                } else {
                    intPart = Integer.parseInt(sH);
                    centimeterLength = 0;
                }
                // A whole part above 2 matches no meter entry, so none is selected.
                metterSelectIndex = intPart;
            } catch (Exception e) {
                // Any failure in the parsing above selects meter 1 and keeps whatever
                // centimeterLength was set before the failure.
                metterSelectIndex = 1;
            }

        } else {
            // Non-metric mode: 13 inch entries from 0 to 12, and feet from 3 to 8.
            rightCounter = 13;
            metterStartIndex = 3;
            metterEndIndex = 9;
            // The product of the stored height and this coefficient is read below as decimal feet.
            String stringFoot = Constant.FOOT_TO_M_COEFFICIENT;

            try {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                String pattern = "#.##";
                DecimalFormat decimalFormat = new DecimalFormat(pattern);
                // Commas become dots because the BigDecimal string constructor reads only a dot
                // separator.
                height = height.replaceAll(",", ".").replace(",", ".");
                // A non-numeric height throws here and lands in the catch, which selects 6 feet
                // and leaves inches at 0.
                BigDecimal new_H = new BigDecimal(height);
                BigDecimal foot_m = new BigDecimal(stringFoot);
                BigDecimal mult = new_H.multiply(foot_m);

                // Uses the same two-digit rounding in the default locale as the metric branch,
                // hence the comma replacement.
                String result = decimalFormat.format(mult);
                result = result.replaceAll(",", ".").replace(",", ".");
                Double doubleResult = Double.valueOf(result);
                int int_foot;
                int int_inch;

                if (doubleResult % 1 != 0) {
                    int_foot = Integer.parseInt(result.substring(0, result.indexOf(".")));
                    // The fraction of a foot becomes inches, e.g. 5.75 gives foot 5 and round(0.75
                    // * 12) = 9 inches; fractions of 0.96 or more round to 12, the last inch
                    // entry.
                    int_inch = Math.round((Float.parseFloat(result) % 1) * 12);
                } else {
                    int_foot = Integer.parseInt(result);
                    int_inch = 0;
                }
                metterSelectIndex = int_foot;
                centimeterLength = int_inch;
            } catch (Exception e) {
                metterSelectIndex = 6;
            }

        }
        UnitsHeightProfile unitsHeightProfile = new UnitsHeightProfile();
        UnitsHeightContent unitsHeightContent = new UnitsHeightContent();
        ArrayList<MettersFtMessure> listBig = new ArrayList<>();
        // One entry per whole unit from metterStartIndex up to, but not including, metterEndIndex;
        // at most one matches metterSelectIndex.
        for (int m = metterStartIndex; m < metterEndIndex; m++) {
            MettersFtMessure mettersFtMessure = new MettersFtMessure();
            mettersFtMessure.setMetters(m);
            if (metterSelectIndex == m) {
                mettersFtMessure.setSelected(true);
            } else {
                mettersFtMessure.setSelected(false);
            }
            listBig.add(mettersFtMessure);
        }
        unitsHeightContent.setBigValue(listBig);

        ArrayList<CentimInMessure> listSmall = new ArrayList<>();
        // Entries 0 to rightCounter - 1, with the one equal to centimeterLength selected.
        for (int s = 0; s < rightCounter; s++) {
            CentimInMessure centimInMessure = new CentimInMessure();
            centimInMessure.setCentimeters(s);
            if (s == centimeterLength) {
                centimInMessure.setSelected(true);
            } else {
                centimInMessure.setSelected(false);
            }
            listSmall.add(centimInMessure);
        }
        unitsHeightContent.setSmallValue(listSmall);

        unitsHeightProfile.setUnitsHeightContent(unitsHeightContent);

        return unitsHeightProfile;
    }

    /**
     * Builds the unit choices for the units row: KG and LB for weight, M and FT for height, each
     * selected when its lowercased name equals the stored unit.
     */
    private UnitsMassProfile getListMass() {
        String unit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String unitHeight = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");

        if (unit == null) {
            unit = "kg";
        }

        // These defaults agree with the defaults in getListHeight and getListWeight.
        if (unitHeight == null) {
            unitHeight = "m";

        }

        UnitsMassProfile unitsMassProfile = new UnitsMassProfile();
        ArrayList<WeightMessure> weight_list = new ArrayList<>();
        WeightMessure weightMessureKG = new WeightMessure();
        weightMessureKG.setWeight("KG");
        if (weightMessureKG.getWeight().toLowerCase().equals(unit)) {
            weightMessureKG.setSelected(true);
        } else {
            weightMessureKG.setSelected(false);
        }
        weight_list.add(weightMessureKG);

        WeightMessure weightMessureLB = new WeightMessure();
        weightMessureLB.setWeight("LB");
        if (weightMessureLB.getWeight().toLowerCase().equals(unit)) {
            weightMessureLB.setSelected(true);
        } else {
            weightMessureLB.setSelected(false);
        }
        weight_list.add(weightMessureLB);

        ArrayList<HeightMessure> height_list = new ArrayList<>();
        HeightMessure heightMessureM = new HeightMessure();
        heightMessureM.setHeight("M");
        // getListHeight treats every unitHeight except m as feet, but only ft selects FT here, so
        // any other stored value shows feet pickers with neither height unit selected.
        if (heightMessureM.getHeight().toLowerCase().equals(unitHeight)) {

            heightMessureM.setSelected(true);
        } else {
            heightMessureM.setSelected(false);
        }
        height_list.add(heightMessureM);

        HeightMessure heightMessureFT = new HeightMessure();
        heightMessureFT.setHeight("FT");
        if (heightMessureFT.getHeight().toLowerCase().equals(unitHeight)) {
            heightMessureFT.setSelected(true);
        } else {
            heightMessureFT.setSelected(false);
        }
        height_list.add(heightMessureFT);

        UnitsMassContent unitsMassData = new UnitsMassContent();
        unitsMassData.setHeightUnits(height_list);
        unitsMassData.setWeightUnits(weight_list);
        unitsMassProfile.setUnitsMassContent(unitsMassData);
        return unitsMassProfile;
    }

    /**
     * Builds the weight picker with entries from 20 to 199, or from 20 to 439 when the unit is not
     * kg, and selects the entry equal to the rounded stored weight.
     */
    private UnitsWeightProfile getListWeight() {
        String unit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String weight2 = prefsUtilsWtContext.getStringPreferenceProfile("weight2");

        if (unit == null) {
            unit = "kg";
        }
        if (weight2 == null) {
            weight2 = "70";
        }

        int maxCounter = 200;

        // For any unit other than kg, weight2 is divided by LBS_TO_KG_COEFFICIENT and the upper
        // bound rises to 440.
        if (!unit.equals("kg")) {
            BigDecimal big_new_weight = new BigDecimal(weight2);
            BigDecimal big_pound = new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT);
            // Division with only a rounding mode keeps the scale of weight2, so a stored 70 gives
            // a whole quotient and 70.5 gives one decimal, rounded half up.
            BigDecimal result_weight = big_new_weight.divide(big_pound, RoundingMode.HALF_UP);
            weight2 = result_weight.toString();
            maxCounter = 440;
        }
        // Rounds to the nearest int, e.g. 70.5 becomes 71; the result must lie between 20 and
        // maxCounter - 1 to select an entry.
        weight2 = String.valueOf(Math.round(Float.parseFloat(weight2)));
        UnitsWeightProfile unitsWeightProfile = new UnitsWeightProfile();
        ArrayList<UnitsWeightContent> list = new ArrayList<>();
        for (int i = 20; i < maxCounter; i++) {
            UnitsWeightContent unitsWeightContent = new UnitsWeightContent();
            unitsWeightContent.setValueWeight(i);
            if (i == Integer.valueOf(weight2)) {
                unitsWeightContent.setSelected(true);
            } else {
                unitsWeightContent.setSelected(false);
            }
            list.add(unitsWeightContent);
        }
        unitsWeightProfile.setListWeightProfile(list);
        return unitsWeightProfile;
    }

    /**
     * Collects the stored profile into one ProfileData, applying defaults and unit conversions,
     * then passes it to generalUnitsView.setFullProfile.
     */
    private void getProfileData() {
        ProfileData profileData = new ProfileData();
        // Set to 1 only for exactly male; any other value, or an absent preference, gives 0.
        int isMale = 0;
        if (prefsUtilsWtContext.getStringPreferenceProfile("gender") != null) {
            if (prefsUtilsWtContext.getStringPreferenceProfile("gender").equals("male")) {
                isMale = 1;
            } else {
                isMale = 0;
            }
        }

        int age;
        // Defaults to 18, as in getListAgeProfile; a non-numeric age throws NumberFormatException.
        if (prefsUtilsWtContext.getStringPreferenceProfile("age") != null) {
            age = Integer.valueOf(prefsUtilsWtContext.getStringPreferenceProfile("age"));
        } else {
            age = 18;
        }

        int weight;
        // Rounded before any unit conversion, whereas getListWeight converts first; the default is
        // 70.
        if (prefsUtilsWtContext.getStringPreferenceProfile("weight2") != null) {
            weight = Math.round(Float.parseFloat(prefsUtilsWtContext.getStringPreferenceProfile("weight2")));
        } else {
            weight = 70;
        }

        String weightMeasureUnit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        String heightMeasureUnit = prefsUtilsWtContext.getStringPreferenceProfile("unitHeight");

        float height;
        if (prefsUtilsWtContext.getStringPreferenceProfile("height") != null) {
            height = Float.parseFloat(prefsUtilsWtContext.getStringPreferenceProfile("height").replace(",", "."));
        } else {
            // The default height is 1, not the 1.71 that getListHeight falls back to.
            height = 1;
        }
        if (weightMeasureUnit == null) {
            weightMeasureUnit = "kg";
        }

        if (heightMeasureUnit == null) {
            heightMeasureUnit = "m";
        }

        // A BigDecimal made from an int has scale 0, so the HALF_UP division already gives a whole
        // number, which the float round trip keeps.
        if (!weightMeasureUnit.equals("kg")) {
            BigDecimal big_new_weight = new BigDecimal(weight);
            BigDecimal big_pound = new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT);
            BigDecimal result_weight = big_new_weight.divide(big_pound, RoundingMode.HALF_UP);
            weight = Math.round(Float.parseFloat(result_weight.toString()));
        }
        // Heights not in m are multiplied by FOOT_TO_M_COEFFICIENT and rounded to two decimals;
        // this formatter uses otherSymbols, so it writes a dot and Float.parseFloat reads the
        // result in any locale.
        if (!heightMeasureUnit.equals("m")) {
            try {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                String pattern = "#.##";
                DecimalFormat decimalFormat = new DecimalFormat(pattern, otherSymbols);
                // A BigDecimal made from a float takes its exact binary value, e.g. 1.71f is
                // slightly off 1.71, and the two-digit format then absorbs the difference.
                BigDecimal new_H = new BigDecimal(height);
                BigDecimal foot_m = new BigDecimal(Constant.FOOT_TO_M_COEFFICIENT);
                BigDecimal mult = new_H.multiply(foot_m);
                String result = decimalFormat.format(mult);
                height = Float.parseFloat(result);
                Log.e("TestHeight", "Height==>" + height);

            } catch (Exception e) {
                // A failed conversion reports height 6.
                height = 6;
            }
        }

        // Passed on as stored, which may be null.
        String workout = prefsUtilsWtContext.getStringPreferenceProfile("workout_days");

        String dailyWorkout = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");

        // Stays 0 when unset; a stored value must parse as an int.
        int selectedWorkout = 0;
        if(dailyWorkout != null){
            selectedWorkout = Integer.parseInt(dailyWorkout);
        }

        Log.e("TestselectedWorkout", "selectedWorkout--->" + selectedWorkout);

        profileData.setGender(isMale);
        profileData.setAge(age);
        profileData.setWeight(weight);
        profileData.setWeightMeasureUnit(weightMeasureUnit);
        profileData.setHeight(height);
        profileData.setHeightMeasureUnit(heightMeasureUnit);
        profileData.setWorkoutDays(workout);
        profileData.setActiveDailyWorkout(selectedWorkout);
        // Taken from the device default at call time and stored as its ID string.
        TimeZone tz = TimeZone.getDefault();
        profileData.setTimezone(tz.getID());
        generalUnitsView.setFullProfile(profileData);
    }

    /**
     * Reads a boolean flag preference, which is false when absent.
     */
    private boolean isSelectedUnitsItem(String keyUnit) {

        return prefsUtilsWtContext.getBooleanPreferenceProfile(keyUnit, false);
    }

    /**
     * Rebuilds the row list from preferences, sends it to the view, then builds and sends
     * ProfileData. Rows are added in the order units, gender, age, weight2, height, and a consumer
     * must cast each row's value to the model type its builder returns.
     */
    public void getUnitsProfile() {

        unitsListProfile = new ArrayList<>();
        UnitsMainProfile unitsRow = new UnitsMainProfile();
        unitsRow.setNameIcon("ic_units");
        unitsRow.setNameUnits("units");
        // Each builder rereads preferences, so a parse failure in any of them throws before the
        // view receives anything.
        unitsRow.setValueUnits(getListMass());
        // The units row is marked selected unconditionally; each other row reads a flag named
        // after the row plus Selected, false when unset.
        unitsRow.setSelectedUnits(true);
        unitsListProfile.add(unitsRow);

        UnitsMainProfile genderRow = new UnitsMainProfile();
        genderRow.setNameIcon("ic_gender");
        genderRow.setNameUnits("gender");
        genderRow.setValueUnits(getListGenderProfile());
        genderRow.setSelectedUnits(isSelectedUnitsItem("genderSelected"));
        unitsListProfile.add(genderRow);

        UnitsMainProfile ageRow = new UnitsMainProfile();
        ageRow.setNameIcon("ic_age");
        ageRow.setNameUnits("age");
        ageRow.setValueUnits(getListAgeProfile());
        ageRow.setSelectedUnits(isSelectedUnitsItem("ageSelected"));
        unitsListProfile.add(ageRow);

        UnitsMainProfile weightRow = new UnitsMainProfile();
        weightRow.setNameIcon("ic_weight");
        weightRow.setNameUnits("weight2");
        weightRow.setValueUnits(getListWeight());
        weightRow.setSelectedUnits(isSelectedUnitsItem("weight2Selected"));
        unitsListProfile.add(weightRow);

        UnitsMainProfile heightRow = new UnitsMainProfile();
        heightRow.setNameIcon("ic_height");
        heightRow.setNameUnits("height");
        heightRow.setValueUnits(getListHeight());
        heightRow.setSelectedUnits(isSelectedUnitsItem("heightSelected"));
        unitsListProfile.add(heightRow);

        // Sent before getProfileData runs, so the view gets the row list first, and a failure in
        // getProfileData happens after this call.
        generalUnitsView.setListProfile(unitsListProfile);

        getProfileData();
    }


}
