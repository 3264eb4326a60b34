/*
 * Binds a list of Training items to rows of two kinds, chosen only by position: positions 0, 4, 8
 * and so on become separator rows showing a localized title, and all others become standard rows
 * with a localized category name, an icon found by name from foto, and a divider. A single
 * selected position is kept in posItem. getView paints that row with the pressed icon and the
 * selected colour. changeItem repaints the newly and previously selected rows that are on screen,
 * through the ListView handed to setList. Until setList is called, changeItem's view updates end
 * in its catch blocks, but posItem still changes.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.Training;

import java.util.ArrayList;

public class Fragment2_Training_CategoryAdapter extends ArrayAdapter<Training> {
	Training items;
	View row;
	ArrayList<Training> arraylist;
	int resLayout;
	Context context;
	Activity activity;
	ListView lst;
	
	
	/**
	 * -1 means no row is selected, since adapter positions start at 0.
	 */
	int posItem = -1;
	
	final int TYPE_STANDART = 0;
	private final int TYPE_SEPARATOR = 1;
	
	public Fragment2_Training_CategoryAdapter(Context context, int resLayout, ArrayList<Training> arraylist) {
		super(context, resLayout, arraylist);
		
		this.arraylist = arraylist;
		this.resLayout = resLayout;
		this.context = context;
		// Cached for the getIdentifier lookups in changeItem and getView; the field is declared
		// further down.
		resources = context.getResources();		
	}

	
	
	/**
	 * Turns an adapter position into a child index of the ListView by subtracting the first
	 * visible position; for example, pos 7 with first visible 5 gives child 2. If the row is off
	 * screen, getChildAt returns null and the exception is swallowed, and getView paints the row
	 * correctly later from posItem.
	 */
	public void changeItem(int pos)
	{		
		try {
				int firstVisiblePosition = lst.getFirstVisiblePosition();		    
				int wantedChild =  pos - firstVisiblePosition;		    
				View wantedView = lst.getChildAt(wantedChild);
				RelativeLayout baza = (RelativeLayout) wantedView.findViewById(R.id.my_l);
				TextView title = (TextView) wantedView.findViewById(R.id.title);
				ImageView image = (ImageView) wantedView.findViewById(R.id.image_exercices);
				
				baza.setBackgroundResource(R.drawable.select_image);
				baza.setVisibility(View.INVISIBLE);
				title.setTextColor(context.getResources().getColor(R.color.selected_item));
				// Drawable name is "ic_g_pressed_" plus the lowercased foto value; getIdentifier
				// yields 0 when no drawable has that name.
				image.setImageResource(resources.getIdentifier("ic_g_pressed_"+arraylist.get(pos).foto.toLowerCase(),
						"drawable", context.getPackageName()));
		  		    
	  	} catch (Exception e)
		  { 
		  }
		
		// The old row is reset only when the selection moves. On the first call posItem is -1, so
		// the child index is negative and the lookup fails inside the try.
		if (pos != posItem)
			try {
				int firstVisiblePosition = lst.getFirstVisiblePosition();		    
				int wantedChild =  posItem - firstVisiblePosition;		    
				View wantedView = lst.getChildAt(wantedChild);
				RelativeLayout baza = (RelativeLayout) wantedView.findViewById(R.id.my_l);
				TextView title = (TextView) wantedView.findViewById(R.id.title);
				ImageView image = (ImageView) wantedView.findViewById(R.id.image_exercices);

				baza.setVisibility(View.INVISIBLE);				
				title.setTextColor(context.getResources().getColor(R.color.text_color));
				image.setImageResource(resources.getIdentifier("ic_g_"+arraylist.get(posItem).foto.toLowerCase(),
						"drawable", context.getPackageName()));
		  		    
	  	} catch (Exception e)
		  { 
				  
		  }
		
			// Updated whether or not either view update succeeded, so the next getView call
			// reflects the new selection.
			posItem = pos;
	}
	

	

	 
	
	@Override
    public int getItemViewType(int position) {
	 // Depends on the index only, not on the item, so item 0 is always drawn as a separator.
	 if (position % 4 == 0) {
	        return TYPE_SEPARATOR;
	    } else {
	        return TYPE_STANDART;
	    }
    }
	 
	 @Override
	 public int getViewTypeCount() {
	     // Must equal the number of values getItemViewType returns, so that ListView recycles a
	     // row only into a position of the same type.
	     return 2;
	 }
	 
	 
	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;		
		items = this.arraylist.get(position);
		ViewHolder holder = null;
		final int type = getItemViewType(position);
		
		// Each holder only has the fields for its own type. A standard holder has no nameWork, and
		// a separator holder has no title, image, baza or divider, so binding relies on
		// convertView coming back with the same type.
		if(row == null ){
			 holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (type) {
          	  case TYPE_STANDART:
          		row = inflater.inflate(R.layout.fragment2_item_std, null);
          		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");  
                holder.title = (TextView) row.findViewById(R.id.title);
                holder.title.setTypeface(tf);
                holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
                holder.image = (ImageView) row.findViewById(R.id.image_exercices);
                holder.divider = row.findViewById(R.id.divider);
                
          		break;
	          	case TYPE_SEPARATOR:
	          		row = inflater.inflate(R.layout.fragment3_individual_workout_separator_old, null);
	          		
	                holder.nameWork = (TextView) row.findViewById(R.id.text_separator);
	          		// Holds the position at inflation time and is not refreshed when the row is
	          		// reused.
	          		holder.nameWork.setTag(position);
	          		break;
	          	}
			row.setTag(holder);
		}else{
        	 holder = (ViewHolder) row.getTag();
        }
		
		// Runs on every call, for both new and recycled rows, so every visual property set in one
		// branch is reset in the other.
		switch (type) {
  	  	case TYPE_STANDART:
		 if (posItem == position)
		 {
			 System.out.println("aici");
			 holder.baza.setBackgroundResource(R.drawable.select_image);
			 holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
			 int idResImage = resources.getIdentifier("ic_g_pressed_"+arraylist.get(position).foto.toLowerCase(),
					 "drawable", context.getPackageName());
			 holder.image.setImageResource(idResImage);
			 
		 }			 
		 else
		 {
			 holder.title.setTextColor(context.getResources().getColor(R.color.text_color));

			 int idResImage = resources.getIdentifier("ic_g_"+arraylist.get(position).foto.toLowerCase(),
					 "drawable", context.getPackageName());
			 holder.image.setImageResource(idResImage); 
		 }
		 	
		 int nextPosition = position+1;
		 // The divider shows only when a next item exists and its id_categ is non-empty; for the
		 // last row, or when the next id_categ is "", it is hidden.
		 if (nextPosition < arraylist.size())
			 if (arraylist.get(nextPosition).id_categ.equals(""))
			 {
				 holder.divider.setVisibility(View.INVISIBLE);
			 }
			 else
			 {
				 holder.divider.setVisibility(View.VISIBLE);
				 
			 }
		 else
		 {
			 holder.divider.setVisibility(View.INVISIBLE);
		 }
			 
		
		 // Hidden in both branches, even after the selected branch sets its background.
		 holder.baza.setVisibility(View.INVISIBLE);
		 
		 
		 // If the lookup throws, the title keeps whatever text a recycled row already had.
		 try {
			 holder.title.setText(Localizable.getLocale(context, "work_"+ items.id_categ));	
	     } catch (Exception e)
	     { 
	               
	     }
		 
		 Log.e("Foto", "foto==>"+arraylist.get(position).foto+".png");
	     
		break;
	  	case TYPE_SEPARATOR:
	  		 
  		    // Separator rows use the item's own title as the localization key.
  		    holder.nameWork.setText(Localizable.getLocale(context, items.title));

	  		
		break;
		}
		   
		
		return row;
	}
	
	private class ViewHolder {  
        RelativeLayout baza;
        ImageView image;
        TextView title, nameWork;
        View divider;
    }
	Resources resources;
	public void setList(ListView lst) {
		this.lst = lst;		
	}
	
	
}
