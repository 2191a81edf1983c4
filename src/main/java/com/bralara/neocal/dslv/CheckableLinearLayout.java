/*
 * A LinearLayout whose Checkable calls all go to its second child, which it finds once inflation
 * finishes.
 */
package com.bralara.neocal.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    /**
     * This is null until onFinishInflate runs, so isChecked, setChecked and toggle throw
     * NullPointerException if called earlier. A second child that isn't Checkable fails the cast
     * there.
     */
    private Checkable checkable;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checkable.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The second child holds the checked state.
        checkable = (Checkable)getChildAt(1);
    }

    @Override
    public void setChecked(boolean checked) {
        checkable.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkable.toggle();
    }
}
