/*
 * Lists the given registers. When the bottom three stack rows hold interest, principal and
 * balance, it adds five rows after them: amortization start, amortization end, then those three
 * stack entries.
 */
package com.bralara.neocal.forms;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.FieldId;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Quantity;
import com.bralara.neocal.StackEntry;

import org.jetbrains.annotations.NotNull;

/**
 * Registers with optional amortization results.
 */
public final class AmortizationRegisters extends RegisterFormAdapter {
	public AmortizationRegisters(@NotNull FieldId[] registers) {
		super(registers);
	}

	/**
	 * With six registers and results present this gives 11 rows; without results it gives only the
	 * 6 register rows.
	 */
	@Override
	public int getItemCount() {
		return getRegisters().length + (hasAmortizationResults() ? 5 : 0);
	}
	@Override
	public CalcItem getRegisterItem(int position) {
		CalcController calc = CalcController.getInstance();
		FieldId[] registers = getRegisters();
		if (position < registers.length) {
			// TVM registers
			return super.getRegisterItem(position);
		} else {
			// Amortization start and end, followed by the results on the stack
			int index = position - registers.length;
			switch (index) {
				case 0:
					return calc.getAmortizationStart();
				case 1:
					return calc.getAmortizationEnd();
				default:
					// Rows past the start and end rows map to stack rows 0 to 2. With six
					// registers, position 8 gives stack row 0 (interest) and position 10 gives
					// stack row 2 (balance).
					int stackEntry = index - 2;
					StackEntry item = calc.operandAt(stackEntry);
					item.setHidden(true);
					return item;
			}
		}
	}

	private boolean hasAmortizationResults() {
		// The bottom three stack rows must hold interest, principal and balance.
		CalcController calc = CalcController.getInstance();
		// The checks run in stack order and stop at the first row of the wrong kind, so a stack
		// that lacks interest at row 0 never reads rows 1 or 2.
		StackEntry item = calc.operandAt(0);
		if (item.getKind() == Quantity.Interest.getCode()) {
			item = calc.operandAt(1);
			if (item.getKind() == Quantity.Principal.getCode()) {
				item = calc.operandAt(2);
				return item.getKind() == Quantity.Balance.getCode();
			}
		}
		return false;
	}
}
