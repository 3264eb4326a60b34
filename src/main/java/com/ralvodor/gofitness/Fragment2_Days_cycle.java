/*
 * Variant of the days list for a category. In memory it relabels any guide type with id "11" as
 * "111", and the click handler maps "111" back to "11", so the guide fragment still receives the
 * original id. Arguments are read in onCreate and the list is bound in onViewCreated with the
 * cycle adapter. As in the non-cycle screen, the anim flag and Constant.switchCat choose the
 * transition in onCreateAnimation.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_cycle;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;

public class Fragment2_Days_cycle extends Fragment {

    String id_cat;
    String name_cat;
    ListView listView_days;
    Guides guides;
    ArrayList<Guides> arrayguides;
    Fragment2_Training_DaysAdapter_cycle adapterDays;
    ImageButton back;
    TextView categ_name;
    Typeface typeface;
    boolean anim = true;
    boolean intrare = false;

    public Fragment2_Days_cycle() {
        // Required empty public constructor
    }
    /**
     * Restores the default animation only when the last animation request was for entering.
     */
    public void back_pressed() { if (intrare)anim = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments to have been set, since getArguments returns null otherwise.
        id_cat = bundle.getString("id");
        name_cat = bundle.getString("categ");
        guides = new Guides();
        arrayguides = new ArrayList<>();
        arrayguides = guides.getGuidesTypes(getActivity(), id_cat);

        // Replaces entries by index so positions stay aligned with the adapter. For example, ids
        // "10","11","12" become "10","111","12", with names kept.
        for (int i = 0; i < arrayguides.size(); i++){
            Guides g = arrayguides.get(i);
            if (g.id.equals("11")){
                arrayguides.set(i,new Guides("111",g.name));

            }

        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Records the transition direction for back_pressed.
        this.intrare = enter;
        if (!enter){
            // On exit, exit_anim is used after the back button and exit_anim_destroy after an item
            // tap.
            if (anim)
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        }else {
            // If switchCat is not "attach", this entry plays no animation and switchCat is reset
            // to "attach".
            if (anim && Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
            else
            if (Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            else {
                Constant.switchCat = "attach";
                return null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment2_days_other, null);
        // The typeface is reloaded from assets on each view creation.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "PTS55F.ttf" );

        listView_days = (ListView) v.findViewById(R.id.list_days);
        back = (ImageButton) v.findViewById(R.id.back_days);
        categ_name = (TextView)v.findViewById(R.id.date_txt);
        // Depends on MainFemaleFt.localizable having been initialised before this view is
        // created.
        categ_name.setText(MainFemaleFt.localizable.getLocale(getActivity(), "work_"+id_cat));
        categ_name.setTypeface(typeface);

        back.setOnClickListener(v1 ->
                {
                    // Sets anim so that the exit after popping uses exit_anim.
                    anim = true;

                    back.setAlpha(0.5f);

                    FragmentManager fm  = getFragmentManager();
                    // Pops down to and including "frag2_workwout", and does nothing without a
                    // fragment manager.
                    if (fm != null)
                    fm.popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
        );

        listView_days.setOnItemClickListener((parent, view, position, id) ->
                {
                    // Both branches clear anim, pass id_cat and the entry name, and push the guide
                    // under "frag2_days". They differ only in the guide type id they send.
                    if (arrayguides.get(position).id.equals("111")){
                        anim = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("id_cat",id_cat);
                        Fragment2_Training_Guide f2_training_guide = new Fragment2_Training_Guide();
                        final FragmentTransaction fragmentManager2 = getFragmentManager().beginTransaction();
                        // Sends "11", undoing the relabel made in onCreate.
                        bundle.putString("id_guide_type","11");
                        bundle.putString("categ",arrayguides.get(position).name);
                        f2_training_guide.setArguments(bundle);
                        fragmentManager2.replace(R.id.fragment, f2_training_guide).addToBackStack("frag2_days").commit();
                        adapterDays.changeItem(position);



                    }else {

                        anim = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("id_cat", id_cat);
                        Fragment2_Training_Guide f2_training_guide = new Fragment2_Training_Guide();
                        final FragmentTransaction fragmentManager2 = getFragmentManager().beginTransaction();
                        // All other entries pass their own id unchanged.
                        bundle.putString("id_guide_type", arrayguides.get(position).id);
                        bundle.putString("categ", arrayguides.get(position).name);
                        f2_training_guide.setArguments(bundle);
                        fragmentManager2.replace(R.id.fragment, f2_training_guide).addToBackStack("frag2_days").commit();

                        adapterDays.changeItem(position);
                    }
                }
        );

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once per fragment instance and reattached to each new ListView, using the
        // fragment1_item_st row layout.
        if (adapterDays == null)
            adapterDays = new Fragment2_Training_DaysAdapter_cycle(getActivity(), R.layout.fragment1_item_st, arrayguides, listView_days);

        listView_days.setAdapter(adapterDays);
    }
}
