/*
 * Drives the main menu, title list and tract viewer screens under Robolectric and checks where
 * each button, options-menu item and Back press sends the user. Every check reads the next started
 * activity through rdiTarget, so each action must be followed by exactly one read before the next
 * action, or a result would be paired with the wrong action. Exit is checked through
 * rdiExitDialog, which flushes the main looper so the dialog the screen posted exists before it is
 * inspected. The tract viewer depends on shared SysApp container state that must be set before it
 * is built.
 */
package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppMainMenuActivityTest {

    /**
     * Returns the target of the oldest unread started intent: its data URI as text when it has one
     * (a link opened externally), otherwise the class name of its explicit component. If nothing
     * was started, the call fails with a NullPointerException, so a missing launch fails the test.
     */
    private static String rdiTarget(Activity pActivity) {
        Intent _intent = shadowOf(pActivity).getNextStartedActivity();
        return _intent.getData() != null ? _intent.getData().toString() : _intent.getComponent().getClassName();
    }

    private static AlertDialog rdiExitDialog() {
        // Idling the main looper runs posted work, so the dialog raised by Exit or Back is the
        // latest one Robolectric recorded.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(_dialog).getMessage().toString());
        // Requires a non-cancelable dialog, which can only be closed through its Yes or No
        // buttons.
        assertFalse(((ShadowDialog) shadowOf(_dialog)).isCancelable());
        return _dialog;
    }

    /**
     * Order matters: rdiCheckMenu pairs index i here with index i of its expected targets. A
     * caller passing a count of 7 skips the last id, menu_rate_app.
     */
    private static final int[] MENU_IDS = { R.id.menu_link_more_info, R.id.menu_link_whats_new,
            R.id.menu_link_sample_pack, R.id.menu_link_rate_app, R.id.menu_pref, R.id.menu_about, R.id.menu_help,
            R.id.menu_rate_app };

    /**
     * Inflates the screen's options menu, picks its first pCount items of MENU_IDS in turn and checks what each
     * opens, then answers Yes to Exit.
     */
    private static Menu rdiCheckMenu(Activity pActivity, int pCount, String pMoreInfo) {
        // Parallel to MENU_IDS. Index 0 comes from the caller because the More info link differs
        // per screen, and both rate entries (index 3 and 7) open AppRateApp.
        String[] _targets = { pMoreInfo, "https://www.example.com/whats-new", "https://www.example.com/sample-pack",
                AppRateApp.class.getName(), AppPreferences.class.getName(), AppAboutActivity.class.getName(),
                AppHelpActivity.class.getName(), AppRateApp.class.getName() };
        // The Menu of a PopupMenu serves as an empty menu for the activity to inflate into. The
        // null anchor is never shown.
        Menu _menu = new PopupMenu(pActivity, null).getMenu();
        assertTrue(pActivity.onCreateOptionsMenu(_menu));
        for (int _i = 0; _i < pCount; _i++) {
            // Calling onMenuItemSelected with the options-panel feature id reaches the activity's
            // item handler as a real options-menu tap would. The handler must report every item as
            // handled.
            assertTrue(pActivity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, _menu.findItem(MENU_IDS[_i])));
            assertEquals(_targets[_i], rdiTarget(pActivity));
        }
        assertTrue(pActivity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, _menu.findItem(R.id.menu_exit)));
        // Clicking Yes and then idling lets the click handler run before the screen is checked as
        // finishing.
        rdiExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pActivity.isFinishing());
        // The menu is returned so a caller can select further items, such as menu_choose, on
        // another instance of the same screen.
        return _menu;
    }

    @Test
    public void buttonsOpenListLinksAndAbout() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are attached.
        AppMainMenuActivity _menu = Robolectric.buildActivity(AppMainMenuActivity.class).setup().get();
        _menu.findViewById(R.id.button2).performClick();
        assertEquals("https://m.example.com/", rdiTarget(_menu));
        _menu.findViewById(R.id.button3).performClick();
        assertEquals("https://www.example.com/sample-pack", rdiTarget(_menu));
        _menu.findViewById(R.id.button4).performClick();
        assertEquals(AppAboutActivity.class.getName(), rdiTarget(_menu));
        assertFalse(_menu.isFinishing());
        // Only the title-list button finishes the main menu. Links and About leave it open
        // underneath, as the check just before shows.
        _menu.findViewById(R.id.button1).performClick();
        assertEquals(AppTitleListActivity.class.getName(), rdiTarget(_menu));
        assertTrue(_menu.isFinishing());
    }

    @Test
    public void optionsMenusOpenWhatEachItemNames() {
        rdiCheckMenu(Robolectric.buildActivity(AppMainMenuActivity.class).setup().get(), 8, "https://m.example.com/");
        rdiCheckMenu(Robolectric.buildActivity(AppTitleListActivity.class).setup().get(), 8, "https://m.example.com/");

        // The viewer reads its tract from the SysApp container, so tract and page count must be
        // set before it is built. Its More info link ends in the tract number, here 0055.
        SysApp.getInstance().getContainer().setTractNumber("0055");
        SysApp.getInstance().getContainer().setPageCount(16);
        AppViewTractActivity _viewer = Robolectric.buildActivity(AppViewTractActivity.class).setup().get();
        // A count of 7 stops before menu_rate_app, so only the first seven items of the viewer's
        // menu are checked.
        Menu _menu = rdiCheckMenu(_viewer, 7, "https://www.example.com/tracts/0055");
        // The Exit check finished the previous viewer, so a fresh one is built to select
        // menu_choose from the returned menu.
        _viewer = Robolectric.buildActivity(AppViewTractActivity.class).setup().get();
        _viewer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, _menu.findItem(R.id.menu_choose));
        assertEquals(AppTitleListActivity.class.getName(), rdiTarget(_viewer));
        assertTrue(_viewer.isFinishing());
    }

    @Test
    public void backAsksToExitAndNoKeepsTheMenu() {
        AppMainMenuActivity _menu = Robolectric.buildActivity(AppMainMenuActivity.class).setup().get();
        // On the main menu, Back only raises the exit dialog. No, the negative button, closes the
        // dialog and leaves the screen running.
        _menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog _dialog = rdiExitDialog();
        _dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(_dialog.isShowing());
        assertFalse(_menu.isFinishing());

        AppTitleListActivity _list = Robolectric.buildActivity(AppTitleListActivity.class).setup().get();
        // On the title list, Back skips the dialog, goes straight to the main menu and finishes
        // the list.
        _list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppMainMenuActivity.class.getName(), rdiTarget(_list));
        assertTrue(_list.isFinishing());
    }
}
