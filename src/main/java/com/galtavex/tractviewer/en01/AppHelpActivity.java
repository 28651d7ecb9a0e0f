/*
 * Shows the help screen as a title-less window that closes when its OK button is pressed. The
 * window goes full screen when the notification-bar preference is on, or when that preference has
 * never been saved.
 */
package com.galtavex.tractviewer.en01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AppHelpActivity extends Activity {

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Check preference to hide notification bar. -------------------------------------------------------------
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Boolean _hide_bar = _prefs.getBoolean(getString(R.string.pref_hide_notification_bar_key), true);

		if (_hide_bar) {

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		// ---------------------------------------------------------------------------------------------------------
		        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated only after requestWindowFeature and the full-screen flag, because
        // window features cannot be requested once content is set.
        setContentView(R.layout.help);
        
        Button _button = (Button)findViewById(R.id.button_ok);
        
        _button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	
            	finish();
            	
            }
        });
    }
}
