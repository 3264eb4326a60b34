/*
 * Binds a list of exercises to rows that show a localized name, a repetitions label from a
 * parallel list and a rounded image loaded from the app's assets. The selected position is kept in
 * posItem. getView draws the highlight on the row whose position matches it, and changeItem
 * patches the rows already on screen when the selection moves, then stores the new position. Rows
 * are recycled through a ViewHolder kept in the row tag. Images go through the shared Universal
 * Image Loader instance with memory and disk caching.
 */
package com.ralvodor.gofitness.adapters;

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
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_GuidesAdapter extends ArrayAdapter<TypeExercise> {
    Context context;
    View row;
    ArrayList<TypeExercise> exercices_arraylist;
    TypeExercise items;
    int resLayout;
    /**
     * Adapter position of the selected row. -1 means none, so no row matches it in getView until
     * changeItem is called.
     */
    int posItem = -1;
    int count = 0;
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Repetition labels indexed by the same positions as exercices_arraylist. getView reads one
     * entry per row, so this list must be at least as long as the exercise list.
     */
    ArrayList<String> listRepetitions;
    ListView lst;

    public Fragment2_Training_GuidesAdapter(Context context,
                                            int resLayout,
                                            ArrayList<TypeExercise> exercices_arraylist,
                                            ListView lst,
                                            ArrayList<String> listRepetitions) {
        super(context, resLayout, exercices_arraylist);
        this.exercices_arraylist = exercices_arraylist;
        this.resLayout = resLayout;
        this.context = context;
        this.lst = lst;
        this.listRepetitions = listRepetitions;
        // Shared image options: placeholder drawables while loading, for an empty URI and on
        // failure, a RoundedBitmapDisplayer with corner radius 200, and memory and disk caching so
        // that rows scrolled back into view reuse the decoded bitmap.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Moves the highlight by editing row views already on screen, without rebinding the list. The
     * child index is the adapter position minus the first visible position; for example, position
     * 7 with row 5 at the top gives child 2. An off-screen row gives a null child, and the
     * exception that follows is swallowed. getView then paints that row from posItem when it
     * scrolls into view.
     */
    public void changeItem(int position) {
        // highlight the new row if it is currently visible in the list
        try {
            View v1 = lst.getChildAt(position - lst.getFirstVisiblePosition());
            RelativeLayout l = (RelativeLayout) v1.findViewById(R.id.my_l);
            TextView txt = (TextView) v1.findViewById(R.id.title);
            l.setBackgroundResource(R.drawable.select_image);
            l.setVisibility(View.VISIBLE);
            txt.setTextColor(context.getResources().getColor(R.color.selected_item));
        } catch (Exception ex) {
        }
        // Choosing the same row again keeps it highlighted, so only a real move clears the old
        // row. On the first call posItem is -1, which gives no child and falls into the empty
        // catch.
        if (position != posItem) {
            // reset the previously selected row if it is currently visible
            try {
                View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
                RelativeLayout l = (RelativeLayout) v.findViewById(R.id.my_l);
                TextView txt = (TextView) v.findViewById(R.id.title);

                l.setVisibility(View.INVISIBLE);

                txt.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception ex) {

            }
        }
        posItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new layout is inflated and a ViewHolder built only when the ListView offers no
        // recycled row.
        row = convertView;

        items = exercices_arraylist.get(position);

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.fragment2_item_training, null);

            holder = new ViewHolder();

            // The font is loaded from assets each time a new row is inflated; recycled rows keep
            // the typeface already set on them.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");
            // Change font
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.title.setTypeface(font);

            holder.repetions = (TextView) row.findViewById(R.id.repetions);
            holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
            holder.image = (ImageView) row.findViewById(R.id.image_exercices);


            holder.title.setTag(position);
            holder.baza.setTag(position);
            holder.image.setTag(position);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Both branches set visibility and color explicitly, because a recycled row may still
        // carry the selected state of the position it showed before.
        if (posItem == position) {
            holder.baza.setBackgroundResource(R.drawable.select_image);
            holder.baza.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
            count++;


            ImageLoader.getInstance().displayImage("assets://images/" + exercices_arraylist.get(position).foto_exercise + "1.png", holder.image, options, animateFirstListener);
        } else {
            holder.baza.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
            count++;

            ImageLoader.getInstance().displayImage("assets://images/" + exercices_arraylist.get(position).foto_exercise + "1.png", holder.image, options, animateFirstListener);
        }


        holder.repetions.setVisibility(View.VISIBLE);

        // The name comes from the localization table under a key built from the exercise id, such
        // as ex_name_12 for id 12.
        holder.title.setText(MainFemaleFt.localizable.getLocale(context, "ex_name_" + items.id_exercise));

        holder.repetions.setText(listRepetitions.get(position));

        return row;
    }

    /**
     * Called by the image loader when a load finishes. On a non-null bitmap it records the URI
     * once, in a static synchronized list shared by every instance of this adapter.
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

    private class ViewHolder {
        TextView title;
        RelativeLayout baza;
        ImageView image;
        TextView repetions;
    }
}
