/*
 * Shows one stored exercise of an individual workout in a full-screen, non-cancellable dialog
 * where name, description, category and photos are read-only and only the repetitions field can be
 * edited. onCreate reads the arguments packed by newInstance and prepares the database helpers,
 * image-loader options and category list, which onViewCreated then uses to fill the views either
 * for "new" mode or from the stored exercise, its photos and its category. Save dismisses the
 * dialog and runs UpdateRepsExercise in the background, which inserts or updates the repetitions
 * depending on existReps and then reports RESULT_OK to the target fragment. The back key is
 * swallowed, so the dialog closes through its cancel and save buttons.
 */
package com.ralvodor.gofitness.fragments.exercise.customexercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.exercise.service.SaveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.SaveCustomPhotoExercise;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.VibrateHepatic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Fragment3_Individual_Workout_NativeExercise extends DialogFragment {

	
	private static final int SELECT_PHOTO = 1;
	private String paths, tmpFolder, mode;
	private String de_name, ex_name;
	/**
	 * postionSelected holds the listCategory index whose id matches the exercise's type; it stays
	 * 0 when nothing matches or in "new" mode.
	 */
	private int id, day, idWorkout, idRowWorkout, postionSelected;
	/**
	 * Chooses in UpdateRepsExercise whether the repetition row is inserted (false) or updated
	 * (true).
	 */
	private boolean existReps;
	
	
	private LinearLayout bg_repet;
	private RelativeLayout make_photo_l, galery_l, repsShadow;
	private ImageButton make_photo, galery;
	private EditText name_exer_txt_view, descr_exer_txt_view, repetitionEdit;


	private LinearLayout photo;
	private RecyclerView recyclerView;
	private IndividualWorkout func_workout;

	private ArrayList<CategoryExercise> arrayList_exercise;
	private SaveCustomExercise saveCustomExercise;
	private SaveCustomPhotoExercise saveCustomPhotoExercise;
	private ImageButton cancel, save, clearText, clearTextDescritpion, clearTextRepetition;
	private TextView footer_txt, footer_txt_1, title1, title2, topNameExercise, muscle, title_repetition;
	private CategoryExercise exercise;
	private Typeface typeface;
	private ArrayList<PhotoDataCustom> listPhoto, listPhotoInitial;
	private ExerciseDetails itemExercise;
	private RetrieveSimpleExercise retrieveSimpleExercise;
	private RetrieveSimplePhoto retrieveSimplePhoto ;

	private MaterialSpinner spinner;
	private ArrayList<CategoryData> listCategory;
	private DisplayImageOptions options;

	private Dialog dialog;

	public Fragment3_Individual_Workout_NativeExercise() {}


	/**
	 * Packs the values under the keys onCreate reads back; mode "new" builds an empty exercise,
	 * any other value loads an existing one, and idRow is later passed as the exercise id of the
	 * repetition write.
	 */
	public static Fragment3_Individual_Workout_NativeExercise newInstance(String mode, int id ,int day, int idWorkout, int idRow, boolean existReps) {

		Fragment3_Individual_Workout_NativeExercise ex = new Fragment3_Individual_Workout_NativeExercise();
		Bundle bundle = new Bundle();
		bundle.putString("mode", mode);
		bundle.putInt("id_exer", id);
		bundle.putInt("day",day);
		bundle.putInt("id_workout",idWorkout);
		bundle.putInt("idRow",idRow);
		bundle.putBoolean("existReps",existReps);
		ex.setArguments(bundle);
		return ex;
	}

	/**
	 * Both constants are appended to the external storage root and package name to build paths and
	 * tmpFolder in onCreate.
	 */
	private static final String TMP_FILES_IMAGE_FOLDER = "/files/Pictures/";
	private static final String ANDROID_DATA = "/Android/data/";
	private  Uri imageToUploadUri;


	/**
	 * Creates an empty .jpg in the app's external Pictures directory; createTempFile appends
	 * generated characters after the "JPEG_<timestamp>_" prefix so names stay unique, and any I/O
	 * failure is thrown to the caller.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);;
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		return image;
	}

	/**
	 * Inflates one photo row, gives both the row and its delete button the id i, hides the delete
	 * button because photos are read-only here, appends the row to the photo container and lets
	 * ImageLoader fill the image asynchronously; photo and options must already be set.
	 */
	private void createnewPhoto(String path, int i) {
		System.out.println("pat " + path);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View inflatedLayout = inflater.inflate(R.layout.custom_photo_actvity, null);
		inflatedLayout.setId(i);
		final ImageView imageView = inflatedLayout.findViewById(R.id.archive_zill4);
		final Button deletePhoto = inflatedLayout.findViewById(R.id.Btn_remove_photo1);
		deletePhoto.setId(i);
		deletePhoto.setVisibility(View.INVISIBLE);
		photo.addView(inflatedLayout);
		ImageLoader.getInstance().displayImage(path, imageView,options , new AnimateFirstDisplayListener());

	}

	/**
	 * Fades a loaded image in over 500 ms the first time its URI completes; the static
	 * synchronized list is shared by every instance, so an image shown once in the process appears
	 * without animation afterwards, and the list grows by one entry per distinct URI.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetch arguments from bundle
		mode = getArguments().getString("mode");
		id = getArguments().getInt("id_exer");
		day = getArguments().getInt("day");
		idWorkout = getArguments().getInt("id_workout");
		idRowWorkout = getArguments().getInt("idRow");
		existReps = getArguments().getBoolean("existReps");


		setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);

		retrieveSimpleExercise = new RetrieveSimpleExercise(getContext());
		retrieveSimplePhoto = new RetrieveSimplePhoto(getContext());
		saveCustomPhotoExercise = new SaveCustomPhotoExercise(getContext());
		saveCustomExercise = new SaveCustomExercise(getContext());

		paths = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ ANDROID_DATA + getActivity().getPackageName()
				+ "/FemaleFastFitness/images";

		tmpFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ ANDROID_DATA + getActivity().getPackageName()
				+ TMP_FILES_IMAGE_FOLDER;

		func_workout = new IndividualWorkout();
		arrayList_exercise = new ArrayList<>();
		exercise = new CategoryExercise();
		// The loaded list replaces the empty one created above, then an extra "ALL" entry is
		// appended at its end.
		arrayList_exercise = exercise.getAllExercices_types(getActivity());
		arrayList_exercise.add(new CategoryExercise("ALL", "cat/cat8_v4_3.png",
				"88"));

		listPhoto = new ArrayList<>();
		listPhotoInitial = new ArrayList<>();
			// A stub drawable shows while loading and the error drawable for an empty or failed
			// URI; results are cached in memory and on disk, and EXIF orientation is applied.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.image_view_error)
				.showImageOnFail(R.drawable.image_view_error)
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();
		// get exercise category
		listCategory = new CategoryDataRetrieve(getContext()).giveAllCategory();



	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title feature is requested while the dialog is built, before its content is set; the
		// dialog also ignores outside touches and cancel requests.
		dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED; a read-only mount
	 * gives false.
	 */
	public static boolean isSdPresent() {

		return (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED));
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		// Get the layout below for this fragment
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The window was set above to resize for the soft keyboard and to start with it hidden.
		return inflater.inflate(R.layout.active_fragment_individual_workout_native_day, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning true for KEYCODE_BACK consumes it so the dialog stays open; other keys return
		// false and are handled normally.
		dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Sizing the window in onStart, once the dialog window exists, makes the dialog fill
			// the screen.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(getContext()!= null)
		hide_keyboard_from(getContext(),view);
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Montserrat-Medium.ttf");
		topNameExercise = view.findViewById(R.id.title_individual_day2);
		cancel = view.findViewById(R.id.close_individual);
		
		cancel.setOnClickListener(v -> {
			VibrateHepatic.setHaptic(v);
			// Pops back to and including the "frag_individual_workout_create" entry before closing
			// this dialog.
			getParentFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			dialog.dismiss();

		});

		save = view.findViewById(R.id.save_individual_day);
		
		save.setOnClickListener(v -> {
			VibrateHepatic.setHaptic(v);
			hide_keyboard_from(getActivity(), view);
			// The repetition text is read at click time; the task captures the target fragment
			// when constructed, before the dialog is dismissed.
			UpdateRepsExercise updateTask = new UpdateRepsExercise(getContext(), idWorkout,idRowWorkout,repetitionEdit.getText().toString());
			dialog.dismiss();
			updateTask.execute();
		});
		

		photo = view.findViewById(R.id.holder_for_photo);
		
		name_exer_txt_view = view.findViewById(R.id.txt_title_individual);
		
		descr_exer_txt_view = view.findViewById(R.id.txt_parrgraf_individual);
		name_exer_txt_view.setTypeface(typeface);
		descr_exer_txt_view.setTypeface(typeface);
		clearText = view.findViewById(R.id.clear_txt);
		
		// Name and description are display-only, so their clear buttons are hidden below.
		name_exer_txt_view.setEnabled(false);

		descr_exer_txt_view.setEnabled(false);

		clearTextDescritpion = view.findViewById(R.id.clear_shirt_des_txt);
	
		clearText.setVisibility(View.GONE);
		clearTextDescritpion.setVisibility(View.GONE);

		List<String> listSpinner = new ArrayList<>();
		// Labels follow listCategory order, so a spinner index equals a listCategory index, which
		// the category lookup below relies on.
		for (int n = 0; n < listCategory.size(); n++) {
			listSpinner.add(listCategory.get(n).getName());
		}

		// repetitionEdit
		repetitionEdit = view.findViewById(R.id.repetition);
		clearTextRepetition = view.findViewById(R.id.clear_txt_rep);
		clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				VibrateHepatic.setHaptic(v);
				repetitionEdit.setText("");
			}
		});

		repetitionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear button whenever the field holds text; the listener is attached
				// before setText in edit mode, so loaded repetitions also reveal it.
				if(repetitionEdit.getText().toString().length()>0){
					clearTextRepetition.setVisibility(View.VISIBLE);
				}else clearTextRepetition.setVisibility(View.INVISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		spinner = view.findViewById(R.id.spinner);
		spinner.setItems(listSpinner);
		// Selections only show a snackbar; the spinner is disabled further down anyway.
		spinner.setOnItemSelectedListener((view1, position, id, item) ->
				Snackbar.make(view1, "Clicked " + item, Snackbar.LENGTH_LONG)
						.show());

		spinner.setTypeface(typeface);

		if(mode.equals("new")){
			ex_name = getActivity().getResources().getString(R.string.add_new_exercise);
			de_name = "";
			// A new exercise takes the next id after the largest stored one, e.g. 41 when the
			// maximum is 40.
			id = retrieveSimpleExercise.getExerciseMaximId() + 1;

		}else {
			// Only the first row of the lookup by exercise id, workout id and row id is used; the
			// lookup must return at least one row.
			itemExercise = retrieveSimpleExercise.getExerciseSimple(getActivity(), id, idWorkout, String.valueOf(idRowWorkout)).get(0);

			ex_name = TranslatorService.getValue(itemExercise.nume_exer);
			// The regex matches a literal backslash followed by n, so stored text like "Warm
			// up\nStretch" with a two-character escape becomes two lines using the platform
			// separator.
			de_name = TranslatorService.getValue(itemExercise.text_exer).replaceAll("\\\\n", System.getProperty("line.separator"));
			repetitionEdit.setText(itemExercise.repetition == null ? "":itemExercise.repetition);

			listPhoto = retrieveSimplePhoto.getPhotoExericeSimple(id);
			for (int n = 0; n < listPhoto.size(); n++) {
					// Photo rows are numbered from 1, so the first photo's row and delete button
					// get id 1.
					createnewPhoto(listPhoto.get(n).getUrlImage(), n+1);
			}

			// get index of exercise category
			for (int i = 0 ; i < listCategory.size(); i++){
				// The last matching category wins if several share the id.
				if(listCategory.get(i).getIdCategory() == itemExercise.id_type){
					postionSelected = i;
				}
			}
			spinner.setSelectedIndex(postionSelected);

		}
		// Disabled in both modes, so the category cannot be changed here.
		spinner.setEnabled(false);
		// Repeats the TextWatcher check because in "new" mode setText is never called, leaving the
		// field empty and the button invisible.
		if(repetitionEdit.getText().toString().length()>0){
			clearTextRepetition.setVisibility(View.VISIBLE);
		}else clearTextRepetition.setVisibility(View.INVISIBLE);

		topNameExercise.setTypeface(typeface);
		topNameExercise.setText(ex_name.toUpperCase());
		name_exer_txt_view.setText(ex_name);
		descr_exer_txt_view.setText(de_name);

		footer_txt = view.findViewById(R.id.add_photo_txt_footer);
		footer_txt_1 = view.findViewById(R.id.add_photo_txt_footer_1);

		footer_txt.setTypeface(typeface);
		footer_txt_1.setTypeface(typeface);
		footer_txt.setText(TranslatorService.getValue("images"));
		footer_txt_1.setText(getResources().getString(
				R.string.add_photo_into_exercise));

		title1 = view.findViewById(R.id.title_exercise_exercise_assemble);
		title2 = view.findViewById(R.id.description_exercise_title);

		title1.setTypeface(typeface);
		title2.setTypeface(typeface);

		title1.setText(TranslatorService.getValue("exercise_name"));
		title2.setText(TranslatorService.getValue("description"));
		
		// Places the cursor after the loaded name.
		name_exer_txt_view.setSelection(name_exer_txt_view.getText().length());


		bg_repet = view.findViewById(R.id.assemble_df_bg_18);

		muscle = view.findViewById(R.id.title_exercise_exercise_group);
		muscle.setText(TranslatorService.getValue("muscle_category"));

		title_repetition = view.findViewById(R.id.title_repe);
		title_repetition.setText(TranslatorService.getValue("repetitions"));
		title_repetition.setTypeface(typeface); muscle.setTypeface(typeface);
	}

	/**
	 * Hides the soft keyboard using the view's window token; context must be non-null.
	 */
	public static void hide_keyboard_from(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * An inner class, so doInBackground reads the enclosing fragment's existReps at run time.
	 */
	public class UpdateRepsExercise extends AsyncTask<Void, Void, Void> {
		Context context;
		int id_workout, id_exercise;
		String repetition;
		IndividualWorkout func_workout;
		/**
		 * Field initializers run during construction on the UI thread, capturing target fragment
		 * and request code while the fragment is still attached.
		 */
		Fragment targetFragment = getTargetFragment();
		int targetRequestCode = getTargetRequestCode();

		/**
		 * id_exercise receives idRowWorkout from the save button, not the exercise id.
		 */
		public UpdateRepsExercise(Context cont, int id_workout, int id_exercise, String rep) {
			super();
			context = cont;
			this.id_workout = id_workout;
           this.id_exercise = id_exercise;
           this.repetition = rep;
			func_workout = new IndividualWorkout();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Without an existing repetition the value is saved as new; otherwise the stored one
			// is updated.
			if(!existReps){
				func_workout.saveExerciseRepetition(context, id_workout, id_exercise, repetition);
			}else {
				func_workout.updateExerciseRepetition(context, id_workout, id_exercise, repetition);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent intent = new Intent();
			// Runs on the UI thread after the write and reports RESULT_OK with an empty intent
			// directly to the target fragment.
			targetFragment.onActivityResult(
					targetRequestCode, Activity.RESULT_OK, intent);
		}

	}

}
