package com.bralara.neocal.forms;

/**
 * Time value of money form.
 */
public final class TvmForm extends FormActivity {
	public TvmForm() {
		super(FormType.TVM, null);
	}
}
