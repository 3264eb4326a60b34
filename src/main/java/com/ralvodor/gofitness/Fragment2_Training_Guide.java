/*
 * Shows the exercises of one category and guide type, given by the "id_cat" and "id_guide_type"
 * arguments, and opens the exercise timer screen for a tapped row. onCreate loads the exercises
 * and their localized repetition texts once, so the adapter built in onCreateView can be reused
 * when the view is rebuilt after returning from the back stack. A tap builds a playlist of every
 * exercise, with the tapped one flagged as selected, and passes it to the timer screen, which gets
 * this fragment as its target with request code 300. A RESULT_OK result in onActivityResult moves
 * the adapter's highlighted row. The anim and intrare flags, set by clicks, back_pressed and
 * onCreateAnimation, choose which transition animation this fragment plays.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.gofitness.adapters.Fragment2_Training_GuidesAdapter;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.Fragment1_Exercise_making_timer;

import java.util.ArrayList;

public class Fragment2_Training_Guide extends Fragment {

    /**
     * Records whether the last animation request was an enter transition; back_pressed resets anim
     * only while this is true.
     */
    boolean intrare = false;
    /**
     * True selects the normal enter and exit animations; set to false just before navigating
     * forward, so this fragment's exit uses exit_anim_destroy, and set back to true by the back
     * button.
     */
    boolean anim = true;
    String id_cat, id_guide_type, name_cat;
    TypeExercise func_guides;
    Fragment2_Training_GuidesAdapter adapter;
    TextView categ_name;
    ArrayList<TypeExercise> arrayList;
    ListView listView_Guide;
    ImageButton back;
    Typeface typeface;
    ArrayList<ItemPlay> playlist;
    /**
     * posSelected is the last tapped row; size_list_before is posSelected minus that row's index
     * in the playlist, an offset added to the index the timer screen returns.
     */
    int count, posSelected = 0, size_list_before = 0;
    String path;

    /**
     * One localized repetition text per exercise, in arrayList order, looked up with the key
     * "reps<id_cat>_<id_guide_type>_<id_exercise>" and handed to the adapter.
     */
    ArrayList<String> listrepetions;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before this fragment is created; with no arguments, extras is
        // null and the next line throws a NullPointerException.
        Bundle extras = getArguments();

        id_cat = extras.getString("id_cat");

        id_guide_type = extras.getString("id_guide_type");

        name_cat = extras.getString("categ");

        count = 0;
        func_guides = new TypeExercise();
        arrayList = new ArrayList<>();
        // Replaces the empty list just created; the adapter, the click handler and getArrayToPlay
        // all index into this returned list.
        arrayList = func_guides.getAllExercicesGuides(getActivity(), id_cat, id_guide_type);

        // Base folder for exercise videos in the app's directory under external storage; each
        // video is this path plus "<id_exercise>.mp4".
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + getActivity().getPackageName() + "/FemaleFastFitness/";
        playlist = new ArrayList<>();

        listrepetions = new ArrayList<>();

        for (TypeExercise types : arrayList) {
            listrepetions.add(Localizable.getLocale(getContext(), "reps" + id_cat + "_" + id_guide_type + "_" + types.id_exercise));
        }

    }

    public void back_pressed() {
        if (intrare)
            anim = true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        // Exit: anim false, set by a forward tap, gives exit_anim_destroy; anim true, set by the
        // back button, gives exit_anim.
        if (!enter) {
            if (anim)
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_destroy);
        } else {
            // With switchCat "attach" the enter animation depends on anim. Any other value shows
            // no animation once and resets switchCat to "attach" for the next transition.
            if (anim && Constant.switchCat.equals("attach"))
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.enter_anim);
            else if (Constant.switchCat.equals("attach")) {
                // anim is still false from the forward tap, so when this fragment re-enters it
                // plays exit_anim_int instead of enter_anim.
                return AnimationUtils.loadAnimation(getActivity(),
                        R.anim.exit_anim_int);
            } else
                Constant.switchCat = "attach";
            return null;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment2_guides, null);
        categ_name = (TextView) view.findViewById(R.id.textView1);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        categ_name.setTypeface(typeface);
        listView_Guide = (ListView) view.findViewById(R.id.list_guides);

        listView_Guide.setOnItemClickListener((parent, view1, position, id) -> {
            // Cleared before the transaction so this fragment's exit animation is
            // exit_anim_destroy.
            anim = false;
            posSelected = position;
            // playlist is a field reused on every tap; clearing it first keeps exercises from an
            // earlier tap from piling up.
            playlist.clear();
            playlist.addAll(getArrayToPlay(arrayList.get(position).id_exercise, position));
            Bundle args = new Bundle();
            Fragment1_Exercise_making_timer frag_exercise_detail = new Fragment1_Exercise_making_timer();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The same video location as the path field plus the tapped exercise id.
            args.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                    + getActivity().getPackageName() + "/FemaleFastFitness/" + arrayList.get(position).id_exercise + ".mp4");
            args.putString("id", arrayList.get(position).id_exercise);
            args.putString("cat", arrayList.get(position).nume_exercise);
            // Registers this fragment as the target, with request code 300, for results delivered
            // to onActivityResult below.
            frag_exercise_detail.setTargetFragment(this, 300);
            args.putParcelableArrayList("playlist", playlist);
            args.putString("type_menu", "type_menu_guide");

            frag_exercise_detail.setArguments(args);
            transaction.replace(R.id.fragment, frag_exercise_detail).addToBackStack("frag_exer_make").commit();
            adapter.changeItem(position);
        });
        listView_Guide.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Image loading pauses while the list is dragged or flung and resumes when
                // scrolling stops, so images load only while the list is still.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        ImageLoader.getInstance().resume();
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoader.getInstance().pause();
                        break;

                    case SCROLL_STATE_FLING:
                        ImageLoader.getInstance().pause();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        back = (ImageButton) view.findViewById(R.id.back_guides);
        back.setOnClickListener(view1 -> {
            anim = true;
            back.setAlpha(0.5f);
            // "frag2_days" is the back stack name Fragment2_days_other used when adding this
            // fragment, so popping it inclusively removes this fragment and anything above it and
            // shows the guide type list again.
            getFragmentManager().popBackStack("frag2_days", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        // The fragment instance stays alive on the back stack, so the adapter built on the first
        // onCreateView is attached again to the new ListView and keeps its highlighted row.
        if (adapter == null) {
            adapter = new Fragment2_Training_GuidesAdapter(getActivity(), R.layout.fragment1_item, arrayList, listView_Guide, listrepetions);
            listView_Guide.setAdapter(adapter);
        } else {
            listView_Guide.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public ArrayList<ItemPlay> getArrayToPlay(String idExercise, int position) {
        ArrayList<ItemPlay> result = new ArrayList<>();
        int indexSelected = 0;
        result.clear();
        TypeExercise item;
        // This local path holds the image location and hides the field, so the video path reads
        // the field through this.path.
        String path;
        String exerciseReps;
        String exerciseName;
        for (int i = 0; i < arrayList.size(); i++) {
            item = arrayList.get(i);
            path = "assets://images/" + item.foto_exercise + "1" + ".png";
            boolean isSelected = item.id_exercise.equals(idExercise) && position == i;
            if (isSelected)
                indexSelected = result.size();

            exerciseReps = Localizable.getLocale(getContext(), "reps" + id_cat + "_" + id_guide_type + "_" + arrayList.get(i).id_exercise);
            exerciseName = Localizable.getLocale(getContext(), "ex_name_" + item.id_exercise);
            result.add(new ItemPlay(item.id_exercise, this.path + item.id_exercise + ".mp4", false, isSelected,
                    path, exerciseName, exerciseReps));
        }
        // Every exercise is added, so indexSelected equals the tapped position and the offset is
        // 0; for example, with posSelected 2 and indexSelected 2 it is 2 - 2 = 0.
        size_list_before = posSelected - indexSelected;
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a non-null Intent whenever the result is RESULT_OK. The "asd" extra is a
        // playlist index, shifted by size_list_before into a list row; if the extra is missing, -1
        // plus the offset is passed.
        if (resultCode == Activity.RESULT_OK) {
            adapter.changeItem(size_list_before + data.getIntExtra("asd", -1));
            adapter.notifyDataSetChanged();
        }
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
