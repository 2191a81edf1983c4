/*
 * Enumerates the screens and forms the calculator can show. Each entry carries a view id, a
 * layout, a title string, a tag string and a CalcMode category, plus wide and compact flags. The
 * overloaded constructors fill in defaults: BASIC category, not wide, and compact unless the entry
 * has no layout. fromViewId maps a clicked id back to its entry with a linear scan.
 */
package com.bralara.neocal.forms;

import com.bralara.neocal.CalcMode;
import com.bralara.neocal.lite.R;

public enum FormType {
    STACK(R.id.stack_form, R.layout.stack_form, R.string.stack_form, "VIEW_STACK"),
    REGISTERS(R.id.registers_form, R.layout.registers_form, R.string.registers_form, "VIEW_REGISTERS"),
    REGISTERS_DIALOG("VIEW_REGISTERS_DIALOG"),
    TVM(R.id.tvm_form, R.layout.tvm_form, R.string.tvm_form, "VIEW_TVM", CalcMode.FINANCIAL),
    AMORT(R.id.amort_form, R.layout.amort_form, R.string.amort_form, "VIEW_AMORT", CalcMode.FINANCIAL),
    CASH_FLOW(R.id.cash_flow_form, R.layout.cash_flow_form, R.string.cash_flow_form, "VIEW_CASH_FLOW", CalcMode.FINANCIAL),
    STAT(R.id.stat_form, R.layout.stat_form, R.string.stat_form, "VIEW_STAT", CalcMode.STATISTICAL),
    CONSTANTS(R.id.constants_form, R.layout.constants_form, R.string.constants_form, "VIEW_CONSTANTS", CalcMode.SCIENTIFIC, true),
    USER_GUIDE(R.id.user_guide, R.string.guide, "VIEW_USER_GUIDE"),
    FORMS(R.id.forms, R.string.forms, "VIEW_FORMS"),
    SETTINGS(R.id.settings, R.string.settings, "VIEW_SETTINGS_INFO");

    /**
     * Static finder object; its private constructor leaves this instance as the only one.
     */
    public static final Companion lookup = new Companion();
    private final int viewId;
    private final int layoutId;
    private final int titleId;
    private final String tag;
    private final CalcMode category;
    /**
     * Set to true only by CONSTANTS.
     */
    private final boolean isWide;
    /**
     * False exactly for the entries built without a layout.
     */
    private final boolean isCompact;

    FormType(int viewId, int layoutId, int titleId, String tag) {
        this(viewId, layoutId, titleId, tag, CalcMode.BASIC, false, true);
    }

    FormType(int viewId, int layoutId, int titleId, String tag, CalcMode category) {
        this(viewId, layoutId, titleId, tag, category, false, true);
    }

    FormType(int viewId, int layoutId, int titleId, String tag, CalcMode category, boolean isWide) {
        this(viewId, layoutId, titleId, tag, category, isWide, true);
    }

    FormType(int viewId, int layoutId, int titleId, String tag, CalcMode category, boolean isWide, boolean isCompact) {
        this.viewId = viewId;
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.tag = tag;
        this.category = category;
        this.isWide = isWide;
        this.isCompact = isCompact;
    }

    /**
     * For entries without their own layout, such as USER_GUIDE: layoutId is 0 and the entry is not
     * compact.
     */
    FormType(int viewId, int titleId, String tag) {
        this(viewId, 0, titleId, tag, CalcMode.BASIC, false, false);
    }

    /**
     * Tag-only entry: the view, layout and title ids are all 0, so REGISTERS_DIALOG is the entry
     * that fromViewId(0) returns.
     */
    FormType(String tag) {
        this(0, 0, 0, tag, CalcMode.BASIC, false, false);
    }

    public static final FormType fromViewId(int viewId) {
        return lookup.findByViewId(viewId);
    }

    public final CalcMode getCategory() {
        return this.category;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final int getViewId() {
        return this.viewId;
    }

    public final boolean isCompact() {
        return this.isCompact;
    }

    public final boolean isWide() {
        return this.isWide;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the first entry in declaration order whose viewId matches, or null when none
         * does; for example R.id.tvm_form gives TVM.
         */
        public final FormType findByViewId(int viewId) {
            for (FormType formType : FormType.values()) {
                if (formType.getViewId() == viewId) {
                    return formType;
                }
            }
            return null;
        }
    }
}
