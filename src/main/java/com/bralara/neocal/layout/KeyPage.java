/*
 * Represents one category page of keys with its own grids, optionally inheriting from the owning
 * KeyMap. findEntry tries the requested mode, swapping between portrait and landscape, then falls
 * back to other entry modes in a fixed order; each try checks local grids before the map's. An
 * inheriting page must be added through KeyMap.addPage before lookups or counts, because that call
 * sets keyMap.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import java.util.ArrayList;

public final class KeyPage {
	private final Category category;
	private final boolean inheritsKeyMap;
	private KeyMap keyMap;
	private ArrayList <KeyEntry> entries;
	private int panelCount;
	private int shiftLevels;

	KeyPage (final Category category) {
		this (category, true);
	}

	KeyPage (final Category category, final boolean inherits) {
		this.category = category;
		inheritsKeyMap = inherits;
	}

	/**
	 * Tries the exact orientation first, then swaps PORTRAIT and LANDSCAPE. Any other orientation
	 * gets no second try. Note the parameter order is mode then panel, unlike findLocal.
	 */
	private KeyEntry findOrRotate (final EntryMode mode, final int panel, final DisplayMode orientation, final int shift) {
		KeyEntry entry = findLocal (panel, mode, orientation, shift);
		if (entry == null) {
			DisplayMode rotatedOrientation;
			if (orientation == DisplayMode.PORTRAIT)
				rotatedOrientation = DisplayMode.LANDSCAPE;
			else if (orientation == DisplayMode.LANDSCAPE)
				rotatedOrientation = DisplayMode.PORTRAIT;
			else
				return entry;

			entry = findLocal (panel, mode, rotatedOrientation, shift);
		}

		return entry;
	}

	private KeyEntry findLocal (final int panel, final EntryMode mode, final DisplayMode orientation, final int shift) {
		if (entries != null)
			for (final KeyEntry entry : entries) {
				if (entry.getPanel () == panel && entry.getMode () == mode && entry.getOrientation () == orientation && entry.getShift () == shift)
					return entry;
			}

		// Local entries win over the map's; a non-inheriting page returns null here without
		// touching keyMap.
		return inheritsKeyMap ? keyMap.findEntry (panel, mode, orientation, shift) : null;
	}

	/**
	 * Fallback order: RPN tries PRECEDENCE then SIMPLE, PRECEDENCE tries SIMPLE then RPN, and
	 * SIMPLE tries PRECEDENCE then RPN. Any other mode gets only the first try. Each step includes
	 * the orientation swap, so a PORTRAIT RPN request can end on a LANDSCAPE SIMPLE grid.
	 */
	public KeyEntry findEntry (final int panel, final EntryMode mode, final DisplayMode orientation, final int shift) {
		KeyEntry entry = findOrRotate (mode, panel, orientation, shift);
		if (entry == null) {
			if (mode == EntryMode.RPN) {
				entry = findOrRotate (EntryMode.PRECEDENCE, panel, orientation, shift);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.SIMPLE, panel, orientation, shift);
			} else if (mode == EntryMode.PRECEDENCE) {
				entry = findOrRotate (EntryMode.SIMPLE, panel, orientation, shift);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.RPN, panel, orientation, shift);
			} else if (mode == EntryMode.SIMPLE) {
				entry = findOrRotate (EntryMode.PRECEDENCE, panel, orientation, shift);
				if (entry != null)
					return entry;

				entry = findOrRotate (EntryMode.RPN, panel, orientation, shift);
			}
		}

		return entry;
	}

	public Category getCategory () {
		return category;
	}

	void setKeyMap (final KeyMap keyMap) {
		this.keyMap = keyMap;
	}

	void addEntry (final KeyEntry entry) {
		if (entries == null)
			entries = new ArrayList <KeyEntry> ();

		entries.add (entry);
		// Counts follow the KeyMap rule: panel plus one, and the highest shift as is.
		panelCount = Math.max (panelCount, entry.getPanel () + 1);
		shiftLevels = Math.max (shiftLevels, entry.getShift ());
	}

	public String getName () {
		return category.getLabel ();
	}

	public int getPanelCount () {
		// Takes the larger of the page's and the map's counts when inheriting: if the page's
		// panels reach 1 it counts 2, and if the map's reach 3 it counts 4, so 4 is returned.
		return inheritsKeyMap ? Math.max (panelCount, keyMap.getPanelCount ()) : panelCount;
	}

	public int getShiftLevels () {
		return inheritsKeyMap ? Math.max (shiftLevels, keyMap.getShiftLevels ()) : shiftLevels;
	}

	public boolean isProgrammer () {
		return category.isProgrammer ();
	}

	@Override
	public String toString () {
		return getName ();
	}
}
