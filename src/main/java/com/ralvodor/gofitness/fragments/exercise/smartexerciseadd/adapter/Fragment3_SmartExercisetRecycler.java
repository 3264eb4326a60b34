/*
 * Shows a filterable list of exercises, each row with a name, an image and a checkbox that toggles
 * whether the exercise is selected. Selection state lives in exercisesSelectedList, which is
 * indexed like the full exerciseList, while rows are drawn from filteredExerciseList. Binding and
 * toggling map a row back to its full-list index with indexOf before reading or replacing the
 * matching SmartItem. The filter swaps in a new filtered list and redraws everything, and
 * getmDataset hands the caller the selection list with the user's toggles applied. Custom
 * exercises load their picture from a local file path; the others load from the exercise's image
 * URL.
 */
package com.ralvodor.gofitness.fragments.exercise.smartexerciseadd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment3_SmartExercisetRecycler extends RecyclerView.Adapter implements Filterable {

    private Context context;
    /**
     * Full list; its index order must match exercisesSelectedList, since index i in one is read as
     * index i in the other.
     */
    private ArrayList<ExerciseTools> exerciseList;
    /**
     * Rows currently shown. Starts as the very same list object as exerciseList and is replaced,
     * not modified, each time a filter result is published.
     */
    private ArrayList<ExerciseTools> filteredExerciseList;
    /**
     * One SmartItem per entry of exerciseList at the same index; a toggle replaces the entry with
     * a new object, so holders of this list see the change but an old SmartItem reference does
     * not.
     */
    private ArrayList<SmartItem> exercisesSelectedList;
    private int posItem = -1;
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EXTRA = 1;
    private static final int VIEW_TYPE_CUSTOM = 2;
    DisplayImageOptions options;
    DisplayImageOptions options_edit;
    /**
     * Both hold the row most recently bound in onBindViewHolder; they are overwritten on every
     * bind and do not track any particular row afterwards.
     */
    ExerciseTools item;
    SmartItem smartItem;
    /**
     * One listener serves every image load of this adapter, and its record of displayed URIs is
     * static, so that record is shared across adapter instances too.
     */
    private ImageLoadingListener animateFirstListener = new Fragment3_SmartExercisetRecycler.AnimateFirstDisplayListener();

    public Fragment3_SmartExercisetRecycler(Context context, ArrayList<ExerciseTools> exerciseList, ArrayList<SmartItem> exercisesSelectedList) {
        this.context = context;
        this.exerciseList = exerciseList;
        this.filteredExerciseList = exerciseList;
        this.exercisesSelectedList = exercisesSelectedList;
        // Images from the exercise URL: transparent while loading, the generic exercise icon for a
        // missing or failed image, a 200 ms fade-in, and caching in memory and on disk.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent).showImageForEmptyUri(R.drawable.ic_exe_pro).showImageOnFail(R.drawable.ic_exe_pro).displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // Used for custom exercises' local files: no fade, and a failed load shows the
        // photo-library icon instead of the exercise icon.
        this.options_edit = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent).showImageForEmptyUri(R.drawable.ic_exe_pro).showImageOnFail(R.drawable.ic_photo_library).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Case-insensitive substring match on the exercise name; e.g. query "Sq" becomes
                // "sq" and keeps both "Squat" and "Back squat".
                String query = charSequence.toString().toLowerCase();
                ArrayList<ExerciseTools> result;
                // An empty query hands back the full list object itself, so the shown list becomes
                // exerciseList again.
                if (query.isEmpty()) {
                    result = exerciseList;
                } else {
                    ArrayList<ExerciseTools> filteredList = new ArrayList<>();
                    for (ExerciseTools item : exerciseList) {
                        if (item.getNameExercise().toLowerCase().contains(query)) {
                            filteredList.add(item);
                        } else if (item.getNameExercise().toLowerCase().contains(query) && item.getUrlImage().contains("my_")) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter publishes on the UI thread; the new reference takes effect at once for
                // getItemCount, view types and binding, so every row is redrawn.
                filteredExerciseList = (ArrayList<ExerciseTools>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Row holder for non-custom exercises. A tap anywhere on the row toggles the position last
     * stored in the checkbox tag by onBindViewHolder, so the click follows whatever the recycled
     * view currently shows.
     */
    public class ViewHolder_Normal extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Normal(View v) {
            super(v);
            title = v.findViewById(R.id.txt_recycle);
            image = v.findViewById(R.id.img_recycle);
            checkBox = v.findViewById(R.id.checkBox);
            itemClick = v.findViewById(R.id.item_exe);
            itemClick.setOnClickListener(view -> selectWorkout((int)checkBox.getTag()));
            itemClick.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same click wiring as ViewHolder_Normal, built from the same layout.
     */
    public class ViewHolder_Extra extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Extra(View v) {
            super(v);
            title = v.findViewById(R.id.txt_recycle);
            image = v.findViewById(R.id.img_recycle);
            checkBox = v.findViewById(R.id.checkBox);
            itemClick = v.findViewById(R.id.item_exe);
            itemClick.setOnClickListener(view -> selectWorkout((int)checkBox.getTag()));
            itemClick.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same click wiring as ViewHolder_Normal, but inflated from the custom-exercise layout.
     */
    public class ViewHolder_Custom extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Custom(View v) {
            super(v);
            title = v.findViewById(R.id.txt_recycle);
            image = v.findViewById(R.id.img_recycle);
            checkBox = v.findViewById(R.id.checkBox);
            itemClick = v.findViewById(R.id.item_exe);
            itemClick.setOnClickListener(view -> selectWorkout((int) checkBox.getTag()));
            itemClick.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return filteredExerciseList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns CUSTOM when the exercise reports isCustom and NORMAL otherwise.
        if (filteredExerciseList.get(position).isCustom()) {
            return VIEW_TYPE_CUSTOM;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }


    /**
     * Returns the live selection list rather than a snapshot, indexed in exerciseList order.
     */
    public ArrayList<SmartItem> getmDataset() {
        return exercisesSelectedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Decide on layout based on view type
        item = filteredExerciseList.get(position);
        // indexOf returns the first element equal to the filtered item; filtered lists are built
        // only from exerciseList elements, so e.g. row 0 of a filter that kept only the fourth
        // exercise maps to index 3.
        int originalPos = exerciseList.indexOf(item);
        smartItem = exercisesSelectedList.get(originalPos);

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal holder_normal = (ViewHolder_Normal) holder;
                holder_normal.title.setTag(position);
                // If reading the name throws, the row shows the literal "custom" instead of
                // failing the bind.
                try {
                    holder_normal.title.setText(item.getNameExercise());

                } catch (Exception x) {
                    holder_normal.title.setText("custom");
                }
                holder_normal.image.setTag(position);
                ImageLoader.getInstance().displayImage(item.getUrlImage(), holder_normal.image, options, animateFirstListener);
                // The tag carries the position that the holder's row-level click listener reads
                // back.
                holder_normal.checkBox.setTag(position);
                // A new listener is set on every bind so the checkbox toggles the position
                // captured here.
                holder_normal.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        selectWorkout(position);
                    }
                });
                // Re-applied on every bind so a recycled checkbox never keeps the state of the row
                // it showed before.
                holder_normal.checkBox.setChecked(smartItem.selected);
                break;
            case VIEW_TYPE_EXTRA:
                ViewHolder_Extra holder_extra = (ViewHolder_Extra) holder;
                holder_extra.title.setTag(position);
                holder_extra.title.setText(item.getNameExercise());
                holder_extra.image.setTag(position);

                ImageLoader.getInstance().displayImage(item.getNameExercise(), holder_extra.image, options, animateFirstListener);

                holder_extra.checkBox.setTag(position);
                holder_extra.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        selectWorkout(position);
                    }
                });
                holder_extra.checkBox.setChecked(smartItem.selected);
                break;
            case VIEW_TYPE_CUSTOM:
                ViewHolder_Custom holder_custom = (ViewHolder_Custom) holder;
                holder_custom.title.setTag(position);
                holder_custom.title.setText(item.getNameExercise());
                holder_custom.image.setTag(position);
                String path = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/" + item.getUrlImage() + ".jpg";
                ImageLoader.getInstance().displayImage(path, holder_custom.image, options_edit, animateFirstListener);
                holder_custom.checkBox.setTag(position);
                holder_custom.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        selectWorkout(position);
                    }
                });
                holder_custom.checkBox.setChecked(smartItem.selected);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NORMAL and EXTRA share one layout, CUSTOM uses its own, and any other type yields null.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder_Normal(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment3_recycle_item, parent, false));
            case VIEW_TYPE_EXTRA:
                return new ViewHolder_Extra(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment3_recycle_item, parent, false));
            case VIEW_TYPE_CUSTOM:
                return new ViewHolder_Custom(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fg_exercisse_add_item_custom, parent, false));
        }
        return null;
    }

    /**
     * Toggles selection for a visible row: the row is mapped to its full-list index, a new
     * SmartItem with the same id and custom flag but the inverted selected flag replaces the old
     * one, and only that row is rebound. E.g. tapping a checked row 2 whose exercise sits at index
     * 7 makes entry 7 unselected and redraws row 2.
     */
    public void selectWorkout(int position){
        int originalPos = exerciseList.indexOf(filteredExerciseList.get(position));
        SmartItem item = exercisesSelectedList.get(originalPos);
        exercisesSelectedList.set(originalPos, new SmartItem(item.idExercise, !item.selected, item.isCustom));
        notifyItemChanged(position);
    }

    /**
     * Adds each image URI to a static synchronized list the first time it loads with a non-null
     * bitmap; later loads of the same URI are not added again.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
