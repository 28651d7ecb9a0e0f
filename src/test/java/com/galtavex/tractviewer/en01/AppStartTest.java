/*
 * Checks how the app starts. The application object must be SysApp with its container ready, and
 * the launcher intent for the package must name AppIntroActivity. The intro screen must open full
 * screen, start the main menu when OK is pressed, and finish itself.
 */
package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHelpFullScreenAndOkOpensMainMenu() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SysApp);
        assertNotNull(SysApp.getInstance().getContainer());

        Intent _launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(SysConst.PROJECT_NAME);
        assertEquals(AppIntroActivity.class.getName(), _launch.getComponent().getClassName());

        // The launcher intent is passed to the build so the intro is created as it would be from
        // the home screen.
        Activity _intro = Robolectric.buildActivity(AppIntroActivity.class, _launch).setup().get();
        int _flags = _intro.getWindow().getAttributes().flags;
        // No preference is written in this test, so full screen here comes from the default
        // setting.
        assertTrue((_flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(_intro.findViewById(R.id.screen));

        _intro.findViewById(R.id.button_ok).performClick();
        assertEquals(AppMainMenuActivity.class.getName(),
                shadowOf(_intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(_intro.isFinishing());
    }
}
