/*
 * Shows the user registers with store, recall, register-exchange and swap keys. onCreate builds a
 * RegisterForm for the host activity with the registers layout and menu. onViewCreated binds the
 * four keys and selects the REGISTERS form. invoke, the Callback entry point, reloads the
 * registers from the calculator settings.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.Callback;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.lite.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User-accessible registers form.
 */
public final class UserRegistersFragment extends FormFragment<RegisterForm> implements Callback {

	@Override
	public void invoke() {
		// Refresh the registers from the preferences.
		getAdapter().updateFromPrefs(CalcController.getInstance().getSettings());
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindKey(R.id.key_store, CalcKey.store);
		bindKey(R.id.key_recall, CalcKey.recall);
		bindKey(R.id.key_swap_reg, CalcKey.swap_reg);
		bindKey(R.id.key_swap_xy, CalcKey.swap_xy);
		selectForm(FormType.REGISTERS);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity == null) {
			// The RegisterForm is built for the host activity, so a fragment without one throws
			// here.
			throw new NullPointerException();
		}
		setup(new RegisterForm(activity), R.layout.registers_fragment, R.menu.registers);
	}
}
