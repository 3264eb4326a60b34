/*
 * Shows profile settings as rows in a RecyclerView: a measurement-units row, then gender, age,
 * weight and height. The adapter position alone chooses how a row is drawn, and the entry's value
 * object is cast to the profile class for that position. Each row shows an icon, a translated
 * name, and either the chosen value or an add icon. A click hands the value object to an
 * ItemProfileAccess callback. Weight and height suffixes come from profile preferences, which are
 * written with defaults when missing. shakeToSelect and allIsCompleted let the host find an
 * unfilled entry and draw attention to it.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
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
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;

public class GeneralUnitsAdapter extends RecyclerView.Adapter {

    /**
     * onBindViewHolder compares these constants with the adapter position, not with a view type,
     * so the list must hold its entries in this order. Positions above 4 fall to default and get
     * only the icon, the name and the end dots.
     */
    private final int TYPE_UNITS_MEASURE = 0;
    private final int TYPE_GENDER = 1;
    private final int TYPE_AGE = 2;
    private final int TYPE_WEIGHT = 3;
    private final int TYPE_HEIGHT = 4;


    private Context context;
    private ItemProfileAccess itemProfileAccess;
    private final Typeface typeMontserratMedium;
    private final Typeface typeMontserratBold;
    private PrefsUtilsWtContext prefsUtilsWtContext;

    private ArrayList<UnitsMainProfile> listProfile;
    /**
     * Loaded once and reused for every shake; activateShake is a one-shot flag that shakeToSelect
     * sets and shakeView clears.
     */
    final Animation animShake;
    boolean activateShake;

    private TranslatorDataUpdate translator;

    private boolean lunchFirstTime;

    public GeneralUnitsAdapter(final Context context, final ArrayList<UnitsMainProfile> listProfile,
                               final ItemProfileAccess itemProfileAccess, boolean lunchFirstTime) {
        this.context = context;
        this.listProfile = listProfile;
        this.itemProfileAccess = itemProfileAccess;


        // Both fonts are read from assets each time an adapter is built.
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        animShake = AnimationUtils.loadAnimation(context, R.anim.motion);


        translator = new TranslatorDataUpdate(context);

        this.lunchFirstTime = lunchFirstTime;
    }

    public class ViewUnitsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.round_before)
        View roundBefore;
        @BindView(R.id.round_after)
        View roundAfter;
        @BindView(R.id.item_container)
        FrameLayout itemContainer;
        @BindView(R.id.icon_units)
        ImageView iconUnits;
        @BindView(R.id.name_units)
        TextView nameUnits;
        @BindView(R.id.value_units)
        TextView valueUnits;

        @BindView(R.id.labels_container)
        RelativeLayout labelsContainers;
        @BindView(R.id.add_units)
        ImageView addUnits;


        public ViewUnitsHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void swapProfile(final ArrayList<UnitsMainProfile> listProfile) {
        this.listProfile = listProfile;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever its viewType.
        return new ViewUnitsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_general_units,
                        parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = position;
        // valueUnits is typed as Object and cast inside the switch. If an entry's model class does
        // not match its position, the cast throws ClassCastException when bound, or later in the
        // click lambda.
        final Object valueUnits = listProfile.get(type).getValueUnits();
        final String nameIcon = listProfile.get(type).getNameIcon();
        final boolean isSelected = listProfile.get(type).isSelectedUnits();

        // Turns the stored icon name into a drawable id. getIdentifier returns 0 when no drawable
        // has that name.
        final int icon = context.getResources().getIdentifier(nameIcon, "drawable",
                context.getPackageName());

        final ViewUnitsHolder mHolder = (ViewUnitsHolder) holder;

        switch (position) {
            case TYPE_UNITS_MEASURE:

                // The measure row always shows its value and never the add icon. Its text is the
                // selected weight label, " / ", then the selected height label.
                mHolder.valueUnits.setText(getMeasureUnits(valueUnits));
                mHolder.itemContainer.setOnClickListener(v -> {
                    itemProfileAccess.itemMeasureClicked((UnitsMassProfile) valueUnits);


                });
                mHolder.valueUnits.setVisibility(View.VISIBLE);
                mHolder.addUnits.setVisibility(View.INVISIBLE);
                break;


            case TYPE_GENDER:
                mHolder.valueUnits.setText(getGenderValue(valueUnits));
                // An unselected entry hides its value and shows the add icon in its place.
                // INVISIBLE keeps the value's space, so the row layout does not shift.
                mHolder.valueUnits.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                mHolder.addUnits.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
                mHolder.itemContainer.setOnClickListener(v -> itemProfileAccess.itemGenderClicked((UnitsGenderProfile) valueUnits));
                // Only animates if shakeToSelect armed the flag, and the first of these rows bound
                // after that uses it up. The measure row never calls shakeView, so
                // shakeToSelect(0) leaves the flag set until another row binds.
                shakeView(mHolder.labelsContainers);

                break;




            case TYPE_AGE:
                mHolder.valueUnits.setText(getAgeValue(valueUnits));
                mHolder.valueUnits.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                mHolder.addUnits.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
                mHolder.itemContainer.setOnClickListener(v -> itemProfileAccess.itemAgeClicked((UnitsAgeProfile) valueUnits));
                shakeView(mHolder.labelsContainers);
                break;

            case TYPE_WEIGHT:
                mHolder.valueUnits.setText(getWeightValue(valueUnits));
                mHolder.valueUnits.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                mHolder.addUnits.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
                mHolder.itemContainer.setOnClickListener(v -> itemProfileAccess.itemWeightCliked((UnitsWeightProfile) valueUnits));
                shakeView(mHolder.labelsContainers);
                break;

            case TYPE_HEIGHT:
                mHolder.valueUnits.setText(getHeightValue(valueUnits));
                mHolder.valueUnits.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                mHolder.addUnits.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
                mHolder.itemContainer.setOnClickListener(v -> itemProfileAccess.itemHeightCliked((UnitsHeightProfile) valueUnits));
                shakeView(mHolder.labelsContainers);
                break;


            default:
                break;
        }
        // The typeface is set on every bind because holders are recycled between positions.
        mHolder.valueUnits.setTypeface(typeMontserratMedium);

        Glide.with(context)
                .load(icon)
                .into(mHolder.iconUnits);
        // The name is a translation key, resolved from the cache or fetched asynchronously.
        setTranslate(mHolder.nameUnits, listProfile.get(type).getNameUnits());
        mHolder.nameUnits.setTypeface(typeMontserratMedium);

        // The leading dot shows only on the first row and the trailing dot only on the last; with
        // a single row, both show.
        mHolder.roundBefore.setVisibility(isVisibleBefore(position));

        mHolder.roundAfter.setVisibility(isVisibleAfter(position));


    }

    /*set translater for item*/
    private void setTranslate(TextView view, String keyword) {
        // The tag records which key the view is waiting for. If the view is recycled for another
        // row before the fetch returns, the callback sees a different tag and drops the stale
        // text.
        view.setTag(R.id.name_units, keyword);
        // An empty cached value triggers a fetch. Until the callback runs, the view keeps whatever
        // text it had, which after recycling is the previous row's name.
        if (TranslatorService.getValue(keyword).length() == 0) {
            translator.getTranslateForOne(keyword, text -> {
                if (keyword.equals(view.getTag(R.id.name_units))) {
                    view.setText(text);
                }
            });
        } else {
            view.setText((TranslatorService.getValue(keyword)));
        }
    }

    /*age*/

    private String getAgeValue(final Object value) {

        UnitsAgeProfile unitsAgeProfile = (UnitsAgeProfile) value;
        // Returns the first selected age plus the translated "years2" suffix, such as 30 followed
        // by a space and that word. Returns "" when no age is selected.
        for (int i = 0; i < unitsAgeProfile.getListAge().size(); i++) {
            UnitsAgeContent unitsAgeContent = unitsAgeProfile.getListAge().get(i);
            if (unitsAgeContent.isSelected()) {

                return unitsAgeContent.getAge() + " " + TranslatorService.getValue("years2");

            }
        }

        return "";

    }

    private String getGenderValue(final Object value) {
        UnitsGenderProfile unitsGenderProfile = (UnitsGenderProfile) value;
        // Returns the first selected gender's name, or "" if none is selected.
        for (int i = 0; i < unitsGenderProfile.getListGender().size(); i++) {
            UnitsGenderContent genderContent = unitsGenderProfile.getListGender().get(i);
            if (genderContent.isSelected()) {
                return genderContent.getNameGender();

            }
        }
        return "";
    }

    private String getWeightValue(final Object value) {
        UnitsWeightProfile unitsWeightProfile = (UnitsWeightProfile) value;
        // Returns the first selected weight with its unit, so 70 under the "kg" preference gives
        // "70 KG". Returns "" if none is selected.
        for (int i = 0; i < unitsWeightProfile.getListWeightProfile().size(); i++) {
            UnitsWeightContent unitsWeightContent = unitsWeightProfile.getListWeightProfile().get(i);
            if (unitsWeightContent.isSelected()) {
                return unitsWeightContent.getValueWeight() + " " + getWeightUnits();

            }
        }

        return "";
    }

    /*prefs*/
    private String getWeightUnits() {
        // A missing "unit" preference is saved as "kg". Any stored value other than "kg" is shown
        // as "LB".
        String unit = prefsUtilsWtContext.getStringPreferenceProfile("unit");
        if (unit == null) {
            prefsUtilsWtContext.setStringPreferenceProfile("unit", "kg");
            unit = "kg";
        }

        if (unit.equals("kg")) {
            return "KG";
        } else {
            return "LB";
        }
    }

    private String getHeightValue(final Object value) {
        UnitsHeightProfile unitsHeightProfile = (UnitsHeightProfile) value;
        int bigValue = 0, smallValue = 0;
        // Unlike age and gender, these loops do not stop early, so the last selected entry wins. A
        // list with no selection contributes 0.
        for (int i = 0; i < unitsHeightProfile.getUnitsHeightContent().getBigValue().size(); i++) {
            MettersFtMessure mettersFtMessure = unitsHeightProfile.getUnitsHeightContent().getBigValue().get(i);
            if (mettersFtMessure.isSelected()) {
                bigValue = mettersFtMessure.getMetters();
            }

        }
        for (int i = 0; i < unitsHeightProfile.getUnitsHeightContent().getSmallValue().size(); i++) {
            CentimInMessure centimInMessure = unitsHeightProfile.getUnitsHeightContent().getSmallValue().get(i);
            if (centimInMessure.isSelected()) {
                smallValue = centimInMessure.getCentimeters();
            }

        }
        // A missing "unitHeight" preference is saved as "m" before it is read. With "m", big 1 and
        // small 75 give "1 M 75 CM". Any other value gives feet and inches, such as "5 FT 11 IN".
        if (prefsUtilsWtContext.getStringPreferenceProfile("unitHeight") == null) {
            prefsUtilsWtContext.setStringPreferenceProfile("unitHeight", "m");
        }
        if (prefsUtilsWtContext.getStringPreferenceProfile("unitHeight").equals("m")) {


            return bigValue + " M" + " " + smallValue + " CM";
        } else {
            return bigValue + " FT" + " " + smallValue + " IN";
        }

    }

    private String getMeasureUnits(final Object value) {
        String weight = "", height = "";
        UnitsMassProfile unitsMassProfile = (UnitsMassProfile) value;
        // The loop runs over the height list's size and reads the weight list at the same index,
        // so the weight list must be at least as long. Weight entries past that length are never
        // checked. The last selected entry of each list wins, and an unselected side stays "".
        for (int i = 0; i < unitsMassProfile.getUnitsMassContent().getHeightUnits().size(); i++) {
            HeightMessure heightMessure = unitsMassProfile.getUnitsMassContent().getHeightUnits().get(i);
            WeightMessure weightMessure = unitsMassProfile.getUnitsMassContent().getWeightUnits().get(i);
            if (heightMessure.isSelected()) {
                height = heightMessure.getHeight();
            }
            if (weightMessure.isSelected()) {
                weight = weightMessure.getWeight();
            }

        }

        return weight + " / " + height;
    }


    @Override
    public int getItemCount() {
        return listProfile.size();
    }

    /**
     * A leading dot only for position 0.
     */
    private int isVisibleBefore(final int positon) {
        if (positon == 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * A trailing dot only for the last position, using the current list size.
     */
    private int isVisibleAfter(final int positon) {

        if ((getItemCount() - 1 == positon)) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }


    /**
     * Returns the index of the first entry whose isSelectedUnits is false, or -1 when every entry
     * is set. For example, if measure, gender and age are set but weight is not, it returns 3.
     */
    public int allIsCompleted() {
        for (int i = 0; i < listProfile.size(); i++) {
            if (!listProfile.get(i).isSelectedUnits()) {
                return i;
            }
        }
        return -1;
    }

    private void shakeView(final View view) {
        if (activateShake) {
            view.startAnimation(animShake);
            activateShake = false;
        }

    }

    /**
     * Arms the flag, then rebinds this position so its shakeView call plays the animation once.
     */
    public void shakeToSelect(final int position){
        activateShake = true;
        notifyItemChanged(position);

    }


}
