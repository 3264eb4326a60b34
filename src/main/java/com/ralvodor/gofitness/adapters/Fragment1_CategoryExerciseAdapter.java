/*
 * Shows exercise categories in a ListView. The constructor hands the list to ArrayAdapter and
 * keeps its own reference, and getView inflates the resLayout row, caches its views in a
 * ViewHolder, and shows the localized, upper-cased category name with a rounded asset image.
 * setList has to supply the ListView before changeItem can restyle visible rows; changeItem also
 * stores posItem so getView restores the highlight on recycled rows.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment1_CategoryExerciseAdapter extends ArrayAdapter<CategoryExercise> {

	int resLayout;
	Context context;
	CategoryExercise items;
	View row;
	ListView lst;
	/**
	 * Index of the highlighted category; -1 until changeItem is first called.
	 */
	int posItem = -1;
	Activity activity;
	int count = 0;


	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;
	/**
	 * The same list that is passed to the superclass, read directly by getView.
	 */
	ArrayList<CategoryExercise> exercices_arraylist;

	/**
	 * The options round images with radius 200 and show ic_error when a load fails.
	 */
	public Fragment1_CategoryExerciseAdapter(Context context,int textViewResourceID,ArrayList<CategoryExercise> exercices_arraylist){
		super(context,textViewResourceID,exercices_arraylist);
		this.exercices_arraylist = exercices_arraylist;
		resLayout = textViewResourceID;
		this.context = context;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(200))
		.considerExifParams(true).build();

	}
	public void setList(ListView lst){
		this.lst = lst;
	}


	private class ViewHolder {
		RelativeLayout baza;
		TextView title;
		ImageView image;

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		// The items field is overwritten on every call with the category at this position.
		items = exercices_arraylist.get(position);

		final ViewHolder holder;
		if(row ==null){


			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(resLayout, null);



			holder = new ViewHolder();
			// The typeface is loaded from assets each time a new row is inflated, not on rebinds
			// of recycled rows.
			Typeface	typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/PTS55F.ttf");
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.title.setTypeface(typeFace);
			holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
			holder.image = (ImageView) row.findViewById(R.id.image_exercices);

			row.setTag(holder);
		}else {


			holder =(ViewHolder) row.getTag();
		}

		// The highlight is set again on every bind because a recycled row may have been the
		// selected one.
		if(posItem==position){
			holder.baza.setBackgroundResource(R.drawable.select_image);

			holder.baza.setVisibility(View.VISIBLE);
			holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

		}else{
			holder.baza.setVisibility(View.INVISIBLE);
			holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
		}
		Localizable localizable = MainFemaleFt.localizable;
		// The category's name_cat is passed through Localizable.getLocale and shown upper-cased.
		holder.title.setText(Localizable.getLocale(context, items.name_cat).toUpperCase());
		count++;

		ImageLoader.getInstance().displayImage("assets://"+exercices_arraylist.get(position).foto_cat, holder.image, options, animateFirstListener);
		return row;

	}
	/**
	 * Same child-index arithmetic as the list position minus the first visible position. If
	 * setList was never called or the row is off screen, the exception is caught and no view
	 * changes, but posItem is still updated below.
	 */
	public void changeItem(int position) {
		try{
			View v = lst.getChildAt(position - lst.getFirstVisiblePosition());

			RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
			TextView text = (TextView) v.findViewById(R.id.title);
			baza.setVisibility(View.VISIBLE);
			text.setTextColor(context.getResources().getColor(R.color.selected_item));

		}catch(Exception e){


		}
		if (position != posItem)
			try{
				View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());

				RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
				TextView text = (TextView) v.findViewById(R.id.title);
				baza.setVisibility(View.INVISIBLE);
				text.setTextColor(context.getResources().getColor(R.color.text_color));

			}catch(Exception e){


			}
		posItem = position;
		
		
	}



	/**
	 * Fades an image in over 500 ms only the first time its URI loads. The static list is shared
	 * by all listeners of this class.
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
