/*
 * Shows a list of days as tappable rows. Each row's title is translated from the day's name, and a
 * glow button marks whether that day is selected. A tap vibrates briefly, flips the selection on
 * the shared DayQueryProfile object, reports through EnableNext whether the new count allows
 * moving on, and redraws every row. getDaySelected later turns the same selection flags into a
 * comma-separated index string for the caller.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.DaySelected;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.EnableNext;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.model.DayQueryProfile;
import com.ralvodor.gofitness.util.SuccessOneTranslate;

import java.util.ArrayList;

public class DaysQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DayQueryProfile> listDayProfile;
    private Context context;
    private final Typeface typeMontserratMedium;
    private TranslatorDataUpdate translator;
    /**
     * Vibration length in milliseconds for each tap.
     */
    private int timeVibe = 10;
    private Vibrator vibe;
    private boolean lunchFirstTime;
    private EnableNext enableNext;

    public DaysQueryAdapter(Context context, ArrayList<DayQueryProfile> listDayProfile, Vibrator vibe, boolean first, EnableNext enableNext) {
        this.context = context;
        this.listDayProfile = listDayProfile;
        this.vibe = vibe;
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        this.translator = new TranslatorDataUpdate(context);

        this.lunchFirstTime = first;
        this.enableNext = enableNext;
    }

    private int checkSelectedDay() {
        int countSelected = 0;
        for (int i = 0; i < listDayProfile.size(); i++) {
            if (listDayProfile.get(i).isSelectedDay()) {
                countSelected++;
            }
        }
        return countSelected;
    }

    /**
     * Enabled means two to six days are selected, and locked means more than six. For example, 1
     * selected gives (false, false), 4 gives (true, false) and 7 gives (false, true).
     */
    private void isActiveNext() {
        int countSelect = checkSelectedDay();
        boolean isLimited = countSelect > 6;
        boolean isLimitedDayWorkout = countSelect < 7 && countSelect > 1;
        enableNext.isEnabled(isLimitedDayWorkout, isLimited);
    }

    @Override
    @NonNull
    public DaysQueryAdapter.ViewHolderDays onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day_query, parent, false);
        return new DaysQueryAdapter.ViewHolderDays(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayQueryProfile item = listDayProfile.get(position);
        final String stringDay = item.getNameDay();
        final DaysQueryAdapter.ViewHolderDays viewDays = (DaysQueryAdapter.ViewHolderDays) holder;

        setTranslate(viewDays.titlelDay, stringDay);

        // INVISIBLE rather than GONE keeps the row the same size whether or not the day is picked.
        viewDays.btnNeonOne.setVisibility(item.isSelectedDay() ? View.VISIBLE : View.INVISIBLE);
        // The listener captures this position's model item, so the toggle changes the data rather
        // than the view. Each rebind sets a fresh listener on recycled rows.
        viewDays.itemView.setOnClickListener(v -> {
                    setVibre();
                    item.setSelectedDay(!item.isSelectedDay());
                    isActiveNext();

                    // Rebinds every row so each button's visibility is recomputed from the updated
                    // flags.
                    notifyDataSetChanged();
                }
        );
    }

    private void setTranslate(final TextView setText, final String getValue) {
        // The tag records which key this view currently shows. An asynchronous translation is
        // applied only if the view still carries that key, so a recycled row does not receive
        // another day's text.
        setText.setTag(getValue);
        // An empty cached value means no translation is stored yet, so one is fetched; otherwise
        // the stored text is set at once.
        if (TranslatorService.getValue(getValue).length() == 0) {
            translator.getTranslateForOne(getValue, new SuccessOneTranslate() {
                @Override
                public void translatedOneKey(String response) {
                    if (getValue.equals(setText.getTag())) {
                        setText.setText(response);
                    }
                }
            });
        } else {
            setText.setText(TranslatorService.getValue(getValue));
        }
    }

    private void setVibre() {
        // Any exception from the vibrator is swallowed, so a tap still toggles the day.
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception exception) {
        }
    }

    @Override
    public int getItemCount() {
        return listDayProfile.size();
    }

    /**
     * Replaces the list reference and redraws all rows; later taps change the new list's objects.
     */
    public void swapList(ArrayList<DayQueryProfile> list) {
        this.listDayProfile = list;
        notifyDataSetChanged();
    }

    /**
     * Collects the positions of selected entries in list order, joined by commas, and passes them
     * to the callback with their count and the given flag. With only entries 0, 2 and 4 selected
     * it passes "0,2,4" and 3; with none selected it passes an empty string and 0.
     */
    public void getDaySelected(DaySelected daySelected, boolean first) {
        StringBuilder stringBuilder = new StringBuilder();
        int countDay = 0;
        for (int i = 0; i < listDayProfile.size(); i++) {
            if (listDayProfile.get(i).isSelectedDay()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(i);
                countDay++;
            }
        }
        daySelected.allDay(stringBuilder.toString(), countDay, first);
    }

    public class ViewHolderDays extends RecyclerView.ViewHolder {


        @BindView(R.id.titlelDay)
        TextView titlelDay;
        @BindView(R.id.itemBackgInterval)
        RelativeLayout itemBackgInterval;
        @BindView(R.id.btnNeonOne)
        NeonButton btnNeonOne;

        public ViewHolderDays(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
