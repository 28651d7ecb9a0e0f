/*
 * Lists tracts from the SYS_TRACT_VIEW database view and hands the selected one to the viewer.
 * Each onResume rebuilds the list: it opens the database through SysDataBaseHelper, queries the
 * list fields, and binds five columns to the row views with SysCustomCursorAdapter. onStop then
 * releases and closes that cursor. A tap stores the tract number and page count in the container,
 * opens AppViewTractActivity and finishes this screen, while the back key reopens a new main menu.
 */
package com.galtavex.tractviewer.en01;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ListView;

public class AppTitleListActivity extends ListActivity {
	
	/**
	 * These three fields are set by rdiBuildList on each onResume. fDbHelper is used again later
	 * by onListItemClick, and fAdapter by onStop.
	 */
	SQLiteDatabase 				fDb;
	SysDataBaseHelper 			fDbHelper; 
	SysCustomCursorAdapter 		fAdapter;
	
 
    @Override
    public void onCreate (Bundle savedInstanceState) {
        
    	super.onCreate (savedInstanceState);
    	
		// Check preference to hide notification bar. -------------------------------------------------------------
		SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences (this);

		Boolean _hide_bar = _prefs.getBoolean (getString (R.string.pref_hide_notification_bar_key), true);

		if (_hide_bar) {

			getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		}
		// ---------------------------------------------------------------------------------------------------------

		requestWindowFeature (Window.FEATURE_NO_TITLE);		
		// The layout is set only after the window features, as Android requires.
		setContentView (R.layout.title_list);
    }

    
    @Override
    protected void onResume() {
    	super.onResume();
    	  
    	// Restart this activity when a preference affecting the layout has changed.
    	if (SysApp.getInstance().getContainer().getIsRestartCurrentActivity()) {
    	  
			// The flag is cleared before restarting so that the new instance's onResume does not
			// restart again.
			SysApp.getInstance().getContainer().setIsRestartCurrentActivity (false);

			startActivity (new Intent (this, AppTitleListActivity.class));
			finish ();
    	}
    	
		// This call still runs after a restart is requested, because finish does not end this
		// method. The old instance therefore builds its list once more before it goes away.
		rdiBuildList ();
    }

    
    @Override
    protected void onStop() {

    	super.onStop ();
    	
		// fAdapter is created in onResume, which runs before onStop. The cursor is released from
		// management first, so a restart does not requery it once closed.
		stopManagingCursor (fAdapter.getCursor ());
		fAdapter.getCursor().close ();
    }

    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        
    	super.onListItemClick(l, v, position, id);
        
        Intent _intent = new Intent (this, AppViewTractActivity.class);
        
        // The intent carries no extras. Instead, the tract number and page count for the tapped
        // row id go into the container, and they are set before the viewer is started.
        SysApp.getInstance().getContainer().setTractNumber (fDbHelper.rdiGetTractNumber (this, id));
        SysApp.getInstance().getContainer().setPageCount (fDbHelper.rdiGetPageCount (this, id));
        startActivity (_intent);

        // Finishing means the list is rebuilt by a new instance the next time it is opened.
        finish ();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
    	
    	super.onCreateOptionsMenu (menu);
    	
		MenuInflater _inflater = getMenuInflater ();
		_inflater.inflate (R.menu.title_list_menu, menu);
		
