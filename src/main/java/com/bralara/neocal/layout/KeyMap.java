/*
 * Keeps a layout's pages and its shared key grids. Pages added here point back to the map, so an
 * inheriting page also searches these grids and folds in their panel and shift counts.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import java.util.ArrayList;

public final class KeyMap {
	private ArrayList <KeyPage> pages;
	private ArrayList <KeyEntry> entries;
	private int panelCount;
	private int shiftLevels;

	public int pageCount () {
		return pages != null ? pages.size () : 0;
	}

	/**
	 * Returns the position of the first page with that category, or -1 when none has it.
	 */
	public int indexOf (final Category category) {
		int index = 0;
		for (final KeyPage keyPage : pages) {
			if (keyPage.getCategory () == category)
				return index;

			++index;
		}

		return -1;
	}

	public KeyPage getPage (final int index) {
		return index >= 0 && index < pageCount () ? pages.get (index) : null;
	}

	/**
	 * Needs an exact match on all four selectors and returns the first such entry in insertion
	 * order; no rotation or mode fallback happens here.
	 */
	KeyEntry findEntry (final int panel, final EntryMode mode, final DisplayMode orientation, final int shift) {
		if (entries != null)
			for (final KeyEntry entry : entries) {
				if (entry.getPanel () == panel && entry.getMode () == mode && entry.getOrientation () == orientation && entry.getShift () == shift)
					return entry;
			}

		return null;
	}

	void addPage (final KeyPage page) {
		if (pages == null)
			pages = new ArrayList <KeyPage> ();

		pages.add (page);
		// Sets the back-link that a page needs before any inherited lookup or count.
		page.setKeyMap (this);
	}

	void addEntry (final KeyEntry entry) {
		if (entries == null)
			entries = new ArrayList <KeyEntry> ();

		entries.add (entry);
		// panelCount is one more than the highest panel, so panel 3 gives 4. shiftLevels is the
		// highest shift with no +1.
		panelCount = Math.max (panelCount, entry.getPanel () + 1);
		shiftLevels = Math.max (shiftLevels, entry.getShift ());
	}

	int getPanelCount () {
		return panelCount;
	}

	public int getShiftLevels () {
		return shiftLevels;
	}

	/**
	 * Returns null, not an empty array, when no page has been added.
	 */
	public String [] getLabels () {
		String [] labels = null;
		if (pages != null) {
			labels = new String [pageCount ()];
			for (int index = 0; index < pageCount (); ++index) {
				final KeyPage page = getPage (index);
				if (page != null)
					labels [index] = page.getName ();
			}
		}

		return labels;
	}
}
