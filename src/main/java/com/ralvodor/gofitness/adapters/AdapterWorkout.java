/*
 * Feeds a drag-sort list of workout days and their exercises. addSeparatorItem and addItem append
 * to one backing list and record each new index as a day header or as an editable exercise, and
 * getItemViewType reads those index sets to choose the row kind. getView inflates a layout chosen
 * by row kind and by the mode string given at construction ("edit" or "no_edit"), caches its
 * widgets in a ViewHolder, then fills in the title, image, divider and selection highlight. In
 * edit mode, row buttons delete an exercise through Individual_Workout and call the owning
 * fragment's refreshlista, or swap in the custom-exercise fragment to edit or create an exercise.
 * changeItem moves the highlight between visible rows and stores the chosen index in posItem,
 * which later getView calls reuse.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.Fragment3_Individual_Workout_Create;
import com.ralvodor.gofitness.Fragment3_Individual_Workout_Custom;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.AnimationSelectCircle;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.dragsort.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class AdapterWorkout extends ArrayAdapter<Individual_Workout> {
	/**
	 * Backing list for every row. The superclass is built without a list, so getCount and getItem
	 * are overridden to read this one instead.
	 */
	ArrayList<Individual_Workout> arraylist = new ArrayList<Individual_Workout>();
	int resLayout;
	View row;
	Context context;
	/**
	 * Static, so every constructor call overwrites it and all instances share the latest workout
	 * id.
	 */
	public static String id_workouts;
	/**
	 * Static; holds num_day of the separator whose add button was last pressed, shared across
	 * instances.
	 */
	public static String day;
	private LayoutInflater mInflater;
	DragSortListView lst;
	/**
	 * Index of the highlighted row; -1 means no row is selected yet.
	 */
	int posItem = -1;
	Activity activity;
	Fragment3_Individual_Workout_Create fragment;
	private Individual_Workout workout;
	Typeface typeFace;
	private SharedPreferance sh;
	/**
	 * Row kinds returned by getItemViewType: plain exercise, editable exercise (-1) and day
	 * separator.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_ITEM_EDIT = -1;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1; 
	/**
	 * Indexes into arraylist, recorded at the moment a separator or an editable item is appended.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	private TreeSet<Integer> mitem_set_editable = new TreeSet<Integer>();
	private String mode;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private AnimationSelectCircle animationSelectCircle;
	DisplayImageOptions options;
	private DisplayImageOptions options_cust;
	
	

	/**
	 * textViewResourceId only reaches the superclass; rows are inflated from fixed layouts chosen
	 * in getView. mode selects between the "edit" and "no_edit" layout sets.
	 */
	public AdapterWorkout(Context context, int textViewResourceId,
			String mode, DragSortListView lst , String id_workout,Fragment3_Individual_Workout_Create fragment) {
		super(context, textViewResourceId);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.mode = mode;
		this.lst = lst;
		id_workouts = id_workout;
		workout  = new Individual_Workout();
		this.fragment = fragment;
		sh = new SharedPreferance();
		// The font is loaded once here and applied to every title that getView inflates.
		typeFace=Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");
		// Plain options, used for exercise images loaded from external storage in editable rows.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_empty) // resource or
															// drawable
				.showImageOnFail(R.drawable.no_photo) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		// Same placeholders, but with rounded corners of radius 200; used for the bundled asset
		// images in plain exercise rows.
		options_cust = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or
													// drawable
		.showImageOnFail(R.drawable.no_photo) // resource or drawable
		.displayer(new RoundedBitmapDisplayer(200))
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		animationSelectCircle = new AnimationSelectCircle();
	}

	
	
	/**
	 * editable must be non-null because equals is called on it. With two items already in the
	 * list, an editable item lands at index 2, so 2 is added to mitem_set_editable.
	 */
	public void addItem(final Individual_Workout item) {
		arraylist.add(item);
		if(item.editable.equals("1"))
		mitem_set_editable.add(arraylist.size() - 1);
		notifyDataSetChanged();
	}

	/**
	 * The separator's index is arraylist.size() - 1 after the add, e.g. 0 for the first header.
	 */
	public void addSeparatorItem(final Individual_Workout item) {
		arraylist.add(item);
		// save separator position
		mSeparatorsSet.add(arraylist.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The separator set is checked first, then the editable set, and anything else is a plain
		// exercise. For example, index 3 in mitem_set_editable and not in mSeparatorsSet gives
		// TYPE_ITEM_EDIT.
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : (mitem_set_editable.contains(position) ? TYPE_ITEM_EDIT: TYPE_ITEM);
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Individual_Workout getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the workout's own
		// id field.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
		int type = getItemViewType(position);
		final ViewHolder holder;
		// Views are inflated only when there is no recycled view; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_ITEM_EDIT:
				// Editable exercise: in edit mode the row has both delete and edit buttons; in
				// no_edit mode it has an arrow and no buttons.
				if(mode.equals("edit")){
				convertView = mInflater.inflate(R.layout.fragment3_individual_workout_item_exercise_edit, null);
				holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTypeface(typeFace);
				holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
				holder.editButton = (Button) convertView.findViewById(R.id.edit_bnt);
				holder.image = (ImageView) convertView.findViewById(R.id.image_guides);
				holder.my_divider = (LinearLayout) convertView.findViewById(R.id.my_divider);
				
			}else if(mode.equals("no_edit")){
				convertView = mInflater.inflate(R.layout.fragment2_item_training_edit, null);
				holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
				holder.arrow = (RelativeLayout) convertView.findViewById(R.id.arrow);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTypeface(typeFace);
				holder.image = (ImageView) convertView.findViewById(R.id.image_exercices);
				holder.my_divider = (LinearLayout) convertView.findViewById(R.id.my_divider);
				
			}
			break;
			case TYPE_ITEM:
				if(mode.equals("edit")){
				// In edit mode a non-editable exercise gets only a delete button; any mode other
				// than "edit" falls to the arrow layout.
				convertView = mInflater.inflate(R.layout.fragment3_individual_workout_item_noteditable, null);
				holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTypeface(typeFace);
				holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
				holder.image = (ImageView) convertView.findViewById(R.id.image_guides);
				holder.my_divider = (LinearLayout) convertView.findViewById(R.id.my_divider);
				}else{
					convertView = mInflater.inflate(R.layout.fragment2_item_training_st, null);
					holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
					holder.arrow = (RelativeLayout) convertView.findViewById(R.id.arrow);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.title.setTypeface(typeFace);
					holder.my_divider = (LinearLayout) convertView.findViewById(R.id.my_divider);
					holder.image = (ImageView) convertView.findViewById(R.id.image_exercices);
				}
				break;
			case TYPE_SEPARATOR:
				// Separator layouts share the text_separator title; only the edit variant has the
				// add button.
				if(mode.equals("no_edit")){
					convertView = mInflater.inflate(R.layout.fragment3_individual_workout_item_exercise_separator, null);
					holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
					holder.title = (TextView) convertView.findViewById(R.id.text_separator);
					holder.title.setTypeface(typeFace);
					
				}else if(mode.equals("edit")){
					convertView = mInflater.inflate(R.layout.fragment3_individual_workout_item_exercise_separator_edit, null);
					holder.baza = (RelativeLayout) convertView.findViewById(R.id.my_l);
					holder.title = (TextView) convertView.findViewById(R.id.text_separator);
					holder.title.setTypeface(typeFace);
					holder.addButton = (Button) convertView.findViewById(R.id.add);

				}
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, for both new and recycled rows.
		switch (type) {
		case TYPE_ITEM_EDIT:

			// Digits are stripped from the name, e.g. "Lunge2" is shown as "Lunge".
			holder.title.setText(arraylist.get(position).nume_exercitiu.replaceAll("[0-9]", ""));
			final String names = arraylist.get(position).foto;
			try{
			// Builds the external-storage path from foto plus "1.jpg" under the package's data
			// folder. The image is loaded only if that file exists, and any exception is ignored
			// so the rest of the row still binds.
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/"
					+ context.getPackageName()
					+ "/FemaleFastFitness/images/"
					+ names  + "1"	+ ".jpg");
			if (f.exists())
			ImageLoader.getInstance().displayImage("file:///"
					+ Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/"
					+ context.getPackageName()
					+ "/FemaleFastFitness/images/"
					+ names  + "1"	+ ".jpg", holder.image, options, animateFirstListener);
			}catch(Exception e){
		
			}
			// The highlight is reapplied from posItem because recycled views may still carry
			// another row's highlight state.
			if (posItem == position) {
				System.out.println("aici");
				holder.baza.setBackgroundResource(R.drawable.select_image);

				holder.baza.setVisibility(View.VISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			} else {
				holder.baza.setVisibility(View.INVISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			}
if(mode.equals("edit")){
// The row position is looked up at click time from the button's parent through
// lst.getPositionForView, not taken from the captured position, so it matches the row's current
// place in the list.
holder.deleteButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int position = lst.getPositionForView((View) v.getParent());
							System.out.println("id "+arraylist.get(position).nume_exercitiu);
							// The custom exercise is deleted by its id first, then removed from
							// the backing list, and the fragment is asked to rebuild the list.
							workout.deleteCustomWorkout(context, arraylist.get(position).id);
							arraylist.remove(position);
							fragment.refreshlista();
							
							
						}
					});
holder.editButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int position = lst.getPositionForView((View) v.getParent());
							System.out.println("edit mode ");
							// The fragment's anim flag is cleared before the custom-exercise
							// fragment replaces it.
							fragment.anim = false;
							Bundle arguments = new Bundle();
							Fragment3_Individual_Workout_Custom fragment2 = new Fragment3_Individual_Workout_Custom();
							
							FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
							// Opens the custom-exercise screen in "edit" mode for this row's
							// id_exercices, replacing R.id.fragment and pushing the change onto
							// the back stack so Back returns here.
							arguments.putString("mode", "edit");
							arguments.putString("id_exer", arraylist.get(position).id_exercices);
							fragment2.setArguments(arguments);
							transaction.replace(R.id.fragment, fragment2).addToBackStack("frag_individual_workout_create").commit();
						}
					});
}
			// Each item's divid_visible flag decides whether its divider line is shown.
			if (arraylist.get(position).divid_visible) {
				holder.my_divider.setVisibility(View.VISIBLE);

			} else {
				holder.my_divider.setVisibility(View.INVISIBLE);
			}
			break;
		case TYPE_ITEM:
			holder.title.setText(arraylist.get(position).nume_exercitiu.replaceAll("[0-9]", ""));
			final String name = arraylist.get(position).foto;
			ImageLoader.getInstance().displayImage("assets://images/"
					+ name  + "1"	+ ".png", holder.image, options_cust, animateFirstListener);
			if(mode.equals("edit")){
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position = lst.getPositionForView((View) v.getParent());
						System.out.println("id "+arraylist.get(position).nume_exercitiu);
						workout.deleteCustomWorkout(context, arraylist.get(position).id);
						arraylist.remove(position);
						fragment.refreshlista();
						
					}
				});
			}
			if (posItem == position) {
				System.out.println("aici");
				holder.baza.setBackgroundResource(R.drawable.select_image);


				holder.baza.setVisibility(View.VISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			} else {
				holder.baza.setVisibility(View.INVISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			}
			if (arraylist.get(position).divid_visible) {
				holder.my_divider.setVisibility(View.VISIBLE);

			} else {
				holder.my_divider.setVisibility(View.INVISIBLE);
			}
			break;
		case TYPE_SEPARATOR:
			// Separator rows show the day label; only in edit mode do they get an add button.
			holder.title.setText(arraylist.get(position).day);
			if(mode.equals("edit")){
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = lst.getPositionForView((View) v.getParent());
					System.out.println("id "+arraylist.get(position).num_day);
					// The separator's num_day is stored in the static day field before the dialog
					// opens.
					day = arraylist.get(position).num_day;
					// The dialog's window background is made transparent so only the
					// dialog_add_exercices layout is drawn.
					final Dialog d = new Dialog(context, R.style.ActivityDialog);
					d.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					d.setContentView(R.layout.dialog_add_exercices);
					Button btn_cancel = (Button) d.findViewById(R.id.cancel);
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							d.dismiss();
						}
					});

					Button camera = (Button) d.findViewById(R.id.create_exercices);
					// This button opens the custom-exercise screen in "new" mode with id_exer "0",
					// then closes the dialog.
					camera.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
					
							fragment.anim = false;
							Bundle arguments = new Bundle();
							Fragment3_Individual_Workout_Custom fragment2 = new Fragment3_Individual_Workout_Custom();
							
							FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
							arguments.putString("mode", "new");
							arguments.putString("id_exer", "0");
							fragment2.setArguments(arguments);
							transaction.replace(R.id.fragment, fragment2).addToBackStack("frag_individual_workout_create").commit();
							d.dismiss();

						}

					});
					btn_cancel.setText(context.getResources().getString(
							R.string.cancel));
					camera.setText(context.getResources().getString(
							R.string.camera));
					// The dialog ignores outside touches and Back, so it closes only through one
					// of its two buttons.
					d.setCanceledOnTouchOutside(false);
					d.setCancelable(false);
					d.show();
				}
			});
			}
			break;
		}
		return convertView;
	}

	/**
	 * Which fields are set depends on the inflated layout: arrow only in no_edit layouts,
	 * editButton only on editable rows in edit mode, and addButton only on separators in edit
	 * mode.
	 */
	public class ViewHolder {
		public RelativeLayout baza,arrow;
		public TextView title;
		public Button addButton,editButton,deleteButton;
		public LinearLayout my_divider;
		public ImageView image;
	}
	/**
	 * Converts an adapter position into a child index of the visible rows, e.g. position 7 with
	 * first visible 5 gives child 2. getChildAt returns null for rows off screen, so the resulting
	 * exception is caught and only visible rows are restyled.
	 */
	public void changeItem(int position) {

		try{
			View v = lst.getChildAt(position - lst.getFirstVisiblePosition());

			RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
			TextView text = (TextView) v.findViewById(R.id.title);
			baza.setBackgroundResource(R.drawable.select_image);
			baza.setVisibility(View.VISIBLE);
			text.setTextColor(context.getResources().getColor(R.color.selected_item));
			animationSelectCircle.fadein(baza);

		}catch(Exception e){


		}
		// The previous row is faded out only when the selection actually moves; choosing the same
		// row again leaves it highlighted.
		if (position != posItem)
			try{
				View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());

				RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
				TextView text = (TextView) v.findViewById(R.id.title);
				baza.setVisibility(View.INVISIBLE);
				text.setTextColor(context.getResources().getColor(R.color.text_color));
				animationSelectCircle.fadeout(baza);

			}catch(Exception e){


			}
		// Stored so later getView calls restore the highlight on rows that scroll into view.
		posItem = position;
	}
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every listener of this class and gains one entry per new URI.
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
}
