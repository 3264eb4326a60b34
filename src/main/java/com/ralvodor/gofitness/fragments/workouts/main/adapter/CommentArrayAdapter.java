/*
 * Renders each WorkoutsContent as one row of workouts_list_item, showing its text in a
 * regular-weight font loaded from the app's assets. The typeface is loaded once in the constructor
 * and reused by every row. getView inflates a row only when no recycled view is passed in, and
 * caches the row's TextView in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookup.
 */
package com.ralvodor.gofitness.fragments.workouts.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsContent;
import com.ralvodor.gofitness.fragments.workouts.util.explib.ECCardContentListItemAdapter;

import java.util.List;

public class CommentArrayAdapter extends ECCardContentListItemAdapter<WorkoutsContent> {
    /**
     * Created once per adapter and shared by every row it inflates, so the font file is read only
     * at construction.
     */
    private final Typeface typeFaceRegular;

    public CommentArrayAdapter(Context context, List<WorkoutsContent> objects) {
        super(context, R.layout.workouts_list_item, objects);
        this.typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SFCompactDisplayRegular.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A null convertView means no recycled row exists, so one is inflated and its holder
        // built; otherwise the holder set as the tag below is read back.
        if (convertView == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.workouts_list_item, null);

            holder = new ViewHolder();
            holder.descriptionTxT = (TextView) v.findViewById(R.id.textWorkout);
            // The font is applied only when the row is created; recycled rows keep it, so each
            // bind changes only the text.
            holder.descriptionTxT.setTypeface(typeFaceRegular);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        WorkoutsContent item = getItem(position);
        // For a null item nothing is set, so a recycled row keeps whatever text it showed before.
        if (item != null) {
            holder.descriptionTxT.setText(item.getText());
        }


        return v;

    }

    /**
     * Keeps the row's TextView so rebinding a recycled row needs no findViewById.
     */
    static class ViewHolder {
        TextView descriptionTxT;
    }
}
