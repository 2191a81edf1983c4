/*
 * Shows the amortization form. onCreate passes setup an AmortizationRegisters adapter over the six
 * TVM registers, plus the form's layout and menu. onViewCreated runs after onCreate in the
 * fragment lifecycle and binds the three amortize buttons to their calculator keys. The adapter
 * adds amortization rows below the registers only when the stack holds results.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.View;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.FieldId;
import com.bralara.neocal.UpdateListener;
import com.bralara.neocal.lite.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Amortization form.
 */
public final class AmortizationFragment
		extends FormFragment<RegisterFormAdapter> implements View.OnClickListener, UpdateListener {

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindKey(R.id.key_amortize, CalcKey.amortize);
		bindKey(R.id.key_amortize_previous, CalcKey.amortize_previous);
		bindKey(R.id.key_amortize_next, CalcKey.amortize_next);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(new AmortizationRegisters(amortRegisters), R.layout.amort_fragment, R.menu.amort);
	}

	public static final class Companion {
		private Companion() {}
	}

	public static final Companion Companion = new Companion();

	/**
	 * This is the row order of the register part of the list. It is static so it exists before
	 * onCreate builds the adapter.
	 */
	private static final FieldId[] amortRegisters = {
			FieldId.FIN_P_YEAR,
			FieldId.FIN_N,
			FieldId.FIN_I,
			FieldId.FIN_PV,
			FieldId.FIN_PMT,
			FieldId.FIN_FV
	};
}
