/*
 * Checks the calculator's form screens under Robolectric: the form list, the constants and stack
 * forms, the form pane on wide screens, and forms launched from the navigation drawer. Each test
 * starts a Calc first, then opens a form with ScreensTest.open, which resolves an intent the way
 * the app's manifest does. Results are read back in one of two ways: through Calc.x and the
 * engine, or from the intent that the shadow activity records as started next. Other test classes
 * reuse adapter to reach the list behind a form's recycler view.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.forms.FormListAdapter;
import com.bralara.neocal.forms.Forms;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.prefs.PrefKey;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The forms as activities, as a split pane, and through the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	/**
	 * The cast is unchecked. A form whose recycler_view has no adapter gives null, and one with
	 * another adapter type throws ClassCastException.
	 */
	static FormListAdapter adapter(Activity form) {
		return (FormListAdapter) ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter();
	}

	@Test
	public void formListOpensTheChosenForm() throws Exception {
		// Started first and then left unused, so the forms activity opens with a calculator
		// already running.
		new Calc();
		Activity forms = ScreensTest.open("VIEW_FORMS");
		ListView list = forms.findViewById(android.R.id.list);
		// Clicking position 0, the first row, is expected to launch the stack form as its own
		// activity rather than show it in place.
		list.performItemClick(list, 0, 0);
		assertEquals("com.bralara.neocal.lite.VIEW_STACK", shadowOf(forms).getNextStartedActivity().getAction());
	}

	@Test
	public void constantsFormPushesAConstantWithItsUnit() throws Exception {
		new Calc();
		// Rows are indexed by the PhysicalConstant ordinal, so this click pushes the speed of
		// light. x shows it with grouping commas and a trailing point, and level 0 is tagged with
		// the meters-per-second code.
		adapter(ScreensTest.open("VIEW_CONSTANTS")).onItemClick(com.bralara.neocal.forms.PhysicalConstant.SpeedOfLight.ordinal());
		assertEquals("299,792,458.", Calc.x());
		assertEquals(Quantity.MetersPerSecond.getCode(), NeoCalEngine.stackLabel(0));
	}

	@Test
	public void stackFormShowsTheStackAndATappedRowIsRecalled() throws Exception {
		// Pushes 5, 6 and 7 before the stack form opens.
		Calc calc = new Calc().press("num5 enter num6 enter num7");
		Activity stack = ScreensTest.open("VIEW_STACK");
		((Callback) ((FragmentActivity) stack).getSupportFragmentManager().getFragments().get(0)).invoke();
		// The first fragment's callback is invoked by hand so the list fills. The form shows 20
		// rows with x in the last one, so row 18 holds 6, one level up.
		assertEquals(20, adapter(stack).getItemCount());
		calc.press("recall");
		// With recall pending, tapping row 18 completes it and brings 6 back into x.
		adapter(stack).onItemClick(18);
		assertEquals("6.", Calc.x());
	}

	@Test
	@Config(qualifiers = "sw600dp-w1000dp-h600dp-land")
	public void wideScreenShowsTheFormBesideTheKeypad() {
		// The preferences version, input method and the FORMS split are all set before the Calc
		// starts, so the landscape layout puts a form beside the keypad.
		StartupTest.prefs().edit().putString(PrefKey.LANDSCAPE_SCREEN_SPLIT.keyName(), "FORMS")
				.putInt(PrefKey.PREFS_VERSION.keyName(), 20).putString(PrefKey.INPUT_METHOD.keyName(), "0").commit();
		Calc calc = new Calc();
		// The main looper is drained so the form is in place before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(calc.activity.findViewById(R.id.forms_container).findViewById(R.id.recycler_view));
	}

	@Test
	public void drawerItemLaunchesItsForm() {
		Calc calc = new Calc();
		DrawerLayout drawer = calc.activity.findViewById(R.id.drawer_layout);
		// Opened without animation so the toggle's description changes at once; exactly one view
		// then reads Close navigation.
		drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
		ArrayList<View> toggle = new ArrayList<>();
		calc.activity.getWindow().getDecorView().findViewsWithText(toggle, "Close navigation",
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(1, toggle.size());
		NavigationView navigation = calc.activity.findViewById(R.id.nav_view);
		// Choosing the constants entry starts the forms activity with the form name in the FORM
		// extra, not the constants form itself.
		navigation.getMenu().performIdentifierAction(R.id.constants_form, 0);
		Intent launched = shadowOf(calc.activity).getNextStartedActivity();
		assertEquals("com.bralara.neocal.lite.VIEW_FORMS", launched.getAction());
		assertEquals("CONSTANTS", launched.getStringExtra("FORM"));
		// Forms, started from that intent, forwards to the constants form. After recreate nothing
		// new is started, so the forward happens only on the first creation.
		ActivityController<Forms> forms = Robolectric.buildActivity(Forms.class, launched).setup();
		assertEquals("com.bralara.neocal.lite.VIEW_CONSTANTS", shadowOf(forms.get()).getNextStartedActivity().getAction());
		forms.recreate();
		assertNull(shadowOf(forms.get()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
	public void largeTabletShowsTheDrawersFormBesideTheList() throws Exception {
		Calc calc = new Calc();
		NavigationView navigation = calc.activity.findViewById(R.id.nav_view);
		navigation.getMenu().performIdentifierAction(R.id.stack_form, 0);
		// On a large tablet the stack entry's intent opens one activity holding both the form list
		// and the chosen form in forms_container.
		Activity forms = ScreensTest.open(shadowOf(calc.activity).getNextStartedActivity());
		assertNotNull(forms.findViewById(R.id.form_list));
		assertNotNull(forms.findViewById(R.id.forms_container).findViewById(R.id.recycler_view));
	}
}
