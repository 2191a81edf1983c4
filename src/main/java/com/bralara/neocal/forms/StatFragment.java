/*
 * Shows the six statistical summation registers through a plain RegisterFormAdapter. Unlike the
 * amortization and stack forms, setup gets no layout or menu.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;

import com.bralara.neocal.FieldId;
import com.bralara.neocal.UpdateListener;

import org.jetbrains.annotations.Nullable;

/**
 * Statistical registers form.
 */
public final class StatFragment extends FormFragment<RegisterFormAdapter> implements UpdateListener {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(new RegisterFormAdapter(statRegisters), null, null);
	}

	public static final class Companion {
		private Companion() {}
	}

	public static final Companion Companion = new Companion();

	/**
	 * The order here is the row order of the form.
	 */
	private static final FieldId[] statRegisters = {
			FieldId.STAT_N,
			FieldId.STAT_X,
			FieldId.STAT_X2,
			FieldId.STAT_Y,
			FieldId.STAT_Y2,
			FieldId.STAT_XY
	};
}
