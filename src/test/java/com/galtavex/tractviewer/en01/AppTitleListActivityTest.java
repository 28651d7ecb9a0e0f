package com.galtavex.tractviewer.en01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTitleListActivityTest {

    @Test
    public void listsEveryTractAndPickStoresItForTheViewer() {
        AppTitleListActivity _list = Robolectric.buildActivity(AppTitleListActivity.class).setup().get();
        ListView _view = _list.getListView();
        // Ten tracts are listed. Position 1 is the second row, tract 0037.
        assertEquals(10, _view.getAdapter().getCount());

        // Passing no recycled view makes getView inflate a fresh row, so its fields show exactly
        // what the adapter binds for that position.
        View _row = _view.getAdapter().getView(1, null, _view);
        assertEquals("0037", ((TextView) _row.findViewById(R.id.row_tract_number)).getText().toString());
        assertEquals("The Open Door", ((TextView) _row.findViewById(R.id.row_tract_name)).getText().toString());
        assertEquals("A door that nobody could shut.", ((TextView) _row.findViewById(R.id.row_tract_description)).getText().toString());
        assertEquals("Welcome", ((TextView) _row.findViewById(R.id.row_tract_subject)).getText().toString());
        assertEquals("Copyright their owners", ((TextView) _row.findViewById(R.id.row_tract_copyright)).getText().toString());
        ImageView _cover = _row.findViewById(R.id.cover_image);
        // The cover resource is the tract's page 01 drawable, p0037_01 for tract 0037.
        assertEquals(R.drawable.p0037_01, shadowOf(_cover.getDrawable()).getCreatedFromResId());

        // The click stores the choice in the container, which the viewer reads when it is built.
        // Tract 0037 has 20 pages.
        shadowOf(_view).performItemClick(1);
        assertEquals("0037", SysApp.getInstance().getContainer().getTractNumber());
        assertEquals(20, SysApp.getInstance().getContainer().getPageCount());
        assertEquals(AppViewTractActivity.class.getName(),
                shadowOf(_list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(_list.isFinishing());
    }

    @Test
    public void comingBackRelistsFromTheCopiedDatabase() {
        ActivityController<AppTitleListActivity> _controller = Robolectric.buildActivity(AppTitleListActivity.class).setup();
        File _db = RuntimeEnvironment.getApplication().getDatabasePath(SysConst.DATABASE_NAME);
        // The file's modification time is set to a known value, so any rewrite of the database
        // during the restart would change it.
        assertTrue(_db.setLastModified(1000000L));

        // The stopped list closed its cursor and no longer manages it, so a restart does not requery
        // it; coming back (from preferences, say) builds the list anew.
        _controller.pause().stop();
        assertTrue(shadowOf(_controller.get()).getManagedCursors().isEmpty());
        _controller.restart().resume();
        assertEquals(10, _controller.get().getListView().getAdapter().getCount());
        // An unchanged time shows the database file was not copied again when the list was
        // rebuilt.
        assertEquals(1000000L, _db.lastModified());
    }
}
