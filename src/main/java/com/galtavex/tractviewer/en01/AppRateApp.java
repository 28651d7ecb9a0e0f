/*
 * Offers three actions on a title-less rating screen that can go full screen. The email link
 * builds a plain-text send intent addressed to the support address and shows it through a chooser.
 * The rate button opens the rating URL in a viewer, and cancel finishes the activity. The email
 * and rate actions leave this screen on the back stack, so the user comes back to it afterward.
 */
package com.galtavex.tractviewer.en01;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AppRateApp extends Activity {
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		
		// Invoke the super
		super.onCreate (savedInstanceState);
		
		// Please check preference to hide notification bar. ------------------------------------------------------
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences (this);

		Boolean _hide_bar = _prefs.getBoolean(getString(R.string.pref_hide_notification_bar_key), true);

		if (_hide_bar) {

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}

		// ---------------------------------------------------------------------------------------------------------
		
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		// requestWindowFeature and the full-screen flag must both precede setContentView, which is
		// why the layout is set only now.
		setContentView (R.layout.rate_app);

		// --------------------------------------------------------------------------------------------------------
		
		TextView _link_email_support = (TextView) findViewById (R.id.link_email_support);
		
		_link_email_support.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View view) {
				
				// ACTION_SEND with the text/plain type lets any app that accepts plain text handle
				// the message. createChooser shows a picker under the given title instead of using
				// a remembered default app.
				Intent _intent = new Intent (android.content.Intent.ACTION_SEND);
				
				_intent.setType ("text/plain");
				
				// EXTRA_EMAIL takes an array of recipients. Here the array holds only the support
				// address.
				_intent.putExtra (android.content.Intent.EXTRA_EMAIL, new String[] { getResources().getString (R.string.email_support) });
				// The subject is the email_subject string, a single space, and then the
				// app_indicator string.
				_intent.putExtra (android.content.Intent.EXTRA_SUBJECT, 
						getResources().getString (R.string.email_subject) + " " + getResources().getString (R.string.app_indicator));

				startActivity (Intent.createChooser (_intent, getResources().getString (R.string.email_selector_title)));
				
			}
			
		});
		
		Button _button_rate_us = (Button) findViewById (R.id.button_rate_us);

		_button_rate_us.setOnClickListener (new View.OnClickListener () {
			  
			  @Override
			  public void onClick(View view) {

				  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString (R.string.url_rate_app))));
			}
			  
		  });
		
		Button _button_cancel = (Button) findViewById (R.id.button_cancel);

		_button_cancel.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View view) {

				finish ();
			  
			}
			
		});
		
	}
	
}
