package com.bralara.neocal.forms;

import android.app.Activity;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.RegisterEntry;
import com.bralara.neocal.Settings;

/**
 * Provides a data adapter for register data in list form.
 */
public final class RegisterForm extends RegisterListAdapter
{
    /** The activity we are connected to. */
    private final Activity activity;

    /** True to show large set of registers. */
    private boolean showLarge;

    /**
     * Creates a new register form.
     *
     * @param activity owning activity context.
     */
    public RegisterForm(Activity activity)
    {
        this.activity = activity;

        CalcController calc = CalcController.getInstance();
        // Starts from the current preference so getItemCount is right before the first updateFromPrefs
        // call.
        showLarge = calc.getSettings().isDoubleRegs();
    }

    @Override
    public CalcItem getRegisterItem(int idx)
    {
        return getRegister(idx);
    }

    /**
     * Adjusts this list for any changed preferences.
     *
     * @param prefs the calculator preferences.
     */
    public final void updateFromPrefs(Settings prefs)
    {
        // Only an actual change of the register preference notifies the list.
        if (prefs.isDoubleRegs() != showLarge)
        {
            showLarge = prefs.isDoubleRegs();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position)
    {
        CalcController calc = CalcController.getInstance();
        if (calc.enterRegisterDigit(position))
            refreshActivity(activity);
    }

    @Override
    public int getItemCount()
    {
        // 100 registers when the larger set is enabled, 20 otherwise; list positions are used as
        // register indices unchanged.
        return showLarge ? 100 : 20;
    }

    /**
     * Returns the register at the given position.
     *
     * @param idx the register index.
     * @return the register entry.
     */
    public RegisterEntry getRegister(int idx)
    {
        return CalcController.getInstance().createRegister(idx);
    }
}
