/*
 * Shows a list of Guides as rows, each with a localized "ex_guide_" + id title and an image loaded
 * from the app assets through Universal Image Loader. posItem holds the selected position. In
 * getView the selected row gets the select_image background, the selected colour and the image
 * "<id>v1.png", while other rows get the normal colour and "<id>_v1.png". changeItem updates only
 * the background and title colour of the visible rows, through the ListView given to the
 * constructor, and leaves images as they are. The first time an image URI finishes loading, it
 * fades in.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;
import com.ralvodor.gofitness.advanced_class.Localizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter extends ArrayAdapter<Guides> {
	Guides items;
	View row;
	ArrayList<Guides> arraylist;
	int resLayout;
	Context context;
	Activity activity;
	ListView lst;
	
	/**
	 * -1 leaves every row unselected until changeItem is called.
	 */
	int posItem = -1;
	
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	public Fragment2_Training_DaysAdapter(Context context, int resLayout, ArrayList<Guides> arraylist, ListView lst) {
		super(context, resLayout, arraylist);
		
		this.arraylist = arraylist;
		this.resLayout = resLayout;
		this.context = context;
		this.lst = lst;
		// Shows stub, empty and error drawables while loading, for an empty URI and on failure.
		// Bitmaps are kept in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
        .considerExifParams(true).build();

	}

	
	/**
	 * The row index is pos minus the first visible position; for example, pos 3 with first visible
	 * 1 reads child 2. A row that is not on screen gives a null child, and the resulting exception
	 * is ignored.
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
		
		// The previous row is only cleared when a different row is chosen; posItem -1 gives a
		// negative index that fails inside the try.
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
		
			// Set even when the view updates failed, so later getView calls paint the new
			// selection.
			posItem = pos;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;		
		items = this.arraylist.get(position);
		ViewHolder holder = null;
		getItemViewType(position);
		
		if(row == null ){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is fixed here; the resLayout argument is only passed to the superclass.
			row = inflater.inflate(R.layout.fragment1_item_stds, null);
		        holder = new ViewHolder();
	          // The asset font is loaded once per inflated row, not per bind.
	          Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");  
              holder.title = (TextView) row.findViewById(R.id.title);
              holder.title.setTypeface(tf);
              holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
              holder.image = (ImageView) row.findViewById(R.id.image_exercices);
              row.setTag(holder);
		}else{
        	 holder = (ViewHolder) row.getTag();
        }
		
	

		 // Recycled rows are repainted from posItem on every bind, so stale selection colours from
		 // a reused view are overwritten.
		 if (posItem == position)
		 {
			 System.out.println("aici");
			 holder.baza.setBackgroundResource(R.drawable.select_image);
			 holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			 
			 // Selected and unselected images differ only by the underscore; for id "3" these are
			 // guides_type/3v1.png and guides_type/3_v1.png.
			 ImageLoader.getInstance().displayImage("assets://guides_type/"+arraylist.get(position).id+"v1.png", holder.image, options, animateFirstListener);
			 
		 }			 
		 else
		 {
			 holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			 ImageLoader.getInstance().displayImage("assets://guides_type/"+arraylist.get(position).id+"_v1.png", holder.image, options, animateFirstListener);
		 }
		 		 
		 // The select_image background is set above, but baza stays invisible in both branches.
		 holder.baza.setVisibility(View.INVISIBLE);

		 holder.title.setText(Localizable.getLocale(context, "ex_guide_"+items.id));

		return row;
	}
	
	
	/**
	 * The URI list is static, so it is shared by every instance of this adapter. It gains one
	 * entry per distinct URI that loads, and each URI fades in only once per process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Runs the fade on the already-set bitmap with a duration of 0.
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
