/*
 * Shows the user guide as a table of contents WebView beside a page WebView, loading links tapped
 * in the contents into the page view instead. The contents page differs for tablets and phones,
 * and on tablets a stylesheet is injected each time a contents page finishes loading. Back steps
 * through the page view's history before leaving the activity. The guide fragment in form_guide
 * saves its state both when the activity saves instance state and when it is destroyed.
 */
package com.bralara.neocal.prefs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import com.bralara.neocal.ScreenSize;
import com.bralara.neocal.lite.R;

@SuppressLint("Registered")
public class UserGuide extends AppCompatActivity {

	private WebView guideView;

	@Override
	public void onBackPressed() {
		// With a history index of 2, back shows entry 1; at index 0 nothing earlier exists, so the
		// activity handles back.
		final int idx = guideView.copyBackForwardList().getCurrentIndex();
		if (idx > 0) {
			guideView.goBackOrForward(-1);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		guideView = findViewById(R.id.webview);
		final WebView toc = findViewById(R.id.toc);
		// Layouts without a contents view skip all contents setup; JavaScript is enabled only on
		// the contents view.
		if (toc != null) {
			final WebSettings settings = toc.getSettings();
			settings.setJavaScriptEnabled(true);

			final String url;
			if (ScreenSize.isTablet()) {
				url = "file:///android_asset/guide/guide-atablet.html";
			} else {
				url = "file:///android_asset/guide/guide-aphone.html";
			}
			toc.loadUrl(url);

			final WebViewClient client = new WebViewClient() {
				@Override
				public void onPageFinished(final WebView view, final String url) {
					if (ScreenSize.isTablet()) {
						WebStyleInjector.injectCss(view, "atablet-light.css");
					}
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
					guideView.loadUrl(url);
					// Returning true stops the contents view from navigating itself, so it stays
					// on the table of contents.
					return true;
				}
			};
			toc.setWebViewClient(client);
		}
	}

	@Override
	protected void onDestroy() {
		final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.form_guide);
		if (frag instanceof UserGuideFragment) {
			final UserGuideFragment guide = (UserGuideFragment) frag;
			guide.saveGuideState();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.form_guide);
		if (frag instanceof UserGuideFragment) {
			final UserGuideFragment guide = (UserGuideFragment) frag;
			guide.saveGuideState();
		}
		super.onSaveInstanceState(outState);
	}
}
