/*
 * Shows one exercise of a workout in a full-screen dialog where only its repetition text can be
 * edited. The exercise name, description and category wheel are disabled, and the gallery and
 * camera buttons are hidden. onCreate reads the arguments that newInstance packed and loads the
 * category list. onViewCreated then fills the views from the stored exercise and its photos,
 * unless mode is "new". Save hides the keyboard, dismisses the dialog and runs UpdateRepsExercise,
 * which writes the repetition off the main thread and then reports RESULT_OK to the target
 * fragment through onActivityResult.
 */
package com.ralvodor.gofitness.fragments.workoutsCustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dd.ShadowLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.custom.view.CustomWheelPicker;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The dialog cannot be cancelled by back press or outside touch, so it closes only through the
 * cancel button or the save button.
 */
public class Fragment3_Individual_Workout_Standart extends DialogFragment {

    private LinearLayout photo,bg_name, bg_desc;

    private ImageButton save;
    private ImageButton galery, make_photo;
    private ImageButton  cancel, clearText, clearTextDescritpion, clearTextRepetition;
    private EditText descr_exer_txt_view, repetitionEdit;
    private EditText name_exer_txt_view;
    private TextView textWhell, muscle, title_repetition;

    private ShadowLayout shadowLayout;
    private String ex_name, de_name;

    /**
     * id starts as the exercise id from the "id_exer" argument; in "new" mode onViewCreated
     * replaces it with the next free exercise id.
     */
    private int id_workout, id;
    /**
     * Chooses between inserting a new repetition record and updating an existing one in
     * UpdateRepsExercise.
     */
    private boolean existReps;
    private String mode;
    private String day;
    /**
     * The workout row id is kept as a string and parsed to an int only when save is pressed.
     */
    private String idRowWorkout;

    private ArrayList<PhotoDataCustom> listPhoto;

    private ArrayList<CategoryExercise> arrayList_exercise;

    private ExerciseDetails func_get_exerc;
    private IndividualWorkout func_workout;
    private DisplayImageOptions options;

    private CategoryExercise exercise;

    private ScrollView scrolView;
    private ExerciseDetails item_exercise;

    private CustomWheelPicker whell1;

    private Dialog dialog;

    private RetrieveSimpleExercise retrieveSimpleExercise;
    private RetrieveSimplePhoto retrieveSimplePhoto;

    private Typeface typeface;