		return true;
    }
    
    
    @Override
    public boolean onMenuItemSelected (int featureId, MenuItem item) {
    	
    	boolean rst = true;
    	
		String 	_url1 = getResources().getString (R.string.url_chick_homepage_mobile);
		String 	_url2 = getResources().getString (R.string.url_chick_see_whats_new);
		String 	_url3 = getResources().getString (R.string.url_chick_sample_pack);
		
    	// --------------------------------------------------------------------------------------------------------
    	
    	switch (item.getItemId()) {

	    	// The items and their handling match the main menu's options menu, but here the menu
	    	// is read from title_list_menu.
	    	case R.id.menu_link_more_info:
	
	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url1)));
				break;

	    	case R.id.menu_link_whats_new:

	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url2)));
				break;

	    	case R.id.menu_link_sample_pack:

	    		startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(_url3)));
				break;
				
			case R.id.menu_link_rate_app:
				
				startActivity (new Intent(this, AppRateApp.class));
				break;

        	case R.id.menu_rate_app:
        		
        		startActivity (new Intent(this, AppRateApp.class));
        		break;

	        case R.id.menu_pref:
	        	
	        	startActivity (new Intent(this, AppPreferences.class));
	            break;

	        case R.id.menu_about:
	        	
				startActivity (new Intent(this, AppAboutActivity.class));
	            break;

	        case R.id.menu_help:
	        	
				startActivity (new Intent(this, AppHelpActivity.class));
	            break;
	            
	        case R.id.menu_exit:
	        	
				// Unlike the back key, menu Exit asks before closing, using DIALOG_CLOSE.
				showDialog(SysConst.DIALOG_CLOSE);
	            break;
	            
            default:
            	rst = super.onMenuItemSelected(featureId, item);
        }
    	
		// --------------------------------------------------------------------------------------------------------
		
		return rst;
    }    
    
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		
		boolean rst = true;
		
		// Back starts a new main menu, because the main menu that opened this list finished itself
		// at that point. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			startActivity (new Intent (this, AppMainMenuActivity.class));
			finish ();
		}
		else
		{
			rst = super.onKeyDown(keyCode, event);
		}
		
		return rst;
	}
	

    @Override
    protected Dialog onCreateDialog(int id) {

    	// Only DIALOG_CLOSE is configured. showDialog builds the dialog once and reuses it
    	// afterward.
    	AlertDialog.Builder _builder = new AlertDialog.Builder (this);

    	switch (id) {

    		case SysConst.DIALOG_CLOSE:
    			
    			_builder.setMessage (getResources().getString(R.string.dialog_ask_to_exit))
    			.setCancelable (false)
    			.setPositiveButton (
    					getResources().getString(R.string.dialog_pos),
    					new DialogInterface.OnClickListener () {
    						
    						@Override
    						public void onClick (DialogInterface dialog, int id) {

    							// Confirming finishes only this list activity.
    							finish ();
    						}
    					}
    			)
    			.setNegativeButton (
    					getResources().getString(R.string.dialog_neg),
    					new DialogInterface.OnClickListener () {
							
							@Override
							public void onClick (DialogInterface dialog, int id) {

								// ---- Do nothing. User has cancelled the dialog.

								dialog.cancel ();
							}
						}
    			);
    			
    		break;
    	}

    	return _builder.create();
    }


    /**
     * A new helper and database are obtained on every call, using SysApp.getInstance() as the
     * context. The query passes null for selection, grouping, having and order, so it returns
     * every row of SYS_TRACT_VIEW with the LIST_PAGE_FIELDS columns, in the view's own row order.
     */
    private void rdiBuildList () { 
    	
    	fDbHelper = new SysDataBaseHelper (SysApp.getInstance());
    	fDb = fDbHelper.getDatabase ();
    	
    	Cursor _cursor = fDb.query (
    			SysConst.SYS_TRACT_VIEW, 
    			SysConst.LIST_PAGE_FIELDS, 
    			null, 
    			null, 
    			null, 
    			null, 
    			null);
    	
    	// Ties the cursor to this activity's lifecycle until onStop releases and closes it.
    	startManagingCursor (_cursor);
    	
    	// _from and _to are matched by position: each column name fills the view id at the same
    	// index, so for example KEY_TRACT_TITLE fills row_tract_name. The two arrays must keep the
    	// same length and order.
    	String 		[] _from = new String [] {SysConst.KEY_TRACT_NUMBER, SysConst.KEY_TRACT_TITLE,
    			SysConst.KEY_TRACT_DESCRIPTION, SysConst.KEY_SUBJECT_NAME, SysConst.KEY_COPYRIGHT};
    	
    	int 	[] _to = new int [] {R.id.row_tract_number, R.id.row_tract_name, R.id.row_tract_description, R.id.row_tract_subject, R.id.row_tract_copyright};
        
        fAdapter = new SysCustomCursorAdapter (
        		this, 
        		R.layout.title_list_row, 
        		_cursor, 
        		_from, 
        		_to);
        
        setListAdapter (fAdapter);
        
        // The database and helper are closed right after the adapter is attached, while the
        // managed cursor stays open until onStop closes it.
        if (fDb.isOpen()) {
        
        	fDb.close();
        	fDbHelper.close();
        }           
    }
    
}
