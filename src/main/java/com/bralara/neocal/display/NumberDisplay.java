package com.bralara.neocal.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.text.TextPaint;
import android.view.View;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.Settings;
import com.bralara.neocal.UnitType;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.keyrender.ColorScheme.ColorRole;
import com.bralara.neocal.keyrender.FontSize;
import com.bralara.neocal.keyrender.KeyMetrics;
import com.bralara.neocal.keyrender.KeyMetrics.Dimension;
import com.bralara.neocal.keyrender.ThemeConfig;
import com.bralara.neocal.layout.LayoutConfig;

/**
 * The display view for a number.
 */
public final class NumberDisplay extends View {
	
	//--------------------------------------+
	//  Initializers and Other Constants    |
	//--------------------------------------+
	
	// Debugging information
	@SuppressWarnings("unused")
	private static final String TAG = "NumberDisplay";
	
	/** The current text size setting. */
	private FontSize textSize = FontSize.LARGE;
	
	/** The label text size (index 0) and the value text sizes for small, medium and large (indices 1 to 3). */
	private final float[] fontSizes = new float[4];
	
	
	
	
	
	
	
	
	//--------------------------------------+
	//  Member Variables                    |
	//--------------------------------------+
	
	/** The register to display. */
	private CalcItem register;
	
	/** The label paint object. */
	private TextPaint labelPaint;
	
	/** The value paint object. */
	private TextPaint valuePaint;
	
	/** The value paint object for fractions. */
	private TextPaint smallPaint;
	
	/** The width for computing font sizes. */
	private int cachedWidth;
	
	/** The color to draw the value. */
	private int valueColor;
	
	/** The color to draw a negative value. */
	private int negativeColor;
	
	/** The color to draw an integer. */
	private int integerColor;
	
	/** The initial text size for the value. */
	private float baseTextSize;
	
	/** The computed text size for the value. */
	private float valueTextSize;
	
	/** The base label text size. */
	private float labelTextSize;
	
	
	
	
	
	
	
	
	//--------------------------------------+
	//  Constructor                         |
	//--------------------------------------+
	
	/**
	 * Creates a new number display view.
	 * @param context The context for the view
	 */
	public NumberDisplay(Context context) {
		
		// Initialize the view
		super(context);
		initPaints();
		
	}
	
	/**
	 * Returns the text size associated with a font size.
	 * @param size The font size
	 * @return The corresponding text size
	 */
	private float sizeFor(FontSize size) {
		
		// SMALL and any other size fall back to the small entry.
		switch(size) {
			
			case MEDIUM:
				return fontSizes[2];
				
			case LARGE:
				return fontSizes[3];
				
			default:
				return fontSizes[1];
				
		}
			
	}
	
	/**
	 * Initializes the paint objects.
	 */
	private void initPaints() {
	
		// Create the label paint object
		labelPaint = new TextPaint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextAlign(Align.LEFT);
		
		// Create the value paint object
		valuePaint = new TextPaint();
		valuePaint.setAntiAlias(true);
		// The value paints are right-aligned, so the x passed to drawText is the text's right
		// edge.
		valuePaint.setTextAlign(Align.RIGHT);
		
		// Create the fraction paint object
		smallPaint = new TextPaint();
		smallPaint.setAntiAlias(true);
		smallPaint.setTextAlign(Align.RIGHT);
		
	}
	
