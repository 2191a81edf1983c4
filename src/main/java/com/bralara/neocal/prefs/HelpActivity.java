/*
 * Shows one help page from the app assets in a WebView, with a full layout on phones and a dialog
 * layout elsewhere. The caller supplies the title and asset file name as extras, plus an optional
 * dialog name that is queued as a pending dialog in the calculator settings. The home button
 * finishes the activity.
 */
package com.bralara.neocal.prefs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.ScreenSize;
import com.bralara.neocal.lite.R;

public class HelpActivity extends AppCompatActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean isPhone = ScreenSize.isPhone();
		final int layoutId = isPhone ? R.layout.help : R.layout.help_dialog;
		setContentView(layoutId);

		ActionBar ab = getSupportActionBar();
		final Toolbar toolbar = findViewById(R.id.toolbar);
		// When the theme already supplies an action bar, the layout toolbar is hidden; otherwise
		// the toolbar becomes the action bar, so the two never show together.
		if (ab != null && toolbar != null) {
			toolbar.setVisibility(View.GONE);
		}

		if (ab == null && toolbar != null) {
			setSupportActionBar(toolbar);
			ab = getSupportActionBar();
		}

		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			final String title = extras.getString("title");
			setTitle(title);

			final WebView textView = findViewById(R.id.webview);
			final String fullPath = "file:///android_asset/" + extras.getString("filename");
			textView.loadUrl(fullPath);

			final String dialog = extras.getString("dialog");
			if (dialog != null) {
				final CalcController controller = CalcController.getInstance();
				controller.getSettings().addPendingDialogByName(dialog);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

} // HelpActivity
