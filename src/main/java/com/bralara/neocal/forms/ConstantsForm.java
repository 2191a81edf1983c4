/*
 * Runs FormActivity for the CONSTANTS form type, passing null as its second argument.
 */
package com.bralara.neocal.forms;

/**
 * Physical constants form.
 */
public final class ConstantsForm extends FormActivity {
	public ConstantsForm() {
		super(FormType.CONSTANTS, null);
	}
}
