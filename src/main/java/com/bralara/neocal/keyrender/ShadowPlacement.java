/*
 * Shadow placements; ThemeConfig defaults to ABOVE, and most themes override it.
 */
package com.bralara.neocal.keyrender;

public enum  ShadowPlacement {
    DEFAULT, NONE, ABOVE, WITHIN
}
