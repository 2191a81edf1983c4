/*
 * Holds the style choices for one calculator theme and hands them to the KeyRenderer that
 * createRenderer builds over this object. create applies the theme once. Each switch case sets a
 * key shape and overrides some field defaults; the key shape then selects the KeyMetrics, and the
 * theme selects the ColorScheme. Typefaces start as null and are set only by loadTypefaces, which
 * also loads the metrics' resources. loadTypefaces therefore has to run before the typeface
 * getters return anything but null. The package-private getters expose the layout modes to
 * renderer code in the same package.
 */
package com.bralara.neocal.keyrender;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.ScreenSize;

/**
 * Tells a renderer about its style, for example what typefaces to use.
 */
public final class ThemeConfig {
    private final int version = 1;

    /**
     * Each constant selects a case in applyTheme; MODERN, the only one without its own case, takes
     * the default branch.
     */
    public enum Theme {
        MODERN, CLASSIC, EARTH, MOON, SKY, STARS, FIRE, ICE, SOLARIZED,
        COMET, AIR, CARBON, STEEL, RAINBOW
    }

    private Theme theme;
    private Typeface regularTypeface, mediumTypeface, primaryTypeface, condensedTypeface;
    /**
     * False unless the theme's case sets it, as COMET, STARS, RAINBOW, CARBON, STEEL and ICE do.
     */
    private boolean raised;
    private KeyRenderer.KeyStyle keyShape;
    private KeyMetrics metrics;
    private ColorScheme colors;
    /**
     * Defaults kept by any theme whose case leaves the field alone; no case sets shiftSize, so it
     * is always LARGE.
     */
    private ShadowPlacement shadowPlacement = ShadowPlacement.ABOVE;
    private KeyLabelMode keyLabelMode = KeyLabelMode.SHIFT;
    private ShiftSize shiftSize = ShiftSize.LARGE;
    private ZoomMode zoomMode = ZoomMode.SWAPPED;
    private ShiftMode shiftMode = ShiftMode.SHIFT;

    /**
     * Instances are built only through create, which applies the theme at once, so metrics and
     * colors are set before any getter runs.
     */
    private ThemeConfig(Theme theme) {
        applyTheme(theme);
    }

    public static ThemeConfig create(Theme theme) {
        return new ThemeConfig(theme);
    }

    private void applyTheme(Theme theme) {
        this.theme = theme;
        // For example, EARTH sets RAISED keys, BACKGROUND labels and SWAPPED shift, while shadow
        // stays ABOVE, zoom stays SWAPPED and raised stays false.
        switch (theme) {
            case CLASSIC:
                keyShape = KeyRenderer.KeyStyle.ROUNDED;
                shadowPlacement = ShadowPlacement.NONE;
                break;
            case EARTH:
                keyShape = KeyRenderer.KeyStyle.RAISED;
                keyLabelMode = KeyLabelMode.BACKGROUND;
                shiftMode = ShiftMode.SWAPPED;
                break;
            case MOON:
                keyShape = KeyRenderer.KeyStyle.FLAT;
                shadowPlacement = ShadowPlacement.WITHIN;
                break;
            case COMET:
                keyShape = KeyRenderer.KeyStyle.ROUNDED;
                shadowPlacement = ShadowPlacement.WITHIN;
                keyLabelMode = KeyLabelMode.KEYBOARD;
                raised = true;
                break;
            case SKY:
                keyShape = KeyRenderer.KeyStyle.BORDERED;
                shiftMode = ShiftMode.SWAPPED;
                break;
            case STARS:
                keyShape = KeyRenderer.KeyStyle.BORDERED;
                shadowPlacement = ShadowPlacement.NONE;
                zoomMode = ZoomMode.ZOOMED;
                keyLabelMode = KeyLabelMode.HYBRID;
                shiftMode = ShiftMode.HYBRID;
                raised = true;
                break;
            case SOLARIZED:
                keyShape = KeyRenderer.KeyStyle.SLAB;
                shadowPlacement = ShadowPlacement.WITHIN;
                shiftMode = ShiftMode.SWAPPED;
                break;
            case RAINBOW:
                keyShape = KeyRenderer.KeyStyle.BORDERED;
                shadowPlacement = ShadowPlacement.NONE;
                zoomMode = ZoomMode.ZOOMED;
                shiftMode = ShiftMode.HYBRID;
                raised = true;
                break;
            case CARBON:
                keyShape = KeyRenderer.KeyStyle.RAISED;
                shadowPlacement = ShadowPlacement.WITHIN;
                zoomMode = ZoomMode.STATIC;
                keyLabelMode = KeyLabelMode.HYBRID;
                shiftMode = ShiftMode.HYBRID;
                raised = true;
                break;
            case STEEL:
                keyShape = KeyRenderer.KeyStyle.SLAB;
                shadowPlacement = ShadowPlacement.NONE;
                zoomMode = ZoomMode.ZOOMED;
                keyLabelMode = KeyLabelMode.KEYBOARD;
                shiftMode = ShiftMode.FOREGROUND;
                raised = true;
                break;
            case FIRE:
                keyShape = KeyRenderer.KeyStyle.ROUNDED;
                shiftMode = ShiftMode.HYBRID;
                break;
            case ICE:
                keyShape = KeyRenderer.KeyStyle.BOTTOM;
                shadowPlacement = ShadowPlacement.WITHIN;
                shiftMode = ShiftMode.SWAPPED;
                raised = true;
                break;
            case AIR:
                keyShape = KeyRenderer.KeyStyle.BLANK;
                shadowPlacement = ShadowPlacement.NONE;
                zoomMode = ZoomMode.ZOOMED;
                shiftMode = ShiftMode.HYBRID;
                break;
            default:
                keyShape = KeyRenderer.KeyStyle.RAISED;
                shiftMode = ShiftMode.SWAPPED;
        }
        // Runs after the switch so the metrics follow the chosen key shape; the colors depend only
        // on the theme.
        metrics = KeyMetrics.create(keyShape);
        colors = ColorScheme.create(theme);
    }

