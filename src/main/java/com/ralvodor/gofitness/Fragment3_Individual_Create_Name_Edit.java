/*
 * Renames an existing workout and writes the change directly, with no delegate. onCreate reads
 * "workout_name" and "id_workout" from the arguments. The view prefills and focuses the field, and
 * onViewCreated then asks for the soft keyboard. Save or Enter starts an UpdateName task, which
 * writes the name off the main thread and then closes the screen by popping
 * "frag_individual_workout". Back pops the same entry without writing anything, and onPause hides
 * the keyboard.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;

public class Fragment3_Individual_Create_Name_Edit extends Fragment{

    TextView title;
    Typeface typeface;
    EditText my_name_edit;
    ImageButton back;
    ImageButton ok;
    ImageButton save;
    View view;
    String my_custom_name;
    int id_workout;
    boolean intrare = false;
    boolean anim=true;


    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the create-name layout, so it expects the same ids: back, save_btn, editText1 and
        // titlu.
        view= inflater.inflate(R.layout.fragment3_individual_create_name,null);


        back = (ImageButton) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard_from(getActivity(),view);
                // Leaves without saving, so edits made in the field are discarded.
                getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });


        save = (ImageButton) view.findViewById(R.id.save_btn);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name_workout;

                // An empty field is saved as the R.string.work text instead of a blank name.
                if(my_name_edit.getText().length()==0)
                    name_workout=String.valueOf(getResources().getString(R.string.work));
                else
                    name_workout=String.valueOf(my_name_edit.getText());

                // Each press starts its own task, and the screen closes only when a task finishes
                // in onPostExecute.
                new UpdateName(getContext(),id_workout,name_workout).execute();
            }
        });

        typeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        my_name_edit =(EditText)view.findViewById(R.id.editText1);
        title = (TextView) view.findViewById(R.id.titlu);

        my_name_edit.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    String name_workout;

                    if(my_name_edit.getText().length()==0)
                        name_workout=String.valueOf(getResources().getString(R.string.work));
                    else
                        name_workout=String.valueOf(my_name_edit.getText());

                    new UpdateName(getContext(),id_workout,name_workout).execute();

                    return true;
                }
                return false;
            }
        });

        my_name_edit.setText(my_custom_name);

        my_name_edit.requestFocus();
        // Puts the cursor after the prefilled text; for the name "Legs" the length is 4, so the
        // cursor lands after the "s".
        my_name_edit.setSelection(my_name_edit.getText().length());

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = this.getArguments();

        my_custom_name = arg.getString("workout_name");
        id_workout = arg.getInt("id_workout");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has assigned my_name_edit, so the field exists when the keyboard
        // is requested for it.
        showkeyboard(getContext(),my_name_edit);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen pauses, including when it is popped, so it does
        // not stay open over the next screen.
        hide_keyboard_from(getActivity(),view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the shared rule: exit_anim on exit, enter_anim on entry while Constants.switch_cat is
     * "attach", and otherwise no animation with the flag reset to "attach".
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Animation anim;

        if(!enter)
            anim=AnimationUtils.loadAnimation(getActivity(),R.anim.exit_anim);
        else if(enter&&Constants.switch_cat.equals("attach"))
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        else if(Constants.switch_cat.equals("attach"))
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);

        else {
            Constants.switch_cat = "attach";
            return null;
        }
        return anim;
    }

    public void showkeyboard(Context context, EditText ed){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * An inner class, not a static one, so onPostExecute can reach the fragment's isAdded, view
     * and getFragmentManager.
     */
    public class UpdateName extends AsyncTask<Void, Void, Void> {

        Context context;
        Individual_Workout func_workout;
        int id_workout;
        String name_workout;

        /**
         * Captures the id and the name when the task is built, so later typing does not change
         * what this task writes.
         */
        public UpdateName(Context context, int id_workout,String name_workout) {
            this.context = context;
            this.id_workout=id_workout;
            this.name_workout=name_workout;
            this.func_workout = new Individual_Workout();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on a background thread; the database write happens here through
            // Individual_Workout.updateWorkoutname.
            func_workout.updateWorkoutname(context,name_workout,id_workout);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The screen may have closed already (an earlier save, or back) while this write ran.
            if (!isAdded()) return;
            // onPostExecute runs on the main thread, where hiding the keyboard and popping the
            // back stack are allowed.
            hide_keyboard_from(getActivity(),view);
            getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }
}
