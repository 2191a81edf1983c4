/*
 * A stack level shown as a calculator item, whose display text is formatted by the controller.
 */
package com.bralara.neocal;

public class StackEntry extends CalcItem {

	static private final String [] stackNames = {"X", "Y", "Z", "T"};

	StackEntry (final int code, final boolean labelSuffix) {
		super (code, NeoCalEngine.stackValue (code), NeoCalEngine.stackLabel (code), labelSuffix);
		setName (getName ());
	}

	/**
	 * Codes 0 to 3 give X, Y, Z and T; code 4 and above give the digits, for example "4".
	 */
	private String getName () {
		return code < stackNames.length ? stackNames [code] : String.valueOf (code);
	}

	@Override
	public String buildDefaultLabel () {
		return buildLabel (NeoCalEngine.stackCfJ (code));
	}

	@Override
	public String getDisplayText () {
		return CalcController.getInstance ().formatOperand (this);
	}
}
