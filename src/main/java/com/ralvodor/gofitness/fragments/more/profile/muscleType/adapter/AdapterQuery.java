/*
 * Binds a list of MuscleTypeProfile entries to rows. Each row shows a translated title, a neon
 * button visible only for the selected entry, an asset image chosen by row position, and a shared
 * mask image. Tapping a row clears every selection, marks the tapped entry, redraws the whole list
 * and reports the entry to ItemMuscleSave. Titles come from TranslatorService's cache when
 * present; otherwise they are fetched asynchronously through TranslatorDataUpdate, with a view tag
 * discarding replies meant for a recycled row. Images load through the ImageLoader singleton with
 * memory and disk caching, and one shared listener fades in each URI only the first time it is
 * shown.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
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

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.callbacks.ItemMuscleSave;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.model.MuscleTypeProfile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterQuery extends RecyclerView.Adapter {

    private Context context;
    /**
     * The stub, empty and error drawables cover three cases: loading in progress, a blank URI and
     * a failed load. Loaded images are cached in memory and on disk.
     */
    private final DisplayImageOptions options;
    private ArrayList<MuscleTypeProfile> listMuscleType;
    private ItemMuscleSave itemMuscleSave;
    private boolean lunchFirstTime;
    private TranslatorDataUpdate translator;
    /**
     * This single listener instance is passed to every image request in this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    public AdapterQuery(Context context, ArrayList<MuscleTypeProfile> listMuscleType, ItemMuscleSave itemMuscleSave, boolean lunchFirstTime) {
        this.context = context;
        this.listMuscleType = listMuscleType;
        this.itemMuscleSave = itemMuscleSave;
        this.lunchFirstTime = lunchFirstTime;
        translator = new TranslatorDataUpdate(context);
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderMuscle(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_muscle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        var item = listMuscleType.get(position);
        var nameMuscle = item.getNameMuscleType();
        ViewHolderMuscle viewholder = (ViewHolderMuscle) holder;

        setTranslate(viewholder.titleTypeMuscle, nameMuscle);
        // INVISIBLE rather than GONE keeps the button's space, so a row's layout does not shift
        // when its selection changes.
        viewholder.btnNeonOne.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // unselectAll runs before setSelected, so exactly one entry ends up selected.
        // notifyDataSetChanged then rebinds every row so each neon button matches the new state.
        // The callback receives position + 1, so the first row reports 1, the same 1, 2, 3
        // numbering MuscleTypePresenter uses for active_daily_workout.
        viewholder.itemView.setOnClickListener(view -> {
            unselectAll();
            item.setSelected(true);
            notifyDataSetChanged();
            itemMuscleSave.itemClicked(item, position + 1);
        });
        // The asset name follows the row index: row 0 loads imageMuscle/muscle0.png and row 2
        // loads muscle2.png. A row without a matching asset shows the ic_error drawable set in
        // options.
        ImageLoader.getInstance().displayImage("assets://imageMuscle/" + "muscle" + position + ".png", viewholder.imageGoal, options, animateFirstListener);
        ImageLoader.getInstance().displayImage("assets://imageMuscle/" + "mask.png", viewholder.neonMask, options, animateFirstListener);

    }


    /**
     * Shows the translation of nameString with the fire, lightning and flexed-arm emoji removed,
     * using the cached value when non-empty and an async fetch otherwise.
     */
    private void setTranslate(TextView textView, String nameString) {
        // The tag records the key this view now shows. A reply that arrives after the row was
        // rebound to another key fails the equals check below and is dropped.
        textView.setTag(nameString);
        if (TranslatorService.getValue(nameString).length() == 0) {
            translator.getTranslateForOne(nameString, titleResponse -> {
                if (nameString.equals(textView.getTag())) {
                    String text = titleResponse;
                    text = text.replace("🔥", "").replace("⚡", "").replace("💪", "");
                    textView.setText(text);
                }
            });
        } else {
            String text = TranslatorService.getValue(nameString);
            text = text.replace("🔥", "").replace("⚡", "").replace("💪", "");
            textView.setText(text);
        }
        // Reads the cache at call time, so it logs an empty value while a fetch is still pending.
        Log.d("TestItemTex", "text-->" + TranslatorService.getValue(nameString));
    }

    /**
     * Holds one row's views. Its fields are filled by ButterKnife.bind in the constructor, so they
     * are usable as soon as onCreateViewHolder returns.
     */
    public class ViewHolderMuscle extends RecyclerView.ViewHolder {

        @BindView(R.id.title_type_muscle)
        TextView titleTypeMuscle;
        @BindView(R.id.item_backg_interval)
        RelativeLayout itemBackgInterval;
        @BindView(R.id.btn_neon_one)
        NeonButton btnNeonOne;
        @BindView(R.id.image_goal)
        ImageView imageGoal;
        @BindView(R.id.neon_mask)
        ImageView neonMask;

        public ViewHolderMuscle(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return listMuscleType.size();
    }

    /**
     * @param newList new list of muscle types shown by the adapter
     */
    public void swapList(ArrayList<MuscleTypeProfile> newList) {
        // The new list is stored by reference, not copied, so later selection changes mutate the
        // caller's list. The full refresh rebinds every row against it.
        listMuscleType = newList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; a caller must refresh afterwards, as the click handler does.
     */
    public void unselectAll() {
        for (MuscleTypeProfile itr : listMuscleType) {
            itr.setSelected(false);
        }
    }

    /**
     * Fades in a successfully loaded image only the first time its URI is displayed; later
     * displays of the same URI appear without the fade.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so URIs recorded here persist for the life of the process and are shared by
         * every adapter instance. Nothing in this code ever removes entries.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load delivers no bitmap, so that URI is neither animated nor recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
