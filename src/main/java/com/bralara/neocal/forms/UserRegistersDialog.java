package com.bralara.neocal.forms;

import android.os.Bundle;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.lite.R;

/**
 * Dialog wrapper for the user-accessible registers activity, informing
 * the user if a store/recall/exchange operation is in progress.
 */
public final class UserRegistersDialog extends FormListActivity<RegisterForm> implements OnItemClickListener {
	@Override
	public void onItemClick(int itemPosition) {
		// Any item click closes the dialog.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Update the dialog title to indicate if a store/recall/exchange operation is in progress.
		CalcController calc = CalcController.getInstance();
		// A null prefix means no store, recall or exchange is pending, so the default title is
		// used.
		CalcKey key = calc.getCalcState().getMemoryPrefix();

		String dialogTitle;
		if (key != null) {
			// The _20 and _100 variants share the title of their base key; any other prefix key
			// gets the default title.
			switch (key) {
				case store:
				case store_20:
				case store_100:
					dialogTitle = "Store";
					break;
				case recall:
				case recall_20:
				case recall_100:
					dialogTitle = "Recall";
					break;
				case swap_reg:
				case swap_reg_20:
				case swap_reg_100:
					dialogTitle = "Exchange";
					break;
				default:
					dialogTitle = getResources().getString(FormType.REGISTERS.getTitleId());
					break;
			}
		}
		else {
			dialogTitle = getResources().getString(FormType.REGISTERS.getTitleId());
		}
		setTitle(dialogTitle);

		RegisterForm registerForm = new RegisterForm(this);
		registerForm.setOnItemClickListener(this);
		setupList(registerForm, R.layout.form_fragment);
		selectForm(FormType.REGISTERS);
	}
}
