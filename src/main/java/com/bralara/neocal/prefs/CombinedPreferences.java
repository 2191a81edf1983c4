/*
 * Hosts the calculator's settings as a header list whose entries open preference fragments, with a
 * toolbar wrapped around whatever content layout is set. Each fragment inflates its XML screen,
 * removes entries the device can't use, then binds list preferences so that each summary shows the
 * chosen entry. A change to a key in restartKeys sets the static restartNeeded flag, and
 * navigateToParent turns that flag into a "restart" extra on the parent intent. The selected
 * header index and a resume flag are stored in the calculator state through CalcController, so a
 * later launch with the "resume" extra can reopen the same header.
 */
package com.bralara.neocal.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.ScreenSize;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.util.BaseActivity;

import java.util.HashSet;
import java.util.List;

public class CombinedPreferences extends BaseActivity {

	/**
	 * Base for every settings page: once its view exists, it pushes the screen's title to the host
	 * toolbar, and it does nothing extra when hosted by any other activity.
	 */
	@SuppressWarnings("unused")
	public static abstract class PrefsFragment extends PreferenceFragment {

		@Override
		public void onViewCreated(final View view, final Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			final Activity activity = getActivity();

			// setToolbarTitle still ignores the title in multi-pane mode or when the O+ toolbar
			// path was taken.
			if (activity instanceof CombinedPreferences) {
				final CombinedPreferences parent = (CombinedPreferences) activity;
				parent.setToolbarTitle(getPreferenceScreen().getTitle());
			}
		}
	}

	/**
	 * Appearance page with theme and shift display lists; THEME is a restart key, so changing it
	 * marks a restart.
	 */
	@SuppressWarnings("unused")
	public static class AppearancePrefs extends PrefsFragment {
		@Override
		public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
			addPreferencesFromResource(R.xml.preferences_appearance);

