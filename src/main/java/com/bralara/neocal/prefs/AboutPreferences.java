/*
 * Connects the entries of an about and settings preference screen to their actions and fills in
 * device-information summaries. An instance holds the activity and the preference manager. bindAll
 * runs each bind method, and each one looks up preferences by key, skips any that are absent, and
 * attaches click listeners that mostly launch intents. Help-style pages go to the action built
 * from the package name plus ".VIEW_HELP", with a title and an asset filename chosen by
 * resolveVariantAsset. Static helpers serve other callers: the rate dialog, the store page,
 * layout-list filtering, recursive preference removal, and the label formatters used by both the
 * feedback body and the device-info summaries.
 */
package com.bralara.neocal.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.bralara.neocal.AppEdition;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.NeoCalApp;
import com.bralara.neocal.NeoCalEngine;
import com.bralara.neocal.ScreenSize;
import com.bralara.neocal.layout.LayoutConfig;
import com.bralara.neocal.lite.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AboutPreferences {
    private final Activity activity;
    private final PreferenceManager preferenceManager;
    /**
     * Counts taps on the version entry for the life of this instance. Nothing here resets it, so
     * every tap from the seventh onward launches the device-info screen again.
     */
    private int tapCount;

    AboutPreferences(Activity activity, PreferenceManager preferenceManager) {
        this.activity = activity;
        this.preferenceManager = preferenceManager;
    }

    /**
     * Returns a form-factor-specific asset name when one exists in the asset root, and otherwise
     * returns the name it was given.
     */
    public static String resolveVariantAsset(Activity activity, String filename) {
        String typeName = ScreenSize.isTablet() ? "atablet" : "aphone";
        // Inserts the suffix before the last dot. On a phone "quickhelp.html" becomes
        // "quickhelp-aphone.html", and "a.b.html" becomes "a.b-aphone.html".
        String variantName = filename.substring(0, filename.lastIndexOf(".")) +
                "-" + typeName +
                filename.substring(filename.lastIndexOf("."));

        try {
            // Listing "" covers only the top level of the assets, so a variant placed in a
            // subfolder is never found.
            String[] assets = activity.getResources().getAssets().list("");
            if (assets != null) {
                if (Arrays.asList(assets).contains(variantName)) {
                    return variantName;
                }
            }
        } catch (IOException e) {
        }

        // Reached when the variant is not listed, when the listing is null, or when listing throws
        // IOException.
        return filename;
    }

    /**
     * Shows the page as an in-app dialog tagged with DIALOG_QUICK_HELP, whereas the preference
     * entry opens it through an intent.
     */
    public static void showQuickHelp(Activity activity) {
        new HelpDialog(activity, R.string.help, "quickhelp.html", PrefKey.DIALOG_QUICK_HELP).show();
    }

    /**
     * Ignores the dialog and button index and always opens the store page in rating mode.
     */
    private static void handleRatePositive(Activity activity, DialogInterface dialog, int which) {
        openMarketPage(activity, true);
    }

    /**
     * Opens the store listing for this app's base package. It first tries a store URI scheme and
     * falls back to a web URL when nothing can handle that scheme.
     */
    public static void openMarketPage(Activity activity, boolean rate) {
        PackageManager pkgManager = activity.getPackageManager();
        String appPackageName = activity.getPackageName();

        // Strip off ".trial" or ".dev"
        int trialPos = appPackageName.indexOf(".trial");
        // Truncates at the first ".trial", so everything after it is dropped as well:
        // "x.y.trial.dev" becomes "x.y".
        if (trialPos > -1) {
            appPackageName = appPackageName.substring(0, trialPos);
        }
        int devPos = appPackageName.indexOf(".dev");
        if (devPos > -1) {
            appPackageName = appPackageName.substring(0, devPos);
        }

        String uriString = "market://details?id=" + appPackageName;
        // A package ending in ".amazon" switches both the scheme URI and the web fallback to the
        // other store's format.
        if (appPackageName.endsWith(".amazon")) {
            uriString = "amzn://apps/android?p=" + appPackageName;
        }
        Uri marketUri = Uri.parse(uriString);

        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // resolveActivity returns null when no installed app handles the store scheme, and that
        // case takes the web fallback.
        if (intent.resolveActivity(pkgManager) != null) {
            activity.startActivity(intent);
        } else {
            uriString = "http://play.google.com/store/apps/details?id=" + appPackageName;
            if (appPackageName.endsWith(".amazon")) {
                uriString = "http://www.amazon.com/gp/mas/dl/android?p="
                        + appPackageName;
            }
            marketUri = Uri.parse(uriString);
            intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // The fallback intent is started without a resolve check.
            activity.startActivity(intent);
        }

        // Both pending-dialog keys are queued only in rating mode, after the page has been
        // started. The negative button of the rate dialog queues only DIALOG_RATE_NOW.
        if (rate) {
            CalcController.getInstance().getSettings().addPendingDialog(PrefKey.DIALOG_RATE_NOW);
            CalcController.getInstance().getSettings().addPendingDialog(PrefKey.DIALOG_RATED);
        }
    }

    private static void handleRateNegative(DialogInterface dialog, int which) {
        CalcController.getInstance().getSettings().addPendingDialog(PrefKey.DIALOG_RATE_NOW);
    }

    /**
     * Narrows a layout list preference to the forms that support the current edition. It relies on
     * entries and entry values being parallel arrays.
     */
    static void filterAvailableForms(ListPreference layoutPref) {
        CharSequence[] allTypes = layoutPref.getEntries();
        CharSequence[] allValues = layoutPref.getEntryValues();
        AppEdition edition = CalcController.getInstance().getModes();

        // Collects the indices whose value names a LayoutType constant that supports the edition
        // returned by getModes.
        ArrayList<Integer> availableIndices = new ArrayList<>(allTypes.length);
        for (int i = 0; i < allValues.length; i++) {
            try {
                LayoutConfig.LayoutType layoutType = LayoutConfig.LayoutType.valueOf(
                        allValues[i].toString());
                if (layoutType.supports(edition)) {
                    availableIndices.add(i);
                }
            } catch (IllegalArgumentException e) {
                // A value that matches no enum constant is logged and left out instead of aborting
                // the filter.
                Log.e("PrefUtils", "could not find form: " + allValues[i]);
            }
        }

        // The arrays are replaced only when something was dropped. For example, five values with
        // two unsupported give three-entry arrays in the original order.
        if (availableIndices.size() < allValues.length) {
            CharSequence[] filteredTypes = new CharSequence[availableIndices.size()];
            CharSequence[] filteredValues = new CharSequence[availableIndices.size()];

            int filteredIdx = 0;
            for (Integer idx : availableIndices) {
                filteredTypes[filteredIdx] = allTypes[idx];
                filteredValues[filteredIdx] = allValues[idx];
                filteredIdx++;
            }

            layoutPref.setEntries(filteredTypes);
            layoutPref.setEntryValues(filteredValues);
        }
    }

    private String getEditionName() {
        Resources res = activity.getResources();
        return res.getString(R.string.edition);
    }

    /**
     * Falls back to "unknown" when the package lookup fails.
     */
    private String getVersionName() {
        String version = "unknown";
        try {
            PackageInfo pkgInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            version = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returning true marks the click as handled.
     */
    private boolean onVersionTapped(Preference preference) {
        Log.d("PrefUtils", "tap detected");
        tapCount += 1;
        // Seven taps on the version entry open the device info screen
        if (tapCount >= 7) {
            Log.d("PrefUtils", "launching device info");

            Intent intent = new Intent(activity.getPackageName() + ".VIEW_DEVICE_INFO");
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens the license page in the help viewer, titled with the bound preference's title and
     * using the form-factor variant of the file when one exists.
     */
    private boolean showLicense(Preference preference, Preference clicked) {
        Intent intent = new Intent(activity.getPackageName() + ".VIEW_HELP");
        intent.putExtra("title", preference.getTitle());
        intent.putExtra("filename", resolveVariantAsset(activity, "license.html"));
        activity.startActivity(intent);
        return true;
    }

    /**
     * Removes the preference from the group or, depth-first, from a nested group, and tells
     * whether it was found. A null preference is never found.
     */
    static boolean removePreference(PreferenceGroup group, Preference preference) {
        if (preference == null) {
            return false;
        }
        // Tries the direct children first before searching deeper.
        if (group.removePreference(preference)) {
            return true;
        }
        // Only child groups are searched, and the first successful removal ends the search.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            if (child instanceof PreferenceGroup &&
                    removePreference((PreferenceGroup) child, preference)) {
                return true;
            }
        }
        return false;
    }

    public static void showWhatsNew(Activity activity) {
        // Passes no dialog key, unlike the quick-help dialog.
        new HelpDialog(activity, R.string.whats_new, "whatsnew.html", null).show();
    }

    /**
     * Opens a fixed profile URL in whatever app handles ACTION_VIEW for https.
     */
    private boolean openTwitter(Preference preference) {
        Uri twitterUri = Uri.parse("https://twitter.com/exampleaccount");
        Intent intent = new Intent(Intent.ACTION_VIEW, twitterUri);
        activity.startActivity(intent);
        return true;
    }

    private boolean showPrivacy(Preference preference, Preference clicked) {
        Intent intent = new Intent(activity.getPackageName() + ".VIEW_HELP");
        intent.putExtra("title", preference.getTitle());
        intent.putExtra("filename", resolveVariantAsset(activity, "privacy.html"));
        activity.startActivity(intent);
        return true;
    }

    /**
     * Matches exact dpi values only. For example, 213 gives "TV", while 420 matches none and comes
     * back as "420".
     */
    static String densityLabel(int densityDpi) {
        if (densityDpi == 120) return "Low";
        if (densityDpi == 160) return "Medium";
        if (densityDpi == 240) return "High";
        if (densityDpi == 320) return "X-High";
        if (densityDpi == 480) return "XX-High";
        if (densityDpi == 640) return "XXX-High";
        if (densityDpi == 213) return "TV";
        return String.valueOf(densityDpi);
    }

    static String screenSizeLabel(int sizeMask) {
        // Masks off the non-size bits of screenLayout. A value with undefined size bits yields
        // "0".
        int layoutSize = sizeMask & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (layoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL) return "Small";
        if (layoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) return "Normal";
        if (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE) return "Large";
        if (layoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) return "X-Large";
        return String.valueOf(layoutSize);
    }

    /**
     * The "help" entry opens the quick-help page through the help intent with a dialog extra, not
     * through HelpDialog.
     */
    private void bindHelpListeners() {
        Preference preference = preferenceManager.findPreference("help");
        if (preference != null) {
            preference.setOnPreferenceClickListener(p -> showQuickHelpPage(preference, p));
        }

        Preference whatsNew = preferenceManager.findPreference("whats_new");
        if (whatsNew != null) {
            whatsNew.setOnPreferenceClickListener(p -> showWhatsNewHelp(whatsNew, p));
        }

        Preference compare = preferenceManager.findPreference("compare");
        if (compare != null) {
            compare.setOnPreferenceClickListener(p -> showComparison(compare, p));
        }
    }

    /**
     * The positive button opens the store page in rating mode. The negative button queues only the
     * rate-now pending dialog.
     */
    public static void showRateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.rate_this_app_title);
        builder.setMessage(R.string.rate_this_app_message);
        builder.setPositiveButton(R.string.rate_this_app_positive,
                (dialog, which) -> handleRatePositive(activity, dialog, which));
        builder.setNegativeButton(R.string.rate_this_app_negative,
                (dialog, which) -> handleRateNegative(dialog, which));
        builder.show();
    }

    /**
     * Binds the feedback email, which includes diagnostic details, and the share-the-app entry.
     */
    private void bindFeedback() {
        Preference preference = preferenceManager.findPreference("feedback");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                // Maps a stored preference value to its display label by a linear search of the
                // values array, then indexes the parallel labels array. With values ["a","b"],
                // labels ["A","B"] and stored "b", it returns "B". An unmatched value or a labels
                // array that is too short returns the raw value, and an unset key returns null,
                // which the body then shows as "null".
                private String resolveLabel(String prefKey, int valuesId, int labelsId) {
                    String value = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                            .getString(prefKey, null);
                    if (value != null) {
                        String[] keys = activity.getResources().getStringArray(valuesId);
                        int keyIdx = 0;
                        while (keyIdx < keys.length && !value.equals(keys[keyIdx])) {
                            keyIdx++;
                        }
                        if (keyIdx < keys.length) {
                            String[] labels = activity.getResources().getStringArray(labelsId);
                            if (keyIdx < labels.length) {
                                value = labels[keyIdx];
                            }
                        }
                    }
                    return value;
                }

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("plain/text");

                    // The same "NeoCal <edition> <version>" string serves as the subject and as
                    // the body's Application line.
                    String appVer = "NeoCal " + getEditionName() + " " + getVersionName();
                    String[] to = {"support@contact.example"};
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appVer);

                    // The body starts with the feedback_message resource text and then appends one
                    // "Label: value" line per item.
                    StringBuilder body = new StringBuilder(activity.getText(R.string.feedback_message));
                    body.append("Application: ").append(appVer).append("\n");

                    body.append("Device: ").append(ScreenSize.getDeviceName()).append(" ").append(getOsVersion()).append("\n");

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    Configuration config = activity.getResources().getConfiguration();
                    // Reuses the same size and density formatters as the device-info summaries, so
                    // both places show identical labels.
                    body.append("Display: ").append(screenSizeLabel(config.screenLayout));
                    body.append(" ").append(metrics.widthPixels).append("x").append(metrics.heightPixels).append("\n");
                    body.append("Density: ").append(densityLabel(metrics.densityDpi)).append(" ").append(metrics.density).append("\n");

                    Context appContext = activity.getApplicationContext();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    if (prefs != null) {
                        String inputMethodName = resolveLabel("input_method",
                                R.array.prefs_input_method_values, R.array.prefs_input_method);
                        body.append("Input Method: ").append(inputMethodName).append("\n");

                        // Compares the resolved display label rather than the stored value, so the
                        // stack-size line depends on the label text being exactly "RPN".
                        if ("RPN".equals(inputMethodName)) {
                            String stackSizeLabel = resolveLabel("stack_size",
                                    R.array.prefs_stack_size_values, R.array.prefs_stack_size);
                            body.append("RPN Stack Size: ").append(stackSizeLabel).append("\n");
                        }

                        CalcController calc = CalcController.getInstance();

                        // Each mode-specific line appears only while the controller reports that
                        // mode as active.
                        if (calc.isStatisticalMode()) {
                            String statEntry = resolveLabel("stat_entry",
                                    R.array.prefs_stat_entry_values, R.array.prefs_stat_entry);
                            body.append("Statistical Entry: ").append(statEntry).append("\n");
                        }

                        if (calc.isDateMode()) {
                            String dateEntry = resolveLabel("date_entry",
                                    R.array.prefs_date_entry_values, R.array.prefs_date_entry);
                            body.append("Date Entry: ").append(dateEntry).append("\n");
                        }

                        if (calc.isProgrammerMode()) {
                            String integerTypeName = resolveLabel("integer_type",
                                    R.array.prefs_integer_type_values, R.array.prefs_integer_type);
                            body.append("Integer Size: ").append(integerTypeName).append("\n");
                        }

                        // A missing "double_regs" counts as false and is reported as "20".
                        boolean doubleRegisters = prefs.getBoolean("double_regs", false);
                        body.append("Registers: ").append(doubleRegisters ? "100" : "20").append("\n");
                    }

                    intent.putExtra(android.content.Intent.EXTRA_TEXT, body.toString());
                    // The chooser is titled with the feedback preference's title.
                    activity.startActivity(Intent.createChooser(intent, preference.getTitle()));
                    return true;
                }
            });
        }

        Preference tellAFriend = preferenceManager.findPreference("tellafriend");
        if (tellAFriend != null) {
            tellAFriend.setOnPreferenceClickListener(p -> shareApp(tellAFriend, p));
        }
    }

    /**
     * Sends the share subject and message resources through a chooser titled with the preference's
     * title.
     */
    private boolean shareApp(Preference preference, Preference clicked) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getText(R.string.share_subject));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getText(R.string.share_message));
        activity.startActivity(Intent.createChooser(intent, preference.getTitle()));
        return true;
    }

    /**
     * Opens the comparison page in the help viewer, using the form-factor variant of the file when
     * one exists.
     */
    private boolean showComparison(Preference preference, Preference clicked) {
        Intent intent = new Intent(activity.getPackageName() + ".VIEW_HELP");
        intent.putExtra("title", preference.getTitle());
        intent.putExtra("filename", resolveVariantAsset(activity, "comparison.html"));
        activity.startActivity(intent);
        return true;
    }

    private void bindMarketAndTwitter() {
        Preference preference = preferenceManager.findPreference("market");
        if (preference != null) {
            // The title is switched whenever the package name ends in ".amazon", matching the
            // store choice in openMarketPage.
            if (activity.getPackageName().endsWith(".amazon")) {
                preference.setTitle(R.string.visit_amazon);
            }
            // Clicking opens the store in rating mode, so the pending dialogs are queued as well.
            preference.setOnPreferenceClickListener(p -> openMarket(p));
        }

        Preference twitterLink = preferenceManager.findPreference("twitter");
        if (twitterLink != null) {
            twitterLink.setOnPreferenceClickListener(p -> openTwitter(p));
        }
    }

    /**
     * Opens the what's-new page through the help intent, while showWhatsNew opens it as a dialog.
     */
    private boolean showWhatsNewHelp(Preference preference, Preference clicked) {
        Intent intent = new Intent(activity.getPackageName() + ".VIEW_HELP");
        intent.putExtra("title", preference.getTitle());
        intent.putExtra("filename", resolveVariantAsset(activity, "whatsnew.html"));
        activity.startActivity(intent);
        return true;
    }

    private boolean openMarket(Preference preference) {
        openMarketPage(activity, true);
        return true;
    }

    private void bindPrivacyAndLicense() {
        Preference preference = preferenceManager.findPreference("privacy");
        if (preference != null) {
            preference.setOnPreferenceClickListener(p -> showPrivacy(preference, p));
        }

        Preference license = preferenceManager.findPreference("license");
        if (license != null) {
            license.setOnPreferenceClickListener(p -> showLicense(license, p));
        }
    }

    /**
     * Adds the DIALOG_QUICK_HELP enum name as a "dialog" extra, which no other help intent here
     * carries.
     */
    private boolean showQuickHelpPage(Preference preference, Preference clicked) {
        Intent intent = new Intent(activity.getPackageName() + ".VIEW_HELP");
        intent.putExtra("dialog", PrefKey.DIALOG_QUICK_HELP.name());
        intent.putExtra("title", preference.getTitle());
        intent.putExtra("filename", resolveVariantAsset(activity, "quickhelp.html"));
        activity.startActivity(intent);
        return true;
    }

    /**
     * Sets each summary once, at bind time, from values read then.
     */
    private void bindDeviceInfo() {
        Preference editionInfo = preferenceManager.findPreference("edition");
        if (editionInfo != null) {
            editionInfo.setSummary(getEditionName());
        }

        Preference versionInfo = preferenceManager.findPreference("version");
        if (versionInfo != null) {
            versionInfo.setSummary(getVersionName());
            // The version entry both shows the version and counts taps toward the device-info
            // screen.
            versionInfo.setOnPreferenceClickListener(p -> onVersionTapped(p));
        }

        // Metrics come from the default display of the activity's window manager.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Configuration config = activity.getResources().getConfiguration();

        Preference deviceName = preferenceManager.findPreference("device");
        if (deviceName != null) {
            deviceName.setSummary(ScreenSize.getDeviceName());
        }

        Preference osVer = preferenceManager.findPreference("os");
        if (osVer != null) {
            osVer.setSummary(getOsVersion());
        }

        Preference displaySize = preferenceManager.findPreference("display_size");
        if (displaySize != null) {
            displaySize.setSummary(screenSizeLabel(config.screenLayout));
        }

        Preference displayDensity = preferenceManager.findPreference("display_density");
        if (displayDensity != null) {
            displayDensity.setSummary(densityLabel(metrics.densityDpi));
        }

        Preference displayWidth = preferenceManager.findPreference("display_width");
        if (displayWidth != null) {
            // Shows the smallest screen width in dp as a plain number string.
            displayWidth.setSummary(getSmallestWidth());
        }
    }

    /**
     * Produces text of the form "<release> API <sdk> 64-bit". The last word is "64-bit" only when
     * NeoCalEngine.getLongSize() returns 8, and "32-bit" otherwise.
     */
    static String getOsVersion() {
        String osVer = Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT;
        osVer += " " + (NeoCalEngine.getLongSize() == 8 ? "64-bit" : "32-bit");
        return osVer;
    }

    static String getSmallestWidth() {
        // Reads the application context's configuration rather than the activity's.
        return String.valueOf(NeoCalApp.getAppContext().getResources().getConfiguration().
                smallestScreenWidthDp);
    }

    /**
     * Every bind step skips preferences that are not in the manager, so this can run on screens
     * that lack some of the entries.
     */
    public void bindAll() {
        bindHelpListeners();
        bindFeedback();
        bindMarketAndTwitter();
        bindPrivacyAndLicense();
        bindDeviceInfo();
    }
}
