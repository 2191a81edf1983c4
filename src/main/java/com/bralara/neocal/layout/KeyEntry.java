/*
 * Holds one fixed grid of keys plus the panel, entry mode, orientation and shift level it applies
 * to. The constructors validate the grid size once, and keyAt then reads a key by row and column.
 * KeyMap and KeyPage compare the four selectors to pick the grid for the current state.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;

/**
 * A rows by cols grid of keys stored row by row. It is selected by panel, mode, orientation and
 * shift.
 */
public final class KeyEntry {
	private int rows;
	private int cols;
	private CalcKey [] keys;
	private int panel;
	private EntryMode mode;
	private int shift;
	private DisplayMode orientation;

	/**
	 * The shorter constructors default panel and shift to 0, mode to SIMPLE and orientation to
	 * PORTRAIT.
	 */
	KeyEntry (final int rows, final int cols, final CalcKey [] keys) {
		this (rows, cols, keys, 0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel) {
		this (rows, cols, keys, panel, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final int shift) {
		this (rows, cols, keys, panel, EntryMode.SIMPLE, DisplayMode.PORTRAIT, shift);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final EntryMode mode) {
		this (rows, cols, keys, panel, mode, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final EntryMode mode, final int shift) {
		this (rows, cols, keys, panel, mode, DisplayMode.PORTRAIT, shift);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final EntryMode mode, final DisplayMode orientation) {
		this (rows, cols, keys, panel, mode, orientation, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final EntryMode mode, final DisplayMode orientation, final int shift) {
		// Rejects a null array or one whose length is not rows times cols; 3 rows by 4 columns
		// needs exactly 12 keys. The array reference is stored as given, not copied, so later
		// changes to it show through.
		if (keys == null || (rows * cols) != keys.length)
			throw new IllegalArgumentException ("The rows and cols do not match the keys length.");

		this.rows = rows;
		this.cols = cols;
		this.keys = keys;
		this.panel = panel;
		this.mode = mode;
		this.orientation = orientation;
		this.shift = shift;
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final DisplayMode orientation) {
		this (rows, cols, keys, panel, EntryMode.SIMPLE, orientation, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int panel, final DisplayMode orientation, final int shift) {
		this (rows, cols, keys, panel, EntryMode.SIMPLE, orientation, shift);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final EntryMode mode) {
		this (rows, cols, keys, 0, mode, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final EntryMode mode, final int shift) {
		this (rows, cols, keys, 0, mode, DisplayMode.PORTRAIT, shift);
	}

	public int getPanel () {
		return panel;
	}

	/**
	 * Computes the row-major index, so row 1, column 2 in a 4-column grid is 6. An index past the
	 * end, such as row 3 in a 3-row grid, returns CalcKey.nop instead of throwing. Columns are not
	 * checked on their own, so callers must keep col below cols: row 0, column 5 of a 4-column
	 * grid reads row 1, column 1.
	 */
	public CalcKey keyAt (final int row, final int col) {
		final int index = (row * cols) + col;
		return index < (rows * cols) ? keys [index] : CalcKey.nop;
	}

	public EntryMode getMode () {
		return mode;
	}

	public DisplayMode getOrientation () {
		return orientation;
	}

	public int getShift () {
		return shift;
	}

	public int getRows () {
		return rows;
	}

	public int getCols () {
		return cols;
	}

}
