/*
 * Shows one exercise's detail screen: its localized or custom name and description, a swipeable
 * photo pager, and buttons to watch the demo video, start a timed run or save the exercise to a
 * custom workout. onCreate reads the arguments and loads the details and photo names before
 * onCreateView binds the views. Watch and start both go through get_my_video, whose delegate is
 * this fragment, or straight to processFinish for custom exercises. The make_fragment flag set on
 * the start touch decides whether processFinish opens the video screen or the timer screen. Opened
 * from a guide or individual menu, the fragment returns its playlist position to the target
 * fragment on back.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.ShadowLayout;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Fragment1_Exercise_Full_new extends Fragment implements AsyncResponse{

    ImageButton back_button;
    ShadowLayout play_l;

    TextView my_info_exercise;
    TextView my_info_name;
    CirclePageIndicator indicator;
    ViewPager viewPager;
    Exercise_Details func_exer;

    /**
     * Replaced in onCreate, and then again by the list that getSpecificInfo gets back from
     * func_exer.
     */
    ArrayList<Exercise_Details>arrayListDetailsExer=new ArrayList<>();
    ArrayList<String>arrayListPhoto;
    ImagePagerAdapter adapter;
    Button watch_video;
    ImageButton start_exerc;
    String id_type_cat;
    String nume_cat;
    String type_menu;
    /**
     * "yes" shows only the save button and hides watch, start and play_l. onCreate turns a missing
     * argument into "no".
     */
    String edit="no";
    /**
     * "yes" marks a user-made exercise: the name comes from nume_cat, the description from the
     * detail text, the video controls are hidden, and start skips the video lookup.
     */
    String my_custom_exer;
    ImageButton save_exerc;
    SharedPreferance sh;
    /**
     * Selects the exit animation in onCreateAnimation. Back and save set it to true, while the
     * start touch and a finished video lookup set it to false.
     */
    boolean anim=true;
    Typeface typeFace;
    /**
     * Holds the enter flag from the last onCreateAnimation call, which back_pressed reads.
     */
    boolean intrare=false;
    Localizable localizable;
    ArrayList<ItemPlay> listplay;
    /**
     * Index of the last playlist item whose id equals id_type_cat. It stays 0 if nothing matches.
     */
    int posSelected=0;

    ScrollView myscroll;
    /**
     * Set by a start touch and cleared in onResume. It makes processFinish open the timer instead
     * of the video and turns off the exit animations.
     */
    private boolean make_fragment=false;
    /**
     * Set when the video screen is opened, then consumed once by onCreateAnimation to play
     * exit_anim_int when this screen comes back.
     */
    private boolean video_exercise=false;
    /**
     * Raw screen pixels of the last DOWN or UP on the pager, used as the start point of a drag.
     */
    private int downX = 0;
    private int downY = 0;
    private int dragThreshold = 10;

    GetVideoDownloads get_my_video;
    /**
     * Points at this fragment, set at the end of onCreate. Custom exercises call its processFinish
     * directly.
     */
    AsyncResponse response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment1_full_exercise, null);

        typeFace= Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        my_info_name=(TextView)view.findViewById(R.id.my_info_name);
        // my_custom_exer is never null after onCreate, so equals is safe. For id "12" the locale
        // key is "ex_name_12".
        if(!my_custom_exer.equals("yes"))
            my_info_name.setText(localizable.getLocale(getActivity(), "ex_name_"+id_type_cat));
        else
            my_info_name.setText(nume_cat);

        my_info_name.setSelected(true);
        my_info_exercise=(TextView)view.findViewById(R.id.my_info_exercise);

        // The regex matches a literal backslash followed by n and replaces each one with a real
        // line break. Any exception, such as an empty details list, leaves the layout's text in
        // place.
        try {
            if(!my_custom_exer.equals("yes"))
                my_info_exercise.setText(localizable.getLocale(getActivity(),  "ex_desc_"+id_type_cat).replaceAll("\\\\n", System.getProperty("line.separator")));
            else
                my_info_exercise.setText(arrayListDetailsExer.get(0).text_exer.replaceAll("\\\\n", System.getProperty("line.separator")));
        }catch (Exception exc){

        }

        back_button=(ImageButton)view.findViewById(R.id.back_button);
        back_button.setAlpha(1f);
        // Pops the back stack up to and including the entry named for the menu type. For guide and
        // individual menus it also sends posSelected under "asd" with RESULT_OK, which requires a
        // target fragment to have been set by the opener.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_button.setAlpha(0.5f);
                anim = true;
                FragmentManager fragmentManager=getFragmentManager();

                if(type_menu.equals("type_menu_guide")){
                    fragmentManager.popBackStack("type_menu_guide", fragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Intent intent = new Intent();
                    intent.putExtra("asd", posSelected);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                else if(type_menu.equals("type_menu_individual")){
                    fragmentManager.popBackStack("type_menu_individual", fragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Intent intent = new Intent();
                    intent.putExtra("asd", posSelected);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                else{
                    fragmentManager.popBackStack("frag2", fragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

            }
        });

        play_l=(ShadowLayout)view.findViewById(R.id.play_l);

        myscroll=(ScrollView)view.findViewById(R.id.my_scroll);
        viewPager=(ViewPager)view.findViewById(R.id.view_pager);
        // The adapter lives on the fragment instance, so a view rebuilt from the back stack reuses
        // it with the id reset. parseInt requires a numeric id.
        if(adapter==null) {
            adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto,id_type_cat);
            viewPager.setAdapter(adapter);
        }else {
            adapter.setId_exercise(Integer.parseInt(this.id_type_cat));
            viewPager.setAdapter(adapter);
        }

        // Vertical drags are handed to the parent scroll view, horizontal ones stay with the pager
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // DOWN and UP only record the start point and leave the event to the pager.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    downX = (int)event.getRawX();
                    downY = (int)event.getRawY();
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int moveX = (int)event.getRawX();
                    int moveY = (int)event.getRawY();
                    // Example: a down at (100,200) and a move to (105,230) gives dy 30 > dx 5 and
                    // 30 > 10, so the parent may take the scroll and the event is consumed. A move
                    // to (140,205) falls through and the pager keeps the swipe.
                    if(Math.abs(moveY - downY) > Math.abs(moveX - downX)){
                        if(Math.abs(moveY - downY) > dragThreshold) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                    }
                }
                // Reached for horizontal or short moves and other actions. It keeps the scroll
                // view from stealing the swipe.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;

            }
        });

        indicator=(CirclePageIndicator)view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        start_exerc=(ImageButton)view.findViewById(R.id.start_exerc);

        // Acts on DOWN, not on a click. It dims the button, marks a start request, and either asks
        // get_my_video for the stock video (the answer arrives in processFinish) or, for a custom
        // exercise, calls processFinish(true) at once so the timer opens. Returning false lets the
        // event go on, and any other action restores the alpha.
        start_exerc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == start_exerc) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        v.setAlpha(.5f);
                        anim = false;
                        make_fragment=true;
                        if(my_custom_exer.equals("no"))
                            get_my_video.setPathVideo(getActivity(), id_type_cat);
                        else
                            response.processFinish(true);
                    }
                    else {
                        v.setAlpha(1f);
                    }
                }

                return false;
            }
        });

        watch_video=(Button)view.findViewById(R.id.watch_video);
        // Leaves make_fragment alone. Since onResume clears it, a true result for this lookup
        // opens the video player, not the timer.
        watch_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == watch_video) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){

                        v.setAlpha(.5f);
                        get_my_video.setPathVideo(getActivity(), id_type_cat);

                    }
                    else {

                        v.setAlpha(1f);
                    }
                }

                return false;
            }
        });

        save_exerc=(ImageButton)view.findViewById(R.id.save_exerc);

        if(edit.equals("yes")) {
            watch_video.setVisibility(View.INVISIBLE);
            start_exerc.setVisibility(View.INVISIBLE);
            save_exerc.setVisibility(View.VISIBLE);
            play_l.setVisibility(View.INVISIBLE);
        }
        else {
            watch_video.setVisibility(View.VISIBLE);
            start_exerc.setVisibility(View.VISIBLE);
            save_exerc.setVisibility(View.INVISIBLE);
            play_l.setVisibility(View.VISIBLE);
        }

        // Reads the current day and workout id from shared preferences, saves this exercise into
        // that workout with "0" as the fourth argument, and then calls the two static refresh
        // methods of the list fragments.
        save_exerc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_exerc.setAlpha(.5f);
                anim = true;
                String day=sh.GetSharedPreferences(getActivity(), "day");
                String id_workouts=sh.GetSharedPreferences(getActivity(), "id_workouts");
                Individual_Workout func_get=new Individual_Workout();
                func_get.saveCustomWorkout(getActivity(), day, id_type_cat, "0", id_workouts);
                Fragment3_Individual_Workout_Create.refreshlista();
                Fragment1_Category_Exercise.getinitialfragment();

            }
        });

        // Runs after the edit branch, so for a custom exercise it hides the video controls even
        // when edit is "no".
        if(my_custom_exer.equals("yes")){
            watch_video.setVisibility(View.INVISIBLE);
            play_l.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Arguments "id" and "type_menu" must be present. A null type_menu would fail at the first
     * equals below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg=getArguments();
        id_type_cat=arg.getString("id");
        nume_cat=arg.getString("cat");
        type_menu = arg.getString("type_menu");

        // A missing key gives null, not an exception, so the null check is what defaults edit to
        // "no".
        try{
            edit=arg.getString("edit");
            if(edit==null)
                edit="no";
        }catch (Exception exc){
            edit="no";
        }

        try{
            my_custom_exer=arg.getString("my_custom_exer");
            if(my_custom_exer==null)
                my_custom_exer="no";
        }catch (Exception exc){
            my_custom_exer="no";
        }

        Log.e("Exercy", "id==>" + id_type_cat);

        func_exer=new Exercise_Details();
        arrayListPhoto=new ArrayList<>();
        arrayListDetailsExer=new ArrayList<>();
        get_my_video=new GetVideoDownloads();
        get_my_video.delegate = this;

        // Must follow the creation of func_exer and both lists, which getSpecificInfo clears and
        // fills.
        getSpecificInfo(id_type_cat, my_custom_exer);

        sh=new SharedPreferance();
        localizable=new Localizable();

        listplay=new ArrayList<>();

        // Guide and individual menus need a "playlist" parcelable list, because addAll is called
        // on whatever comes back. Example: ids [3,7,3] with id "3" leave posSelected at 2, since
        // the last match wins.
        if (type_menu.equals("type_menu_guide")){
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);

            for(int i=0;i<listplay.size();i++) {
                ItemPlay item_temp=listplay.get(i);
                if (id_type_cat.equals(item_temp.id)) {
                    posSelected = i;
                }
            }
            Log.e("dfdsa","gdasfas "+listplay.size());

        }else if (type_menu.equals("type_menu_individual")){
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);
            for(int i=0;i<listplay.size();i++) {
                ItemPlay item_temp=listplay.get(i);
                if (id_type_cat.equals(item_temp.id)) {
                    posSelected = i;
                }

            }
            Log.e("dfdsa","gdasfas "+listplay.size());
        }

        response=this;
    }

    /**
     * Builds photo names from the first detail entry: foto_exer "squat" with number_exer 3 gives
     * squat1, squat2, squat3. The id must be numeric and at least one detail must come back.
     */
    private void getSpecificInfo(String id_cat, String my_custom_exer){
        arrayListDetailsExer.clear();
        arrayListPhoto.clear();

        arrayListDetailsExer=func_exer.getTextExerciseComplex(Integer.valueOf(id_cat), getActivity(), my_custom_exer);

        String name=arrayListDetailsExer.get(0).foto_exer;
        for(int i=0;i<arrayListDetailsExer.get(0).number_exer;i++){
            arrayListPhoto.add(name+(i+1));
        }
    }

    /**
     * Results from the timer, opened with request code 200, are received here and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Restores the button alpha after a dimmed touch and clears make_fragment, so only a new start
     * touch picks the timer again. Then it asks for a new banner.
     */
    @Override
    public void onResume() {
        super.onResume();

        start_exerc.setAlpha(1f);
        watch_video.setAlpha(1f);
        make_fragment=false;

        MainFemaleFt.interstitialSoma.get_new_banner();

    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * With true, opens the video player or, when make_fragment is set, the timer. With false,
     * opens only the timer and only for a start request. Both screens get the path <external
     * storage>/Android/data/<package>/FemaleFastFitness/<id>.mp4. Any exception becomes a toast if
     * the fragment is still attached.
     */
    @Override
    public void processFinish(Boolean output) {
        try{
            if(output) {
                anim = false;
                if (!make_fragment) {
                    video_exercise = true;
                    Bundle arg = new Bundle();
                    Fragment1_Exercise_Video_new playVideo = new Fragment1_Exercise_Video_new();
                    FragmentTransaction manager = getFragmentManager().beginTransaction();
                    arg.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + ".mp4");
                    arg.putString("id", id_type_cat);

                    playVideo.setArguments(arg);
                    // Replaces this screen in R.id.fragment under the back-stack name "frag_my",
                    // then asks for an interstitial.
                    manager.replace(R.id.fragment, playVideo).addToBackStack("frag_my").commit();

                    MainFemaleFt.interstitialSoma.want_interstitial();
                } else {

                    Bundle arg = new Bundle();
                    Fragment1_Exercise_making_timer playVideo = new Fragment1_Exercise_making_timer();
                    // Request code 200 routes the timer's results back to this fragment's
                    // onActivityResult.
                    playVideo.setTargetFragment(Fragment1_Exercise_Full_new.this, 200);

                    FragmentTransaction manager = getFragmentManager().beginTransaction();
                    arg.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + ".mp4");
                    arg.putString("id", id_type_cat);
                    arg.putString("type_menu", type_menu);
                    // The playlist is passed only for the two menu types that loaded it in
                    // onCreate.
                    if(type_menu.equals("type_menu_guide")||type_menu.equals("type_menu_individual")){

                        arg.putParcelableArrayList("playlist", listplay);
                    }

                    playVideo.setArguments(arg);
                    manager.replace(R.id.fragment, playVideo).addToBackStack("frag_exer_make").commit();

                }
            }
            else{

                // The same timer launch as above, so a start touch still opens the timer even when
                // the lookup returned false.
                if(make_fragment ) {

                    Bundle arg = new Bundle();
                    Fragment1_Exercise_making_timer playVideo = new Fragment1_Exercise_making_timer();
                    playVideo.setTargetFragment(Fragment1_Exercise_Full_new.this, 200);

                    FragmentTransaction manager = getFragmentManager().beginTransaction();
                    arg.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + ".mp4");
                    arg.putString("id", id_type_cat);
                    arg.putString("type_menu", type_menu);
                    if(type_menu.equals("type_menu_guide")||type_menu.equals("type_menu_individual")){

                        arg.putParcelableArrayList("playlist", listplay);
                    }

                    playVideo.setArguments(arg);
                    manager.replace(R.id.fragment, playVideo).addToBackStack("frag_exer_make").commit();
                }
            }
        }catch (Exception exc){
            if(getActivity()!=null)
                Toast.makeText(getActivity(), "An erorr occurred!Try again", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Exit uses exit_anim when anim is set, exit_anim_destroy when it is not, and no animation
     * while make_fragment is set. Enter uses enter_anim when anim is set, make_fragment is clear
     * and switch_cat is "attach". Otherwise, after the video screen it plays exit_anim_int once,
     * or else it resets switch_cat to "attach" with no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation a = null;
        intrare=enter;
        if (!enter) {
            if(anim &&! make_fragment)
                a= AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else if(!make_fragment)
                a=AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);


        } else if(enter && anim && !make_fragment && Constants.switch_cat.equals("attach")){
            a= AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        }
        else{
            if(Constants.switch_cat.equals("attach") && video_exercise){
                video_exercise=false;
                a= AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            }
            else
                Constants.switch_cat="attach";
        }
        return a;

    }

    /**
     * Sets anim only when the last animation call was an enter. It sends posSelected to the target
     * fragment like the back button does, but pops nothing, and a null type_menu sends nothing.
     */
    public void back_pressed(){
        if(intrare)
            anim=true;

        if(type_menu!=null) {
            if (type_menu.equals("type_menu_guide")) {
                Intent intent = new Intent();
                intent.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            } else if (type_menu.equals("type_menu_individual")){
                Intent intent = new Intent();
                intent.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        }
    }
}
