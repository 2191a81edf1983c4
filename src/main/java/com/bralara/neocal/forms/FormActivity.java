package com.bralara.neocal.forms;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Screen for a single form whose layout comes from its form type. The type must have a layout,
 * because a layout id of 0 cannot be set as content.
 */
public abstract class FormActivity extends androidx.appcompat.app.e {
    private final FormType formType;

    private FormActivity(FormType formType) {
        this.formType = formType;
    }

    public FormActivity(FormType formType, a.b.a.b marker) {
        this(formType);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.a_2 supportActionBar = b();
        if (supportActionBar != null) {
            supportActionBar.b(true);
        }
        setContentView(this.formType.getLayoutId());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        a.b.a.c.b(item, "item");
        switch (item.getItemId()) {
            case 16908332:
                androidx.core.app.d.a((Activity) this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
