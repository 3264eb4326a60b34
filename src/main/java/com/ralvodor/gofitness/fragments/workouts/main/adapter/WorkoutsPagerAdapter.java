/*
 * Supplies a pager with two fixed tabs, native workouts at position 0 and custom workouts at
 * position 1, each paired by index with a title string from resources. Both fragments are created
 * eagerly in the constructor and the same instances are returned on every getItem call.
 */
package com.ralvodor.gofitness.fragments.workouts.main.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.CustomWorkoutsFragment;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.NativeWorkoutsBeautyFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkoutsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i here must match index i of tabTitles; initializeTabs and the constructor add them in
     * the same order.
     */
    private List<Fragment> tabs = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<>();

    public WorkoutsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        initializeTabs();
        tabTitles.add(context.getResources().getString(R.string.workouts_native_title_fragment));
        tabTitles.add(context.getResources().getString(R.string.workouts_custom_title_fragment));
    }

    private void initializeTabs() {
        tabs.add(NativeWorkoutsBeautyFragment.newInstance());
        tabs.add(CustomWorkoutsFragment.newInstance());
    }

    @Override
    public int getCount() {
        // The count comes from tabs alone, so a tab added without a matching title makes
        // getPageTitle throw IndexOutOfBoundsException at that position.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

}
