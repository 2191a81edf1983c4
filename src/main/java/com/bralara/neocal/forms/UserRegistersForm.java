/*
 * An activity built on FormActivity for the REGISTERS form type, with null as the second argument.
 */
package com.bralara.neocal.forms;

/**
 * User-accessible registers form.
 */
public final class UserRegistersForm extends FormActivity {
	public UserRegistersForm() {
		super(FormType.REGISTERS, null);
	}
}
