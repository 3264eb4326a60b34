/*
 * Shows one workout's exercises as a drag-sortable list grouped under day headers, lets the user
 * move exercises between days, and opens an exercise screen when a row is tapped. onCreate copies
 * the fragment arguments into static fields. The static refreshlista reloads the exercises through
 * Individual_Workout, rebuilds the header and exercise rows, and installs a new AdapterWorkout. It
 * runs when the view is created, on each edit toggle, and after each saved drag. A drop gives
 * every exercise a new day, taken from the headers above it, and passes the list to an AsyncTask
 * that calls update_drag_and_drop in the background and then refreshes. Because the list view,
 * adapter, context and fragment are static, the most recently created instance owns them, and the
 * flags anim, is_navigate and position_change carry state between the item click, the animations
 * and onResume.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.AdapterWorkout;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.dragsort.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Fragment3_Individual_Workout_Create extends Fragment  {

    ImageButton back, edit_done;
    Typeface typeFace;
    static DragSortListView listView_individual;
    static AdapterWorkout adapter;
    /**
     * The edit button flips mode between "edit" and "no_edit", and every new AdapterWorkout
     * receives it. back_mode decides which back-stack entry the back button pops through.
     */
    public static String mode, back_mode;
    /**
     * nmb_days is the number of day headers refreshlista builds, numbered 1 to nmb_days, even when
     * a day has no exercises.
     */
    public static int id_workout, nmb_days;
    static Individual_Workout func_workout;
    static ArrayList<Individual_Workout> array_exer;
    static ArrayList<Individual_Workout> array_custom;
    static ArrayList<ItemPlay> list_play;
    static Context context;
    View view;
    static Fragment3_Individual_Workout_Create thisFragment;
    /**
     * True selects the normal enter and exit animations. An item click sets it false, and the back
     * button sets it true again.
     */
    public static boolean anim = true;
    static String path;
    static int position_change = 0;
    /**
     * Set by an item click and cleared by onResume, which then calls adapter.changeItem on
     * position_change.
     */
    static boolean is_navigate = false;
    /**
     * size_list_before is the offset onActivityResult adds to the returned index.
     */
    static int posSelected = 0, size_list_before = 0;
    ArrayList<Individual_Workout> arrayList_update_sql;
    /**
     * The drag is replayed on a copy of array_custom instead of the adapter, and the result is
     * saved through Update_Workouts_drag. The visible list is rebuilt only when that task
     * finishes.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // When there is at least one day, row 0 is the Day 1 header, so a drop there would
            // place an exercise above every header and is ignored.
            if (from != to && to != 0) {

                arrayList_update_sql = new ArrayList<Individual_Workout>();

                // The item is read from the adapter but removed from the copy at the same index.
                // This relies on refreshlista adding rows to the adapter in array_custom order.
                Individual_Workout item = adapter.getItem(from);
                my_drag_list = new ArrayList<Individual_Workout>();
                my_drag_list.addAll(array_custom);

                my_drag_list.remove(from);
                my_drag_list.add(to, item);
                // Day separators have a non-positive exercise id; each one starts the next day index
                int nr_zile = 0;
                // Example: [Day 1, A, Day 2, B] with B dragged from 3 to 1 gives [Day 1, B, A, Day
                // 2]. The counter reaches 1 at the first header, so B and A both get day "1" and
                // Day 2 is left empty. A non-numeric id_exercices makes parseInt throw and aborts
                // the drop.
                for (int i = 0; i < my_drag_list.size(); i++) {
                    Individual_Workout entry = my_drag_list.get(i);
                    if (Integer.parseInt(entry.id_exercices) > 0) {
                        arrayList_update_sql.add(new Individual_Workout(String.valueOf(nr_zile), entry.id_exercices, entry.editable, id_workout));
                    } else {
                        nr_zile++;
                    }

                }

                new Update_Workouts_drag(getActivity(), arrayList_update_sql).execute();

                // Runs right after execute, so the check state moves before the saved list is
                // rebuilt.
                listView_individual.moveCheckState(from, to);
            }
        }
    };
    ArrayList<Individual_Workout> my_drag_list;

    /**
     * Reads the context, list view and fragment stored by the latest onCreate and onCreateView, so
     * it must not run before both have. Each call replaces the adapter with a new one.
     */
    public static void refreshlista() {
        Log.e("individual", "refreshlista start");
        int count = 0;
        array_exer.clear();
        array_custom.clear();
        String day = Localizable.getLocale(context, "day");
        array_exer = func_workout.getWorkoutsExercices(String.valueOf(id_workout),context);
        // Sorts by numeric day. Collections.sort is stable, so exercises within a day keep the
        // order getWorkoutsExercices returned, and a non-numeric day throws NumberFormatException.
        Collections.sort(array_exer, new Comparator<Individual_Workout>() {
            @Override
            public int compare(Individual_Workout lhs, Individual_Workout rhs) {
                return (Integer.parseInt(lhs.day) - Integer.parseInt(rhs.day));
            }
        });
        // Each day gets a header row with id "-1". The adapter loop and the click handler use that
        // value to tell headers from exercises.
        for (int i = 1; i < nmb_days + 1; i++) {
            array_custom.add(new Individual_Workout("-1", day + " " + i, "-1", "-1", "-1", "-1", "-1", "-1", String.valueOf(i), "-1", false));
            // count is never reset, so after this loop it equals the number of exercises on days 1
            // through i. With the list sorted, count - 1 is the index of day i's last exercise.
            for (int h = 0; h < array_exer.size(); h++) {
                if (array_exer.get(h).day.equals(String.valueOf(i))) {
                    count++;
                }
            }

            for (int g = 0; g < array_exer.size(); g++) {
                if (array_exer.get(g).day.equals(String.valueOf(i))) {
                    // The last exercise of each day gets false as the final argument and the
                    // others get true. Example: days [1, 1, 2] give count 2 after day 1, so index
                    // 1 gets false and index 0 gets true; after day 2 count is 3, so index 2 gets
                    // false.
                    if (g == count - 1) {
                        array_custom.add(new Individual_Workout(array_exer.get(g).id, array_exer.get(g).day, array_exer.get(g).editable,
                                array_exer.get(g).nume_exercitiu, array_exer.get(g).nume_tip, array_exer.get(g).nume_workout, array_exer.get(g).foto,
                                array_exer.get(g).id_exercices, array_exer.get(g).num_day, array_exer.get(g).custom, false));

                    } else {
                        array_custom.add(new Individual_Workout(array_exer.get(g).id, array_exer.get(g).day, array_exer.get(g).editable,
                                array_exer.get(g).nume_exercitiu, array_exer.get(g).nume_tip, array_exer.get(g).nume_workout, array_exer.get(g).foto,
                                array_exer.get(g).id_exercices, array_exer.get(g).num_day, array_exer.get(g).custom, true));

                    }
                }

            }

        }

        adapter = new AdapterWorkout(context, R.layout.fragment2_item_training, mode, listView_individual, String.valueOf(id_workout), thisFragment);
        for (int m = 0; m < array_custom.size(); m++) {
            if (array_custom.get(m).id.equals("-1"))
                adapter.addSeparatorItem(array_custom.get(m));
            else
                adapter.addItem(array_custom.get(m));
        }

        listView_individual.setAdapter(adapter);

        // Header rows do nothing. An exercise row opens the exercise screen in R.id.fragment and
        // adds it to the back stack as "type_menu_individual", so back returns here.
        listView_individual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (!array_custom.get(position).id.equals("-1")) {
                    posSelected = position;
                    list_play.clear();
                    list_play.addAll(getArrayToPlay(array_custom.get(position).day, array_custom.get(position).id_exercices, position));
                    anim = false;
                    position_change = position;
                    is_navigate = true;

                    Bundle arg = new Bundle();
                    Fragment1_Exercise_Full_new fragent = new Fragment1_Exercise_Full_new();
                    FragmentTransaction transaction = thisFragment.getFragmentManager().beginTransaction();
                    // Registers this fragment as the target with request code 300;
                    // onActivityResult does not check the code.
                    fragent.setTargetFragment(thisFragment, 300);
                    arg.putString("id", array_custom.get(position).id_exercices);
                    arg.putString("type_menu","type_menu_individual");

                    // custom must be numeric or parseInt throws. A value of 1 sends "yes" for
                    // my_custom_exer and anything else sends "no".
                    if (Integer.parseInt(array_custom.get(position).custom) == 1)
                        arg.putString("my_custom_exer", "yes");
                    else arg.putString("my_custom_exer", "no");
                    arg.putParcelableArrayList("playlist", list_play);
                    if (array_custom.get(position).custom.equals("1"))
                        arg.putString("cat", array_custom.get(position).nume_exercitiu);
                    else
                       arg.putString("cat", array_custom.get(position).nume_exercitiu);
                    fragent.setArguments(arg);

                    transaction.replace(R.id.fragment, fragent).addToBackStack("type_menu_individual").commit();

                    // Applies changeItem to the tapped row 400 ms after the transaction is
                    // committed; position is final so the runnable can read it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.changeItem(position);
                        }
                    }, 400);

                }


            }
        });


    }

    /**
     * Returns a new empty list for any arguments, so the playlist bundled for the exercise screen
     * holds nothing.
     */
    public static ArrayList<ItemPlay> getArrayToPlay(String day, String id_exercice, int position) {

        return new ArrayList<>();

    }

    /**
     * Records whether the last onCreateAnimation call was for entering; back_pressed reads it.
     */
    boolean intrare = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates position_change. The extra "asd" defaults to -1 when absent,
        // which gives size_list_before - 1.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("ASDASD  2", "" + data.getIntExtra("asd", -1));
            position_change = size_list_before + data.getIntExtra("asd", -1);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout parameters are not resolved
        // against container.
        view = inflater.inflate(R.layout.fragment3_individual_workout_create, null);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        listView_individual = (DragSortListView) view.findViewById(R.id.history_list2);
        back = (ImageButton) view.findViewById(R.id.back_b);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setAlpha((float) 0.5);

                // "back_yes_create" pops through the add entry and sets Constants.retruning to 1.
                // Any other value pops through "frag_individual_workout", and a missing back_mode
                // makes equals throw.
                if (back_mode.equals("back_yes_create")) {
                    FragmentManager fm = getFragmentManager();
                    Log.e("COUNT ", "" + fm.getBackStackEntryCount());
                    // The named entry is popped as well.
                    fm.popBackStack("frag_individual_workout_add", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Constants.retruning = 1;
                } else {
                    FragmentManager fm = getFragmentManager();
                    Log.e("COUNT_ELSE ", "" + fm.getBackStackEntryCount());
                    fm.popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                // Ensures the exit that follows the pop uses exit_anim.
                anim = true;

            }
        });

        edit_done = (ImageButton) view.findViewById(R.id.edit_workouta);
        edit_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips mode and the button image, then refreshlista builds a new adapter with the
                // new mode. The invalidate call reaches the adapter that is about to be replaced.
                if (mode.equals("edit")) {
                    mode = "no_edit";
                    edit_done.setImageResource(R.drawable.btn_selector_edit);
                    adapter.notifyDataSetInvalidated();
                } else {
                    mode = "edit";
                    edit_done.setImageResource(R.drawable.btn_save_selector);
                    adapter.notifyDataSetInvalidated();
                }
                refreshlista();

            }
        });
        // Matches the button image to the mode received in the arguments before the first refresh.
        if (mode.equals("edit"))
            edit_done.setImageResource(R.drawable.btn_save_selector);
        else edit_done.setImageResource(R.drawable.btn_selector_edit);
        refreshlista();

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Attached here because onCreateView has already set listView_individual.
        listView_individual.setDropListener(onDrop);
        listView_individual.setCacheColorHint(Color.WHITE);
        Log.e("individual", "onViewCreated finish");
    }


    public FragmentManager getChild() {
        return getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. getInt returns 0 for a missing key, so an absent
        // nmb_days gives no day headers.
        Bundle arg = getArguments();
        id_workout = arg.getInt("id_workout");
        nmb_days = arg.getInt("nmb_days");
        mode = arg.getString("mode");
        back_mode = arg.getString("back_mode");
        func_workout = new Individual_Workout();
        array_exer = new ArrayList<>();
        array_custom = new ArrayList<>();
        context = getActivity();
        // Publishing this instance statically lets refreshlista and the click listener reach its
        // fragment manager.
        thisFragment = this;
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/"
                + "FemaleFastFitness" + "/";

        list_play = new ArrayList<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onResume() {
        super.onResume();
        // If changeItem throws, the exception is swallowed and is_navigate stays true, so the next
        // onResume tries again.
        try {
            if (is_navigate) {
                adapter.changeItem(position_change);
                is_navigate = false;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restores the normal animation only when this fragment's last animation was an enter.
     */
    public void back_pressed() {
        if (intrare)
            anim = true;
    }

    /**
     * An exit uses exit_anim when anim is true and exit_anim_destroy after an item click. An enter
     * with Constants.switch_cat equal to "attach" uses enter_anim or exit_anim_int, chosen by the
     * same flag. Any other switch_cat value gives no custom animation for that enter and is reset
     * to "attach", so the skip lasts one transition.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        Animation anim_attach = null;

        if (!enter)
            anim_attach = (anim) ? AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim) : AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        else if (enter && anim && Constants.switch_cat.equals("attach"))
            anim_attach = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        else if (enter && !anim && Constants.switch_cat.equals("attach"))
            anim_attach = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        else
            Constants.switch_cat = "attach";

        return anim_attach;
    }

    /**
     * Inner class, so doInBackground reaches the fragment through getActivity(). onPreExecute
     * needs the context passed to the two-argument constructor to build the dialog.
     */
    public class Update_Workouts_drag extends AsyncTask<Void, Void, Void> {

        Context context;
        Dialog d;
        ArrayList<Individual_Workout> arrayList_update_sql;

        public Update_Workouts_drag() {
            super();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Rebuilds the list from the saved order before the dialog closes.
            refreshlista();
            d.dismiss();

            super.onPostExecute(aVoid);
        }

        public Update_Workouts_drag(Context c, ArrayList<Individual_Workout> list) {
            context = c;
            arrayList_update_sql = list;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by touch or by back, so it stays open until
            // onPostExecute dismisses it.
            d = new Dialog(context, R.style.ActivityDialog);
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            d.setContentView(R.layout.dialog_unzip);
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            ((TextView) d.findViewById(R.id.footer_txt)).setText("Update Workouts");
            d.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the main thread with the day assignments that the drop computed.
            func_workout.update_drag_and_drop(getActivity(), arrayList_update_sql);

            return null;
        }
    }

}
