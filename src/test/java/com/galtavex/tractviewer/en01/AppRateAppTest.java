/*
 * Checks the rate screen's three actions, and that the About and Help screens show their text and
 * close on OK. The support link opens a mail chooser wrapping a plain-text send intent, Rate us
 * opens the store page for this package, and Cancel finishes the screen. Each intent is read off
 * the started-activity queue right after its click, so the reads stay in step with the clicks.
 */
package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRateAppTest {

    @Test
    public void supportLinkMailsRateUsOpensStoreAndCancelCloses() {
        AppRateApp _rate = Robolectric.buildActivity(AppRateApp.class).setup().get();
        _rate.findViewById(R.id.link_email_support).performClick();
        Intent _chooser = shadowOf(_rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, _chooser.getAction());
        assertEquals("Send mail with", _chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in its EXTRA_INTENT extra, and the checks
        // below look inside it.
        Intent _mail = _chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, _mail.getAction());
        assertEquals("text/plain", _mail.getType());
        assertArrayEquals(new String[] { "support@example.com" }, _mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject names the app and its version, here 1.0.
        assertEquals("Support request: Tract Viewer EN01 1.0", _mail.getStringExtra(Intent.EXTRA_SUBJECT));

        _rate.findViewById(R.id.button_rate_us).performClick();
        Intent _store = shadowOf(_rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, _store.getAction());
        assertEquals("market://details?id=com.galtavex.tractviewer.en01", _store.getDataString());
        // Opening the store leaves the rate screen open. Only Cancel finishes it.
        assertFalse(_rate.isFinishing());
        _rate.findViewById(R.id.button_cancel).performClick();
        assertTrue(_rate.isFinishing());
    }

    @Test
    public void aboutAndHelpShowTheirTextAndOkCloses() {
        Activity _about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        Activity _help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        // innerText gathers the text of every view under R.id.screen, so the check passes wherever
        // in that layout the string resource appears.
        assertTrue(shadowOf((View) _about.findViewById(R.id.screen)).innerText().contains(_about.getString(R.string.about_text1)));
        assertTrue(shadowOf((View) _help.findViewById(R.id.screen)).innerText().contains(_help.getString(R.string.swipe_instructions2)));
        for (Activity _screen : new Activity[] { _about, _help }) {
            View _ok = _screen.findViewById(R.id.button_ok);
            _ok.performClick();
            assertTrue(_screen.isFinishing());
        }
    }
}
