/*
 * Presents the filled stack registers as list rows, reading each row from CalcController with the
 * highest entry first. The size is read from CalcState once, at construction, and stays at that
 * value until setStackSize is called. Rows, clicks and the item count all use that cached size, so
 * it must track the stack for rows to show the right entries.
 */
package com.bralara.neocal.forms;

import android.app.Activity;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.CalcState;
import com.bralara.neocal.CalcController;

/**
 * Provides a data adapter for stack register data in list form.
 */
public final class StackAdapter extends RegisterListAdapter
{
    /** The activity we are connected to. */
    private final Activity activity;

    /** The number of filled stack registers. */
    private int stackSize;

    /**
     * Creates a new stack adapter.
     *
     * @param activity owning activity context.
     */
    public StackAdapter(Activity activity)
    {
        this.activity = activity;

        CalcController calc = CalcController.getInstance();
        CalcState status = calc.getCalcState();
        // Reads the depth from the singleton controller's state at construction time; later pushes
        // or pops are not seen here.
        stackSize = status.getStackDepth();
    }

    @Override
    public CalcItem getRegisterItem(int position)
    {
        CalcController calc = CalcController.getInstance();
        // List positions run opposite to stack indices: with 4 filled registers, position 0 reads
        // entry 3 and position 3 reads entry 0.
        return calc.operandAt(stackSize - 1 - position);
    }

    @Override
    public void onItemClick(int position)
    {
        CalcController calc = CalcController.getInstance();
        // Uses the same reversed index as getRegisterItem, so a click acts on the entry shown in that
        // row.
        if (calc.enterStackDigit(stackSize - 1 - position))
            refreshActivity(activity);
    }

    @Override
    public int getItemCount()
    {
        return stackSize;
    }

    public final void setStackSize(int stackSize)
    {
        // An unchanged size skips the notification and the list redraw.
        if (stackSize != this.stackSize)
        {
            this.stackSize = stackSize;
            notifyDataSetChanged();
        }
    }
}
