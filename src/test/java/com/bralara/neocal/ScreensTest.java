/*
 * Opens every screen from its intent action and checks for a view each one must contain. open
 * resolves the intent through the package manager and builds whichever activity the manifest
 * names; other test classes reuse both open methods.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bralara.neocal.lite.R;

/** Each screen opens from its intent, as the app starts it, with its views present. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Runs the calculator activity through create, start and resume before each test, so every
	 * screen opens with it already set up.
	 */
	@Before
	public void startCalculator() {
		Robolectric.buildActivity(Calculator.class).setup();
	}

	static Activity open(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// Fails with the action as the message when no activity answers the intent.
		assertNotNull(intent.getAction(), info);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity open(String action) throws Exception {
		// Actions are given without the com.bralara.neocal.lite prefix.
		return open(new Intent("com.bralara.neocal.lite." + action));
	}

	@Test
	public void formScreensOpen() throws Exception {
		for (String action : new String[] {"VIEW_STACK", "VIEW_REGISTERS", "VIEW_TVM", "VIEW_AMORT", "VIEW_CASH_FLOW",
				"VIEW_STAT", "VIEW_CONSTANTS", "VIEW_REGISTERS_DIALOG"}) {
			// Every form screen, including the registers dialog, shows its content in
			// recycler_view.
			assertNotNull(action, open(action).findViewById(R.id.recycler_view));
		}
		assertNotNull(open("VIEW_FORMS").findViewById(R.id.form_list));
	}

	@Test
	public void settingsAndHelpScreensOpen() throws Exception {
		assertNotNull(open("VIEW_SETTINGS_INFO").findViewById(R.id.content_wrapper));
		// Help and the custom layout editor need extras; help loads the asset named in filename.
		assertNotNull(open(new Intent("com.bralara.neocal.lite.VIEW_HELP").putExtra("title", "Help")
				.putExtra("filename", "quickhelp.html")).findViewById(R.id.webview));
		assertNotNull(open("VIEW_USER_GUIDE").findViewById(R.id.webview));
		assertNotNull(open("VIEW_DEVICE_INFO").findViewById(android.R.id.content));
		assertNotNull(open(new Intent("com.bralara.neocal.lite.VIEW_CUSTOM_LAYOUT").putExtra("key", "portrait_custom_layout"))
				.findViewById(R.id.label));
	}
}
