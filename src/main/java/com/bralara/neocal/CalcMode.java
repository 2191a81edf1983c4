/*
 * Lists the seven calculator modes, from basic arithmetic through programmer functions.
 */
package com.bralara.neocal;

public enum CalcMode {
	BASIC,
	MACRO,
	SCIENTIFIC,
	STATISTICAL,
	FINANCIAL,
	DATE,
	PROGRAMMER
}
