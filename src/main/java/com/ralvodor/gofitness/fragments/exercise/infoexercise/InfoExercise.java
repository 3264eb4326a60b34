/*
 * Fills an exercise info screen with a horizontal photo strip, a scrollable description and the
 * watch-video button's visibility. The constructor only stores inputs and creates the simple and
 * custom exercise services. initInfoExercise(root) must run before any other call, because it
 * finds the views and creates the adapter that setSettings and the typeface setter use. Depending
 * on isCustom, exercise data comes from one service or the other; built-in names and descriptions
 * pass through TranslatorService.getValue, while custom ones are used as stored. setNewListPhoto
 * later switches exercise and photos, and setAnimationLayout is a separate alpha-fade helper.
 */
package com.ralvodor.gofitness.fragments.exercise.infoexercise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.infoexercise.adapter.GridPhotoRecycler;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;

public class InfoExercise {

    private Context context;
    private GridPhotoRecycler adapter;
    private TextView my_info_exercise;
    private ArrayList<PhotoDataCustom> photoList;
    private Button watchVideo;
    private RecyclerView recyclerView;
    private int idExercise;
    private String nameExercise;
    private int PHOTO_STANDART = 0, PHOTO_EXTRA = 1, PHOTO_CUSTOM = 2;
    /**
     * setAnimationLayout compares only against VIEW_HIDE; any other value takes the show path.
     */
    private int VIEW_HIDE = 0,VIEW_VISIBLE = 1;
    private RetrieveSimpleExercise retrieveSimpleExercise;
    private RetrieveCustomExercise retrieveCustomExercise;
    private ExerciseData exerciseData;
    private boolean isCustom;

    public InfoExercise(Context context, ArrayList<PhotoDataCustom> photoList, int idExercise,
                        Button watchVideo, boolean isCustom) {
        this.context = context;
        this.photoList = photoList;
        this.idExercise = idExercise;
        this.watchVideo = watchVideo;
        this.isCustom = isCustom;

        retrieveCustomExercise = new RetrieveCustomExercise(context);
        retrieveSimpleExercise = new RetrieveSimpleExercise(context);
    }

    /**
     * Sets a new horizontal, non-reversed linear layout manager on every call. It needs
     * recyclerView, which initInfoExercise assigns.
     */
    private void adjustGridView(int listPhotoSize){

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);

    }

    /**
     * The steps run in this order: layout manager, photo type on the adapter, name and description
     * text, then the video button.
     */
    private void setSettings(int idExercise, ArrayList<PhotoDataCustom> photoList){
        adjustGridView(photoList.size());

        if(adapter != null){
            adapter.setTypePhoto(isCustom);
        }

        setTextAndType(idExercise);

        setVisWatchVideo(watchVideo);


    }



    /**
     * Loads the exercise by id from the service matching isCustom and keeps its name for
     * getNameExercise.
     */
    private void setTextAndType(int idExercise){

        if(!isCustom){
            exerciseData  = retrieveSimpleExercise.getExerciseSimple(idExercise);
        }else{
            exerciseData = retrieveCustomExercise.getExerciseDataCustom(idExercise);

        }
            if(!isCustom){
                // If the service returns null, this line throws, because it sits outside the try
                // block in setTextDescription.
                nameExercise = TranslatorService.getValue(exerciseData.getName());
            }else{
                nameExercise = exerciseData.getName();
            }
            setTextDescription(idExercise, isCustom, exerciseData);
    }



    private void setTextDescription(int idEx, boolean isCustom, ExerciseData exercise){

        try{
            if(!isCustom){
                // The regex matches a literal backslash followed by n, so a stored "Step 1\nStep
                // 2" becomes two lines. Any exception, such as from a null description, is
                // swallowed and the previous text stays.
                my_info_exercise.setText(TranslatorService.getValue(exercise.getDescription()).replaceAll("\\\\n",
                        System.getProperty("line.separator")));
            }else{
                my_info_exercise.setText(exercise.getDescription().replaceAll("\\\\n",
                        System.getProperty("line.separator")));

            }
        }catch (Exception e){

        }

    }

    /**
     * The parameter shadows the field of the same name. A null button is skipped, and INVISIBLE
     * keeps the button's layout space for custom exercises.
     */
    private void setVisWatchVideo(View watchVideo){

        if(watchVideo != null){
            if(!isCustom){
                watchVideo.setVisibility(View.VISIBLE);
            }else{
                watchVideo.setVisibility(View.INVISIBLE);
            }
        }

    }

    public String getNameExercise() {
        return nameExercise;
    }

    public void initInfoExercise(View root){

        // The adapter is created before setSettings so that its setTypePhoto call applies. Both
        // views are looked up before it because setSettings writes to them.
        adapter = new GridPhotoRecycler(context, photoList, isCustom);

        recyclerView = root.findViewById(R.id.grid_photo_info_exercise);

        my_info_exercise = root.findViewById(R.id.tv_info_exercise);

        // Making it scrollble
       my_info_exercise.setMovementMethod(new ScrollingMovementMethod());

        setSettings(idExercise, photoList);

        recyclerView.setAdapter(adapter);

    }

    public void setAnimationLayout(View viewObject, int typeVisibility){

        float start, finish;

        // VIEW_HIDE fades alpha from 1 to 0, and any other value fades from 0 to 1, each over 300
        // ms.
        if(typeVisibility == VIEW_HIDE){

            start = 1f;
            finish = 0f;

        }else {
            start = 0f;
            finish = 1f;

        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewObject, View.ALPHA, start, finish);
        objectAnimator.setDuration(300);
        // A showing view is made VISIBLE before the fade starts, so the rise from 0 alpha can be
        // seen.
        if(typeVisibility != VIEW_HIDE){
            viewObject.setVisibility(View.VISIBLE);
        }
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // On end, a hidden view becomes INVISIBLE, keeping its layout space, and a shown
                // view stays VISIBLE.
                if(typeVisibility == VIEW_HIDE){
                    viewObject.setVisibility(View.INVISIBLE);
                }else{
                    viewObject.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if(typeVisibility == VIEW_HIDE){
                    viewObject.setVisibility(View.INVISIBLE);
                }else{
                    viewObject.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void setNewListPhoto(ArrayList<PhotoDataCustom> photos, int idEx, boolean isCustom){
        // The id and flag update even without an adapter. The list and view settings change only
        // after initInfoExercise has created it.
        this.idExercise = idEx;
        this.isCustom = isCustom;

        if(adapter != null){
            this.photoList = photos;
            adapter.setTypePhoto(isCustom);
            adapter.setPhotoList(photos);
            setSettings(idEx, photos);
        }
    }

    /**
     * my_info_exercise is null until initInfoExercise runs.
     */
    public void setTypeFaceDesccription(Typeface typeface){

       my_info_exercise.setTypeface(typeface);

    }
}
