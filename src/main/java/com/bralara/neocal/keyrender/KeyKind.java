/*
 * Sorts calculator keys into drawing kinds by comparing their numeric codes against ranges bounded
 * by particular CalcKey constants, with a few keys matched one by one.
 */
package com.bralara.neocal.keyrender;

import com.bralara.neocal.CalcKey;

public enum KeyKind
{
	STANDARD, NUMBER, CLEAR, REGISTER, SHIFT1, SHIFT2;

	/**
	 * The tests run in order and the first match wins, so a key inside a NUMBER range is never
	 * tested for the later kinds. Any key that matches no test stays STANDARD.
	 */
	public static KeyKind classify(CalcKey key)
	{
		KeyKind keyKind = STANDARD;
		// Every code up to the decimal comma key's code counts as a number, including codes below
		// the digits.
		if (key.getCode() <= CalcKey.decimal_place_comma.getCode())
			keyKind = NUMBER;
		else if ((CalcKey.clear_all.getCode() <= key.getCode()
					&& key.getCode() <= CalcKey.clear_stat.getCode()) || key == CalcKey.clear_date)
			keyKind = CLEAR;
		else if ((CalcKey.rotate_stack_down.getCode() <= key.getCode()
					&& key.getCode() <= CalcKey.m_recall.getCode()) || key == CalcKey.enter
				|| key == CalcKey.equals
				|| (CalcKey.space.getCode() <= key.getCode()
					&& key.getCode() <= CalcKey.over.getCode())
				|| (CalcKey.m_add_integer.getCode() <= key.getCode()
					&& key.getCode() <= CalcKey.swap_reg_100.getCode()))
			keyKind = REGISTER;
		else if (key == CalcKey.shift || key == CalcKey.shift1)
			keyKind = SHIFT1;
		else if (key == CalcKey.shift2)
			keyKind = SHIFT2;
		return keyKind;
	}
}
