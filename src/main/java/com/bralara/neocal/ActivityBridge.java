/*
 * Contract: attach to an Activity with a Callback, and refresh.
 */
package com.bralara.neocal;

import android.app.Activity;

public interface ActivityBridge {
	void attach (Activity activity, Callback tag);

	void refresh ();
}
