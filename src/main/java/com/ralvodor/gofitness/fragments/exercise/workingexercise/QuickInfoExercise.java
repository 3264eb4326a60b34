/*
 * Shows a full-screen dialog with the details of one exercise, chosen by an id and a custom flag.
 * newInstance puts both values into the fragment arguments, and onCreate reads them back and
 * builds the two photo retrievers. onCreateDialog and onStart style the window. onViewCreated then
 * binds the views, gets the photo list for the flag, and hands the list to InfoExercise, which
 * fills the layout. The back button is the only way out in this code: it pops the
 * "quickInfoExercise" back-stack entry and dismisses the dialog.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.infoexercise.InfoExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;
import java.util.Objects;

public class QuickInfoExercise extends DialogFragment {

    private static String KEY_CUSTOM = "KEY_CUSTOM";
    private static String KEY_ID = "KEY_ID";

    private boolean isCustom;
    private int idExercise;
    private Dialog dialog;
    private InfoExercise infoExercise;

    private RetrieveCustomPhoto retrieveCustomPhoto;
    private RetrieveSimplePhoto retrieveSimplePhoto;

    @BindView(R.id.current_name)
    TextView currentName;

    @BindView(R.id.back_button)
    ImageButton backButton;

    /**
     * Picks the photo source from isCustom, which onCreate sets, so this must only run after
     * onCreate.
     */
    private ArrayList<PhotoDataCustom> getPhotoList(int idExercise) {
        if (!isCustom) {
            return retrieveSimplePhoto.getPhotoExericeSimple(idExercise);
        } else {
            return retrieveCustomPhoto.getPhotoExericeCustom(idExercise);
        }
    }

    /**
     * Both values go into the arguments Bundle, so they are still there when the system recreates
     * the fragment.
     */
    public static QuickInfoExercise newInstance(boolean isCustom, int id) {
        Bundle arguments = new Bundle();
        QuickInfoExercise fragment = new QuickInfoExercise();
        arguments.putBoolean(KEY_CUSTOM, isCustom);
        arguments.putInt(KEY_ID, id);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() has a value here only when the fragment was built through newInstance.
        isCustom = getArguments().getBoolean(KEY_CUSTOM);
        idExercise = getArguments().getInt(KEY_ID);

        retrieveCustomPhoto = new RetrieveCustomPhoto(getContext());
        retrieveSimplePhoto = new RetrieveSimplePhoto(getContext());
        // setStyle has to run before the dialog exists; onCreate runs before onCreateDialog, so
        // the full-screen style takes effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is kept in a field so the back button listener can dismiss it later.
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature only works before the window gets content, which is not yet the case at
        // this point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside is turned off here, and setCancelable(false) also blocks the system
        // back key from closing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_info, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // super.onStart() shows the dialog, so the window is sized afterwards to fill the
            // screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of currentName or backButton, which stay null until
        // then.
        ButterKnife.bind(this, view);

        infoExercise = new InfoExercise(getContext(), getPhotoList(idExercise), idExercise, null, isCustom);
        infoExercise.initInfoExercise(view);
        // If the name is null, the text already in the layout is left as it is.
        if (infoExercise.getNameExercise() != null) currentName.setText(infoExercise.getNameExercise());

        backButton.setOnClickListener(view1 -> {
            // POP_BACK_STACK_INCLUSIVE removes the named entry as well as every entry above it.
            getParentFragmentManager().popBackStack("quickInfoExercise", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });
        setTypeFaceView();
    }

    public void setTypeFaceView() {
        // Asset fonts need a Context, so nothing is changed while the fragment is detached.
        if (getContext() == null) return;

        Typeface typeFaceG1 = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Montserrat-Medium.ttf");
        Typeface typeFaceG2 = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Montserrat-Medium.ttf");
        Typeface typeFaceG3 = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Montserrat-Bold.ttf");

        currentName.setTypeface(typeFaceG3);
        infoExercise.setTypeFaceDesccription(typeFaceG1);
    }
}
