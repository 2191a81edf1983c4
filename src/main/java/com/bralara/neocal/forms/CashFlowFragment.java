/*
 * Shows the cash flow entries through a CashFlowAdapter and replaces the list with an empty
 * message when there are none. The check runs once the view exists and again on each update. The
 * adapter recounts the entries from the calculator's registers on every call, so the count can
 * change between updates.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.UpdateListener;
import com.bralara.neocal.lite.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cash Flow registers form.
 */
public final class CashFlowFragment extends FormFragment<CashFlowAdapter> implements UpdateListener {

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateEmptyView();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		updateEmptyView();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup(new CashFlowAdapter(), R.layout.cash_flow_fragment, null);
	}

	private void updateEmptyView() {
		// Show an empty message if there are no cash flow entries.
		View v = getView();
		// getView returns null before the view is created or after it is destroyed, so the
		// visibility swap is skipped then.
		if (v !=  null) {
			RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
			TextView emptyView = v.findViewById(R.id.empty_view);
			// A count of zero means register 0 is not a cash flow entry.
			if (getAdapter().getItemCount() == 0) {
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				recyclerView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
	}
}
