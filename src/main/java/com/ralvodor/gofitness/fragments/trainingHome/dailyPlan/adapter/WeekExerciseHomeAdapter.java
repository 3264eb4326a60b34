/*
 * Lists the exercises of one day's plan. The constructor and swapList copy
 * DayWeekPlanHome.getListExerciseDays into listExercise. Each row shows the translated exercise
 * name, its cell image, and its work time followed by the translated word for seconds. Every
 * position is its own view type, but all rows use the same layout and holder class.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.dailyWorkout.callbacks.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;

public class WeekExerciseHomeAdapter extends RecyclerView.Adapter {

    private boolean existHeader = false;
    private boolean existFooter = false;




    private Context context;
    /**
     * The last plan passed in; it may be null, in which case listExercise is either empty or keeps
     * its previous rows.
     */
    private DayWeekPlanHome dayWeekPlanHome;

    private ArrayList<DaysExerciseHome> listExercise;

    /**
     * Typefaces are read from app assets once per adapter; the title uses typeFaceBold and the
     * time label uses typeFaceRegular.
     */
    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;
    private final  Typeface typeFaceRegular;
    private RequestOptions requestOptions;
    private ItemExerciseAccess itemExerciseAccess;


    public WeekExerciseHomeAdapter(@NonNull Context context, @Nullable DayWeekPlanHome dayWeekPlanHome, @NonNull ItemExerciseAccess itemExerciseAccess) {
        this.context=context;
        this.dayWeekPlanHome=dayWeekPlanHome;
        this.itemExerciseAccess=itemExerciseAccess;


        this.typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        this.typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        this.typeFaceRegular=Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        this.requestOptions= new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int)Convertor.pxFromDp(context,5F)));


        // Starts empty so that a null plan yields zero rows rather than a null list.
        this.listExercise=new ArrayList<>();
        if(dayWeekPlanHome!=null){
            listExercise=new ArrayList<>(dayWeekPlanHome.getListExerciseDays());
        }

    }

    @Override
    public int getItemCount() {
        return  listExercise!=null?listExercise.size():0;
    }


    public class VhNativeExerice extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count_time)
        TextView countTime;
        @BindView(R.id.item_view_click)
        RelativeLayout itemViewClick;

        public VhNativeExerice(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {



        // Positions outside the list are skipped, and the holder keeps its previous contents.
        if(listExercise!=null && i<listExercise.size()){
            DaysExerciseHome item= listExercise.get(i);

            ExerciseUnassignedHome exerciceModel=item.getExerciseUnassignedHome();

            VhNativeExerice vhNativeExerice = (VhNativeExerice) viewHolder;

            // The exercise name is used as a TranslatorService key, so the title shown is its
            // translation.
            vhNativeExerice.title.setText(TranslatorService.getValue(exerciceModel.getName()));

            Glide.with(context).load(exerciceModel.getCellImage())
                    .apply(requestOptions)
                    .into(vhNativeExerice.image);

            vhNativeExerice.title.setTypeface(typeFaceBold);
            vhNativeExerice.countTime.setTypeface(typeFaceRegular);

            // For example, a work time of 30 gives "30 " plus the translation of "sec".
            String countTime= item.getWorkTime()+" "+ TranslatorService.getValue("sec");
            vhNativeExerice.countTime.setText(countTime);


            vhNativeExerice.itemViewClick.setOnClickListener(v->{

            });


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day_exercise_lits_data_home, viewGroup, false);
        return new WeekExerciseHomeAdapter.VhNativeExerice(view);

    }


    /**
     * Returning the position makes every row a separate view type, so a holder is reused only for
     * the same position. onCreateViewHolder ignores the type and inflates the same layout every
     * time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * The plan field is replaced even when it is null, but the rows change and redraw only when
     * both the plan and its exercise list are non-null.
     */
    public void swapList(DayWeekPlanHome dayWeekPlanHome){
        this.dayWeekPlanHome=dayWeekPlanHome;
        if( dayWeekPlanHome!=null && dayWeekPlanHome.getListExerciseDays()!=null){
            listExercise  = new ArrayList<>( dayWeekPlanHome.getListExerciseDays());
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's own list, so changes made through it appear only after the next notify
     * call.
     */
    public ArrayList<DaysExerciseHome> getListExercise() {
        return listExercise;
    }
}
