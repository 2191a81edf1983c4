package com.bralara.neocal.keyboard;

/**
 * Implemented to return the highlight state of keys on a page.
 */
public interface KeyFilter
{
    /**
     * Returns the highlight state of the key at the given row and
     * column of the given panel.
     *
     * @param panel the panel slot.
     * @param row the row to return.
     * @param col the column to return.
     * @return `true` if the requested key is highlighted.
     */
    boolean isHighlighted(int panel, int row, int col);
}
