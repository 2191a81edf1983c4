/*
 * Builds a fixed table of ARGB colors for one theme and answers lookups for named screen roles.
 * create fills a per-instance map with the colors that the chosen theme sets explicitly, then
 * derives the status bar colors from the toolbar. getColor resolves a role by walking a static map
 * of fallbacks from role to role until it finds a set color, so most roles inherit from a few base
 * ones. Copies made while building resolve their source at that moment, so the order of the setter
 * calls inside create matters.
 */
package com.bralara.neocal.keyrender;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;

/**
 * Resolves the colors of the display, keyboard and bars for a theme.
 */
public final class ColorScheme
{
    /**
     * Roles are keys into the colors map and the fallbacks map; no shown code uses their ordinal,
     * so their declaration order has no effect on lookups.
     */
    public enum ColorRole
    {
        DISPLAY_BORDER,
        DISPLAY_BACK,
        DISPLAY_THUMB,
        DISPLAY_NUMBER,
        DISPLAY_INT_NUMBER,
        DISPLAY_NEG_NUMBER,
        DISPLAY_LABEL,
        DISPLAY_MESSAGE,
        DISPLAY_STATUS,

        /**
         * KEYBOARD_BACK is the only role with no entry in fallbacks, so it ends the chains of the
         * thumb, border, pager, forms and bar roles. Every case in create sets it, so those chains
         * always resolve to an opaque color.
         */
        KEYBOARD_BACK,
        KEYBOARD_TEXT_SHIFT1,
        KEYBOARD_TEXT_SHIFT2,

        BUTTON_BORDER,
        BUTTON_BORDER_PRESSED,
        BUTTON_BACK,
        BUTTON_TEXT,
        BUTTON_SHIFT1,
        BUTTON_SHIFT2,
        SHIFT1_TEXT,
        SHIFT1_BACK,
        SHIFT2_TEXT,
        SHIFT2_BACK,
        NUMBER_BACK,
        NUMBER_TEXT,
        REGISTER_BACK,
        REGISTER_TEXT,
        CLEAR_BACK,
        CLEAR_TEXT,

        PAGER_BACK,
        PAGER_FORE,
        PAGER_HIGH,

        FORMS_BORDER,

        /**
         * TOOLBAR falls back to KEYBOARD_BACK, STATUS_BAR and NAVIGATION_BAR fall back to TOOLBAR,
         * and DESKTOP_STATUS_BAR falls back to STATUS_BAR. A scaled STATUS_BAR set in create
         * therefore also reaches DESKTOP_STATUS_BAR when that role is unset.
         */
        TOOLBAR,
        STATUS_BAR,
        DESKTOP_STATUS_BAR,
        NAVIGATION_BAR
    }

    /**
     * Each role maps to at most one parent, since put replaces any earlier entry. Every chain ends
     * either at KEYBOARD_BACK or inside the four-role loop noted below.
     */
    private static final HashMap<ColorRole, ColorRole> fallbacks = new HashMap<>();

