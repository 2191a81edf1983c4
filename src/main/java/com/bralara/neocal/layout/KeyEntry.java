package com.bralara.neocal.layout;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;

/**
 * A rows by cols grid of keys stored row by row. It is selected by offset, mode, orientation and
 * extra.
 */
public final class KeyEntry {
	private int rows;
	private int cols;
	private CalcKey [] keys;
	private int offset;
	private EntryMode mode;
	private int extra;
	private DisplayMode orientation;

	/**
	 * The shorter constructors default offset and extra to 0, mode to SIMPLE and orientation to
	 * PORTRAIT.
	 */
	KeyEntry (final int rows, final int cols, final CalcKey [] keys) {
		this (rows, cols, keys, 0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset) {
		this (rows, cols, keys, offset, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final int extra) {
		this (rows, cols, keys, offset, EntryMode.SIMPLE, DisplayMode.PORTRAIT, extra);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final EntryMode mode) {
		this (rows, cols, keys, offset, mode, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final EntryMode mode, final int extra) {
		this (rows, cols, keys, offset, mode, DisplayMode.PORTRAIT, extra);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final EntryMode mode, final DisplayMode orientation) {
		this (rows, cols, keys, offset, mode, orientation, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final EntryMode mode, final DisplayMode orientation, final int extra) {
		// keys must be non-null and hold exactly rows*cols items; a 4 by 5 grid needs 20 keys.
		// Otherwise construction throws IllegalArgumentException.
		if (keys == null || (rows * cols) != keys.length)
			throw new IllegalArgumentException ("The rows and cols do not match the keys length.");

		this.rows = rows;
		this.cols = cols;
		this.keys = keys;
		this.offset = offset;
		this.mode = mode;
		this.orientation = orientation;
		this.extra = extra;
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final DisplayMode orientation) {
		this (rows, cols, keys, offset, EntryMode.SIMPLE, orientation, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final int offset, final DisplayMode orientation, final int extra) {
		this (rows, cols, keys, offset, EntryMode.SIMPLE, orientation, extra);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final EntryMode mode) {
		this (rows, cols, keys, 0, mode, DisplayMode.PORTRAIT, 0);
	}

	KeyEntry (final int rows, final int cols, final CalcKey [] keys, final EntryMode mode, final int extra) {
		this (rows, cols, keys, 0, mode, DisplayMode.PORTRAIT, extra);
	}

	public int getOffset () {
		return offset;
	}

	public CalcKey keyAt (final int row, final int col) {
		// Row-major index: row 2, col 1 in a 5-column grid is 11. Only the upper bound is checked,
		// and indices at or past rows*cols return CalcKey.nop instead of throwing.
		final int index = (row * cols) + col;
		return index < (rows * cols) ? keys [index] : CalcKey.nop;
	}

	public EntryMode getMode () {
		return mode;
	}

	public DisplayMode getOrientation () {
		return orientation;
	}

	public int getExtra () {
		return extra;
	}

	public int getRows () {
		return rows;
	}

	public int getCols () {
		return cols;
	}

}
