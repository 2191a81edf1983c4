/*
 * Holds key and display layout sizes for one key style, read from Android resources. The static
 * factory only records the style, so load must run before any getter returns a nonzero value. load
 * first reads font size limits and key aspect ratios, then fills a map of pixel dimensions. It
 * writes the base values first and then lets the chosen style overwrite some of them. Callers read
 * a dimension as a rounded int, and a dimension that could not be read comes back as 0.
 */
package com.bralara.neocal.keyrender;

import android.content.res.Resources;
import android.util.TypedValue;

import com.bralara.neocal.NeoCalApp;
import com.bralara.neocal.keyrender.KeyRenderer.KeyStyle;
import com.bralara.neocal.lite.R;

import java.util.HashMap;

/**
 * Layout metrics for key drawing, loaded from resources.
 */
public final class KeyMetrics
{
	/**
	 * Fixed at construction; it decides which style-specific resources loadStyle uses to overwrite
	 * the base values.
	 */
	private final KeyStyle keyStyle;

	// Calculation parameters (resources)
	private float keyWidthRatio;

	private float keyHeightRatio;

	// Scaled dimensions, loaded from resources
	private final HashMap<Dimension, Float> dimensions = new HashMap<>();
	/**
	 * Pixels per density-independent unit. It stays 1.0 until load copies it from the display
	 * metrics, so scale returns its input unchanged before then.
	 */
	private float density = 1.0f;

	// Font size limits
	private float maxNumberFontSize;
	private float maxLabelFontSize;
	private float maxStatusFontSize;
	private float maxKeyFontSize;
	private float minKeyFontSize;

	/**
	 * Keys of the dimensions map; a constant whose resource was never read has no entry.
	 */
	public static enum Dimension
	{
		DISPLAY_MARGIN_X, DISPLAY_MARGIN_Y, DISPLAY_SPACING_X, DISPLAY_SPACING_Y,
		DISPLAY_CORNER, DISPLAY_DEPTH,
		KEYBOARD_MARGIN_X, KEYBOARD_MARGIN_Y, KEYBOARD_SPACING_X, KEYBOARD_SPACING_Y, KEYBOARD_CORNER,
		KEY_BORDER, KEY_DEPTH, KEY_CORNER,
		SHIFT_MARGIN_X
	}

	private KeyMetrics(KeyStyle keyStyle)
	{ this.keyStyle = keyStyle; }

	/**
	 * Reads a raw float value from a dimen resource, following references because the last
	 * argument is true. It keeps the value as written instead of converting it to pixels as
	 * getDimension would.
	 */
	private float readRatio(Resources res, int id)
	{
		TypedValue value = new TypedValue();
		res.getValue(id, value, true);
		return value.getFloat();
	}

	/**
	 * Sets nothing but the style; the caller still has to call load with a Resources object.
	 */
	public static KeyMetrics create(KeyStyle keyStyle)
	{
		return new KeyMetrics(keyStyle);
	}

	/**
	 * When the resource is missing, the map keeps any earlier entry for that dimension. If there
	 * is none, getDimension reports 0.
	 */
	private void putDimension(Resources res, Dimension dim, int id)
	{
		try
		{ dimensions.put(dim, res.getDimension(id)); }
		catch (Resources.NotFoundException e)
		{ /* Tolerate missing parameters for metrics that do not exist */ }
	}

