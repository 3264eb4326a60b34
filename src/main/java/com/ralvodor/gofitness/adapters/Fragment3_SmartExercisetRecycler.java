/*
 * Shows a searchable list of exercises in a RecyclerView, each row with a title, an image and a
 * checkbox whose state is kept in a separate selection list. The selection list runs parallel to
 * the full exercise list, so every row position in the filtered list is mapped back through
 * exerciseList.indexOf before a SmartItem is read or replaced. Binding stores the row position as
 * a view tag; row and checkbox clicks then call selectWorkout, which swaps in a toggled SmartItem
 * and asks the adapter to rebind that row. The Filter swaps filteredExerciseList and refreshes the
 * whole list.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.SmartItem;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment3_SmartExercisetRecycler extends RecyclerView.Adapter implements Filterable {

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EXTRA = 1;
    private static final int VIEW_TYPE_CUSTOM = 2;

    /**
     * options draws rounded images for the built-in exercises; options_edit draws unrounded user
     * photos and shows no_photo when loading fails.
     */
    DisplayImageOptions options, options_edit;
    TypeExercise item;
    /**
     * Set on each bind to the row being bound; shared by every bind call, so it holds only the
     * most recent row.
     */
    SmartItem smartItem;
    private int posItem = -1;

    /**
     * filteredExerciseList starts as the same list object as exerciseList and is replaced on each
     * filter publish; exerciseList is never replaced.
     */
    private ArrayList<TypeExercise> exerciseList, filteredExerciseList;
    /**
     * Index i holds the selection state for exerciseList index i, so both lists must have matching
     * order and length.
     */
    private ArrayList<SmartItem> exercisesSelectedList;
    /**
     * One listener is shared by every image load in this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Context context;

    public Fragment3_SmartExercisetRecycler(Context context,
                                            ArrayList<TypeExercise> items,
                                            ArrayList<SmartItem> itemsSelected) {

        this.context = context;
        this.exerciseList = items;
        this.filteredExerciseList = items;
        this.exercisesSelectedList = itemsSelected;

        // The rounded displayer uses a corner radius of 200 pixels; with square thumbnails this
        // small this gives a round image.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        options_edit = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View v1 = LayoutInflater.
                        from(parent.getContext())
                        .inflate(R.layout.fragment_smart_item_extra,
                                parent,
                                false);
                viewHolder = new ViewHolder_Normal(v1);
                break;
            case VIEW_TYPE_EXTRA:
                View v2 = LayoutInflater.
                        from(parent.getContext())
                        .inflate(R.layout.fragment_smart_item_extra,
                                parent, false);
                viewHolder = new ViewHolder_Extra(v2);
                break;
            case VIEW_TYPE_CUSTOM:
                View v3 = LayoutInflater.
                        from(parent.getContext())
                        .inflate(R.layout.fragment_smart_item_custom,
                                parent,
                                false);
                viewHolder = new ViewHolder_Custom(v3);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A filtered position is not a master index: with a query that leaves only the master item
        // at index 7, position 0 maps to smartIndex 7.
        item = filteredExerciseList.get(position);
        // indexOf compares with equals and returns the first match, and a missing item gives -1,
        // which get rejects; this holds only because the filter builds its result from
        // exerciseList itself.
        int smartIndex = exerciseList.indexOf(item);
        smartItem = exercisesSelectedList.get(smartIndex);

        switch (holder.getItemViewType()) {

            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal h1 = (ViewHolder_Normal) holder;

                h1.title.setTag(position);
                // Falls back to the text "custom" when the localized lookup throws for this
                // exercise id.
                try {
                    h1.title.setText(Localizable.getLocale(context, "ex_name_" + item.id_exercise));
                } catch (Exception e) {
                    h1.title.setText("custom");
                }

                h1.image.setTag(position);
                ImageLoader.getInstance().displayImage("assets://images/" + item.foto_exercise + "1.png",
                        h1.image,
                        options, animateFirstListener);

                h1.checkBox.setTag(position);
                // The checkbox toggles itself on click, but selectWorkout then rebinds the row,
                // and setChecked below resets it from the stored SmartItem.
                h1.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        selectWorkout(position);
                    }
                });
                // Must run on every bind because recycled views keep the checked state of whatever
                // row they showed before.
                h1.checkBox.setChecked(smartItem.selected);
                break;

            case VIEW_TYPE_EXTRA:
                ViewHolder_Extra h2 = (ViewHolder_Extra) holder;

                h2.title.setTag(position);
                h2.title.setText(Localizable.getLocale(context, "ex_name_" + item.id_exercise));

                h2.image.setTag(position);
                ImageLoader.getInstance().displayImage("assets://extraExercises/" + item.foto_exercise + "1.jpg",
                        h2.image,
                        options, animateFirstListener);

                h2.checkBox.setTag(position);
                h2.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        selectWorkout(position);
                    }
                });
                h2.checkBox.setChecked(smartItem.selected);
                break;

            case VIEW_TYPE_CUSTOM:
                ViewHolder_Custom h3 = (ViewHolder_Custom) holder;

                h3.title.setTag(position);
                h3.title.setText(item.nume_exercise);

                h3.image.setTag(position);
                // Custom photos are read from the app folder on external storage, for example
                // <storage>/Android/data/<package>/FemaleFastFitness/images/my_31.jpg for
                // foto_exercise "my_3".
                ImageLoader.getInstance().displayImage("file:///" +
                                Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + context.getPackageName() +
                                "/FemaleFastFitness/images/"
                                + item.foto_exercise + "1.jpg",

                        h3.image,
                        options_edit, animateFirstListener);

                h3.checkBox.setTag(position);
                h3.checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        selectWorkout(position);
                    }
                });
                h3.checkBox.setChecked(smartItem.selected);
                break;
        }

    }

    /**
     * Delegates to the base adapter, which gives no stable ids unless stable ids are turned on
     * elsewhere.
     */
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        TypeExercise item = filteredExerciseList.get(position);
        // Any image name containing "my_" marks a user-made exercise and selects the custom
        // layout; every other exercise gets the normal layout.
        return item.foto_exercise.contains("my_") ? VIEW_TYPE_CUSTOM : VIEW_TYPE_NORMAL;
    }

    public void selectWorkout(int position) {

        // Maps the visible position back to the master index in the same way onBindViewHolder
        // does.
        int smartIndex = exerciseList.indexOf(filteredExerciseList.get(position));
        SmartItem item = exercisesSelectedList.get(smartIndex);
        // Replaces the element with a new SmartItem carrying the flipped flag and the same id and
        // custom flag, instead of mutating the shared object.
        exercisesSelectedList.set(smartIndex, new SmartItem(item.idExercise, !item.selected, item.isCustom));
        // Rebinds only this row so its checkbox shows the new state.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return filteredExerciseList.size();
    }

    /**
     * Returns the live selection list itself, so later toggles are seen by whoever holds it.
     */
    public ArrayList<SmartItem> getmDataset() {
        return exercisesSelectedList;
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is case-insensitive because both the query and the names are
                // lowercased.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<TypeExercise> result;
                // An empty query restores the full list object instead of copying it.
                if (charString.isEmpty()) {
                    result = exerciseList;
                } else {
                    ArrayList<TypeExercise> filteredList = new ArrayList<>();
                    for (TypeExercise exercise : exerciseList) {

                        // A query "Squ" becomes "squ" and matches a localized name such as
                        // "Squats" once both sides are lowercased.
                        if (Localizable.getLocale(context, "ex_name_" +
                                exercise.id_exercise).toLowerCase().contains(charString)) {
                            filteredList.add(exercise);
                        } else {
                            // Custom exercises are also matched on their own stored name, since
                            // their localized lookup may not hold it.
                            if (exercise.nume_exercise.toLowerCase().contains(charString) &&
                                    exercise.foto_exercise.contains("my_"))
                                filteredList.add(exercise);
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

                // Android runs publishResults on the main thread, so swapping the list and calling
                // notifyDataSetChanged here is safe for the RecyclerView.
                filteredExerciseList = (ArrayList<TypeExercise>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder_Normal extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Normal(View itemView) {

            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image_exercices);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // The item_view_click view covers the row so that a tap anywhere on it toggles the
            // selection, not only a tap on the checkbox.
            itemClick = itemView.findViewById(R.id.item_view_click);

            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position that onBindViewHolder stored in the checkbox tag; a tap
                    // before the first bind would find no tag.
                    selectWorkout((int) checkBox.getTag());
                }
            });

            itemClick.setVisibility(View.VISIBLE);
        }
    }


    public class ViewHolder_Extra extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Extra(View itemView) {

            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image_exercices);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            itemClick = itemView.findViewById(R.id.item_view_click);

            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWorkout((int) checkBox.getTag());
                }
            });

            itemClick.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder_Custom extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private CheckBox checkBox;
        private View itemClick;

        public ViewHolder_Custom(View itemView) {

            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image_exercices);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            itemClick = itemView.findViewById(R.id.item_view_click);

            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWorkout((int) checkBox.getTag());
                }
            });

            itemClick.setVisibility(View.VISIBLE);
        }
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the set of shown URIs is shared by every adapter instance; the synchronized
         * wrapper lets the image loader's callbacks add to it from other threads.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Records each URI only the first time a non-null bitmap arrives for it; failed
                // loads with no bitmap are never recorded.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
