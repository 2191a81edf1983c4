package com.bralara.neocal.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Point;
import android.text.TextPaint;
import android.view.View;

import com.bralara.neocal.CalcState;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.keyrender.ColorScheme.ColorRole;
import com.bralara.neocal.keyrender.KeyMetrics;
import com.bralara.neocal.keyrender.KeyMetrics.Dimension;
import com.bralara.neocal.keyrender.ThemeConfig;

/**
 * The status display bar for the calculator.
 */
@SuppressLint("ViewConstructor")
public final class StatusBar extends View {
	
	/**
	 * A class to display a single label group.
	 */
	private static class LabelGroup {
		
		/**
		 * Creates a new label group.
		 * @param labels The labels for the group
		 */
		LabelGroup(String[] labels) {
			this.labels = labels;
		}
		
		//--------------------------------------+
		//  Member Variables                    |
		//--------------------------------------+
		
		/** The labels for the group. */
		final String[] labels;
		
		/** The calculated width of the label group. */
		float width;
		
		/** The calculated position of the label group. */
		Point position;
		
		
	}
	
	//--------------------------------------+
	//  Initializers and Other Constants    |
	//--------------------------------------+
	
	// Debugging information
	@SuppressWarnings("unused")
	private static final String TAG = "StatusBar";
	
	/** The label groups. */
	private static final LabelGroup[] groups = new LabelGroup[] {
		new LabelGroup(new String[] { "PRC", "RPN" }),
		new LabelGroup(new String[] { "MEM" }),
		new LabelGroup(new String[] { "STO", "RCL", "CHG", "STD", "FIX", "SCI", "ENG", "HYP" }),
		new LabelGroup(new String[] { "ENT" }),
		new LabelGroup(new String[] { "REC", "PSE", "PLY", "PSE" }),
		new LabelGroup(new String[] { "2ND", "2ND\u2022", "3RD", "3RD\u2022" }),
		new LabelGroup(new String[] { "(", "((", "(((", "(4", "(5", "(6", "(7", "(8", "(9", "(\u2022" }),
		new LabelGroup(new String[] { "RAD", "GRAD" }),
		new LabelGroup(new String[] { "BEG" }),
		new LabelGroup(new String[] { "(X,Y)", "(X)" }),
		new LabelGroup(new String[] { "D.MY", "M.DY" }),
		new LabelGroup(new String[] { "BIN", "OCT", "HEX", "MIX", "FRC" })
	};
	
	
	
	
	
	//--------------------------------------+
	//  Member Variables                    |
	//--------------------------------------+
	
	/** The paint object for the display. */
	private TextPaint paint;
	
	/** The computation object to use. */
	private final CalcState status;
	
	/** The orientation for the display. */
	private DisplayMode orientation;
	
	/** Whether the status bar is in compact mode. */
	private boolean compact;
	
	/** The number of rows to display. */
	private int rowCount = 1;

	/** The width used for the last text size calculation. */
	private int cachedWidth;
	
	/** The desired height for the status bar. */
	private int desiredHeight;
	
	/** The desired width for the status bar. */
	private int desiredWidth;
	
	/** Whether the layout should be recalculated. */
	private boolean needsLayout;
	
	/** The base text size for labels. */
	private float baseTextSize;
	
	
	
	
	
	
	
	
	//--------------------------------------+
	//  Constructor                         |
	//--------------------------------------+
	
	/**
	 * Creates a new status bar.
	 * @param context The context for the status bar
	 * @param status The status object to use
	 * @param orientation The display orientation
	 * @param compact Whether to set compact mode
	 */
	public StatusBar(Context context, CalcState status, DisplayMode orientation, boolean compact) {
		
		// Initialize the view
		super(context);
		this.status = status;
		this.orientation = orientation;
		this.compact = compact;
		initPaint();
		
	}
	
	//--------------------------------------+
	//  Internal Methods                    |
	//--------------------------------------+
	
	/**
	 * Determines the number of rows to display.
	 * @param height The desired height
	 * @return The number of rows
	 */
	private int computeRows(int height) {
		
		// Get the label height
		FontMetrics fm = paint.getFontMetrics();
		int labelHeight = (int)Math.ceil(fm.descent - fm.ascent);
		// Zero rows, from a height below one label or a zero label height, falls back to 1 row in
		// portrait or compact mode and 2 otherwise.
		int rows = 0;
		
		// Choose a number of rows
		if(labelHeight > 0) {
			// Rows must split the 12 groups evenly, so the count drops to 12, 6, 4, 3, 2 or 1. A
			// 100 pixel height with 20 pixel labels gives 5 rows, reduced to 4.
			rows = height / labelHeight;
			while(rows > 1 && (12 % rows) != 0)
				rows--;
		}
		
		// Adjust the recommendation
		if(rows < 1)
			rows = (orientation == DisplayMode.PORTRAIT || compact) ? 1 : 2;
		
		// Return the recommended number of rows
		return rows;
		
	}
	
