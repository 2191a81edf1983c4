/*
 * Shows the user physical constants list and handles a picked item. onCreate builds a
 * ConstantListAdapter for the host activity, with this fragment as its click listener. When the
 * host is not the Calculator activity, a click closes the host with an OK result.
 */
package com.bralara.neocal.forms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralara.neocal.Calculator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User Physical Constants dialog fragment.
 */
public final class ConstantsFragment
		extends FormFragment<ConstantListAdapter> implements OnItemClickListener {

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		selectForm(FormType.CONSTANTS);
	}

	@Override
	public void onItemClick(int itemPosition) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// If run from the Calculator, just return; else finish with an OK result.
			if (!(activity instanceof Calculator)) {
				// A parent that started this form for a result, as Forms does with
				// startActivityForResult, also finishes when it receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity == null) {
			throw new NullPointerException();
		}
		ConstantListAdapter adapter = new ConstantListAdapter(activity);
		adapter.setOnItemClickListener(this);
		setup(adapter, null, null);
	}
}
