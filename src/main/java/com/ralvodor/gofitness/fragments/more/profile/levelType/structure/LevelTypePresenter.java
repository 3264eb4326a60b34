package com.ralvodor.gofitness.fragments.more.profile.levelType.structure;

import com.ralvodor.gofitness.fragments.more.profile.levelType.model.LevelTypeProfile;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;

public class LevelTypePresenter {
    private final LevelTypeView levelTypeView;
    private final PrefsUtilsWtContext prefsUtilsWtContext;

    public LevelTypePresenter(LevelTypeView levelTypeView, PrefsUtilsWtContext prefsUtilsWtContext) {
        this.levelTypeView = levelTypeView;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
    }


    /**
     * Builds three fixed rows in the order beginner, intermediate, advanced, so a row's position
     * is its stored level (AdapterLevel reports the position).
     */
    public void getLevelTypeList() {
        ArrayList<LevelTypeProfile> workoutTypeList;
        workoutTypeList = new ArrayList<>();

        // Defaults to 0, so beginner is selected when nothing is saved. A value outside 0 to 2
        // leaves no row selected.
        int levelSaved = prefsUtilsWtContext.getIntegerPreferenceProfile("level_profile_workout", 0);

        LevelTypeProfile itemOne = new LevelTypeProfile();
        itemOne.setNameLevelType("lvl_beginner");
        itemOne.setDescriptionLevel("beginner_subtitle");
        itemOne.setSelected(levelSaved == 0 ? true : false);
        workoutTypeList.add(itemOne);

        LevelTypeProfile itemTwo = new LevelTypeProfile();
        itemTwo.setNameLevelType("lvl_intermediate");
        itemTwo.setDescriptionLevel("intermediate_subtitle");
        itemTwo.setSelected(levelSaved == 1 ? true : false);
        workoutTypeList.add(itemTwo);

        LevelTypeProfile itemThree = new LevelTypeProfile();
        itemThree.setNameLevelType("lvl_advanced");
        itemThree.setDescriptionLevel("advanced_subtitle");
        itemThree.setSelected(levelSaved == 2 ? true : false);
        workoutTypeList.add(itemThree);

        levelTypeView.allTypeLevel(workoutTypeList);
    }
}