	/**
	 * Lays out a row of groups at the specified vertical position.
	 * @param start The first element of the row
	 * @param end The last element of the row
	 * @param y The vertical position of the row
	 */
	private void layoutGroups(int start, int end, int y) {
		
		// Get the font metrics
		FontMetrics fm = paint.getFontMetrics();
		
		// Lay out the groups
		int spacing = 0, contentWidth = 0;
		for(int i = start; i <= end; i++)
			contentWidth += groups[i].width;
		int x = getPaddingLeft();
		// A single group gets no spacing and sits at the left padding. Otherwise the width left
		// after the groups is split evenly into the gaps between them.
		if(end > start) {
			
			// Set the horizontal spacing
			spacing = (getWidth() - contentWidth - getPaddingLeft() - getPaddingRight()) / (end - start);
			
			// Offset the starting position to center the messages
			x += (getWidth() - contentWidth - getPaddingLeft() - getPaddingRight() - (end - start) * spacing) / 2;
			
		}
		// Each position stores the text baseline, which is the row top minus the ascent.
		for(int i = start; i <= end; i++) {
			
			// Set the position for the group
			groups[i].position = new Point(x, (int)(y - fm.ascent));
			x += groups[i].width + spacing;
			
		}
		
	}
	
	/**
	 * Draws a status label.
	 * @param canvas The Canvas object
	 * @param group The group to draw
	 * @param label The label to draw
	 */
	private void drawLabel(Canvas canvas, int group, int label) {
		
		// Load the parameters
		LabelGroup lg = groups[group];
		
		// Draw the status message
		canvas.drawText(lg.labels[label], lg.position.x, lg.position.y, paint);
		
	}
	
