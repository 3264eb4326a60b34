/*
 * Supplies a two-tab pager for one category. The first tab is FragmentHomeExerciseBase and the
 * second FragmentHomeExerciseCustom; both are created up front with the category id and get titles
 * from string resources in the same order.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseBase;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseCustom;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerHomeAdapter extends FragmentPagerAdapter {
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabs = new ArrayList<>();
    private int idCategory;

    public CustomPagerHomeAdapter(FragmentManager fragmentManager, Context context, int idCategory) {
        super(fragmentManager);
        this.idCategory = idCategory;
        // initializeTabs reads idCategory, so the field must be set before this call.
        initializeTabs();
        tabTitles.add(context.getResources().getString(R.string.general_title_ralvodor));
        tabTitles.add(context.getResources().getString(R.string.suggested_title));
    }

    private void initializeTabs(){
        tabs.add(FragmentHomeExerciseBase.newInstance(idCategory));
        tabs.add(FragmentHomeExerciseCustom.newInstance(idCategory));
    }


    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instances built in the constructor rather than creating new ones.
        return this.tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed in parallel with tabs, so the two lists must keep the same length and
        // order.
        return tabTitles.get(position);
    }
}
