/*
 * Feeds a RecyclerView with one day's workout: the exercises from DailyWorkoutData, optionally
 * preceded by a description row and followed by a recommendation row. The constructor and swapList
 * build listExercise with empty entries for those extra rows and set existHeader and existFooter.
 * getItemViewType reads these to map each position to one of three row types, and
 * onCreateViewHolder and onBindViewHolder switch on that type. Exercise rows show a shimmer until
 * their second image request ends, and loadedContentList remembers finished positions so rebound
 * rows skip the shimmer. Clicks go to the ItemExerciseAccess callback.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.dailyWorkout.callbacks.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.DataSource;

public class WeekExerciseAdapter extends RecyclerView.Adapter {
    private static final int TYPE_EXERCISE = 1;
    private static final int TYPE_DESCRIPTION = 2;
    private static final int TYPE_RECOMANDATION = 3;

    private final Context context;

    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;
    private final Typeface typeFaceRegular;

    private final ItemExerciseAccess itemExerciseAccess;
    /**
     * Rows in display order. When those rows exist, the list holds an empty entry at index 0 for
     * the header and one at the end for the footer, so its size is the item count.
     */
    private ArrayList<DailyWorkoutExerciseData> listExercise;

    private DailyWorkoutData dailyWorkoutData;
    private RequestOptions requestOptions;

    /**
     * Set to true when the description or the recommendations text is non-empty. Both the empty
     * entries and the view-type mapping depend on these flags.
     */
    private boolean existHeader = false;
    private boolean existFooter = false;

    /**
     * Positions whose second image request has finished, whether it succeeded or failed. Binding
     * such a position again shows the content frame at once instead of the shimmer. swapList
     * resets this map.
     */
    private HashMap<Integer,Boolean> loadedContentList = new HashMap<>();

    public WeekExerciseAdapter(Context context, DailyWorkoutData dailyWorkoutData, ItemExerciseAccess itemExerciseAccess) {
        this.context = context;
        this.dailyWorkoutData = dailyWorkoutData;
        this.itemExerciseAccess = itemExerciseAccess;
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        requestOptions = new RequestOptions();
        // Both image requests share these options: a center crop, then corners rounded with a 5 dp
        // radius converted to pixels for this context.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

        listExercise = new ArrayList<>();

        // With null data the list stays empty and both flags stay false, so the adapter shows no
        // rows until swapList supplies data.
        if (dailyWorkoutData != null) {

            // empty entries stand for the description header and the recommendation footer
            DailyWorkoutExerciseData dailyWorkoutExerciseData = new DailyWorkoutExerciseData();
            // Copies the exercises into a new list, so inserting the empty entries leaves the data
            // object's list alone. For example, 4 exercises plus a description and recommendations
            // give 6 entries: empty, 4 exercises, empty.
            listExercise = new ArrayList<>(dailyWorkoutData.getListExercise());
            existHeader = !dailyWorkoutData.getDescription().isEmpty();
            existFooter = !dailyWorkoutData.getRecommendations().isEmpty();

            // The same empty object fills both slots, because these rows take their text from
            // dailyWorkoutData and not from the entry.
            if (existHeader)
                listExercise.add(0, dailyWorkoutExerciseData);
            if (existFooter)
                listExercise.add(dailyWorkoutExerciseData);

        }
    }


    @Override
    public int getItemCount() {
        return listExercise != null ? listExercise.size() : 0;
    }

    /**
     * Example with 3 exercises. With both header and footer there are 5 rows: position 0 is the
     * description and position 4 is a recommendation. With a header only there are 4 rows, and
     * position 0 is a recommendation. With a footer only, position 3 is a recommendation. Every
     * other position is an exercise.
     */
    @Override
    public int getItemViewType(int position) {
        // a header without footer is shown with the recommendation layout
        if (existHeader && position == 0 && !existFooter) {
            return TYPE_RECOMANDATION;
        } else if (existHeader && position == 0) {
            return TYPE_DESCRIPTION;
        } else if (existFooter && position == getItemCount() - 1) {
            return TYPE_RECOMANDATION;
        } else
            return TYPE_EXERCISE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the position, so each cast below matches the holder that
        // onCreateViewHolder made for that type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_RECOMANDATION:
                final VhRecomandationDay vhRecomandationDay = (VhRecomandationDay) holder;
                // Without a footer, this row is the header shown in the recommendation layout, so
                // it gets the description text.
                vhRecomandationDay.recomandationLabel.setText(existFooter ? dailyWorkoutData.getRecommendations() : dailyWorkoutData.getDescription());
                vhRecomandationDay.recomandationLabel.setTypeface(typeFaceMedium);
                break;
            case TYPE_DESCRIPTION:
                final VhDescriptionDay vhDescriptionDay = (VhDescriptionDay) holder;
                vhDescriptionDay.descritionLabel.setText(dailyWorkoutData.getDescription());
                vhDescriptionDay.descritionLabel.setTypeface(typeFaceMedium);
                vhDescriptionDay.descritpionDay.setText(TranslatorService.getValue("description"));

                vhDescriptionDay.descritpionDay.setOnClickListener(v -> {
                    itemExerciseAccess.openWarmDescription();
                });

                break;
            case TYPE_EXERCISE:
                // A missing entry counts as not loaded, so a fresh position starts with the
                // shimmer visible and the content hidden.
                boolean isLoaded = loadedContentList.get(position) != null && loadedContentList.get(position) == true;

                // Positions index listExercise directly, including the header entry, so exercises
                // start at 1 when a header exists.
                final DailyWorkoutExerciseData dailyWorkoutExerciseData = listExercise.get(position);
                final ExerciseData exerciseData = dailyWorkoutExerciseData.getExerciseData();

                final VhNativeExerice vhNativeExerice = (VhNativeExerice) holder;
                vhNativeExerice.title.setText(exerciseData.getName());
                // The first image fills image and the last fills imageMuscle, so an exercise with
                // a single image shows it in both.
                int numberLastImage = exerciseData.getImages().size() - 1;

                vhNativeExerice.itemViewClick.setVisibility(isLoaded ? View.VISIBLE : View.INVISIBLE);

                vhNativeExerice.shimmerFrameLayout.setVisibility(!isLoaded ? View.VISIBLE : View.INVISIBLE);
                vhNativeExerice.shimmerFrameLayout.showShimmer(true);

                Glide.with(context).load(exerciseData.getImages().get(0).getImageUrlThumb())
                        .apply(requestOptions)
                        .error(exerciseData.getImages().get(0).getImageThumb())
                        .into(vhNativeExerice.image);

                // Only this second request drives the loading state. Success and failure both
                // record the position and swap the shimmer for the content. Returning false lets
                // Glide still apply the resource or the error image.
                Glide.with(context).load(exerciseData.getImages().get(numberLastImage).getImageUrlThumb())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loadedContentList.put(position,true);
                                setVisibleContent(vhNativeExerice.itemViewClick, vhNativeExerice.shimmerFrameLayout);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadedContentList.put(position,true);
                                setVisibleContent(vhNativeExerice.itemViewClick, vhNativeExerice.shimmerFrameLayout);

                                return false;
                            }
                        })
                        .error(exerciseData.getImages().get(numberLastImage).getImageThumb())
                        .apply(requestOptions)
                        .into(vhNativeExerice.imageMuscle);

                vhNativeExerice.title.setTypeface(typeFaceBold);

                vhNativeExerice.repetions.setTypeface(typeFaceRegular);
                vhNativeExerice.repetions.setText(dailyWorkoutExerciseData.getRepetitions());

                // Each part is left out when its text is empty. For sets "3" and repetitions "12"
                // the text is "3 <sets> • 12 <reps>" with translated words. With empty repetitions
                // it is "3 <sets> • ", and with both empty it is blank.
                String setsText = dailyWorkoutExerciseData.getSets().isEmpty() ? "" : dailyWorkoutExerciseData.getSets() + " " + TranslatorService.getValue("sets") + " \u2022 ";
                String repetitionsText = dailyWorkoutExerciseData.getRepetitions().isEmpty() ? setsText : setsText + dailyWorkoutExerciseData.getRepetitions() + " " + TranslatorService.getValue("reps");

                vhNativeExerice.repetions.setText(repetitionsText);

                // Passes the whole list, including any empty entries, and the position captured at
                // bind time.
                vhNativeExerice.itemViewClick.setOnClickListener(v -> {
                    if (listExercise != null && !listExercise.isEmpty())
                        itemExerciseAccess.openMakeExercise(listExercise, position);
                });

                break;

        }
    }

    /**
     * Ends the loading state of one exercise row: stops the shimmer animation, hides it and
     * reveals the clickable frame.
     */
    private void setVisibleContent (FrameLayout contentView, ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.hideShimmer();
        shimmerFrameLayout.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout without attaching it to the parent, since RecyclerView
        // attaches it itself. Each holder constructor binds its views through ButterKnife.
        switch (viewType) {
            case TYPE_EXERCISE:
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                return new WeekExerciseAdapter.VhNativeExerice(layoutInflater.inflate(R.layout.item_daily_goals_muscle, parent, false));
            case TYPE_DESCRIPTION:
                final LayoutInflater layoutInflaterDigest = LayoutInflater.from(parent.getContext());
                return new WeekExerciseAdapter.VhDescriptionDay(layoutInflaterDigest.inflate(R.layout.item_descritpion_day, parent, false));
            case TYPE_RECOMANDATION:
                final LayoutInflater layoutInflaterRecomandation = LayoutInflater.from(parent.getContext());
                return new WeekExerciseAdapter.VhRecomandationDay(layoutInflaterRecomandation.inflate(R.layout.item_day_recomandation, parent, false));
        }

        return null;
    }


    /**
     * Rebuilds the rows the same way as the constructor and clears the loaded positions, which
     * referred to the old rows. dailyWorkoutData must be non-null here, because it is used
     * directly.
     */
    public void swapList(DailyWorkoutData dailyWorkoutData) {
        this.dailyWorkoutData = dailyWorkoutData;

        loadedContentList = new HashMap<>();
       DailyWorkoutExerciseData dailyWorkoutExerciseData = new DailyWorkoutExerciseData();

        listExercise = new ArrayList<>(dailyWorkoutData.getListExercise());
        existHeader = !dailyWorkoutData.getDescription().isEmpty();
        existFooter = !dailyWorkoutData.getRecommendations().isEmpty();

        if (existHeader)
            listExercise.add(0, dailyWorkoutExerciseData);
        if (existFooter)
            listExercise.add(dailyWorkoutExerciseData);

        // Both the row count and the row types can change, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Holder for exercise rows; the bind step switches visibility between the shimmer and
     * itemViewClick according to the load state.
     */
    public class VhNativeExerice extends RecyclerView.ViewHolder {

        @BindView(R.id.shimmer_view_container)
        ShimmerFrameLayout shimmerFrameLayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.image_muscle)
        ImageView imageMuscle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.repetions)
        TextView repetions;
        @BindView(R.id.item_view_click)
        FrameLayout itemViewClick;

        public VhNativeExerice(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the recommendation layout, used for the footer and also for a header when there
     * is no footer.
     */
    public class VhRecomandationDay extends RecyclerView.ViewHolder {

        @BindView(R.id.recomandation_label)
        TextView recomandationLabel;

        public VhRecomandationDay(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class VhDescriptionDay extends RecyclerView.ViewHolder {

        @BindView(R.id.descrition_label)
        TextView descritionLabel;

        @BindView(R.id.descritpion_day)
        Button descritpionDay;

        public VhDescriptionDay(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
