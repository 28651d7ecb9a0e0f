/*
 * Copies a prebuilt SQLite database from the app's assets into its database folder the first time
 * it is needed, then opens it read-only and runs lookups against the tract view. getDatabase
 * checks for an existing file, copies the asset if none opens, and stores a read-only handle in
 * fDb. Each lookup method opens its own handle in fDb, runs one query and closes it again.
 * onCreate and onUpgrade do nothing, so the tables come only from the copied asset file.
 */
package com.galtavex.tractviewer.en01;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SysDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Read-only handle that rdiOpenDataBase replaces on each call; close() and both lookup methods
     * close it.
     */
    private SQLiteDatabase fDb;

    private Context fContext;

    public SysDataBaseHelper (Context pContext) {
        super (pContext, SysConst.DATABASE_NAME, null, SysConst.DATABASE_VERSION);
        this.fContext = pContext;
    }

    @Override
    public void onCreate (SQLiteDatabase pDb) { }

    @Override
    public void onUpgrade (SQLiteDatabase pDb, int pOldVersion, int pNewVersion) { }

    @Override
    public synchronized void close() {
        if (fDb != null) {
            fDb.close();
        }
        // Closes the handle this class opened itself before the superclass closes the one it
        // manages.
        super.close();
    }

    /**
     * Turns a failed copy into an Error, so callers never receive a handle to a database that was
     * not copied.
     */
    public SQLiteDatabase getDatabase() {
        try {
            rdiCreateDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        rdiOpenDataBase();

        return fDb;
    }

    public void rdiCreateDataBase() throws IOException {
        boolean dbExist = rdiCheckDataBase();
        if(dbExist) {
            //nothing to do
        }
        else {
            // Opening through the helper first creates the database file and its folder, so the
            // FileOutputStream below has a place to write.
            getReadableDatabase();
            try {
                rdiCopyDataBase();
            }
            catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true only if the file opens read-only; any SQLiteException, such as a missing file,
     * counts as no database.
     */
    private boolean rdiCheckDataBase() {
        // just a check to see if the database exist.  if it doesn't it will be null
        SQLiteDatabase checkDB = null;
        try {
            String myPath = fContext.getDatabasePath(SysConst.DATABASE_NAME).getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            } catch(SQLiteException e){   }

        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    private void rdiCopyDataBase() throws IOException {
        InputStream _input = fContext.getAssets().open(SysConst.DATABASE_NAME);  // open the database like a normal file
        String _outFileName = fContext.getDatabasePath(SysConst.DATABASE_NAME).getPath();  // this is the system folder assigned for the database
        OutputStream _output = new FileOutputStream(_outFileName);  // stream the database to the file
        // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte asset is
        // written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ( (length = _input.read(buffer) ) > 0 ) {
            _output.write(buffer, 0, length);
        }
        _output.flush();  // flush and close streams
        _output.close();
        _input.close();
    }

    public void rdiOpenDataBase() throws SQLException {
        String myPath = fContext.getDatabasePath(SysConst.DATABASE_NAME).getPath();
        // Overwrites fDb without closing any earlier handle.
        fDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    //====================================================================================
    // DAO functions
    //====================================================================================

    public String rdiGetTractNumber(Context pContext, long pIndex) {
        // Fetches the tract_number column for the row whose tract_id equals pIndex, reading only
        // the first matching row.
        String _tract_number;
        this.rdiOpenDataBase();  // open the database read-only
        Cursor _cursor = this.fDb.query(
                SysConst.SYS_TRACT_VIEW,
                new String[]{SysConst.KEY_TRACT_NUMBER},
                "tract_id=?",
                new String[]{String.valueOf(pIndex)}, null, null, null, null);  // cursor that holds the result
        _cursor.moveToFirst ();
        _tract_number = _cursor.getString(_cursor.getColumnIndex(SysConst.KEY_TRACT_NUMBER));
        _cursor.close();
        // Closing here means each call reopens the file, and fDb afterwards holds a closed handle.
        this.fDb.close();
        return _tract_number;
    }

    public int rdiGetPageCount(Context pContext, long pIndex) {
        // Follows the same open, query, close pattern as rdiGetTractNumber, reading page_count as
        // an int.
        int _page_count;
        this.rdiOpenDataBase();  // open the database read-only
        Cursor _cursor = this.fDb.query(
                SysConst.SYS_TRACT_VIEW,
                new String[]{SysConst.KEY_PAGE_COUNT},
                "tract_id=?",
                new String[]{String.valueOf(pIndex)}, null, null, null, null);  // cursor that holds the result
        _cursor.moveToFirst ();
        _page_count = _cursor.getInt(_cursor.getColumnIndex(SysConst.KEY_PAGE_COUNT));
        _cursor.close();
        this.fDb.close();
        return _page_count;
    }

}
