/*
 * Feeds the workout list into the RecyclerView. Each row shows a localized name, minutes, a count
 * with a translated label, kcal, and a rounded, center-cropped image loaded by Glide from a URL
 * built from the superset's image name. A tap wraps the superset and the row's views in a
 * NativeTransaction and hands it to the differentItem callback. Fonts and image options are built
 * once in the constructor and reused on every bind. swapWorkoutList replaces the whole list with a
 * copy and redraws all rows.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.adapter;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.Superset;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.callbacks.ItemHomeNativeClicked;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model.NativeTransaction;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterHomeNativeWorkout extends RecyclerView.Adapter {
    private ArrayList<Superset> listNativeWorkout;
    private ItemHomeNativeClicked.differentItem differentItem;
    private Context context;

    public AdapterHomeNativeWorkout(Context ctx, ArrayList<Superset> listWorkouts, ItemHomeNativeClicked.differentItem differentItem) {
        this.context = ctx;
        this.listNativeWorkout = listWorkouts;
        this.differentItem = differentItem;
        // Universal Image Loader settings: a placeholder while loading, an error image for empty
        // or failed URIs, a 20 px rounded display, and memory and disk caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_image_progress_loading_2)
                .showImageForEmptyUri(R.drawable.bg_image_progress_load_error)
                .showImageOnFail(R.drawable.bg_image_progress_load_error)
                .displayer(new RoundedBitmapDisplayer(20))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
        // Typefaces are read from assets once per adapter rather than on each bind; a missing font
        // file makes createFromAsset throw here.
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        // Glide crops to fill the view first, then rounds the corners. The radius is
        // Convertor.pxFromDp(context, 5.0F) cast to int, so any fraction is dropped.
        requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5.0F)));
    }


    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private final RequestOptions requestOptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NativeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_home_native_workouts, parent, false));
    }

    /**
     * Suffix added to every image name when building the image URL.
     */
    private static final String JPG = ".jpg";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // position stays within range because getItemCount reports the size of this same list.
        Superset superset = listNativeWorkout.get(position);
        NativeViewHolder viewHolder = (NativeViewHolder) holder;
        // The display name is looked up by key; for example, superset id 7 gives the key
        // superset_7.
        String nameWorkout = Localizable.getLocale(context,
                "superset_" + superset.getSupersetId());
        viewHolder.nameNativeWork.setText(nameWorkout);
        // With workTime 30 and kcal 150 the labels read "30 min, " and "150 kcal"; only the first
        // two labels get the trailing comma.
        String infoWorkoutMinText = superset.getWorkTime() + " min";
        String infoWorkoutKcalText = superset.getKcal() + " kcal";
        String infoWorkoutExerciseText = String.valueOf(superset.getPremium()) + " " + TranslatorService.getValue("exercises");
        viewHolder.infoWorkoutMin.setText(infoWorkoutMinText + ", ");
        viewHolder.infoWorkoutExercise.setText(infoWorkoutExerciseText + ", ");
        viewHolder.infoWorkoutKcal.setText(infoWorkoutKcalText);

        // The image name is lowercased before the extension is added, so the name ABS_Burn loads
        // the base URL followed by abs_burn.jpg. A null image name throws here.
        String url = Constant.getBaseUrlRalvodorImage() + superset.getSupersetImage().toLowerCase() + JPG;

        // Glide ties the request to the target view, so a recycled holder's earlier load is
        // replaced by this one.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(viewHolder.itemBackgroundNative);

        // Each bind installs a new listener that replaces the old one, so a recycled row opens the
        // superset it currently shows.
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Transition names are applied again just before the views are handed over, so the
                // shared views carry this row's name, URL and three info strings.
                ViewCompat.setTransitionName(viewHolder.nameNativeWork, nameWorkout);
                ViewCompat.setTransitionName(viewHolder.itemBackgroundNative, url);
                ViewCompat.setTransitionName(viewHolder.infoWorkoutMin, infoWorkoutMinText);
                ViewCompat.setTransitionName(viewHolder.infoWorkoutExercise, infoWorkoutExerciseText);
                ViewCompat.setTransitionName(viewHolder.infoWorkoutKcal, infoWorkoutKcalText);
                // The transaction holds references to this row's live views along with the
                // superset.
                NativeTransaction workoutTransaction = new NativeTransaction();
                workoutTransaction.setSuperset(superset);
                workoutTransaction.setNameWorkoutTransaction(viewHolder.nameNativeWork);
                workoutTransaction.setImageWorkoutTransaction(viewHolder.itemBackgroundNative);
                workoutTransaction.setTimeWorkoutTransaction(viewHolder.infoWorkoutMin);
                workoutTransaction.setCountExerciseTransaction(viewHolder.infoWorkoutExercise);
                workoutTransaction.setAmountKcalTransaction(viewHolder.infoWorkoutKcal);
                differentItem.startNativeWorkout(workoutTransaction);
            }
        });

        // Names are also set at bind time, so the views are tagged before any tap; rows with
        // identical texts get identical names.
        ViewCompat.setTransitionName(viewHolder.nameNativeWork, nameWorkout);
        ViewCompat.setTransitionName(viewHolder.itemBackgroundNative, url);
        ViewCompat.setTransitionName(viewHolder.infoWorkoutMin, infoWorkoutMinText);
        ViewCompat.setTransitionName(viewHolder.infoWorkoutExercise, infoWorkoutExerciseText);
        ViewCompat.setTransitionName(viewHolder.infoWorkoutKcal, infoWorkoutKcalText);

        // The info labels use the medium face and the title uses the bold one.
        viewHolder.infoWorkoutMin.setTypeface(typeFaceMedium);
        viewHolder.infoWorkoutExercise.setTypeface(typeFaceMedium);
        viewHolder.infoWorkoutKcal.setTypeface(typeFaceMedium);
        viewHolder.nameNativeWork.setTypeface(typeFaceBold);

    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy of the list, not the list held by the fragment.
        return listNativeWorkout.size();
    }

    /**
     * Copies the input, so later edits to the caller's list do not change the rows; a null
     * argument throws NullPointerException. notifyDataSetChanged then rebinds every row.
     */
    public void swapWorkoutList(ArrayList<Superset> supersetList) {
        listNativeWorkout = new ArrayList<>(supersetList);
        notifyDataSetChanged();
    }

    /**
     * Row holder whose five view fields are filled by ButterKnife.bind in the constructor.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemBackgroundNative)
        ImageView itemBackgroundNative;
        @BindView(R.id.nameNativeWork)
        TextView nameNativeWork;
        @BindView(R.id.infoWorkoutMin)
        TextView infoWorkoutMin;
        @BindView(R.id.infoWorkoutExercise)
        TextView infoWorkoutExercise;
        @BindView(R.id.infoWorkoutKcal)
        TextView infoWorkoutKcal;

        public NativeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fades an image in over 300 ms the first time its URI finishes loading. Later loads of the
     * same URI appear without the fade.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * URIs are only ever added, so contains scans every URI seen so far.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap gets no fade, and its URI is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 300);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
