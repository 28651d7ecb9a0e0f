/*
 * Collects shared constants: a log tag, a timing value, the database location and name, column
 * keys for tract rows, and swipe gesture thresholds.
 */
package com.galtavex.tractviewer.en01;

public class SysConst {
    public static final String TAG = "tractviewer";
    
	public static final int DIALOG_CLOSE = 0;
	
	public static final int SPLASH_SCREEN_DURATION = 3000;

	/**
	 * Also passed as the package name when the cursor adapter looks up drawable resources by name.
	 */
	public static final String PROJECT_NAME = "com.galtavex.tractviewer.en01"; // Also the database folder name

	/**
	 * Built from PROJECT_NAME, so it points at the app's private databases folder under
	 * /data/data.
	 */
	public static final String DATABASE_PATH = "/data/data/"+PROJECT_NAME+"/databases/";
	public static final String DATABASE_NAME = "chick_tract_set_1.db3";
	public static final int DATABASE_VERSION = 1;

	public static final String KEY_ID = "_id";
	public static final String KEY_TRACT_NUMBER = "tract_number";
	public static final String KEY_TRACT_TITLE = "tract_title";
	public static final String KEY_TRACT_DESCRIPTION = "tract_description";
	public static final String KEY_SUBJECT_NAME = "subject_name";
	public static final String KEY_COPYRIGHT = "copyright";
	public static final String KEY_LANGUAGE_NAME = "language_name";
	public static final String KEY_PAGE_COUNT = "page_count";
	public static final String KEY_PAGE_IMAGE = "page_image";
	public static final String PAGE_NUMBER = "page_number";
	
	/**
	 * Holds the id and tract columns but leaves out KEY_PAGE_IMAGE.
	 */
	public static final String[] LIST_PAGE_FIELDS = new String[] { KEY_ID, KEY_TRACT_NUMBER, KEY_TRACT_TITLE,
		KEY_TRACT_DESCRIPTION, KEY_SUBJECT_NAME, KEY_COPYRIGHT, KEY_LANGUAGE_NAME, KEY_PAGE_COUNT };
	
	public static final String SYS_TRACT_VIEW = "sys_tract_view";

	/**
	 * These are plain strings, so compare them with equals, not ==.
	 */
	public static final String SWIPE_DIRECTION_FIRST = "first";
	public static final String SWIPE_DIRECTION_LAST = "last";
	public static final String SWIPE_DIRECTION_NEXT = "next";
	public static final String SWIPE_DIRECTION_PREV = "prev";

	public static final int SWIPE_MIN_DISTANCE = 120;
	public static final int SWIPE_MAX_OFF_PATH = 250;
	public static final int SWIPE_THRESHOLD_VELOCITY = 200;
}
