/*
 * Sorts the device into four size classes using the configuration's smallest width in dp. refresh
 * caches the result, and NeoCalApp calls it at startup. Until then current is null, so every is*
 * query returns false. isLargeTabletContext bypasses the cache and classifies the given context
 * directly. The helpers at the end read Build fields to spot ChromeOS devices and to compose a
 * display name for the device.
 */
package com.bralara.neocal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

public enum ScreenSize {
	PHONE,

	LARGE_PHONE,

	SMALL_TABLET,

	LARGE_TABLET;

	private static ScreenSize current;

	/**
	 * Lower-cases the first letter of every word.
	 */
	private static String normalizeWords(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}

		boolean found = true;
		char[] chars = s.toCharArray();

		StringBuilder builder = new StringBuilder();
		for (char c : chars) {
			// Only the first letter after whitespace is lowered, so a word that opens with a digit
			// still has its first letter changed: "Pixel 7A" becomes "pixel 7a".
			if (found && Character.isLetter(c)) {
				c = Character.toLowerCase(c);
				found = false;
			} else if (Character.isWhitespace(c)) {
				found = true;
			}
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Caches the size class of the device for the static queries below.
	 */
	public static void refresh(Context context) {
		current = detectSizeClass(context);
	}

	public static boolean isLargeTablet() {
		return current == LARGE_TABLET;
	}

	public static boolean isTablet() {
		return current == SMALL_TABLET || current == LARGE_TABLET;
	}

	public static boolean isLargeTabletContext(Context context) {
		return detectSizeClass(context) == ScreenSize.LARGE_TABLET;
	}


	private static ScreenSize detectSizeClass(Context context) {

		Configuration configuration = context.getResources().getConfiguration();

		// Widths of 720 dp and up give LARGE_TABLET, 600 to 719 give SMALL_TABLET, 321 to 599 give
		// LARGE_PHONE, and 1 to 320 give PHONE. For example, 411 gives LARGE_PHONE.
		if (configuration.smallestScreenWidthDp < 720) {
			if (configuration.smallestScreenWidthDp >= 600) {
				return ScreenSize.SMALL_TABLET;
			} else if (configuration.smallestScreenWidthDp > 320) {
				return ScreenSize.LARGE_PHONE;
			} else if (configuration.smallestScreenWidthDp != 0) {
				return ScreenSize.PHONE;
			} else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			           Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				return ScreenSize.LARGE_TABLET;
			} else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			           Configuration.SCREENLAYOUT_SIZE_LARGE) {
				return ScreenSize.SMALL_TABLET;
			}
			return ScreenSize.PHONE;

		}
		return ScreenSize.LARGE_TABLET;
	}

	public static boolean isPhone() {
		return current == PHONE || current == LARGE_PHONE;
	}

	public static boolean isLargePhone() {
		return current == LARGE_PHONE;
	}

	public static boolean isChromeOs() {
		// Either pattern needs at least one character beside the "cheets" part. The
		// brand-and-manufacturer test is a separate alternative.
		return Build.DEVICE.matches(".+_cheets|cheets_.+") ||
		       Build.BRAND.equals("chromium") && Build.MANUFACTURER.equals("chromium");
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// This avoids repeating the manufacturer. Manufacturer "Foo" with model "Foo X1" yields
		// "foo X1", while model "X1" yields "foo X1 (product)".
		if (model.startsWith(manufacturer)) {
			return normalizeWords(model);
		} else {
			return normalizeWords(manufacturer) + " " + model + " (" +  Build.PRODUCT + ")";
		}
	}
}
