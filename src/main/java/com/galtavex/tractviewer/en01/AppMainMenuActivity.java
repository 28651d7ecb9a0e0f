/*
 * Serves as the home screen. Four buttons lead to the tract list, two web pages and the about
 * screen, and the options menu offers the same links plus rating, preferences, help and exit.
 * Leaving the app always goes through the DIALOG_CLOSE confirmation, both from the back key and
 * from the menu's Exit item. When AppPreferences has set the restart flag in the container,
 * onResume relaunches this activity so that the new window settings take effect.
 */
package com.galtavex.tractviewer.en01;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AppMainMenuActivity extends Activity {
	
    @Override
    protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);

		// Check preference to hide notification bar. -------------------------------------------------------------
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences (this);

		Boolean _hide_bar = _prefs.getBoolean (getString (R.string.pref_hide_notification_bar_key), true);

		if (_hide_bar) {

			getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		// ---------------------------------------------------------------------------------------------------------

		requestWindowFeature (Window.FEATURE_NO_TITLE);

		setContentView (R.layout.main_menu);

		// The buttons are wired only after setContentView, because findViewById needs the inflated
		// main_menu layout.
		rdiSetupButtons ();
		// -----------------------------------------------------------------------------------------------------------
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	  
    	// Restart this activity when a preference affecting the layout has changed.
    	if (SysApp.getInstance().getContainer().getIsRestartCurrentActivity()) {
    	  
			// The flag is cleared before relaunching. If it stayed set, the new instance's
			// onResume would see it and restart again, in an endless loop.
			SysApp.getInstance().getContainer().setIsRestartCurrentActivity (false);
			startActivity (new Intent (this, AppMainMenuActivity.class));
			// Finishing drops the old instance, so only the relaunched copy with the new window
			// flags remains.
			finish ();
    	}
    }
 
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
    	
    	super.onCreateOptionsMenu (menu);
    	
		MenuInflater _inflater = getMenuInflater ();

		_inflater.inflate (R.menu.main_menu, menu);

		return true;
    }
    
    
    @Override
    public boolean onMenuItemSelected (int featureId, MenuItem item) {
    	
    	// rst stays true for every item handled here, which tells the framework the selection was
    	// consumed. Only unknown ids are passed to the superclass.
    	boolean rst = true;
    	
		String 	_url1 = getResources().getString (R.string.url_chick_homepage_mobile);
		String 	_url2 = getResources().getString (R.string.url_chick_see_whats_new);
		String 	_url3 = getResources().getString (R.string.url_chick_sample_pack);
		
    	// --------------------------------------------------------------------------------------------------------
    	
    	switch (item.getItemId()) {
    	
			case R.id.menu_link_more_info:

	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url1)));
				break;

	    	case R.id.menu_link_whats_new:

	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url2)));
				break;

	    	case R.id.menu_link_sample_pack:

	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url3)));
				break;			
				
			// Both menu_link_rate_app and menu_rate_app open the same AppRateApp screen.
			case R.id.menu_link_rate_app:
				
				startActivity (new Intent(this, AppRateApp.class));
				break;

        	case R.id.menu_rate_app:
        		
        		startActivity (new Intent(this, AppRateApp.class));
        		break;

            case R.id.menu_pref:
            	
            	// Changes made in the preferences screen reach this activity through the
            	// container's restart flag, which onResume checks when the user returns.
            	startActivity (new Intent(this, AppPreferences.class));
                break;

            case R.id.menu_about:
            	
				startActivity (new Intent(this, AppAboutActivity.class));
	            break;
            
            case R.id.menu_help:
            	
				startActivity (new Intent(this, AppHelpActivity.class));
                break;
                
            case R.id.menu_exit:
            	
				// DIALOG_CLOSE is the exit confirmation built in onCreateDialog.
				showDialog (SysConst.DIALOG_CLOSE);
                break;
				
            default:
	            rst = super.onMenuItemSelected(featureId, item);
        }
    	
    	return rst;
    }    
    

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean rst = true;
		
		// The back key never closes this screen directly. It only opens the exit confirmation, and
		// returning true marks the key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			showDialog(SysConst.DIALOG_CLOSE);
			
		}
		else {
			
			rst = super.onKeyDown(keyCode, event);
		}
		
		return rst;
	}
	
	
    @Override
    protected Dialog onCreateDialog(int id) {

    	// showDialog calls this method once per id and reuses the created dialog afterward, so the
    	// DIALOG_CLOSE dialog is built only once.
    	AlertDialog.Builder _builder = new AlertDialog.Builder (this);

    	switch (id) {

    		case SysConst.DIALOG_CLOSE:
    			
    			// Not cancelable, so back cannot dismiss it; the user must pick a button. Any id
    			// other than DIALOG_CLOSE gets a dialog with nothing set.
    			_builder.setMessage (getResources().getString(R.string.dialog_ask_to_exit))
    			.setCancelable (false)
    			.setPositiveButton (
    					getResources().getString(R.string.dialog_pos),
    					new DialogInterface.OnClickListener () {
    						
    						@Override
    						public void onClick (DialogInterface dialog, int id) {

    							// Confirming finishes the main menu activity itself, not just the
    							// dialog.
    							finish ();
    						}
    					}
    			)
    			.setNegativeButton (
    					getResources().getString(R.string.dialog_neg),
    					new DialogInterface.OnClickListener ()
						{
							@Override
							public void onClick(DialogInterface dialog, int id) {

								// ---- Do nothing. User has cancelled the dialog.

								dialog.cancel();
							}
						}
    			);
    			
    		break;
    	}

    	return _builder.create();
    }
	
    
    /**
     * Wires the four buttons of main_menu. button1 replaces this screen with the tract list and
     * finishes it. The other three buttons open a web page or the about screen on top of this
     * screen, so the back key from them returns here.
     */
    private void rdiSetupButtons () {
    	
	    Button	_button1;
	    Button	_button2;
	    Button	_button3;
	    Button	_button4;
	    
	    // ---------------------------------------------------------------------------------------------------
	    
		_button1 = (Button) findViewById (R.id.button1);
		_button2 = (Button) findViewById (R.id.button2);
		_button3 = (Button) findViewById (R.id.button3);
		_button4 = (Button) findViewById (R.id.button4);
		// ---------------------------------------------------------------------------------------------------
		
		_button1.setOnClickListener(new View.OnClickListener() {
			  
			@Override
			public void onClick (View view) {
				 
				startActivity (new Intent(AppMainMenuActivity.this, AppTitleListActivity.class));
				// Because this screen finishes here, the tract list's back-key handler starts a
				// fresh main menu instead of returning to this one.
				finish ();
			}
			
		});
	
		_button2.setOnClickListener(new View.OnClickListener() {
			  
			@Override
			public void onClick (View view) {
				  
        		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString (R.string.url_chick_homepage_mobile))));
			}
			
		});
	
		_button3.setOnClickListener(new View.OnClickListener() {
			  
			@Override
			public void onClick (View view) {
			  
				startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString (R.string.url_chick_sample_pack))));
		  }
		  
		});

		_button4.setOnClickListener(new View.OnClickListener() {
			  
			@Override
			public void onClick (View view) {
				  
				startActivity (new Intent(AppMainMenuActivity.this, AppAboutActivity.class));
			}
			
		});
    }

}
