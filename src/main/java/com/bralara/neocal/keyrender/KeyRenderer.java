package com.bralara.neocal.keyrender;

import android.graphics.Canvas;
import android.graphics.Canvas.EdgeType;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.Log;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.CalcKey;
import com.bralara.neocal.keyboard.KeyFilter;
import com.bralara.neocal.keyboard.PageView;
import com.bralara.neocal.keyrender.ColorScheme.ColorRole;
import com.bralara.neocal.keyrender.KeyMetrics.Dimension;
import com.bralara.neocal.layout.KeyEntry;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.layout.LayoutConfig;

import java.util.HashMap;

/**
 * KeyRenderer does the actual drawing for calculator keys using the platform
 * drawing primitives.
 *
 * It uses the theme to determine what colors and other visual attributes to
 * use to display each key and the keyboard background.
 */
public final class KeyRenderer {
	private static final String tag = KeyRenderer.class.getSimpleName();

	private final ThemeConfig theme;
	private KeyStyle keyStyle;
	private ZoomMode shiftMode;
	private ShiftMode shiftDisplayMode;
	private int shiftLevels;
	private KeyLabelMode labelColorMode;
	private ShadowPlacement labelPosition;
	private ShiftSize textSizeMode;

	/*
	 * Scratch space that is reused to avoid allocations while building
	 * shaders.
	 */
	/** Scratch space for floats */
	private final float hsvBuffer[] = new float[3];

	/** Scratch space for ints */
	private final int colorBuffer[] = new int[4];

	/** Scratch space for floats */
	private final float offsetBuffer[] = new float[4];

	/**
	 * Reusable lookup key for the key paint cache.
	 */
	private final KeyPaintKey paintKey = new KeyPaintKey();
	/**
	 * Entries are never removed by this class, so the map holds one paint per distinct size, kind
	 * and state seen.
	 */
	private final HashMap<KeyPaintKey, Paint> paintCache = new HashMap<KeyPaintKey, Paint>();

	/**
	 * The key to identify a cached paint variant
	 */
	private class KeyPaintKey {
		float width;
		float height;
		KeyKind keyType;
		boolean disabled;
		boolean stretchedEnter;
		boolean drawForShiftPress;

		KeyPaintKey() {
		}

		KeyPaintKey(final float width, final float height,
				final KeyKind keyType, final boolean disabled,
				final boolean stretchedEnter, final boolean drawForShiftPress) {
			super();
			this.width = width;
			this.height = height;
			this.keyType = keyType;
			this.disabled = disabled;
			this.stretchedEnter = stretchedEnter;
			this.drawForShiftPress = drawForShiftPress;
		}

		private KeyRenderer getEnclosingInstance() {
			return KeyRenderer.this;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final KeyPaintKey other = (KeyPaintKey) obj;
			// Keys from different renderers never match, since KeyRenderer compares by identity;
			// hashCode mixes in the renderer the same way.
			if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
				return false;
			}
			if (disabled != other.disabled) {
				return false;
			}
			if (Float.floatToIntBits(height) != Float
					.floatToIntBits(other.height)) {
				return false;
			}
			if (stretchedEnter != other.stretchedEnter) {
				return false;
			}
			if (drawForShiftPress != other.drawForShiftPress) {
				return false;
			}
			if (keyType != other.keyType) {
				return false;
			}
			if (Float.floatToIntBits(width) != Float
					.floatToIntBits(other.width)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getEnclosingInstance().hashCode();
			result = prime * result + (disabled ? 1231 : 1237);
			result = prime * result + Float.floatToIntBits(height);
			result = prime * result + (stretchedEnter ? 1231 : 1237);
			result = prime * result + (drawForShiftPress ? 1231 : 1237);
			result = prime * result
					+ (keyType == null ? 0 : keyType.hashCode());
			result = prime * result + Float.floatToIntBits(width);
			return result;
		}
	}

	/** The text paint for rendering labels */
	private TextPaint[] textPaints;

	/** The border paint for rendering borders */
	private Paint borderPaint;

	/** Whether the page has more than one panel */
	private boolean multiPanel;

	/** The metrics of "record" and "xx" at each text size */
	private TextMetrics recordSizes[], xxSizes[];

	/**
	 * Per panel: whether shift labels are shown and the text size index used
	 * for each kind of label.
	 */
	private boolean[] hasBottomLabel;
	private int[] normalSizeIndex;
	private int[] labelSizeIndex;
	private int[] functionSizeIndex;
	private int[] numberSizeIndex;

	private int backColor(final KeyKind keyType) {
		final ColorScheme colorsForTheme = theme.getColors();
		switch (keyType) {
		case NUMBER:
			return colorsForTheme.getColor(ColorRole.NUMBER_BACK);
		case CLEAR:
			return colorsForTheme.getColor(ColorRole.CLEAR_BACK);
		case SHIFT1:
			return colorsForTheme.getColor(ColorRole.SHIFT1_BACK);
		case SHIFT2:
			return colorsForTheme.getColor(ColorRole.SHIFT2_BACK);
		case STANDARD:
		default:
			return colorsForTheme.getColor(ColorRole.BUTTON_BACK);
		}
	}

	private int textColor(final KeyKind keyType) {
		final ColorScheme colorsForTheme = theme.getColors();
		switch (keyType) {
		case NUMBER:
			return colorsForTheme.getColor(ColorRole.NUMBER_TEXT);
		case CLEAR:
			return colorsForTheme.getColor(ColorRole.CLEAR_TEXT);
		case SHIFT1:
			return colorsForTheme.getColor(ColorRole.SHIFT1_TEXT);
		case SHIFT2:
			return colorsForTheme.getColor(ColorRole.SHIFT2_TEXT);
		case STANDARD:
		default:
			return colorsForTheme.getColor(ColorRole.BUTTON_TEXT);
		}
	}

	/**
	 * Where this holds, keys are filled with the text color and labeled with the back color.
	 */
	private boolean usesBorderStyle(final boolean drawForShiftPress) {
		return drawForShiftPress && (keyStyle == KeyStyle.BORDERED);
	}

	/**
	 * Creates a renderer that takes its colors, fonts and metrics from the
	 * given theme.
	 */
	KeyRenderer(final ThemeConfig theme) {
		this.theme = theme;
		initTextPaints();
	}

	private void initTextPaints() {
		textPaints = new TextPaint[6];
		recordSizes = new TextMetrics[6];
		xxSizes = new TextMetrics[6];

		for (int ii = 0; ii < textPaints.length; ++ii) {
			textPaints[ii] = new TextPaint();
			// Indices 0 to 3 use the primary typeface and 4 and 5 the regular one; sizes are set
			// later by fitTextSizes.
			textPaints[ii].setTypeface(ii < 4 ? theme.getPrimaryTypeface()
					: theme.getRegularTypeface());
			textPaints[ii].setAntiAlias(true);
		}

	}

