/*
 * A single-method callback interface that takes no arguments and returns nothing.
 */
package com.bralara.neocal;

public interface UpdateListener {
	void onUpdate();
}
