/*
 * Shows an exercise's photos in a single-row grid and its description text, and fades views in or
 * out. The caller must call initInfoExercise first, because it creates the adapter and finds the
 * views that setSettings and setNewListPhoto rely on. Each refresh decides whether the exercise is
 * custom, then uses that flag to pick the adapter's photo source, where the name and description
 * come from, and whether the watch-video button is shown. The photo type values here must match
 * the ones GridPhotoRecycler compares against.
 */
package com.ralvodor.gofitness.info_exercise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.info_exercise.adapter.GridPhotoRecycler;

import java.util.ArrayList;

public class InfoExercise {

  /**
   * Photo source codes passed to the adapter; they must equal the adapter's standard, extra and
   * custom values (0, 1, 2).
   */
  private int PHOTO_STANDART = 0;
  private int PHOTO_EXTRA = 1;
  private int PHOTO_CUSTOM = 2;
  /**
   * Values for the typeVisibility argument of setAnimationLayout: 0 fades out and any other value
   * fades in.
   */
  private int VIEW_HIDE = 0;
  private int VIEW_VISIBLE = 1;
  private ArrayList<String> photoList = new ArrayList<>();
  private GridPhotoRecycler adapter;
  private Exercise_Details func_exer = new Exercise_Details();
  private String nameExercise;
  private TextView my_info_exercise;
  private RecyclerView recyclerView;
  private Context context;
  private int idExercise = 0;
  private Button watchVideo;
  private boolean custom = false;

  public InfoExercise(Context context, ArrayList<String> photoList, int idExercise, Button watchVideo) {
    this.context = context;
    this.photoList = photoList;
    this.idExercise = idExercise;
    this.watchVideo = watchVideo;
  }

  /**
   * The adapter is created before setSettings runs, so that setSettings can set its photo type.
   */
  public void initInfoExercise(View v) {
    adapter = new GridPhotoRecycler(context, photoList);
    recyclerView = (RecyclerView) v.findViewById(R.id.gvMain);
    my_info_exercise = (TextView) v.findViewById(R.id.my_info_exercise);
    my_info_exercise.setMovementMethod(new ScrollingMovementMethod());
    setSettings(this.idExercise, photoList);
    recyclerView.setAdapter(adapter);

  }

  /**
   * An exercise is custom if its first photo name contains "my_". With no photos, the id decides
   * instead: for example, an empty list with id 1005 counts as custom, and id 40 does not.
   */
  private void isCustomExercise() {
    if (this.photoList.size() > 0) {
      custom = this.photoList.get(0).contains("my_");
    } else {
      if (this.idExercise > 1000)
        custom = true;
      else
        custom = false;
    }
  }

  /**
   * If initInfoExercise has not run yet, only the id is stored; the list is ignored and nothing is
   * refreshed.
   */
  public void setNewListPhoto(ArrayList<String> listPhoto, int idEx) {
    this.idExercise = idEx;
    if (adapter != null) {
      this.photoList = listPhoto;
      adapter.setPhotoList(listPhoto);
      setSettings(idEx, listPhoto);
    }
  }

  /**
   * isCustomExercise must run before the type, text and button steps, since each of them reads the
   * custom flag it sets.
   */
  private void setSettings(int idEx, ArrayList<String> listPhoto) {
    adjustGridView(listPhoto.size());
    isCustomExercise();
    if (adapter != null) {

      if (custom)
        adapter.setTypePhoto(PHOTO_CUSTOM);
      else
        adapter.setTypePhoto(getType(idEx));
    }
    setTextAndType(idEx);
    setVisWatchVideo(watchVideo);
  }

  /**
   * Ids up to 69 use the standard asset images and higher ids use the extra set: for example, 69
   * gives 0 and 70 gives 1.
   */
  private int getType(int id) {
    return ((id <= 69) ? PHOTO_STANDART : PHOTO_EXTRA);
  }

  public String getNameExercise() {
    return nameExercise;
  }

  /**
   * The custom flag is passed as the string "yes" or "no". Only the first returned record is used,
   * and its name becomes what getNameExercise returns.
   */
  private void setTextAndType(int idexer) {
    String cust = "no";
    if (custom)
      cust = "yes";
    Exercise_Details item = func_exer.getTextExerciseComplex(idexer, context, cust).get(0);
    nameExercise = item.nume_exer;
    setTextDescription(idexer, custom, item);
  }

  /**
   * Built-in exercises read the localized string "ex_desc_<id>"; custom ones use the record's own
   * text. In both cases each literal backslash-n pair is turned into the platform line separator.
   * Any exception leaves the previous text in place.
   */
  private void setTextDescription(int idexer, boolean custom, Exercise_Details item) {
    try {
      if (!custom) {
        my_info_exercise.setText(Localizable.getLocale(context, "ex_desc_" + idexer).replaceAll("\\\\n", System.getProperty("line.separator")));
      } else {
        my_info_exercise.setText(item.text_exer.replaceAll("\\\\n", System.getProperty("line.separator")));
      }
    } catch (Exception e) {
    }
  }

  /**
   * One column per photo puts every photo in a single row: 3 photos give 3 columns. Zero photos
   * gives 1 column, because a grid needs at least one span.
   */
  private void adjustGridView(int numCol) {
    if (numCol == 0) {
      numCol = 1;
    }
    recyclerView.setLayoutManager(new GridLayoutManager(this.context, numCol));

  }

  /**
   * Fades alpha from 1 to 0 when hiding and from 0 to 1 otherwise, over 300 ms.
   */
  public void setAnimationLayout(final View viewObject, final int typeVisibility) {

    float startPoint, endPoint;
    if (typeVisibility == VIEW_HIDE) {
      startPoint = 1.0f;
      endPoint = 0.0f;
    } else {
      startPoint = 0.0f;
      endPoint = 1.0f;
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(viewObject, View.ALPHA, startPoint, endPoint);
    animator.setDuration(300);
    // A view being shown is made visible before the fade starts, so the fade-in can be seen.
    if (typeVisibility != VIEW_HIDE) {
      viewObject.setVisibility(View.VISIBLE);
    }
    animator.start();
    animator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationStart(Animator animation) {

        super.onAnimationStart(animation);
        if (typeVisibility == VIEW_HIDE) {
          viewObject.setVisibility(View.INVISIBLE);
        } else {
          viewObject.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (typeVisibility == VIEW_HIDE) {
          viewObject.setVisibility(View.INVISIBLE);
        } else {
          viewObject.setVisibility(View.VISIBLE);
        }

      }
    });
  }

  /**
   * The video button is hidden for custom exercises and shown for all others.
   */
  private void setVisWatchVideo(View v) {
    if (custom)
      v.setVisibility(View.INVISIBLE);
    else
      v.setVisibility(View.VISIBLE);
  }

}
