package com.bralara.neocal.forms;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Quantity;
import com.bralara.neocal.Register;
import com.bralara.neocal.RegisterEntry;

/**
 * Adapter to display cash flow entries.
 */
public final class CashFlowAdapter extends RegisterListAdapter {

	@Override
	public int getItemCount() {
		CalcController calc = CalcController.getInstance();
		// Returns 0 when register 0 is not a cash flow. Otherwise counting stops at the first
		// non-cash-flow register, with at most 100 rows. For example, if registers 0–2 are cash
		// flows, 3 is returned.
		int rows = 0;
		RegisterEntry flow = calc.createRegister(rows);
		if (flow.getKind() == Quantity.CashFlow.getCode()) {
			// Count the consecutive cash flow entries (Register entries from 0 on up, at most 100).
			while (++rows < 100) {
				flow = calc.createRegister(rows);
				if (flow.getKind() != Quantity.CashFlow.getCode()) {
					break;
				}
			}
		}
		return rows;
	}

	@Override
	public CalcItem getRegisterItem(int position) {
		return getCashFlowRegister(position);
	}

	public Register getCashFlowRegister(int position) {
		return CalcController.getInstance().createCashFlow(position);
	}
}
