/*
 * Lists Guides rows whose look depends on id_cat, the category passed to the constructor. When
 * id_cat is 4, images use plain options and the selected row uses "<id>v1.png" with baza hidden.
 * For any other value, images are drawn rounded, every row uses "<id>_v1.png", and the selected
 * row shows baza. posItem holds the selection. getView paints from it, and changeItem updates the
 * visible rows in the given ListView, changing only baza visibility and title colour. Titles are
 * uppercased localized "ex_guide_" strings.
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
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter_other extends ArrayAdapter<Guides> {
	Guides items;
	View row;
	ArrayList<Guides> arraylist;
	int resLayout;
	Context context;
	Activity activity;
	ListView lst;
	/**
	 * Compared only against 4, which switches the options, the image name and baza visibility.
	 */
	int id_cat;
	/**
	 * -1 selects nothing, because positions start at 0.
	 */
	int posItem = -1;
	
	DisplayImageOptions options;
	DisplayImageOptions options_antogonist;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	public Fragment2_Training_DaysAdapter_other(Context context, int resLayout, ArrayList<Guides> arraylist, ListView lst, int id_cat) {
		super(context, resLayout, arraylist);
		
		this.arraylist = arraylist;
		this.resLayout = resLayout;
		this.context = context;
		this.lst = lst;
		this.id_cat = id_cat;
		// Used when id_cat is not 4; RoundedBitmapDisplayer rounds the image corners with radius
		// 200.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(200))
        .considerExifParams(true).build();
		
		// Used when id_cat is 4: the same placeholders and caching, without rounding.
		options_antogonist = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
        .considerExifParams(true).build();

	}

	
	/**
	 * The visible child is found as pos minus the first visible position; for example, pos 6 with
	 * first visible 4 gives child 2. Off-screen rows give null, and the exception is ignored.
	 */
	public void changeItem(int pos)
	{		
		try {
				int firstVisiblePosition = lst.getFirstVisiblePosition();		    
				int wantedChild =  pos - firstVisiblePosition;		    
				View wantedView = lst.getChildAt(wantedChild);
				RelativeLayout baza = (RelativeLayout) wantedView.findViewById(R.id.my_l);
				TextView title = (TextView) wantedView.findViewById(R.id.title);
				
				// Mirrors getView's selected branch, which shows baza except in category 4.
				baza.setVisibility(id_cat != 4 ? View.VISIBLE : View.INVISIBLE);
				
				title.setTextColor(context.getResources().getColor(R.color.selected_item));
	  		    
	  	} catch (Exception e)
		  { 
		  }
		
		// Runs only when the selection changes; posItem -1 gives a negative child index that fails
		// inside the try.
		if (pos != posItem)
			try {
				int firstVisiblePosition = lst.getFirstVisiblePosition();		    
				int wantedChild =  posItem - firstVisiblePosition;		    
				View wantedView = lst.getChildAt(wantedChild);
				RelativeLayout baza = (RelativeLayout) wantedView.findViewById(R.id.my_l);
				TextView title = (TextView) wantedView.findViewById(R.id.title);

				baza.setVisibility(View.INVISIBLE);				
				title.setTextColor(context.getResources().getColor(R.color.text_color));
		  		    
	  	} catch (Exception e)
		  { 
				  
		  }
		
			// Stored even if the view updates failed, so getView paints the selection on the next
			// bind.
			posItem = pos;
	}
	
	
	 
	
	
	 
	

	



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;		
		items = this.arraylist.get(position);
		ViewHolder holder = null;
		
		if(row == null ){

			// Unlike the sibling adapters, this inflates the resLayout given to the constructor.
			row = LayoutInflater.from(getContext()).inflate(resLayout, null);
		        holder = new ViewHolder();
	          Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");  
              holder.title = (TextView) row.findViewById(R.id.title);
              holder.title.setTypeface(tf);
              holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
              holder.image = (ImageView) row.findViewById(R.id.image_exercices);
              row.setTag(holder);
		}else{
        	 holder = (ViewHolder) row.getTag();
        }
		
	

		 if (posItem == position)
		 {
			 System.out.println("aici");
			 holder.baza.setBackgroundResource(R.drawable.select_image);
			 // The background is set before the visibility, so for id_cat other than 4 the
			 // select_image drawable is shown.
			 holder.baza.setVisibility(id_cat != 4 ? View.VISIBLE : View.INVISIBLE);
			 holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			 // For id "7" with id_cat 2, the image is guides_type/7_v1.png and is drawn rounded.
			 // With id_cat 4 it is guides_type/7v1.png without rounding.
			 ImageLoader.getInstance().displayImage(id_cat != 4  ? "assets://guides_type/"+arraylist.get(position).id+"_v1.png" : 
				 "assets://guides_type/"+arraylist.get(position).id+"v1.png", 
			 holder.image, id_cat == 4 ? options_antogonist : options , animateFirstListener);
			 
		 }			 
		 else
		 {
			 // Unselected rows always hide baza, which clears a highlight left on a recycled row.
			 holder.baza.setVisibility(View.INVISIBLE);
			 holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			 ImageLoader.getInstance().displayImage("assets://guides_type/"+arraylist.get(position).id+"_v1.png", holder.image, id_cat == 4 ? options_antogonist : options, animateFirstListener);
		 }
		 
		 
		 // replace swaps every non-overlapping "111", scanning left to right: id "111" gives key
		 // ex_guide_11, and "1112" gives ex_guide_112. The localized text is then uppercased.
		 holder.title.setText(Localizable.getLocale(context, "ex_guide_"+items.id.replace("111", "11")).toUpperCase());

		return row;
	}
	
	
	/**
	 * One static URI list is shared by all instances, so an image fades in only on the first load
	 * of its URI in the process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 0 duration is passed, and the URI is recorded so that later loads skip the
					// animation.
					FadeInBitmapDisplayer.animate(imageView, 0);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	private class ViewHolder {  
        RelativeLayout baza;
        ImageView image;
        TextView title;
    }
	
	
}
