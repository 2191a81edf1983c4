/*
 * Shows a fixed array of registers, one row each, and reads each value from CalcController
 * whenever a row is bound. For the FIN_N register, the row label is switched to years or months
 * depending on the periods-per-year register.
 */
package com.bralara.neocal.forms;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.CalcItem;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Quantity;
import com.bralara.neocal.RegisterEntry;
import com.bralara.neocal.FieldId;

public class RegisterFormAdapter extends RegisterListAdapter {
    private final FieldId[] registers;

    public RegisterFormAdapter(FieldId[] registers) {
        super();
        Intrinsics.checkParameterIsNotNull(registers, "registers");
        this.registers = registers;
    }

    @Override
    public CalcItem getRegisterItem(int position) {
        RegisterEntry entry = CalcController.getInstance().createStorage(this.registers[position]);
        Intrinsics.checkExpressionValueIsNotNull(entry, "CalcController.getInstance().get\u2026ster(registers[position])");
        if (this.registers[position] == FieldId.FIN_N) {
            RegisterEntry periodsPerYear = CalcController.getInstance().createStorage(FieldId.FIN_P_YEAR);
            Intrinsics.checkExpressionValueIsNotNull(periodsPerYear, "CalcController.getInstance().get\u2026ecialRegister.FIN_P_YEAR)");
            // Compares exactly: 1 period per year labels N in Years and 12 labels it in Months;
            // any other value, such as 4, keeps the label that createStorage gave.
            if (periodsPerYear.getValue() == 1.0d) {
                entry.setLabel(Quantity.Years);
            } else if (periodsPerYear.getValue() == 12.0d) {
                entry.setLabel(Quantity.Months);
            }
        }
        return entry;
    }

    public final FieldId[] getRegisters() {
        return this.registers;
    }

    @Override
    public int getItemCount() {
        // The row count equals the array length, and positions index the array directly.
        return this.registers.length;
    }
}
