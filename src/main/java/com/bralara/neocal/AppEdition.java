/*
 * Ties each edition to a fixed set of calculator modes and picks the edition from a package name;
 * callers test a mode with hasFeature on the edition that forPackage returns.
 */
package com.bralara.neocal;

import java.util.EnumSet;
import java.util.Locale;

/**
 * The edition of the app, told by its package name, and the calculator modes it offers. Every
 * edition has BASIC. It is fixed by the package: nothing widens it at run time.
 */
public enum AppEdition {
	LITE(EnumSet.of(CalcMode.BASIC)),
	SCIENTIFIC(EnumSet.of(CalcMode.BASIC, CalcMode.MACRO, CalcMode.SCIENTIFIC, CalcMode.STATISTICAL)),
	FINANCIAL(EnumSet.of(CalcMode.BASIC, CalcMode.MACRO, CalcMode.FINANCIAL, CalcMode.STATISTICAL, CalcMode.DATE)),
	ADVANCED(EnumSet.allOf(CalcMode.class));

	private final EnumSet<CalcMode> modes;

	AppEdition(EnumSet<CalcMode> modes) {
		this.modes = modes;
	}

	/**
	 * The edition named by a segment of the package name, for example "com.bralara.neocal.lite" or
	 * "com.bralara.neocal.financial.trial"; LITE when no segment names one.
	 */
	public static AppEdition forPackage(String packageName) {
		for (String segment : packageName.split("\\.")) {
			for (AppEdition edition : values()) {
				// Each segment is upper-cased in Locale.US so the device locale can't change the
				// match. For "com.bralara.neocal.financial.trial", "financial" matches FINANCIAL
				// and returns before "trial" is reached.
				if (edition.name().equals(segment.toUpperCase(Locale.US))) {
					return edition;
				}
			}
		}
		return LITE;
	}

	public boolean hasFeature(CalcMode mode) {
		return modes.contains(mode);
	}
}
