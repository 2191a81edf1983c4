/*
 * Drives the display with synthetic down, move and up gestures and with hardware key events. It
 * then checks the stack, the line count and its saved preference, the started activity intents,
 * and a number line's measured height. gesture idles the main looper after the up event, so queued
 * work runs before any assertion.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralara.neocal.display.DisplayView;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Display gestures and line count, and the hardware keyboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayTest {
	/**
	 * One move sits at the midpoint, halfway in time: from (250,20) to (10,25) over 40 ms, it
	 * lands at (130,22.5) at 20 ms.
	 */
	static void gesture(View view, float x1, float y1, float x2, float y2, long millis) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x2, y2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void flingsUndoRedoAndChangeTheLineCount() {
		Calc calc = new Calc().press("num7 add num1 equals");
		View display = calc.activity.findViewById(R.id.display);
		// A leftward fling undoes equals and leaves the typed 1; the rightward fling next redoes
		// the sum back to 8.
		gesture(display, 250, 20, 10, 25, 40);
		assertEquals("1", Calc.x());
		gesture(display, 10, 20, 250, 25, 40);
		assertEquals("8.", Calc.x());
		int lines = calc.activity.getDisplayLines();
		// A mostly downward drag adds one line and stores the new count, as a string, under the
		// portrait lines key.
		gesture(display, 100, 5, 105, 80, 40);
		assertEquals(lines + 1, calc.activity.getDisplayLines());
		assertEquals(String.valueOf(lines + 1), StartupTest.prefs().getString(PrefKey.PORTRAIT_DISPLAY_LINES.keyName(), null));
	}

	@Test
	public void tapsOnTheDisplayOpenFormsPagesAndSettings() {
		Calc calc = new Calc();
		View display = calc.activity.findViewById(R.id.display);
		int w = display.getWidth();
		// A tap near the right edge requests the settings action and a tap near the left edge
		// requests the forms action.
		gesture(display, w - 5, 10, w - 5, 10, 10);
		assertEquals("com.bralara.neocal.lite.VIEW_SETTINGS_INFO", shadowOf(calc.activity).getNextStartedActivity().getAction());
		gesture(display, 5, 10, 5, 10, 10);
		assertEquals("com.bralara.neocal.lite.VIEW_FORMS", shadowOf(calc.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void touchesOutsideTheCalculatorAreIgnored() {
		new Calc();
		// A bare DisplayView built on the application context starts no activity when it is
		// tapped.
		DisplayView display = new DisplayView(RuntimeEnvironment.getApplication(), null);
		display.init(CalcController.getInstance(), 1);
		gesture(display, 5, 10, 5, 10, 10);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void numberLinesHoldTheirPaddingAndKeepTheirHeightAfterALongValue() {
		// 2 / 3 / 1E99, negated, gives a long value to draw before measuring again.
		Calc calc = new Calc().press("num2 divide num3 divide num1 exponent num9 num9 equals change_sign");
		ViewGroup cells = (ViewGroup) ((ViewGroup) calc.activity.findViewById(R.id.display)).getChildAt(0);
		View x = cells.getChildAt(cells.getChildCount() - 1);
		int width = View.MeasureSpec.makeMeasureSpec(x.getWidth(), View.MeasureSpec.EXACTLY), height = x.getHeight();
		x.draw(new Canvas(Bitmap.createBitmap(x.getWidth(), height, Bitmap.Config.ARGB_8888)));
		// A height spec of 0 is UNSPECIFIED with size 0, so the view chooses its own height.
		x.measure(width, 0);
		assertEquals(height, x.getMeasuredHeight());
		x.setPadding(x.getPaddingLeft(), 0, x.getPaddingRight(), 0);
		x.measure(width, 0);
		// Clearing the top and bottom padding must shrink the height by exactly twice
		// display_margin_y.
		assertEquals(height - calc.activity.getResources().getDimensionPixelSize(R.dimen.display_margin_y) * 2, x.getMeasuredHeight());
	}

	@Test
	public void hardwareKeysEnterACalculation() {
		Calc calc = new Calc();
		for (char c : "12*3=".toCharArray()) {
			// KEYCODE_UNKNOWN with an overridden getUnicodeChar feeds "12*3=" to onKeyUp one typed
			// character at a time.
			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN, 0) {
				@Override
				public int getUnicodeChar() {
					return c;
				}
			};
			calc.activity.onKeyUp(event.getKeyCode(), event);
		}
		assertEquals("36.", Calc.x());
		calc.activity.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals("0.", Calc.x());
	}
}
