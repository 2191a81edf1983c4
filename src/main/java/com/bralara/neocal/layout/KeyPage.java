package com.bralara.neocal.layout;

import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import java.util.ArrayList;

public final class KeyPage {
	private final Category orientation;
	private final boolean inheritsKeyMap;
	private KeyMap keyMap;
	private ArrayList <KeyEntry> entries;
	private int offsetSpan;
	private int extraSpan;

	/**
	 * Pages inherit the key map's entries by default.
	 */
	KeyPage (final Category category) {
		this (category, true);
	}

	KeyPage (final Category category, final boolean inherits) {
		orientation = category;
		inheritsKeyMap = inherits;
	}

	/**
	 * Tries the exact orientation first, then swaps PORTRAIT and LANDSCAPE. Any other orientation
	 * gets no second try. Note the parameter order is mode then offset, unlike findLocal.
	 */
	private KeyEntry findOrRotate (final EntryMode mode, final int offset, final DisplayMode orientation, final int extra) {
		KeyEntry entry = findLocal (offset, mode, orientation, extra);
		if (entry == null) {
			DisplayMode rotatedOrientation;
			if (orientation == DisplayMode.PORTRAIT)
				rotatedOrientation = DisplayMode.LANDSCAPE;
			else if (orientation == DisplayMode.LANDSCAPE)
				rotatedOrientation = DisplayMode.PORTRAIT;
			else
				return entry;

			entry = findLocal (offset, mode, rotatedOrientation, extra);
		}

		return entry;
	}

	private KeyEntry findLocal (final int offset, final EntryMode mode, final DisplayMode orientation, final int extra) {
		if (entries != null)
			for (final KeyEntry entry : entries) {
				if (entry.getOffset () == offset && entry.getMode () == mode && entry.getOrientation () == orientation && entry.getExtra () == extra)
					return entry;
			}

		// When inheriting, a miss falls through to the shared key map. keyMap is set only by
		// KeyMap.addPage, so an inheriting page must be added before lookups, or this throws
		// NullPointerException.
		return inheritsKeyMap ? keyMap.findEntry (offset, mode, orientation, extra) : null;
	}

	/**
	 * When the requested mode has no entry, other modes are tried in a fixed order. RPN tries
	 * PRECEDENCE then SIMPLE. PRECEDENCE tries SIMPLE then RPN. SIMPLE tries PRECEDENCE then RPN.
	 * Every attempt also tries the rotated orientation and the shared map. Returns null when
	 * nothing matches.
	 */
	public KeyEntry findEntry (final int offset, final EntryMode mode, final DisplayMode orientation, final int extra) {
		KeyEntry entry = findOrRotate (mode, offset, orientation, extra);
		if (entry == null) {
			if (mode == EntryMode.RPN) {
				entry = findOrRotate (EntryMode.PRECEDENCE, offset, orientation, extra);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.SIMPLE, offset, orientation, extra);
			} else if (mode == EntryMode.PRECEDENCE) {
				entry = findOrRotate (EntryMode.SIMPLE, offset, orientation, extra);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.RPN, offset, orientation, extra);
			} else if (mode == EntryMode.SIMPLE) {
				entry = findOrRotate (EntryMode.PRECEDENCE, offset, orientation, extra);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.RPN, offset, orientation, extra);
			}
		}

		return entry;
	}

	public Category getOrientation () {
		return orientation;
	}

	void setKeyMap (final KeyMap keyMap) {
		this.keyMap = keyMap;
	}

	void addEntry (final KeyEntry entry) {
		if (entries == null)
			entries = new ArrayList <KeyEntry> ();

		entries.add (entry);
		// Spans follow the KeyMap rule: offset plus one, and the highest extra as is.
		offsetSpan = Math.max (offsetSpan, entry.getOffset () + 1);
		extraSpan = Math.max (extraSpan, entry.getExtra ());
	}

	public String getName () {
		return orientation.getLabel ();
	}

	public int getOffsetSpan () {
		// An inheriting page reports the larger of its own span and the shared map's.
		return inheritsKeyMap ? Math.max (offsetSpan, keyMap.getRows ()) : offsetSpan;
	}

	public int getExtraSpan () {
		return inheritsKeyMap ? Math.max (extraSpan, keyMap.getColumns ()) : extraSpan;
	}

	public boolean isLandscape () {
		return orientation.isProgrammer ();
	}

	@Override
	public String toString () {
		return getName ();
	}
}