	/**
	 * Because put replaces entries, the style branches below override the base values read just
	 * above. For example, SLAB replaces display depth and the keyboard margins and spacing, while
	 * FLAT replaces only the keyboard spacing. Styles without a branch of their own, and a null
	 * style, take the generic key border and corner.
	 */
	private void loadStyle(Resources res, KeyStyle keyStyle)
	{
		putDimension(res, Dimension.DISPLAY_MARGIN_X, R.dimen.display_margin_x);
		putDimension(res, Dimension.DISPLAY_MARGIN_Y, R.dimen.display_margin_y);
		putDimension(res, Dimension.DISPLAY_SPACING_X, R.dimen.display_spacing_x);
		putDimension(res, Dimension.DISPLAY_SPACING_Y, R.dimen.display_spacing_y);
		putDimension(res, Dimension.DISPLAY_CORNER, R.dimen.display_corner);
		putDimension(res, Dimension.DISPLAY_DEPTH, R.dimen.display_depth);
		putDimension(res, Dimension.KEYBOARD_MARGIN_X, R.dimen.keyboard_margin_x);
		putDimension(res, Dimension.KEYBOARD_MARGIN_Y, R.dimen.keyboard_margin_y);
		putDimension(res, Dimension.KEYBOARD_SPACING_X, R.dimen.keyboard_spacing_x);
		putDimension(res, Dimension.KEYBOARD_SPACING_Y, R.dimen.keyboard_spacing_y);
		putDimension(res, Dimension.KEYBOARD_CORNER, R.dimen.keyboard_corner);
		if (keyStyle == KeyStyle.GLOSSY)
		{
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border_style_glossy);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner_style_glossy);
		}
		else if (keyStyle == KeyStyle.BOTTOM)
		{
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border_style_bottom);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner_style_bottom);
		}
		else if (keyStyle == KeyStyle.SLAB)
		{
			putDimension(res, Dimension.DISPLAY_DEPTH, R.dimen.display_depth_style_slab);
			putDimension(res, Dimension.KEYBOARD_MARGIN_X, R.dimen.keyboard_margin_x_style_slab);
			putDimension(res, Dimension.KEYBOARD_MARGIN_Y, R.dimen.keyboard_margin_y_style_slab);
			putDimension(res, Dimension.KEYBOARD_SPACING_X, R.dimen.keyboard_spacing_x_style_slab);
			putDimension(res, Dimension.KEYBOARD_SPACING_Y, R.dimen.keyboard_spacing_y_style_slab);
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border_style_slab);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner_style_slab);
		}
		else if (keyStyle == KeyStyle.BLANK)
		{
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border_style_blank);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner_style_blank);
		}
		else if (keyStyle == KeyStyle.FLAT)
		{
			putDimension(res, Dimension.KEYBOARD_SPACING_X, R.dimen.keyboard_spacing_x_style_flat);
			putDimension(res, Dimension.KEYBOARD_SPACING_Y, R.dimen.keyboard_spacing_y_style_flat);
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border_style_flat);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner_style_flat);
		}
		else
		{
			putDimension(res, Dimension.KEY_BORDER, R.dimen.key_border);
			putDimension(res, Dimension.KEY_CORNER, R.dimen.key_corner);
		}
		// These two are read for every style after the branches, so no style can override them
		// here.
		putDimension(res, Dimension.KEY_DEPTH, R.dimen.key_depth);
		putDimension(res, Dimension.SHIFT_MARGIN_X, R.dimen.shift_margin_x);
	}

	public float getMaxNumberFontSize()
	{ return maxNumberFontSize; }

	/**
	 * Rounds to the nearest pixel; for example, with a density of 2.625 a raw value of 10 gives
	 * 26.25, which becomes 26.
	 */
	int scale(int rawValue)
	{
		return Math.round(density * rawValue);
	}

	/**
	 * Rounds the stored pixel value, so 12.5 becomes 13, and returns 0 for a dimension that has no
	 * entry.
	 */
	public int getDimension(Dimension key)
	{
		Float value = dimensions.get(key);
		return (value != null) ? Math.round(value) : 0;
	}

	/**
	 * The four font maxima come from the application context's resources, while the minimum font
	 * size, the ratios and the style dimensions come from the Resources passed in. The two sources
	 * may resolve to different configurations. Each call overwrites the earlier values.
	 */
	public void load(Resources resources)
	{
		density = resources.getDisplayMetrics().density;
		Resources appResources = NeoCalApp.getAppContext().getResources();
		maxNumberFontSize = appResources.getDimension(R.dimen.max_number_font_size);
		maxLabelFontSize = appResources.getDimension(R.dimen.max_label_font_size);
		maxStatusFontSize = appResources.getDimension(R.dimen.max_status_font_size);
		maxKeyFontSize = appResources.getDimension(R.dimen.max_key_font_size);
		minKeyFontSize = resources.getDimension(R.dimen.min_key_font_size); // Use base resources for a dimension
		keyWidthRatio = readRatio(resources, R.dimen.key_width_ratio);
		keyHeightRatio = readRatio(resources, R.dimen.key_height_ratio);
		loadStyle(resources, keyStyle);
	}

	public float getMaxLabelFontSize()
	{ return maxLabelFontSize; }

	public float getMaxStatusFontSize()
	{ return maxStatusFontSize; }

	float getMaxKeyFontSize()
	{ return maxKeyFontSize; }

	float getMinKeyFontSize()
	{ return minKeyFontSize; }

	float getKeyWidthRatio()
	{ return keyWidthRatio; }

	float getKeyHeightRatio()
	{ return keyHeightRatio; }
}
