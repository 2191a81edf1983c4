/*
 * Names calculator fields, each with an integer code and a string resource id for its label. The
 * financial and statistical constants carry a label resource; the date constants use the
 * one-argument constructor, so their label resource is 0.
 */
package com.bralara.neocal;

import com.bralara.neocal.lite.R;

public enum FieldId {
	FIN_N (100, R.string.periods),
	FIN_I (101, R.string.annual_rate),
	FIN_PV (102, R.string.present_value),
	FIN_PMT (103, R.string.payment),
	FIN_FV (104, R.string.future_value),
	FIN_EFF (105, R.string.effective_rate),
	FIN_P_YEAR (106, R.string.pmt_per_year),
	FIN_COST (107, R.string.cost),
	FIN_PRICE (108, R.string.price),
	FIN_MARGIN (109, R.string.margin),
	FIN_MARKUP (109, R.string.markup),

	STAT_X (110, R.string.sum_x),
	STAT_X2 (111, R.string.sum_x2),
	STAT_Y (112, R.string.sum_y),
	STAT_Y2 (113, R.string.sum_y2),
	STAT_XY (114, R.string.sum_xy),
	STAT_N (115, R.string.sum_n),

	DATE_DATE (116),
	DATE_TIME (117),
	DATE_NOW (118),
	DATE_DPY (119),
	DATE_DPM (120),
	DATE_DPW (121),
	DATE_HPD (122),
	DATE_FPS (123);

	private final int code;
	private final int labelRes;

	/**
	 * Sets labelRes to 0 by delegating to the two-argument constructor.
	 */
	FieldId (final int code) {
		this (code, 0);
	}

	FieldId (final int code, final int labelRes) {
		this.code = code;
		this.labelRes = labelRes;
	}

	public int getCode () {
		return code;
	}

	public int getLabelRes () {
		return labelRes;
	}
}
