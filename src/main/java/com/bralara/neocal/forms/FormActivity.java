/*
 * Base screen for one form: the FormType passed in picks the content layout, and the action bar's
 * up arrow returns to the parent activity within the same task.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.MenuItem;
import kotlin.jvm.internal.Intrinsics;

public abstract class FormActivity extends androidx.appcompat.app.AppCompatActivity {
    private final FormType formType;

    private FormActivity(FormType formType) {
        this.formType = formType;
    }

    /**
     * The only public constructor; it ignores the marker argument and stores the form type.
     */
    public FormActivity(FormType formType, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(formType);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(this.formType.getLayoutId());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Only the home (up) item is handled here, and NavUtils needs a parent activity declared
        // for this activity; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                androidx.core.app.NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
