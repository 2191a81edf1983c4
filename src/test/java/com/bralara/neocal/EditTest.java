/*
 * Checks undo and redo through the activity, cut, copy and paste through the system clipboard
 * service, and the content provider that serves copied text. Paste is tried with plain text from
 * another app and with an item that carries both text and a clipboard content URI.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Undo and redo, cut, copy and paste through the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
	static ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Test
	public void undoAndRedoStepThroughTheCalculation() {
		Calc calc = new Calc().press("num2 add num3 equals");
		assertEquals("5.", Calc.x());
		calc.activity.undo();
		// Undo steps back from the result 5 to the last typed operand, 3, and redo restores 5.
		assertEquals("3", Calc.x());
		calc.activity.redo();
		assertEquals("5.", Calc.x());
	}

	@Test
	public void cutAndPasteKeepTheValueExactly() {
		Calc calc = new Calc().press("num2 divide num3 equals");
		double third = NeoCalEngine.stackValue(0);
		calc.press("cut num1 paste");
		// Cut and then paste restores the exact double, compared with zero tolerance, while the
		// typed 1 moves to level 1.
		assertEquals(third, NeoCalEngine.stackValue(0), 0);
		assertEquals("1.", Calc.level(1));
		calc.press("rpn num3 enter num5 paste");
		// In RPN mode, pasting after typing 5 pushes the 5 into level 1.
		assertEquals("5.", Calc.level(1));
	}

	@Test
	public void pasteParsesFractionTextFromOtherApps() {
		Calc calc = new Calc();
		clipboard().setPrimaryClip(ClipData.newPlainText("", "1 3/4"));
		calc.press("paste");
		assertEquals(1.75, NeoCalEngine.stackValue(0), 0);
		Uri link = Uri.parse("content://com.bralara.neocal.lite.clipboard/stack/x/AAAA/42");
		clipboard().setPrimaryClip(new ClipData("", new String[] {"text/plain"}, new ClipData.Item("42", null, link)));
		// The item carries both the text 42 and a link under the lite clipboard authority; X must
		// become 42.
		calc.press("paste");
		assertEquals(42, NeoCalEngine.stackValue(0), 0);
	}

	@Test
	public void clipboardProviderServesTheCopiedText() throws Exception {
		new Calc().press("num1 num2 num3 num4 decimal_place num5 copy");
		Uri uri = clipboard().getPrimaryClip().getItemAt(0).getUri();
		try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver()
				.openTypedAssetFileDescriptor(uri, "text/plain", null);
				BufferedReader reader = new BufferedReader(new InputStreamReader(file.createInputStream()))) {
			// The provider returns the value as the display groups it, 1,234.5.
			assertEquals("1,234.5", reader.readLine());
		}
	}

	@Test
	public void pasteAndPlaybackAreEachOneUndoStep() {
		Calc calc = new Calc().press("num7 add num1 equals");
		clipboard().setPrimaryClip(ClipData.newPlainText("", "3"));
		calc.press("paste");
		// A single undo after paste returns to the 8 from before the paste.
		calc.activity.undo();
		assertEquals("8.", Calc.x());
		calc.press("rpn num5");
		CalcController.getInstance().pressKey(CalcKey.record);
		calc.press("enter num2 multiply num1 add stop play");
		assertEquals("23.", Calc.x());
		// Playback of several recorded keys undoes as one step, so two undos reach a state with 10
		// at level 1.
		calc.activity.undo();
		calc.activity.undo();
		assertEquals("10.", Calc.level(1));
	}
}
