/*
 * Extends SimpleCursorAdapter so each bound row, after the normal column-to-view mapping, also
 * shows a cover drawable chosen from that row's tract number. It keeps its own reference to the
 * cursor and closes it at finalization.
 */
package com.galtavex.tractviewer.en01;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

public class SysCustomCursorAdapter extends SimpleCursorAdapter
{
	Cursor fCursor = null;

    public SysCustomCursorAdapter( Context context, 
                                   int layout, 
                                   Cursor c, 
                                   String[] from, 
                                   int[] to ) { 
        super(context, layout, c, from, to);

        fCursor = c;
    }

	protected void finalize() throws Throwable {
		super.finalize();
		fCursor.close();
	}

	@Override 
	public void bindView( View view, Context context, Cursor cursor ) {
		super.bindView( view, context, cursor );

		rdiUpdateView(view, cursor);
	}

	// Shows the first page of the tract as its cover image
	private void rdiUpdateView(View view, Cursor cursor ) {

		ImageView covers = (ImageView) view.findViewById(R.id.cover_image);

		// For tract number 7 the name is p7_01; the number text is used as stored, so 07 would
		// give p07_01.
		String imageName = "p" + cursor.getString(cursor.getColumnIndex(SysConst.KEY_TRACT_NUMBER)) + "_01";

		int imageID = view.getResources().getIdentifier(imageName, "drawable", SysConst.PROJECT_NAME);

		covers.setImageResource(imageID);
	}
}
