/*
 * Renders Guides items as rows with a localized title, an asset image shown through Universal
 * Image Loader, and a highlight for one selected position held in posItem. getView chooses between
 * the "<id>v1.png" image with the selected colour for posItem and the "<id>_v1.png" image with the
 * normal colour for every other row. changeItem repaints the background and title colour of the
 * old and new selections when they are visible in the ListView passed at construction, then stores
 * the new position. It does not reload images. The fade-in listener animates each image URI only
 * on its first successful load.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter_cycle extends ArrayAdapter<Guides> {
	Guides items;
	View row;
	ArrayList<Guides> arraylist;
	int resLayout;
	Context context;
	Activity activity;
	ListView lst;
	
	/**
	 * No position matches -1, so nothing is highlighted at first.
	 */
	int posItem = -1;
	
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	public Fragment2_Training_DaysAdapter_cycle(Context context, int resLayout, ArrayList<Guides> arraylist, ListView lst) {
		super(context, resLayout, arraylist);
		
		this.arraylist = arraylist;
		this.resLayout = resLayout;
		this.context = context;
		this.lst = lst;
		// The stub, empty and error drawables cover loading, empty URIs and failures, and results
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
        .considerExifParams(true).build();

	}

	
	/**
	 * The child index is the adapter position minus getFirstVisiblePosition; for example, pos 10
	 * with first visible 8 targets child 2. A position that is not on screen yields a null view,
	 * and the exception from findViewById is swallowed.
	 */
	public void changeItem(int pos)
	{		
		try {
				int firstVisiblePosition = lst.getFirstVisiblePosition();		    
				int wantedChild =  pos - firstVisiblePosition;		    
				View wantedView = lst.getChildAt(wantedChild);
				RelativeLayout baza = (RelativeLayout) wantedView.findViewById(R.id.my_l);
				TextView title = (TextView) wantedView.findViewById(R.id.title);
				
				baza.setBackgroundResource(R.drawable.select_image);
				baza.setVisibility(View.INVISIBLE);
				title.setTextColor(context.getResources().getColor(R.color.selected_item));
	  		    
	  	} catch (Exception e)
		  { 
		  }
		
		// Skipped when the same position is chosen again. With posItem at -1 the index is
		// negative, and the failure is caught.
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
		
			// Always stored, so a selected row that was off screen is highlighted when getView
			// next binds it.
			posItem = pos;
	}
	
	
	 
	
	
	 
	

	



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;		
		items = this.arraylist.get(position);
		ViewHolder holder = null;
		
		if(row == null ){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Always inflates fragment1_item_std; resLayout only reaches the ArrayAdapter
			// superclass.
			row = inflater.inflate(R.layout.fragment1_item_std, null);
		        holder = new ViewHolder();
	          // A Typeface is created from the asset on every inflation, but not on rebinds of a
	          // recycled row.
	          Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");  
              holder.title = (TextView) row.findViewById(R.id.title);
              holder.title.setTypeface(tf);
              holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
              holder.image = (ImageView) row.findViewById(R.id.image_exercices);
              row.setTag(holder);
		}else{
        	 holder = (ViewHolder) row.getTag();
        }
		
	

		 // Both branches set the title colour and image, so a reused row never keeps the previous
		 // row's selection state.
		 if (posItem == position)
		 {
			 System.out.println("aici");
			 holder.baza.setBackgroundResource(R.drawable.select_image);
			 holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			 
			 // For id "5" the selected image is guides_type/5v1.png and the unselected one is
			 // guides_type/5_v1.png.
			 ImageLoader.getInstance().displayImage("assets://guides_type/"+arraylist.get(position).id+"v1.png", holder.image, options, animateFirstListener);
			 
		 }			 
		 else
		 {
			 holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			 ImageLoader.getInstance().displayImage("assets://guides_type/"+arraylist.get(position).id+"_v1.png", holder.image, options, animateFirstListener);
		 }
		 		 
		 // Runs after both branches, so baza is invisible even on the selected row.
		 holder.baza.setVisibility(View.INVISIBLE);
		 // The title key is "ex_guide_" plus the item id.
		 holder.title.setText(Localizable.getLocale(context, "ex_guide_"+items.id));
		 Log.e("Type2", "Type guide Picioare Adapter");

		return row;
	}
	
	
	/**
	 * displayedImages is static and synchronized. It is shared by all instances, grows by one URI
	 * per first load, and is never cleared here.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Duration 0 passed to FadeInBitmapDisplayer.animate.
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
