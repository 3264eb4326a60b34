/*
 * Lists the exercises of one category in a filterable list, lets the user tick any of them, and
 * saves the ticked ones into a custom workout for a given day. onCreate reads the arguments, loads
 * the exercise types and builds a parallel list of unselected SmartItem flags; onViewCreated hands
 * both lists to the recycler adapter, which holds the selection state from then on. onCreateView
 * wires the title, the search filter and the back and save buttons; save reads the selected items
 * back out of the adapter, passes them to Individual_Workout, then pops the back stack.
 * onCreateAnimation chooses transitions from the anim flag and the shared Constants.switch_cat
 * value.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.Fragment3_SmartExercisetRecycler;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.SmartItem;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

public class Fragment3_SmartExercise extends Fragment {

    /**
     * id_cat must be a decimal integer string, because onCreate parses it and onCreateView builds
     * the title key from it; day is only forwarded to the save call.
     */
    String id_cat, day;
    TypeExercise func;
    ArrayList<TypeExercise> arrayList_specific_cat;
    private RecyclerView listExercise;
    private Fragment3_SmartExercisetRecycler adapterExercise;
    private LinearLayoutManager mLayoutManager;
    private SearchView searchView;
    ImageButton back, save;
    /**
     * anim picks the exit transition in onCreateAnimation, and intrare holds the enter flag of the
     * latest animation request, which back_pressed reads.
     */
    boolean anim = true, intrare = false;
    SharedPreferance sh;
    int id_workout;
    Typeface typeFace;
    TextView title;

    /**
     * One SmartItem per exercise in arrayList_specific_cat, in the same order, each starting
     * unselected.
     */
    ArrayList<SmartItem> listSelected;

    public Fragment3_SmartExercise() {
        // Required empty public constructor
    }

    /**
     * idCat becomes id_cat and must be a decimal integer string, because onCreate parses it.
     * day is passed through unchanged to the save call.
     */
    public static Fragment3_SmartExercise newInstance(String idCat, String day,int id_workout) {
        Fragment3_SmartExercise frag = new Fragment3_SmartExercise();
        final Bundle arguments = new Bundle();
        arguments.putString("id_cat", idCat);
        arguments.putString("day", day);
        arguments.putInt("id_workout", id_workout);

        frag.setArguments(arguments);
        return frag;
    }
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_smart_exercise, container, false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        title = (TextView)view.findViewById(R.id.exercise);
        // The title text is looked up by key, so for example id_cat "3" gives the key "ex_cat_3".
        title.setText(Localizable.getLocale(getContext(),"ex_cat_"+id_cat));
        title.setTypeface(typeFace);

        searchView = (SearchView) view.findViewById(R.id.search_view);

        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap anywhere on the search view is forwarded to the SearchView's own search
                // icon so the query field opens.
                int searchImgId = R.id.search_button;
                ImageView v_search = (ImageView) searchView.findViewById(searchImgId);
                v_search.performClick();
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change re-runs the adapter's filter with the full current text;
                // adapterExercise is assigned in onViewCreated.
                adapterExercise.getFilter().filter(newText);
                return false;
            }
        });

        back = (ImageButton)view.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = true;
                // Pops up to and including the entry named "frag_individual_workout_create", the
                // name SmartAddExercise uses when it opens this fragment, so this screen is
                // removed.
                getFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                hide_keyboard_from(getContext(), view);

            }
        });

        save = (ImageButton)view.findViewById(R.id.save);
        save.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hide_keyboard_from(getContext(), view);
                // Selection state lives in the adapter's SmartItems, so only items with selected
                // set are copied, in dataset order; if none are ticked, an empty list is still
                // passed to the save call.
                ArrayList<SmartItem> selectedItems = new ArrayList<>();
                ArrayList<SmartItem> allItems = adapterExercise.getmDataset();
                for (SmartItem item : allItems ) {
                    if (item.selected)
                        selectedItems.add(item);

                }
                Individual_Workout func_get = new Individual_Workout();

                // id_workout is passed as its decimal text, so for example 5 becomes "5".
                func_get.saveSmartCustomWorkout(getActivity(),selectedItems,day,String.valueOf(id_workout));

                getFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listExercise = (RecyclerView)view.findViewById(R.id.list_exercise);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listExercise.setLayoutManager(mLayoutManager);
        // Both lists are built in onCreate, which runs before the view is created, so they are
        // ready here.
        adapterExercise = new Fragment3_SmartExercisetRecycler(getContext(),arrayList_specific_cat,listSelected);
        listExercise.setAdapter(adapterExercise);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null unless the fragment was made through newInstance, and the reads
        // below would then throw.
        Bundle arg = getArguments();
        id_cat = arg.getString("id_cat");
        day = arg.getString("day");
        id_workout = arg.getInt("id_workout");

        func = new TypeExercise();
        arrayList_specific_cat = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException on a non-numeric id_cat. Ids up to 9 load
        // that category; a larger id, such as "88" from SmartAddExercise, loads the smart exercise
        // list instead.
        if (Integer.parseInt(id_cat) <= 9 ){
            arrayList_specific_cat = func.getAllExercicesTypes(Integer.valueOf(id_cat),getActivity());
        }
        else {
            arrayList_specific_cat =  func.getAllSmartExercicesTypes(getActivity());
        }

        listSelected = new ArrayList<>();

        for (TypeExercise itemExercise : arrayList_specific_cat ){
            // id_exercise must be a numeric string for Integer.valueOf; isCustom is copied so each
            // SmartItem keeps the exercise's custom flag.
            listSelected.add(new SmartItem(Integer.valueOf(itemExercise.id_exercise),false, itemExercise.isCustom));
        }
    }


    public void back_pressed() {
        // Only after an enter request does this set anim, so the next exit uses exit_anim.
        if (intrare)
            anim = true;
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Traced cases: exit with anim true gives exit_anim, exit with anim false gives
        // exit_anim_destroy; enter with anim true and switch_cat "attach" gives enter_anim, enter
        // with anim false and "attach" gives exit_anim_int; any other switch_cat returns null, so
        // the default transition is used, and resets switch_cat to "attach" for the next call.
        this.intrare = enter;
        Animation animation = null;
        if (!enter){
            if (anim) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);

            }else
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);

        }else if (enter && anim && Constants.switch_cat.equals("attach")){
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        }else if (Constants.switch_cat.equals("attach")){
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);

        }else
            Constants.switch_cat = "attach";
        return animation;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




}
