/*
 * Checks the settings screen and how its changes reach other screens through the shared
 * AppContainer restart flag and the default shared preferences. Changing the swipe mode or the
 * hide-notification-bar box sets the flag. Each main menu, list or viewer screen built while the
 * flag is set starts itself again and clears it. The full-screen test writes the preference
 * straight into storage before building each screen, which shows every screen reads the setting
 * when it is created.
 */
package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * Index 0 is the intro screen. screensRestartOnceWhenFlagged uses only indexes 1 to 3 (main
     * menu, title list, viewer), while the full-screen test covers all seven.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SCREENS = new Class[] { AppIntroActivity.class,
            AppMainMenuActivity.class, AppTitleListActivity.class, AppViewTractActivity.class, AppRateApp.class,
            AppAboutActivity.class, AppHelpActivity.class };

    @Test
    public void swipeModeSummaryFollowsAndLayoutChangesFlagARestart() {
        AppPreferences _prefs = Robolectric.buildActivity(AppPreferences.class).setup().get();
        ListPreference _swipe = (ListPreference) _prefs.findPreference("pref_swipe_mode");
        CheckBoxPreference _hide = (CheckBoxPreference) _prefs.findPreference("pref_hide_notification_bar");
        CheckBoxPreference _keep = (CheckBoxPreference) _prefs.findPreference("pref_keep_screen_on");
        assertNotNull(_prefs.findPreference("pref_one_tap_advance"));
        // The summary shows the current entry, which starts as Book reader, and exactly two swipe
        // modes are offered.
        assertEquals("Book reader", _swipe.getSummary().toString());
        assertEquals(2, _swipe.getEntryValues().length);

        AppContainer _container = SysApp.getInstance().getContainer();
        // Keep screen on leaves the restart flag clear, unlike the swipe mode and hide-bar changes
        // below.
        _keep.setChecked(true);
        assertFalse(_container.getIsRestartCurrentActivity());
        _swipe.setValue("Browser");
        assertEquals("Browser", _swipe.getSummary().toString());
        assertTrue(_container.getIsRestartCurrentActivity());
        // The flag is cleared by hand so the hide-bar change is shown to set it on its own.
        _container.setIsRestartCurrentActivity(false);
        _hide.setChecked(false);
        assertTrue(_container.getIsRestartCurrentActivity());
    }

    @Test
    public void screensRestartOnceWhenFlagged() {
        // The viewer at index 3 needs a tract and page count in the container before it can be
        // built.
        SysApp.getInstance().getContainer().setTractNumber("0001");
        SysApp.getInstance().getContainer().setPageCount(23);
        for (int _i = 1; _i <= 3; _i++) {
            // The flag is set again on each pass because each screen clears it when it restarts.
            SysApp.getInstance().getContainer().setIsRestartCurrentActivity(true);
            Activity _screen = Robolectric.buildActivity(SCREENS[_i]).setup().get();
            // A restart means the screen started a new instance of its own class and finished
            // itself.
            assertEquals(SCREENS[_i].getName(), shadowOf(_screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(_screen.isFinishing());
            assertFalse(SysApp.getInstance().getContainer().getIsRestartCurrentActivity());
        }
    }

    @Test
    public void everyScreenIsFullScreenWhileHideBarIsOn() {
        SysApp.getInstance().getContainer().setTractNumber("0001");
        SysApp.getInstance().getContainer().setPageCount(23);
        for (boolean _hide : new boolean[] { true, false }) {
            // commit() writes synchronously, so the value is stored before the next screen reads
            // it during setup.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("pref_hide_notification_bar", _hide).commit();
            for (Class<? extends Activity> _class : SCREENS) {
                int _flags = Robolectric.buildActivity(_class).setup().get().getWindow().getAttributes().flags;
                // The class name is the failure message, which identifies the screen that failed.
                assertEquals(_class.getName(), _hide, (_flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            }
        }
    }
}
