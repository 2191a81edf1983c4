/*
 * Runs FormActivity for the CASH_FLOW form type, passing null as its second argument.
 */
package com.bralara.neocal.forms;

/**
 * Cash flow form.
 */
public final class CashFlowForm extends FormActivity {
	public CashFlowForm() {
		super(FormType.CASH_FLOW, null);
	}
}
