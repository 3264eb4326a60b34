package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base adapter for the rows of a card's content list. Subclasses inflate and fill each row
 * themselves in getView.
 */
public abstract class ECCardContentListItemAdapter<T> extends ArrayAdapter<T> {

    public ECCardContentListItemAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
