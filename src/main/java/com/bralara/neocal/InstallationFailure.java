/*
 * Shows a fixed screen built from the installation_failure layout and does nothing more.
 */
package com.bralara.neocal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralara.neocal.lite.R;

public class InstallationFailure extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installation_failure);
	}
}