	private static class TextMetrics {
		final float textWidth;
		final float textHeight;

		TextMetrics(final float width, final float height) {
			textWidth = width;
			textHeight = height;
		}
	}

	/*
	 * This method takes the available space for a rectangle and tries to
	 * determine font sizes at which each possible key page state would fit.
	 */
	private final void fitTextSizes(final float refWidth,
			final float refHeight, final boolean needsSmall) {
		// Shrinks one base size in steps of 0.1 until "record" fits the key's width ratio. When
		// shift labels need room, the main line plus a 0.65 label line must also fit the height
		// ratio.
		final KeyMetrics rules = theme.getMetrics();
		final float maxTextSize = rules.getMaxKeyFontSize();
		final float minTextSize = rules.getMinKeyFontSize();
		final float keyWidthFactor = rules.getKeyWidthRatio();
		final float keyHeightFactor = rules.getKeyHeightRatio();

		final TextPaint tp = new TextPaint();
		tp.setTypeface(theme.getPrimaryTypeface());
		tp.setTextSize(maxTextSize);

		final TextPaint tpLabelTemp = new TextPaint();
		tpLabelTemp.setTypeface(theme.getPrimaryTypeface());
		tpLabelTemp.setTextSize(maxTextSize * 0.65f);

		FontMetrics fontMetrics = tp.getFontMetrics();
		float calculatedSize = maxTextSize;

		float textWidth = tp.measureText("record");
		float textHeight = fontMetrics.descent - fontMetrics.ascent;

		fontMetrics = tpLabelTemp.getFontMetrics();
		float labelHeight = fontMetrics.descent - fontMetrics.ascent;

		// shrink until "record" (and a label line, if needed) fits the key
		while (calculatedSize > minTextSize
				&& (textWidth / refWidth > keyWidthFactor
						|| (needsSmall && (textHeight + labelHeight)
								/ refHeight > keyHeightFactor))) {
			calculatedSize -= .1f;
			tp.setTextSize(calculatedSize);
			tpLabelTemp.setTextSize(calculatedSize * 0.65f);
			fontMetrics = tp.getFontMetrics();

			textWidth = tp.measureText("record");
			textHeight = fontMetrics.descent - fontMetrics.ascent;

			fontMetrics = tpLabelTemp.getFontMetrics();
			labelHeight = fontMetrics.descent - fontMetrics.ascent;
		}
		// Stepping by 0.1 can end just below the minimum: max 20 and min 9.95 end near 9.9. The
		// height rule is then dropped and the search reruns on width alone, stopping above the
		// minimum.
		if (calculatedSize < minTextSize) {

			tp.setTextSize(maxTextSize);
			textWidth = tp.measureText("record");

			calculatedSize = maxTextSize;
			while (calculatedSize - .1f > minTextSize
					&& textWidth / refWidth > keyWidthFactor) {
				calculatedSize -= .1f;
				tp.setTextSize(calculatedSize);
				textWidth = tp.measureText("record");
			}
		}
		Log.d(tag, "key font size = " + calculatedSize + "; max font size = "
				+ maxTextSize);

		// Six sizes derive from the base: base 20 gives 11, 13, 16, 20, 34 and 34. The last two
		// differ only in typeface.
		textPaints[0].setTextSize(calculatedSize * 0.55f);
		textPaints[1].setTextSize(calculatedSize * 0.65f);

		textPaints[2].setTextSize(calculatedSize * 0.80f);

		textPaints[3].setTextSize(calculatedSize);

		textPaints[4].setTextSize(calculatedSize * 1.7f);
		textPaints[5].setTextSize(calculatedSize * 1.7f);

		for (int ii = 0; ii < textPaints.length; ++ii) {
			fontMetrics = textPaints[ii].getFontMetrics();
			// Both tables share the line height at each index; only the widths differ.
			recordSizes[ii] = new TextMetrics(textPaints[ii].measureText(
					"record"), fontMetrics.descent - fontMetrics.ascent);
			xxSizes[ii] = new TextMetrics(textPaints[ii].measureText("xx"),
					fontMetrics.descent - fontMetrics.ascent);
		}
	}

	private Paint keyPaint(final RectF rect, final KeyKind keyType,
			final boolean disabled, final boolean stretchedEnter,
			final boolean drawForShiftPress) {

		// Reuse the one lookup key to avoid an allocation per key drawn. Width and height are
		// matched by exact float bits, so keys must have identical sizes to share a paint.
		paintKey.width = rect.width();
		paintKey.height = rect.height();
		paintKey.keyType = keyType;
		paintKey.disabled = disabled;
		paintKey.stretchedEnter = stretchedEnter;
		paintKey.drawForShiftPress = drawForShiftPress;
		Paint p = paintCache.get(paintKey);
		if (p == null) {
			final ColorScheme colorsForTheme = theme.getColors();
			final KeyMetrics rules = theme.getMetrics();
			final boolean useBorders = usesBorderStyle(drawForShiftPress);
			p = new Paint();
			p.setAntiAlias(true);
			// Bottom style paints a stroke in the border color instead of a fill.
			if (keyStyle == KeyStyle.BOTTOM) {
				p.setColor(colorsForTheme.getColor(ColorRole.BUTTON_BORDER));
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(rules.getDimension(Dimension.KEY_BORDER));
			} else {
				int fillColor;
				if (useBorders) {
					fillColor = textColor(keyType);
				} else {
					fillColor = backColor(keyType);
				}
				// Slab keys drawn for a press take the keyboard background as fill.
				if (drawForShiftPress && keyStyle == KeyStyle.SLAB) {
					fillColor = colorsForTheme
							.getColor(ColorRole.KEYBOARD_BACK);
				}

				Shader shader = null;
				if (keyStyle == KeyStyle.ROUNDED) {
					shader = roundedShader(rect, fillColor, drawForShiftPress);
				} else if (keyStyle == KeyStyle.RAISED) {
					shader = raisedShader(rect, fillColor,
							rules.getDimension(Dimension.KEY_DEPTH), drawForShiftPress);
				}

				if (shader != null) {
					p.setShader(shader);
					// Dithering smooths banding in the gradient.
					p.setDither(true);
				} else {
					p.setColor(fillColor);
				}
			}

			// A fresh key is stored because paintKey is rewritten on every lookup. Storing
			// paintKey itself would change the key of an entry already in the map and lose it.
			paintCache.put(new KeyPaintKey(rect.width(), rect.height(),
					keyType, disabled, stretchedEnter, drawForShiftPress), p);
		}
		return p;
	}

