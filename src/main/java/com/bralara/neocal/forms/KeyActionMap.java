/*
 * Maps each register key action (store, recall and swap, each in three forms) to a case number
 * from 1 to 9, indexed by the key's ordinal.
 */
package com.bralara.neocal.forms;

import com.bralara.neocal.CalcKey;

/**
 * Lookup table mapping register key actions to switch case numbers.
 */
public final class KeyActionMap
{
    /**
     * Sized to every CalcKey value, so any key's ordinal is a valid index; keys not set below read
     * as 0.
     */
    public static final int[] caseNumbers =
            new int[CalcKey.values().length];

    static
    {
        // Numbers run in groups of three: store 1–3, recall 4–6, swap 7–9.
        caseNumbers[CalcKey.store.ordinal()] = 1;
        caseNumbers[CalcKey.store_20.ordinal()] = 2;
        caseNumbers[CalcKey.store_100.ordinal()] = 3;
        caseNumbers[CalcKey.recall.ordinal()] = 4;
        caseNumbers[CalcKey.recall_20.ordinal()] = 5;
        caseNumbers[CalcKey.recall_100.ordinal()] = 6;
        caseNumbers[CalcKey.swap_reg.ordinal()] = 7;
        caseNumbers[CalcKey.swap_reg_20.ordinal()] = 8;
        caseNumbers[CalcKey.swap_reg_100.ordinal()] = 9;
    }
}
