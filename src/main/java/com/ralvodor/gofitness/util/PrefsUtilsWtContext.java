/*
 * Wraps Android SharedPreferences so callers can read and write typed values by key through one
 * held Context. Two stores are used: methods without "Profile" in the name go to the app's default
 * preferences from PreferenceManager, and the "Profile" methods go to a private file named by
 * PREFS_NAME. A key written through one family is not visible through the other. Every setter
 * commits synchronously and returns whether the commit succeeded.
 */
package com.ralvodor.gofitness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefsUtilsWtContext {

	/**
	 * File name of the private store used by every "Profile" method; changing it makes values
	 * already saved under the old name unreachable.
	 */
	public static final String PREFS_NAME = "my_body_go";
	
	/**
	 * Held for the object's lifetime and used for every read and write, so it must be set before
	 * any call.
	 */
	private Context context;
	
	public PrefsUtilsWtContext(Context context) {
		
		this.context = context;
	}
	
	public Context getContext(){
		
		return context;
	}
	
	/** this is default setting (additional) for application. If use 'getSharedPreferences' need context.
	*/
	public boolean setStringPreference(String tag, String object){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A null or empty tag returns false without writing anything.
		if (prefs != null && !TextUtils.isEmpty(tag)){
			SharedPreferences.Editor editor = prefs.edit();
			// Passing a null object to putString removes the key rather than storing null.
			editor.putString(tag, object);
			// commit writes to disk on the calling thread and returns true only when the write
			// succeeded, so callers can check the result.
			return editor.commit();
		}
		return false;
	}
	
	public String getStringPreference(String tag){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			// Returns null both when the key is missing and when prefs is null.
			return prefs.getString(tag, null);
		}
		return null;
	}
	
	public String getStringPreference(String tag, String defValue){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			// When the key is missing the caller's defValue comes back; the null below is returned
			// only when prefs itself is null.
			return prefs.getString(tag, defValue);
		}
		return null;
	}
	
	public boolean setBooleanPreferenceProfile(String tag, boolean value){
		
		// MODE_PRIVATE: only this app can read the file.
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(tag, value);
			return editor.commit();
		}
		return false;
	}


	
	public boolean getBooleanPreferenceProfile(String tag, boolean defValue){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			return prefs.getBoolean(tag, defValue);
		}
		return defValue;
	}
	
	public boolean getBooleanPreference(String tag, boolean defValue){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			// Values here come from the default store written by setBooleanPreference.
			return prefs.getBoolean(tag, defValue);
		}
		return defValue;
	}
	
	public float getFloatPreference(String tag, float defValue){
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			return prefs.getFloat(tag, defValue);
		}
		return defValue;
	}
	
	public int getIntegerPreference(String tag, int defValue){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			// SharedPreferences throws ClassCastException if the key holds a value of another
			// type, for example a long written by setLongPreference.
			return prefs.getInt(tag, defValue);
		}
		return defValue;
	}
	
	public int getIntegerPreferenceProfile(String tag, int defValue){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			return prefs.getInt(tag, defValue);
		}
		return defValue;
	}
	
	public long getLongPreferenceProfile(String tag, long defValue){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			return prefs.getLong(tag, defValue);
		}
		return defValue;
	}
	
	public long getLongPreference(String tag, long defValue){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			return prefs.getLong(tag, defValue);
		}
		return defValue;
	}
	
	public boolean setBooleanPreference(String tag, boolean value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setIntegerPreference(String tag, int value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setIntegerPreferenceProfile(String tag, int value){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setLongPreference(String tag, long value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setLongPreferenceProfile(String tag, long value){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setFloatPreference(String tag, float value){
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat(tag, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean setStringPreferenceProfile(String tag, String object){
		
		// Unlike the other setters there is no null check and the tag is not validated, so an
		// empty tag is stored as a key.
		SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(tag, object);

		return editor.commit();
	}
	
	public String getStringPreferenceProfile(String tag){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Reads from the private file with no null check; a missing key yields null.
		return prefs.getString(tag, null);
	}
	
	public String getStringPreferenceProfile(String tag, String defValue){
		
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key yields defValue, for example getStringPreferenceProfile("x", "") returns
		// "" when nothing was saved.
		return prefs.getString(tag, defValue);
	}
	
}
