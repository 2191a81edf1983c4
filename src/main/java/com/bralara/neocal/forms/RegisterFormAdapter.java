package com.bralara.neocal.forms;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Quantity;
import com.bralara.neocal.RegisterEntry;
import com.bralara.neocal.FieldId;

public class RegisterFormAdapter extends RegisterListAdapter {
    private final FieldId[] registers;

    public RegisterFormAdapter(FieldId[] registers) {
        super();
        a.b.a.c.b(registers, "registers");
        this.registers = registers;
    }

    @Override
    public CalcItem getRegisterItem(int position) {
        RegisterEntry entry = CalcController.getInstance().createStorage(this.registers[position]);
        a.b.a.c.a((Object) entry, "CalcController.getInstance().get\u2026ster(registers[position])");
        // For FIN_N the unit follows periods per year: 1 gives Years and 12 gives Months. Any
        // other value leaves the entry's unit unchanged.
        if (this.registers[position] == FieldId.FIN_N) {
            RegisterEntry periodsPerYear = CalcController.getInstance().createStorage(FieldId.FIN_P_YEAR);
            a.b.a.c.a((Object) periodsPerYear, "CalcController.getInstance().get\u2026ecialRegister.FIN_P_YEAR)");
            // This is an exact comparison, so 12.0 matches but 12.5 does not.
            if (periodsPerYear.getValue() == 1.0d) {
                entry.setUnit(Quantity.Years);
            } else if (periodsPerYear.getValue() == 12.0d) {
                entry.setUnit(Quantity.Months);
            }
        }
        return entry;
    }

    /**
     * Returns the same array the constructor received, not a copy.
     */
    public final FieldId[] getRegisters() {
        return this.registers;
    }

    @Override
    public int b() {
        return this.registers.length;
    }
}
