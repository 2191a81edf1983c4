/*
 * An Application subclass that stores itself in a static field so other code can reach the app
 * context and one shared BundlePair. At startup it caches the screen size class and loads the
 * native engine, ignoring any load failure.
 */
package com.bralara.neocal;

import android.app.Application;
import android.content.Context;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;

public class NeoCalApp extends Application {
	private static NeoCalApp instance;
	private final BundlePair  state = new BundlePair();

	/**
	 * Valid only after onCreate has set instance. An earlier call throws NullPointerException.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static BundlePair getState() {
		return instance.state;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ScreenSize.refresh(getApplicationContext());
		try {
			ReLinker.loadLibrary(getApplicationContext(), "neocal");
		} catch (MissingLibraryException | UnsatisfiedLinkError e) {
			// Calculator shows the installation-failure screen when the engine cannot load.
		}
	}
}
