package com.bralara.neocal.forms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.bralara.neocal.lite.R;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for the Forms fragment.
 */
public final class Forms extends AppCompatActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The started form completed; close this activity as well.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up the user interface.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		setContentView(R.layout.forms);

		// Try to determine the selected form type.
		FormType form = null;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String formName = extras.getString("FORM");
				if (formName != null) {
					try {
						// An unknown name leaves form null, so no form is started and this
						// activity stays open.
						form = FormType.valueOf(formName);
					} catch (IllegalArgumentException ignored) {}
				}
			}
		}

		// Without a forms container, start the selected form as its own activity. A recreated
		// activity started it already, so backing out of the form returns here.
		if (form != null && savedInstanceState == null && findViewById(R.id.forms_container) == null) {
			// The action is the package name plus the form tag, for example the package name, then
			// ".", then the tag.
			Intent formIntent = new Intent(getPackageName() + "." + form.getTag());
			if (form.isWide()) {
				// Only wide forms are started for a result, so only they close this activity when
				// they finish with RESULT_OK.
				startActivityForResult(formIntent, 0);
			} else {
				startActivity(formIntent);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NotNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
