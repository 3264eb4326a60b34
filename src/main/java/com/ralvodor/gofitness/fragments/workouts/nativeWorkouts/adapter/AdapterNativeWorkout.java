/*
 * Shows a list of WorkoutsData items as cards in a RecyclerView. onCreateViewHolder inflates the
 * row layout and binds its views into a NativeViewHolder. onBindViewHolder fills in the level, a
 * capitalized title, the card size and the background image, and sets two click handlers that hand
 * the item to the differentItem callback. The card size from setHeightCell and the list from
 * swapWorkoutList are shared state that every later bind reads, and swapWorkoutList redraws all
 * rows.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks.ItemNativeClicked;
import com.ralvodor.gofitness.util.ImageUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AdapterNativeWorkout extends RecyclerView.Adapter {
    private List<WorkoutsData> listNativeWorkout;
    private ItemNativeClicked.differentItem differentItem;
    private Context context;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private static final String ASSETS_PHOTOS = "assets://imageWorkoutGym/";
    private static final String JPG = ".jpg";
    /**
     * Zero means no size has been set, so rows keep the layout's own size. setHeightCell sets both
     * values together.
     */
    private int heightCell = 0;
    private int widthCell = 0;


    /**
     * The list is held by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public AdapterNativeWorkout(Context context, List<WorkoutsData> listNativeWorkout, ItemNativeClicked.differentItem differentItem) {
        this.context = context;
        this.listNativeWorkout = listNativeWorkout;
        this.differentItem = differentItem;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    }

    /**
     * Capitalizes each space-separated word: first letter upper case, the rest lower case. The
     * word ABS, in any case, is instead upper-cased whole. For example, "full BODY abs" becomes
     * "Full Body ABS". Words are rejoined with single spaces and the trailing space is trimmed. An
     * empty string is returned unchanged.
     */
    public String capitalize(String str) {
        if (str.length() == 0) {
            return str;
        } else {
            String[] temp = str.split(" ");
            StringBuilder sb = new StringBuilder();
            for (String s : temp) {
                if (s.equalsIgnoreCase("ABS")) {
                    sb.append(s.toUpperCase()).append(" ");
                } else {
                    sb.append(Character.toUpperCase(s.charAt(0))).append(s.substring(1).toLowerCase()).append(" ");
                }
            }
            return sb.toString().trim();
        }
    }

    @Override
    public int getItemCount() {
        return listNativeWorkout.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture this item, so a click reports the item the row showed when
        // it was last bound.
        WorkoutsData workoutsData = listNativeWorkout.get(position);
        NativeViewHolder nativeViewHolder = (NativeViewHolder) holder;

        nativeViewHolder.lvlText.setText(workoutsData.getLevel().getName());

        String headerText = capitalize(workoutsData.getHeadTitleWorkout());

        nativeViewHolder.nameNativeWork.setText(headerText);

        // Cells are resized only after setHeightCell gave a non-zero height. The width is applied
        // along with it, and requestLayout makes the new size take effect on a reused row.
        if (heightCell != 0) {
            nativeViewHolder.cardView.getLayoutParams().height = heightCell;
            nativeViewHolder.cardView.getLayoutParams().width = widthCell;
            nativeViewHolder.cardView.requestLayout();
        }

        // The load-started callback shows the asset photo chosen by this row's position until the
        // remote image arrives.
        final boolean[] remoteDone = {false};
        // A one-element array lets the anonymous listeners share and change the flag. The remote
        // URL loads into the row's image view. Meanwhile the asset photo is decoded separately and
        // shown only while the remote image is still missing and the holder still shows the same
        // position.
        ImageLoader.getInstance().displayImage(workoutsData.getUrlImage(), nativeViewHolder.itemBackgroundNative, ImageUtils.getDefaultDisplayImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // show the bundled asset photo while the remote image loads
                String nativePhoto = ASSETS_PHOTOS + "workout_" + position + JPG;
                ImageLoader.getInstance().loadImage(nativePhoto, ImageUtils.getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String assetUri, View assetView, Bitmap assetImage) {
                        // A null bitmap means the asset was not decoded. A set flag means the
                        // remote image already arrived and must not be covered. A changed adapter
                        // position means the holder was recycled for another row.
                        if (assetImage != null && !remoteDone[0] && nativeViewHolder.getAdapterPosition() == position) {
                            nativeViewHolder.itemBackgroundNative.setImageBitmap(assetImage);
                        }
                    }
                });
            }

            // On failure the flag stays false, so an asset photo that arrives later can still fill
            // the view.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a non-null bitmap marks the remote load as done.
                if (loadedImage != null) remoteDone[0] = true;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Each tap first gives haptic feedback, then passes the bound item to the callback to open
        // its info.
        nativeViewHolder.infoNativeWorks.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                differentItem.infoStartFragment(workoutsData);
            }
        });

        // A tap anywhere on the row starts that item's workout through the callback.
        nativeViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                differentItem.startNstiveWorkout(workoutsData);
            }
        });
        // The button label is looked up by key from TranslatorService on every bind.
        nativeViewHolder.continueButton.setText(TranslatorService.getValue("open_workout"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The holder binds its
        // views in its constructor.
        return new NativeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_workout, parent, false));
    }

    /**
     * Only stores the size. Rows already on screen keep their old size until they are bound again.
     */
    public void setHeightCell(int heightCell, int widthCell) {
        this.heightCell = heightCell;
        this.widthCell = widthCell;
    }

    /**
     * Fades an image in, with a duration of 0, the first time its URI finishes loading. It records
     * the URI in a synchronized list so later loads of that URI are not animated.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * The fields are package-private so the binding class can assign them directly.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.lvlText)
        TextView lvlText;

        @BindView(R.id.item_background_native)
        ImageView itemBackgroundNative;

        @BindView(R.id.name_native_work)
        TextView nameNativeWork;

        @BindView(R.id.infoNativeWorks)
        ImageButton infoNativeWorks;

        @BindView(R.id.continue_button)
        Button continueButton;

        public NativeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list reference and redraws every row, with no diffing and no item animations.
     */
    public void swapWorkoutList(List<WorkoutsData> newList){
        listNativeWorkout = newList;
        notifyDataSetChanged();
    }
}
