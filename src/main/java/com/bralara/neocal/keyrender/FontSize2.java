package com.bralara.neocal.keyrender;

/**
 * ThemeConfig always uses LARGE; no theme in applyTheme changes it.
 */
public enum  FontSize2 {
    DEFAULT, SMALL, MEDIUM, LARGE
}