    private TextView title1,title2;
    private TextView footer_txt;
    private TextView footer_txt_1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Each value is stored under a key that onCreate reads back, so the two key sets must stay
     * identical. Bundle arguments are restored when Android recreates the fragment, unlike
     * constructor parameters.
     */
    public static Fragment3_Individual_Workout_Standart newInstance(String mode, int id, String day, int id_workout,
                                                                    String idRow, boolean existReps) {

        Fragment3_Individual_Workout_Standart f = new Fragment3_Individual_Workout_Standart();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", id);
        args.putString("day", day);
        args.putInt("id_workout", id_workout);
        args.putString("idRow", idRow);
        args.putBoolean("existReps", existReps);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mArgs = getArguments();

        // A placeholder shows while a photo loads, and the camera icon replaces an empty or failed
        // URI. Results are cached in memory and on disk, and EXIF orientation is honoured.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_white_right)
                .showImageForEmptyUri(R.drawable.ic_camera_photo)
                .showImageOnFail(R.drawable.ic_camera_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        mode = mArgs.getString("mode");
        id = mArgs.getInt("id_exer");
        day = mArgs.getString("day");
        id_workout = mArgs.getInt("id_workout");
        idRowWorkout = mArgs.getString("idRow");
        existReps = mArgs.getBoolean("existReps");

        func_get_exerc = new ExerciseDetails();
        func_workout = new IndividualWorkout();
        arrayList_exercise = new ArrayList<CategoryExercise>();

        exercise = new CategoryExercise();
        arrayList_exercise = exercise.getAllExercices_types(getActivity());

        // Appends one extra category after the stored ones, so the list always has at least one
        // entry.
        arrayList_exercise.add(new CategoryExercise("ALL", "cat/cat8_v4_3.png", "88"));
        listPhoto = new ArrayList<PhotoDataCustom>();
        retrieveSimpleExercise = new RetrieveSimpleExercise(getContext());
        retrieveSimplePhoto = new RetrieveSimplePhoto(getContext());

        // Must run before onCreateDialog for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept in a field so that the cancel and save handlers can dismiss it
        // directly.
        dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must be called before the window gets its content, which happens later
        // when onCreateView's layout is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ADJUST_RESIZE shrinks the layout above the keyboard so the scroll view stays usable, and
        // STATE_HIDDEN keeps the keyboard closed when the window first opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return inflater.inflate(R.layout.fragment3_individual_workout_edit, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");

        cancel = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // POP_BACK_STACK_INCLUSIVE removes the entry named
                // "frag_individual_workout_create" together with every entry above it. The dialog
                // is then dismissed explicitly.
                Fragment3_Individual_Workout_Standart.this.getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment3_Individual_Workout_Standart.this.dialog.dismiss();
            }
        });

        galery = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_galery);
        // INVISIBLE rather than GONE hides these buttons but keeps their space, so the layout does
        // not shift.
        galery.setVisibility(View.INVISIBLE);
        make_photo = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_make_photo);
        make_photo.setVisibility(View.INVISIBLE);
        save = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_save);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The keyboard is hidden through the root view's window token before dismissing,
                // while that window still exists.
                hide_keyboard_from(Fragment3_Individual_Workout_Standart.this.getActivity(), view);
                Fragment3_Individual_Workout_Standart.this.dialog.dismiss();

                // idRowWorkout must hold a decimal integer, because Integer.valueOf throws
                // NumberFormatException otherwise. The repetition is passed as raw text with no
                // numeric check.
                new UpdateRepsExercise(getContext(), id_workout, Integer.valueOf(idRowWorkout), repetitionEdit.getText().toString()).execute();
            }
        });

        photo = (LinearLayout) view.findViewById(R.id.add_exer_i_w_f3_layout);

        name_exer_txt_view = (EditText) view.findViewById(R.id.add_exer_i_w_f3_layout_text_name_exer);
        // Name and description are read-only here; the repetition field is the only editable
        // input.
        name_exer_txt_view.setEnabled(false);
        descr_exer_txt_view = (EditText) view.findViewById(R.id.add_exer_i_w_f3_layout_text_up);
        descr_exer_txt_view.setEnabled(false);

        name_exer_txt_view.setTypeface(typeface);
        descr_exer_txt_view.setTypeface(typeface);

        clearText = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_clear_text_name);
        clearText.setVisibility(View.GONE);

        clearTextDescritpion = (ImageButton) view.findViewById(R.id.add_exer_i_w_f3_btn_clear_text);
        clearTextDescritpion.setVisibility(View.GONE);

        scrolView = (ScrollView)view.findViewById(R.id.add_exer_i_w_f3_layout_scrollview);
        /// include whell
        ArrayList<String> labels = new ArrayList<String>();

        // Entries at index 0 to 8 get their own localized name, and every entry at index 9 or
        // beyond gets the "ex_cat_88" label. With 12 categories, for example, positions 9, 10 and
        // 11 all show that same label.
        for (int i = 0; i < arrayList_exercise.size(); i++) {
            if (i < 9) {
                labels.add(Localizable.getLocale(getContext(), arrayList_exercise.get(i).name_cat));
            } else
                labels.add(Localizable.getLocale(getContext(), "ex_cat_88"));
        }
        whell1 = (CustomWheelPicker) view.findViewById(R.id.general_num_wheel_1);
        // Scrolling and the enabled state are both switched off, so the wheel only displays the
        // category chosen further down.
        whell1.setDisableScroll(true);


        whell1.setData(labels);

        whell1.setVisibleItemCount(4);

        whell1.setEnabled(false);

        repetitionEdit = view.findViewById(R.id.add_exer_i_w_f3_layout_text_repetation_exer);
        clearTextRepetition = view.findViewById(R.id.add_exer_i_w_f3_btn_clear_text_repetation);

        clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                repetitionEdit.setText("");
            }
        });

        repetitionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the clear button's space reserved while the field is empty, so
                // the text field does not jump when the button appears.
                if (repetitionEdit.getText().toString().length() > 0)
                    clearTextRepetition.setVisibility(View.VISIBLE);
                else clearTextRepetition.setVisibility(View.INVISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The "new" path loads nothing from storage and shows only the default name with an empty
        // description.
        if (mode.equals("new")) {

            ex_name = getActivity().getResources().getString(R.string.name_exer);
            de_name = "";

            // Example: if the highest stored exercise id is 41, id becomes 42. Photos are looked
            // up only in the other branch, so none are shown here.
            id = retrieveSimpleExercise.getExerciseMaximId() + 1;
        } else {
            // Only the first matching record is used, and it is looked up by exercise id, workout
            // id and workout row id.
            item_exercise = retrieveSimpleExercise.getExerciseSimple(getActivity(), id, id_workout, idRowWorkout).get(0);
            ex_name = (TranslatorService.getValue(item_exercise.nume_exer));
            // The regex matches a literal backslash followed by n, so stored two-character "\n"
            // sequences become real line breaks in the description.
            de_name = (TranslatorService.getValue(item_exercise.text_exer)).replaceAll("\\\\n", System.getProperty("line.separator"));
            String repetition = item_exercise.repetition;
            repetitionEdit.setText(repetition != null ? repetition : "");

            // Each photo is added with a 1-based position, which createnewPhoto uses as its view
            // id.
            listPhoto = retrieveSimplePhoto.getPhotoExericeSimple(id);

            for (int i = 0; i < listPhoto.size(); i++)
                createnewPhoto(listPhoto.get(i).getUrlImage(), i + 1);

            // Maps the stored category type to a wheel position. Types up to 9 shift by one, for
            // example type 3 goes to position 2. Types above 9 shift by two, for example type 11
            // goes to position 9.
            int id_ex = item_exercise.id_type;
            if (id_ex > 9)
                id_ex = id_ex - 2;
            else
                id_ex = id_ex - 1;
            whell1.setSelectedItemPosition(id_ex);

        }

        // The text watcher fires only when setText is called, so this sets the clear button's
        // initial state for the "new" path, where no text is set.
        if (repetitionEdit.getText().toString().length() > 0)
            clearTextRepetition.setVisibility(View.VISIBLE);
        else clearTextRepetition.setVisibility(View.INVISIBLE);

        name_exer_txt_view.setText(ex_name);
        descr_exer_txt_view.setText(de_name);


        footer_txt = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_change);
        footer_txt.setTypeface(typeface);

        footer_txt_1 = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_gallery);
        footer_txt_1.setTypeface(typeface);

        footer_txt.setText(getResources().getString(R.string.workouts_change));

        footer_txt_1.setText(getResources().getString(R.string.photo_gallery));

        // titles text
        title1 = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_name_exer_title);
        title1.setTextColor(getContext().getResources().getColor(R.color.grey_btn_bg_disabled_color));

        name_exer_txt_view.setGravity(Gravity.CENTER_HORIZONTAL);
        title1.setTypeface(typeface);

        title2 = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_up_title);
        title2.setTextColor(getContext().getResources().getColor(R.color.grey_btn_bg_disabled_color));


        title2.setTypeface(typeface);

        title1.setText(getResources().getString(R.string.description));
        title2.setText(getResources().getString(R.string.first_text_header));

        // Places the cursor after any loaded repetition text and focuses the field.
        repetitionEdit.setSelection(repetitionEdit.getText().length());

        repetitionEdit.requestFocus();

        bg_name = (LinearLayout) view.findViewById(R.id.add_exer_i_w_f3_layout_bg_name);
        bg_desc = (LinearLayout) view.findViewById(R.id.add_exer_i_w_f3_layout_bg);

        // Resource id 0 removes the background, so the disabled fields do not look like editable
        // inputs.
        bg_name.setBackgroundResource(0);

        bg_desc.setBackgroundResource(0);
        textWhell = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_muscle);
        textWhell.setTextColor(getContext().getResources().getColor(R.color.grey_btn_bg_disabled_color));
        // muscle is looked up with the same view id as textWhell, so both fields refer to one
        // TextView and receive its colour and typeface.
        muscle = (TextView) view.findViewById(R.id.add_exer_i_w_f3_layout_text_muscle);

        title_repetition = view.findViewById(R.id.add_exer_i_w_f3_layout_text_repetation);
        title_repetition.setTypeface(typeface);
        muscle.setTypeface(typeface);

        shadowLayout = view.findViewById(R.id.add_exer_i_w_f3_shader);

        shadowLayout.setVisibility(View.GONE);

    }


    /**
     * Inflates one gallery item and appends it to the photo row. The image loads asynchronously
     * into its ImageView.
     */
    private void createnewPhoto(String photo_item, int count) {

        System.out.println("pat " + photo_item);

        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.custom_galery_image, null);

        // The item and its delete button both take the 1-based position as their id, so ids are
        // unique only among items added here.
        v.setId(count);

        ImageView bgImage = (ImageView) v.findViewById(R.id.galery_image_view);

        Button btnDel = (Button) v.findViewById(R.id.galery_image_btn_del);
        btnDel.setId(count);

        // The delete button is hidden because photos cannot be removed in this dialog.
        btnDel.setVisibility(View.INVISIBLE);

        photo.addView(v);

        ImageLoader.getInstance().displayImage(photo_item, bgImage, options, new AnimateFirstDisplayListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Fades in only the first successful display of each image URI.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static, so it is shared by every dialog for the life of the process. It is
         * synchronized because loader callbacks may run on different threads.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first time a URI loads, it fades in over 500 ms. Reopening the
                // dialog later shows the same URI at once, because the URI is already recorded.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Uses the given view's window token, so the view must still be attached for the keyboard to
     * close.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * This is an inner class, so it reads the outer fragment's existReps and its target fragment
     * rather than copies of them.
     */
    public class UpdateRepsExercise extends AsyncTask<Void, Void, Void> {
        Context context;
        int id_workout;
        int id_exercise;
        String repetition;

        IndividualWorkout func_workout;

        public UpdateRepsExercise(Context context, int id_workout, int idRowWorkout, String repetitionText) {
            this.context = context;
            this.id_workout = id_workout;
            // Despite the field's name, it receives the workout row id, not the exercise id from
            // the arguments.
            this.id_exercise = idRowWorkout;
            this.repetition = repetitionText;
            this.func_workout = new IndividualWorkout();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // existReps comes from the arguments, so the caller decides whether a repetition row
            // already exists.
            if(!existReps)
                func_workout.saveExerciseRepetition(context, id_workout, id_exercise, repetition);
            else
                func_workout.updateExerciseRepetition(context, id_workout, id_exercise, repetition);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The empty Intent carries no data; the target fragment gets only the target request
            // code and RESULT_OK, and must reload anything it needs. This runs after the dialog
            // has been dismissed.
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
