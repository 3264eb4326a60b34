/*
 * Shows the exercises of a history entry, each row with a title and a rounded image, and
 * highlights one selected row. Exercises whose foto_exercise starts with "my" are user-made: their
 * name is shown as stored and their picture is read as a JPEG from the app's folder on external
 * storage. Other exercises get a translated name and use foto_exercise directly as the image URI.
 * There is one view type, so every row shares the same layout and holder. getView paints each row
 * against posItem, and changeItem updates the visible rows when the selection moves.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.api.service.TranslatorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment4_MyHistoryDetailsAdapter extends ArrayAdapter<TypeExercise> {
    Context context;
    View row;
    ArrayList<TypeExercise> exercices_arraylist;
    TypeExercise items;
    int resLayout;
    /**
     * Selected position, -1 for none. getView checks it and changeItem moves it.
     */
    int posItem = -1;
    Activity activity;
    DisplayImageOptions options;
    DisplayImageOptions options_cust;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    ListView lst;

    private static final int TYPE_ITEM1 = 0;
    private static final int TYPE_ITEM2 = 1;
    private static final int TYPE_ITEM3 = 2;

    public Fragment4_MyHistoryDetailsAdapter(Context context,
                                             int resLayout,
                                             ArrayList<TypeExercise> exercices_arraylist,
                                             ListView lst) {
        super(context, resLayout, exercices_arraylist);
        this.exercices_arraylist = exercices_arraylist;
        this.resLayout = resLayout;
        this.context = context;
        this.lst = lst;
        // Rounded, cached image options with placeholders for loading, an empty URI and failure.
        // Every displayImage call in this adapter uses these options.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        options_cust = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    }

    /**
     * Highlights the visible row at position and clears the previous one. The child index is the
     * position minus the first visible position; for example, position 9 with row 6 at the top
     * gives child 3. Every type branch sets the same background and visibility. When the row is
     * off screen or posItem is -1, the child is null and the exception is swallowed; getView
     * redraws that row from posItem later.
     */
    public void changeItem(int position) {
        int type = getItemViewType(position);
        try {
            View v1 = lst.getChildAt(position - lst.getFirstVisiblePosition());
            RelativeLayout l = (RelativeLayout) v1.findViewById(R.id.my_l);
            TextView txt = (TextView) v1.findViewById(R.id.title);
            if (type == TYPE_ITEM1) {
                l.setBackgroundResource(R.drawable.select_image);
                l.setVisibility(View.VISIBLE);
            } else if (type == TYPE_ITEM2) {
                l.setBackgroundResource(R.drawable.select_image);
                l.setVisibility(View.VISIBLE);
            } else {
                l.setBackgroundResource(R.drawable.select_image);
                l.setVisibility(View.VISIBLE);
            }
            txt.setTextColor(context.getResources().getColor(R.color.selected_item));
        } catch (Exception ex) {

        }
        // Skipped when the same row is chosen again, so a row is not cleared right after being
        // highlighted.
        if (position != posItem) {
            // reset the previously selected row if it is currently visible
            try {
                View v = lst.getChildAt(posItem -
                        lst.getFirstVisiblePosition());
                RelativeLayout l = (RelativeLayout) v.findViewById(R.id.my_l);
                TextView txt = (TextView) v.findViewById(R.id.title);
                type = getItemViewType(posItem);
                if (type == TYPE_ITEM1) {
                    l.setVisibility(View.INVISIBLE);
                } else if (type == TYPE_ITEM2) {
                    l.setVisibility(View.INVISIBLE);
                } else {
                    l.setVisibility(View.INVISIBLE);
                }
                txt.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception ex) {

            }
        }
        posItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        row = convertView;


        items = exercices_arraylist.get(position);

        int type = getItemViewType(position);

        // Views are looked up only for a fresh row. getItemViewType always returns TYPE_ITEM1, so
        // this branch always fills the holder, and both prefix branches inflate fragment1_item_st.
        if (row == null) {

            holder = new ViewHolder();
            if (type == TYPE_ITEM1) {
                if (items.foto_exercise.startsWith("my")) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    row = inflater.inflate(R.layout.fragment1_item_st, null);
                    // font for the title
                    Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");
                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.title.setTypeface(font);

                    holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
                    holder.image = (ImageView) row.findViewById(R.id.image_exercices);

                    // The holder is kept in the row tag so a recycled row can reuse it without
                    // another lookup.
                    row.setTag(holder);
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    row = inflater.inflate(R.layout.fragment1_item_st, null);
                    // font for the title
                    Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");
                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.title.setTypeface(font);

                    holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
                    holder.image = (ImageView) row.findViewById(R.id.image_exercices);

                    row.setTag(holder);

                }
            }
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The selection state is reset on every bind, because a recycled row may still show the
        // highlight of its earlier position.
        if (type == TYPE_ITEM1) {

            if (posItem == position) {
                System.out.println("aici");
                holder.baza.setBackgroundResource(R.drawable.select_image);
                holder.baza.setVisibility(View.VISIBLE);
                holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

            } else {
                holder.baza.setVisibility(View.INVISIBLE);
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color));

            }

        }

        // user-made exercises ("my" prefix) keep their own names, the rest are translated
        if (!items.foto_exercise.startsWith("my")) {

            holder.title.setText(TranslatorService.getValue(items.nume_exercise));
        } else {
            holder.title.setText(items.nume_exercise);

        }

        // User-made exercises load a JPEG from the app folder on external storage; for example,
        // foto_exercise my3 resolves to FemaleFastFitness/images/my3.jpg under that folder. Other
        // exercises pass foto_exercise to the loader as the full URI.
        if (items.foto_exercise.startsWith("my")) {
            ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/" + items.foto_exercise + ".jpg", holder.image, options, animateFirstListener);
        } else {
            ImageLoader.getInstance().displayImage(items.foto_exercise, holder.image, options, animateFirstListener);
        }

        return row;
    }

    /**
     * Fades a bitmap in over 500 ms the first time a URI loads with a non-null result. The static
     * synchronized list remembers URIs across all instances of this adapter, so later loads of the
     * same image appear without animation. No entry is ever removed here.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * A single view type, so any recycled row can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Always returns TYPE_ITEM1, which is why getView only builds a holder for that type.
     */
    @Override
    public int getItemViewType(int position) {


        return TYPE_ITEM1;

    }

    private class ViewHolder {
        TextView title;
        RelativeLayout baza;
        ImageView image;
    }
}
