/*
 * Builds the data for the More screen and hands it to a MoreFragmentView. The menu entries depend
 * on Constant.premium and the sign-in flag passed in, and the language list comes from
 * LanguageRetrieve. Every label is fetched through TranslatorService at call time, so calling
 * again gives text in the current language. Unlike the other methods, getListDayOfWeek returns its
 * list to the caller instead of passing it to the view.
 */
package com.ralvodor.gofitness.fragments.more.main.structure;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.more.main.LanguageRetrieve;
import com.ralvodor.gofitness.fragments.more.main.model.FirstDayOfWeek;
import com.ralvodor.gofitness.fragments.more.main.model.ModelMore;

import java.util.ArrayList;

public class MoreFragmentPresenter {

    private boolean isSingIn = false;
    private MoreFragmentView moreFragmentView;
    private LanguageRetrieve languageRetrieve;

    /**
     * Initialization MoreFragmentView
     */
    public MoreFragmentPresenter(MoreFragmentView moreFragmentView, LanguageRetrieve languageRetrieve){
        this.moreFragmentView = moreFragmentView;
        this.languageRetrieve = languageRetrieve;
    }

    /**
     * Builds a new list on each call, starting at Saturday with number 0 and ending at Friday with
     * 6, so here the number matches the list index.
     */
    public ArrayList<FirstDayOfWeek> getListDayOfWeek(){
        ArrayList<FirstDayOfWeek> firstDayOfWeeksList = new ArrayList<>();
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("saturday"), 0));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("sunday"), 1));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("monday"), 2));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("tuesday"), 3));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("wednesday"), 4));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("thursday"), 5));
        firstDayOfWeeksList.add(new FirstDayOfWeek(TranslatorService.getValue("friday"), 6));
        return firstDayOfWeeksList;
    }

    /**
     * Builds the list of "more" menu items and passes it to the view
     */
    public void getMoreList(boolean isSingIn) {
        this.isSingIn = isSingIn;
        ArrayList<ModelMore> modelMores = new ArrayList<>();
        // The first entry appears only without premium; its label depends on the sign-in state,
        // but both variants carry id 0 and the same icon.
        if (!Constant.premium) {
            if (isSingIn) {
                modelMores.add(new ModelMore(0, TranslatorService.getValue("premium"), "ic_getfullaccess"));
            } else {
                modelMores.add(new ModelMore(0, TranslatorService.getValue("get_full_access"), "ic_getfullaccess"));
            }
        }
        // Signed-in users get no restore or subscription entries, so ids 1 and 2 are missing. For
        // example, signed in without premium, the list holds ids 0 and 3 to 9, eight entries.
        if (!isSingIn) {
            modelMores.add(new ModelMore(1, TranslatorService.getValue("restore_purchases"), "ic_restore"));
            modelMores.add(new ModelMore(2, TranslatorService.getValue("subscription_info2"), "ic_subscribe"));
        }
        // These seven entries are added in every case, so the list has at least seven items;
        // exactly seven when signed in with premium.
        modelMores.add(new ModelMore(3, TranslatorService.getValue("settings"), "ic_myprofile"));
        modelMores.add(new ModelMore(4, TranslatorService.getValue("language"), "ic_languageapp"));
        modelMores.add(new ModelMore(5, TranslatorService.getValue("first_day_of_week"), "ic_calendar_edit"));
        modelMores.add(new ModelMore(6, TranslatorService.getValue("rate_app"), "ic_rate"));
        modelMores.add(new ModelMore(7, TranslatorService.getValue("send_feedback"), "ic_feedback"));
        modelMores.add(new ModelMore(8, TranslatorService.getValue("other_apps"), "ic_otherapp"));
        modelMores.add(new ModelMore(9, TranslatorService.getValue("share_app"), "ic_tellafriend"));
        // The view receives a newly built list on each call.
        moreFragmentView.voidListMore(modelMores);
    }

    /**
     * Passes whatever LanguageRetrieve returns to the view unchanged.
     */
    public void listLanguageData() {
        moreFragmentView.listLanguageData(languageRetrieve.getListLanguageData());
    }
}
