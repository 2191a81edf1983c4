/*
 * Wraps one launched Calculator. press splits a space-separated list of CalcKey names and, for
 * each name, plays key feedback and then calls handleKey, returning itself so presses chain. A
 * name that is not a CalcKey throws from valueOf.
 */
package com.bralara.neocal;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher activity and presses keys along the path a keypad tap takes. */
final class Calc {
	final ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class).setup();
	final Calculator activity = controller.get();

	Calc press(String keys) {
		for (String key : keys.split(" ")) {
			activity.playKeyFeedback();
			activity.handleKey(CalcKey.valueOf(key));
		}
		return this;
	}

	/** The text the display shows for a stack level, 0 being X. */
	static String level(int index) {
		// Reads through CalcController.getInstance() rather than this wrapper's activity.
		return CalcController.getInstance().operandAt(index).getDisplayText();
	}

	static String x() {
		return level(0);
	}

	/** Leaves the app as a user does, so the next Calc starts it again. */
	void leave() {
		controller.pause().stop().destroy();
	}
}