	/**
	 * Fits the text sizes into the specified width.
	 */
	private void fitTextSizes(int width) {
		
		// Fit the text to the width
		if(width != cachedWidth) {
		
			// Determine the text size for the base case
			float defaultTextSize = baseTextSize;
			// Sizes are recomputed when the width changes or applyStyle resets cachedWidth. It
			// starts at 0, so a zero width leaves every entry of fontSizes at 0.
			valuePaint.setTextSize(defaultTextSize);
			String template = "-3.14159265359";
		
			// Make the text 85% or less of the width available
			while((valuePaint.measureText(template) / (float)width) > 0.85f) {
				// The size drops one pixel at a time until the template fills at most 85% of the
				// width.
				defaultTextSize -= 1.0f;
				valuePaint.setTextSize(defaultTextSize);
			}
			
			// Remember the text sizes to use as the available width changes
			fontSizes[3] = defaultTextSize;
			// Medium is 75% and small 56.25% (75% of 75%) of the fitted large size, so a fitted 40
			// gives 30 and 22.5.
			fontSizes[2] = defaultTextSize * 0.75f;
			fontSizes[1] = defaultTextSize * 0.5625f;
			valueTextSize = sizeFor(textSize);
			
			// Change the text size
			if(valueTextSize != valuePaint.getTextSize()) {
				valuePaint.setTextSize(valueTextSize);
				// A new value size changes the line height, so the view is measured again.
				requestLayout();
			}
			
			// Reduce the label font size until it occupies 12% or less of the width
			float labelFontSize = labelTextSize;
			labelPaint.setTextSize(labelFontSize);
			template = "inches";
			// The label shrinks until the template fills at most 12% of the width.
			while((labelPaint.measureText(template) / (float)width) > 0.12f) {
				labelFontSize -= 1.0f;
				labelPaint.setTextSize(labelFontSize);
			}
			
			// Update the settings
			fontSizes[0] = labelFontSize;
			labelPaint.setTextSize(labelFontSize);
			cachedWidth = width;
			
		}
		
	}
	
