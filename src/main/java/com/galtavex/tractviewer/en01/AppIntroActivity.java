/*
 * Uses the help layout as an introductory screen with the same full-screen and no-title handling
 * as the other screens. Its OK button opens the main menu and then closes this screen.
 */
package com.galtavex.tractviewer.en01;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AppIntroActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Check preference to hide notification bar. -------------------------------------------------------------
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Boolean _hide_bar = _prefs.getBoolean(getString(R.string.pref_hide_notification_bar_key), true);

		if (_hide_bar) {

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		// ---------------------------------------------------------------------------------------------------------
		
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.help);
		
		Button _button = (Button) findViewById (R.id.button_ok);
		
		_button.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View view) {
				
				Intent _intent = new Intent (AppIntroActivity.this, AppMainMenuActivity.class);
				
				startActivity (_intent);
				// Finishing after startActivity removes the intro from the back stack, so the back
				// key in the main menu never returns here.
				finish ();
				
			}
			
		});
	}
	
}
