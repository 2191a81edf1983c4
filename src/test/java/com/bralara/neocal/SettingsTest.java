/*
 * Checks the settings screens and their effect on the calculator. Preferences changed while
 * settings are open take effect on return, and the custom page list and its editor are tested. So
 * are the user guide's next link, the rate dialog and the help dialogs shown at launch.
 * Preferences are written directly through StartupTest.prefs. A return from settings is simulated
 * by delivering RESULT_OK for the intent the calculator started. pane and webView reach a
 * preference fragment and a WebView inside a dialog.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.bralara.neocal.keyrender.ThemeConfig;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.prefs.AboutPreferences;
import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings panes and their effect, about and help, the guide, launch prompts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Opens settings with one inner class of CombinedPreferences as its fragment. The looper is
	 * drained so the fragment transaction has run. The fragment is then taken from
	 * getFragmentManager, not from a support manager.
	 */
	static PreferenceFragment pane(String name) throws Exception {
		Activity settings = ScreensTest.open(new Intent("com.bralara.neocal.lite.VIEW_SETTINGS_INFO")
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, "com.bralara.neocal.prefs.CombinedPreferences$" + name));
		shadowOf(Looper.getMainLooper()).idle();
		return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
	}

	/**
	 * Depth-first search that returns the first WebView in child order, or null when the tree has
	 * none. A view that is not a ViewGroup ends the loop at once.
	 */
	static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void changedSettingsTakeEffectOnReturn() {
		Calc calc = new Calc();
		// The settings intent is captured before preferences change, because receiveResult is
		// matched to the intent that was started.
		calc.activity.openSettings(true);
		Intent settings = shadowOf(calc.activity).getNextStartedActivity();
		StartupTest.prefs().edit().putString(PrefKey.INPUT_METHOD.keyName(), "2").putString("theme", "MOON")
				.putString(PrefKey.PORTRAIT_DISPLAY_LINES.keyName(), "3").commit();
		// Returning with RESULT_OK makes the calculator reread the preferences. Input method 2 is
		// RPN, and the theme and display lines follow.
		shadowOf(calc.activity).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals(EntryMode.RPN.getCode(), NeoCalEngine.getInputMethod());
		assertEquals(ThemeConfig.Theme.MOON, CalcController.getInstance().getTheme().getTheme());
		assertEquals(3, calc.activity.getDisplayLines());
	}

	@Test
	public void customLayoutKeepsTheShownPageWhenPagesBeforeItAreExcluded() {
		// Pages are BASIC, LITE and SCIENTIFIC, so page 2 is SCIENTIFIC.
		StartupTest.prefs().edit().putString(PrefKey.PORTRAIT_LAYOUT.keyName(), "CUSTOM")
				.putString(PrefKey.PORTRAIT_CUSTOM_LAYOUT.keyName(), "BASIC,LITE,SCIENTIFIC").commit();
		Calc calc = new Calc();
		calc.activity.selectPage(2);
		calc.activity.openSettings(false);
		Intent settings = shadowOf(calc.activity).getNextStartedActivity();
		// The leading minus excludes BASIC, so SCIENTIFIC moves from index 2 to 1. The calculator
		// follows it rather than keeping index 2.
		StartupTest.prefs().edit().putString(PrefKey.PORTRAIT_CUSTOM_LAYOUT.keyName(), "-BASIC,LITE,SCIENTIFIC").commit();
		shadowOf(calc.activity).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals(1, CalcController.getInstance().getCalcState().getPageForOrientation());
	}

	@Test
	public void settingsPanesShowTheirEntries() throws Exception {
		new Calc();
		assertNotNull(pane("GeneralPrefs").findPreference("input_method"));
		assertNotNull(pane("AppearancePrefs").findPreference("theme"));
		assertNotNull(pane("PortraitPrefs").findPreference("portrait_layout"));
		Preference edition = pane("InfoPrefs").findPreference("edition");
		assertEquals("Lite", edition.getSummary());
	}

	@Test
	public void customLayoutEditorSavesTheExcludedPages() throws Exception {
		new Calc();
		Activity editor = ScreensTest.open(new Intent("com.bralara.neocal.lite.VIEW_CUSTOM_LAYOUT")
				.putExtra("key", "portrait_custom_layout"));
		// The editor's list is the first child of the content view.
		ListView list = (ListView) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
		// Clicking row 1 excludes the second page, which is saved after BASIC with a leading
		// minus.
		list.performItemClick(list.getChildAt(1), 1, 1);
		String layout = StartupTest.prefs().getString("portrait_custom_layout", "");
		assertTrue(layout, layout.startsWith("BASIC,-"));
	}

	@Test
	public void userGuideFollowsItsNextLink() throws Exception {
		new Calc();
		Activity guide = ScreensTest.open("VIEW_USER_GUIDE");
		WebView web = guide.findViewById(R.id.webview);
		String start = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/guide/guide-aphone.html", start);
		// The page-finished callback is driven by hand, since Robolectric's WebView loads nothing;
		// next then moves on to basics.html.
		shadowOf(web).getWebViewClient().onPageFinished(web, start);
		guide.findViewById(R.id.next).performClick();
		assertEquals("file:///android_asset/guide/basics.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void rateDialogOpensTheStorePage() {
		Calc calc = new Calc();
		AboutPreferences.showRateDialog(calc.activity);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drained so anything posted by the click has run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(calc.activity).getNextStartedActivity();
		// The started intent's data must name the app's package.
		assertTrue(store.getDataString(), store.getDataString().contains("com.bralara.neocal.lite"));
	}

	@Test
	public void quickHelpOnTheThirdRunAndWhatsNewAfterAnUpgrade() {
		// With version 20, an input method set and two earlier runs, this start is the third, and
		// it shows quick help in a dialog's WebView.
		StartupTest.prefs().edit().putInt(PrefKey.PREFS_VERSION.keyName(), 20).putString(PrefKey.INPUT_METHOD.keyName(), "0")
				.putLong(PrefKey.RUNS_SINCE_UPDATE.keyName(), 2).commit();
		new Calc();
		WebView help = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals("file:///android_asset/quickhelp.html", shadowOf(help).getLastLoadedUrl());
		// Lowering the stored version to 15 makes the next start load whatsnew.html instead.
		StartupTest.prefs().edit().putInt(PrefKey.PREFS_VERSION.keyName(), 15).commit();
		new Calc();
		help = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals("file:///android_asset/whatsnew.html", shadowOf(help).getLastLoadedUrl());
	}

	@Test
	public void customLayoutEditorKeepsTheLastPage() throws Exception {
		new Calc();
		// With BASIC as the only page, clicking it is expected to leave it included: the saved
		// list still begins with BASIC and no minus.
		StartupTest.prefs().edit().putString("portrait_custom_layout", "BASIC").commit();
		Activity editor = ScreensTest.open(new Intent("com.bralara.neocal.lite.VIEW_CUSTOM_LAYOUT")
				.putExtra("key", "portrait_custom_layout"));
		ListView list = (ListView) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(StartupTest.prefs().getString("portrait_custom_layout", "").startsWith("BASIC,"));
	}
}
