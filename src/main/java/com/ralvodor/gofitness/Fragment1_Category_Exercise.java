/*
 * Shows the list of exercise categories, loaded in onCreate. Tapping a category opens
 * Fragment1_Exercise_new with that category's id and name. A footer row downloads the video
 * archive when external storage is mounted and the device is online. The "edit" argument decides
 * how the top button behaves: "yes" makes it a back button that pops to the workout-creation
 * entry, and anything else turns it into a drawer toggle. The anim and intrare flags, together
 * with Constants.switch_cat, pick the transition used in onCreateAnimation.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.ralvodor.gofitness.adapters.Fragment1_CategoryExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DownloadVideoArchive;

import java.util.ArrayList;

public class Fragment1_Category_Exercise extends Fragment {

    RelativeLayout baza;
    ListView list_exercise;
    Fragment1_CategoryExerciseAdapter adapter;
    String edit = "no";
    int count=0,county=0;
    ArrayList<CategoryExercise> arrayList_exercise ;
    CategoryExercise exercise;
    TextView title,footer_txt;
    /**
     * anim is true for back navigation and false after a category is opened; it picks the exit
     * animation. intrare records whether the latest animation request was an enter.
     */
    boolean anim=true,intrare=false;
    Typeface typeface;
    /**
     * Refers to the most recently created instance, so the static getinitialfragment can reach a
     * fragment manager.
     */
    static Fragment1_Category_Exercise myfrag ;
    View down_layout;
    ImageButton back;
    /**
     * Static, and set to 1 before a category opens. The next list reads it from its arguments to
     * show its back button.
     */
    private static int nested=0;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment1_exercise, container, false);
        System.out.println(" onCreateView Tab1Child1Fragment");
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        title = (TextView)fragmentView.findViewById(R.id.exercise);
        title.setTypeface(typeface);
        list_exercise = (ListView)fragmentView.findViewById(R.id.exercise_list);
        list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                changeView(i);
            }
        });
        back = (ImageButton)fragmentView.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.setAlpha((float) 0.5);
                anim=true;
                // The "frag_individual_workout_create" entry itself is popped too.
                getFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // Anything other than "yes" replaces the pop listener set above with one that opens the
        // drawer.
        if(edit.equals("yes"))
            back.setVisibility(View.VISIBLE);
        else {
            back.setImageResource(R.drawable.menu_selector);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }

        down_layout=((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.footer, null, false);

        footer_txt = (TextView)down_layout.findViewById(R.id.footer_txt);
        footer_txt.setTypeface(typeface);
        baza = (RelativeLayout)down_layout.findViewById(R.id.baza);
        baza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage is checked before connectivity. Each failed check shows its own toast,
                // and nothing is downloaded.
                if(isSdPresent()) {
                    CheckInternetConnection ch = new CheckInternetConnection(getActivity());
                    if(ch.isConnectingToInternet()) {
                        DownloadVideoArchive task = new DownloadVideoArchive(getActivity(), typeface);
                        task.execute(Constants.arhive_url_videos);
                    }
                    else
                        Toast.makeText(getActivity(),getResources().getString(R.string.conn),Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.sdcard),Toast.LENGTH_LONG).show();
            }
        });
        // The adapter survives view re-creation, for example when returning from the back stack.
        // It is rebuilt only when it is missing or empty.
        if (adapter == null || adapter.getCount()==0) {
            adapter = new Fragment1_CategoryExerciseAdapter(getActivity(), R.layout.fragment1_item_st, arrayList_exercise);
            count++;
        }
        adapter.setList(list_exercise);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        list_exercise.addFooterView(down_layout);
        list_exercise.setAdapter(adapter);
        county++;
        return fragmentView;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        exercise = new CategoryExercise();
        arrayList_exercise = new ArrayList<>();
        // The categories are loaded before any view exists, so they are kept across view
        // re-creations of this instance.
        arrayList_exercise = exercise.getAllExercices_types(getActivity());
        // When the fragment has no arguments, getArguments is null and the catch falls back to
        // "no", which is non-edit mode.
        try {
            edit = getArguments().getString("edit");
        } catch (Exception e) {
            edit = "no";
        }
        myfrag = this;
        super.onCreate(savedInstanceState);
    }
    private void changeView(int position){
        // Flags the next list as opened from this one, so that list shows its back button.
        nested = 1;
        Bundle arg = new Bundle();
        Fragment1_Exercise_new FragmentsJTE_new = new Fragment1_Exercise_new();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        arg.putString("id", arrayList_exercise.get(position).id_type_cat);
        arg.putString("cat", arrayList_exercise.get(position).name_cat);
        arg.putInt("nested", nested);
        arg.putString("edit", edit);
        FragmentsJTE_new.setArguments(arg);
        transaction.replace(R.id.fragment, FragmentsJTE_new).addToBackStack("frag").commit();
        adapter.changeItem(position);
        // With anim false, this fragment leaves with exit_anim_destroy and not the back-navigation
        // exit_anim.
        anim=false;
    }

    /**
     * Uses the last instance stored in onCreate, so it works only after at least one instance has
     * been created and attached.
     */
    public static void getinitialfragment(){
        myfrag.getFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static boolean isSdPresent() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        Animation anim_out;
        if(enter==false) {
            if(anim)
                anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
            return anim_out;
        } else if(enter==true && anim==true && Constants.switch_cat.equals("attach") && edit.equals("yes")){
            return anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else if(Constants.switch_cat.equals("attach")){
            anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            return anim_out;
        } else {
            Constants.switch_cat = "attach";
            return null;
        }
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
    public void onDestroy() {
        super.onDestroy();
    }
    public void back_pressed(){
        // Restores the back exit animation only when the latest animation request was an enter,
        // meaning this fragment was the one on screen.
        if(intrare)
            anim=true;
    }
}
