/*
 * Shows a tract's pages one at a time as drawable images in a single ImageView, and moves between
 * them by fling or, when the preference is on, by tap. The page number lives in fCurrentPage.
 * onResume restores it from the shared container, or resets it to 2 when a different tract has
 * been chosen. rdiDisplayImage changes it and loads the matching drawable, and onPause writes it
 * back. onCreate must run first, because it builds the gesture detector and reads the swipe mode
 * that the fling handler compares against.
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class AppViewTractActivity extends Activity implements View.OnClickListener {
    /**
     * Number of the page on screen; rdiDisplayImage keeps it between 2 and the container's page
     * count, so 2 is the first page shown.
     */
    private int fCurrentPage;
    /**
     * Read only in onCreate, unlike the other preferences, which onResume reads again each time.
     */
    protected String fCurrentSwipeMode;
    private GestureDetector fGestureDetector;
    View.OnTouchListener fGestureListener;
    Boolean fOneTapAdvance;
    Boolean fKeepScreenOn;
    SharedPreferences fPrefs;
    /**
     * Set by every fling and cleared by onClick, so the click that follows a fling is swallowed
     * instead of also advancing the page.
     */
    Boolean fSwipeDetected = false;
    
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        fCurrentSwipeMode = fPrefs.getString(getString(R.string.pref_swipe_mode_key), getString(R.string.pref_swipe_mode_default));        
        Boolean _hide_bar = fPrefs.getBoolean(getString(R.string.pref_hide_notification_bar_key), true);
        if (_hide_bar) {
            // Window flags and requestWindowFeature must be applied before setContentView; Android
            // rejects requestWindowFeature once content has been added.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_tract);

        fGestureDetector = new GestureDetector(new SwipeGestureListener());
        // The touch listener returns whatever the detector returns, so whenever the detector does
        // not consume an event the view's own click handling still runs and can reach onClick.
        fGestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return fGestureDetector.onTouchEvent(event);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the page so that the next onResume for the same tract reopens it.
        SysApp.getInstance().getContainer().setCurrentPageNumber(fCurrentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Read here rather than in onCreate so that changes made on the preferences screen apply
        // as soon as this activity resumes.
        fKeepScreenOn = fPrefs.getBoolean(getString(R.string.pref_keep_screen_on_key), false);
        fOneTapAdvance = fPrefs.getBoolean(getString(R.string.pref_one_tap_advance_key), false);
        if (fKeepScreenOn) {
            getWindow().getDecorView().findViewById(android.R.id.content).setKeepScreenOn(true);
        } else {
            getWindow().getDecorView().findViewById(android.R.id.content).setKeepScreenOn(false);
        }

        if (SysApp.getInstance().getContainer().getIsRestartCurrentActivity()) {
            // The flag is cleared before the new instance starts so that the new instance does not
            // restart itself again; the rest of this onResume still runs after finish().
            SysApp.getInstance().getContainer().setIsRestartCurrentActivity(false);
            startActivity(new Intent(this, AppViewTractActivity.class));
            finish();
        }
        // reset current page number if necessary
        if (!SysApp.getInstance().getContainer().getTractNumber()
                .equals(SysApp.getInstance().getContainer().getLastTractNumber())) {
            // A tract different from the last one opened starts at page 2 and becomes the new last
            // tract, so later resumes keep its saved page.
            fCurrentPage = 2;
            SysApp.getInstance().getContainer()
                    .setLastTractNumber(SysApp.getInstance().getContainer().getTractNumber());
        } else {
            fCurrentPage = SysApp.getInstance().getContainer().getCurrentPageNumber();
            // A saved page of 0 is treated as unset; for example, 0 becomes 2, while 5 stays 5.
            fCurrentPage = fCurrentPage != 0 ? fCurrentPage : 2;
        }
        ImageView _page = (ImageView) findViewById(R.id.page_image);
        _page.setScaleType(ScaleType.FIT_XY);
        // The direction string is compared with the four direction constants; if it matches none
        // of them, fCurrentPage is redrawn unchanged.
        rdiDisplayImage("current");
        _page.setOnClickListener(this);
        _page.setOnTouchListener(fGestureListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.view_tract_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean _handled = true;

        // The more-info link has the current tract number appended to it, so it differs per tract.
        String _url1 = getResources().getString(R.string.url_chick_more_info_view_tract)
                + SysApp.getInstance().getContainer().getTractNumber();
        String _url2 = getResources().getString(R.string.url_chick_see_whats_new);
        String _url3 = getResources().getString(R.string.url_chick_sample_pack);
        switch (item.getItemId()) {

        case R.id.menu_link_more_info:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url1)));
            break;

        case R.id.menu_link_whats_new:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url2)));
            break;

        case R.id.menu_link_sample_pack:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url3)));
            break;

        case R.id.menu_link_rate_app:
            startActivity(new Intent(this, AppRateApp.class));
            break;

        case R.id.menu_pref:
            startActivity(new Intent(this, AppPreferences.class));
            break;

        case R.id.menu_about:
            startActivity(new Intent(this, AppAboutActivity.class));
            break;

        case R.id.menu_help:
            startActivity(new Intent(this, AppHelpActivity.class));
            break;

        case R.id.menu_exit:
            // Opens the exit prompt that onCreateDialog builds for this id.
            showDialog(SysConst.DIALOG_CLOSE);
            break;

        case R.id.menu_choose:
            startActivity(new Intent(this, AppTitleListActivity.class));
            // Finishing here means this viewer is not left on the back stack beneath the title
            // list.
            finish();
            break;

        default:
            // Items not listed above go to the superclass, and its result becomes the return
            // value.
            _handled = super.onMenuItemSelected(featureId, item);
            break;
        }
        return _handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean _handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always leads to the title list instead of to whatever screen came before, and
            // the viewer closes.
            startActivity(new Intent(this, AppTitleListActivity.class));
            finish();
            _handled = true;
        } else {
            _handled = super.onKeyDown(keyCode, event);
        }
        return _handled;
    }

    /**
     * Dialog to ask to exit app
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
        case SysConst.DIALOG_CLOSE:
            // DIALOG_CLOSE is the exit prompt; it is not cancelable, so only the two buttons close it.
            builder.setMessage(getResources().getString(R.string.dialog_ask_to_exit))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dialog_pos),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Only this activity finishes; other activities in the task
                                    // are not closed here.
                                    AppViewTractActivity.this.finish();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Dismisses the prompt and leaves the viewer on its current
                                    // page.
                                    dialog.cancel();
                                }
                            });
            break;
        default:
            break;
        }
        // For any id other than DIALOG_CLOSE, the builder is never configured, so the dialog
        // returned is empty.
        return builder.create();
    }

    // ..........................................................
    // ACTIVITY METHODS
    // ..........................................................

    private void rdiDisplayImage(String pDirection) {
        int _page_count = SysApp.getInstance().getContainer().getPageCount();
        if (pDirection.equals(SysConst.SWIPE_DIRECTION_FIRST)) {
            // Worked cases with a page count of 12: NEXT from 12 gives 13, which is clamped to 12;
            // PREV from 2 gives 1, which is raised back to 2; LAST jumps straight to 12.
            fCurrentPage = 2;
        } else if (pDirection.equals(SysConst.SWIPE_DIRECTION_NEXT)) {
            ++fCurrentPage;
            if (fCurrentPage > _page_count) {
                fCurrentPage = _page_count;
            }
        } else if (pDirection.equals(SysConst.SWIPE_DIRECTION_PREV)) {
            --fCurrentPage;
            if (fCurrentPage < 2) {
                fCurrentPage = 2;
            }
        } else if (pDirection.equals(SysConst.SWIPE_DIRECTION_LAST)) {
            fCurrentPage = _page_count;
        }
        ImageView _page_image = (ImageView) findViewById(R.id.page_image);
        String _page = String.valueOf(fCurrentPage);
        _page_image.setScaleType(ScaleType.FIT_XY);
        // Single-digit pages are padded to two digits: 5 becomes "05", while 12 stays "12".
        if (_page.length() == 1) {
            _page = "0" + _page;
        }
        // Builds the drawable name "p" + tract number + "_" + page; for example, tract 7 at page 5
        // gives "p7_05".
        String _file = "p" + SysApp.getInstance().getContainer().getTractNumber() + "_" + _page;
        // getIdentifier looks the name up among the drawables of the package named
        // SysConst.PROJECT_NAME and returns 0 when no drawable has that name.
        int _res = getResources().getIdentifier(_file, "drawable", SysConst.PROJECT_NAME);
        _page_image.setImageResource(_res);
    }

    public void onClick(View view) {
        // A tap advances only when one-tap advance is on and no fling came before it; otherwise
        // the tap just clears the fling flag, so only one tap is skipped after each fling.
        if (!fSwipeDetected && fOneTapAdvance) {
            rdiDisplayImage(SysConst.SWIPE_DIRECTION_NEXT);
        } else {
            fSwipeDetected = false;
        }
    }

    // ..........................................................
    // LISTENERS
    // ..........................................................

    class SwipeGestureListener extends SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returns the default result, which does not claim the down event, so later events
            // keep reaching the view as well.
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                
                // Set before the distance and speed checks, so even a fling too short or too slow
                // to turn a page still swallows the next tap.
                fSwipeDetected = true;
                
                // Book-reader mode works horizontally. A leftward fling that is longer than
                // SWIPE_MIN_DISTANCE and faster than SWIPE_THRESHOLD_VELOCITY goes forward, and a
                // rightward fling that meets the same limits goes back.
                if (fCurrentSwipeMode.equals(getResources().getString(R.string.swipe_mode_book_reader))) {
                    if (e1.getX() - e2.getX() > SysConst.SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SysConst.SWIPE_THRESHOLD_VELOCITY) {
                        rdiDisplayImage(SysConst.SWIPE_DIRECTION_NEXT);
                    } else if (e2.getX() - e1.getX() > SysConst.SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SysConst.SWIPE_THRESHOLD_VELOCITY) {
                        rdiDisplayImage(SysConst.SWIPE_DIRECTION_PREV);
                    }
                                   
                } else if (fCurrentSwipeMode.equals(getResources().getString(R.string.swipe_mode_browser))) {
                    // do browser
                    if (e1.getY() - e2.getY() > SysConst.SWIPE_MIN_DISTANCE
                            && Math.abs(velocityY) > SysConst.SWIPE_THRESHOLD_VELOCITY) {
                        rdiDisplayImage(SysConst.SWIPE_DIRECTION_NEXT);
                    } else if (e2.getY() - e1.getY() > SysConst.SWIPE_MIN_DISTANCE
                            && Math.abs(velocityY) > SysConst.SWIPE_THRESHOLD_VELOCITY) {
                        rdiDisplayImage(SysConst.SWIPE_DIRECTION_PREV);
                    }
                }
            } catch (Exception e) {
                // Any exception while handling the fling is logged under SysConst.TAG and goes no
                // further, so the page stays as it was.
                Log.e(SysConst.TAG, e.getMessage());
            }
            // Returning false reports the fling as not consumed, even when a page has been turned.
            return false;
        }
    }
}
