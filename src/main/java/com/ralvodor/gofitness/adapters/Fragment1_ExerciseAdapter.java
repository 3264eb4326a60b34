/*
 * Shows a list of exercises, each row with a rounded image loaded from the app's assets and a
 * localized name, and highlights the one row whose position matches posItem. getView reuses
 * recycled rows through a ViewHolder and restyles every bound row, so a reused row never keeps the
 * highlight of the row it showed before. changeItem restyles the newly selected and the previously
 * selected rows directly in the ListView, then stores the new position so later getView calls
 * agree with it.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment1_ExerciseAdapter extends ArrayAdapter<TypeExercise> {
    Context context;
    int resLayout;
    View row;
    TypeExercise items;
    ArrayList<TypeExercise> exercices_array;
    /**
     * Position of the highlighted row; -1 means nothing is selected yet. changeItem writes it and
     * getView compares each position against it.
     */
    int posItem = -1;
    int count = 0;
    ListView lst;
    DisplayImageOptions options;
    Activity activity;
    private static final int TYPE_ITEM1 = 0;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public Fragment1_ExerciseAdapter(Context context, int textViewResourceId, ArrayList<TypeExercise> objects, ListView lst) {
        super(context, textViewResourceId, objects);
        this.exercices_array = objects;
        this.resLayout = textViewResourceId;
        this.context = context;
        this.lst = lst;
        activity = this.activity;

        // Shared by every row: stub, empty and error drawables cover the loading and failure
        // cases, corners are rounded with radius 200, and caching in memory and on disk lets a
        // recycled row show its image again without rereading the asset.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled row can be handed back for any position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;

        items = exercices_array.get(position);
        ViewHolder holder;
        int type = getItemViewType(position);

        // A row is inflated only when the list has none to recycle; its holder is stored in the
        // row's tag so later binds skip the findViewById lookups.
        if (row == null) {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = mInflater.inflate(R.layout.fragment1_item_st, null);
            holder = new ViewHolder();

            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");
            holder.title =(TextView) row.findViewById(R.id.title);
            holder.title.setTypeface(typeFace);
            holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
            holder.image = (ImageView) row.findViewById(R.id.image_exercices);

            holder.title.setTag(position);
            holder.baza.setTag(position);
            holder.image.setTag(position);

            row.setTag(holder);
        }
        else holder = (ViewHolder)row.getTag();

        switch (type) {
            case TYPE_ITEM1 :

                // Highlight or plain styling is applied on every bind because a recycled row may
                // arrive still styled for the position it showed before.
                if (posItem == position) {
                    System.out.println("aici");
                    holder.baza.setBackgroundResource(R.drawable.select_image);
                    holder.baza.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
                    count++;
                    ImageLoader.getInstance().displayImage("assets://images/" + exercices_array.get(position).foto_exercise + "1.png", holder.image, options, animateFirstListener);
                }
                else {
                    holder.baza.setVisibility(View.INVISIBLE);
                    holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
                    count ++;
                    ImageLoader.getInstance().displayImage("assets://images/" + exercices_array.get(position).foto_exercise + "1.png", holder.image, options, animateFirstListener);
                }
                break;

        }

        // The name comes from the localized key "ex_name_" plus the id, for example id "12" gives
        // "ex_name_12".
        holder.title.setText(Localizable.getLocale(context, "ex_name_" + items.id_exercise));

        return row;
    }

    /**
     * type starts at 0 and getItemViewType also returns 0, so the highlight branches below run for
     * every position.
     */
    public void changeItem (int position) {
        int type = 0;
        if(position == 0)
            type = getItemViewType(position);

        try {
            // ListView children cover only the visible rows, so the adapter position is shifted by
            // the first visible one: position 7 with row 5 at the top gives child 2. For an
            // off-screen row this yields null, the lookup throws, and the catch skips it; getView
            // styles that row from posItem once it scrolls into view.
            View v = lst.getChildAt(position -
                    lst.getFirstVisiblePosition());
            RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
            TextView text = (TextView) v.findViewById(R.id.title);

            if (type == 0) {
                baza.setBackgroundResource(R.drawable.select_image);
                baza.setVisibility(View.VISIBLE);
            }
            text.setTextColor(context.getResources().getColor(R.color.selected_item));
        }
        catch (Exception e){}

        // The old row is cleared only when it differs from the new one; otherwise the highlight
        // just applied would be undone.
        if (position != posItem) {
            try {
                View v2 = lst.getChildAt(posItem -
                        lst.getFirstVisiblePosition());
                RelativeLayout baza = (RelativeLayout) v2.findViewById(R.id.my_l);
                TextView text2 = (TextView) v2.findViewById(R.id.title);

                if (type == 0)
                    baza.setVisibility(View.INVISIBLE);
                text2.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            catch (Exception e) {}
        }
        // Stored last, so the block above can still find the previous row through the old value.
        posItem = position;
    }

    private class ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout baza;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by all adapter instances; it records each URI whose bitmap
         * loaded, once per URI.
         */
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
