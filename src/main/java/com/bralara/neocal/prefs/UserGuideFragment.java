package com.bralara.neocal.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.NeoCalApp;
import com.bralara.neocal.ScreenSize;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.keyrender.ThemeConfig;
import com.bralara.neocal.lite.R;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to handle the user guide web browser.
 */
public class UserGuideFragment extends Fragment implements View.OnClickListener
{
	/** True to add the navigation menu. */
	private boolean menuEnabled = true;
	/** The links to previous and next pages. */
	private String prevUrl, nextUrl;
	/** True if the guide is for introducing the calculator. */
	private boolean introMode;
	/** The web view to show HTML. */
	private WebView webView;
	/** True if the activity also shows the forms container. */
	private boolean tabletLayout;
	/** Any CSS overrides to the web page. */
	private String customCss;

	/** The links/buttons to navigate the page. */
	private Button backButton, forwardButton, previousButton, nextButton;
	/** The link handler for updating next/previous pages. */
	private final GuideLinkHandler linkHandler = new GuideLinkHandler();

	/**
	 * Check if web view is hosted by the calculator activity.
	 * @return true if hosted by the calculator activity.
	 */
	private boolean isCalculatorHost()
	{
		// Guide state is saved and restored separately for the calculator host and for any other
		// host.
		return getActivity() instanceof Calculator;
	}

	/**
	 * Update enabled state of navigation buttons.
	 */
	private void updateNavButtons()
	{
		// A layout with inline buttons drives them directly. Otherwise navigation lives in the
		// options menu, so invalidating it makes onPrepareOptionsMenu refresh the items.
		if (backButton != null)
		{
			backButton.setEnabled(webView.canGoBack());
			forwardButton.setEnabled(webView.canGoForward());
			// In intro mode, Previous stays disabled when it would lead to a "guide-" page, so the
			// intro cannot step back into the full guide.
			previousButton.setEnabled(prevUrl != null &&
					(!introMode || !prevUrl.startsWith("guide-")));
			nextButton.setEnabled(nextUrl != null);
		}
		else
		{
			FragmentActivity activity = getActivity();
			if (activity != null) activity.invalidateOptionsMenu();
		}
	}

	/**
	 * Get resolved path for a guide HTML file.
	 * @param url the URL asset to fix.
	 * @return the fixed URL path.
	 */
	private String resolveGuidePath(String url)
	{
		// Translate a file:// URL for local asset to just the asset path.
		if (url.startsWith("file:///android_asset/"))
			url = url.substring(22);
		// Check that the URL is for the user guide.
		if (!url.startsWith("guide/"))
			url = "guide/" + url;
		// Strip any anchor from the URL path.
		int anchor = url.indexOf('#');
		if (anchor > -1)
			url = url.substring(0, anchor);
		return url;
	}

	/**
	 * Bind navigation buttons for user guide.
	 * @param view the view to scan for buttons.
	 */
	private void bindNavButtons(View view)
	{
		backButton = view.findViewById(R.id.back);
		forwardButton = view.findViewById(R.id.forward);
		previousButton = view.findViewById(R.id.previous);
		nextButton = view.findViewById(R.id.next);
		if (backButton != null)
		{
			backButton.setOnClickListener(this);
			forwardButton.setOnClickListener(this);
			previousButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
		}
	}

