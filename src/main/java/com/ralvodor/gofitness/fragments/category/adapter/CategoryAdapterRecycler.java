/*
 * Binds the category list to RecyclerView rows. Positions 0 to 11 render as category cards, and
 * any later position renders as a footer that reports taps through ItemFooterCliked. Card taps go
 * to ItemCategoryClicked with the bound position, and selectCategory tracks the last selected
 * position and refreshes the old and new rows. Card images come from bundled assets through the
 * shared ImageLoader, except for category 10, which uses a drawable, and each image URI fades in
 * only the first time it loads.
 */
package com.ralvodor.gofitness.fragments.category.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.category.callback.ItemCategoryClicked;
import com.ralvodor.gofitness.fragments.category.callback.ItemFooterCliked;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CategoryAdapterRecycler extends RecyclerView.Adapter {
    private final int TYPE_CATEGORY = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Images show a placeholder while loading and ic_empty for an empty URI or a failure. They are
     * cached in memory and on disk, drawn with rounded corners of 20, and follow EXIF orientation.
     */
    private final DisplayImageOptions options;
    private final Typeface typeFaceBold, typeFaceRegular;
    /**
     * Starts at -1, meaning no row has been selected yet.
     */
    private int posItem = -1;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ItemCategoryClicked itemCategoryClicked;
    private ItemFooterCliked itemFooterCliked;
    private Context context;
    private ArrayList<CategoryData> listCategory;

    public CategoryAdapterRecycler(Context context, ArrayList<CategoryData> listCategory, ItemCategoryClicked itemCategoryClicked, ItemFooterCliked itemFooterCliked) {
        this.context = context;
        this.listCategory = listCategory;

        this.itemCategoryClicked = itemCategoryClicked;
        this.itemFooterCliked = itemFooterCliked;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_gym_placeholder)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .considerExifParams(true).build();

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        // Both fields load the same bold font, so the exercise count is shown bold like the title.
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

    }

    @Override
    public int getItemCount() {
        // The count includes footer positions. With 13 categories, positions 0 to 11 are cards and
        // position 12 becomes the footer, so the thirteenth category is not drawn as a card.
        return listCategory.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = TYPE_CATEGORY;

        // The cutoff is a fixed number, not one derived from the list size, so 12 or fewer
        // categories give no footer.
        if (position <= 11) {
            viewType = TYPE_CATEGORY;
        } else {
            viewType = TYPE_FOOTER;
        }

        return viewType;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Dispatches on the holder's type, which onCreateViewHolder chose from getItemViewType, so
        // the casts below match.
        switch (holder.getItemViewType()) {
            case TYPE_CATEGORY:


                ViewHolderCategory holderCategory = (ViewHolderCategory) holder;
                CategoryData categoryData = listCategory.get(position);

                holderCategory.title.setTypeface(typeFaceBold);
                holderCategory.title.setText(categoryData.getName().toUpperCase());
                // Renders the count, a space and the localized category_count_exercise suffix, for
                // example 8 followed by that string.
                holderCategory.countExercise.setText(String.format("%s %s", String.valueOf(categoryData.getCountExercise()), context.getResources().getString(R.string.category_count_exercise)));
                holderCategory.countExercise.setTypeface(typeFaceRegular);

                if (categoryData.getIdCategory() == 10) {
                    // Resolves the ic_others drawable by name at run time instead of through R.
                    int resID = context.getResources().getIdentifier("ic_others", "drawable", context.getPackageName());
                    holderCategory.image.setImageResource(resID);
                } else {
                    String imageUrl = "assets://GymCategories/category_" + categoryData.getIdCategory() + ".jpg";

                    ImageLoader.getInstance().displayImage(imageUrl, holderCategory.image, options, animateFirstListener);
                }


                Log.e("TestImageCat", "category image==>" + categoryData.getImage());

                // The listener captures the position passed to this bind, so the callback reports
                // that position.
                holderCategory.itemView.setOnClickListener(view -> {

                    itemCategoryClicked.itemClicked(position);
                });

                break;

            case TYPE_FOOTER:

                ViewHolderFooter holderFooter = (ViewHolderFooter) holder;

                holderFooter.footerTxt.setTypeface(typeFaceBold);
                // Footer rows show no category data; they only forward taps.
                holderFooter.itemView.setOnClickListener(view -> itemFooterCliked.footerClicked());

                break;

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v;
        switch (i) {
            case TYPE_CATEGORY:

                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_exercise_item, viewGroup, false);
                return new ViewHolderCategory(v);


            case TYPE_FOOTER:

                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_footer_item, viewGroup, false);
                return new ViewHolderFooter(v);


        }

        // Reached only for view types other than the two declared, and getItemViewType never
        // produces one.
        return null;

    }

    public void selectCategory(int pos) {
        // Refreshes the previously selected row first, then stores and refreshes the new one, so
        // both rows rebind.
        notifyItemChanged(posItem);
        posItem = pos;
        notifyItemChanged(posItem);
    }

    /**
     * Caches the card's views once per inflated row, so binding avoids repeated lookups.
     */
    public class ViewHolderCategory extends RecyclerView.ViewHolder {
        TextView title, countExercise;
        RelativeLayout baza;
        ImageView image;

        public ViewHolderCategory(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtItemCat);
            baza = itemView.findViewById(R.id.containerCategory);
            image = itemView.findViewById(R.id.img_category);
            countExercise = itemView.findViewById(R.id.txt_count_exercise);
        }

    }


    /**
     * Holds the footer label, whose font is set during binding.
     */
    private class ViewHolderFooter extends RecyclerView.ViewHolder {
        RelativeLayout baza;
        TextView footerTxt;

        public ViewHolderFooter(View itemView) {
            super(itemView);

            footerTxt = itemView.findViewById(R.id.txtFooter);
            baza = itemView.findViewById(R.id.button);

        }

    }


    /**
     * The URI list is static, so it is shared by all adapters and only grows. FadeInBitmapDisplayer.animate runs only the
     * first time a given URI finishes loading with a non-null bitmap; later loads of that URI skip
     * it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains scans the linked list, so this check takes longer as more URIs are
                // shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Runs the fade with a duration of 0 milliseconds.
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
