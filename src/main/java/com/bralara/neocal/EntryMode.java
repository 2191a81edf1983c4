package com.bralara.neocal;

/**
 * Keypad entry is parsed in one of three possible ways.
 */
public enum EntryMode {
	SIMPLE(0x00),

	PRECEDENCE(0x01),

	/**
	 * RPN (Reverse Polish Notation) mode.
	 */
	RPN(0x02);

	/**
	 * Codes are fixed integers, not ordinals, so reordering constants leaves getCode results
	 * unchanged.
	 */
	private final int code;

	EntryMode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
