/*
 * Zoom modes; ThemeConfig defaults to SWAPPED, uses STATIC only for CARBON, and uses ZOOMED for
 * four themes.
 */
package com.bralara.neocal.keyrender;

public enum  ZoomMode {
    DEFAULT, STATIC, SWAPPED, ZOOMED
}
