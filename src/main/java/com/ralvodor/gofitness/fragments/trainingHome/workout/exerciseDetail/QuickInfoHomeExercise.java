/*
 * Shows a full-screen dialog with an exercise's name, its photos and its description. newInstance
 * packs the name, description, photo names and custom flag into arguments, and onCreate unpacks
 * them. onCreateDialog and onStart shape the window. onViewCreated binds the views and passes the
 * photos and description to an InfoHomeExercise, which fills the rest of the layout. Cancelling
 * and outside taps are turned off, so the back button, which pops the "quickInfoExercise"
 * back-stack entry and dismisses the dialog, is the way out. setTypeFaceView must run after
 * infoExercise exists, because it hands a font to it.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail;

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

import com.ralvodor.gofitness.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Objects;

public class QuickInfoHomeExercise extends DialogFragment {

    /**
     * Set by ButterKnife.bind in onViewCreated. Null before that call, so it must not be touched
     * earlier.
     */
    @BindView(R.id.title_name_current)
    TextView                  currentName;
    @BindView(R.id.back_to_constructor_home)
    ImageButton               backButton;
    /**
     * Created in onViewCreated. setTypeFaceView dereferences it, so that method must not be called
     * before then.
     */
    private InfoHomeExercise  infoExercise;
    private String            nameExerciseText, descriptionExerciseText;
    /**
     * Kept from onCreateDialog so the back button's click handler can dismiss the same dialog.
     */
    private Dialog            dialog;
    /**
     * A copy of the argument list, so later changes to the caller's list do not reach this dialog.
     */
    private ArrayList< String > photoList;
    /**
     * Bundle keys shared by newInstance and onCreate. Each value must be written and read under
     * the same key.
     */
    private static String KEY_NAME_EXERCISE = "KEY_NAME_EXERCISE",
            KEY_TEXT_DESCRIPTION = "KEY_TEXT_DESCRIPTION",
            KEY_PHOTOS_LIST      = "KEY_PHOTOS_LIST", KEY_IS_CUSTOM = "KEY_IS_CUSTOM";
    private boolean isCustomExercise;

    /**
     * The framework recreates fragments through this empty constructor, so all input arrives
     * through the arguments Bundle instead.
     */
    public QuickInfoHomeExercise() {

    }

    /**
     * Values stored as arguments survive the fragment being recreated, which constructor
     * parameters would not.
     */
    public static QuickInfoHomeExercise newInstance(String nameExercise, String textDescription,
                                                    ArrayList< String > photoList, boolean isCustom) {
        Bundle bundle = new Bundle();
        QuickInfoHomeExercise exercise = new QuickInfoHomeExercise();
        bundle.putString(KEY_NAME_EXERCISE, nameExercise);
        bundle.putString(KEY_TEXT_DESCRIPTION, textDescription);
        bundle.putStringArrayList(KEY_PHOTOS_LIST, photoList);
        bundle.putBoolean(KEY_IS_CUSTOM, isCustom);
        exercise.setArguments(bundle);
        return exercise;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the name, description and photo list stay null and the custom flag
        // stays false.
        if (args != null) {
            nameExerciseText = args.getString(KEY_NAME_EXERCISE);
            descriptionExerciseText = args.getString(KEY_TEXT_DESCRIPTION);
            // A missing photo list becomes an empty list, so InfoHomeExercise gets a non-null list
            // whenever arguments were set.
            photoList = new ArrayList< String >(
                    args.getStringArrayList(KEY_PHOTOS_LIST) != null ?
                            args.getStringArrayList(KEY_PHOTOS_LIST) : new ArrayList< String >());
            isCustomExercise = args.getBoolean(KEY_IS_CUSTOM);
        }
        // The style has to be set before onCreateDialog builds the dialog, which is why it is done
        // here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // requireNonNull throws if the dialog has no window. The lines below call getWindow again
        // without a check and rely on this.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Android requires requestFeature before content is added to the window, so it is done
        // while the dialog is still empty.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Turns off cancelling by the system back key. Together with the previous line, only the
        // back button closes the dialog.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quick_info_home, container, false);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to resize.
        if (getDialog() == null) {
            return;
        }
        // Makes the window fill the screen. The transparent background lets only the inflated
        // layout draw.
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds first so currentName and backButton are non-null when the lines below use them.
        ButterKnife.bind(this, view);
        infoExercise = new InfoHomeExercise(getContext(), photoList, descriptionExerciseText,
                isCustomExercise);
        infoExercise.initInfoExercise(view);
        currentName.setText(nameExerciseText);
        backButton.setOnClickListener(v -> {
            // POP_BACK_STACK_INCLUSIVE removes the entry with that name and every entry above it.
            // The dialog is then dismissed explicitly.
            getParentFragmentManager().popBackStack("quickInfoExercise", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dialog.dismiss();
        });
        setTypeFaceView();
    }

    public void setTypeFaceView() {
        // A detached fragment has no assets to read, so fonts are skipped.
        if (getContext() == null) {
            return;
        }
        final Typeface face = Typeface
                .createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");

        final Typeface font = Typeface
                .createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");

        final Typeface boldFace = Typeface
                .createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");
        // The title gets the bold font and the description gets the medium one.
        currentName.setTypeface(boldFace);
        infoExercise.setTypeFaceDesccription(face);
    }


}
