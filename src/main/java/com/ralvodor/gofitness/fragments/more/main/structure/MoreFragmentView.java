/*
 * Callbacks through which the presenter delivers the built More menu entries and the available
 * language list to the screen.
 */
package com.ralvodor.gofitness.fragments.more.main.structure;

import com.ralvodor.gofitness.fragments.more.main.model.ModelMore;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;

import java.util.ArrayList;

public interface MoreFragmentView {

    void voidListMore(ArrayList<ModelMore> modelMores);
    void listLanguageData(ArrayList<LanguageData> data);
}