			bindListPreference(this, PrefKey.THEME);
			bindListPreference(this, PrefKey.SHIFT_SHOW);
			bindListPreference(this, PrefKey.SHIFT_KEYBOARD);
			bindListPreference(this, PrefKey.SHIFT_COLOR);
			bindListPreference(this, PrefKey.SHIFT_HIGHLIGHT);
		}
	}

	/**
	 * Portrait layout page: device-specific entries are removed right after inflation, then the
	 * lists are bound and the custom layout click is attached.
	 */
	@SuppressWarnings("unused")
	public static class PortraitPrefs extends PrefsFragment {

		/**
		 * Opens the custom layout editor.
		 *
		 * @param p the preference
		 *
		 * @return <code>true</code>
		 */
		private boolean openCustomLayout(final Preference p, final Preference parent) {
			// The action is built from the package name that the activity stores in onCreate, so
			// it depends on the host activity having been created; for a package "a.b" the action
			// is "a.b.VIEW_CUSTOM_LAYOUT".
			final Intent intent = new Intent(appPackage + ".VIEW_CUSTOM_LAYOUT");
			intent.putExtra("title", p.getTitle());
			intent.putExtra("key", p.getKey());
			startActivity(intent);
			// Returning true tells the preference framework that the click was handled.
			return true;
		}

		private void setupCustomLayoutClick() {
			final String prefKey = PrefKey.PORTRAIT_CUSTOM_LAYOUT.keyName();
			final Preference p = findPreference(prefKey);
			// The click listener is attached only if the XML screen defines the custom layout
			// entry.
			if (p != null) {
				p.setOnPreferenceClickListener((Preference parent) -> openCustomLayout(p, parent));
			}
		}

		/**
		 * Removes the layout preferences that don't apply to this device.
		 */
		private void setupLayoutPrefs() {
			final PreferenceScreen prefScreen = getPreferenceScreen();

			// The system UI entry is removed on large tablets.
			if (ScreenSize.isLargeTablet()) {
				final String prefKey = PrefKey.PORTRAIT_SYSTEM_UI.keyName();
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));
			}

			final String prefKey = PrefKey.PORTRAIT_LAYOUT.keyName();
			// The cast requires the layout key to name a ListPreference in the XML.
			AboutPreferences.filterAvailableForms((ListPreference) findPreference(prefKey));
		}

		@Override
		public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
			addPreferencesFromResource(R.xml.preferences_portrait);

			// Removal runs before any summaries or listeners are set up.
			setupLayoutPrefs();

			// Each bound list shows its stored entry as its summary and refreshes it on change;
			// PORTRAIT_SYSTEM_UI is also a restart key.
			bindListPreference(this, PrefKey.PORTRAIT_LAYOUT);
			bindListPreference(this, PrefKey.PORTRAIT_DISPLAY_LINES);
			bindListPreference(this, PrefKey.PORTRAIT_FONT_SIZE);
			bindListPreference(this, PrefKey.PORTRAIT_SHIFT_SHOW);
			bindListPreference(this, PrefKey.PORTRAIT_SHIFT_SIZE);
			bindListPreference(this, PrefKey.PORTRAIT_SYSTEM_UI);

			setupCustomLayoutClick();
		}
	} // PortraitPrefs

	/**
	 * Landscape counterpart of PortraitPrefs with an added screen split list; both
	 * LANDSCAPE_SYSTEM_UI and LANDSCAPE_SCREEN_SPLIT are restart keys.
	 */
	@SuppressWarnings("unused")
	public static class LandscapePrefs extends PrefsFragment {

		/**
		 * Opens the custom layout editor.
		 *
		 * @param p the preference
		 *
		 * @return <code>true</code>
		 */
		private boolean openCustomLayout(final Preference p, final Preference parent) {
			// Same action and extras as the portrait page; only the preference passed in differs,
			// so the editor receives the landscape key and title.
			final Intent intent = new Intent(appPackage + ".VIEW_CUSTOM_LAYOUT");
			intent.putExtra("title", p.getTitle());
			intent.putExtra("key", p.getKey());
			startActivity(intent);
			return true;
		}

		private void setupCustomLayoutClick() {
			final String prefKey = PrefKey.LANDSCAPE_CUSTOM_LAYOUT.keyName();
			final Preference p = findPreference(prefKey);
			if (p != null) {
				p.setOnPreferenceClickListener((Preference parent) -> openCustomLayout(p, parent));
			}
		}

		/**
		 * Removes the layout preferences that don't apply to this device.
		 */
		private void setupLayoutPrefs() {
			final PreferenceScreen prefScreen = getPreferenceScreen();

			// On a large tablet the system UI entry is removed; on any other device the screen
			// split entry is.
			final String prefKey = (ScreenSize.isLargeTablet() ? PrefKey.LANDSCAPE_SYSTEM_UI
					: PrefKey.LANDSCAPE_SCREEN_SPLIT).keyName();
			// The ternary picks exactly one of the two entries for removal on each device.
			AboutPreferences.removePreference(prefScreen, findPreference(prefKey));

			AboutPreferences.filterAvailableForms((ListPreference) findPreference(PrefKey.LANDSCAPE_LAYOUT.keyName()));
		}

		@Override
		public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
			addPreferencesFromResource(R.xml.preferences_landscape);

			setupLayoutPrefs();

			bindListPreference(this, PrefKey.LANDSCAPE_LAYOUT);
			bindListPreference(this, PrefKey.LANDSCAPE_SCREEN_SPLIT);
			bindListPreference(this, PrefKey.LANDSCAPE_DISPLAY_LINES);
			bindListPreference(this, PrefKey.LANDSCAPE_FONT_SIZE);
			bindListPreference(this, PrefKey.LANDSCAPE_SHIFT_SHOW);
			bindListPreference(this, PrefKey.LANDSCAPE_SHIFT_SIZE);
			bindListPreference(this, PrefKey.LANDSCAPE_SYSTEM_UI);

			setupCustomLayoutClick();
		}
	} // LandscapePrefs

	/**
	 * Info page: removes the social entries on Chrome OS, then hands binding of the remaining
	 * screen to an AboutPreferences instance held in a field.
	 */
	public static class InfoPrefs extends PrefsFragment {
		private AboutPreferences helper;

		/**
		 * Removes the feedback options from the preference screen on Chrome OS.
		 */
		private void removeSocialPrefs() {
			final PreferenceScreen prefScreen = getPreferenceScreen();
			// The feedback and tell-a-friend entries are removed on Chrome OS.
			if (ScreenSize.isChromeOs()) {
				// These two entries are looked up by literal key rather than through PrefKey.
				String prefKey = "feedback";
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));
				prefKey = "tellafriend";
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));
			}
		}

		@Override
		public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
			addPreferencesFromResource(R.xml.info);

			removeSocialPrefs();

			// The helper is built after removal, so bindAll sees the screen without the Chrome OS
			// entries.
			helper = new AboutPreferences(getActivity(), getPreferenceManager());
			helper.bindAll();
		}
	} // InfoPrefs

	/**
	 * General page: removes hardware-dependent entries, then binds the input, number, integer,
	 * radix, shift, layout sync and long-press lists.
	 */
	public static class GeneralPrefs extends PrefsFragment {

		/**
		 * Removes the general preferences that the device doesn't support.
		 */
		private void setupGeneralPrefs() {
			final Activity activity = getActivity();
			final PreferenceScreen prefScreen = getPreferenceScreen();

			// remove haptic preference if the device doesn't have a vibrator
			final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// A null Vibrator service leaves the haptic entry in place; only a service that
			// reports no vibrator removes it.
			if (vibrator != null && !vibrator.hasVibrator()) {
				String prefKey = PrefKey.HAPTIC_FEEDBACK.keyName();
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));
			}
			// On Chrome OS the haptic entry is removed whatever the vibrator reports, along with
			// keep-screen-on.
			if (ScreenSize.isChromeOs()) {
				String prefKey = PrefKey.HAPTIC_FEEDBACK.keyName();
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));

				prefKey = PrefKey.KEEP_SCREEN_ON.keyName();
				AboutPreferences.removePreference(prefScreen, findPreference(prefKey));
			}
		}

		@Override
		public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
			addPreferencesFromResource(R.xml.preferences_general);

			setupGeneralPrefs();

			bindListPreference(this, PrefKey.INPUT_METHOD);
			bindListPreference(this, PrefKey.STACK_SIZE);
			bindListPreference(this, PrefKey.STAT_ENTRY);
			bindListPreference(this, PrefKey.DATE_ENTRY);

			bindListPreference(this, PrefKey.INTEGER_TYPE);

			bindListPreference(this, PrefKey.NUMBER_MODE);
			bindListPreference(this, PrefKey.NUMBER_FORMAT);
			bindListPreference(this, PrefKey.PRECISION);

			bindListPreference(this, PrefKey.RADIX);

			bindListPreference(this, PrefKey.SHIFT_BEHAVIOR);
			bindListPreference(this, PrefKey.SYNC_LAYOUTS);

			bindListPreference(this, PrefKey.LONG_PRESS);
		}
	} // GeneralPrefs

	/**
	 * Keys whose change sets restartNeeded; filled once in the static block below and checked on
	 * every bound list change.
	 */
	private static final HashSet<String> restartKeys = new HashSet<>();
	/**
	 * Static so that the static fragment classes can read it when building the custom layout
	 * intent.
	 */
	private static String appPackage;
	/**
	 * Static, so a pending restart survives across instances of this activity until
	 * navigateToParent consumes it.
	 */
	private static boolean restartNeeded;
	private Toolbar toolbar;
	/**
	 * True only on the pre-O path when the device is not a large tablet; it gates every later
	 * toolbar title update.
	 */
	private boolean toolbarTitleShown;

	private boolean headersLoaded;
	private boolean backPressed;
	/**
	 * Written to the calculator state as the resume-settings flag in onDestroy; header clicks and
	 * resumed launches set it, and a back press clears it.
	 */
	private boolean headerChanged;

	/**
	 * onCreate and onGetInitialHeader index into this list, so onBuildHeaders must have filled it
	 * before either runs.
	 */
	private List<Header> headers = null;

	static {
		restartKeys.add(PrefKey.THEME.keyName());
		restartKeys.add(PrefKey.PORTRAIT_SYSTEM_UI.keyName());
		restartKeys.add(PrefKey.LANDSCAPE_SYSTEM_UI.keyName());
		restartKeys.add(PrefKey.LANDSCAPE_SCREEN_SPLIT.keyName());
	}

	/**
	 * Navigate to the parent activity when the toolbar nav button is clicked.
	 *
	 * @param v the view that was clicked
	 */
	private void navigateUp(final View v) {
		// The clicked view is ignored; the toolbar navigation button behaves like the options-menu
		// home item.
		navigateToParent();
	}

	/**
	 * Set the title in the title bar.
	 *
	 * @param title the new title
	 */
	private void setToolbarTitle(final CharSequence title) {
		// The title is set only when the pre-O path chose to show it and the activity is in
		// single-pane mode.
		if (toolbarTitleShown && !isMultiPane()) {
			toolbar.setTitle(title);
		}
	}

	/**
	 * Updates a preference summary using the selected value and marks the
	 * activity to restart if the preference requires a restart to take effect.
	 *
	 * @param parent the parent fragment
	 * @param p the preference
	 * @param value the new value
	 *
	 * @return <code>true</code>
	 */
	private static boolean updatePreferenceSummary(final PreferenceFragment parent, final Preference p,
			final Object value) {
		// The listener runs before the new value is stored, so the summary is taken from the
		// incoming value: with entries Light, Dark and values 0, 1, a new value "1" gives index 1
		// and summary Dark.
		if (p instanceof ListPreference) {
			final ListPreference listPref = (ListPreference) p;
			p.setSummary(listPref.getEntries()[listPref.findIndexOfValue(value.toString())]);
		} else {
			p.setSummary(value.toString());
		}

		// The cast assumes the fragment is hosted by CombinedPreferences; only the shared flag
		// changes here, and the restart is requested later through navigateToParent.
		if (restartKeys.contains(p.getKey())) {
			final Activity activity = parent.getActivity();
			((CombinedPreferences) activity).markRestartNeeded();
		}
		// Returning true lets the framework store the new value.
		return true;
	}

	private void markRestartNeeded() {
		restartNeeded = true;
	}

	/**
	 * Binds a preference's summary to its value.
	 *
	 * @param parent the parent fragment
	 * @param key the preference key
	 */
	private static void bindListPreference(final PreferenceFragment parent, final PrefKey key) {
		final String prefKey = key.keyName();
		final ListPreference preference = (ListPreference) parent.findPreference(prefKey);
		// Keys the screen doesn't contain are skipped without error.
		if (preference != null) {
			// Set the summary to reflect the new value as well.
			final CharSequence summary = preference.getEntry();
			preference.setSummary(summary);

			preference.setOnPreferenceChangeListener((p, value) -> CombinedPreferences.updatePreferenceSummary(parent, p, value));
		}
	}

	/**
	 * Navigate to the main activity and reload the preferences if needed.
	 *
	 * @return <code>true</code> if the activity is navigating to the parent activity
	 */
	private boolean navigateToParent() {
		final Intent intent = getParentActivityIntent();
		if (intent != null) {
			// The flag is cleared here, so only the first navigation after a restart-key change
			// carries the "restart" extra.
			if (restartNeeded) {
				intent.putExtra("restart", true);
				restartNeeded = false;
			}
			NavUtils.navigateUpTo(this, intent);
			return true;
		}
		// False makes onOptionsItemSelected fall back to the superclass handling.
		return false;
	}

	@Override
	public void finish() {
		// Finishing first navigates to the parent with the restart extra only when headers were
		// built, back was pressed and a restart is pending.
		if (headersLoaded && backPressed && restartNeeded) {
			navigateToParent();
			backPressed = false;
		}
		super.finish();
	}

	@Override
	protected boolean isValidFragment(final String fragmentName) {
		// Inner classes such as CombinedPreferences$GeneralPrefs also pass, since their names
		// start with the package prefix.
		if (fragmentName.startsWith("com.bralara.neocal.prefs")) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Leaving with back clears headerChanged, so onDestroy records that settings should not be
		// resumed.
		headerChanged = false;
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onBuildHeaders(final List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
		// The list passed in is kept by reference for the later index lookups.
		headers = target;
		headersLoaded = true;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Keeps the toolbar title in step with the activity title, on the pre-O, non-large-tablet
		// path only.
		if (toolbarTitleShown) {
			toolbar.setTitle(getTitle());
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored before anything else so the layout pages can build their custom layout intent
		// action.
		appPackage = getPackageName();

		final Intent intent = getIntent();
		// A resumed launch reopens the header saved in the calculator state and keeps
		// headerChanged true, so a later destroy without a back press asks to resume again.
		final boolean resume = intent.getBooleanExtra("resume", false);
		if (resume) {
			final int openTab = CalcController.getInstance().getCalcState().getSettingsHeader();
			// Relies on headers having been filled by onBuildHeaders before this point.
			final Header tab = headers.get(openTab);

			if (tab != null) {
				switchToHeader(tab);
			}
			headerChanged = true;
		}
	}

	@Override
	public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
		// Views the superclass already produced are returned unchanged.
		final View view = super.onCreateView(name, context, attrs);
		if (view != null) {
			return view;
		}

		// Allow support library to overwrite default views for older API levels
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if ("EditText".equals(name)) {
				return new AppCompatEditText(this, attrs);
			}
			if ("Spinner".equals(name)) {
				return new AppCompatSpinner(this, attrs);
			}
			if ("CheckBox".equals(name)) {
				return new AppCompatCheckBox(this, attrs);
			}
			if ("RadioButton".equals(name)) {
				return new AppCompatRadioButton(this, attrs);
			}
			if ("CheckedTextView".equals(name)) {
				return new AppCompatCheckedTextView(this, attrs);
			}
		}
		// Returning null lets the layout inflater create the view itself.
		return null;
	}

	@Override
	protected void onDestroy() {
		// A non-null list means headers were built; clearing it makes this write happen once per
		// instance.
		if (headers != null) {
			headers = null;

			final CalcController controller = CalcController.getInstance();
			controller.getCalcState().setResumeSettings(headerChanged);
		}
		super.onDestroy();
	}

	@Override
	public Header onGetInitialHeader() {
		// The index kept by onHeaderClick selects the header shown first.
		final int selTab = CalcController.getInstance().getCalcState().getSettingsHeader();
		return headers.get(selTab);
	}

	@Override
	public void onHeaderClick(final Header header, final int position) {
		super.onHeaderClick(header, position);

		final CalcController controller = CalcController.getInstance();
		// Saving the position lets onGetInitialHeader and the resume path in onCreate reopen the
		// same header.
		controller.getCalcState().setSettingsHeader(position);
		headerChanged = true;
	}

	@Override
	public boolean onIsMultiPane() {
		// Two panes only on large tablets; this also decides whether setToolbarTitle changes the
		// title.
		return ScreenSize.isLargeTabletContext(this);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home is consumed only when a parent intent exists; otherwise the superclass handles it.
		if (item.getItemId() == android.R.id.home && navigateToParent()) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setContentView(final int resId) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		// The wrapper is inflated against a throwaway LinearLayout without attaching, so its
		// layout params resolve while it stays detached until super.setContentView.
		final ViewGroup wrapper = (ViewGroup) inflater.inflate(R.layout.settings_activity, new LinearLayout(
				this), false);

		toolbar = wrapper.findViewById(R.id.action_bar);
		// From O onward the toolbar goes to setToolbar; earlier versions wire navigation and the
		// title here and decide toolbarTitleShown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setToolbar(toolbar);
		} else {
			toolbar.setNavigationOnClickListener(v -> navigateUp(v));

			toolbar.setTitle(getTitle());
			toolbarTitleShown = !ScreenSize.isLargeTabletContext(this);
		}

		final ViewGroup contentWrapper = wrapper.findViewById(R.id.content_wrapper);
		// The requested layout is attached inside the wrapper's content area, so the toolbar wraps
		// every settings screen.
		inflater.inflate(resId, contentWrapper, true);

		super.setContentView(wrapper);
	}
}
