/*
 * Holds the running Application in a static field, set in onCreate alongside one AppContainer that
 * getContainer returns.
 */
package com.galtavex.tractviewer.en01;

import android.app.Application;

public class SysApp extends Application {
	private static SysApp instance = null;

	private AppContainer fContainer;

	public void onCreate() {
		super.onCreate();

		instance = this;
		fContainer = new AppContainer();
	}

	public static SysApp getInstance() {
		// Calls made before onCreate fail fast.
		if (instance == null) {
			throw new IllegalStateException("Application not created yet!");
		}
		return instance;
	}

	public AppContainer getContainer() {
		return fContainer;
	}
}
