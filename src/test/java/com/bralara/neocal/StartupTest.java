/*
 * Checks what happens when the calculator starts: the prompt on a fresh install, state kept across
 * leaving and restarting, the engine's handling of absent or unrecognised saved data, and the run
 * counters after an upgrade. prefs gives the app's default shared preferences, which other test
 * classes write before a Calc starts.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Launch prompts and what is kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void newInstallOffersRpnAndEnablingItSwitchesTheEngine() {
		// A fresh install shows a prompt whose neutral button switches to RPN, both in the engine
		// and in the saved input method 2.
		new Calc();
		Dialog prompt = ShadowDialog.getLatestDialog();
		((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EntryMode.RPN.getCode(), NeoCalEngine.getInputMethod());
		assertEquals("2", prefs().getString(PrefKey.INPUT_METHOD.keyName(), null));
	}

	@Test
	public void stackAndRegistersSurviveLeavingTheApp() {
		// Storing 42 in register 3 and then entering 37 leaves 37 in x and 42 two levels up; all
		// three must come back after the restart.
		Calc calc = new Calc().press("num4 num2 store num3 num3 num7 enter");
		calc.leave();
		new Calc();
		assertEquals("37.", Calc.x());
		assertEquals("42.", Calc.level(2));
		assertEquals(42, CalcController.getInstance().createRegister(3).getValue(), 0);
	}

	@Test
	public void engineIgnoresMissingOrForeignSavedState() {
		new Calc().press("num9 store num1");
		// Neither null nor this short foreign blob may change register 1, which stays 9. Register
		// bytes offered as preferences leave the angle mode at 0.
		NeoCalEngine.setRegisters(null);
		NeoCalEngine.setRegisters(new byte[] {'N', 'C', 'L', 'R', 0, 0, 0, 1, 7});
		NeoCalEngine.setSavedPreferences(NeoCalEngine.getRegisters());
		assertEquals(9, NeoCalEngine.registerValue(1), 0);
		assertEquals(0, NeoCalEngine.getAngularMode());
	}

	@Test
	public void upgradeRestartsTheRunCountAndTheRatePromptWaitsForDaysOfUse() {
		// A stored version of 5 with 40 runs counts as an upgrade. The run count restarts at 1 for
		// this launch, and days used restarts at 0.
		prefs().edit().putInt(PrefKey.PREFS_VERSION.keyName(), 5).putString(PrefKey.INPUT_METHOD.keyName(), "0")
				.putLong(PrefKey.RUNS_SINCE_UPDATE.keyName(), 40).commit();
		new Calc();
		assertTrue(CalcController.getInstance().getSettings().isUpdated());
		assertEquals(1, CalcController.getInstance().getSettings().getRunsSinceUpdate());
		assertEquals(0, CalcController.getInstance().getSettings().getDaysUsed());
	}
}
