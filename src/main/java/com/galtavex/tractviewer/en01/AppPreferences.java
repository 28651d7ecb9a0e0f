/*
 * Shows the preferences from R.xml.preferences and keeps the summary of the swipe-mode entry set
 * to its stored value. While the screen is in the foreground it listens for preference changes. A
 * change to the notification-bar key or the swipe-mode key sets the container's restart flag,
 * which the main menu and the tract list check in onResume so they can recreate themselves.
 */
package com.galtavex.tractviewer.en01;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class AppPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
    SharedPreferences 	fPrefs;
    ListPreference 		fPrefSwipeMode;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource (R.xml.preferences);
        
        fPrefs = PreferenceManager.getDefaultSharedPreferences (this);
        
        fPrefSwipeMode = (ListPreference)findPreference (getString (R.string.pref_swipe_mode_key));
    }
    
    
    @Override
    protected void onResume() {
        
    	super.onResume();
    	
        // The summary is refreshed before the listener is registered, because changes made while
        // this screen was paused were not observed.
        rdiUpdatePrefSummary();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener (this);
    }
    
    
    @Override
    protected void onPause() {
    	
        super.onPause();
        // Unregistering here pairs with registering in onResume, so changes are handled only while
        // this screen is visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener (this);
    }
    
    
    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
    	
	    // These preferences change the layout, so the calling activity must be restarted.
	    if (key.equals (getString (R.string.pref_hide_notification_bar_key)) ||
	    	key.equals (getString (R.string.pref_swipe_mode_key))) {
	    	  
	        SysApp.getInstance().getContainer().setIsRestartCurrentActivity (true);
	    }  	    
        
        rdiUpdatePrefSummary();
    }
    
    
    private void rdiUpdatePrefSummary() {
      	  
	    // Falls back to the default string resource when no swipe mode has been saved, so the
	    // default is shown on first use.
	    String _currentSwipeMode = fPrefs.getString (getString (R.string.pref_swipe_mode_key), getString (R.string.pref_swipe_mode_default));
	    fPrefSwipeMode.setSummary (_currentSwipeMode);
    }
    
}
