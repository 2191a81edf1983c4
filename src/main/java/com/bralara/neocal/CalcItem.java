/*
 * Holds one calculator value with a quantity kind code, an optional name and a label that is built
 * lazily, and turns them into display strings. buildLabel derives the label from the Quantity for
 * the kind, and for cash-flow kinds it can add the item code and a repeat count taken from the
 * engine. getFullLabel joins the name and that label, and getDisplayText passes the item to the
 * controller singleton for number formatting.
 */
package com.bralara.neocal;

import android.content.res.Resources;

/**
 * Calculator item holding a value with an optional name and label.
 */
public class CalcItem {
    /**
     * Set to -1 by the Quantity constructor; buildDefaultLabel passes it to buildLabel.
     */
    protected final int code;
    private final double value;
    private final int kind;
    private String label;
    private String name;
    private boolean hidden;
    private boolean labelSuffix;

    public CalcItem(double value, Quantity kind) {
        this.code = -1;
        this.value = value;
        // A null kind becomes 0, and buildLabel skips label building for any kind that is not
        // positive.
        this.kind = kind != null ? kind.getCode() : 0;
    }

    public CalcItem(int code, double value, int kind) {
        this.code = code;
        this.value = value;
        this.kind = kind;
    }

    CalcItem(int code, double value, int kind, boolean labelSuffix) {
        this.code = code;
        this.value = value;
        this.kind = kind;
        this.labelSuffix = labelSuffix;
    }

    private String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Get an internal label based on the internal quantity, or nothing
     */
    String buildLabel(int code) {
        // The first result is cached in label, so later calls return it even when they pass a
        // different code; setLabel fills the cache beforehand.
        if (label == null && kind > 0) {
            try {
                final Quantity quantity = Quantity.fromCode(kind);
                if (quantity != null) {
                    label = quantity.getLabel();
                }
                if (NeoCalEngine.registerJ() >= 0 && (getKind() == Quantity.CashFlow.getCode() ||
                        getKind() == Quantity.CashFlowRepeat.getCode())) {
                    label += " " + code;
                    int repeats = NeoCalEngine.registerN(code);
                    // Example: code 3 with registerN(3) returning 4 gives "<label> 3 x4" for
                    // CashFlow; CashFlowRepeat gets only "<label> 3".
                    if (repeats > 1 && getKind() == Quantity.CashFlow.getCode()) {
                        label += " x" + repeats;
                    }
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return label;
    }

    public void setLabel(Quantity quantity) {
        label = quantity.getLabel();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public double getValue() {
        return value;
    }

    public int getKind() {
        return kind;
    }

    String buildDefaultLabel() {
        return buildLabel(code);
    }

    public String getDisplayText() {
        return CalcController.getInstance().formatNumber(this);
    }

    public String getFullLabel() {
        // Hidden suppresses only the name; the quantity label is still used.
        String set = hidden ? null : getName();
        String label = buildDefaultLabel();
        // Examples: name "PV" with label "Rate" gives "PV: Rate"; name "PV" with no label and
        // labelSuffix gives "PV:"; with no name the label is returned, which may be null.
        if (set == null) {
            set = label;
        } else if (label != null) {
            set += ": " + label;
        } else if (labelSuffix) {
            set += ":";
        }
        return set;
    }
}
