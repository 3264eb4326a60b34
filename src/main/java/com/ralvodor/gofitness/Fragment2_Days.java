/*
 * Shows the guide types of one category in a list and opens a Fragment2_Training_Guide for the
 * tapped entry. onCreate reads the category id from the arguments and loads the list through
 * Guides.getGuidesTypes. onCreateView sets the header and the listeners, and onViewCreated binds
 * the adapter to the list. The anim flag is set by the back button, by back_pressed and by item
 * taps. Together with the shared Constant.switchCat, it decides which transition onCreateAnimation
 * returns.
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

import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter;
import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_cycle;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Guides;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;

public class Fragment2_Days extends Fragment {

    String id_cat;
    String name_cat;
    ListView listView_days;
    Guides guides;
    ArrayList<Guides> arrayguides;
    Fragment2_Training_DaysAdapter adapterDays;
    Fragment2_Training_DaysAdapter_cycle adapterCycle;
    ImageButton back;
    TextView categ_name;
    Typeface typeface;
    boolean anim = true;
    boolean intrare = false;

    public Fragment2_Days() {
        // Required empty public constructor
    }

    /**
     * Restores the default animation only when the last animation request was for entering, as
     * recorded in intrare.
     */
    public void back_pressed() { if (intrare)anim = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs arguments to have been set before onCreate, because getArguments returns null when
        // none were given.
        id_cat = bundle.getString("id");
        name_cat = bundle.getString("categ");
        guides = new Guides();
        arrayguides = new ArrayList<>();
        // Entries in this list are indexed by list position in the click handler, so it must stay
        // in the same order as the adapter's data.
        arrayguides = guides.getGuidesTypes(getActivity(), id_cat);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Records the direction of the last transition so that back_pressed can check it.
        this.intrare = enter;
        // On exit, exit_anim is used after the back button and exit_anim_destroy after an item
        // tap, which cleared anim.
        if (!enter){
            if (anim)
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        }else {
            // On entry, enter_anim plays when anim is set and switchCat is "attach". If anim is
            // cleared, for example after returning from a guide, exit_anim_int plays instead. Any
            // other switchCat value plays nothing and resets it to "attach", so only that single
            // entry is left unanimated.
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

        View v = inflater.inflate(R.layout.fragment2_days, null);
        // The typeface is loaded from assets again each time the view is created.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "PTS55F.ttf" );

        listView_days = (ListView) v.findViewById(R.id.list_days);
        back = (ImageButton) v.findViewById(R.id.back_days);
        categ_name = (TextView)v.findViewById(R.id.date_txt);
        // Builds the localisation key from the category id, so id "3" looks up "work_3".
        categ_name.setText(Localizable.getLocale(getActivity(), "work_"+id_cat));
        categ_name.setTypeface(typeface);

        back.setOnClickListener(v1 ->
                {
                // Sets anim so that this fragment's exit uses exit_anim rather than the item-tap
                // animation.
                anim = true;

                    // Dims the button to half opacity as immediate feedback before the pop.
                    back.setAlpha(0.5f);

                    FragmentManager fm  = getFragmentManager();
                    // Pops the back stack down to and including the entry named "frag2_workwout".
                    // Nothing is popped when no fragment manager is attached.
                    if (fm != null)
                    fm.popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
        );

        listView_days.setOnItemClickListener((parent, view, position, id) ->
                {
                    // Clears anim before the commit so that this fragment's exit uses
                    // exit_anim_destroy.
                    anim = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("id_cat",id_cat);
                    Fragment2_Training_Guide f2_training_guide = new Fragment2_Training_Guide();
                    final FragmentTransaction fragmentManager2 = getFragmentManager().beginTransaction();
                    bundle.putString("id_guide_type",arrayguides.get(position).id);
                    bundle.putString("categ",arrayguides.get(position).name);
                    f2_training_guide.setArguments(bundle);
                    // Adds the transaction under the name "frag2_days", so going back restores
                    // this list.
                    fragmentManager2.replace(R.id.fragment, f2_training_guide).addToBackStack("frag2_days").commit();
                    adapterDays.changeItem(position);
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

        // The adapter is created once per fragment instance. When the view is recreated after a
        // back-stack return, the same adapter is set on the new ListView.
        if (adapterDays == null)
            adapterDays = new Fragment2_Training_DaysAdapter(getActivity(), R.layout.fragment1_item, arrayguides, listView_days);

        listView_days.setAdapter(adapterDays);
    }
}