	private Shader raisedShader(final RectF rect, final int fillColor, final int z,
			final boolean pressed) {
		float pressBoost;
		final int[] colors = colorBuffer;
		final float[] hsv = hsvBuffer;
		final float[] stops = offsetBuffer;
		float lowerStop;

		// calculate the gradient based on the fill color based on whether it's
		// light or not, pressed or not
		Color.colorToHSV(fillColor, hsv);
		pressBoost = 0.0f;
		// Dark fills (value below 0.4) get a boost so the bevel still shows. Value 0.35 gives a
		// boost of 0.2, a light value of 0.49 and a dark value of 0.1925. Value 0.6 gets no boost
		// and becomes 0.72 and 0.45.
		if (hsv[2] < 0.4) {
			pressBoost = hsv[2] / 1.75f;
		}

		hsv[2] *= 1.2 + pressBoost; // value
		final int lightColor = Color.HSVToColor(hsv);
		// The fill is converted again because the line above scaled hsv[2] in place.
		Color.colorToHSV(fillColor, hsv);
		hsv[2] *= 0.75 - pressBoost; // value
		final int darkColor = Color.HSVToColor(hsv);

		// Pressed flips the gradient so the light shade sits at the bottom.
		if (pressed) {
			colors[0] = darkColor;
			colors[3] = lightColor;
		} else {
			colors[0] = lightColor;
			colors[3] = darkColor;
		}
		colors[2] = colors[1] = fillColor;

		// Bevel height as a fraction of the key. KEY_DEPTH 4 on a 40-high key gives stops 0, 0.1,
		// 0.9 and 1, so the top and bottom tenth blend to the light and dark shades with the fill
		// between. The stops stay ascending only while the depth is at most half the key height.
		lowerStop = z / rect.height();
		stops[3] = 1.0f; // bottom
		stops[0] = 0.0f; // top
		stops[1] = lowerStop; // end of 1st bevel
		stops[2] = 1.0f - stops[1]; // start of 2nd bevel

		return new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
				colors, stops, Shader.TileMode.CLAMP);
	}

	private Shader roundedShader(final RectF rect, final int fillColor,
			final boolean pressed) {
		float pressBoost;
		final float[] hsv = hsvBuffer;

		// calculate the gradient based on the fill color based on whether it's
		// light or not, pressed or not
		Color.colorToHSV(fillColor, hsv);
		pressBoost = 0.0f;
		if (hsv[2] < 0.4) {
			pressBoost = hsv[2] / 1.75f;
		}

		// Same boost rule as the raised shader with gentler factors: value 0.6 becomes 0.66 and
		// 0.51.
		hsv[2] *= 1.1 + pressBoost; // value
		final int lightColor = Color.HSVToColor(hsv);
		Color.colorToHSV(fillColor, hsv);
		hsv[2] *= 0.85 - pressBoost; // value
		final int darkColor = Color.HSVToColor(hsv);

		final int startColor;
		final int endColor;
		if (pressed) {
			startColor = darkColor;
			endColor = lightColor;
		} else {
			startColor = lightColor;
			endColor = darkColor;
		}

		return new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
				startColor, endColor, Shader.TileMode.CLAMP);
	}

	private static TextMetrics measureLabel(final Paint p, final TextMetrics m,
			final String label) {
		final float newTextWidth = p.measureText(label);
		// Width is truncated to whole pixels, and the height is the reference line height, not
		// that of the label's own glyphs.
		return new TextMetrics((int) newTextWidth, m.textHeight);
	}

	/*
	 * This is where the primitives of each key are drawn.
	 */
	private void drawKey(final Canvas canvas, final RectF area, final int panel,
			CalcKey primaryKey, CalcKey alphaKey, CalcKey betaKey,
			final int keyboardShiftLevel, final boolean drawForShiftPress,
			final boolean stretchedEnter) {
		final KeyMetrics metrics = theme.getMetrics();
		final float borderSize = keyStyle == KeyStyle.FLAT ? 0 : metrics
				.getDimension(Dimension.KEY_BORDER);
		final float internalX = metrics.getDimension(Dimension.SHIFT_MARGIN_X);
		final float internalY = recordSizes[labelSizeIndex[panel]].textHeight
				+ metrics.scale(2);
		final float gutterW = theme.getMetrics().getDimension(
				Dimension.KEYBOARD_SPACING_X);
		final float gutterH = theme.getMetrics().getDimension(
				Dimension.KEYBOARD_SPACING_Y);

		boolean disabled;

		final float drawX = area.left + gutterW;
		// A cell at left 100 and top 50, 60 by 40, with gutters 2 and 3, gives drawX 102,
		// drawRight 158, drawFromY 53 and drawBottom 87.
		final float drawRight = drawX + area.width() - gutterW * 2;
		final float drawFromY = area.top + gutterH;
		final float drawY = area.height() + drawFromY;
		final float drawBottom = drawY - gutterH * 2;

		// Numbers, equals and the arithmetic operators with no distinct first shift count as
		// disabled. They get no room for shift labels and use the function text size. The operator
		// test relies on add..divide and add_integer..divide_integer having contiguous codes, so
		// reordering CalcKey codes changes which keys qualify.
		disabled = (alphaKey == CalcKey.nop || alphaKey == primaryKey)
				&& (KeyKind.classify(primaryKey) == KeyKind.NUMBER
						|| primaryKey == CalcKey.equals
						|| (CalcKey.add.getCode() <= primaryKey.getCode() && primaryKey
								.getCode() <= CalcKey.divide.getCode()) || (CalcKey.add_integer
							.getCode() <= primaryKey.getCode() && primaryKey.getCode() <= CalcKey.divide_integer
								.getCode()));
		// With labels inside the key, any distinct shift label re-enables the key so its label
		// space is kept.
		if (labelPosition == ShadowPlacement.WITHIN
				&& ((primaryKey != alphaKey && alphaKey != CalcKey.nop) || (primaryKey != betaKey && betaKey != CalcKey.nop))) {
			disabled = false;
		}

		float labelHeight;
		// No label band is reserved when the keyboard is zoomed into a shift, when all three
		// levels are the same key, or when unshifted and neither shift has a distinct key to show.
		if ((keyboardShiftLevel > 0 && shiftMode == ZoomMode.ZOOMED)
				|| (primaryKey == alphaKey && primaryKey == betaKey)
				|| (keyboardShiftLevel == 0
						&& (primaryKey == alphaKey || (alphaKey == CalcKey.nop && shiftLevels < 1))
						&& (primaryKey == betaKey || betaKey == CalcKey.nop || shiftLevels < 2))) {
			labelHeight = 0;
		} else {
			labelHeight = internalY;
		}

		float topY = drawFromY;
		if (multiPanel && !disabled && !stretchedEnter
				&& hasBottomLabel[panel]
						&& labelPosition == ShadowPlacement.ABOVE) {
			// With labels above on multipage keyboards, the body is pushed below the label band
			// plus one sixth of the leftover height, at least one scaled pixel. The labels then
			// sit outside the body, so labelHeight is cleared.
			float extraY = drawBottom - topY - internalY
					- recordSizes[normalSizeIndex[panel]].textHeight;

			extraY = Math.max(metrics.scale(1), extraY / 6);
			topY += internalY + extraY;
			labelHeight = 0;
		}
		final float targetHeight = stretchedEnter ? area.height() / 2 - (gutterH * 2)
				: drawBottom - topY;
		final float targetWidth = drawRight - drawX;
		final float targetRatio = targetHeight / targetWidth;
		// keep tall keys to the golden ratio
		if (targetRatio > 1.618f && targetRatio < 2.35f
				&& keyStyle != KeyStyle.SLAB) {
			if (stretchedEnter) {
				if (keyStyle != KeyStyle.BOTTOM) {
					topY += targetHeight - 1.618f * targetWidth;
				}
			} else {
				topY = drawBottom - 1.618f * targetWidth;
			}
		}

		KeyKind renderKindForKey = KeyKind.classify(primaryKey);
		// In static mode with shift labels shown, the key keeps its primary kind whatever the
		// shift level.
		if (shiftMode != ZoomMode.STATIC || !hasBottomLabel[panel]) {
			if (keyboardShiftLevel == 1) {
				renderKindForKey = KeyKind.classify(
						alphaKey != CalcKey.nop ? alphaKey : primaryKey);
			} else if (keyboardShiftLevel == 2) {
				renderKindForKey = KeyKind.classify(
						betaKey != CalcKey.nop ? betaKey : primaryKey);
			}
		}

		// Only a key drawn for shift press, in bordered style, on a zoomed or swapped keyboard
		// takes the shift body colors. Number and clear keys never do.
		final KeyKind drawKindForKey = usesBorderStyle(drawForShiftPress)
				&& renderKindForKey != KeyKind.NUMBER
				&& renderKindForKey != KeyKind.CLEAR
				&& (shiftMode == ZoomMode.ZOOMED || shiftMode == ZoomMode.SWAPPED) ? keyboardShiftLevel == 1
				&& alphaKey != CalcKey.nop ? KeyKind.SHIFT1
				: keyboardShiftLevel == 2 && betaKey != CalcKey.nop ? KeyKind.SHIFT2
						: renderKindForKey
				: renderKindForKey;

		// RectF takes edges, so the body is inset one pixel at the left and top and two at the
		// right and bottom.
		drawKeyBody(canvas, new RectF(drawX + 1, topY + 1, drawRight - 2,
				drawBottom - 2), drawKindForKey, disabled, stretchedEnter, drawForShiftPress);

		/*
		 * draw the label of the key
		 */

		int labelColor;
		final ColorScheme colorsForTheme = theme.getColors();

		labelColor = textColor(renderKindForKey);

		int alphaColor = colorsForTheme.getColor(ColorRole.BUTTON_SHIFT1);
		int betaColor = colorsForTheme.getColor(ColorRole.BUTTON_SHIFT2);

		final KeyKind alphaKindForKey = KeyKind.classify(alphaKey);
		final KeyKind betaKindForKey = KeyKind.classify(betaKey);

		if (labelColorMode == KeyLabelMode.FOREGROUND) {
			alphaColor = textColor(alphaKindForKey);
			betaColor = textColor(betaKindForKey);
		} else if (labelColorMode == KeyLabelMode.BACKGROUND
				&& labelPosition != ShadowPlacement.WITHIN) {
			alphaColor = backColor(alphaKindForKey);
			betaColor = backColor(betaKindForKey);
		} else if (labelColorMode == KeyLabelMode.KEYBOARD
				&& labelPosition != ShadowPlacement.WITHIN) {
			alphaColor = colorsForTheme
					.getColor(ColorRole.KEYBOARD_TEXT_SHIFT1);
			betaColor = colorsForTheme
					.getColor(ColorRole.KEYBOARD_TEXT_SHIFT2);
		} else if (labelColorMode == KeyLabelMode.HYBRID) {
			if (alphaKindForKey == KeyKind.CLEAR) {
				alphaColor = textColor(alphaKindForKey);
			}
			if (betaKindForKey == KeyKind.CLEAR) {
				betaColor = textColor(betaKindForKey);
			}
		}

		// start with the primary label first
		final String primaryLabel;

		if (keyboardShiftLevel == 1 && primaryKey != alphaKey
				&& alphaKey != CalcKey.nop) {
			if (shiftMode == ZoomMode.SWAPPED) {
				primaryLabel = alphaKey.getLabel();
				if (primaryKey == betaKey) {
					betaKey = alphaKey;
				}

				// The old primary moves to the shift slot and takes the shift color, while the
				// shifted label takes the main color.
				if (shiftDisplayMode != ShiftMode.SWAPPED) {
					final int temp = alphaColor;
					alphaColor = labelColor;
					labelColor = temp;
				}
			} else {
				if (shiftMode == ZoomMode.ZOOMED) {
					// Zoomed keyboards drop the second shift label too, since betaKey now equals
					// the shifted key.
					betaKey = alphaKey;
				}
				if (labelColorMode == KeyLabelMode.BACKGROUND) {
					alphaColor = labelColor = textColor(KeyKind
							.classify(alphaKey));
				} else {
					labelColor = alphaColor;
				}

				primaryLabel = alphaKey.getLabel();
				primaryKey = alphaKey;
			}

			if (usesBorderStyle(drawForShiftPress)) {
				labelColor = backColor(renderKindForKey);
			} else if (shiftDisplayMode == ShiftMode.SHIFT) {
				labelColor = colorsForTheme.getColor(ColorRole.BUTTON_SHIFT1);
			} else if (shiftDisplayMode == ShiftMode.FOREGROUND) {
				labelColor = textColor(alphaKindForKey);
			} else if (shiftDisplayMode == ShiftMode.HYBRID) {
				if (alphaKindForKey == KeyKind.CLEAR) {
					labelColor = textColor(alphaKindForKey);
				}
			}

			if (labelColorMode == KeyLabelMode.FOREGROUND
					|| labelColorMode == KeyLabelMode.HYBRID) {
				alphaColor = textColor(KeyKind.classify(primaryKey));
			} else if (labelColorMode == KeyLabelMode.BACKGROUND
					&& labelPosition != ShadowPlacement.WITHIN) {
				alphaColor = backColor(KeyKind.classify(primaryKey));
			} else if (labelColorMode == KeyLabelMode.KEYBOARD
					&& labelPosition != ShadowPlacement.WITHIN) {
				alphaColor = colorsForTheme
						.getColor(ColorRole.KEYBOARD_TEXT_SHIFT1);
			}

			// the shifted key becomes the main label
			final CalcKey temp = primaryKey;
			primaryKey = alphaKey;
			alphaKey = temp;
		} else if (keyboardShiftLevel == 2 && primaryKey != betaKey
				&& betaKey != CalcKey.nop) {
			if (shiftMode == ZoomMode.SWAPPED) {
				primaryLabel = betaKey.getLabel();
				if (primaryKey == alphaKey) {
					alphaKey = betaKey;
				}
				if (shiftDisplayMode != ShiftMode.SWAPPED) {
					final int temp = betaColor;
					betaColor = labelColor;
					labelColor = temp;
				}
			} else {
				if (shiftMode == ZoomMode.ZOOMED) {
					alphaKey = betaKey;
				}

				if (labelColorMode == KeyLabelMode.BACKGROUND) {
					betaColor = labelColor = backColor(KeyKind
							.classify(betaKey));
				} else {
					labelColor = betaColor;
				}
				primaryLabel = betaKey.getLabel();
				primaryKey = betaKey;
			}

			if (usesBorderStyle(drawForShiftPress)) {
				labelColor = backColor(renderKindForKey);
			} else if (shiftDisplayMode == ShiftMode.SHIFT) {
				labelColor = colorsForTheme.getColor(ColorRole.BUTTON_SHIFT2);
			} else {
				if (shiftDisplayMode == ShiftMode.FOREGROUND) {
					labelColor = textColor(betaKindForKey);
				} else if (shiftDisplayMode == ShiftMode.HYBRID) {
					if (betaKindForKey == KeyKind.CLEAR) {
						labelColor = textColor(betaKindForKey);
					}
				}
			}

			if (labelColorMode == KeyLabelMode.FOREGROUND
					|| labelColorMode == KeyLabelMode.HYBRID) {
				betaColor = textColor(KeyKind.classify(primaryKey));
			} else if (labelColorMode == KeyLabelMode.BACKGROUND
					&& labelPosition != ShadowPlacement.WITHIN) {
				betaColor = backColor(KeyKind.classify(primaryKey));
			} else if (labelColorMode == KeyLabelMode.KEYBOARD
					&& labelPosition != ShadowPlacement.WITHIN) {
				betaColor = colorsForTheme
						.getColor(ColorRole.KEYBOARD_TEXT_SHIFT2);
			}

			// the shifted key becomes the main label
			final CalcKey temp = betaKey;
			betaKey = primaryKey;
			primaryKey = temp;
		} else {
			if (usesBorderStyle(drawForShiftPress)) {
				labelColor = backColor(renderKindForKey);
			}
			primaryLabel = primaryKey.getLabel();
		}

		// The bottom style keeps the label band even when no distinct shift key exists; other
		// styles drop it then too.
		if (keyStyle == KeyStyle.BOTTOM ? stretchedEnter || disabled
				|| !hasBottomLabel[panel]
				: stretchedEnter || disabled || !hasBottomLabel[panel]
						|| (primaryKey == alphaKey || alphaKey == CalcKey.nop)
						&& (primaryKey == betaKey || betaKey == CalcKey.nop)) {
			// no room is kept for shift labels
			labelHeight = 0;
		}

		// make sure the key label is visible versus the fill
		if (labelColor == (usesBorderStyle(drawForShiftPress) ? textColor(renderKindForKey)
				: backColor(renderKindForKey))) {
			labelColor = usesBorderStyle(drawForShiftPress) ? backColor(renderKindForKey)
					: textColor(renderKindForKey);
		}

		final float labelTextYOffset;

		// attempt to find a small enough font to hold the string label of the
		// primaryKey in its case, this is done now because we need this
		// measurement to correctly return the text
		int labelIndex;
		if (renderKindForKey == KeyKind.NUMBER
				&& (labelPosition != ShadowPlacement.WITHIN || (primaryKey == alphaKey || alphaKey == CalcKey.nop))) {
			labelIndex = numberSizeIndex[panel];
		} else if (disabled) {
			labelIndex = functionSizeIndex[panel];
		} else {
			labelIndex = normalSizeIndex[panel];
		}

		TextPaint labelFont = textPaints[labelIndex];
		TextMetrics textSizes = recordSizes[labelIndex];
		TextMetrics primaryTextPos = measureLabel(labelFont, textSizes,
				primaryLabel);
		// Step down the text sizes until the label fits the space below topY and the width inside
		// the borders. Index 0 is used even if it still does not fit.
		while (labelIndex > 0
				&& (primaryTextPos.textHeight > drawBottom - topY
						|| primaryTextPos.textWidth > drawRight - drawX
						- (borderSize * 2) - 2)) {
			labelFont = textPaints[--labelIndex];
			textSizes = recordSizes[labelIndex];
			primaryTextPos = measureLabel(labelFont, textSizes, primaryLabel);
		}
		if (primaryLabel.endsWith("\u02d9")) {
			// center the label without its trailing dot above
			primaryTextPos = measureLabel(labelFont, recordSizes[labelIndex],
					primaryLabel.substring(0, primaryLabel.length() - 1));
		}

		labelFont.setColor(labelColor);
		final FontMetrics labelFontMetrics = labelFont.getFontMetrics();

		// For example, topY 53, labelHeight 14, bottom 87 and a 16-high label give 53 + 14 + (87 -
		// 53 - 14 - 16) / 2 = 69.
		labelTextYOffset = topY
				// shift over down if labels are above
				+ labelHeight
				// center the label
				+ (drawBottom - topY - labelHeight - primaryTextPos.textHeight)
				/ 2;

		// The label is centered across targetWidth from drawX, and subtracting the negative ascent
		// turns its top into the baseline drawText expects.
		canvas.drawText(
				primaryLabel,
				drawX
						+ (targetWidth - primaryTextPos.textWidth)
						/ 2,
				// draw at the bottom-most part of the label
				labelTextYOffset - labelFontMetrics.ascent, labelFont);

		if (shiftLevels > 0 && hasBottomLabel[panel]) {
			labelIndex = labelSizeIndex[panel];

			float labelWidth;
			if (shiftLevels == 1) {
				// One shift level centers its label over the whole inner width. Two levels split
				// the width into halves with margins on both sides and between, so targetWidth 56
				// with internalX 4 gives 22 each.
				labelWidth = drawRight - drawX - borderSize * 2 - 2;
			} else {
				labelWidth = (targetWidth - internalX * 3) / 2;
			}
			final String labelLeft = alphaKey.getLabel();
			final String labelRight = betaKey.getLabel();
			labelFont = textPaints[labelIndex];
			TextMetrics alphaSize = measureLabel(labelFont,
					recordSizes[labelIndex], labelLeft);
			TextMetrics betaSize = measureLabel(labelFont,
					recordSizes[labelIndex], labelRight);

			// The left label is skipped when it repeats the main label or the keyboard is zoomed
			// into that same shift.
			if (alphaKey != CalcKey.nop && alphaKey != primaryKey
					&& (keyboardShiftLevel != 1 || shiftMode != ZoomMode.ZOOMED)) {
				if (labelPosition == ShadowPlacement.WITHIN) {
					// look for what the alpha key's color would be
					if (renderKindForKey == KeyKind.NUMBER
							&& backColor(KeyKind.NUMBER) != backColor(KeyKind.STANDARD)) {
						alphaColor = labelColor;
					}

					// make sure the key label is visible versus the fill
					if (alphaColor == (usesBorderStyle(drawForShiftPress) ? textColor(renderKindForKey)
							: backColor(renderKindForKey))) {
						if (usesBorderStyle(drawForShiftPress)) {
							alphaColor = backColor(renderKindForKey);
						} else {
							alphaColor = textColor(renderKindForKey);
						}
					}
				}

				if (labelLeft != null && labelLeft.length() > 0) {
					int alphaIndex = labelIndex;
					labelFont = textPaints[alphaIndex];

					// Shrinks from the shift label size on its own index, separately from the
					// right label.
					while (alphaIndex > 0 && alphaSize.textWidth > labelWidth) {
						labelFont = textPaints[--alphaIndex];
						alphaSize = measureLabel(labelFont,
								recordSizes[alphaIndex], labelLeft);
					}
					if (labelLeft.endsWith("\u02d9")) {
						// center the label without its trailing dot above
						alphaSize = measureLabel(labelFont,
								recordSizes[alphaIndex],
								labelLeft.substring(0, labelLeft.length() - 1));
					}

					labelFont.setColor(alphaColor);
					final FontMetrics alphaFontMetrics = labelFont
							.getFontMetrics();

					canvas.drawText(
							labelLeft,

							// x (out by half the difference of the available
							// width to shift the text to the right)
							shiftLevels == 1 ? area.left
									+ (area.width() - alphaSize.textWidth) / 2
									: (drawX + internalX + ((labelWidth - alphaSize.textWidth) / 2)),

							// y
							(labelPosition == ShadowPlacement.ABOVE ? area.top
									+ ((topY - area.top - alphaSize.textHeight) / 2)
									: (topY + borderSize + ((labelTextYOffset
											- topY - alphaSize.textHeight) / 2)))
									- alphaFontMetrics.ascent, labelFont);
				}
			}
			if (shiftLevels == 2 && betaKey != CalcKey.nop
					&& betaKey != primaryKey
					&& (keyboardShiftLevel != 2 || shiftMode != ZoomMode.ZOOMED)) {
				if (labelPosition == ShadowPlacement.WITHIN) {
					// look for what the beta key's color would be
					if (renderKindForKey == KeyKind.NUMBER
							&& backColor(KeyKind.NUMBER) != backColor(KeyKind.STANDARD)) {
						betaColor = labelColor;
					}

					// make sure the key label is visible versus the fill
					if (betaColor == (usesBorderStyle(drawForShiftPress) ? textColor(renderKindForKey)
							: backColor(renderKindForKey))) {
						if (usesBorderStyle(drawForShiftPress)) {
							betaColor = backColor(renderKindForKey);
						} else {
							betaColor = textColor(renderKindForKey);
						}
					}
				}

				if (labelRight != null && labelRight.length() > 0) {
					labelFont = textPaints[labelIndex];

					while (labelIndex > 0 && betaSize.textWidth > labelWidth) {
						labelFont = textPaints[--labelIndex];
						betaSize = measureLabel(labelFont,
								recordSizes[labelIndex], labelRight);
					}
					if (labelRight.endsWith("\u02d9")) {
						// center the label without its trailing dot above
						betaSize = measureLabel(labelFont,
								recordSizes[labelIndex],
								labelRight.substring(0, labelRight.length() - 1));
					}

					labelFont.setColor(betaColor);
					final FontMetrics alphaFontMetrics = labelFont
							.getFontMetrics();

					canvas.drawText(
							labelRight,

							// x (out by half the difference of the available
							// width to shift the text to the left)
							drawRight
							// internal offset to borders
									- internalX
									// text shift
									- betaSize.textWidth
									// extra half shift
									- (labelWidth - betaSize.textWidth) / 2,

									// y
									(labelPosition == ShadowPlacement.ABOVE ? area.top
											+ ((topY - area.top - betaSize.textHeight) / 2)
											: (topY + borderSize + ((labelTextYOffset
													- topY - betaSize.textHeight) / 2)))
											- alphaFontMetrics.ascent, labelFont);
				}
			}
		}
	}

	private void drawKeyBody(final Canvas canvas, final RectF area,
			final KeyKind keyKind, final boolean disabled,
			final boolean stretchedEnter, final boolean drawForShiftPress) {
		Paint p;

		// blank keys are only drawn while pressed
		if (drawForShiftPress || keyStyle != KeyStyle.BLANK) {
			final ColorScheme colorsForTheme = theme.getColors();
			final KeyMetrics rules = theme.getMetrics();

			final float round = rules.getDimension(Dimension.KEY_CORNER);
			// A border is drawn for any shift press; otherwise flat and bottom styles have none.
			final float borderSize = (drawForShiftPress || (keyStyle != KeyStyle.FLAT && keyStyle != KeyStyle.BOTTOM)) ? rules
					.getDimension(Dimension.KEY_BORDER) : 0;

			canvas.save();
			canvas.translate(area.left, area.top);
			// Moving the rect to the origin after translating the canvas keeps the gradient
			// shaders in key-local coordinates. One cached paint then fits every key of the same
			// size and state, wherever it sits. This also changes the caller's rect, so callers
			// pass a throwaway one.
			area.offsetTo(0, 0);

			p = keyPaint(area, keyKind, disabled, stretchedEnter, drawForShiftPress);
			if (keyStyle == KeyStyle.BOTTOM) {
				// Bottom style draws only a bottom line, inset by the corner radius at both ends.
				canvas.drawLine(round + area.left, area.bottom, area.right
						- round, area.bottom, p);
			} else {
				canvas.drawRoundRect(area, round, round, p);
			}

			if (borderSize > 0) {
				// Created once and recolored per key, since the color depends on the press state.
				if (borderPaint == null) {
					borderPaint = new Paint();
					borderPaint.setAntiAlias(true);
				}

				borderPaint
				.setColor(colorsForTheme
						.getColor(drawForShiftPress ? ColorRole.BUTTON_BORDER_PRESSED
								: ColorRole.BUTTON_BORDER));
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(borderSize);
				canvas.drawRoundRect(area, round, round, borderPaint);
			}

			canvas.restore();
		}
	}

	/**
	 * Draw the screen area background from the theme colors.
	 *
	 * @param canvas
	 *            the canvas to use for drawing this
	 * @param area
	 *            the 'real estate' that this occupies.
	 */
	public void drawDisplayBackground(final Canvas canvas, final RectF area) {
		final ColorScheme colorsForTheme = theme.getColors();
		final Paint displayBackgroundPaint = new Paint();
		displayBackgroundPaint.setColor(colorsForTheme
				.getColor(ColorRole.DISPLAY_BACK));
		canvas.drawRect(area, displayBackgroundPaint);
	}

	/**
	 * Draw the keyboard as calculated using the resources provided by the
	 * theme.
	 *
	 * @param canvas
	 *            The canvas that will be used to draw on.
	 *
	 * @param page
	 *            The view holding the keyboard page to be drawn.
	 *
	 * @param keyboardShiftLevel
	 *            The current shift level of the keyboard.
	 *
	 * @param filter
	 *            Tells which keys are drawn pressed.
	 */
	public void drawKeys(final Canvas canvas, final PageView page,
			int keyboardShiftLevel, final KeyFilter filter) {
		final CalcController controller = CalcController.getInstance();
		final KeyPage keyPage = page.getPage();

		final RectF drawRect = new RectF();

		for (int panel = 0; panel < keyPage.getPanelCount(); ++panel) {
			final Rect bounds = page.getPanelBounds(panel);
			final KeyEntry primaryKeys = page.getEntry(panel, 0);
			final KeyEntry shiftKeys = page.getEntry(panel, 1);
			final KeyEntry betaKeys = page.getEntry(panel, 2);

			final int rows = primaryKeys.getRows();
			final int cols = primaryKeys.getCols();

			// Integer division leaves any remainder pixels unused: 323 pixels over 5 columns gives
			// 64-pixel cells and 3 spare.
			final int cellWidth = bounds.width() / cols;
			final int cellHeight = bounds.height() / rows;

			// Static shift keyboards with shift labels draw every key unshifted. The parameter
			// itself is changed, so it stays 0 for the panels after this one.
			if (hasBottomLabel[panel]
					&& shiftMode == ZoomMode.STATIC) {
				keyboardShiftLevel = 0;
			}

			boolean haveEnter = false;
			int top = bounds.top;
			for (int row = 0; row < rows; ++row) {
				int left = bounds.left;
				for (int col = 0; col < cols; ++col) {
					CalcKey key = primaryKeys.keyAt(row, col);
					key = controller.remapStoreKey(key);

					drawRect.left = left;
					drawRect.top = top;
					// left advances before the enter check so a skipped key still moves the next
					// column into place.
					left += cellWidth;
					drawRect.right = left;
					drawRect.bottom = top + cellHeight;

					boolean doubleHeightEnter = false;
					// An enter with another enter directly below is drawn once, at twice the cell
					// height.
					if (key == CalcKey.enter && (row + 1) < rows
							&& primaryKeys.keyAt(row + 1, col) == CalcKey.enter)
					{
						doubleHeightEnter = true;
					}
					if (doubleHeightEnter) {
						drawRect.bottom = drawRect.top
								+ (drawRect.bottom - drawRect.top) * 2f;
					}

					// After a double-height enter, later enter keys on this panel are skipped,
					// which covers its lower half; haveEnter is reset per panel.
					if (key == CalcKey.enter && haveEnter) {
						continue;
					}
					// Keys fully outside the clip are not drawn.
					if (!canvas.quickReject(drawRect, EdgeType.AA)) {
						// Shift keys pass through the same store remapping as the primary key.
						drawKey(canvas, drawRect, panel, key,
								controller.remapStoreKey(shiftKeys.keyAt(row,
										col)), controller.remapStoreKey(
												betaKeys.keyAt(row, col)), keyboardShiftLevel,
												filter.isHighlighted(panel, row, col), doubleHeightEnter);
					}

					if (doubleHeightEnter) {
						haveEnter = true;
					}
				}
				top += cellHeight;
			}
		}
	}

	/**
	 * Determines the placement and size of all the keys on the calculator
	 * keyboard according to the theme configuration and the calculator
	 * configuration.
	 *
	 * @param page
	 *            The page representing the keyboard.
	 *
	 * @param theme
	 *            the theme to lay the keys out with.
	 *
	 * @param layoutConfig
	 *            the keyboard configuration to use overriding default options
	 *            in the theme.
	 */
	public void layoutKeys(final PageView page, final ThemeConfig theme,
			final LayoutConfig layoutConfig) {
		// This must run before drawKeys, which indexes the per-panel arrays and reads the modes set
		// here.
		final KeyPage keyPage = page.getPage();
		final int panels = keyPage.getPanelCount();
		multiPanel = panels > 1;
		shiftLevels = keyPage.getShiftLevels();

		final KeyMetrics rules = theme.getMetrics();

		final int spacingX = rules
				.getDimension(Dimension.KEYBOARD_SPACING_X);
		final int spacingY = rules
				.getDimension(Dimension.KEYBOARD_SPACING_Y);

		// take each setting from the layout, falling back to the theme

		keyStyle = layoutConfig.getStyle() != KeyStyle.DEFAULT ? layoutConfig.getStyle()
				: theme.getKeyShape();
		labelPosition = layoutConfig.getShiftShow() != ShadowPlacement.DEFAULT ? layoutConfig
				.getShiftShow() : theme.getShadowPlacement();
		labelColorMode = layoutConfig.getShiftColor() != KeyLabelMode.DEFAULT ? layoutConfig
				.getShiftColor() : theme.getKeyLabelMode();
		textSizeMode = layoutConfig.getShiftSize() != ShiftSize.DEFAULT ? layoutConfig
				.getShiftSize() : theme.getShiftSize();
		shiftMode = layoutConfig.getShiftKeyboard() != ZoomMode.DEFAULT ? layoutConfig
				.getShiftKeyboard() : theme.getZoomMode();
		shiftDisplayMode = layoutConfig.getShiftHighlight() != ShiftMode.DEFAULT ? layoutConfig
				.getShiftHighlight() : theme.getShiftMode();

		hasBottomLabel = new boolean[panels];
		normalSizeIndex = new int[panels];
		labelSizeIndex = new int[panels];
		functionSizeIndex = new int[panels];
		numberSizeIndex = new int[panels];

		int outerBorder = keyStyle == KeyStyle.FLAT ? 0 : rules
				.getDimension(Dimension.KEY_BORDER);

		// First determine the default text size
		final PointF smallKeySize = page.getMinKeySize();
		// Text sizes are fitted once to the smallest key, before the panel loop reads recordSizes
		// and xxSizes. Label room is only asked for when shift labels are shown.
		fitTextSizes(smallKeySize.x, smallKeySize.y,
				labelPosition != ShadowPlacement.NONE && shiftLevels > 0);

		for (int panel = 0; panel < panels; ++panel) {
			final Rect bounds = page.getPanelBounds(panel);
			final KeyEntry primaryKeys = page.getEntry(panel, 0);
			final int rows = primaryKeys.getRows();
			final int cols = primaryKeys.getCols();

			final int cellWidth = bounds.width() / cols;
			final int cellHeight = bounds.height() / rows;
			final int fittingWidth = cellWidth - spacingX;
			final int fittingHeight = cellHeight - spacingY;

			// Numbers try the largest index first (5, or 4 for blank keys), fitting "xx" within
			// the cell less the spacing a second time and the border. If nothing fits, index 0 is
			// used.
			int keyIndexNumber = textPaints.length - 1;
			boolean numberFits = false;

			if (keyStyle == KeyStyle.BLANK) {
				// blank keys do not use the largest size
				--keyIndexNumber;
			}

			TextMetrics textMetrics = null;

			while (!numberFits && keyIndexNumber >= 0) {
				textMetrics = xxSizes[keyIndexNumber];
				if (textMetrics.textHeight <= fittingHeight - spacingY
						&& textMetrics.textWidth <= fittingWidth - spacingX
								- outerBorder) {
					numberFits = true;
				} else {
					--keyIndexNumber;
				}
			}

			numberSizeIndex[panel] = numberFits ? keyIndexNumber : 0;
			// Capped by the previous panel, so number sizes never grow from one panel to the next.
			if (panel > 0) {
				numberSizeIndex[panel] = Math.min(
						numberSizeIndex[panel],
						numberSizeIndex[panel - 1]);
			}

			// Function labels start one size lower, at index 4.
			keyIndexNumber = textPaints.length - 2;
			boolean functionFits = false;
			while (!functionFits && keyIndexNumber >= 0) {
				textMetrics = xxSizes[keyIndexNumber];
				if (textMetrics.textHeight <= fittingHeight - spacingY
						&& textMetrics.textWidth <= fittingWidth - spacingX
								- (outerBorder)) {
					functionFits = true;
				} else {
					--keyIndexNumber;
				}
			}
			functionSizeIndex[panel] = functionFits ? keyIndexNumber : 0;

			// Capped by the previous panel like the number size.
			if (panel > 0) {
				functionSizeIndex[panel] = Math.min(
						functionSizeIndex[panel],
						functionSizeIndex[panel - 1]);
			}

			int keyIndex = 3;
			boolean bottomFits = false;
			// Shift labels need the above or within placement and at least one shift level.
			hasBottomLabel[panel] = (labelPosition == ShadowPlacement.ABOVE || labelPosition == ShadowPlacement.WITHIN)
					&& keyPage.getShiftLevels() > 0;
			if (hasBottomLabel[panel]) {
				// With shift labels the main size may drop only to index 2. Failing that, shift
				// labels are dropped and index 1 is tried.
				while (!bottomFits && keyIndex >= 2) {

					textMetrics = recordSizes[keyIndex];
					if (textMetrics.textHeight <= fittingHeight - spacingY
							- (outerBorder * 2)
							&& textMetrics.textWidth <= fittingWidth - spacingX
									- (outerBorder * 2)) {
						bottomFits = true;
					} else {
						--keyIndex;
					}
				}
			}

			if (!bottomFits) {
				hasBottomLabel[panel] = false;
				keyIndex = 3;
				while (!bottomFits && keyIndex >= 1) {
					textMetrics = recordSizes[keyIndex];
					if (textMetrics.textHeight <= fittingHeight - spacingY
							- (outerBorder * 2)
							&& textMetrics.textWidth <= fittingWidth - spacingX
									- (outerBorder * 2)) {
						bottomFits = true;
					} else {
						--keyIndex;
					}
				}
			}

			normalSizeIndex[panel] = bottomFits ? keyIndex : 0;
			// At index 0 there is no room left for shift labels.
			if (normalSizeIndex[panel] < 1) {
				hasBottomLabel[panel] = false;
			}
			if (hasBottomLabel[panel]) {
				float labelSize = recordSizes[normalSizeIndex[panel]].textHeight;

				/*
				 * the text size setting's ordinal gives the smallest text size
				 * index allowed for the shift labels
				 */
				int stringOffsetSize = textSizeMode.ordinal() - 1;
				// This relies on the order of the ShiftSize constants: moving a constant changes
				// the smallest shift-label index allowed.
				keyIndexNumber = normalSizeIndex[panel] - 1;
				functionFits = false;
				while (!functionFits && keyIndexNumber >= stringOffsetSize) {
					// The shift label must fit the height left after the main label line and 2
					// scaled pixels. If none fits, shift labels are turned off for this panel.
					if ((recordSizes[keyIndexNumber].textHeight <= ((fittingHeight
							- spacingY - outerBorder * 2) - labelSize - rules
							.scale(2)))) {
						functionFits = true;
					} else {
						--keyIndexNumber;
					}
				}
				if (functionFits) {
					labelSizeIndex[panel] = keyIndexNumber;
				} else {
					labelSizeIndex[panel] = 0;
					hasBottomLabel[panel] = false;
				}
			}
		}
	}

	@Override
	public String toString() {
		// keyStyle is set by layoutKeys, so this depends on layout having run.
		return keyStyle.name();
	}

	public enum KeyStyle {
		DEFAULT, // use whatever is set in the ThemeConfig.
		FLAT, // Flat
		/**
		 * Fill and label colors trade places where usesBorderStyle applies.
		 */
		BORDERED,
		RAISED, // beveled by gradients
		ROUNDED, // shaded by a vertical gradient
		GLOSSY, // Glossy
		BOTTOM, // bottom line only
		/**
		 * Filled with the keyboard background and exempt from the golden ratio trim.
		 */
		SLAB,
		BLANK // No shapes, label only
	}

}
