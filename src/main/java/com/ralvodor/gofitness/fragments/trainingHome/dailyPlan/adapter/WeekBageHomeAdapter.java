/*
 * Renders the days of a week as selectable cells and tracks which day is selected. Each cell pairs
 * the OneDayData in listDayWeek with the DayWeekPlanHome at the same index in weekExercise. The
 * photo and circle show whether that day has exercises, and the square marker shows selection. A
 * tap runs selectDay, which moves the selected flag between OneDayData objects and rebinds both
 * cells, then passes the day's plan to DailyHomeWorkoutView. During rebinding,
 * selectedItemAnimation scales cells between 1.0 and 1.1, depending on flags that selectDay
 * raises.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.structure.DailyHomeWorkoutView;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.util.ArrayList;

public class WeekBageHomeAdapter  extends RecyclerView.Adapter {


    private Context context;
    /**
     * Null until a non-empty list arrives through the constructor or swapDay; while it is null,
     * getItemCount returns 0.
     */
    private ArrayList<OneDayData> listDayWeek;
    /**
     * Index-aligned with listDayWeek; a cell is bound only where both lists have an entry at that
     * position.
     */
    private ArrayList<DayWeekPlanHome> weekExercise;


    private final Typeface typeFaceMedium;

    private DailyHomeWorkoutView dailyHomeWorkoutView;

    /**
     * Index in listDayWeek of the selected day. It starts at 0 and is updated by selectDay, and
     * also whenever the selected day is bound while the select animation is active.
     */
    private int selectedItem=0;
    /**
     * Raised by selectDay so that the day losing selection shrinks back when it is rebound.
     */
    private boolean isActiveAnimUnSelected;
    /**
     * Starts true so that the first bind of the day marked selected grows that cell and records
     * its index in selectedItem.
     */
    private boolean isActiveAnimSelected;
    /**
     * Index that the selection moved away from in the latest selectDay call.
     */
    private int unSelectedItem=0;
    private long timeAnimation=300;
    private RequestOptions requestOptions;


    public WeekBageHomeAdapter(Context context , ArrayList<DayWeekPlanHome> weekExercise, ArrayList<OneDayData> listDayWeek, DailyHomeWorkoutView dailyHomeWorkoutView) {
        this.context=context;

        // Null or empty input leaves the field null rather than holding an empty list.
        if (weekExercise!=null && weekExercise.size()>0){
          this.weekExercise =new ArrayList<>(weekExercise);
        }

        if (listDayWeek!=null && listDayWeek.size()>0){
            this.listDayWeek =new ArrayList<>(listDayWeek);
        }


        this.dailyHomeWorkoutView=dailyHomeWorkoutView;

        this.requestOptions= new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int)Convertor.pxFromDp(context,5F)));


        // The typeface is loaded once here from app assets and applied to every day name.
        this.typeFaceMedium = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Medium.ttf");

        isActiveAnimSelected=true;
    }

    @Override
    public int getItemCount() {
        return listDayWeek != null ? listDayWeek.size() : 0;
    }


    public int getSelectedDay() {
        return selectedItem;
    }

    public class WeekDayHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.day_photo)
        ImageView dayPhoto;
        @BindView(R.id.name_day)
        TextView nameDay;
        @BindView(R.id.cirlce_selector)
        View cirlceSelector;
        @BindView(R.id.square_selector)
        View squareSelector;

        @BindView(R.id.container_day)
        RelativeLayout containerDay;

        public WeekDayHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        WeekDayHolder weekDayHolder= (WeekDayHolder)viewHolder;

        // Positions outside either list are skipped, so the recycled cell keeps showing its
        // previous contents.
        if(listDayWeek!=null && i < listDayWeek.size() ) {
            if(weekExercise!=null && i < weekExercise.size()){
                OneDayData oneDayData = listDayWeek.get(i);
                // A day counts as having a workout when its plan lists at least one exercise day.
                boolean existWorkout= weekExercise.get(i).getListExerciseDays().size() > 0;

                if(existWorkout){
                    // The photo comes from the dailyHomePhoto assets folder, named by getPhotoDay.
                    // Days without exercises get a remote recommendation icon instead.
                    Glide.with(context)
                            .load(Uri.parse("file:///android_asset/dailyHomePhoto/"+oneDayData.getPhotoDay()))
                            .apply(requestOptions)
                            .into(weekDayHolder.dayPhoto);
                }else {
                    Glide.with(context)
                            .load(UILApplication.baseUrl("https://media.example/media/days/recommendationIcon.png"))
                            .apply(requestOptions)
                            .into(weekDayHolder.dayPhoto);

                }


                weekDayHolder.nameDay.setText(oneDayData.getNameDayShort());
                weekDayHolder.nameDay.setTypeface(typeFaceMedium);
                // The circle reflects whether the day has a workout, while the square marker below
                // reflects selection.
                weekDayHolder.cirlceSelector.setBackgroundResource(existWorkout?R.drawable.circle_selected_training_home:R.drawable.circle_un_selected_training_home);
                weekDayHolder.squareSelector.setVisibility(oneDayData.isSelectedDay()?View.VISIBLE:View.INVISIBLE);

                // Selection moves first so that both cells get rebound, then the callback receives
                // the plan at the index i captured when this cell was bound.
                weekDayHolder.itemView.setOnClickListener(v->{
                    selectDay(i);
                    dailyHomeWorkoutView.selectedDefaultWork(weekExercise.get(i));
                });

                weekDayHolder.itemView.setTag(i);
                // Runs on every bind, so a cell scrolled back into view can replay its scale
                // animation while the flags are raised.
                selectedItemAnimation(weekDayHolder.itemView,oneDayData.isSelectedDay(),i);

            }
        }


    }

    /**
     * Chooses the scale animation for a bound cell from the two flags. Example: moving the
     * selection from 0 to 3 sets unSelectedItem to 0 and selectedItem to 3. Rebinding cell 0,
     * which is not selected, shrinks it; rebinding cell 3, which is selected, grows it and stores
     * 3 again. The unselect flag is lowered only when a non-selected cell is bound at
     * selectedItem, and the select flag only when the selected cell is bound at unSelectedItem;
     * otherwise both stay raised.
     */
    private void selectedItemAnimation(View itemView, boolean isSelectedDay, int i) {

        if(isActiveAnimUnSelected && !isSelectedDay){
            if(i==selectedItem){
                isActiveAnimUnSelected=false;
            }
            animateView(false, itemView);
        }else  if(isActiveAnimSelected && isSelectedDay){
            if(i==unSelectedItem){
                isActiveAnimSelected=false;
            }
            animateView(true, itemView);
            selectedItem=i;
        }

    }

    /**
     * Scales X and Y together with the animator's default duration: growing runs from 1.0 to 1.1,
     * and shrinking runs the reverse.
     */
    private void animateView( boolean isSelected, View view){
        float startScale;
        float endScale;
        if(isSelected){
            startScale = 1.0f;
            endScale = 1.1f;
        }else {
            startScale = 1.1f;
            endScale = 1.0f;
        }

        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator y = ObjectAnimator.ofFloat(view,
                "scaleY", startScale, endScale);
        ObjectAnimator x = ObjectAnimator.ofFloat(view,
                "scaleX", startScale, endScale);

        animSetXY.playTogether(x, y);
        animSetXY.start();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View inflate= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day_training_home,viewGroup,false);

        return new WeekDayHolder(inflate);
    }

    /**
     * Moves the selection to id. It clears the flag on the day at selectedItem, remembers that
     * index as unSelectedItem, sets the flag on day id, and notifies both positions so they rebind
     * and animate. listDayWeek must be non-null and both indices must be in range, or get throws.
     */
    public void selectDay(int id){

        isActiveAnimUnSelected=true;
        // The ArrayList copy holds the same OneDayData references as the list passed in, so this
        // flag change is visible to the caller as well.
        OneDayData oldDaySelected= listDayWeek.get(selectedItem);
        oldDaySelected.setSelectedDay(false);
        unSelectedItem=selectedItem;
        notifyItemChanged(unSelectedItem);
        selectedItem=id;

        isActiveAnimSelected=true;

        OneDayData newDaySelected= listDayWeek.get(id);
        newDaySelected.setSelectedDay(true);
        notifyItemChanged(selectedItem);

    }

    /**
     * Null or empty input is ignored and the current days stay; otherwise a copy replaces them and
     * every cell rebinds.
     */
    public void swapDay(ArrayList<OneDayData> listDayWeek){
        if(listDayWeek!=null && listDayWeek.size()>0){
            this.listDayWeek = new ArrayList<>( listDayWeek);
            notifyDataSetChanged();
        }

    }

    /**
     * Follows the same rule as swapDay, but for the per-day plans.
     */
    public void swapList( ArrayList<DayWeekPlanHome> weekExercise){
        if(weekExercise!=null && weekExercise.size()>0){
            this.weekExercise =new ArrayList<>(weekExercise);
            notifyDataSetChanged();
        }
    }

}
