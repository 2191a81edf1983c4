/*
 * A single action with no arguments and no result.
 */
package com.bralara.neocal;

public interface Callback {
	void invoke ();
}
