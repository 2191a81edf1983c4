package com.bralara.neocal.forms;

/**
 * Form displaying the visible numeric stack registers.
 */
public final class StackForm extends FormActivity {
	/**
	 * Shows the STACK form; the second constructor argument is left null.
	 */
	public StackForm() {
		super(FormType.STACK, null);
	}
}