    public Theme getTheme() {
        return theme;
    }

    /**
     * Loads the typefaces used in calculator.
     *
     * @param resources Android resources to load the typefaces from
     */
    public void loadTypefaces(Resources resources) {
        // From API level M, Roboto Light serves as both primary and condensed face, and
        // CalcKey.useNarrowArrows is called. Older releases use DejaVu Sans with its condensed
        // cut, except on large tablets, which use the regular face.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            primaryTypeface = Typeface.createFromAsset(resources.getAssets(), "guide/Roboto-Light.ttf");
            condensedTypeface = primaryTypeface;
            CalcKey.useNarrowArrows();
        } else {
            primaryTypeface = Typeface.createFromAsset(resources.getAssets(), "guide/DejaVuSans.ttf");
            condensedTypeface = ScreenSize.isLargeTablet() ? primaryTypeface :
                    Typeface.createFromAsset(resources.getAssets(), "guide/DejaVuSansCondensed.ttf");
        }
        // Regular and medium Roboto faces are loaded on every API level.
        regularTypeface = Typeface.createFromAsset(resources.getAssets(), "guide/Roboto-Regular.ttf");
        mediumTypeface = Typeface.createFromAsset(resources.getAssets(), "guide/Roboto-Medium.ttf");
        // The metrics' resources are loaded here, not when the theme is applied.
        metrics.load(resources);
    }

    public boolean isRaised() {
        return raised;
    }

    public KeyRenderer.KeyStyle getKeyShape() {
        return keyShape;
    }

    /**
     * Each call builds a new KeyRenderer over this same config object.
     */
    public KeyRenderer createRenderer() {
        return new KeyRenderer(this);
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    /**
     * Returns the condensed field, which is the same face as primary from API level M on and on
     * large tablets; it is null until loadTypefaces runs.
     */
    public Typeface getPrimaryTypeface() {
        return condensedTypeface;
    }

    public KeyMetrics getMetrics() {
        return metrics;
    }

    public ColorScheme getColors() {
        return colors;
    }

    /**
     * Package-private, so only code in the keyrender package reads these modes.
     */
    ShadowPlacement getShadowPlacement() {
        return shadowPlacement;
    }

    KeyLabelMode getKeyLabelMode() {
        return keyLabelMode;
    }

    ShiftSize getShiftSize() {
        return shiftSize;
    }

    ZoomMode getZoomMode() {
        return zoomMode;
    }

    ShiftMode getShiftMode() {
        return shiftMode;
    }

    @Override
    public String toString() {
        // For example, a config created for EARTH prints as EARTH.
        return theme.name();
    }
}
