/*
 * Drives the tract viewer with synthetic touch drags and checks which page drawable is shown. In
 * Book reader mode, horizontal flings turn pages, leftward going forward, and stop at either end.
 * In Browser mode, vertical flings do, upward going forward, and with one-tap advance on a tap
 * also goes forward. rdiPage identifies the page by its drawable's resource id. The @Before method
 * sets tract 1070 with 6 pages in the shared container, and every viewer built here reads it.
 */
package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppViewTractActivityTest {

    @Before
    public void pickTract() {
        SysApp.getInstance().getContainer().setTractNumber("1070");
        SysApp.getInstance().getContainer().setPageCount(6);
    }

    /** Drags from (pX1, pY1) to (pX2, pY2) in pMillis and lets the posted click run. */
    private static void rdiSwipe(View pView, float pX1, float pY1, float pX2, float pY2, long pMillis) {
        // All three events share the down time as the gesture start. Their event times spread the
        // drag over pMillis, so the gesture detector sees the intended speed.
        long _down = SystemClock.uptimeMillis();
        pView.dispatchTouchEvent(MotionEvent.obtain(_down, _down, MotionEvent.ACTION_DOWN, pX1, pY1, 0));
        pView.dispatchTouchEvent(MotionEvent.obtain(_down, _down + pMillis / 2, MotionEvent.ACTION_MOVE,
                (pX1 + pX2) / 2, (pY1 + pY2) / 2, 0));
        pView.dispatchTouchEvent(MotionEvent.obtain(_down, _down + pMillis, MotionEvent.ACTION_UP, pX2, pY2, 0));
        // Without idling, work posted by the touch handling would not have run when the page is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rdiPage(AppViewTractActivity pActivity) {
        ImageView _page = pActivity.findViewById(R.id.page_image);
        // Compares pages by the resource id the drawable was created from, not by image content.
        return shadowOf(_page.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookReaderFlingsTurnPagesWithinTheTract() {
        AppViewTractActivity _viewer = Robolectric.buildActivity(AppViewTractActivity.class).setup().get();
        View _page = _viewer.findViewById(R.id.page_image);
        // The viewer opens on page 02. The two rightward flings below show it never goes lower:
        // the first returns from 03 to 02, and the second stays there.
        assertEquals(R.drawable.p1070_02, rdiPage(_viewer));

        // A 200-pixel leftward drag in 40 ms counts as a forward fling, so 02 becomes 03.
        rdiSwipe(_page, 250, 200, 50, 200, 40);
        assertEquals(R.drawable.p1070_03, rdiPage(_viewer));
        rdiSwipe(_page, 50, 200, 250, 200, 40);
        rdiSwipe(_page, 50, 200, 250, 200, 40);
        assertEquals(R.drawable.p1070_02, rdiPage(_viewer));
        // Six forward flings from 02 would pass the end, but the page stops at 06, the last of the
        // tract's 6.
        for (int _i = 0; _i < 6; _i++) {
            rdiSwipe(_page, 250, 200, 50, 200, 40);
        }
        assertEquals(R.drawable.p1070_06, rdiPage(_viewer));

        // Too short, too slow, and along the other mode's axis: no page turns.
        rdiSwipe(_page, 50, 200, 150, 200, 40);
        rdiSwipe(_page, 50, 200, 250, 200, 2000);
        rdiSwipe(_page, 150, 50, 150, 350, 40);
        assertEquals(R.drawable.p1070_06, rdiPage(_viewer));
        // A tap does nothing while one-tap advance is off.
        rdiSwipe(_page, 150, 200, 150, 200, 40);
        assertEquals(R.drawable.p1070_06, rdiPage(_viewer));
    }

    @Test
    public void browserModeOneTapAdvanceAndKeepScreenOn() {
        // Preferences are written before the viewer is built because it reads them during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_swipe_mode", "Browser").putBoolean("pref_one_tap_advance", true)
                .putBoolean("pref_keep_screen_on", true).commit();
        AppViewTractActivity _viewer = Robolectric.buildActivity(AppViewTractActivity.class).setup().get();
        View _page = _viewer.findViewById(R.id.page_image);
        // Keep screen on is applied to the window's content view.
        assertTrue(_viewer.findViewById(android.R.id.content).getKeepScreenOn());

        // In Browser mode an upward drag (y 350 to 50) goes forward from 02 to 03, and a downward
        // drag goes back.
        rdiSwipe(_page, 150, 350, 150, 50, 40);
        assertEquals(R.drawable.p1070_03, rdiPage(_viewer));
        // A drag with no movement is a tap, and with one-tap advance on it moves forward one page,
        // from 03 to 04.
        rdiSwipe(_page, 150, 200, 150, 200, 40);
        assertEquals(R.drawable.p1070_04, rdiPage(_viewer));
        rdiSwipe(_page, 150, 50, 150, 350, 40);
        assertEquals(R.drawable.p1070_03, rdiPage(_viewer));
        // A horizontal fling, which turns pages in Book reader mode, is ignored here.
        rdiSwipe(_page, 250, 200, 50, 200, 40);
        assertEquals(R.drawable.p1070_03, rdiPage(_viewer));
    }

    @Test
    public void pauseKeepsThePageAndBackOpensTheList() {
        ActivityController<AppViewTractActivity> _controller = Robolectric.buildActivity(AppViewTractActivity.class).setup();
        AppViewTractActivity _viewer = _controller.get();
        rdiSwipe(_viewer.findViewById(R.id.page_image), 250, 200, 50, 200, 40);
        // The page survives a pause and resume: the viewer stays on 03 rather than returning to
        // 02.
        _controller.pause().resume();
        assertEquals(R.drawable.p1070_03, rdiPage(_viewer));
        // Keep screen on is off by default, since no preference is written in this test.
        assertFalse(_viewer.findViewById(android.R.id.content).getKeepScreenOn());

        // Changing the container's tract while paused makes resume load the new tract from page
        // 02. The page count stays at 6 from @Before.
        SysApp.getInstance().getContainer().setTractNumber("0040");
        _controller.pause().resume();
        assertEquals(R.drawable.p0040_02, rdiPage(_viewer));

        // Back in the viewer opens the title list and finishes the viewer, with no exit dialog.
        _viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppTitleListActivity.class.getName(),
                shadowOf(_viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(_viewer.isFinishing());
    }
}
