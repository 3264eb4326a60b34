/*
 * Shows an exercise whose name and description come from localized resources in a modal dialog,
 * where only the repetition text can be changed. onCreate reads the launch arguments written by
 * newInstance and loads the category list, so it must run before onViewCreated. onViewCreated
 * builds the read-only name, description, photo strip and disabled category wheel from that list
 * and from the stored exercise row. Save hides the keyboard, closes the dialog and starts
 * UpdateRepsExercise, which inserts or updates the repetition in the background and then reports
 * RESULT_OK to the target fragment.
 */
package com.ralvodor.gofitness;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.custom.view.CustomWheelPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment3_Individual_Workout_Standart extends DialogFragment {

	/**
	 * Filled in onCreate from the arguments; mode "new" takes a fresh id from getExerciseMaximId,
	 * and any other mode loads the stored exercise for id, whose texts go into ex_name and
	 * de_name.
	 */
	String mode, id, de_name, ex_name;
	private String day;
	private int id_workout;
	int numberPhotos;
	private TextView muscle;
	TextView footer_txt,footer_txt_1,title1,title2;
	Exercise_Details item_exercise;
	Exercise_Details func_get_exerc;
    private Individual_Workout func_workout;
	EditText  name_exer_txt_view;
	EditText  descr_exer_txt_view;
	LinearLayout photo;
	Typeface typeface;
	ImageButton  save,cancel,galery,make_photo;
	private ImageButton clearText,clearTextRepetition,clearTextDescritpion;
	private LinearLayout bg_name,bg_desc;
	private CustomWheelPicker whell1;
	private TextView textWhell;
	private TextView title_repetition;
	EditText repetitionEdit;
	/**
	 * Row key kept as a string; on save it goes through Integer.valueOf, so it must hold a decimal
	 * integer or the click throws NumberFormatException.
	 */
	private String idRowWorkout;
	/**
	 * Chooses in UpdateRepsExercise between inserting a new repetition record (false) and updating
	 * an existing one (true).
	 */
	private boolean existReps;

	/**
	 * The stored categories plus a final "ALL" entry added in onCreate; its size sets how many
	 * labels the wheel gets.
	 */
	ArrayList<CategoryExercise> arrayList_exercise;
	CategoryExercise exercise;

	AdView adView;
	ShadowLayout shadowLayout;

	public Fragment3_Individual_Workout_Standart() {}
	private ScrollView scrolView;

	boolean intrare=false;
	boolean anim=true;

	/**
	 * Kept from onCreateDialog so the button listeners can dismiss it.
	 */
	Dialog dialog;

	/**
	 * Packs every launch value into the argument bundle so the values survive the fragment being
	 * recreated; onCreate reads them back under the same keys.
	 */
	public static Fragment3_Individual_Workout_Standart newInstance(String mode, String id, String day, int id_workout,String idRowWorkout, boolean existReps) {
		Fragment3_Individual_Workout_Standart frag = new Fragment3_Individual_Workout_Standart();

		Bundle arguments = new Bundle();
		arguments.putString( "mode", mode);
		arguments.putString( "id_exer", id);
		arguments.putString( "day", day);
		arguments.putInt( "id_workout", id_workout);
		arguments.putString( "idRow", idRowWorkout);
		arguments.putBoolean( "existReps", existReps);

		frag.setArguments(arguments);
		return frag;
	}


	//Hide keyboard
	public static void hide_keyboard_from(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title feature has to be requested before the dialog's content is set, which happens
		// after this method returns; the transparent window background lets the layout's own shape
		// show.
		dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside touches and the back key are both ignored, so the dialog closes only through the
		// save and cancel buttons.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The keyboard stays hidden when the dialog opens, and once shown it shrinks the window so
		// the scrolling content stays reachable.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return inflater.inflate(R.layout.fragment3_individual_workout_custom, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");

		cancel = (ImageButton) view.findViewById(R.id.cancel_);

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Removes the creation entry and everything above it from the back stack before
				// closing the dialog.
				getFragmentManager().popBackStack("frag_individual_workout_create", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				dialog.dismiss();
			}
		});

		galery = (ImageButton) view.findViewById(R.id.galery);
		// Gallery and camera buttons stay in the layout but are hidden; photos here come only from
		// assets.
		galery.setVisibility(View.INVISIBLE);
		make_photo = (ImageButton) view.findViewById(R.id.take_photo);
		make_photo.setVisibility(View.INVISIBLE);

		save = (ImageButton) view.findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hide_keyboard_from(Fragment3_Individual_Workout_Standart.this.getActivity(), view);
				// The dialog is dismissed before the task starts, so the caller learns of the
				// change only through onPostExecute; a non-numeric row key throws after the dialog
				// is already gone.
				Fragment3_Individual_Workout_Standart.this.dialog.dismiss();
				new UpdateRepsExercise(Fragment3_Individual_Workout_Standart.this.getContext(), id_workout, Integer.valueOf(idRowWorkout), repetitionEdit.getText().toString()).execute();
			}
		});

		photo = (LinearLayout) view.findViewById(R.id.linear_photos);

		name_exer_txt_view = (EditText) view.findViewById(R.id.exer_name);
		name_exer_txt_view.setEnabled(false);

		descr_exer_txt_view = (EditText) view.findViewById(R.id.descr_ma);
		descr_exer_txt_view.setEnabled(false);

		name_exer_txt_view.setTypeface(typeface);
		descr_exer_txt_view.setTypeface(typeface);

		clearText = (ImageButton) view.findViewById(R.id.clear_text_name);
		clearText.setVisibility(View.GONE);
		clearTextDescritpion = (ImageButton) view.findViewById(R.id.clear_text_description);
		clearTextDescritpion.setVisibility(View.GONE);

		scrolView = (ScrollView) view.findViewById(R.id.scrollView1);

		//Create picker exerc_type

		ArrayList<String> round_m = new ArrayList<String>();
		// The first nine categories get their own localized names, and every entry from index 9
		// on, including the appended "ALL", gets the ex_cat_88 label; with 11 entries, positions
		// 0-8 are named and 9 and 10 both read ex_cat_88.
		for (int i = 0; i < arrayList_exercise.size(); i++) {
			if (i < 9) {
				round_m.add(Localizable.getLocale(getContext(), arrayList_exercise.get(i).name_cat));
			} else {
				round_m.add(Localizable.getLocale(getContext(), "ex_cat_88"));
			}
		}

		whell1 = (CustomWheelPicker) view.findViewById(R.id.whell1);
		// Scrolling and input are disabled; the wheel only shows the category selected further
		// down.
		whell1.setDisableScroll(true);

		whell1.setData(round_m);
		whell1.setVisibleItemCount(4);
		whell1.setEnabled(false);
		//End create picker

		repetitionEdit = (EditText) view.findViewById(R.id.repet_exerc);

		clearTextRepetition = (ImageButton) view.findViewById(R.id.clear_text_repetition);

		clearTextRepetition.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				repetitionEdit.setText("");
			}
		});
		repetitionEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field holds text.
				if (repetitionEdit.getText().toString().length() > 0) {
					clearTextRepetition.setVisibility(View.VISIBLE);
				} else {
					clearTextRepetition.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// mode.equals throws if the mode argument was missing; "new" shows the default name, an
		// empty description and no photos.
		if (mode.equals("new")) {

			ex_name = getActivity().getResources().getString(R.string.exercise);
			de_name = "";
			numberPhotos = 0;

			id = String.valueOf(func_get_exerc.getExerciseMaximId(getActivity()));

		} else {

			// Only the first matching row is used; an empty result throws
			// IndexOutOfBoundsException here, and id must parse as an integer.
			item_exercise = func_get_exerc.getTextExerciseCustom(this.getActivity(), Integer.valueOf(id), id_workout,idRowWorkout).get(0);

			ex_name = Localizable.getLocale(getActivity(), "ex_name_" + id);

			// The regex matches a backslash followed by n, so escaped two-character sequences in
			// the stored text become real line breaks.
			de_name = Localizable.getLocale(getActivity(), "ex_desc_" + id).replaceAll("\\\\n",  System.getProperty("line.separator"));

			repetitionEdit.setText(item_exercise.repetition != null ? item_exercise.repetition : "");

			numberPhotos = item_exercise.number_exer;

			String name = item_exercise.foto_exer;

			// Photos are numbered from 1: a base name b with number_exer 2 loads b1.png and b2.png
			// from assets, and their rows get view ids 1 and 2.
			for (int i = 0; i < item_exercise.number_exer; i++) {
				createnewPhoto("assets://images/" + name + (i + 1) + ".png", i + 1);
			}

			// Converts the stored type id to a wheel index: ids up to 9 shift down by one (3 gives
			// 2), larger ids by two (12 gives 10).
			int wheelPosition = item_exercise.id_type > 9 ? item_exercise.id_type - 2 : item_exercise.id_type - 1;

			whell1.setSelectedItemPosition(wheelPosition);

		}

		// Sets the clear button for the starting text; in the "new" path no setText runs, so the
		// watcher has not fired yet.
		if (repetitionEdit.getText().toString().length() > 0) {
			clearTextRepetition.setVisibility(View.VISIBLE);
		} else {
			clearTextRepetition.setVisibility(View.INVISIBLE);
		}

		name_exer_txt_view.setText(ex_name);
		descr_exer_txt_view.setText(de_name);



		footer_txt = (TextView) view.findViewById(R.id.footer_txt);
		footer_txt.setTypeface(typeface);

		footer_txt_1 = (TextView) view.findViewById(R.id.textView4);
		footer_txt_1.setTypeface(typeface);

		footer_txt.setText(getResources().getString(R.string.ex_phot_title));
		footer_txt_1.setText(getResources().getString(R.string.name_desc));

		title1 = (TextView) view.findViewById(R.id.title);
		title1.setTextColor(getContext().getResources().getColor(R.color.grey2));
		name_exer_txt_view.setGravity(Gravity.CENTER_HORIZONTAL);
		title1.setTypeface(typeface);


		title2 = (TextView) view.findViewById(R.id.textView3);
		title2.setTextColor(getContext().getResources().getColor(R.color.grey2));
		title2.setTypeface(typeface);

		title1.setText(getResources().getString(R.string.ex_name));
		title2.setText(getResources().getString(R.string.desc));

		// Moves the cursor to the end of any loaded repetition text and focuses that field, the
		// only editable one.
		repetitionEdit.setSelection(repetitionEdit.getText().length());
		repetitionEdit.requestFocus();

		bg_name = (LinearLayout) view.findViewById(R.id.bg_name);
		bg_desc = (LinearLayout) view.findViewById(R.id.bg_desc);
		// Resource 0 removes the backgrounds of the name and description blocks.
		bg_name.setBackgroundResource(0);
		bg_desc.setBackgroundResource(0);

		textWhell = (TextView) view.findViewById(R.id.title_txt);
		textWhell.setTextColor(getContext().getResources().getColor(R.color.grey2));

		// muscle and textWhell refer to the same view, so both style calls apply to one label.
		muscle = (TextView) view.findViewById(R.id.title_txt);
		title_repetition = (TextView) view.findViewById(R.id.title_repetition);

		title_repetition.setTypeface(typeface);
		muscle.setTypeface(typeface);

		shadowLayout = (ShadowLayout) view.findViewById(R.id.img_viewed_l);
		shadowLayout.setVisibility(View.GONE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle arg = getArguments();
		// getArguments() is null when the fragment was built without newInstance, and this first
		// read would then throw.
		mode = arg.getString("mode");
		id = arg.getString("id_exer");
		day = arg.getString("day");
		id_workout = arg.getInt("id_workout");
		idRowWorkout = arg.getString("idRow");
		existReps = arg.getBoolean("existReps");

		func_get_exerc = new Exercise_Details();
        func_workout = new Individual_Workout();

		arrayList_exercise = new ArrayList<CategoryExercise>();
		exercise = new CategoryExercise();
		// The list created just above is replaced by the loaded one, and "ALL" is then appended as
		// its last item.
		arrayList_exercise = exercise.getAllExercices_types(getActivity());
		arrayList_exercise.add(new CategoryExercise("ALL", "cat/cat8_v4_3.png", "88"));

	}

	/**
	 * Inner, non-static task: it reads the fragment's existReps and, on completion, its target
	 * fragment, so the fragment must still be attached with a target set when it finishes.
	 */
	public class UpdateRepsExercise extends AsyncTask<Void, Void, Void> {
		Context context;
		int id_workout;
		int id_exercise;
		String repetition;
        Individual_Workout func_workout;

		public UpdateRepsExercise(Context context, int id_workout, int id_exercise, String repetition) {
			this.context = context;
			this.id_workout = id_workout;
			this.id_exercise = id_exercise;
			this.repetition = repetition;
            this.func_workout = new Individual_Workout();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// With no existing record a new one is saved; otherwise the record for this workout
			// and row gets the new text.
			if(!existReps) {
                func_workout.saveExerciseRepetition(context, id_workout, id_exercise, repetition);
            } else {
                func_workout.updateExerciseRepetition(context, id_workout, id_exercise, repetition);
            }

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			Intent intent = new Intent();

			// Calls the target's onActivityResult directly with an empty intent; the caller must
			// have set the target fragment and request code, and a null target throws here.
			Fragment3_Individual_Workout_Standart.this.getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		}
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares it; entries are only added,
		 * so each URI fades in at most once per process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The 500 ms fade runs only for a non-null bitmap shown for the first time.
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

	/**
	 * Stub while loading, empty image for a null or empty URI, error image on failure; results are
	 * cached in memory and on disk and rotated according to EXIF data.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

	/**
	 * Appends one photo row to the photo container and starts an asynchronous load into its image;
	 * the row and its hidden delete button both take idPhoto as their view id.
	 */
	private void createnewPhoto(String pathName, int idPhoto) {

		System.out.println("pat " + pathName);

		@SuppressWarnings("static-access")
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View childLayout = inflater.inflate(R.layout.new_photo, null);
		childLayout.setId(idPhoto);
		ImageView image = (ImageView) childLayout.findViewById(R.id.imageView1);

		Button buttonDelete = (Button) childLayout.findViewById(R.id.button1);
		buttonDelete.setId(idPhoto);
		buttonDelete.setVisibility(View.INVISIBLE);

		photo.addView(childLayout);


		ImageLoader.getInstance().displayImage(pathName, image, options, new AnimateFirstDisplayListener());

	}

}
