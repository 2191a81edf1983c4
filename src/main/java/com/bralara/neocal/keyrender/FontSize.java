/*
 * Font size choices; LayoutConfig turns DEFAULT into a size based on the display line count.
 */
package com.bralara.neocal.keyrender;

public enum FontSize
{
	DEFAULT, SMALL, MEDIUM, LARGE
}
