/*
 * Supplies a two-page pager: the native workouts fragment at index 0 and the custom workouts
 * fragment at index 1. Both are created once, when the adapter is built. Titles come from string
 * resources and are added in the same order, so each position pairs a fragment with its title.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.CustomHomeWorkoutsFragment;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.NativeHomeWorkoutsFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkoutsHomePagerAdapter extends FragmentPagerAdapter {

    /**
     * The same fragment instances are kept for the adapter's lifetime; getItem returns them and
     * never builds new ones.
     */
    private List<Fragment> tabs = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    public WorkoutsHomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Must stay in step with the two title additions below, because getPageTitle reads
        // tabTitles at the same position that getItem reads tabs.
        initializeTabs();
        tabTitles.add(context.getResources().getString(R.string.gofitness_public_workouts));
        tabTitles.add(context.getResources().getString(R.string.gofitness_custom_workouts));
    }

    private void initializeTabs() {
        tabs.add(NativeHomeWorkoutsFragment.newInstance());
        tabs.add(CustomHomeWorkoutsFragment.newInstance());
    }

    @Override
    public int getCount() {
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
