/*
 * Runs the app's main screen: a left navigation drawer with five entries, a TabHost whose tabs
 * carry only blank placeholder views, and a container into which one TabRootFragment per tab is
 * added or reattached. onCreate sets up window colours, the banner and interstitial objects, the
 * database, the locale and unit constants, default preference values and the reminder alarm, then
 * calls initTabs, which shows tab1. A drawer entry closes the drawer and, 150 ms later, switches
 * tabs through onTabChanged and highlights itself through select_button_menu. Back presses and
 * activity results are passed down recursively through every fragment and its child fragments.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralvodor.gofitness.Counter_class.Intervals_Timer;
import com.ralvodor.gofitness.Reminder.AlarmFrequency;
import com.ralvodor.gofitness.Reminder.My_reminder;
import com.ralvodor.gofitness.Soma_banner.BannerSoma;
import com.ralvodor.gofitness.Soma_banner.InterstitialSoma;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.fragments.workoutsCustom.Fragment3_Individual_Workout;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainFemaleFt extends FragmentActivity implements TabHost.OnTabChangeListener {

	public static boolean video = false,make_video = false;
	private TabHost mTabHost;
	/**
	 * Maps each tag from tab1 to tab5 to its TabInfo. initTabs fills it and onTabChanged reads it,
	 * so no tab switch may happen before initTabs has run.
	 */
	private Map<String, TabInfo> mMapTaInfo;
	/**
	 * Static, so other classes can reach the floating menu button; each run of onCreate reassigns
	 * it.
	 */
	public static Button menu;
	/**
	 * The tab whose root fragment is attached now. It is null until the first onTabChanged call,
	 * so that first switch has nothing to detach.
	 */
	private TabInfo mLastTabInfo;
	SharedPreferance sh;
	Typeface typeface;
	 
	TextView exit_text,title1,title2,title3,title4,title5;
	/**
	 * Static, so callers outside this class can open, close or lock the same drawer.
	 */
	public static DrawerLayout mDrawerLayout;
	Screen sc;
	MainFemaleFt activity;
	TypeExercise exercise;
	LinearLayout frag1,frag2,frag3,frag4,frag5;
	 /**
	  * Tag of the drawer entry that should look pressed. Values are "frag1" to "frag5" and must
	  * match the strings tested in select_button_menu.
	  */
	 String selected_menu="frag1";
	 RelativeLayout exit;
	 /**
	  * Last accepted drag position of the menu button. It is written to preferences as
	  * "Leftmargin" and "Topmargin" when the finger lifts.
	  */
	 int menu_top_margin,menu_left_margin;
	 private float oldXvalue,oldYvalue;
	 RelativeLayout.LayoutParams params;
	 boolean tabletSize;
	public static BannerSoma bannerSoma;
		public static InterstitialSoma interstitialSoma;
		/**
		 * Display size in pixels, used as the bounds for dragging the menu button.
		 */
		int height,width;
		TextView textOff,textOn;
		long seconds= 0;
		public static Localizable localizable;
		
		/**
		 * Marks the entry named by which as pressed and clears the other four. Each change is
		 * posted to a Handler on the current thread's looper, so it runs after the current event
		 * has finished, not at once. An unknown tag clears all five. Example: "frag3" posts
		 * setPressed(true) for frag3 and setPressed(false) for frag1, frag2, frag4 and frag5.
		 */
		public void select_button_menu(String which){
			if(which.equals("frag1")){
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag1.setPressed(true);
					}
				});
			}else{
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag1.setPressed(false);
					}
				});
			}
			if(which.equals("frag2")){
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag2.setPressed(true);
					}
				});
			}else{
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag2.setPressed(false);
					}
				});
			}
			
			if(which.equals("frag3")){
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag3.setPressed(true);
					}
				});
			}else{
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag3.setPressed(false);
					}
				});
			}
			
			if(which.equals("frag4")){
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag4.setPressed(true);
					}
				});
			}else{
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag4.setPressed(false);
					}
				});
			}
			if(which.equals("frag5")){
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag5.setPressed(true);
					}
				});
			}else{
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						frag5.setPressed(false);
					}
				});
			}
		}


	/**
	 * Setup order matters: the layout is inflated before any findViewById, and preference defaults
	 * are written before reset_alarm_frequency parses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_main);
		sc = new Screen();
		activity = this;
		getWindow().getDecorView().getRootView();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		 Window window = getWindow();
		 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		 // setStatusBarColor exists only from API 21, hence the version guard.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		     window.setStatusBarColor(getResources().getColor(R.color.status_bar));
		 }
		 
		 // First child of the content frame, which is the root view inflated from new_main. It is
		 // handed to the banner object together with the application context.
		 ViewGroup vg = (ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0); 
		sh = new SharedPreferance();
		bannerSoma = new BannerSoma();
		bannerSoma.setBanner(vg, getApplicationContext());
		interstitialSoma = new InterstitialSoma(getApplicationContext());
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		
		// Loaded once here and applied to the drawer titles and the exit label.
		typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/PTS55F.ttf");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
	    width = displaymetrics.widthPixels;
	    
	    DataBase db = new DataBase(this);
		// An IOException is only printed, so startup goes on whatever createDataBase reports. The
		// database is closed right after.
		try {
			if (db.createDataBase()) {
				
			} else {
				System.out.println("database exists");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.close();
		
		// The store link is built from this app's own package name and kept in
		// Constants.share_string.
		Constants.share_string = "https://play.google.com/store/apps/details?id="+this.getPackageName()+"&hl=en";
		Constants.locale = Locale.getDefault().getLanguage();
		
		// Only languages in this list are kept, and any other device language falls back to "en".
		// Example: a device set to "de" ends with Constants.locale = "en".
		ArrayList<String> loc = new ArrayList<String>();
		loc.add("en");
	
		if(!loc.contains(Constants.locale)){
			Constants.locale = "en";
		}
		
		exercise = new TypeExercise();
		exercise.updateExercicesTYpesCustom(getApplicationContext());
		
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		mDrawerLayout.setScrimColor(getResources().getColor(R.color.shadow_left_menu));
		
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Reapplies the highlight on every slide step, so the current entry looks pressed
				// while the drawer moves.
				select_button_menu(selected_menu);
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
		
		menu = (Button) findViewById(R.id.new_menu);
		
		 // a long press makes the menu button draggable until the finger is lifted
		 menu.setOnLongClickListener(new View.OnLongClickListener() {
			    @Override
			    public boolean onLongClick(View v) {
			    	// This touch listener is installed only after a long press and removed on
			    	// ACTION_UP. Ordinary taps therefore still reach the click listener, which
			    	// opens the drawer.
			    	menu.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent me) {
								
								if(me.getAction() == MotionEvent.ACTION_DOWN) {
									
									oldXvalue = me.getX();
									oldYvalue = me.getY();
									Log.i("Lorin", "Action Down " + oldXvalue + "," + oldYvalue);
									menu.setBackgroundResource(R.drawable.ic_menu_btn_);
									
							    }
								if(me.getAction() == MotionEvent.ACTION_MOVE) {
									
									
									if(width-me.getRawX() > v.getWidth()/2 && me.getRawX() > 100 && height-100-me.getRawY() > v.getHeight()/2 && me.getRawY() > 100){
										
										
									 params = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
									 // Raw coordinates minus half the button size centre the
									 // button under the finger. Example: rawX 500 with a 120 px
									 // button gives leftMargin 440.
									 params.leftMargin = (int) (me.getRawX()-v.getWidth()/2);
									 params.topMargin = (int) (me.getRawY()-v.getHeight()/2);
									 menu_left_margin = (int) (me.getRawX()-v.getWidth()/2);
									 menu_top_margin = (int) (me.getRawY()-v.getHeight()/2);
									 v.setLayoutParams(params);
									}
									menu.setBackgroundResource(R.drawable.ic_menu_btn_);
							    }
								if(me.getAction() == MotionEvent.ACTION_UP) {
									
									menu.setOnTouchListener(null);
									 menu.setBackgroundResource(R.drawable.menu_btn);
							    }
								// This runs after the block above for the same ACTION_UP. The
								// margins are saved as strings and the button ends with the
								// ic_menu_btn background. The margins keep their last accepted
								// values, which are 0 before any accepted move.
								if(me.getAction() == MotionEvent.ACTION_UP) {
									
										
										sh.SalveazaSharedPreferences("Leftmargin", String.valueOf(menu_left_margin),getApplicationContext());
										sh.SalveazaSharedPreferences("Topmargin", String.valueOf(menu_top_margin),getApplicationContext());
								    
										menu.setOnTouchListener(null);
										menu.setBackgroundResource(R.drawable.ic_menu_btn);
								    
									}
								// Consumes every event while the drag listener is installed.
								return true;
							}
						});
			        return false;
			    }
			});
		 
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
				
			}
		});
		
		
		
		frag1 = (LinearLayout) findViewById(R.id.frag1);
		frag1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The drawer closes first and the tab switch is delayed 150 ms, so the fragment
				// change runs after the close has begun. The other four entries do the same for
				// their own tab.
				mDrawerLayout.closeDrawers();
			    selected_menu = "frag1";
			
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onTabChanged("tab1");
						select_button_menu("frag1");
					}
				}, 150);
			}
		});
		frag2 = (LinearLayout) findViewById(R.id.frag2);
		frag2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.closeDrawers();
				 selected_menu = "frag2";
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onTabChanged("tab2");
						select_button_menu("frag2");
					}
				}, 150);
			}
		});
		frag3 = (LinearLayout) findViewById(R.id.frag3);
		frag3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.closeDrawers();
				 selected_menu = "frag3";
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onTabChanged("tab3");
						select_button_menu("frag3");
					}
				}, 150);
			}
		});
		frag4 = (LinearLayout) findViewById(R.id.frag4);
		frag4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.closeDrawers();
				 selected_menu = "frag4";
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onTabChanged("tab4");
						select_button_menu("frag4");
					}
				}, 150);
			}
		});
		
	
		frag5 = (LinearLayout) findViewById(R.id.frag5);
		frag5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.closeDrawers();
				 selected_menu = "frag5";
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onTabChanged("tab5");
						select_button_menu("frag5");
					}
				}, 150);
			}
		});
		
		
		 title1 = (TextView) findViewById(R.id.title1);
		 title2 = (TextView) findViewById(R.id.title2);
		 title3 = (TextView) findViewById(R.id.title3);
		 title4 = (TextView) findViewById(R.id.title4);
		 title5 = (TextView) findViewById(R.id.title5);
		 exit_text = (TextView) findViewById(R.id.textExit);
		
		
			
				
				title1.setText(getResources().getString(R.string.title_1));
				title2.setText(getResources().getString(R.string.title_2));
				title3.setText(getResources().getString(R.string.title_3));
				title4.setText(getResources().getString(R.string.title_4));
				title5.setText(getResources().getString(R.string.title_5));
				
				title1.setTypeface(typeface);
				title2.setTypeface(typeface);
				title3.setTypeface(typeface);
				title4.setTypeface(typeface);
				title5.setTypeface(typeface);
				exit_text.setTypeface(typeface);
				
				exit= (RelativeLayout) findViewById(R.id.my_exit);
				exit.setOnClickListener(new View.OnClickListener() {
		    		
					@Override
					public void onClick(View arg0) {
						doExit();
					}
				});
				
				
				
				// An empty "menu" value means it has never been set: the button is hidden and "0"
				// is stored. After that, only "1" shows the button and any other value hides it.
				if(sh.GetSharedPreferences(getApplicationContext(), "menu").length() == 0){
					menu.setVisibility(View.INVISIBLE);
					sh.SalveazaSharedPreferences("menu", "0", getApplicationContext());
				}else{
					if(sh.GetSharedPreferences(getApplicationContext(), "menu").equals("1")){
						menu.setVisibility(View.VISIBLE);
					}else{
						menu.setVisibility(View.INVISIBLE);		
						}
					}
				

		
		// Fills mMapTaInfo and shows tab1. The drawer handlers above look up this map, so it must
		// exist before any tap.
		initTabs();
		new RateInit(this).appIsLaunched();
		// Defaults are written only when the stored string is empty, so values the user already
		// saved are kept.
		if (sh.GetSharedPreferences(getApplicationContext(),"reminder_day").length() == 0) {
			sh.SalveazaSharedPreferences("reminder_day", "07:30", getApplicationContext());
		}
		if (sh.GetSharedPreferences(getApplicationContext(),"reminder_inactivity").length() == 0) {
			sh.SalveazaSharedPreferences("reminder_inactivity", "07:30", getApplicationContext());
		}
		
		if (sh.GetSharedPreferences(getApplicationContext(),"day").length() == 0) {	
			sh.SalveazaSharedPreferences("day", "1", getApplicationContext());
			
		}
		
		// For int preferences, 0 counts as unset and is replaced by 1, so a stored 0 never
		// survives a launch.
		if (sh.GetSharedPreferences_int(getApplicationContext(),"a_every_day")== 0) {
			sh.SalveazaSharedPreferences_int("a_every_day", 1, getApplicationContext());
		}
		
		if (sh.GetSharedPreferences_int(getApplicationContext(),"a_frequency_day")== 0) {
			sh.SalveazaSharedPreferences_int("a_frequency_day",1,  getApplicationContext());
		}
		
		
		// With no stored unit, "kg" is used and saved. "lbs" selects pounds, and any other value
		// falls back to "kg" without being saved.
		String units  = sh.GetSharedPreferences(MainFemaleFt.this, "unit");
		if(units.length() == 0){
			Constants.unit ="kg";
			sh.SalveazaSharedPreferences("unit", Constants.unit, getDialogContext());
		}else{
			if(units.equals("lbs")){
				Constants.unit ="lbs";
			}else{
				Constants.unit ="kg";
			}
		}
		
		// Runs after the defaults above, so "reminder_inactivity" and "day" are non-empty when it
		// parses them.
		reset_alarm_frequency();
		
		localizable = new Localizable();
		
		// The saved position is restored only when a left margin was stored by an earlier drag.
		if(sh.GetSharedPreferences(getApplicationContext(), "Leftmargin").length() != 0){
			
			try{
			set_position_menu_button();
			}catch(Exception e){
				
			}
		}
		
	}
	
	/**
	 * true locks the drawer closed so a swipe cannot open it; false unlocks it again.
	 */
	public void lockDrawerLayout(boolean toggle) {
		if(toggle){
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}else{
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		
    }
	
	
	/**
	 * Posting to the button delays the work until it has been laid out, so getWidth and getHeight
	 * give its real size rather than 0. The saved margins are parsed from their stored strings.
	 */
	private void set_position_menu_button(){
		menu.post(new Runnable() {
			
			@Override
			public void run() {
				 params = new RelativeLayout.LayoutParams(menu.getWidth(), menu.getHeight());
				 params.leftMargin  = Integer.parseInt(sh.GetSharedPreferences(getApplicationContext(), "Leftmargin"));
				 params.topMargin = Integer.parseInt(sh.GetSharedPreferences(getApplicationContext(), "Topmargin"));
				 menu.setLayoutParams(params);
			}
		});
	}
	
	/**
	 * Cancels any existing alarm, then re-arms it only when "a_frequency_day" is 2, using
	 * "reminder_inactivity" as "H:M" and "day" as the frequency. Example: "07:30" splits at index
	 * 2 into h = 7 and m = 30, and "1" gives f = 1. With any other setting the alarm stays
	 * cancelled.
	 */
	private void reset_alarm_frequency(){
		AlarmFrequency al = new AlarmFrequency();
		al.CancelAlarm(getApplicationContext());
		
		String reminder_inactivity = sh.GetSharedPreferences(getApplicationContext(), "reminder_inactivity");
		String reminder_frequency = sh.GetSharedPreferences(getApplicationContext(), "day");
		
		if(sh.GetSharedPreferences_int(getApplicationContext(), "a_frequency_day") == 2){
			int pos = reminder_inactivity.indexOf(":");
			int h = Integer.parseInt(reminder_inactivity.substring(0, pos));
			int m = Integer.parseInt(reminder_inactivity.substring(pos+1,reminder_inactivity.length()));
			int f = Integer.parseInt(reminder_frequency);
			al.setEveryDay(getApplicationContext(), h, m,f);
		}
		
		
	}
	/**
	 * Every fragment is offered the press first, and any exception from that pass is dropped.
	 * After that, an open drawer leads to the exit dialog. Otherwise the current tab root pops its
	 * back stack, and when it has nothing left to pop the drawer opens.
	 */
	@Override
	public void onBackPressed() {
		try{
			search_back();
		}catch(Exception e){
			
		} 
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
        	doExit();
		} else {
			TabRootFragment fragment = getCurrentFragment();
			if (!fragment.popBackStack()) {
			    mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		}
	}
	
	
	/**
	 * Starts the recursive walk at the activity's top-level fragments, skipping null entries.
	 */
	private void search_back(){
		List<Fragment> frags = getSupportFragmentManager().getFragments();
		if(frags != null){
		    for(Fragment frag : frags){
		        if(frag != null){
		            handlefind_backPressed(frag);
		        }
		    }
		}
	}
	
	
	/**
	 * The type checks are separate ifs, not else-ifs, so every listed type the fragment matches
	 * gets back_pressed. It then recurses into the child fragments, so nested screens at any depth
	 * are reached, each parent before its children.
	 */
	private void handlefind_backPressed(Fragment frag){
	    if(frag instanceof Fragment1_Category_Exercise)
	    	((Fragment1_Category_Exercise) frag).back_pressed();
	    
	    if(frag instanceof Fragment1_Exercise)
	    	((Fragment1_Exercise) frag).back_pressed();
	    
	    if(frag instanceof Fragment1_Exercise_Full_new)
	    	((Fragment1_Exercise_Full_new) frag).back_pressed();
		
	    if(frag instanceof Fragment1_Exercise_making_timer)
	    	((Fragment1_Exercise_making_timer) frag).back_pressed();
	    
	    if(frag instanceof Intervals_Timer)
	    	((Intervals_Timer) frag).back_pressed();
	    
	    if(frag instanceof Fragment2_Days)
	    	((Fragment2_Days) frag).back_pressed();
		
	    if(frag instanceof Fragment2_Days_cycle)
	    	((Fragment2_Days_cycle) frag).back_pressed();
	    
	    if(frag instanceof Fragment2_days_other)
	    	((Fragment2_days_other) frag).back_pressed();
	 
	    if(frag instanceof Fragment2_Training_Guide)
	    	((Fragment2_Training_Guide) frag).back_pressed();
	    
	    if(frag instanceof Fragment2_Workout)
	    	((Fragment2_Workout) frag).back_pressed();
		
	    if(frag instanceof Fragment3_Individual_Workout)
	    	((Fragment3_Individual_Workout) frag).back_pressed();
	    
	    if(frag instanceof Fragment3_Individual_Workout_add)
	    	((Fragment3_Individual_Workout_add) frag).back_pressed();

	    if(frag instanceof Fragment3_Individual_Workout_Custom)
	    	((Fragment3_Individual_Workout_Custom) frag).back_pressed();
	    
	    if(frag instanceof Fragment3_Individual_Workout_Create)
	    	((Fragment3_Individual_Workout_Create) frag).back_pressed();
	
	    if(frag instanceof Fragment4_My_History_details)
	    	((Fragment4_My_History_details) frag).back_pressed();
	    
	    if(frag instanceof Fragment4_My_History_exercise)
	    	((Fragment4_My_History_exercise) frag).back_pressed();

	    if(frag instanceof Fragment4_My_History_graph)
	    	((Fragment4_My_History_graph) frag).back_pressed();
	  
	    if(frag instanceof Fragment6_Settings)
	    	((Fragment6_Settings) frag).back_pressed();    
	    
	    if(frag instanceof My_reminder)
	    	((My_reminder) frag).back_pressed();    
	    
	    if(frag instanceof More_new)
	    	((More_new) frag).back_pressed();    
	    
	    List<Fragment> frags = frag.getChildFragmentManager().getFragments();
	    if(frags != null){
	        for(Fragment f : frags){
	            if(f != null)
	            	handlefind_backPressed(f);
	        }
	    }
	}
	 
	 /**
	  * Errors while destroying the banner are ignored, so shutdown always completes.
	  */
	 @Override
     protected void onDestroy() {
             super.onDestroy();
             mTabHost = null;
             try{
            	 bannerSoma.ondestroy_banner();
             }catch(Exception ee ){}
     }
     
     @Override
     protected void onPause() {
             super.onPause();
     }
     
     @Override
     protected void onResume() {
             super.onResume();
     }

	/**
	 * Does nothing when the requested tab is already showing. Otherwise, in one transaction, it
	 * detaches the previous root, which keeps the fragment but drops its view, and either adds a
	 * new TabRootFragment on the first visit or reattaches the existing one. Constants.switch_cat
	 * becomes "detach" whenever a previous tab existed.
	 */
	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = mMapTaInfo.get(tabId);
		if (mLastTabInfo != newTab) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (mLastTabInfo != null) {
				ft.detach(mLastTabInfo.fragment);
				Constants.switch_cat = "detach";
			}
			if (newTab.fragment == null) {
				newTab.fragment = createTabRootFragment(newTab);
				ft.add(R.id.realtabcontent, newTab.fragment);
			} else {
				ft.attach(newTab.fragment);
			}
			
			mLastTabInfo = newTab;
			ft.commit();
		}
	}
	
	/**
	 * setup() must run before tabs are added, because the TabHost is found by id rather than
	 * supplied by a TabActivity. Each TabInfo records its tag and the class name of the screen its
	 * root fragment should show. onTabChanged is called directly so that tab1 is shown at start.
	 */
	private void initTabs() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mMapTaInfo = new HashMap<String, TabInfo>();
		TabInfo tabInfo;
		MainFemaleFt.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("tab1").setIndicator("TAB1"), ( tabInfo = new TabInfo("tab1", "TAB1", Fragment1_Category_Exercise.class.getName())));
		mMapTaInfo.put(tabInfo.tag, tabInfo);
		MainFemaleFt.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("tab2").setIndicator("TAB2"), ( tabInfo = new TabInfo("tab2", "TAB2", Fragment2_Workout.class.getName())));
		mMapTaInfo.put(tabInfo.tag, tabInfo);
		MainFemaleFt.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("tab3").setIndicator("TAB3"), ( tabInfo = new TabInfo("tab3", "TAB3", Fragment3_Individual_Workout.class.getName())));
		mMapTaInfo.put(tabInfo.tag, tabInfo);
		MainFemaleFt.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("tab4").setIndicator("TAB4"), ( tabInfo = new TabInfo("tab4", "TAB4", Fragment4_My_History_exercise.class.getName())));
		mMapTaInfo.put(tabInfo.tag, tabInfo);

		MainFemaleFt.addTab(this, this.mTabHost, this.mTabHost.newTabSpec("tab5").setIndicator("TAB5"), ( tabInfo = new TabInfo("tab5", "TAB5", More_new.class.getName())));
		mMapTaInfo.put(tabInfo.tag, tabInfo);
		mTabHost.setOnTabChangedListener(this);
		onTabChanged("tab1");
	}
	/**
	 * Each tab gets a blank placeholder view, because the real content lives in realtabcontent.
	 */
	private static void addTab(MainFemaleFt activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		tabSpec.setContent(new DummyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}
	/**
	 * Returns a new empty View for every tag.
	 */
	private static class DummyTabFactory implements TabHost.TabContentFactory {
		private final Context mContext;
		DummyTabFactory(Context context) {
			mContext = context;
		}
		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			return v;
		}
	}
	/**
	 * Called lazily on a tab's first visit. The root fragment receives the target class name under
	 * the key "root".
	 */
	private Fragment createTabRootFragment(TabInfo tabInfo) {
		Bundle args = new Bundle();
		args.putString("root", tabInfo.className);
		TabRootFragment fragment = new TabRootFragment();
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * fragment stays null until the tab is first shown, and onTabChanged then keeps it for reuse.
	 */
	private class TabInfo {
		private Fragment fragment;
		private String tag;
		@SuppressWarnings("unused")
		private String label;
		private String className;
		TabInfo(String tag, String lable, String className) {
			this.tag = tag;
			this.label = lable;
			this.className = className;
		}
	}
	/**
	 * Returns whatever sits in realtabcontent cast to TabRootFragment, or null when the container
	 * is empty.
	 */
	private TabRootFragment getCurrentFragment() {
		TabRootFragment fragment = (TabRootFragment) getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		return fragment;
	}
	
	/**
	 * Returns the parent activity when this one is embedded, and this activity otherwise.
	 */
	public Context getDialogContext() {
        Context context;
        if (getParent() != null) {
            context = getParent();
        } else {
            context = this;
        }
        return context;
    }
	
	/**
	 * The dialog cannot be dismissed by the back key or by an outside tap, so one of its two
	 * buttons must be chosen. OK dismisses it and finishes the activity; Cancel dismisses it and
	 * restores the drawer highlight. The font is created from the asset again on each call.
	 */
	public void doExit() {		
	    	 final Dialog d = new Dialog(getDialogContext(),R.style.ActivityDialog);
	    	
	           d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    	 d.setContentView(R.layout.dialog_exit_body);
		    	 d.setCanceledOnTouchOutside(false);
		    	 d.setCancelable(false);
		    	 
		    	 TextView  footer  = (TextView) d.findViewById(R.id.footer_txt);
		    	 Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/PTS55F.ttf");
		    	 footer.setTypeface(typeFace);
		    	 
		    	 Button btn_ok = (Button) d.findViewById(R.id.ok_exit);
		    	 btn_ok.setTypeface(typeFace);
		 		btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						d.dismiss();
						finish();
					}
				});
		 		
		 		Button btn_cancel = (Button) d.findViewById(R.id.cancel_exit);
		 		btn_cancel.setTypeface(typeFace);
		 		btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							d.dismiss();
							select_button_menu(selected_menu);
					}
				});
		 		
		 		d.show();
		
	}
	
	
	/**
	 * Results are passed down through every fragment so that nested screens, not only top-level
	 * ones, can receive them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> frags = getSupportFragmentManager().getFragments();
		if(frags != null){
		    for(Fragment frag : frags){
		        if(frag != null)
		            handleResult(frag, requestCode, resultCode, data);
		    }
		}
	}
	
	
	/**
	 * Only Fragment3_Individual_Workout_Custom instances receive the result, at any nesting depth,
	 * found by the same parent-before-children walk as for back presses.
	 */
	private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data){
	    if(frag instanceof Fragment3_Individual_Workout_Custom)
	    		frag.onActivityResult(requestCode, resultCode, data);
	    
	    List<Fragment> frags = frag.getChildFragmentManager().getFragments();
	    if(frags != null){
	        for(Fragment f : frags){
	            if(f != null)
	                handleResult(f, requestCode, resultCode, data);
	        }
	    }
	}

}
