/*
 * Shows the six TVM registers through a RegisterFormAdapter with no layout or menu. The
 * amortization form lists the same registers in the same order above its results.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;

import com.bralara.neocal.FieldId;

import org.jetbrains.annotations.Nullable;

/**
 * TVM form.
 */
public final class TvmFragment extends FormFragment<RegisterFormAdapter> {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(new RegisterFormAdapter(tvmRegisters), null, null);
	}

	public static final class Companion {
		private Companion() {}
	}

	public static final Companion Companion = new Companion();

	private static final FieldId[] tvmRegisters = {
			FieldId.FIN_P_YEAR,
			FieldId.FIN_N,
			FieldId.FIN_I,
			FieldId.FIN_PV,
			FieldId.FIN_PMT,
			FieldId.FIN_FV
	};
}
