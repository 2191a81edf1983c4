package com.bralara.neocal.layout;

import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import java.util.ArrayList;

public final class KeyMap {
	private ArrayList <KeyPage> pages;
	private ArrayList <KeyEntry> entries;
	private int rows;
	private int columns;

	public int pageCount () {
		return pages != null ? pages.size () : 0;
	}

	/**
	 * Returns the position matching getPage order, or -1 when no page has the category. It throws
	 * NullPointerException if no page was ever added.
	 */
	public int indexOf (final Category category) {
		int index = 0;
		for (final KeyPage keyPage : pages) {
			if (keyPage.getOrientation () == category)
				return index;

			++index;
		}

		return -1;
	}

	public KeyPage getPage (final int index) {
		return index >= 0 && index < pageCount () ? pages.get (index) : null;
	}

	KeyEntry findEntry (final int offset, final EntryMode mode, final DisplayMode orientation, final int extra) {
		if (entries != null)
			for (final KeyEntry entry : entries) {
				if (entry.getOffset () == offset && entry.getMode () == mode && entry.getOrientation () == orientation && entry.getExtra () == extra)
					return entry;
			}

		return null;
	}

	void addPage (final KeyPage page) {
		if (pages == null)
			pages = new ArrayList <KeyPage> ();

		pages.add (page);
		// The back-link lets an inheriting page fall back to this map's entries and spans.
		page.setKeyMap (this);
	}

	void addEntry (final KeyEntry entry) {
		if (entries == null)
			entries = new ArrayList <KeyEntry> ();

		entries.add (entry);
		// rows is one more than the highest offset, so offset 3 gives 4. columns is the highest
		// extra with no +1.
		rows = Math.max (rows, entry.getOffset () + 1);
		columns = Math.max (columns, entry.getExtra ());
	}

	int getRows () {
		return rows;
	}

	public int getColumns () {
		return columns;
	}

	/**
	 * Returns null, not an empty array, when no pages exist.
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
