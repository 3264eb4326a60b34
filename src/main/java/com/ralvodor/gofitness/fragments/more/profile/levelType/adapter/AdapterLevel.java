/*
 * Shows the level choices as a single-choice RecyclerView list. Each row translates its name and
 * description keys, shows the neon button only on the selected item and loads a shared mask image.
 * A tap clears every item's flag, marks the tapped one, redraws the list and reports the item and
 * its position to ItemLevelSave. The list is held by reference, so selection changes are written
 * into the caller's LevelTypeProfile objects.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.levelType.callbacks.ItemLevelSave;
import com.ralvodor.gofitness.fragments.more.profile.levelType.model.LevelTypeProfile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterLevel extends RecyclerView.Adapter<AdapterLevel.ViewHolderMuscle> {
    /**
     * Changed in place by taps and replaced by swapList; getItemCount reads its size on each call.
     */
    private ArrayList<LevelTypeProfile> listMuscleType;
    private Context context;
    private ItemLevelSave itemLevelSave;
    private boolean lunchFirstTime;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private final DisplayImageOptions options;
    private TranslatorDataUpdate translator;


    public AdapterLevel(Context context, ArrayList<LevelTypeProfile> listMuscleType, ItemLevelSave itemLevelSave, boolean lunchFirstTime) {
        this.context = context;
        this.listMuscleType = listMuscleType;
        this.itemLevelSave = itemLevelSave;
        this.lunchFirstTime = lunchFirstTime;
        translator = new TranslatorDataUpdate(context);
        // Placeholders cover loading, a null or empty URI and a failed load; memory and disk
        // caching serve repeat binds of the same asset.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    private void setTranslate(TextView textView, String text) {

        // The tag records which key this view wants now. The async callback checks it, so a
        // recycled row that was rebound to another key is not overwritten by a late result.
        textView.setTag(text);
        // An empty cached value means no translation is stored yet, so one is fetched. Both paths
        // strip the same three symbol characters before showing the text.
        if (TranslatorService.getValue(text).length() == 0) {
            translator.getTranslateForOne(text, result -> {
                if (text.equals(textView.getTag())) {
                    textView.setText(result.replace("\uD83D\uDD25", "").replace("⚡", "").replace("\uD83D\uDCAA", ""));
                }
            });
        } else {
            textView.setText(TranslatorService.getValue(text).replace("\uD83D\uDD25", "").replace("⚡", "").replace("\uD83D\uDCAA", ""));
        }
        Log.d("TestItemTex", "text-->" + TranslatorService.getValue(text));

    }

    @Override
    public int getItemCount() {
        return listMuscleType.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolderMuscle holder, int position) {

        LevelTypeProfile typeProfile = listMuscleType.get(position);
        String name = typeProfile.getNameLevelType();
        String description = typeProfile.getDescriptionLevel();

        setTranslate(holder.titleTypeMuscle, name);
        setTranslate(holder.labelDescription, description);
        // INVISIBLE keeps the button's layout space whether or not it is shown.
        holder.btnNeonOne.setVisibility(typeProfile.isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(v -> {
            // Order matters: setting the flag before unselectAll would clear it again. The full
            // refresh then rebinds every row, which hides the old button and shows the new one.
            unselectAll();
            typeProfile.setSelected(true);
            notifyDataSetChanged();
            itemLevelSave.itemClicked(typeProfile, position);
        });
        ImageLoader.getInstance().displayImage("assets://" + "imageMuscle/" + "mask.png", holder.neonMask, options, animateFirstListener);

    }

    @Override
    public ViewHolderMuscle onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new ViewHolderMuscle(itemView);
    }


    /**
     * No copy is made; the passed list becomes the adapter's list and receives later selection
     * changes.
     */
    public void swapList(ArrayList<LevelTypeProfile> newList) {
        listMuscleType = newList;
        notifyDataSetChanged();
    }

    public class ViewHolderMuscle extends RecyclerView.ViewHolder {

        @BindView(R.id.titleProfileLevel)
        TextView titleTypeMuscle;
        @BindView(R.id.label_description)
        TextView labelDescription;
        @BindView(R.id.itemBackgInterval)
        RelativeLayout itemBackgInterval;
        @BindView(R.id.btnNeonOne)
        NeonButton btnNeonOne;
        @BindView(R.id.imageGoal)
        ImageView imageGoal;
        @BindView(R.id.neonMask)
        ImageView neonMask;

        public ViewHolderMuscle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only clears the flags; the caller must notify the adapter, as the click handler does.
     */
    public void unselectAll() {
        for (LevelTypeProfile item : listMuscleType
        ) {
            item.setSelected(false);
        }
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every adapter and lasts for the process; each URI gets the
         * first-display call once per run.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped, so after a failed load a later success still counts as the
            // first. The cast assumes an ImageView target, as neonMask is, and the fade is called
            // with a duration of 0 ms.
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
