/*
 * Shows a full-screen dialog where the user names a workout and picks its day count, 1 to 31, on a
 * wheel, then either creates the workout or updates an existing one. newInstance stores the name,
 * id and edit flag as arguments, onCreate reads them back, and onViewCreated fills the wheel
 * before setValueToView selects a position, since the selection needs the data. On save in edit
 * mode, UpdateNameDays writes in the background and then reports RESULT_OK to the target fragment.
 * In create mode the workout is saved at once and the screen is replaced by the exercise editor
 * for the new id.
 */
package com.ralvodor.gofitness.fragments.workoutsCustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class EditCreateWorkoutFragment extends DialogFragment {

    private EditText nameWorkoutEdit;

    IndividualWorkout funcWork;

    Button cancel;
    Button save;

    Dialog dialog;
    private WheelPicker whell1;

    private int id_workout;
    private String nameWorkout;
    private boolean edit;
    private ImageButton clearText;

    /**
     * Uses the window token of the passed view, so any view in the dialog's window works; it is
     * called before each dismiss so the keyboard does not stay open after the dialog closes.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Arguments go into a Bundle rather than constructor fields so they come back when the system
     * recreates the fragment; in create mode setValueToView shows the default workout string
     * instead of the passed name.
     */
    public static EditCreateWorkoutFragment newInstance(String name_workout, int id_workout, boolean edit) {
        EditCreateWorkoutFragment frag = new EditCreateWorkoutFragment();
        Bundle args = new Bundle();
        args.putString("name_workout", name_workout);
        args.putInt("id_workout", id_workout);
        args.putBoolean("edit", edit);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The workout is saved with day count wheel position + 1, and only then is
     * funcWork.getCurrentSavedWorkout asked for the id to open, so the save must come first. The
     * editor gets mode "edit" and back_mode "back_yes_create", unlike the
     * "no_edit"/"back_no_create" pair used when opening an existing workout from the list. The
     * replace goes on the back stack so Back returns to the previous screen.
     */
    private void saveNewWorkout(String nameWorkout) {
        funcWork.saveWorkout(getActivity(), nameWorkout, String.valueOf((whell1.getCurrentItemPosition() + 1)));
        int currentSavedWorkout = funcWork.getCurrentSavedWorkout(getActivity());
        Fragment fr_exercise;
        Bundle b;
        fr_exercise = new Fragment3_Individual_Workout_Create_new();
        b = new Bundle();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        b.putInt("id_workout", currentSavedWorkout);
        b.putInt("nmb_days", whell1.getCurrentItemPosition() + 1);
        b.putString("back_mode", "back_yes_create");
        b.putString("mode", "edit");
        fr_exercise.setArguments(b);
        fragmentTransaction.replace(R.id.layout_fragment, fr_exercise).addToBackStack("frag_individual_workout_add").commit();
    }

    /**
     * In edit mode this shows the passed name and the stored day count; otherwise it shows the
     * default workout string and position 2, which is 3 days. The stored count is a string, so "5"
     * parses to 5 and selects position 4. The cursor is placed after the last character so typing
     * appends.
     */
    private void setValueToView() {
        nameWorkoutEdit.setText(edit ? nameWorkout : getContext().getResources().getString(R.string.workout));
        nameWorkoutEdit.setSelection(nameWorkoutEdit.getText().length());
        whell1.setSelectedItemPosition(edit ? Integer.parseInt(funcWork.getDaysWorkout(getContext(), id_workout)) - 1 : 2);
    }


    /**
     * Runs the name and day update off the main thread and only afterwards calls the target
     * fragment's onActivityResult with its request code and RESULT_OK, so the list reloads after
     * the write. A target fragment must be set; the list sets itself with code 888 when it opens
     * this dialog for editing.
     */
    public class UpdateNameDays extends AsyncTask<Void, Void, Void> {

        Context context;
        int id_workout;
        String name_workout;
        String nmb_days;

        IndividualWorkout func_workout;

        public UpdateNameDays(Context context, int id_workout, String name_workout, String nmb_days) {
            this.context = context;
            this.id_workout = id_workout;
            this.name_workout = name_workout;
            this.nmb_days = nmb_days;
            func_workout = new IndividualWorkout();
        }

        @Override
        protected Void doInBackground(Void... params) {
            func_workout.updateWorkoutNameDays(context, name_workout, nmb_days, id_workout);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent i = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        }
    }

    /**
     * The full-screen style is applied here because setStyle only takes effect before the dialog
     * is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        funcWork = new IndividualWorkout();
        Bundle bu = getArguments();
        id_workout = bu.getInt("id_workout");
        nameWorkout = bu.getString("name_workout");
        edit = bu.getBoolean("edit");
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.FullScreenDialogStyle;
        setStyle(style, theme);
    }

    /**
     * A transparent window background lets the layout draw its own shape, and the no-title feature
     * is requested here because it must be set before content is added. Touches outside and the
     * back key do not close the dialog, so only the two buttons do.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_edit_create_workout, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancel = (Button) view.findViewById(R.id.cancel_button);
        save = (Button) view.findViewById(R.id.save_button);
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
                // An empty field falls back to the default workout string, so a name is never
                // saved blank; the day count is wheel position + 1, so position 0 saves "1".
                String nameWorkout = nameWorkoutEdit.getText().length() == 0 ? String.valueOf(getResources().getString(R.string.workout)) : String.valueOf(nameWorkoutEdit.getText());
                if (edit)
                    new UpdateNameDays(getContext(), id_workout, nameWorkout, String.valueOf(whell1.getCurrentItemPosition() + 1)).execute();
                else
                    saveNewWorkout(nameWorkout);
            }
        });

        nameWorkoutEdit = (EditText) view.findViewById(R.id.edit_name_workout);

        // The wheel's 31 entries map index to day count: index i holds day i + 1.
        List<String> data = new ArrayList<>();
        String day = getContext().getResources().getString(R.string.day_small_letter).toUpperCase();
        // Day numbers 1..31, single digits padded with a leading space
        for (int i = 1; i < 32; i++) {
            if (i < 10)
                data.add(" " + String.valueOf(i));
            else
                data.add(String.valueOf(i));
        }
        whell1 = (WheelPicker) view.findViewById(R.id.whell1);
        whell1.setData(data);
        whell1.setVisibleItemCount(4);

        // This is called after the EditText is found and the wheel has its data, because it uses
        // both.
        setValueToView();
        clearText = view.findViewById(R.id.menu_clear_text);

        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                nameWorkoutEdit.setText("");
            }
        });


        // Keeps the clear button visible only while the field has text.
        this.nameWorkoutEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (nameWorkoutEdit.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sets the initial visibility, because the text set by setValueToView was applied before
        // the watcher was added and did not trigger it.
        if (nameWorkoutEdit.getText().toString().length() > 0) {
            clearText.setVisibility(View.VISIBLE);
        } else {
            clearText.setVisibility(View.INVISIBLE);
        }

    }
}
