/*
 * A dialog that cannot be cancelled, where the user names a workout and picks a day count from 1
 * to 31 on a wheel. newInstance stores the title, workout id and edit flag in the arguments, and
 * onCreate reads them back. onViewCreated fills the wheel, and only then does setValueToView
 * pre-select the name and day. In edit mode, Save runs UpdateNameDays in the background and then
 * reports RESULT_OK to the target fragment, which the caller must have set. Otherwise
 * saveNewWorkout stores the workout at once and replaces the fragment container with the screen
 * for building it.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.adapters.Fragment1_CategoryExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;

import java.util.ArrayList;

public class EditCreateWorkoutFragment extends DialogFragment{
    private String nameWorkout;
    private EditText nameWorkoutEdit;
    private WheelPicker whell1;
    private boolean edit ;
    Button cancel,save;
    Dialog dialog;
    Individual_Workout funcWork;
    Fragment1_CategoryExerciseAdapter adapter;
    private int id_workout;
    private ImageButton clearText;
    /**
     * The three bundle keys written here must match the ones read in onCreate, or the dialog
     * starts with default values.
     */
    public static EditCreateWorkoutFragment newInstance(String title,int id,boolean edit){
        EditCreateWorkoutFragment dialog_save = new EditCreateWorkoutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name_workout", title);
        bundle.putInt("id_workout", id);
        bundle.putBoolean("edit", edit);
        dialog_save.setArguments(bundle);
        return dialog_save;
    }
    /**
     * Takes the window token from the given view, so the view must still be attached for the
     * keyboard to close.
     */
    public static void hide_keyboard_from( Context context, View view ){
        InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        funcWork = new Individual_Workout();
        Bundle arg = getArguments();
        // Assumes the arguments exist. If the fragment is created without newInstance,
        // getArguments is null and these reads throw.
        id_workout = arg.getInt("id_workout");
        nameWorkout = arg.getString("name_workout");
        edit = arg.getBoolean("edit");


    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent background lets the inflated layout draw its own shape. requestFeature
        // must run before any content is set, which is why it happens here and not in
        // onCreateView.
        dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside touches and the back key are both blocked, so the Cancel and Save buttons are
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_edit_workout,container);
        return rootView;
    }
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancel = (Button)view.findViewById(R.id.cancel);
        save = (Button)view.findViewById(R.id.save);
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hide_keyboard_from(getActivity(), view);
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hide_keyboard_from(getActivity(), view);
                dialog.dismiss();
                String name_workout;
                // An empty field falls back to the localized default workout name, so a workout is
                // never saved with a blank name.
                if(nameWorkoutEdit.getText().length()==0)
                    name_workout = String.valueOf(getResources().getString(R.string.work));
                else
                    name_workout = String.valueOf(nameWorkoutEdit.getText());
                // Wheel positions start at zero, so position 0 saves "1" day and position 30 saves
                // "31".
                if(edit)
                    new UpdateNameDays(getContext(),id_workout, name_workout, String.valueOf(whell1.getCurrentItemPosition() + 1)).execute();
                else
                    saveNewWorkout(name_workout);
            }
        });
        nameWorkoutEdit = (EditText)view.findViewById(R.id.name_workout);
        ArrayList<String> round_m = new ArrayList<>();
        getContext().getResources().getString(R.string.day).toUpperCase();
        // Builds the entries 1 to 31. Single digits get a leading space (5 becomes " 5") so they
        // line up with the two-digit entries.
        for(int i=1;i<32;i++) {
            if (i < 10)
                round_m.add(" " + i);
            else
                round_m.add("" + i);
        }
        whell1 = (WheelPicker) view.findViewById(R.id.whell1);
        whell1.setData(round_m);
        whell1.setVisibleItemCount(4);
        // Must run after setData so the position it selects refers to an existing entry.
        setValueToView();
        clearText = (ImageButton) view.findViewById(R.id.clear_text);
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                nameWorkoutEdit.setText("");
            }
        });
        nameWorkoutEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameWorkoutEdit.getText().toString().length() > 0)
                    clearText.setVisibility(View.VISIBLE);
                else
                    clearText.setVisibility(View.INVISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // setValueToView called setText before the watcher was added, so the clear button's
        // starting visibility has to be set here by hand.
        if (nameWorkoutEdit.getText().toString().length() > 0)
            clearText.setVisibility(View.VISIBLE);
        else
            clearText.setVisibility(View.INVISIBLE);
    }

    private void setValueToView() {
        // New workouts start with the default name at wheel position 2, which is 3 days. Edits
        // parse the stored day count, so "5" selects position 4. The cursor is then placed at the
        // end of the name.
        nameWorkoutEdit.setText(edit?nameWorkout:getContext().getResources().getString(R.string.work));
        nameWorkoutEdit.setSelection(nameWorkoutEdit.getText().length());
        whell1.setSelectedItemPosition(edit ? Integer.parseInt(funcWork.getDaysWorkout(getContext(),id_workout))-1 : 2);
    }

    /**
     * Writes the new name and day count off the UI thread. onPostExecute then runs on the UI
     * thread and sends RESULT_OK with an empty intent to the fragment that showed this dialog.
     */
    public class UpdateNameDays extends AsyncTask<Void, Void, Void>{
        Context context;
        int id_workout;
        String name_workout;
        String nmb_days;
        Individual_Workout func_workout;
        public UpdateNameDays(Context context,int id_workout,String name_workout,String nmb_days){
            this.context = context;
            this.id_workout = id_workout;
            this.name_workout = name_workout;
            this.nmb_days = nmb_days;
            func_workout = new Individual_Workout();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            func_workout.updateWorkoutNameDays(context, name_workout, nmb_days, id_workout);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent intent = new Intent();
            // Needs a target fragment set via setTargetFragment before the dialog was shown, and
            // passes back the request code given with it.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
    /**
     * Runs on the UI thread. getCurrentSavedWorkout is read right after saveWorkout to get the new
     * workout's id, so these two calls must stay in this order.
     */
    private void saveNewWorkout(String name_workout){
        funcWork.saveWorkout(getActivity() , name_workout, String.valueOf(whell1.getCurrentItemPosition() + 1));
        int id_workwout = funcWork.getCurrentSavedWorkout(getActivity());
        Bundle arg = new Bundle();
        Fragment3_Individual_Workout_Create_new fragment3 = new Fragment3_Individual_Workout_Create_new();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        arg.putInt("id_workout", id_workwout);
        arg.putInt("nmb_days",whell1.getCurrentItemPosition()+1);
        // The next screen receives the new id, the day count (wheel position plus 1) and mode
        // "edit", so it opens the freshly created workout for filling in.
        arg.putString("back_mode", "back_yes_create");
        arg.putString("mode", "edit");
        fragment3.setArguments(arg);
        transaction.replace(R.id.fragment, fragment3).addToBackStack("frag_individual_workout_add").commit();
    }
}
