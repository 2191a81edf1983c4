/*
 * Shows the numeric stack as a list, with buttons bound to stack keys. onCreate builds a
 * StackAdapter for the host activity, and onViewCreated binds the keys. invoke, the Callback entry
 * point, resizes the adapter to the current stack depth. Both invoke and view creation scroll the
 * list so its last row is visible.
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
 * Form displaying the visible numeric stack registers.
 */
public final class StackFragment extends FormFragment<StackAdapter> implements Callback {

	@Override
	public void invoke() {
		// Apply the stack depth that StackAdapter reads: the preference size in RPN, 20 otherwise.
		getAdapter().setStackSize(CalcController.getInstance().getCalcState().getStackDepth());
		scrollToLastRow();
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindKey(R.id.key_recall, CalcKey.recall);
		bindKey(R.id.key_rot, CalcKey.rot);
		bindKey(R.id.key_over, CalcKey.over);
		bindKey(R.id.key_drop_stack, CalcKey.drop_stack);
		bindKey(R.id.key_swap_xy, CalcKey.swap_xy);
		scrollToLastRow();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		// The adapter needs the host activity, so a fragment that isn't attached throws here
		// instead of failing later.
		if (activity == null) {
			throw new NullPointerException();
		}
		setup(new StackAdapter(activity), R.layout.stack_fragment, R.menu.stack);
	}

	/**
	 * With an empty adapter the position passed is -1.
	 */
	private void scrollToLastRow() {
		// Move the list to its last row.
		getLayoutManager().scrollToPosition(getAdapter().getItemCount() - 1);
	}

}