	/**
	 * Returns the preferred height.
	 * @return The preferred height
	 */
	private int getLineHeight() {
	
		// Return the text height
		if(valueTextSize > 0)
			valuePaint.setTextSize(valueTextSize);
		FontMetrics fm = valuePaint.getFontMetrics();
		// This is one line of value text at the full size that onDraw sets, so a value that
		// drawPlain shrank does not shrink the line, plus the vertical padding that the text is
		// drawn inside.
		return Math.round(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		
	}
	
	/**
	 * Renders a plain number.
	 * @param canvas The Canvas object for the display
	 * @param text The text for the value
	 * @param width The width available to display the text
	 */
	private void drawPlain(Canvas canvas, String text, int width) {
		
		// Reduce the text to fit the screen
		FontMetrics fmMain = valuePaint.getFontMetrics();
		// This shrinks the shared value paint, and onDraw resets its size before every draw. The
		// ascent was read before shrinking, so the baseline does not move.
		while(valuePaint.measureText(text) > width) {
			valuePaint.setTextSize(valuePaint.getTextSize() - 1.0f);
		}
		
		// Render the text
		canvas.drawText(text, getMeasuredWidth() - getPaddingRight(), getPaddingTop() - fmMain.ascent, valuePaint);
		
	}
	
	/**
	 * Renders a mixed fraction.
	 * @param canvas The Canvas object for the display
	 * @param text The text for the value
	 * @param width The width available to display the text
	 */
	private void drawFraction(Canvas canvas, String text, int width) {
		
		// Initialize metrics
		smallPaint.setTextSize(valuePaint.getTextSize() * 0.667f);
		// onDraw colors only the main paint, so the small paint copies its color here.
		smallPaint.setColor(valuePaint.getColor());
		
		// Fetch the metrics for the main text
		FontMetrics fmMain = valuePaint.getFontMetrics();
		// Both metrics are read before the shrink loop, so the baselines stay where the unshrunk
		// sizes put them.
		FontMetrics fmSmall = smallPaint.getFontMetrics();
		
		// Parse the value segment by segment
		String[] segments = new String[4];
		// Segment 0 holds the whole part with its trailing space, 1 the numerator, 2 the
		// denominator and 3 a trailing suffix. Reading starts in the numerator, and a space moves
		// what was read so far into the whole part. "3 1/4" gives "3 ", "1", "4" and no suffix.
		int index = 1;
		char[] buf = text.toCharArray();
		for(char ch: buf) {
		
			// Advance to the next segment
			if(ch == '/')
				index++;
			else if(ch == ' ') {
				if(segments[index] != null) {
					segments[index - 1] = segments[index] + ' ';
					segments[index] = null;
				}
			} else {
				// Any character other than a digit, '-' or '(' moves to the next segment before it
				// is appended, so the ')' in "(3 1/4)" ends up in segment 3.
				if(!Character.isDigit(ch) && ch != '-' && ch != '(')
					index++;
				if(segments[index] == null)
					segments[index] = String.valueOf(ch);
				else
					segments[index] += ch;
			}
			
		}
		// A leading parenthesis with no whole part, as in "(1/4)", is read into the numerator. It
		// is moved to the whole-part segment so it draws at full size and only "1" is raised.
		if(segments[1] != null && segments[1].startsWith("(")) {
			segments[0] = "(" + (segments[0] != null ? segments[0] : "");
			segments[1] = segments[1].substring(1);
		}
		
		// Reduce the text to fit the screen
		String smallText = segments[1] + segments[2];
		String mainText = (segments[0] != null ? segments[0] : "") + '/' + (segments[3] != null ? segments[3] : "");
		// The main size drops one pixel at a time, and the small paint stays at two thirds of it,
		// until the full-size pieces plus the small pieces fit the width.
		while((valuePaint.measureText(mainText) + smallPaint.measureText(smallText)) > width) {
			valuePaint.setTextSize(valuePaint.getTextSize() - 1.0f);
			smallPaint.setTextSize(valuePaint.getTextSize() * 0.667f);
		}
		
		// Prepare to render the text
		float x;
		int y = getPaddingTop();
		x = getMeasuredWidth() - getPaddingRight();
		
		// Render the mixed fraction value
		if(segments[3] != null) {
			// Pieces are drawn right to left. With right alignment x is the right edge of each
			// piece, and it moves left by that piece's width.
			canvas.drawText(segments[3], x, y - fmMain.ascent, valuePaint);
			x -= valuePaint.measureText(segments[3]);
		}
		canvas.drawText(segments[2], x, y - fmMain.ascent, smallPaint);
		x -= smallPaint.measureText(segments[2]);
		canvas.drawText("/", x, y - fmMain.ascent, valuePaint);
		x -= valuePaint.measureText("/");
		// The numerator uses the small ascent, so its baseline sits higher than the denominator's,
		// which uses the main ascent.
		canvas.drawText(segments[1], x, y - fmSmall.ascent, smallPaint);
		x -= smallPaint.measureText(segments[1]);
		if(segments[0] != null)
			canvas.drawText(segments[0], x, y - fmMain.ascent, valuePaint);
		
	}
	
	//--------------------------------------+
	//  Methods                             |
	//--------------------------------------+
	
	/**
	 * Updates the display properties.
	 * @param settings The settings object
	 * @param theme The color and font scheme
	 * @param layout The layout configuration
	 */
	public void applyStyle(Settings settings, ThemeConfig theme, LayoutConfig layout) {
		
		// Get the metrics
		KeyMetrics metrics = theme.getMetrics();
		ColorScheme colors = theme.getColors();
		
		// Set the metrics for the display
		textSize = layout.getFontSize();
		baseTextSize = metrics.getMaxNumberFontSize();
		labelTextSize = metrics.getMaxLabelFontSize();
		// New maximum sizes are fitted again at the next measure, even at the same width.
		cachedWidth = 0;
		requestLayout();
		setPadding(
			metrics.getDimension(Dimension.DISPLAY_MARGIN_X),
			metrics.getDimension(Dimension.DISPLAY_MARGIN_Y),
			metrics.getDimension(Dimension.DISPLAY_MARGIN_X),
			metrics.getDimension(Dimension.DISPLAY_MARGIN_Y)
		);
		
		// Load the label font
		labelPaint.setTypeface(theme.getPrimaryTypeface());
		labelPaint.setColor(colors.getColor(ColorRole.DISPLAY_LABEL));
		// Sizes stay 0 until the first measure, so they are applied only once computed.
		if(fontSizes[0] > 0)
			labelPaint.setTextSize(fontSizes[0]);
		
		// Load the value font
		valueColor = colors.getColor(ColorRole.DISPLAY_NUMBER);
		valuePaint.setTypeface(theme.getMediumTypeface());
		valuePaint.setColor(valueColor);
		smallPaint.setTypeface(theme.getMediumTypeface());
		valueTextSize = sizeFor(textSize);
		// A zero size means no measure has run yet, and the paint is left alone until then.
		if(valueTextSize > 0 && valueTextSize != valuePaint.getTextSize()) {
			valuePaint.setTextSize(valueTextSize);
			// The value size sets the view's height, so a change needs a new measure.
			requestLayout();
		}
		
		// Set negative styling
		negativeColor = settings.isNegativeColor() ?
			colors.getColor(ColorRole.DISPLAY_NEG_NUMBER) : valueColor;
		
		// Set integer styling
		integerColor = settings.isIntegerColor() ?
			colors.getColor(ColorRole.DISPLAY_INT_NUMBER) : valueColor;
		
	}
	
	/**
	 * Draws the display contents.
	 * @param canvas The Canvas object
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Nothing is drawn until a register is set.
		if(register == null)
			return;
		float x, y;
		int width;
		width = getWidth() - getPaddingLeft() - getPaddingRight();
		
		
		// Read the label and number
		String label = register.getFullLabel();
		String text = register.getDisplayText();
		
		// Draw the label
		if(label != null) {
			FontMetrics fm = labelPaint.getFontMetrics();
			x = getPaddingLeft();
			y = getPaddingTop() - fm.ascent;
			
			// Draw the label
			canvas.drawText(label, x, y, labelPaint);
			// The value gets the width left after the label plus a 2 pixel gap.
			width -= (labelPaint.measureText(label) + 2);
		}
		
		// Draw the content
		if(text != null) {
			
			// Set the color for the value
			TextPaint paint = valuePaint;
			// Integer coloring wins over negative coloring. A value counts as negative when it
			// starts with '-' or '('.
			if(UnitType.unitTypeOf(register.getKind()) == UnitType.INTEGER)
				paint.setColor(integerColor);
			else if(text.startsWith("-") || text.startsWith("("))
				paint.setColor(negativeColor);
			else
				paint.setColor(valueColor);
			// This undoes any shrinking that drawPlain or drawFraction did in the previous draw.
			paint.setTextSize(valueTextSize);
			
			// Parse mixed fraction text
			int firstSlash = text.indexOf('/');
			int lastSlash = text.indexOf('/', firstSlash + 1);
			// Exactly one slash means a fraction. Text with no slash or with two or more is drawn
			// plain.
			if(firstSlash < 0 || lastSlash >= 0) {
				drawPlain(canvas, text, width);
			} else {
				drawFraction(canvas, text, width);
			}
			
			
		}
		
	}
	
	/**
	 * Measures the view.
	 * @param wMeasure The width measurement
	 * @param hMeasure The height measurement
	 */
	@Override
	protected void onMeasure(int wMeasure, int hMeasure) {
		
		// Get the width
		int width = MeasureSpec.getSize(wMeasure);
		
		// Scale the text to fit the width
		fitTextSizes(width);
		
		// Return the dimensions
		int requestedHeight = getLineHeight();
		// Width is taken from the spec whatever its mode.
		setMeasuredDimension(width, requestedHeight);
		
	}
	
	/**
	 * Sets the register to display.
	 * @param register The register to display
	 */
	public void setRegister(CalcItem register) {
		this.register = register;
		// Only a redraw is needed, since the height depends on the text size and not on the value.
		invalidate();
	}
	
	
	
}
