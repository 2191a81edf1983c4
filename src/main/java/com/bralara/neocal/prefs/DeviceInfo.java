/*
 * Builds one padded TextView in onCreate that lists device details. The device name comes from
 * ScreenSize; the OS version, size class, density label and smallest width come from
 * AboutPreferences helpers.
 */
package com.bralara.neocal.prefs;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralara.neocal.ScreenSize;

/**
 * Shows the device entries of the about screen: device, Android version, display size, density
 * and smallest width.
 */
public class DeviceInfo extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TextView text = new TextView(this);
		// setPadding takes raw pixels, so the margin does not scale with density.
		text.setPadding(32, 32, 32, 32);
		text.setText("Device: " + ScreenSize.getDeviceName()
				+ "\nAndroid: " + AboutPreferences.getOsVersion()
				+ "\nDisplay size: " + AboutPreferences.screenSizeLabel(getResources().getConfiguration().screenLayout)
				+ "\nDisplay density: " + AboutPreferences.densityLabel(metrics.densityDpi)
				+ "\nSmallest width: " + AboutPreferences.getSmallestWidth() + " dp");
		setContentView(text);
	}
}
