/*
 * Supplies rows for a ListView of option entries, each showing its title in upper case next to an
 * asset image loaded through Universal Image Loader. The selected position is kept in posItem.
 * changeItem switches the selected row to the "pressed_" image and selected_item color and
 * restores the previous row. getView makes the same choice whenever a row is bound. All image
 * loads share one DisplayImageOptions with stub, empty and error drawables plus memory and disk
 * caching, and one listener that fades an image in only the first time its URI is shown. setList
 * must be called before changeItem, which reaches rows through the ListView.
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.My_More_Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment5_Option_MoreAdapter extends ArrayAdapter<My_More_Option> {
    My_More_Option items;
    Context context;
    Activity activity;
    ArrayList<My_More_Option> arraylist;
    int resLayout;
    View row;
    ViewHolder holder;
    /**
     * Incremented once per getView call.
     */
    int count = 0;
    /**
     * One listener serves every row; its record of shown URIs is static, so it also spans adapter
     * instances.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;
    private static final int TYPE_ITEM1 = 0;
    private static final int TYPE_ITEM2 = 1;
    private static final int TYPE_ITEM3 = 2;
    /**
     * -1 means no selection, so every row first binds with the normal image and text_color.
     */
    int posItem = -1;
    ListView lst;

    public Fragment5_Option_MoreAdapter(Context context, int resLayout, ArrayList<My_More_Option> arrayList) {
        super(context, resLayout, arrayList);
        this.arraylist = arrayList;
        this.resLayout = resLayout;
        this.context = context;
        this.activity = activity;
        // Built once and reused for every load: ic_stub while loading, ic_empty for an empty URI,
        // ic_error on failure, and cached images are reused from memory and disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // default stub image that is displayed while loading
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void changeItem(int position) {
        int type = this.getItemViewType(position);
        try {
            // Rows outside the visible range give a null child; the exception is caught and that
            // row is redrawn correctly by getView later.
            int index = position - lst.getFirstVisiblePosition();
            View view = lst.getChildAt(index);
            RelativeLayout zonaDeStergere = (RelativeLayout) view.findViewById(R.id.my_l);
            TextView txt = (TextView) view.findViewById(R.id.title);
            ImageView image = (ImageView) view.findViewById(R.id.image_exercices);

            // my_l is hidden on both the new and previous rows, matching getView, which always
            // hides it.
            zonaDeStergere.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage("assets://more/pressed_" + arraylist.get(position).foto + "_v.png", image, options, animateFirstListener);
            txt.setTextColor(context.getResources().getColor(R.color.selected_item));


        } catch (Exception e) {

        }
        // Reselecting the current row skips the restore, which would otherwise swap back to the
        // normal image just replaced.
        if (position != posItem) {
            try {
                int index = posItem - lst.getFirstVisiblePosition();
                View view = lst.getChildAt(index);
                RelativeLayout zonaDeStergere = (RelativeLayout) view.findViewById(R.id.my_l);
                TextView txt = (TextView) view.findViewById(R.id.title);
                ImageView image = (ImageView) view.findViewById(R.id.image_exercices);
                int type2 = this.getItemViewType(posItem);
                zonaDeStergere.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage("assets://more/" + arraylist.get(posItem).foto + "_v.png", image, options, animateFirstListener);
                txt.setTextColor(context.getResources().getColor(R.color.text_color));


            } catch (Exception e) {

            }
        }
        posItem = position;


    }

    /**
     * Three types are reported, yet every type inflates the same layout and binds the same way.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM1;
        } else {
            if (position == arraylist.size() - 1) {
                return TYPE_ITEM2;
            } else {
                return TYPE_ITEM3;

            }
        }


    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType returns.
        return 3;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        row = convertView;
        items = arraylist.get(position);
        final int type = this.getItemViewType(position);


        // Each new row creates its own Typeface from the asset; recycled rows keep the one set at
        // inflation.
        if (row == null) {


            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.fragment5_item, null);
            holder = new ViewHolder();
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/PTS55F.ttf");
            holder.title = (TextView) row
                    .findViewById(R.id.title);
            holder.title.setTypeface(typeFace);
            holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
            holder.image = (ImageView) row
                    .findViewById(R.id.image_exercices);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }
        // Each branch picks the pressed image and selected_item for posItem, and the normal image
        // and text_color otherwise.
        if (type == TYPE_ITEM1) {
            if (posItem == position) {
                System.out.println("aici");

                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
                ImageLoader.getInstance().displayImage("assets://more/pressed_" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));
                ImageLoader.getInstance().displayImage("assets://more/" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);

            }
        } else if (type == TYPE_ITEM2) {
            if (posItem == position) {
                System.out.println("aici");
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
                ImageLoader.getInstance().displayImage("assets://more/pressed_" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));
                ImageLoader.getInstance().displayImage("assets://more/" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);

            }
        } else if (type == TYPE_ITEM3) {
            if (posItem == position) {
                System.out.println("aici");
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.selected_item));
                ImageLoader.getInstance().displayImage("assets://more/pressed_" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);
            } else {
                holder.title.setTextColor(context.getResources()
                        .getColor(R.color.text_color));
                ImageLoader.getInstance().displayImage("assets://more/" + arraylist.get(position).foto + "_v.png", holder.image, options, animateFirstListener);

            }
        }
        count++;
        // my_l is hidden on every bind, so a recycled row never shows it.
        holder.baza.setVisibility(View.INVISIBLE);
        // title must not be null; toUpperCase uses the default locale.
        holder.title.setText(items.title.toUpperCase());
        return row;
    }

    private class ViewHolder {
        TextView title;
        RelativeLayout baza;
        ImageView image;
    }

    public void setList(ListView lst) {
        this.lst = lst;
    }

    /**
     * Animates an image only on its first successful load per URI; later displays of the same URI,
     * such as after recycling, appear without fading.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized because loading callbacks and the UI may reach it from different threads;
         * it only grows, and contains is a linear scan.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing loaded, so the URI is not recorded and may still fade in
            // on a later successful load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades in over the platform's medium animation time, read from the view's
                    // resources.
                    FadeInBitmapDisplayer.animate(imageView, imageView.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
