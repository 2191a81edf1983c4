/*
 * Key label modes; ThemeConfig defaults to SHIFT, and five themes override it.
 */
package com.bralara.neocal.keyrender;

public enum  KeyLabelMode {
    DEFAULT, SHIFT, FOREGROUND,
    BACKGROUND, KEYBOARD, HYBRID
}
