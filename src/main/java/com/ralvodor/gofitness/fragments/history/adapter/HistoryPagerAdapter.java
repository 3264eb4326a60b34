/*
 * Serves three history graph fragments as pager tabs, each built once in the constructor for the
 * same exercise id and superset value. Titles come from string resources and sit in a list
 * parallel to the fragment list, so index i of each must describe the same tab. Pager lookups and
 * getCurrentFragment all return these pre-built instances rather than creating new ones.
 */
package com.ralvodor.gofitness.fragments.history.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.graph_history.Graph1WindowNew;
import com.ralvodor.gofitness.graph_history.Graph2WindowNew;
import com.ralvodor.gofitness.graph_history.Graph3WindowNew;

import java.util.ArrayList;
import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Same order as tabs; adding a fragment without a matching title makes getPageTitle throw for
     * that position.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Fragment> tabs = new ArrayList<>();

    public HistoryPagerAdapter(FragmentManager fm,
                               Context context,
                               String id_exercise, int superset_ex) {
        super(fm);

        initializeTabs(id_exercise, superset_ex);

        tabTitles.add(context.getResources().getString(R.string.graph1_title));
        tabTitles.add(context.getResources().getString(R.string.graph2_title));
        tabTitles.add(context.getResources().getString(R.string.graph3_title));
    }


    private void initializeTabs(String id_exercise, int superset_ex) {
        tabs.add(Graph1WindowNew.newInstance(id_exercise, superset_ex));
        tabs.add(Graph2WindowNew.newInstance(id_exercise, superset_ex));
        tabs.add(Graph3WindowNew.newInstance(id_exercise, superset_ex));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Returns the same instance as getItem, letting callers reach a tab's fragment directly.
     */
    public Fragment getCurrentFragment(int position) {
        return this.tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }
}
