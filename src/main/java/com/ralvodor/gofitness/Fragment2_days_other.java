/*
 * Shows the guide types of one workout category, given as the "id" argument, and opens
 * Fragment2_Training_Guide for a tapped type. onCreate loads the types and changes the id of any
 * type with id "11" to "111" unless the category is "4". The click handler sends guide type "11"
 * for a "111" row and the row's own id for any other row, so the guide screen always gets the
 * loaded id while the adapter sees the changed one. The adapter is built once in onViewCreated,
 * with a layout chosen by the category, and the back button pops back to the workout list.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_other;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Guides;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;

public class Fragment2_days_other extends Fragment {
    String id_cat,name_cat;
    ArrayList<Guides> arrayguides;
    Fragment2_Training_DaysAdapter_other adapterDays;
    Guides guides;
    TextView categ_name;
    ListView listView_days;
    ImageButton back;
    Typeface typeface;
    boolean anim=true;
    /**
     * Holds the enter flag of the last animation request, so back_pressed resets anim only while
     * this fragment is the one entering.
     */
    boolean intrare=false;

    public void back_pressed() {
        if (intrare)
            anim = true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "id"; without arguments, extras is null and the next line
        // throws.
        Bundle extras = getArguments();
        id_cat = extras.getString("id");
        name_cat=extras.getString("categ");

        guides=new Guides();
        arrayguides=new ArrayList<>();

        arrayguides=guides.getGuidesTypes(getActivity(),id_cat);

        for (int i = 0; i < arrayguides.size(); i++) {
            Guides types = arrayguides.get(i);
            // The name is kept and only the id is changed; each replacement is logged at error
            // level.
            if (types.id.equals("11") && !id_cat.equals("4")) {
                arrayguides.set(i, new Guides("111", types.name));
                Log.e("Type", "Type guide Picioare id_cat==>" + id_cat);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare=enter;
        // Same animation scheme as the other list screens: a forward tap clears anim, so the exit
        // plays exit_anim_destroy and a later re-entry plays exit_anim_int.
        if (!enter) {
            if(anim)
            return AnimationUtils.loadAnimation(getActivity(),
                    R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_destroy);
        } else {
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
        View view = inflater.inflate(R.layout.fragment2_days_other, null);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        listView_days=(ListView)view.findViewById(R.id.list_days);
        back=(ImageButton)view.findViewById(R.id.back_days);
        categ_name=(TextView)view.findViewById(R.id.date_txt);
        categ_name.setText(Localizable.getLocale(getActivity(),"work_"+id_cat));
        categ_name.setTypeface(typeface);
        back.setOnClickListener(view1 -> {
            anim = true;
            back.setAlpha(0.5f);

            FragmentManager fragman = getFragmentManager();
            // getFragmentManager returns null when the fragment is not attached, so a tap that
            // arrives after detaching does nothing.
            if (fragman != null) {
                // Pops inclusively up to the entry Fragment2_Workout added under the name
                // "frag2_workwout", which removes this screen.
                fragman.popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        listView_days.setOnItemClickListener((parent, view12, position, id) -> {
            // The two branches differ only in the guide type sent: a "111" row sends "11" and
            // every other row sends its own id.
            if (arrayguides.get(position).id.equals("111")) {
                anim = false;
                Bundle args = new Bundle();
                Fragment2_Training_Guide frag_exercise_detail = new Fragment2_Training_Guide();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                args.putString("id_cat", id_cat);
                args.putString("id_guide_type", "11");
                args.putString("categ", arrayguides.get(position).name);
                frag_exercise_detail.setArguments(args);
                // Added under the name "frag2_days", which the guide screen's back button pops
                // inclusively to return here.
                transaction.replace(R.id.fragment, frag_exercise_detail).addToBackStack("frag2_days").commit();
                adapterDays.changeItem(position);
            } else {
                anim = false;
                Bundle args = new Bundle();
                Fragment2_Training_Guide frag_exercise_detail = new Fragment2_Training_Guide();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                args.putString("id_cat", id_cat);
                args.putString("id_guide_type", arrayguides.get(position).id);
                args.putString("categ", arrayguides.get(position).name);
                frag_exercise_detail.setArguments(args);
                transaction.replace(R.id.fragment, frag_exercise_detail).addToBackStack("frag2_days").commit();
                adapterDays.changeItem(position);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapterDays == null) {
            // Category "4" uses fragment1_item_stds and every other category uses
            // fragment1_item_st; Integer.parseInt throws NumberFormatException if id_cat is not a
            // number.
            adapterDays = new Fragment2_Training_DaysAdapter_other(getActivity(),id_cat.equals("4") ?R.layout.fragment1_item_stds:R.layout.fragment1_item_st,arrayguides,listView_days,Integer.parseInt(id_cat));
        }
        listView_days.setAdapter(adapterDays);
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
