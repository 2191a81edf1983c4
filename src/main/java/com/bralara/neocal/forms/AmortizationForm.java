/*
 * Runs FormActivity for the AMORT form type, passing null as its second argument.
 */
package com.bralara.neocal.forms;

/**
 * Amortization form.
 */
public final class AmortizationForm extends FormActivity {
	public AmortizationForm() {
		super(FormType.AMORT, null);
	}
}
