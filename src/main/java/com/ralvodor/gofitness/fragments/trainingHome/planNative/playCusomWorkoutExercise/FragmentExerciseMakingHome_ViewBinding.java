/*
 * Connects each @BindView field of FragmentExerciseMakingHome to its view in the inflated layout,
 * and later clears those fields. The constructor looks up every id and casts the view to the
 * field's type, so a missing or wrongly typed view fails at bind time. unbind nulls the same
 * fields and works only once for each binding.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.playCusomWorkoutExercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;

public class FragmentExerciseMakingHome_ViewBinding implements Unbinder
{
    /**
     * Fragment whose fields this binding fills; it is set to null by unbind.
     */
    private FragmentExerciseMakingHome target;
    
    /**
     * Called with the fragment and its root view. Each lookup passes the field's name, so a
     * failure reports which field could not be bound.
     */
    public FragmentExerciseMakingHome_ViewBinding(final FragmentExerciseMakingHome fragmentExerciseMakingHome, final View view) {
        this.target = fragmentExerciseMakingHome;
        fragmentExerciseMakingHome.expandableTimer = (ExpandableRelativeLayout) Utils.findRequiredViewAsType(view, R.id.expandableTimer, "field 'expandableTimer'", ExpandableRelativeLayout.class);
        fragmentExerciseMakingHome.timerExpand = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.timerExpand, "field 'timerExpand'", RelativeLayout.class);
        fragmentExerciseMakingHome.timerText = (TextView)Utils.findRequiredViewAsType(view, R.id.timerText, "field 'timerText'", TextView.class);
        fragmentExerciseMakingHome.currentName = (TextView)Utils.findRequiredViewAsType(view, R.id.currentName, "field 'currentName'", TextView.class);
        fragmentExerciseMakingHome.watchVideo = (Button)Utils.findRequiredViewAsType(view, R.id.watchVideo, "field 'watchVideo'", Button.class);
        fragmentExerciseMakingHome.watchInfo = (ImageButton)Utils.findRequiredViewAsType(view, R.id.watchInfo, "field 'watchInfo'", ImageButton.class);
        fragmentExerciseMakingHome.viewPager = (ViewPager)Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        fragmentExerciseMakingHome.backButton = (ImageButton)Utils.findRequiredViewAsType(view, R.id.backButton, "field 'backButton'", ImageButton.class);
        fragmentExerciseMakingHome.repetitions = (TextView)Utils.findRequiredViewAsType(view, R.id.repetitions, "field 'repetitions'", TextView.class);
        fragmentExerciseMakingHome.exerciseNext = (ImageView)Utils.findRequiredViewAsType(view, R.id.exerciseNext, "field 'exerciseNext'", ImageView.class);
        fragmentExerciseMakingHome.exercisePrevious = (ImageView)Utils.findRequiredViewAsType(view, R.id.exercisePrevious, "field 'exercisePrevious'", ImageView.class);
        fragmentExerciseMakingHome.writeExercise = (ImageButton)Utils.findRequiredViewAsType(view, R.id.btnWrite, "field 'writeExercise'", ImageButton.class);
        fragmentExerciseMakingHome.containerWatch = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.containerWatch, "field 'containerWatch'", RelativeLayout.class);
        fragmentExerciseMakingHome.contWriteExercise = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.contWriteExercise, "field 'contWriteExercise'", RelativeLayout.class);
    }
    
    /**
     * Nulls every bound view so the fragment holds no references to the destroyed layout.
     */
    public void unbind() {
        final FragmentExerciseMakingHome target = this.target;
        if (target != null) {
            // Clearing target first means a second call reaches the exception below.
            this.target = null;
            target.expandableTimer = null;
            target.timerExpand = null;
            target.timerText = null;
            target.currentName = null;
            target.watchVideo = null;
            target.watchInfo = null;
            target.viewPager = null;
            target.backButton = null;
            target.repetitions = null;
            target.exerciseNext = null;
            target.exercisePrevious = null;
            target.writeExercise = null;
            target.containerWatch = null;
            target.contWriteExercise = null;
            return;
        }
        // Thrown when unbind runs again after the fields were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
