/*
 * Drives the launcher activity under Robolectric. It splits the keys property on whitespace, finds
 * each key on the current keypad page, taps the centre of that key's cell and prints the four
 * lowest stack levels. Each touch ends by idling the main looper, so queued key handling finishes
 * before the display is read.
 */
package com.bralara.neocal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralara.neocal.keyboard.PageView;
import com.bralara.neocal.layout.KeyEntry;
import com.bralara.neocal.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * Starts the app in its host, Robolectric, as Android does (the Application, then the launcher
 * activity), taps the keys named by -Dkeys (labels such as 2 + 3 =, or key names such as
 * square_root) on the keypad's own view, and prints the display after each. The window is
 * written to target/window.png. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
	/**
	 * Lets keys be typed as ASCII operators: each of -, * and / is replaced by the label the
	 * keypad shows, and other tokens pass through unchanged.
	 */
	private static final Map<String, String> ASCII = Map.of("-", "\u2212", "*", "\u00d7", "/", "\u00f7");

	@Test
	public void run() throws Exception {
		Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().visible().get();
		idle();
		printDisplay("start");
		// A missing or blank property splits into one empty token, which taps nothing but still
		// prints one display line.
		for (String token : System.getProperty("keys", "").trim().split("\\s+")) {
			if (!token.isEmpty() && !tap(calculator, ASCII.getOrDefault(token, token))) {
				System.out.println(token + ": no such key on this keypad page");
			}
			printDisplay(token);
		}
		View window = calculator.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/window.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Finds the key on the shown page, pressing the shift key first when it lies on a shifted layer. */
	private static boolean tap(Calculator calculator, String token) {
		PageView page = calculator.findViewById(R.id.keyboard).findViewById(R.id.page);
		// Layer 0 is unshifted, and layers 1 and 2 are reached with shift and shift2. A key
		// present on several layers is found on the lowest one.
		for (int shift = 0; shift < 3; shift++) {
			for (int panel = 0; panel < page.getPage().getPanelCount(); panel++) {
				KeyEntry keys = page.getEntry(panel, shift);
				for (int row = 0; keys != null && row < keys.getRows(); row++) {
					for (int col = 0; col < keys.getCols(); col++) {
						CalcKey key = keys.keyAt(row, col);
						if (key != CalcKey.nop && (key.getLabel().equals(token) || key.name().equals(token))) {
							// The shift key is itself found and tapped through tap, so the press
							// takes the same touch path.
							if (shift > 0 && CalcController.getInstance().getCalcState().getEffectiveShift() != shift) {
								tap(calculator, shift == 1 ? CalcKey.shift.name() : CalcKey.shift2.name());
							}
							touch(page, page.getPanelBounds(panel), keys, row, col);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private static void touch(PageView page, Rect bounds, KeyEntry keys, int row, int col) {
		// Example: a panel 400 wide starting at x=0 with 4 columns puts column 1's tap at 0 + 1.5
		// × 400 / 4 = 150.
		float x = bounds.left + (col + 0.5f) * bounds.width() / keys.getCols();
		float y = bounds.top + (row + 0.5f) * bounds.height() / keys.getRows();
		long time = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void printDisplay(String step) {
		StringBuilder lines = new StringBuilder(step).append(" ->");
		// Walks from level 3 down to level 0, so X is printed last on each line.
		for (int level = 3; level >= 0; level--) {
			CalcItem item = CalcController.getInstance().operandAt(level);
			lines.append("  ").append(item.getFullLabel()).append(' ').append(item.getDisplayText());
		}
		System.out.println(lines);
	}
}
