/*
 * Builds one calculator item from an engine register, reading its value, label and count by index.
 */
package com.bralara.neocal;

public class Register extends CalcItem {
	private final long count;

	Register(int index) {
		super(index, NeoCalEngine.registerValue(index), NeoCalEngine.registerLabel(index));
		count = NeoCalEngine.registerN(index);
	}
}
