/*
 * Shift modes; ThemeConfig defaults to SHIFT, which only CLASSIC, MOON and COMET keep.
 */
package com.bralara.neocal.keyrender;

public enum  ShiftMode {
    DEFAULT, SHIFT, FOREGROUND, SWAPPED, HYBRID
}
