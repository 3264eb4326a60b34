/*
 * Shows a list of Class_more entries, each with an icon and a localized label, both looked up by
 * the entry's name_img. changeItem marks a row as selected and clears the mark on the row chosen
 * before it. It works through the ListView passed to setList and remembers the last position in
 * posItem.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Class_more;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;

public class Adapter_More extends ArrayAdapter {
    Context context;
    int resource;
    ListView list;
    ArrayList<Class_more> objects;
    Resources resources;
    View row;
    /**
     * -1 means nothing has been selected yet. On the first changeItem the clear step then finds no
     * child view, and the exception is caught.
     */
    int posItem = -1;


    public Adapter_More(Context context, int resource, ArrayList<Class_more> objects){
        super(context,resource,objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        row = convertView;

        // Only a newly inflated row builds a ViewHolder; a recycled convertView reuses the holder
        // kept in its tag.
        if(row == null){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_more,null);
            holder = new ViewHolder();
            holder.text_more = (TextView)row.findViewById(R.id.text_more);
            holder.more_img = (ImageView)row.findViewById(R.id.more_img);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        // name_img is used both as the drawable resource name and as the Localizable key.
        int id_icon_menu = resources.getIdentifier(objects.get(position).name_img, "drawable", context.getPackageName());
        holder.more_img.setImageResource(id_icon_menu);

        // If the lookup throws, the label keeps whatever text the recycled row already showed.
        try {
            holder.text_more.setText(Localizable.getLocale(context,objects.get(position).name_img));
        }catch (Exception e){
        }

        return row;
    }

    public class ViewHolder{
        TextView text_more;
        ImageView more_img;
    }

    public void setList(ListView list){
        this.list = list;
    }

    public void changeItem(int position){
        getItemViewType(position);
        try {
            // ListView children cover only the visible rows, so the index is relative: position 12
            // with first visible 10 gives child 2. An off-screen row yields null, the exception is
            // caught, and its state is left as it was.
            View child = list.getChildAt(position - list.getFirstVisiblePosition());
            TextView alert = (TextView) child.findViewById(R.id.alert);
            ((ImageView) child.findViewById(R.id.selected)).setVisibility(View.VISIBLE);
            child.setSelected(true);
        } catch (Exception e) {
        }

        // The previous row is cleared only when it differs from the new one; clearing hides its
        // check image and resets its alert text to black.
        if (position != posItem) {
            try {
                View child = list.getChildAt(posItem - list.getFirstVisiblePosition());
                TextView alert = (TextView) child.findViewById(R.id.alert);
                ((ImageView) child.findViewById(R.id.selected)).setVisibility(View.INVISIBLE);
                alert.setTextColor(context.getResources().getColor(android.R.color.black));
                child.setSelected(false);
            } catch (Exception e) {

            }
        }
        posItem = position;
    }
}
