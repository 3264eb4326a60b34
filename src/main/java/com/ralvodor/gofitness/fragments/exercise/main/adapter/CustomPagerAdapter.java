/*
 * Supplies the two pages of an exercise pager for one category: built-in exercises first and
 * custom exercises second, each with its own tab title.
 */
package com.ralvodor.gofitness.fragments.exercise.main.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseBase;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseCustom;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> tabs;
    private List<String> tabTitles;
    private int idCategory;

    public CustomPagerAdapter(FragmentManager fm, Context context, int idCategory) {

        super(fm);

        tabs = new ArrayList<>();
        tabTitles = new ArrayList<>();
        this.idCategory = idCategory ;

        // Titles are added in the same order as the tabs: index 0 pairs FragmentExerciseBase with
        // title_1, and index 1 pairs FragmentExerciseCustom with tab_custom_exercises.
        // getPageTitle relies on both lists staying the same length.
        initializeTabs(idCategory);
        tabTitles.add(context.getResources().getString(R.string.title_1));
        tabTitles.add(context.getResources().getString(R.string.tab_custom_exercises));
    }

    private void initializeTabs(int idCategory){

        // Both fragments are created once here, and getItem returns these same instances instead
        // of making new ones.
        tabs.add(FragmentExerciseBase.newInstance(idCategory));
        tabs.add(FragmentExerciseCustom.newInstance(idCategory));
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
