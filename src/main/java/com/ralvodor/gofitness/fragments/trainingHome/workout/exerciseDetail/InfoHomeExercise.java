/*
 * Fills an already-inflated info layout with a horizontal photo list and a scrollable description
 * for one exercise. initInfoExercise must be called first because it looks up the views and
 * creates the adapter; setNewListPhoto does nothing before that. setAnimationLayout is a separate
 * helper that fades any view in or out over 300 ms.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.adapter.GridPhotoHomeRecycler;

import java.util.ArrayList;

public class InfoHomeExercise {

    private Context context;
    private RecyclerView recyclerView;
    private GridPhotoHomeRecycler adapter;
    private TextView my_info_exercise;
    /**
     * setAnimationLayout compares typeVisibility against VIEW_HIDE only, so any value other than 0
     * is treated as show.
     */
    private int VIEW_HIDE = 0, VIEW_VISIBLE = 1;
    private String textDescriptionExercise;
    private ArrayList<String> photoList;
    private boolean isCustomExercise;

    public InfoHomeExercise(Context context, ArrayList<String> photoList, String textDescriptionExercise, boolean isCustomExercise) {
        this.context = context;
        this.textDescriptionExercise = textDescriptionExercise;
        this.photoList = photoList;
        this.isCustomExercise = isCustomExercise;
    }

    /**
     * countCol is ignored; the list always gets a horizontal LinearLayoutManager.
     */
    private void adjustGridView(int countCol) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    private void setSettings(ArrayList<String> newPhotoList) {
        adjustGridView(newPhotoList.size());
        setTextAndType();
    }

    private void setTextAndType() {
        setTextDescription(textDescriptionExercise);
    }

    /**
     * The regex "\\\\n" matches a literal backslash followed by n, which is replaced with the
     * platform line separator, so "Step 1\nStep 2" with a real backslash shows as two lines. A
     * null text throws inside the try, and the exception is logged.
     */
    private void setTextDescription(String textDescription) {
        Log.e("TextDescriptionTest", "Value description===>" + textDescription);
        try {
            my_info_exercise.setText(textDescription.replaceAll("\\\\n", System.getProperty("line.separator")));
        } catch (Exception e) {
            Log.e("TextDescriptionTest", "Error ===>" + e.getMessage());
        }
    }

    /**
     * The layout is set up before the adapter is attached to the RecyclerView.
     */
    public void initInfoExercise(View view) {
        adapter = new GridPhotoHomeRecycler(context, photoList, isCustomExercise);
        recyclerView = view.findViewById(R.id.my_recycler_view);
        my_info_exercise = view.findViewById(R.id.my_info_exercise);
        my_info_exercise.setMovementMethod(new ScrollingMovementMethod());
        setSettings(photoList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When hiding, alpha goes from 1 to 0 and the view ends INVISIBLE. When showing, the view is
     * made VISIBLE before the fade-in starts, so the fade can be seen.
     */
    public void setAnimationLayout(android.view.View view, int typeVisibility) {
        float start;
        float end;
        if (typeVisibility == VIEW_HIDE) {
            end = 0;
            start = 1;
        } else {
            end = 1;
            start = 0;
        }
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        fadeAnim.setDuration(300);
        if (typeVisibility != VIEW_HIDE) {
            view.setVisibility(android.view.View.VISIBLE);
        }
        fadeAnim.start();
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (typeVisibility == VIEW_HIDE) {
                    view.setVisibility(android.view.View.INVISIBLE);
                } else {
                    view.setVisibility(android.view.View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (typeVisibility == VIEW_HIDE) {
                    view.setVisibility(android.view.View.INVISIBLE);
                } else {
                    view.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
    }

    /**
     * Works only after initInfoExercise has created the adapter. It swaps the stored list, passes
     * the new one to the adapter and applies the layout settings again.
     */
    public void setNewListPhoto(ArrayList<String> newPhotoList) {
        if (adapter != null) {
            photoList = newPhotoList;
            adapter.setPhotoList(newPhotoList);
            setSettings(newPhotoList);
        }
    }

    /**
     * Needs initInfoExercise to have run first, because my_info_exercise is looked up there.
     */
    public void setTypeFaceDesccription(Typeface type) {
        my_info_exercise.setTypeface(type);
    }
}
