/*
 * Builds the key layout and display settings for one screen orientation from SharedPreferences.
 * The constructor first chooses the portrait or landscape layout type, then loadPrefs reads the
 * shared and orientation-specific preferences. Last, applyLayout builds the KeyMap for that type,
 * and the CUSTOM type needs the category list that loadPrefs has already read. After construction
 * the layout type and layout stay fixed; only the display line count can change, and it is clamped
 * when set.
 */
package com.bralara.neocal.layout;

import android.content.SharedPreferences;

import com.bralara.neocal.AppEdition;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.keyrender.FontSize;
import com.bralara.neocal.keyrender.KeyLabelMode;
import com.bralara.neocal.keyrender.KeyRenderer.KeyStyle;
import com.bralara.neocal.keyrender.ShadowPlacement;
import com.bralara.neocal.keyrender.ShiftMode;
import com.bralara.neocal.keyrender.ShiftSize;
import com.bralara.neocal.keyrender.ZoomMode;
import com.bralara.neocal.prefs.PrefKey;
import com.bralara.neocal.util.PrefsReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LayoutConfig
{
	/**
	 * Which system bars to show; when no value is stored, both orientations fall back to
	 * ACTION_BAR.
	 */
	public static enum SystemUi {NONE, STATUS_BAR, ACTION_BAR}

	private final DisplayMode orientation;
	private final LayoutType layoutType; // not null
	private String customLayout;
	/**
	 * Set once by applyLayout during construction; indexOf and categoryAt read it.
	 */
	private KeyMap layout;
	private FontSize fontSize; // not null
	/**
	 * The raw stored count, which may be 0. Readers should use getDisplayLines, which treats 0 or
	 * less as 1.
	 */
	private int displayLines;
	private KeyStyle style; // not null
	private ShadowPlacement shiftShow; // not null
	private ShadowPlacement orientationShiftShow; // not null
	private ShiftSize shiftSize; // not null
	private ZoomMode shiftKeyboard; // not null
	private KeyLabelMode shiftColor; // not null
	private ShiftMode shiftHighlight; // not null
	private SystemUi systemUi; // not null
	private boolean showPager;

	/**
	 * Each layout type lists the editions whose functions it needs. An empty list marks a type
	 * that every edition supports.
	 */
	public static enum LayoutType
	{
		BASIC,
		BASIC_PLUS,
		LITE_BASIC,
		LITE,
		LITE_PLUS,
		LITE_TALL,
		SCIENTIFIC(AppEdition.SCIENTIFIC),
		SCIENTIFIC_PLUS(AppEdition.SCIENTIFIC),
		SCIENTIFIC_TALL(AppEdition.SCIENTIFIC),
		FINANCIAL(AppEdition.FINANCIAL),
		FINANCIAL_PLUS(AppEdition.FINANCIAL),
		FINANCIAL_TALL(AppEdition.FINANCIAL),
		ADVANCED(AppEdition.ADVANCED),
		ADVANCED_PLUS(AppEdition.ADVANCED),
		ADVANCED_TALL(AppEdition.ADVANCED),
		ADVANCED_FUTURE(AppEdition.ADVANCED),
		CUSTOM(AppEdition.ADVANCED);

		private final AppEdition[] functionGroups;

		LayoutType(AppEdition... functionGroups)
		{
			this.functionGroups = functionGroups;
		}

		/**
		 * The ADVANCED edition supports every type. For example, SCIENTIFIC_PLUS supports
		 * SCIENTIFIC and ADVANCED but not FINANCIAL, and BASIC supports every edition.
		 */
		public boolean supports(AppEdition edition)
		{
			if (functionGroups.length == 0 || edition == AppEdition.ADVANCED)
				return true;
			for (AppEdition group : functionGroups)
				if (edition == group)
					return true;
			return false;
		}
	}

	/**
	 * LayoutType.valueOf throws IllegalArgumentException if the stored name matches no constant.
	 * LITE is used only when the key is absent. loadPrefs must run before applyLayout because the
	 * CUSTOM type reads customLayout.
	 */
	public LayoutConfig(DisplayMode orientation, SharedPreferences prefs)
	{
		this.orientation = orientation;
		PrefKey layoutType = PrefKey.PORTRAIT_LAYOUT;
		if (orientation == DisplayMode.LANDSCAPE || orientation == DisplayMode.LANDSCAPE_SPLIT)
			layoutType = PrefKey.LANDSCAPE_LAYOUT;
		this.layoutType = LayoutType.valueOf(prefs.getString(layoutType.keyName(), LayoutType.LITE.name()));

		loadPrefs(prefs);

		applyLayout();
	}

	/**
	 * Always returns true; the constructor ignores the result.
	 */
	private boolean loadPrefs(SharedPreferences prefs)
	{
		PrefKey showPager = null;

		style = KeyStyle.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.STYLE));
		shiftShow = ShadowPlacement.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.SHIFT_SHOW));
		shiftKeyboard = ZoomMode.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.SHIFT_KEYBOARD));
		shiftColor = KeyLabelMode.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.SHIFT_COLOR));
		shiftHighlight = ShiftMode.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.SHIFT_HIGHLIGHT));

		// LANDSCAPE and LANDSCAPE_SPLIT read the landscape keys, as the constructor does for the
		// layout type.
		if (orientation == DisplayMode.LANDSCAPE || orientation == DisplayMode.LANDSCAPE_SPLIT)
		{
			customLayout = PrefsReader.getStringOrNull(prefs, PrefKey.LANDSCAPE_CUSTOM_LAYOUT);
			fontSize = FontSize.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.LANDSCAPE_FONT_SIZE));
			displayLines = PrefsReader.getInt(prefs, PrefKey.LANDSCAPE_DISPLAY_LINES);
			orientationShiftShow = ShadowPlacement.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.LANDSCAPE_SHIFT_SHOW));
			shiftSize = ShiftSize.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.LANDSCAPE_SHIFT_SIZE));
			systemUi = SystemUi.valueOf(PrefsReader.getString(prefs, PrefKey.LANDSCAPE_SYSTEM_UI, "ACTION_BAR"));
			showPager = PrefKey.LANDSCAPE_SHOW_PAGER;
		}
		else // PORTRAIT
		{
			customLayout = PrefsReader.getStringOrNull(prefs, PrefKey.PORTRAIT_CUSTOM_LAYOUT);
			fontSize = FontSize.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.PORTRAIT_FONT_SIZE));
			displayLines = PrefsReader.getInt(prefs, PrefKey.PORTRAIT_DISPLAY_LINES);
			orientationShiftShow = ShadowPlacement.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.PORTRAIT_SHIFT_SHOW));
			shiftSize = ShiftSize.valueOf(PrefsReader.getStringDefault(prefs, PrefKey.PORTRAIT_SHIFT_SIZE));
			systemUi = SystemUi.valueOf(PrefsReader.getString(prefs, PrefKey.PORTRAIT_SYSTEM_UI, "ACTION_BAR"));
			showPager = PrefKey.PORTRAIT_SHOW_PAGER;
		}

		// The local variable holds only the key for this orientation; this line stores the
		// preference value in the field.
		this.showPager = PrefsReader.getBoolean(prefs, showPager);

		return true;
	}

	/**
	 * Maps each layout type to a preset KeyMap. The default label shares BASIC's branch, so any
	 * type without a case of its own gets the basic set.
	 */
	private void applyLayout()
	{
		switch (layoutType)
		{
			case LITE_BASIC:
				layout = LayoutPresets.liteBasicSet();
				break;
			case LITE:
				layout = LayoutPresets.liteConversionSet();
				break;
			case LITE_PLUS:
				layout = LayoutPresets.liteConvertersSet();
				break;
			case LITE_TALL:
				layout = LayoutPresets.liteTallSet();
				break;
			case BASIC_PLUS:
				layout = LayoutPresets.basicPlusSet();
				break;
			case FINANCIAL:
				layout = LayoutPresets.financialSet();
				break;
			case FINANCIAL_PLUS:
				layout = LayoutPresets.genStatFinDateConvSet();
				break;
			case FINANCIAL_TALL:
				layout = LayoutPresets.finDateStatConvSet();
				break;
			case SCIENTIFIC:
				layout = LayoutPresets.standardSet();
				break;
			case SCIENTIFIC_PLUS:
				layout = LayoutPresets.sciStatConvSet();
				break;
			case SCIENTIFIC_TALL:
				layout = LayoutPresets.genSciStatConvSet();
				break;
			case ADVANCED:
				layout = LayoutPresets.programmerSet();
				break;
			case ADVANCED_PLUS:
				layout = LayoutPresets.mixedSet();
				break;
			case ADVANCED_TALL:
				layout = LayoutPresets.genTallSet();
				break;
			case ADVANCED_FUTURE:
				layout = LayoutPresets.fullSet();
				break;
			case CUSTOM:
				layout = LayoutPresets.buildSet(customCategories());
				break;
			default:
			case BASIC:
				layout = LayoutPresets.basicSet();
				break;
		}
	}

	/**
	 * Splits a comma-separated list of Category constant names and skips entries that start with a
	 * dash. For example, "GENERAL,-SCIENTIFIC,FINANCIAL" gives [GENERAL, FINANCIAL]. Entries are
	 * not trimmed, so an unknown name, a name with spaces around it, or an empty string makes
	 * valueOf throw. A null list gives every category in declaration order.
	 */
	private List<Category> customCategories()
	{
		List<Category> custom = new ArrayList<>();
		if (customLayout != null)
		{
			for (String key : customLayout.split(","))
			{
				// Entries prefixed with "-" are excluded.
				if (!key.startsWith("-"))
					custom.add(Category.valueOf(key));
			}
		}
		else
		{
			Collections.addAll(custom, Category.values());
		}
		return custom;
	}

	/**
	 * Returns whatever the KeyMap reports for a category that is not in the layout.
	 */
	public int indexOf(Category category)
	{
		return layout.indexOf(category);
	}

	/**
	 * Gives a fixed display name for each layout type; the default branch covers any type not
	 * listed.
	 */
	public String getLabel()
	{
		switch (layoutType)
		{
			case BASIC:
				return "Basic";
			case BASIC_PLUS:
				return "Basic Plus";
			case LITE_BASIC:
				return "Lite Basic";
			case LITE:
				return "Lite";
			case LITE_PLUS:
				return "Lite Plus";
			case LITE_TALL:
				return "Lite Tall";
			case FINANCIAL:
				return "Financial";
			case FINANCIAL_PLUS:
				return "Financial Plus";
			case FINANCIAL_TALL:
				return "Financial Tall";
			case SCIENTIFIC:
				return "Scientific";
			case SCIENTIFIC_PLUS:
				return "Scientific Plus";
			case SCIENTIFIC_TALL:
				return "Scientific Tall";
			case ADVANCED:
				return "Advanced";
			case ADVANCED_PLUS:
				return "Advanced Plus";
			case ADVANCED_TALL:
				return "Advanced Tall";
			case ADVANCED_FUTURE:
				return "Advanced Plus";
			case CUSTOM:
				return "Custom";
			default:
				return "NeoCal";
		}
	}

	/**
	 * Clamps the count to 0..4, so 7 is stored as 4 and -2 as 0.
	 */
	public void setDisplayLines(int displayLines)
	{
		if (displayLines < 0)
			displayLines = 0;
		else if (displayLines > 4)
			displayLines = 4;
		this.displayLines = displayLines;
	}

	/**
	 * Returns null when the KeyMap has no page at that index.
	 */
	public Category categoryAt(int index)
	{
		KeyPage page = layout.getPage(index);
		return (page != null) ? page.getCategory() : null;
	}

	/**
	 * An explicit size is returned as stored. DEFAULT maps the effective line count: 1 gives
	 * LARGE, 2 or 3 give MEDIUM, and 4 gives SMALL. A stored 0 counts as 1 line, so it gives
	 * LARGE.
	 */
	public FontSize getFontSize()
	{
		if (fontSize != FontSize.DEFAULT)
			return fontSize;
		else if (getDisplayLines() == 1)
			return FontSize.LARGE;
		else if (getDisplayLines() < 4)
			return FontSize.MEDIUM;
		else
			return FontSize.SMALL;
	}

	/**
	 * Never returns less than 1.
	 */
	public int getDisplayLines()
	{ return displayLines > 0 ? displayLines : 1; }

	public KeyMap getLayout()
	{ return layout; }

	public KeyStyle getStyle()
	{ return style; }

	/**
	 * The setting for this orientation wins unless it is DEFAULT, in which case the shared
	 * SHIFT_SHOW value applies.
	 */
	public ShadowPlacement getShiftShow()
	{ return (orientationShiftShow != ShadowPlacement.DEFAULT) ? orientationShiftShow : shiftShow; }

	public ShiftSize getShiftSize()
	{ return shiftSize; }

	public ZoomMode getShiftKeyboard()
	{ return shiftKeyboard; }

	public KeyLabelMode getShiftColor()
	{ return shiftColor; }

	public ShiftMode getShiftHighlight()
	{ return shiftHighlight; }

	public LayoutType getLayoutType()
	{ return layoutType; }

	public SystemUi getSystemUi()
	{ return systemUi; }

	public boolean isShowPager()
	{ return showPager; }

	/**
	 * Returns the same text as getLabel, for example "Custom" for the CUSTOM type.
	 */
	@Override
	public String toString()
	{ return getLabel(); }
}