    static {
        // A border with no color of its own takes the display background, so it blends in unless a
        // theme sets it.
        fallbacks.put(ColorRole.DISPLAY_BORDER, ColorRole.DISPLAY_BACK);
        // DISPLAY_BACK, BUTTON_TEXT, DISPLAY_NUMBER and BUTTON_BACK fall back to one another in a
        // loop, so every theme must set at least one of these four, or getColor would never return
        // for any role whose chain reaches them.
        fallbacks.put(ColorRole.DISPLAY_BACK, ColorRole.BUTTON_TEXT);
        // The thumb follows the keyboard chain, not the display chain, so it ends at KEYBOARD_BACK
        // and never enters the loop.
        fallbacks.put(ColorRole.DISPLAY_THUMB, ColorRole.KEYBOARD_BACK);
        fallbacks.put(ColorRole.DISPLAY_NUMBER, ColorRole.BUTTON_BACK);
        fallbacks.put(ColorRole.DISPLAY_INT_NUMBER, ColorRole.DISPLAY_NUMBER);
        fallbacks.put(ColorRole.DISPLAY_NEG_NUMBER, ColorRole.DISPLAY_NUMBER);
        fallbacks.put(ColorRole.DISPLAY_LABEL, ColorRole.DISPLAY_NUMBER);
        fallbacks.put(ColorRole.DISPLAY_MESSAGE, ColorRole.DISPLAY_NUMBER);
        fallbacks.put(ColorRole.DISPLAY_STATUS, ColorRole.DISPLAY_NUMBER);

        // Both border roles end at KEYBOARD_BACK, so an unset border matches the keyboard area
        // behind the buttons.
        fallbacks.put(ColorRole.BUTTON_BORDER, ColorRole.KEYBOARD_BACK);
        fallbacks.put(ColorRole.BUTTON_BORDER_PRESSED, ColorRole.BUTTON_BORDER);
        fallbacks.put(ColorRole.BUTTON_BACK, ColorRole.DISPLAY_BACK);
        fallbacks.put(ColorRole.BUTTON_TEXT, ColorRole.DISPLAY_NUMBER);
        fallbacks.put(ColorRole.BUTTON_SHIFT1, ColorRole.BUTTON_TEXT);
        fallbacks.put(ColorRole.BUTTON_SHIFT2, ColorRole.BUTTON_SHIFT1);
        fallbacks.put(ColorRole.SHIFT1_TEXT, ColorRole.BUTTON_SHIFT1);
        fallbacks.put(ColorRole.SHIFT1_BACK, ColorRole.BUTTON_BACK);
        // The shift label chain runs SHIFT1_TEXT, then BUTTON_SHIFT1, then BUTTON_TEXT, and then
        // into the loop. The shift 2 chain runs one step longer, through BUTTON_SHIFT2.
        fallbacks.put(ColorRole.KEYBOARD_TEXT_SHIFT1, ColorRole.SHIFT1_TEXT);
        fallbacks.put(ColorRole.SHIFT2_TEXT, ColorRole.BUTTON_SHIFT2);
        fallbacks.put(ColorRole.SHIFT2_BACK, ColorRole.BUTTON_BACK);
        fallbacks.put(ColorRole.KEYBOARD_TEXT_SHIFT2, ColorRole.SHIFT2_TEXT);

        fallbacks.put(ColorRole.NUMBER_BACK, ColorRole.BUTTON_BACK);
        fallbacks.put(ColorRole.NUMBER_TEXT, ColorRole.BUTTON_TEXT);

        fallbacks.put(ColorRole.REGISTER_BACK, ColorRole.BUTTON_BACK);
        fallbacks.put(ColorRole.REGISTER_TEXT, ColorRole.BUTTON_TEXT);

        fallbacks.put(ColorRole.CLEAR_BACK, ColorRole.BUTTON_BACK);
        fallbacks.put(ColorRole.CLEAR_TEXT, ColorRole.BUTTON_TEXT);

        fallbacks.put(ColorRole.PAGER_BACK, ColorRole.KEYBOARD_BACK);
        fallbacks.put(ColorRole.PAGER_FORE, ColorRole.BUTTON_BACK);
        // PAGER_HIGH resolves through NUMBER_BACK and then BUTTON_BACK. Setting NUMBER_BACK
        // therefore also changes the pager highlight when the theme leaves PAGER_HIGH unset.
        fallbacks.put(ColorRole.PAGER_HIGH, ColorRole.NUMBER_BACK);

        fallbacks.put(ColorRole.FORMS_BORDER, ColorRole.KEYBOARD_BACK);

        fallbacks.put(ColorRole.TOOLBAR, ColorRole.KEYBOARD_BACK);
        fallbacks.put(ColorRole.STATUS_BAR, ColorRole.TOOLBAR);
        fallbacks.put(ColorRole.DESKTOP_STATUS_BAR, ColorRole.STATUS_BAR);
        fallbacks.put(ColorRole.NAVIGATION_BAR, ColorRole.TOOLBAR);
    }

    /**
     * Holds only explicitly set colors, keyed by role. Only create writes to it, through the
     * private setters, so a returned scheme does not change.
     */
    private final HashMap<ColorRole, Integer> colors = new HashMap<>();

