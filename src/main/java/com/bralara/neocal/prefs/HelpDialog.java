package com.bralara.neocal.prefs;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.lite.R;

/**
 * Dialog showing a web page from the app assets.
 */
class HelpDialog extends AlertDialog
{
	/**
	 * Create a new help dialog.
	 * @param activity the activity to attach to.
	 * @param title the dialog window title.
	 * @param link the asset page to show.
	 * @param key the dialog key to mark shown when the dialog is dismissed.
	 */
	HelpDialog(Activity activity, int title, String link, PrefKey key)
	{
		super(activity, R.style.StyledDialog);
		setTitle(title);
		WebView webView = new WebView(activity);
		// The link is resolved through AboutPreferences.resolveVariantAsset before the asset URL
		// prefix is added.
		webView.loadUrl("file:///android_asset/" + AboutPreferences.resolveVariantAsset(activity, link));
		setView(webView);
		// Dismissing through this button marks the dialog key as shown.
		setButton(BUTTON_POSITIVE, activity.getResources().getString(R.string.dismiss), (d, n) -> markShown(key, d, n));
	}

	/**
	 * Mark the dialog as shown.
	 * @param key the dialog key, or {@code null} for none.
	 * @param dialog the dialog interface.
	 * @param id the button that was clicked.
	 */
	private static void markShown(PrefKey key, DialogInterface dialog, int id)
	{
		// A null key means the dialog has no key to mark.
		if (key != null)
			CalcController.getInstance().getSettings().addPendingDialog(key);
	}
}
