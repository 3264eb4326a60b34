/*
 * Binds a list of CategoryData into grid cells, each with a title in a custom typeface and a
 * rounded image loaded through Universal Image Loader. Category 88 takes its image from the app's
 * assets; every other category uses its image string as given. A tap on a cell passes its position
 * to the ItemCategoryClicked callback. A shared listener fades in each image URI the first time it
 * loads. posItem decides which cell, if any, is drawn highlighted.
 */
package com.ralvodor.gofitness.fragments.exercise.smartexercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.category.callback.ItemCategoryClicked;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SmartAdapterRecycler extends RecyclerView.Adapter {

    private Typeface typeFace;
    private Context context;

    /**
     * All adapters share the listener's static record of URIs already shown, so a fade plays once
     * per URI for the whole process, not once per adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private final DisplayImageOptions options;

    private ArrayList<CategoryData> listCategory;
    private ItemCategoryClicked itemCategoryClicked;

    /**
     * -1 matches no position, so with this value every cell binds in the plain, unhighlighted
     * style.
     */
    private int posItem = -1;

    public SmartAdapterRecycler(Context context, ArrayList<CategoryData> listCategory, ItemCategoryClicked itemCategoryClicked) {
        this.context = context;
        this.listCategory = listCategory;
        this.itemCategoryClicked = itemCategoryClicked;

        // While loading, the cell shows empty_workout. A null or empty URI shows fundalcategoria,
        // and a failed load shows ic_error. Results are cached in memory and on disk, and corners
        // are rounded with a 200-pixel radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_workout)
                .showImageForEmptyUri(R.drawable.fundalcategoria)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .considerExifParams(true)
                .build();

        // The font is read from assets once per adapter and reused in every bind.
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");

    }


    @Override
    public int getItemCount() {
        return listCategory.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolderCategory viewHolderCategory = (ViewHolderCategory) holder;
        CategoryData category = listCategory.get(position);

        viewHolderCategory.title.setTypeface(typeFace);
        viewHolderCategory.title.setText(category.getName());

        // the local category keeps its image in the app's assets
        if (category.getIdCategory() == 88) {

            ImageLoader.getInstance().displayImage("assets://" + category.getImage(), viewHolderCategory.image, options, animateFirstListener);

        } else {

            ImageLoader.getInstance().displayImage(category.getImage(), viewHolderCategory.image, options, animateFirstListener);

        }

        // The lambda captures the position at bind time. SmartAddExercise uses it to index its own
        // listCategory.
        viewHolderCategory.itemView.setOnClickListener(v -> itemCategoryClicked.itemClicked(position));

        // Both branches set the visibility and the title color, because a recycled cell would
        // otherwise keep the last cell's highlight.
        if (posItem == position) {
            viewHolderCategory.baza.setBackgroundResource(R.drawable.pb_greenish_grey_socials);
            viewHolderCategory.baza.setVisibility(View.VISIBLE);
            viewHolderCategory.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolderCategory.baza.setVisibility(View.INVISIBLE);
            viewHolderCategory.title.setTextColor(context.getResources()
                    .getColor(R.color.greenish_grey));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_view, parent, false);

        return new ViewHolderCategory(v);
    }

    /**
     * Returning the position makes every position its own view type, so a holder is never reused
     * for a different position. onCreateViewHolder ignores the type, so all cells use the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The synchronized list can be called from the loader's threads. It grows by one entry for
     * each distinct URI that finishes loading and is never cleared.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages =
                Collections
                        .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The animation runs only for a non-null bitmap whose URI is not yet recorded,
                    // and the URI is then recorded. The duration passed is 0 ms.
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * The views are looked up once per holder. baza is the background that the highlighted state
     * shows.
     */
    public class ViewHolderCategory extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout baza;
        ImageView image;

        public ViewHolderCategory(View view) {
            super(view);

            title = view.findViewById(R.id.category_text_view);
            baza = view.findViewById(R.id.baza);
            image = view.findViewById(R.id.image_view);

        }
    }
}
