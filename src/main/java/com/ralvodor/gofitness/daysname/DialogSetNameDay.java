/*
 * Renames one workout day. newInstance packs the day number, the current name and the workout id
 * into the arguments, onCreate reads them back, and onViewCreated fills the edit field and wires
 * the two buttons. Cancel only closes the dialog. The save button writes the text through
 * DaysName, reports RESULT_OK with an empty Intent to the target fragment, and then closes.
 * Showing the dialog requires a target fragment set by the caller, because saving reports to it
 * directly.
 */
package com.ralvodor.gofitness.daysname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.util.VibrateHepatic;

/**
 * Dialog to rename one day of a custom workout. The name is saved in days_name by workout id and
 * day number, and RESULT_OK goes to the target fragment so it reloads its list.
 */
public class DialogSetNameDay extends DialogFragment {

    private static final String KEY_NUM_DAY = "KEY_NUM_DAY";
    private static final String KEY_NAME_DAY = "KEY_NAME_DAY";
    private static final String KEY_ID_WORKOUT = "KEY_ID_WORKOUT";

    private int numDay;
    private int idWorkout;
    private String nameDay;

    /**
     * individualWorkout is a day header row: num_day holds the day number and nume_exercitiu the
     * stored name, empty until one is saved, when the default title in day is shown instead.
     */
    public static DialogSetNameDay newInstance(IndividualWorkout individualWorkout, int idWorkout) {
        Bundle args = new Bundle();
        DialogSetNameDay fragment = new DialogSetNameDay();
        // num_day must parse as an int; a non-numeric value throws NumberFormatException while the
        // dialog is still being built.
        args.putInt(KEY_NUM_DAY, Integer.parseInt(individualWorkout.num_day));
        // A stored name wins. When nume_exercitiu is null or empty, the field opens pre-filled
        // with the default day title instead.
        args.putString(KEY_NAME_DAY, individualWorkout.nume_exercitiu == null || individualWorkout.nume_exercitiu.isEmpty()
                ? individualWorkout.day : individualWorkout.nume_exercitiu);
        args.putInt(KEY_ID_WORKOUT, idWorkout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The values come from the arguments, which the fragment keeps when it is recreated, so
        // they are not read from savedInstanceState.
        numDay = bundle.getInt(KEY_NUM_DAY);
        nameDay = bundle.getString(KEY_NAME_DAY);
        idWorkout = bundle.getInt(KEY_ID_WORKOUT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets its content, which is why it happens
        // here and not once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background removes the default dialog frame, so only the inflated
        // layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss the dialog, so the name is only changed through the two
        // buttons or back navigation.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_name_day, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.day_name_title);
        // The title is set here in code rather than taken from the layout.
        title.setText("Day name");

        EditText nameDayText = view.findViewById(R.id.name_day_text);
        nameDayText.setText(nameDay);

        Button cancel = view.findViewById(R.id.cancel);
        Button next = view.findViewById(R.id.next);
        cancel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dismiss();
        });
        next.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // The text is saved as typed, an empty string included; idWorkout and numDay select
            // which day of which workout is renamed.
            new DaysName(getContext()).setNameDay(idWorkout, numDay, nameDayText.getText().toString());
            // The result goes straight to the target fragment's onActivityResult with its
            // registered request code, before dismiss, so its list reloads as the dialog closes.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
            dismiss();
        });
    }
}
