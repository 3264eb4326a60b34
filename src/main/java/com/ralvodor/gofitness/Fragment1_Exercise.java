/*
 * Lists the exercises of one category, using the category id and name taken from the arguments in
 * onCreate. Tapping an exercise replaces the container with Fragment1_Exercise_Full_new under the
 * back-stack name "frag2". The back button pops everything up to and including "frag". The image
 * loader is paused while the list scrolls. The anim and intrare flags and Constants.switch_cat
 * choose transitions in the same way as in the category list, except that no edit check applies.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.gofitness.adapters.Fragment1_ExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.util.ArrayList;

public class Fragment1_Exercise extends Fragment {
    String nume_cat, id_type_cat,edit;
    TypeExercise func;
    Fragment1_ExerciseAdapter adapter;
    ListView list_exercise;
    SharedPreferance sh;
    Screen sc;
    boolean anim = true, intrare = false;
    Typeface typeFace;
    ArrayList<TypeExercise> arrayList_specific_cat;
    TextView title;
    AdView adView;
    int nested;
    ImageButton back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment1_exercise, container, false);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        title = (TextView) fragmentView.findViewById(R.id.exercise);
        title.setText(Localizable.getLocale(getActivity(),nume_cat));
        title.setTypeface(typeFace);
        list_exercise = (ListView) fragmentView.findViewById(R.id.exercise_list);
        list_exercise.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Pauses image loading during touch scrolls and flings so rows scroll without
                // decode work, and resumes it once the list is idle.
                switch (i) {
                    case SCROLL_STATE_IDLE: {
                        ImageLoader.getInstance().resume();
                        break;
                    }
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        ImageLoader.getInstance().pause();
                        break;
                    }
                    case SCROLL_STATE_FLING: {
                        ImageLoader.getInstance().pause();
                        break;
                    }
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle arg = new Bundle();
                Fragment1_Exercise_Full_new FragmentsJTE_new2 = new Fragment1_Exercise_Full_new();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Passes the tapped exercise's id and name, marks the call as coming from the
                // exercise menu, and forwards the edit flag unchanged.
                arg.putString("id", arrayList_specific_cat.get(i).id_exercise);
                arg.putString("cat", arrayList_specific_cat.get(i).nume_exercise);
                arg.putString("type_menu", "type_menu_exercise");
                arg.putString("edit", edit);
                FragmentsJTE_new2.setArguments(arg);
                transaction.replace(R.id.fragment, FragmentsJTE_new2).addToBackStack("frag2").commit();
                adapter.changeItem(i);
                // Makes this fragment leave with exit_anim_destroy, since it stays on the back
                // stack under the new screen.
                anim = false;
            }
        });
        back = (ImageButton) fragmentView.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.setAlpha((float) 0.5);
                anim = true;
                // POP_BACK_STACK_INCLUSIVE also removes the "frag" entry, returning to the
                // category list.
                getFragmentManager().popBackStack("frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // getInt returns 0 when "nested" is absent, which hides the back button. Both branches
        // post the change so it runs after onCreateView has returned.
        if (nested == 0)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    back.setVisibility(View.INVISIBLE);
                }
            });
        else
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    back.setVisibility(View.VISIBLE);
                }
            });
        // The adapter is kept when the view is rebuilt from the back stack, so earlier row state
        // survives.
        if (adapter == null) {
            adapter = new Fragment1_ExerciseAdapter(getActivity(), R.layout.fragment1_item, arrayList_specific_cat, list_exercise);
            list_exercise.setAdapter(adapter);
        }
        else
            list_exercise.setAdapter(adapter);
        return fragmentView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and "id" must be a numeric string, or Integer.valueOf below
        // throws.
        Bundle arg = getArguments();
        id_type_cat = arg.getString("id");
        nume_cat = arg.getString("cat");
        edit = arg.getString("edit");
        nested = arg.getInt("nested");



        func = new TypeExercise();
        arrayList_specific_cat = new ArrayList<>();
        // The exercises are loaded once for each fragment instance, not on each view creation.
        arrayList_specific_cat = func.getAllExercicesTypes(Integer.valueOf(id_type_cat), getActivity());
        sh = new SharedPreferance();
        sc = new Screen();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.e("Animation","Exercise Status animation==enter=>"+enter+" , anim==>"+anim);
        intrare = enter;
        Animation anim_out;
        if (enter == false) {
            if (anim) {
                anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
                Log.e("Anim","anim=true");
            }
            else {
                anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                Log.e("Anim","anim=false");
            }
            return anim_out;
        }
        else if (enter == true && anim == true && Constants.switch_cat.equals("attach")) {
            Animation enter_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
            Log.e("Anim","anim=true,  enter=true");
            return enter_anim;
        }
        else if(Constants.switch_cat.equals("attach")) {
            anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            return anim_out;
        }
        else {
            Constants.switch_cat = "attach";
            return null;
        }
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
        Log.e("OnResume","On Resume exercitii");
    }
    /**
     * Sets anim back to true only if the latest animation request was an enter, meaning this list
     * was the visible screen.
     */
    public void back_pressed() {
        Log.e("Back","Back pressed Category");
        if (intrare)
            anim = true;
    }
}
