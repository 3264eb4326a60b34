/*
 * A RecyclerView adapter for a week strip that shows one row per daily workout, with a photo, a
 * short day name, a check mark and a selection marker. Two parallel lists are read at the same
 * position: listDailyWorkout sets the item count and the exercises, and listDayWeek holds the
 * display text, the photo name and the selected flag. Tapping a row calls selectDay, which moves
 * the flag and rebinds the old and new rows, and then passes the chosen workout to
 * DailyWorkoutView. A rebind plays a one-shot margin animation on the row that gains or loses
 * selection.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.dailyWorkout.structure.DailyWorkoutView;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.util.ArrayList;

import com.talranex.glazy.Utils;

public class WeekAdapter extends RecyclerView.Adapter {
    private ArrayList<OneDayData> listDayWeek;
    private ArrayList<DailyWorkoutData> listDailyWorkout;
    private Context context;
    private RequestOptions requestOptions;
    private final Typeface typeFaceMedium;
    private DailyWorkoutView dailyWorkoutView;
    private int selectedItem = 0;
    private int selectedMarginSize;
    private int unSelectedMarginSize;
    private long timeAnimation = 300;
    private boolean isActiveAnimSelected;
    private boolean isActiveAnimUnSelected;


    /**
     * A list is copied only when it is non-null and non-empty. Otherwise its field stays null, so
     * getItemCount returns 0 or onBindViewHolder leaves rows unbound.
     */
    public WeekAdapter(Context context, ArrayList<DailyWorkoutData> list, ArrayList<OneDayData> listD, DailyWorkoutView dailyWorkoutView) {

        this.context = context;

        if(list != null && list.size() > 0){
            listDailyWorkout = new ArrayList<>(list);
        }

        if(listD != null && listD.size() > 0){
            listDayWeek = new ArrayList<>(listD);
        }
        //press click to day
        this.dailyWorkoutView = dailyWorkoutView;
        //animation
        selectedMarginSize = Utils.dpToPx(context,4);
        // The selected row gets the smaller 4dp margin and the unselected rows get 7dp, so the
        // selected card is drawn larger inside its container.
        unSelectedMarginSize = Utils.dpToPx(context,7);

        //load photo days
        requestOptions = new RequestOptions();
        // Photos are center-cropped first and then given corners rounded by 5dp.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

        this.typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        //check if is change selected photo day
        isActiveAnimSelected = true;
    }

    /**
     * The old row is cleared and notified before selectedItem moves, and both animation flags are
     * armed. For example, with row 2 selected and row 5 tapped, row 2 rebinds and its margins grow
     * from 4 to 7, while row 5 rebinds and shrinks from 7 to 4.
     */
    public void selectDay(final int position) {
        isActiveAnimUnSelected = true;
        listDayWeek.get(selectedItem).setSelectedDay(false);
        notifyItemChanged(selectedItem);
        selectedItem = position;
        isActiveAnimSelected = true;
        listDayWeek.get(position).setSelectedDay(true);
        notifyItemChanged(selectedItem);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekDayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are bound only when the position exists in both lists, which keeps the two parallel
        // lists from being indexed out of range.
        if (listDayWeek != null && position < listDayWeek.size() && listDailyWorkout != null && position < listDailyWorkout.size()) {
            final OneDayData oneDayData = listDayWeek.get(position);
            final WeekDayHolder weekDay = (WeekDayHolder) holder;

            // A day with exercises loads its own photo from the app's assets. A day without
            // exercises shows a fixed remote icon, resolved through UILApplication.baseUrl.
            if (listDailyWorkout.get(position).getListExercise().size() > 0){
                Glide.with(context)
                        .load(Uri.parse("file:///android_asset/dailyPhoto/" + oneDayData.getPhotoDay()))
                        .apply(requestOptions)
                        .into(weekDay.dayPhoto);
            }else {
                Glide.with(context)
                        .load(UILApplication.baseUrl("https://cdn.example/media/days/recommendationIcon.png"))
                        .apply(requestOptions)
                        .into(weekDay.dayPhoto);
            }

            weekDay.nameDay.setText(oneDayData.getNameDayShort());
            weekDay.nameDay.setTypeface(typeFaceMedium);

            weekDay.cirlceSelector.setBackgroundResource(listDailyWorkout.get(position).getListExercise().size() > 0 ? R.drawable.check_back : R.drawable.check_back_no_active);

            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when the selection changes.
            weekDay.squareSelector.setVisibility(oneDayData.isSelectedDay() ? View.VISIBLE : View.INVISIBLE);

            // The click handler marks the row as selected first, then sends the day's workout and
            // its warm-up text to the view.
            weekDay.itemView.setOnClickListener(view -> {
                selectDay(position);
                dailyWorkoutView.selectedDefaultWork(listDailyWorkout.get(position));
                dailyWorkoutView.textWarmDescription(listDailyWorkout.get(position).getWarmUpDescription());
            });

            selectedItemAnimation(weekDay.containerDay, oneDayData.isSelectedDay(), position);
        }

    }

    /**
     * The list is replaced by a copy and every row is rebound. The selected flags come from the
     * new data.
     */
    public void swapDay(ArrayList<OneDayData> list) {
        listDayWeek = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void swapList(ArrayList<DailyWorkoutData> list) {
        listDailyWorkout = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Each flag allows one animation and is reset when used, so later rebinds, for example while
     * scrolling, do not replay it. The unselect flag is used by the first non-selected row that is
     * bound after it was armed.
     */
    private void selectedItemAnimation(View view, final boolean isSelectedDay, int position) {
        if (isActiveAnimUnSelected && !isSelectedDay) {
            isActiveAnimUnSelected = false;
            animateView(selectedMarginSize, unSelectedMarginSize, view);
        } else if (isActiveAnimSelected && isSelectedDay) {
            isActiveAnimSelected = false;
            animateView(unSelectedMarginSize, selectedMarginSize, view);
        }

        // Binding the selected row records its position, so the next selectDay clears the right
        // row.
        if (isSelectedDay)
            selectedItem = position;

    }

    /**
     * All four margins are set from the same animated value over 300 ms. The layout params are
     * changed in place, and requestLayout on each frame applies them.
     */
    private void animateView(int marginLow, int marginMax, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ValueAnimator anim = ValueAnimator.ofInt(marginLow, marginMax);
        anim.addUpdateListener(valueAnimator -> {
            params.topMargin=(Integer)valueAnimator.getAnimatedValue();
            params.bottomMargin = (Integer)valueAnimator.getAnimatedValue();
            params.leftMargin = (Integer)valueAnimator.getAnimatedValue();
            params.rightMargin = (Integer)valueAnimator.getAnimatedValue();
            view.requestLayout();
        });

        anim.setDuration(timeAnimation);
        anim.start();
    }

    @Override
    public int getItemCount() {
        // The count comes only from listDailyWorkout. Rows that listDayWeek does not cover are
        // counted but stay unbound.
        return listDailyWorkout != null ? listDailyWorkout.size() : 0;
    }


    public class WeekDayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_photo)
        ImageView dayPhoto;
        @BindView(R.id.name_day)
        TextView nameDay;
        @BindView(R.id.check_mark)
        View cirlceSelector;
        @BindView(R.id.check_mark_c)
        View squareSelector;
        @BindView(R.id.container_day)
        RelativeLayout containerDay;

        public WeekDayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
