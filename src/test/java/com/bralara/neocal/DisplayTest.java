package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bralara.neocal.lite.R;
import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Display gestures and line count, and the hardware keyboard (J18, J22). */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest {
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
		gesture(display, 250, 20, 10, 25, 40);
		assertEquals("1", Calc.x());
		gesture(display, 10, 20, 250, 25, 40);
		assertEquals("8.", Calc.x());
		int lines = calc.activity.getDisplayMode();
		gesture(display, 100, 5, 105, 80, 40);
		assertEquals(lines + 1, calc.activity.getDisplayMode());
		assertEquals(String.valueOf(lines + 1), StartupTest.prefs().getString(PrefKey.PORTRAIT_DISPLAY_LINES.keyName(), null));
	}

	@Test
	public void tapsOnTheDisplayOpenFormsPagesAndSettings() {
		Calc calc = new Calc();
		View display = calc.activity.findViewById(R.id.display);
		int w = display.getWidth();
		gesture(display, w - 5, 10, w - 5, 10, 10);
		assertEquals("com.bralara.neocal.lite.VIEW_SETTINGS_INFO", shadowOf(calc.activity).getNextStartedActivity().getAction());
		gesture(display, 5, 10, 5, 10, 10);
		assertEquals("com.bralara.neocal.lite.VIEW_FORMS", shadowOf(calc.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void hardwareKeysEnterACalculation() {
		Calc calc = new Calc();
		for (char c : "12*3=".toCharArray()) {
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
