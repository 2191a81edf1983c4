/*
 * A register shown as a calculator item, named either by its number or by a field's label
 * resource.
 */
package com.bralara.neocal;

public class RegisterEntry extends CalcItem {

	RegisterEntry (final int code) {
		super (code, NeoCalEngine.registerValue (code), NeoCalEngine.registerLabel (code));
		setName (getName ());
	}

	RegisterEntry (final FieldId fieldId) {
		super (fieldId.getCode (), NeoCalEngine.registerValue (fieldId.getCode ()), NeoCalEngine.registerLabel (fieldId.getCode ()));
		setName (CalcController.getInstance ().getAppResources ().getString (fieldId.getLabelRes ()));
	}

	/**
	 * With two-digit naming on, code 7 gives "07"; with it off, code 12 gives ".2" because only
	 * code % 10 is kept, and code 5 gives "5".
	 */
	private String getName () {
		// two-digit naming pads single digits; otherwise registers above 9 use the ".n" form
		final boolean twoDigits = CalcController.getInstance ().getSettings ().isDoubleRegs ();
		if (twoDigits && code < 10)
			return "0" + code;
		if (! twoDigits && code > 9)
			return "." + (code % 10);
		return String.valueOf (code);
	}
}
