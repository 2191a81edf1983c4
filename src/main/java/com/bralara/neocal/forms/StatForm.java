/*
 * Defines the statistics form by passing FormActivity the STAT type and null.
 */
package com.bralara.neocal.forms;

/**
 * Statistics form.
 */
public final class StatForm extends FormActivity {
	public StatForm() {
		super(FormType.STAT, null);
	}
}
