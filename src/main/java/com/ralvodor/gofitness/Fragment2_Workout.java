/*
 * Lists the workout categories, with two header rows added, and opens the matching days screen for
 * a tapped row. onCreate loads the categories and inserts the extra rows at indexes 0 and 4, and
 * the click handler chooses its target screen from these list positions: row 3 opens
 * Fragment2_Days_cycle, other rows below 5 open Fragment2_Days, and rows 5 and above open
 * Fragment2_days_other. Each target gets the row's id_categ as "id" and its title as "categ", and
 * is added under the back stack name "frag2_workwout". The adapter is created in onViewCreated and
 * kept across view rebuilds, and the back button opens the navigation drawer. The anim and intrare
 * flags choose the transition animation as on the other list screens.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.Fragment2_Training_CategoryAdapter;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Training;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeGeneral;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.util.ArrayList;

public class Fragment2_Workout extends Fragment {
    ArrayList<Training> arrayList_guides;
    Fragment2_Training_CategoryAdapter adapterCategory;
    Training func_training;
    ListView listView_cat;
    TextView title;
    Typeface typeface;
    ImageButton back;
    Screen sc;
    /**
     * Set to false just before navigating forward so the exit animation is exit_anim_destroy;
     * back_pressed sets it to true again while this fragment is the one entering.
     */
    boolean anim=true;
    /**
     * Holds the enter flag of the last animation request; back_pressed reads it.
     */
    boolean intrare=false;

    public void back_pressed() {
        if (intrare)
            anim = true;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        func_training=new Training();
        arrayList_guides=new ArrayList<>();
        arrayList_guides=func_training.getAllGuidesTypes(getActivity());
        // Inserting at 0 shifts the loaded items by one, so the second insert at index 4 lands
        // after the first three loaded categories; add(4, ...) throws unless at least three
        // categories were loaded.
        arrayList_guides.add(0,new Training("work_1header","",""));
        arrayList_guides.add(4,new Training("work_2header","",""));
        sc=new Screen();

    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        // Exit: exit_anim when anim is true, exit_anim_destroy after a forward tap has set it to
        // false.
        if (!enter) {
            if(anim)
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_destroy);
        } else {
            // A switchCat value other than "attach" skips the enter animation once and resets it.
            if(anim && Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.enter_anim);
            else if(Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_int);
            else
                Constant.switchCat = "attach";
            return null;
        }

    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2_workout, null);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        listView_cat=(ListView)view.findViewById(R.id.guides_listview);
        title=(TextView)view.findViewById(R.id.title);
        title.setTypeface(typeface);
        listView_cat.setOnItemClickListener((parent, view1, position, id) -> {
            boolean premium = Constant.premium;
            // the subscription screen is currently never shown
            if (false) {
                Fragment upgrade = new SubscribeGeneral();
                anim=false;
                getFragmentManager().beginTransaction().replace(R.id.fragment, upgrade).addToBackStack("frag_upgrade").commit();
            } else {
                // A row whose id_categ is empty does nothing when tapped, because there is no else
                // branch.
                if (!arrayList_guides.get(position).id_categ.equals(""))
                    if (position < 5) {
                        if (position == 3) {
                            // Cleared before each transaction so this screen's exit uses
                            // exit_anim_destroy.
                            anim=false;
                            Bundle args = new Bundle();
                            Fragment2_Days_cycle fragment2_days_cycle = new Fragment2_Days_cycle();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            args.putString("id", arrayList_guides.get(position).id_categ);
                            args.putString("categ", arrayList_guides.get(position).title);
                            fragment2_days_cycle.setArguments(args);
                            // Each branch uses the back stack name "frag2_workwout";
                            // Fragment2_days_other's back button pops this name inclusively to
                            // come back here.
                            transaction.replace(R.id.fragment, fragment2_days_cycle).addToBackStack("frag2_workwout").commit();
                            adapterCategory.changeItem(position);
                        } else {
                            anim=false;
                            Bundle args = new Bundle();
                            Fragment2_Days frag_guides = new Fragment2_Days();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            args.putString("id", arrayList_guides.get(position).id_categ);
                            args.putString("categ", arrayList_guides.get(position).title);
                            frag_guides.setArguments(args);
                            transaction.replace(R.id.fragment, frag_guides).addToBackStack("frag2_workwout").commit();
                            adapterCategory.changeItem(position);
                        }
                    } else {
                        anim=false;
                        Bundle args = new Bundle();
                        Fragment2_days_other frag_guides = new Fragment2_days_other();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        args.putString("id", arrayList_guides.get(position).id_categ);
                        args.putString("categ", arrayList_guides.get(position).title);
                        frag_guides.setArguments(args);
                        transaction.replace(R.id.fragment, frag_guides).addToBackStack("frag2_workwout").commit();
                        adapterCategory.changeItem(position);
                    }
            }
        });
        back=(ImageButton)view.findViewById(R.id.back_button);
        // Relies on the static drawer in MainFemaleFt being initialised before this click.
        back.setOnClickListener(v -> MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built only when there is none or it is empty; setList is called every
        // time so the adapter gets the ListView of the newly inflated view.
        if(adapterCategory==null || adapterCategory.getCount()==0) {
            adapterCategory = new Fragment2_Training_CategoryAdapter(getActivity(), R.layout.fragment1_item, arrayList_guides);
        }
        adapterCategory.setList(listView_cat);
        listView_cat.setAdapter(adapterCategory);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