    /**
     * Returns a new scheme for the theme. Unlisted theme constants take the default case, and no
     * path returns null.
     */
    public static ColorScheme create(ThemeConfig.Theme theme)
    {
        ColorScheme colorScheme = new ColorScheme();

        // Each case sets only the roles it wants to differ from their fallbacks, and the rest
        // resolve when getColor is called. Each case sets DISPLAY_BACK and KEYBOARD_BACK, which
        // satisfies the loop rule above.
        switch (theme) {
            case AIR:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 1);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 21, 126, 251);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 252, 49, 89);
                colorScheme.setRgb(ColorRole.DISPLAY_LABEL, 142, 142, 147);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 142, 142, 147);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 1);

                colorScheme.setRgb(ColorRole.BUTTON_BACK, 0xe0, 0xe0, 0xe0);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, 0);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 253, 148, 38);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 83, 215, 106);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 21, 126, 251);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 252, 49, 89);

                colorScheme.setRgb(ColorRole.PAGER_FORE, 0xe0, 0xe0, 0xe0);
                colorScheme.setRgb(ColorRole.PAGER_HIGH, 142, 142, 147);

                // .2 gives gray 51. AIR reaches the default branch of the second switch, where the
                // status bar gets this lightness scaled by .7.
                colorScheme.setGray(ColorRole.TOOLBAR, .2);

                break;

            case STEEL:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 0.0);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, .9);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 32, 32, 224);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 224, 32, 32);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .6);
                // The copy must follow the DISPLAY_LABEL setter, so it takes gray .6, which is
                // 153. Placed earlier, it would copy the label's fallback, DISPLAY_NUMBER.
                colorScheme.setColorFromRole(ColorRole.DISPLAY_STATUS, ColorRole.DISPLAY_LABEL);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.0);
                colorScheme.setGray(ColorRole.KEYBOARD_TEXT_SHIFT1, .5);
                colorScheme.setGray(ColorRole.KEYBOARD_TEXT_SHIFT2, .5);

                colorScheme.setGray(ColorRole.BUTTON_BACK, .2);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .9);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 0xf7, 0xe2, 0x72);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 0x72, 0xe5, 0xf7);

                colorScheme.setGray(ColorRole.PAGER_FORE, 0.4);
                colorScheme.setGray(ColorRole.PAGER_HIGH, 0.6);

                // DISPLAY_BACK is black here, so TOOLBAR and the bars that follow it resolve to
                // black. The desktop status bar is then replaced near the end of create.
                colorScheme.setColorFromRole(ColorRole.TOOLBAR, ColorRole.DISPLAY_BACK);

                break;

            // FIRE sets no TOOLBAR, so the toolbar resolves to KEYBOARD_BACK, gray .2 or 51,
            // before the .7 status bar scaling.
            case FIRE:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, .75);
                colorScheme.setGray(ColorRole.DISPLAY_THUMB, .55);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 48, 52, 140);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 115, 51, 38);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .3);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 115, 51, 38);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, .2);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, .15);
                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 0);
                colorScheme.setGray(ColorRole.BUTTON_BACK, .3);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .85);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 246, 151, 29);
                colorScheme.setGray(ColorRole.SHIFT1_TEXT, .85);
                colorScheme.setRgb(ColorRole.SHIFT1_BACK, 224, 124, 0);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 51, 181, 229);
                colorScheme.setGray(ColorRole.SHIFT2_TEXT, .9);
                colorScheme.setRgb(ColorRole.SHIFT2_BACK, 42, 151, 192);

                colorScheme.setGray(ColorRole.NUMBER_BACK, .75);
                colorScheme.setGray(ColorRole.NUMBER_TEXT, .20);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 115, 51, 38);

                break;

            // ICE sets BUTTON_SHIFT1 but not BUTTON_SHIFT2, so BUTTON_SHIFT2, SHIFT2_TEXT and
            // KEYBOARD_TEXT_SHIFT2 all resolve to gray .4, which is 102, through BUTTON_SHIFT1.
            case ICE:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 0.0);
                colorScheme.setGray(ColorRole.DISPLAY_THUMB, .4);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, .8);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 57, 186, 239);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 217, 36, 0);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .65);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 51, 181, 229);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.0);

                colorScheme.setRgb(ColorRole.BUTTON_BORDER, 51, 181, 229);
                colorScheme.setGray(ColorRole.BUTTON_BACK, .0);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .8);
                colorScheme.setGray(ColorRole.BUTTON_SHIFT1, 0.4);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 51, 181, 229);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 217, 36, 0);

                colorScheme.setGray(ColorRole.PAGER_FORE, 0.3);
                colorScheme.setGray(ColorRole.PAGER_HIGH, 0.7);

                colorScheme.setGray(ColorRole.FORMS_BORDER, .15);

                break;

            // COMET sets no DISPLAY_LABEL or DISPLAY_STATUS, so both resolve to the green
            // DISPLAY_NUMBER (0, 255, 0).
            case COMET:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 0.0);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 0, 255, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 0, 0, 255);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 255, 0, 0);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.0);
                colorScheme.setGray(ColorRole.KEYBOARD_TEXT_SHIFT1, .5);
                colorScheme.setGray(ColorRole.KEYBOARD_TEXT_SHIFT2, .5);

                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 1.0);
                colorScheme.setGray(ColorRole.BUTTON_BACK, .2);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, 1.0);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 0xff, 0xff, 0x50);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 0x50, 0xff, 0xff);

                colorScheme.setGray(ColorRole.NUMBER_BACK, .35);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 0x50, 0, 0);

                break;

            case STARS:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 0);
                colorScheme.setGray(ColorRole.DISPLAY_THUMB, .4);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 196, 180, 29);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 67, 75, 217);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 217, 36, 0);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .65);
                colorScheme.setGray(ColorRole.DISPLAY_STATUS, .7);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, .5);
                colorScheme.setGray(ColorRole.BUTTON_BACK, 0);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .8);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 67, 75, 217);
                colorScheme.setRgb(ColorRole.SHIFT1_TEXT, 67, 75, 217);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 109, 59, 153);
                colorScheme.setRgb(ColorRole.SHIFT2_TEXT, 109, 59, 153);

                colorScheme.setGray(ColorRole.NUMBER_TEXT, .7);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 217, 36, 0);

                colorScheme.setGray(ColorRole.PAGER_FORE, 0.3);
                colorScheme.setGray(ColorRole.PAGER_HIGH, 0.7);

                colorScheme.setGray(ColorRole.FORMS_BORDER, .15);

                break;

            // MOON sets no TOOLBAR, so it resolves to KEYBOARD_BACK, gray 0.2 or 51, and the
            // status bar then gets that value scaled by .7.
            case MOON:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, .8);
                colorScheme.setGray(ColorRole.DISPLAY_THUMB, .4);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 48, 52, 140);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 115, 51, 38);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .3);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 48, 52, 140);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.2);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, 0.0);
                colorScheme.setGray(ColorRole.BUTTON_BACK, .3);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .7);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 170, 140, 40);
                colorScheme.setRgb(ColorRole.SHIFT1_BACK, 158, 126, 46);
                colorScheme.setGray(ColorRole.SHIFT1_TEXT, 0.2);

                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 99, 134, 183);
                colorScheme.setRgb(ColorRole.SHIFT2_BACK, 88, 117 , 158);
                colorScheme.setGray(ColorRole.SHIFT2_TEXT, 0.0);

                colorScheme.setGray(ColorRole.NUMBER_BACK, .5);
                colorScheme.setGray(ColorRole.NUMBER_TEXT, 0);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 115, 51, 38);

                break;

            case SKY:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 1);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 48, 52, 140);
                colorScheme.setGray(ColorRole.DISPLAY_INT_NUMBER, .2);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 115, 51, 38);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .3);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 48, 52, 140);

                colorScheme.setRgb(ColorRole.KEYBOARD_BACK, 90, 95, 191);
                colorScheme.setRgb(ColorRole.KEYBOARD_TEXT_SHIFT1, 147, 149, 191);
                colorScheme.setRgb(ColorRole.KEYBOARD_TEXT_SHIFT2, 147, 149, 191);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, .1);
                colorScheme.setRgb(ColorRole.BUTTON_BACK, 48, 52, 140);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .8);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 197, 191, 14);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 209, 125, 243);

                colorScheme.setRgb(ColorRole.NUMBER_BACK, 148, 152, 242);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 48, 52, 140);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 115, 51, 38);

                // The toolbar takes the button background (48, 52, 140) already set above, and the
                // second switch then darkens it by .7 for the status bar.
                colorScheme.setColorFromRole(ColorRole.TOOLBAR, ColorRole.BUTTON_BACK);

                break;

            case EARTH:
                colorScheme.setRgb(ColorRole.DISPLAY_BACK, 191, 186, 159);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 66, 52, 40);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 129, 143, 97);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 125, 48, 31);
                colorScheme.setRgb(ColorRole.DISPLAY_LABEL, 96, 107, 73);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 66, 52, 40);

                colorScheme.setRgb(ColorRole.KEYBOARD_BACK, 129, 143, 97);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, .1);
                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 0);
                colorScheme.setRgb(ColorRole.BUTTON_BACK, 66, 52 , 40);
                colorScheme.setRgb(ColorRole.BUTTON_TEXT, 242, 242, 233);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 129, 143, 97);
                colorScheme.setRgb(ColorRole.SHIFT1_TEXT, 242, 242, 233);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 129, 143, 97);
                colorScheme.setRgb(ColorRole.SHIFT2_TEXT, 242, 242, 233);

                colorScheme.setRgb(ColorRole.NUMBER_BACK, 191, 186, 159);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 66, 52, 40);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 125, 48, 31);

                // The toolbar copies the button background (66, 52, 40), which the second switch
                // scales by .8 for the status bar.
                colorScheme.setColorFromRole(ColorRole.TOOLBAR, ColorRole.BUTTON_BACK);

                break;

            case SOLARIZED:
                colorScheme.setRgb(ColorRole.DISPLAY_BACK, 253, 246, 227);
                colorScheme.setRgb(ColorRole.DISPLAY_THUMB, 238, 232, 213);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 88, 110, 117);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 38, 139, 210);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 211, 54, 130);
                colorScheme.setRgb(ColorRole.DISPLAY_LABEL, 147, 161, 161);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 181, 137, 0);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.0);

                colorScheme.setRgb(ColorRole.BUTTON_BACK, 0, 43, 54);
                colorScheme.setRgb(ColorRole.BUTTON_TEXT, 147, 161, 161);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 42, 161, 152);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 108, 113, 196);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 131, 148, 150);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 203, 75, 22);

                // This overrides the PAGER_BACK fallback to KEYBOARD_BACK, which is black here,
                // with the button background (0, 43, 54). PAGER_HIGH likewise copies the display
                // number color.
                colorScheme.setColorFromRole(ColorRole.PAGER_BACK, ColorRole.BUTTON_BACK);
                colorScheme.setGray(ColorRole.PAGER_FORE, 0.0);
                colorScheme.setColorFromRole(ColorRole.PAGER_HIGH, ColorRole.DISPLAY_NUMBER);

                colorScheme.setColorFromRole(ColorRole.TOOLBAR, ColorRole.BUTTON_BACK);

                break;

            case RAINBOW:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_NUMBER, 0, 122, 255);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 88, 86, 214);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 252, 49, 89);
                colorScheme.setRgb(ColorRole.DISPLAY_LABEL, 255, 149, 0);
                colorScheme.setColorFromRole(ColorRole.DISPLAY_STATUS, ColorRole.DISPLAY_LABEL);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0);

                // The copy runs after KEYBOARD_BACK is set, so the buttons get black. Placed
                // before it, the copy would resolve BUTTON_BACK through the four-role loop.
                colorScheme.setColorFromRole(ColorRole.BUTTON_BACK, ColorRole.KEYBOARD_BACK);
                colorScheme.setRgb(ColorRole.BUTTON_TEXT, 83, 215, 106);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 255, 204, 0);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 88, 86, 214);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 0, 122, 255);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 252, 49, 89);

                colorScheme.setGray(ColorRole.PAGER_FORE, .15);
                colorScheme.setRgb(ColorRole.PAGER_HIGH, 88, 86, 214);

                colorScheme.setGray(ColorRole.FORMS_BORDER, .15);

                break;

            // .15 gives gray 38. KEYBOARD_BACK and BUTTON_BACK below copy this value in order, so
            // all three surfaces match.
            case CARBON:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, .15);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, .75);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .5);
                colorScheme.setColorFromRole(ColorRole.DISPLAY_STATUS, ColorRole.DISPLAY_LABEL);

                colorScheme.setColorFromRole(ColorRole.KEYBOARD_BACK, ColorRole.DISPLAY_BACK);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, 0.1);
                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 0);

                colorScheme.setColorFromRole(ColorRole.BUTTON_BACK, ColorRole.KEYBOARD_BACK);
                colorScheme.setColorFromRole(ColorRole.BUTTON_TEXT, ColorRole.DISPLAY_NUMBER);
                colorScheme.setGray(ColorRole.BUTTON_SHIFT1, .6);

                colorScheme.setGray(ColorRole.NUMBER_TEXT, .65);
                colorScheme.setRgb(ColorRole.CLEAR_TEXT, 195, 35, 35);

                colorScheme.setGray(ColorRole.PAGER_FORE, .40);
                colorScheme.setGray(ColorRole.PAGER_HIGH, .60);

                // TOOLBAR is unset in CARBON, so both copies resolve through it to KEYBOARD_BACK,
                // gray 38. The second switch leaves them untouched.
                colorScheme.setColorFromRole(ColorRole.STATUS_BAR, ColorRole.TOOLBAR);
                colorScheme.setColorFromRole(ColorRole.NAVIGATION_BAR, ColorRole.TOOLBAR);
                // The float .13f widens to about 0.1299999952, and times 255 that is about 33.15,
                // which truncates to 33. That is not black, so the near-black replacement below
                // does not apply.
                colorScheme.setGray(ColorRole.DESKTOP_STATUS_BAR, .13f);

                break;

            case CLASSIC:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, 1);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 48, 52, 140);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 115, 51, 38);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .3);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 48, 52, 140);

                colorScheme.setRgb(ColorRole.KEYBOARD_BACK, 90, 95, 191);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, .1);
                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 0);
                colorScheme.setRgb(ColorRole.BUTTON_BACK, 48, 52, 140);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .85);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT1, 209, 203, 0);
                colorScheme.setRgb(ColorRole.SHIFT1_TEXT, 227, 220, 0);
                colorScheme.setRgb(ColorRole.BUTTON_SHIFT2, 118, 223, 24);
                colorScheme.setRgb(ColorRole.SHIFT2_TEXT, 118, 223, 24);

                colorScheme.setRgb(ColorRole.NUMBER_BACK, 148, 152, 242);
                colorScheme.setRgb(ColorRole.NUMBER_TEXT, 48, 52, 140);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 115, 51, 38);

                // An explicit toolbar of (51, 51, 153). The second switch scales its lightness by
                // .8 for the status bar.
                colorScheme.setRgb(ColorRole.TOOLBAR, 51, 51, 153);

                break;

            // Any theme constant without its own case uses these values. It also falls into the
            // default branch of the second switch.
            default:
                colorScheme.setGray(ColorRole.DISPLAY_BACK, .8);
                colorScheme.setGray(ColorRole.DISPLAY_THUMB, .55);
                colorScheme.setGray(ColorRole.DISPLAY_NUMBER, 0);
                colorScheme.setRgb(ColorRole.DISPLAY_INT_NUMBER, 48, 52, 140);
                colorScheme.setRgb(ColorRole.DISPLAY_NEG_NUMBER, 115, 51, 38);
                colorScheme.setGray(ColorRole.DISPLAY_LABEL, .3);
                colorScheme.setRgb(ColorRole.DISPLAY_STATUS, 115, 51, 38);

                colorScheme.setGray(ColorRole.KEYBOARD_BACK, 0.45);

                colorScheme.setGray(ColorRole.BUTTON_BORDER, 0.1);
                colorScheme.setGray(ColorRole.BUTTON_BORDER_PRESSED, 0);
                colorScheme.setGray(ColorRole.BUTTON_BACK, .2);
                colorScheme.setGray(ColorRole.BUTTON_TEXT, .85);
                colorScheme.setGray(ColorRole.BUTTON_SHIFT1, .75);

                colorScheme.setGray(ColorRole.NUMBER_BACK, .75);
                colorScheme.setGray(ColorRole.NUMBER_TEXT, .2);

                colorScheme.setRgb(ColorRole.CLEAR_BACK, 115, 51, 38);

                // The toolbar copies the button background, gray .2 or 51, and the status bar
                // later gets it scaled by .7.
                colorScheme.setColorFromRole(ColorRole.TOOLBAR, ColorRole.BUTTON_BACK);

                break;

        }

        // Derive the status bar color from the toolbar

        switch (theme) {
            // These themes keep STATUS_BAR unscaled, so it resolves to the toolbar chain, or for
            // CARBON to the copy made above. This switch has to run after the first, because the
            // scaling reads TOOLBAR as already set.
            case CARBON:
            case COMET:
            case STARS:
            case RAINBOW:
            case STEEL:
            case ICE:
                break;

            case CLASSIC:
            case EARTH:
            case SOLARIZED:
                // For CLASSIC the toolbar (51, 51, 153) has HSL lightness (153 + 51) / 2 / 255 =
                // 0.4. Times .8 that gives 0.32, with hue and saturation kept.
                colorScheme.setScaledBrightness(ColorRole.STATUS_BAR, ColorRole.TOOLBAR, .8f);
                break;

            default:
                // For AIR the toolbar is gray 51, with lightness 0.2. Times .7 that gives 0.14, a
                // darker gray of about 36.
                colorScheme.setScaledBrightness(ColorRole.STATUS_BAR, ColorRole.TOOLBAR, .7f);
                break;
        }

        // Color.BLACK is opaque 0xFF000000, so only a resolved rgb(0, 0, 0) matches, never the
        // transparent 0 of an unresolved chain. STEEL, ICE, COMET, STARS and RAINBOW reach here
        // with a black toolbar chain. Only DESKTOP_STATUS_BAR is replaced, and STATUS_BAR and
        // NAVIGATION_BAR stay black.
        if (colorScheme.getColor(ColorRole.DESKTOP_STATUS_BAR) == Color.BLACK) {
            // Replace pure black with a near-black color
            colorScheme.setRgb(ColorRole.DESKTOP_STATUS_BAR, 1, 1, 1);
        }

        // The scheme returned holds every explicit and derived color. Later lookups only read it.
        return colorScheme;
    }

    /**
     * Expects value from 0 to 1 so that level stays within 0 to 255. The cast truncates, so .85
     * gives 216.75, which becomes 216, and 1 gives 255.
     */
    private void setGray(ColorRole role, double value)
    {
        int level = (int) (value * 255);
        setRgb(role, level, level, level);
    }

    /**
     * Stores an already packed color int as is. Copies and HSL results come in through this
     * method, where setRgb would need separate channels.
     */
    private void setColor(ColorRole role, int color)
    {
        colors.put(role, color);
    }

    /**
     * Color.rgb sets alpha to 255, so every value stored here is nonzero. That lets getColor use 0
     * to mean that no color was found.
     */
    private void setRgb(ColorRole role, int red, int green, int blue)
    {
        colors.put(role, Color.rgb(red, green, blue));
    }

    /**
     * Takes a snapshot of the source as resolved now, fallbacks included. Later changes to the
     * source do not reach the target.
     */
    private void setColorFromRole(ColorRole target, ColorRole source)
    {
        setColor(target, getColor(source));
    }

    /**
     * Keeps hue and saturation and scales only the lightness. The source is resolved through
     * fallbacks before the conversion.
     */
    private void setScaledBrightness(ColorRole target, ColorRole source, float scale)
    {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(getColor(source), hsl);
        // Index 2 of the HSL array is lightness, from 0 to 1. The cap matters only for a scale
        // above 1, and the .7 and .8 used in create never reach it.
        hsl[2] = Math.min(1.0f, hsl[2] * scale);
        setColor(target, ColorUtils.HSLToColor(hsl));
    }

    /**
     * Returns the role's own color or the first set color up its fallback chain. For ICE,
     * SHIFT2_TEXT is unset, so the walk moves to BUTTON_SHIFT2, which is unset, then to
     * BUTTON_SHIFT1, which gives gray 102.
     */
    public int getColor(ColorRole role)
    {
        Integer color = null;

        // The loop stops either at a hit or at a role with no fallback, which means KEYBOARD_BACK.
        // If none of the four loop roles is set, it never stops.
        while (color == null && role != null) {
            color = colors.get(role);
            role = fallbacks.get(role);
        }

        // Returns 0, transparent black, when no role on the chain was set. Because stored colors
        // are opaque, callers can tell this case apart from a real color.
        return color == null ? 0 : color;
    }
}