	/**
	 * Load user guide file and parse out next/previous paths.
	 * @param url the URL of the page to parse.
	 */
	private void loadGuide(String url)
	{
		// Both links are cleared first, so a page without links or a failed parse disables
		// Previous and Next instead of keeping the last page's links.
		prevUrl = nextUrl = null;
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(linkHandler);
			// AssetManager paths are relative to the asset root, so the file URL and anchor must
			// be stripped before opening.
			url = resolveGuidePath(url);
			try (InputStream stream = NeoCalApp.getAppContext().getAssets().open(url)) {
				reader.parse(new InputSource(stream));
			}
		}
		catch (Exception e)
		{
			// Parse errors are only logged, and the links stay null.
			Log.e("USER_GUIDE", "error parsing HTML", e);
		}
	}

	/**
	 * Handle click events on navigation buttons.
	 * @param id the resource ID of the button clicked.
	 * @return {@code true} if the button event was handled.
	 */
	private boolean handleNavClick(int id)
	{
		// Previous and next hrefs are relative to the guide folder.
		if (id == R.id.back)
			webView.goBack();
		else if (id == R.id.forward)
			webView.goForward();
		else if (id == R.id.previous)
			webView.loadUrl("file:///android_asset/guide/" + prevUrl);
		else if (id == R.id.next)
			webView.loadUrl("file:///android_asset/guide/" + nextUrl);
		else return false;
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.guide_fragment, container, false);
	}

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate(context, attrs, savedInstanceState);
		// Load the fragment attributes to get specific guide settings.
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			TypedArray styled = activity.obtainStyledAttributes(
					attrs, R.styleable.UserGuideFragment);
			// Reads the first attribute of the styleable. It defaults to false when the attribute
			// is missing or there is no activity yet.
			introMode = styled.getBoolean(0, false);
			styled.recycle();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		MenuItem item = menu.findItem(R.id.back);
		if (item != null)
			item.setEnabled(webView.canGoBack());
		item = menu.findItem(R.id.forward);
		if (item != null)
			item.setEnabled(webView.canGoForward());
		item = menu.findItem(R.id.previous);
		if (item != null)
			item.setEnabled(prevUrl != null && (!introMode || !prevUrl.startsWith("guide-")));
		item = menu.findItem(R.id.next);
		if (item != null)
			item.setEnabled(nextUrl != null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		try
		{
			// setMenuEnabled only has an effect if it is called before the menu is created.
			if (menuEnabled) inflater.inflate(R.menu.guide, menu);
		}
		catch (Resources.NotFoundException e)
		{
			// Ignore a missing menu resource.
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		webView = view.findViewById(R.id.webview);
		if (isCalculatorHost())
		{
			// Not focusable when hosted by the calculator.
			webView.setFocusable(false);
		}

		// Check if the activity also shows the forms container.
		FragmentActivity activity = getActivity();
		// The forms container is only present in the tablet layout, which themes the guide from
		// the calculator colors.
		if (activity != null && activity.findViewById(R.id.forms_container) != null)
		{
			// Set background color to match display background.
			tabletLayout = true;
			ColorScheme colors = CalcController.getInstance().getTheme().getColors();
			int background = colors.getColor(ColorScheme.ColorRole.DISPLAY_BACK);
			webView.setBackgroundColor(background);

			// Colors below are masked with 0xFFFFFF to drop alpha, so %06X prints six digits:
			// 0xFF1A2B3C becomes #1A2B3C.
			String extra = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			{
				// Before Android 6.0, declare an explicit font for the buttons.
				extra = "font-family: \"DejaVu Sans\", sans-serif;";
			}

			// Use the color scheme for more CSS overrides.
			// Override the site background.
			customCss = String.format("body { background-color: #%06X; }",
				background & 0xFFFFFF);
			// Also override the button style.
			customCss += String.format("\n .button { color: #%06X; background-color: #%06X; %s }",
					colors.getColor(ColorScheme.ColorRole.DISPLAY_NUMBER) & 0xFFFFFF,
					colors.getColor(ColorScheme.ColorRole.DISPLAY_BACK) & 0xFFFFFF,
					extra);
		}
		else
		{
			// Set guide background to the light user guide color.
			webView.setBackgroundColor(getResources().getColor(R.color.user_guide_light));
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		bindNavButtons(view);
		// Without inline buttons, navigation falls back to the options menu.
		if (backButton == null) setHasOptionsMenu(true);
		String guideName = introMode ? "intro" : "guide";
		String guideSize = ScreenSize.isTablet() ? "atablet" : "aphone";
		String url = "file:///android_asset/guide/" + guideName + "-" + guideSize + ".html";

		// If any state is saved, reload from saved state.
		Bundle savedState = NeoCalApp.getState().getBundle(isCalculatorHost());
		// A restored history replaces the start page, so url is cleared to avoid loading over it.
		if (savedState != null)
		{
			webView.restoreState(savedState);
			url = null;
		}
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// This runs for every finished page, including back and forward. Links must be
				// parsed before the buttons are updated.
				loadGuide(url);
				updateNavButtons();
				if (tabletLayout)
				{
					// Use dark or light theme based on the calculator theme.
					ThemeConfig theme = CalcController.getInstance().getTheme();
					String cssName = theme.isRaised() ? "atablet-dark.css" : "atablet-light.css";
					// Injected in order: the base light or dark sheet, then the color overrides,
					// then the sheet named after the lowercased theme enum name.
					WebStyleInjector.injectCss(view, cssName);

					// Also use any other CSS overrides if available.
					if (customCss != null)
						WebStyleInjector.injectTextCss(view, customCss);

					// Inject CSS for the calculator theme color scheme.
					cssName = "atablet-" + theme.getTheme().name().toLowerCase() + ".css";
					WebStyleInjector.injectCss(view, cssName);
				}
				else if (ScreenSize.isTablet())
				{
					String cssBase = "atablet-light.css";
					WebStyleInjector.injectCss(view, cssBase);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every link loads in this same WebView. Returning true stops the default handling
				// so the page is not loaded twice.
				view.loadUrl(url);
				if (activity != null)
				{
					androidx.appcompat.app.ActionBar support = ((AppCompatActivity)activity).getSupportActionBar();
					if (support != null) support.setDisplayHomeAsUpEnabled(true);
				}
				return true;
			}
		});
		if (url != null) webView.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return handleNavClick(item.getItemId()) ||
			super.onOptionsItemSelected(item);
	}

	/**
	 * Save WebView state for this fragment.
	 */
	public void saveGuideState()
	{
		// Save the WebView state.
		Bundle webState = new Bundle();
		webView.saveState(webState);
		// State goes to the app state, keyed by host, not to the fragment bundle.
		NeoCalApp.getState().setBundle(webState, isCalculatorHost());
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		// This needs webView, so it must only run after onViewCreated.
		saveGuideState();
		super.onSaveInstanceState(state);
	}

	/**
	 * Set if the fragment adds the navigation menu to the activity menu.
	 * @param menuEnabled true to show navigation menu.
	 */
	public void setMenuEnabled(boolean menuEnabled)
	{
		this.menuEnabled = menuEnabled;
	}

	/**
	 * SAX handler to get navigation links from the guide file.
	 */
	private class GuideLinkHandler extends DefaultHandler
	{
		@Override
		public void startElement(String uri, String name, String qName, Attributes attributes)
		{
			// Scan for links and get the "prev" and "next" relations.
			if ("LINK".equals(qName))
			{
				String rel = attributes.getValue("rel");
				if (rel != null)
				{
					if ("Prev".equalsIgnoreCase(rel))
						prevUrl = attributes.getValue("href");
					if ("Next".equalsIgnoreCase(rel))
						nextUrl = attributes.getValue("href");
				}
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// Handle click events on all navigation buttons.
		handleNavClick(view.getId());
	}
}
