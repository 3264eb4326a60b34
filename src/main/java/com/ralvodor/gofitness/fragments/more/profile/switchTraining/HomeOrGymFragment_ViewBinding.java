/*
 * Connects each bound field of HomeOrGymFragment to a view in the given hierarchy, looked up by
 * resource id, and clears those fields when unbound. The constructor fills all twelve fields at
 * once, and unbind sets the same twelve to null. The object holds the fragment reference between
 * the two calls.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeOrGymFragment_ViewBinding implements Unbinder {
    private HomeOrGymFragment target;

    @UiThread
    public HomeOrGymFragment_ViewBinding(HomeOrGymFragment target, View source) {
        this.target = target;

        target.homeType = Utils.findRequiredViewAsType(source, R.id.btn_home_type, "field 'homeType'", RelativeLayout.class);
        target.gymType = Utils.findRequiredViewAsType(source, R.id.btn_gym_type, "field 'gymType'", RelativeLayout.class);
        target.homeIcon = Utils.findRequiredViewAsType(source, R.id.btn_home_icon, "field 'homeIcon'", ImageView.class);
        target.gymIcon = Utils.findRequiredViewAsType(source, R.id.btn_gym_icon, "field 'gymIcon'", ImageView.class);
        target.homeLabel = Utils.findRequiredViewAsType(source, R.id.btn_home_txt, "field 'homeLabel'", TextView.class);
        target.gymLabel = Utils.findRequiredViewAsType(source, R.id.btn_gym_txt, "field 'gymLabel'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.save_traning_mode, "field 'next'", Button.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.btn_back_fragment, "field 'back'", ImageButton.class);
        target.saveTrainingMode = Utils.findRequiredViewAsType(source, R.id.save_training, "field 'saveTrainingMode'", ImageButton.class);
        target.currentName = Utils.findRequiredViewAsType(source, R.id.t_current_name, "field 'currentName'", TextView.class);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        HomeOrGymFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the fragment reference before clearing its fields, so the next call fails the
        // guard above.
        this.target = null;

        // Nulls every bound field so the fragment keeps no views after its hierarchy is gone.
        target.homeType = null;
        target.gymType = null;
        target.homeIcon = null;
        target.gymIcon = null;
        target.homeLabel = null;
        target.gymLabel = null;
        target.next = null;
        target.back = null;
        target.saveTrainingMode = null;
        target.currentName = null;

        target.viewPager = null;
        target.indicator = null;
    }
}