	/**
	 * Initializes the paint object.
	 */
	private void initPaint() {
		
		// Create the message paint
		paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.LEFT);
		
	}
	
	/**
	 * Fits the text size into the specified width.
	 * @param width The width
	 */
	private void fitTextSize(int width) {
		
		// Determine the text size for the base case
		if(width != cachedWidth) {
		
			// Fit the text to width
			float textSize = baseTextSize;
			// This runs when the width changes or applyStyle sets a new base size. The size drops
			// one pixel at a time until all group widths add up to at most 80% of the width, and
			// the paint is left at the fitted size.
			while(true) {
				paint.setTextSize(textSize);
			
				// Stop when the text fits
				if(!((totalGroupWidth() / (float)width) > 0.8f))
					break;
				textSize -= 1.0f;
				
			}
			
			// Remember the width used for the calculation
			cachedWidth = width;
			
		}
		
	}
	
	/**
	 * Returns the total width of all groups in pixels.
	 * @return The computed width
	 */
	private float totalGroupWidth() {
		
		// Determine the total width of all groups
		float width = 0;
		// The groups array is static, so the widths and positions stored here are shared by every
		// StatusBar instance.
		for(int i = 0; i < 12; i++) {
			// A group's width is its widest label, since at most one label of a group is drawn in
			// its slot. computeWidth and layoutGroups read these widths, so this must run before
			// them.
			groups[i].width = 0;
			for(String label: groups[i].labels)
				groups[i].width = Math.max(groups[i].width, paint.measureText(label));
			width += groups[i].width;
		}
		
		// Return the result
		return width;
		
	}
	
	/**
	 * Returns the needed width in pixels to display the labels.
	 * @param rows The number of rows
	 * @return The needed width in pixels
	 */
	private int computeWidth(int rows) {
	
		// Find the widest row
		int width = 0;
		for(int i = 0; i < rows; i++) {
			
			// Compute the width of the row
			int rowWidth = 0;
			// Each row holds 12 / rows consecutive groups with 8 pixels between neighbors. At 2
			// rows, a row is 6 groups plus 40 pixels of gaps.
			for(int j = i * (12 / rows); j < (i + 1) * (12 / rows); j++)
				rowWidth += groups[j].width;
			rowWidth += 8 * ((12 / rows) - 1);
			width = Math.max(width, rowWidth);
			
		}
		
		// Return the computed width
		return width + getPaddingLeft() + getPaddingRight();
		
	}
	
	/**
	 * Lays out the rows of the status bar.
	 */
	private void layoutRows() {
		
		// Get the font metrics
		FontMetrics fm = paint.getFontMetrics();
		int labelHeight = (int)Math.ceil(fm.descent - fm.ascent);

		// Position each row
		int y = getPaddingTop();
		int lineSpacing = 0;
		if(rowCount > 1) {
			// Leftover height is split into one gap per row, with half a gap above the first row.
			// A 100 pixel height, no padding and 2 rows of 30 give gaps of 20 and rows at 10 and
			// 60. A single row sits at the top padding.
			lineSpacing = (getHeight() - getPaddingTop() - getPaddingBottom() - (rowCount * labelHeight)) / rowCount;
			y += lineSpacing / 2;
		}
		// Rows take runs of 12 / rowCount groups, and rowCount always divides 12.
		int n = 12 / rowCount;
		for(int i = 0; i < 12; i += n) {
			
			// Position this row
			layoutGroups(i, i + n - 1, y);
			
			// Move to the next row
			y += labelHeight + lineSpacing;
			
		}
		
	}
	
	//--------------------------------------+
	//  Methods                             |
	//--------------------------------------+
	
	/**
	 * Refreshes the display.
	 */
	public void refresh() {
		invalidate();
	}
	
	/**
	 * Updates the display properties.
	 * @param theme The color and font scheme
	 */
	public void applyStyle(ThemeConfig theme) {
		
		// Get the metrics
		KeyMetrics metrics = theme.getMetrics();
		ColorScheme colors = theme.getColors();
		
		// Set the metrics for the display
		baseTextSize = metrics.getMaxStatusFontSize();
		// A new base size is fitted again at the next measure, even at the same width.
		cachedWidth = 0;
		requestLayout();
		// In landscape outside compact mode, the right padding uses the display spacing instead of
		// the margin.
		setPadding(
			metrics.getDimension(Dimension.DISPLAY_MARGIN_X),
			metrics.getDimension(Dimension.DISPLAY_MARGIN_Y),
			metrics.getDimension((orientation == DisplayMode.LANDSCAPE && !compact) ? Dimension.DISPLAY_SPACING_X : Dimension.DISPLAY_MARGIN_X),
			metrics.getDimension(Dimension.DISPLAY_MARGIN_Y)
		);
		
		// Load the status font
		paint.setTypeface(theme.getPrimaryTypeface());
		paint.setColor(colors.getColor(ColorRole.DISPLAY_STATUS));
		
	}
	
	/**
	 * Draws the status labels.
	 * @param canvas The Canvas object
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Lay out the groups if necessary
		if(needsLayout) {
			// layoutRows reads getWidth and getHeight, which hold the new size only after layout,
			// so positions are computed at the first draw after each measure.
			layoutRows();
			needsLayout = false;
		}
		
		// Draw the enter mode
		if(status.getInputMethod() == EntryMode.RPN)
			drawLabel(canvas, 0, 1);
		else if(status.getInputMethod() == EntryMode.PRECEDENCE)
			drawLabel(canvas, 0, 0);
		
		// Draw the 'memory set' status
		if(status.isMemorySet())
			drawLabel(canvas, 1, 0);
		
		// Draw the memory operation
		switch(status.getMemoryPrefix()) {
			
			// All three variants of each memory prefix show the same label.
			case store:
			case store_20:
			case store_100:
				drawLabel(canvas, 2, 0);
				break;
				
			case recall:
			case recall_20:
			case recall_100:
				drawLabel(canvas, 2, 1);
				break;
				
			case swap_reg:
			case swap_reg_20:
			case swap_reg_100:
				drawLabel(canvas, 2, 2);
				break;
				
		}
		
		// Draw the number format, if set
		switch(status.getPrefix()) {
		
			case gen:
				drawLabel(canvas, 2, 3);
				break;
				
			case fix:
				drawLabel(canvas, 2, 4);
				break;
				
			case sci:
				drawLabel(canvas, 2, 5);
				break;
				
			case eng:
				drawLabel(canvas, 2, 6);
				break;
				
		}
		
		// Draw the hyperbolic status
		if(status.isHyperbolic())
			drawLabel(canvas, 2, 7);
		
		// Draw the pending information status
		if(status.hasPendingEntry())
			drawLabel(canvas, 3, 0);
		
		// Draw the macro status
		switch(status.getMacroState()) {
			
			case RECORD:
				drawLabel(canvas, 4, 0);
				break;
				
			case RECORD_PAUSE:
				drawLabel(canvas, 4, 1);
				break;
				
			case PLAY:
				drawLabel(canvas, 4, 2);
				break;
				
			case PLAY_PAUSE:
				drawLabel(canvas, 4, 3);
				break;
				
		}
		
		// Show the shift state
		switch(status.getShiftState()) {
		
			case LEFT:
				drawLabel(canvas, 5, 0);
				break;
				
			case LEFT_LOCKED:
				drawLabel(canvas, 5, 1);
				break;
				
			case RIGHT:
				drawLabel(canvas, 5, 2);
				break;
				
			case RIGHT_LOCKED:
				drawLabel(canvas, 5, 3);
				break;
			
		}
		
		// Show open parentheses
		int openParens = status.getParenLevel();
		if(openParens > 0) {
			// Levels 1 to 9 each have their own label, and 10 or more share the last one.
			if(openParens < 10)
				drawLabel(canvas, 6, openParens - 1);
			else
				drawLabel(canvas, 6, 9);
		}
		
		// Show the angular mode
		switch(status.getAngularMode()) {
			
			case RADIANS:
				drawLabel(canvas, 7, 0);
				break;
				
			case GRADIANS:
				drawLabel(canvas, 7, 1);
				break;
				
		}
		
		// Draw the begin mode
		if(status.isBeginMode())
			drawLabel(canvas, 8, 0);
		
		// Draw the statistical entry mode
		switch(status.getStatEntryMode()) {
		
			// SINGLE shows the second label, "(X)", and REVERSED shows the first, "(X,Y)".
			case SINGLE:
				drawLabel(canvas, 9, 1);
				break;
				
			case REVERSED:
				drawLabel(canvas, 9, 0);
				break;
				
		}
		
		// Draw the date format
		switch(status.getDateEntryMode()) {
		
			case DMY:
				drawLabel(canvas, 10, 0);
				break;
				
			case MDY:
				drawLabel(canvas, 10, 1);
				break;
				
		}
		
		// Draw the numeric modes
		switch(status.getIntegerMode()) {
			
			case BINARY:
				drawLabel(canvas, 11, 0);
				break;
				
			case OCTAL:
				drawLabel(canvas, 11, 1);
				break;
				
			case HEXADECIMAL:
				drawLabel(canvas, 11, 2);
				break;
				
			// The number mode is shown only when no integer base is active.
			default:
				switch(status.getNumberMode()) {
					
					case MIXED:
						drawLabel(canvas, 11, 3);
						break;
						
					case FRAC:
						drawLabel(canvas, 11, 4);
						break;
						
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
		
		// Fit the text to width
		int context = desiredWidth > 0 ? desiredWidth : MeasureSpec.getSize(wMeasure);
		// A desired width, when set, replaces the spec width, but only for fitting the text.
		fitTextSize(context);
		
		// Fetch the font metrics
		FontMetrics fm = paint.getFontMetrics();
		
		// Find the size and optimal number of rows for the content
		int width, height;
		if(orientation == DisplayMode.PORTRAIT || compact) {
			
			// Portrait mode is single row, unconstrained width
			width = MeasureSpec.getSize(wMeasure);
			height = (int)(rowCount * (fm.descent - fm.ascent)) + getPaddingTop() + getPaddingBottom();
			
		} else {
			
			// Landscape can be limited in width
			height = desiredHeight > 0 ? desiredHeight : MeasureSpec.getSize(hMeasure);
			// Rows come from the height and the width from the rows, so the text size must be
			// fitted first.
			rowCount = computeRows(height);
			width = computeWidth(rowCount);
			
		}
		
		// Set the dimensions, position children, and layout the parent
		setMeasuredDimension(width, height);
		// In landscape the width follows the content, so the parent lays out again to make room.
		if(orientation != DisplayMode.PORTRAIT && !compact)
			getParent().requestLayout();
		// Positions are recomputed on the next draw.
		needsLayout = true;
		
	}
	
	/**
	 * Sets the desired height of the display.
	 * @param height The display height
	 */
	public void setDesiredHeight(int height) {
		
		// Resize the calculator display and update the layout
		if(height != desiredHeight) {
			// A layout is requested only when the height changes, so repeat calls with the same
			// value cause no new measure.
			desiredHeight = height;
			requestLayout();
		}
		
	}
	
	/**
	 * Sets the desired width of the display.
	 * @param width The display width
	 */
	public void setDesiredWidth(int width) {
		// No layout is requested, so the new width takes effect at the next measure.
		desiredWidth = width;
	}
	
	
	
}
