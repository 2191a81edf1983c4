/*
 * Shift sizes; ThemeConfig sets LARGE, and no theme changes it.
 */
package com.bralara.neocal.keyrender;

public enum  ShiftSize {
    DEFAULT, SMALL, MEDIUM, LARGE
}
