/*
 * Binds WorkoutsHomeContent items to rows inflated from cards2_main_row, and shows each item's
 * text in one TextView set in a regular font loaded from assets. Rows are reused through a
 * ViewHolder stored as the view's tag, so the view lookup and font setup run only when a row is
 * first inflated.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeContent;
import com.ralvodor.gofitness.fragments.workouts.util.explib.ECCardContentListItemAdapter;

import java.util.List;

public class CommentHomeArrayAdapter extends ECCardContentListItemAdapter<WorkoutsHomeContent> {

    /**
     * Loaded once in the constructor and then applied to every newly inflated row, so the font
     * asset is not reopened for each row.
     */
    private final Typeface typeFaceRegular;

    static class ViewHolder {
        TextView descriptionTxT;
    }

    public CommentHomeArrayAdapter(Context context, List<WorkoutsHomeContent> list) {
        super(context, R.layout.cards2_main_row, list);
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SFCompactDisplayRegular.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // With a null parent, the layout params declared on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cards2_main_row, null);

            holder = new ViewHolder();

            holder.descriptionTxT = (TextView) convertView
                    .findViewById(R.id.cd2main_desc);
            holder.descriptionTxT.setTypeface(typeFaceRegular);

            convertView.setTag(holder);

        } else {

            // A reused row already holds its ViewHolder from the inflate branch, so the cast
            // depends on every convertView coming from this method.
            holder = (ViewHolder) convertView.getTag();

        }

        WorkoutsHomeContent CommentItem = this.getItem(position);

        // For a null item the row keeps the text it showed before it was reused.
        if (CommentItem != null) {
            holder.descriptionTxT.setText(CommentItem.getText());
        }

        return convertView;
    }
}
