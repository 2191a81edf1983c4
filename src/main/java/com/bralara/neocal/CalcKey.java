/*
 * Defines each calculator key as an enum constant carrying a numeric code, a mnemonic and a
 * display label. Only the label can change after construction. Codes start at 0 and rise by one in
 * declaration order, so each code equals the constant's ordinal, and fromIndex relies on that to
 * turn a stored code back into a key. Labels are shared state on the singleton constants:
 * useNarrowArrows and setLabel rewrite them for every caller, so whichever runs last decides what
 * getLabel returns. Several keys show the same label, so only the code or mnemonic tells them
 * apart.
 */
package com.bralara.neocal;

public enum CalcKey {
	/**
	 * Each code is one more than the code before it, which keeps code equal to ordinal; a new key
	 * must go after nop with the next code, 297, or fromIndex(k.getCode()) would return a
	 * different key than k.
	 */
	num0(0, "zero", "0"),
	num1(1, "one", "1"),
	num2(2, "two", "2"),
	num3(3, "three", "3"),
	num4(4, "four", "4"),
	num5(5, "five", "5"),
	num6(6, "six", "6"),
	num7(7, "seven", "7"),
	num8(8, "eight", "8"),
	num9(9, "nine", "9"),
	/**
	 * The sixteen digit keys use their digit value as code, so numA through numF get 10 through
	 * 15; for example fromIndex(12) yields numC.
	 */
	numA(10, "a", "A"),
	numB(11, "b", "B"),
	numC(12, "c", "C"),
	numD(13, "d", "D"),
	numE(14, "e", "E"),
	numF(15, "f", "F"),
	decimal_place(16, "decimal", "."),
	decimal_place_comma(17, "comma", ","),
	exponent(18, "exp", "EEX"),
	change_sign(19, "chs", "+/\u2212"),
	backspace(20, "bksp", "bksp"),
	enter(21, "enter", "enter"),
	add(22, "add", "+"),
	subtract(23, "subtract", "\u2212"),
	multiply(24, "multiply", "\u00d7"),
	divide(25, "divide", "\u00f7"),
	equals(26, "equals", "="),
	shift(27, "shift", "2nd"),
	show_all(28, "show", "show"),
	clear_all(29, "clr_all", "CA"),
	clear_stack(30, "clear", "C"),
	clear_x(31, "clear_e", "CE"),
	clear_all_rpn(32, "clr_all2", "CLA"),
	clear_stack_rpn(33, "clr_st", "clear"),
	clear_x_rpn(34, "cl_x", "CLx"),
	clear_regs(35, "clr_reg", "CLr"),
	clear_fin(36, "clr_fin", "CLf"),
	clear_stat(37, "clr_stat", "CL\u2211"),
	rotate_stack_down(38, "rot_down", "R\u2193"),
	rotate_stack_up(39, "rot_up", "R\u2191"),
	drop_stack(40, "drop", "drop"),
	fill_stack(41, "fill", "fill"),
	swap_xy(42, "swap_xy", "swap"),
	swap_reg(43, "swap_reg", "xchg"),
	last_x(44, "last_x", "last"),
	store(45, "store", "store"),
	recall(46, "recall", "recall"),
	open_paren(47, "l_paren", "("),
	close_paren(48, "r_paren", ")"),
	m_clear(49, "clear_m", "MC"),
	m_add(50, "m_add", "M+"),
	m_subtract(51, "m_sub", "M\u2212"),
	m_store(52, "store_m", "MS"),
	m_recall(53, "recall_m", "MR"),
	percent_total(54, "per_tot", "%T"),
	precent_change(55, "per_chg", "\u2206%"),
	percent(56, "percent", "%"),
	round(57, "round", "rnd"),
	integer(58, "int", "ip"),
	absolute_value(59, "abs", "abs"),
	square_root(60, "root_2", "\u221ax"),
	square(61, "squared", "x\u00b2"),
	cube_root(62, "root_3", "\u00b3\u221ax"),
	cube(63, "cubed", "x\u00b3"),
	power(64, "power", "y\u02e3"),
	inverse(65, "inverse", "1/x"),
	fraction(66, "fracp", "fp"),
	remainder(67, "rem", "rem"),
	begin_mode(68, "begin", "beg"),
	n(69, "n_fin", "N"),
	i_year(70, "i", "I/YR"),
	pv(71, "pv", "PV"),
	pmt(72, "pmt", "PMT"),
	fv(73, "fv", "FV"),
	pmt_year(74, "p", "P/YR"),
	nominal_rate(75, "nom", "NOM%"),
	effective_rate(76, "eff", "EFF%"),
	p_multiply(77, "mult_p", "\u00d7P"),
	p_divide(78, "div_p", "\u00f7P"),
	cost(79, "cost", "cst"),
	price(80, "price", "prc"),
	margin(81, "margin", "mar"),
	markup(82, "markup", "mu"),
	amortize(83, "amort", "amort"),
	amortize_next(84, "amortn", "anxt"),
	cf_j(85, "cfj", "CFj"),
	n_j(86, "nj", "Nj"),
	npv(87, "npv", "NPV"),
	irr(88, "irr", "IRR"),
	sin(89, "sin", "sin"),
	cos(90, "cos", "cos"),
	tan(91, "tan", "tan"),
	inverse_sin(92, "asin", "asin"),
	inverse_cos(93, "acos", "acos"),
	inverse_tan(94, "atan", "atan"),
	pi(95, "pi", "\u03c0"),
	hyperbolic(96, "hyp", "hyp"),
	ln(97, "ln", "ln"),
	log(98, "log", "log"),
	inverse_ln(99, "ex", "e\u02e3"),
	inverse_log(100, "10x", "10\u02e3"),
	deg_mode(101, "deg", "deg"),
	rad_mode(102, "rad", "rad"),
	grad_mode(103, "grad", "grad"),
	convert_deg(104, "todeg", "\u2192deg"),
	convert_rad(105, "torad", "\u2192rad"),
	convert_rect(106, "torec", "\u2192rec"),
	convert_polar(107, "topol", "\u2192pol"),
	convert_hms(108, "tohms", "\u2192hms"),
	convert_hr(109, "tohr", "\u2192hr"),
	summ_plus(110, "sum_add", "\u2211+"),
	summ_minus(111, "sum_sub", "\u2211\u2212"),
	summ_x(112, "sum_x", "\u2211x"),
	summ_x2(113, "sum_x2", "\u2211x\u00b2"),
	summ_y(114, "sum_y", "\u2211y"),
	summ_y2(115, "sum_y2", "\u2211y\u00b2"),
	summ_xy(116, "sum_xy", "\u2211xy"),
	summ_n(117, "n_stat", "n"),
	x_mean(118, "x_mean", "x\u0305"),
	x_weighted_mean(119, "x_wmean", "x\u0305w"),
	y_mean(120, "y_mean", "y\u0305"),
	approx_x(121, "x_est", "x\u0302,r"),
	approx_y(122, "y_est", "y\u0302,m"),
	random(123, "ran", "rand"),
	factorial(124, "fact", "x!"),
	gamma(125, "gamma", "\u0393x"),
	samp_std_dev(126, "sdev", "s"),
	pop_std_dev(127, "psdev", "\u03c3"),
	comb(128, "comb", "Cy,x"),
	perm(129, "perm", "Py,x"),
	bin_mode(130, "bin", "bin"),
	oct_mode(131, "oct", "oct"),
	dec_mode(132, "dec", "dec"),
	hex_mode(133, "hex", "hex"),
	and(134, "and", "and"),
	or(135, "or", "or"),
	xor(136, "xor", "xor"),
	not(137, "not", "not"),
	shift_left(138, "shiftl", "<<"),
	shift_right(139, "shiftr", ">>"),
	asr(140, "shiftr-a", "asr"),
	rotate(141, "rotate", "rotr"),
	inches(142, "in", "in"),
	feet(143, "ft", "ft"),
	miles(144, "mi", "mi"),
	meters(145, "m", "m"),
	square_inches(146, "in2", "in\u00b2"),
	square_feet(147, "ft2", "ft\u00b2"),
	square_miles(148, "mi2", "mi\u00b2"),
	square_meters(149, "m2", "m\u00b2"),
	pounds(150, "lb", "lb"),
	ounces(151, "oz", "oz"),
	kilograms(152, "kg", "kg"),
	grams(153, "gm", "g"),
	inches_per_second(154, "ins", "in/s"),
	feet_per_second(155, "fts", "ft/s"),
	meters_per_second(156, "ms", "m/s"),
	miles_per_hour(157, "mih", "mi/h"),
	kilometers_per_hour(158, "kmh", "km/h"),
	centimeters_per_second(159, "cms", "cm/s"),
	gallons(160, "gal", "gal"),
	milliliters(161, "ml", "ml"),
	liters(162, "liter", "liter"),
	fluid_ounces(163, "floz", "fl.oz"),
	celsius(164, "deg_c", "\u2103"),
	fahrenheit(165, "deg_f", "\u2109"),
	root(166, "root", "\u02e3\u221ay"),
	u8(167, "u8", "u8"),
	s8(168, "s8", "s8"),
	u16(169, "u16", "u16"),
	s16(170, "s16", "s16"),
	u32(171, "u32", "u32"),
	s32(172, "s32", "s32"),
	gen(173, "gen", "std"),
	sci(174, "sci", "sci"),
	eng(175, "eng", "eng"),
	floor(176, "floor", "floor"),
	ceiling(177, "ceil", "ceil"),
	change_sign_integer(178, "chs_i", "+/\u2212\u02d9"),
	round_integer(179, "rnd_i", "rnd\u02d9"),
	add_integer(180, "add_i", "+\u02d9"),
	subtract_integer(181, "sub_i", "\u2212\u02d9"),
	multiply_integer(182, "mult_i", "\u00d7\u02d9"),
	divide_integer(183, "div_i", "\u00f7\u02d9"),
	fix(184, "fix", "fix"),
	clear_date(185, "clr_date", "CLd"),
	now(186, "now", "now"),
	date(187, "date", "date"),
	time(188, "time", "time"),
	years(189, "year", "year"),
	months(190, "month", "mth"),
	weeks(191, "week", "week"),
	days(192, "day", "day"),
	hours(193, "hour", "hour"),
	minutes(194, "minute", "mnt"),
	seconds(195, "second", "sec"),
	frames(196, "frame", "fr"),
	convert_frames(197, "tofr", "\u2192fr"),
	frames_per_second(198, "fps", "fps"),
	days_per_year(199, "dpy", "dpy"),
	days_per_month(200, "dpm", "dpm"),
	days_per_week(201, "dpw", "dpw"),
	hours_per_day(202, "hpd", "hpd"),
	date_part(203, "dp", "dp"),
	time_part(204, "tp", "tp"),
	frac_part(205, "fp", "fpn"),
	space(206, "space", "SPC"),
	rot(207, "rot", "rot"),
	over(208, "over", "over"),
	simple(209, "simp", "simp"),
	precedence(210, "prc", "prec"),
	rpn(211, "rpn", "rpn"),
	record(212, "record", "record"),
	play(213, "play", "play"),
	pause(214, "pause", "pause"),
	stop(215, "stop", "stop"),
	centimeters(216, "cm", "cm"),
	millimeters(217, "mm", "mm"),
	yards(218, "yd", "yd"),
	kilometers(219, "km", "km"),
	nautical_miles(220, "nmi", "nmi"),
	square_millimeters(221, "mm2", "mm\u00b2"),
	square_centimeters(222, "cm2", "cm\u00b2"),
	square_kilometers(223, "km2", "km\u00b2"),
	square_yards(224, "yd2", "yd\u00b2"),
	acres(225, "acre", "acre"),
	tons(226, "ton", "ton"),
	milligrams(227, "mg", "mg"),
	knots(228, "knot", "knot"),
	cubic_meters(229, "m3", "m\u00b3"),
	cubic_centimeters(230, "cm3", "cm\u00b3"),
	cubic_yards(231, "yd3", "yd\u00b3"),
	cubic_feet(232, "ft3", "ft\u00b3"),
	cubic_inches(233, "in3", "in\u00b3"),
	quarts(234, "qt", "qt"),
	pints(235, "pint", "pint"),
	cups(236, "cup", "cup"),
	tablespoons(237, "tbsp", "tbsp"),
	teaspoons(238, "tsp", "tsp"),
	/**
	 * store_20 and store_100 show the same label as store, and the recall and swap_reg pairs below
	 * do the same, so a label alone cannot identify one of these keys.
	 */
	gallons_uk(239, "gal_uk", "gal uk"),
	fluid_ounces_uk(240, "floz_uk", "fl.oz uk"),
	amortize_previous(241, "amortp", "aprv"),
	m_add_integer(242, "m_add_i", "M+\u02d9"),
	m_subtract_integer(243, "m_sub_i", "M\u2212\u02d9"),
	store_20(244, "store2", "store"),
	store_100(245, "store1", "store"),
	recall_20(246, "recall2", "recall"),
	recall_100(247, "recall1", "recall"),
	swap_reg_20(248, "swap2", "xchg"),
	swap_reg_100(249, "swap1", "xchg"),
	/**
	 * shift1 repeats the label of shift at code 27, while shift2 has a label of its own.
	 */
	shift1(250, "shift1", "2nd"),
	shift2(251, "shift2", "3rd"),
	stat_yx(252, "stat_yx", "(y,x)"),
	stat_xy(253, "stat_xy", "(x,y)"),
	stat_x(254, "stat_x", "(x)"),
	/**
	 * These six variants reuse the labels of summ_plus and summ_minus, so each label appears four
	 * times across codes 110, 111 and 255 to 260.
	 */
	summ_plus_yx(255, "p_yx", "\u2211+"),
	summ_plus_xy(256, "p_xy", "\u2211+"),
	summ_plus_x(257, "p_x", "\u2211+"),
	summ_minus_yx(258, "m_yx", "\u2211\u2212"),
	summ_minus_xy(259, "m_xy", "\u2211\u2212"),
	summ_minus_x(260, "m_x", "\u2211\u2212"),
	date_ymd(261, "d_ymd", "date"),
	date_dmy(262, "d_dmy", "date"),
	date_mdy(263, "d_mdy", "date"),
	solve(264, "solve", "solve"),
	bond_price(265, "b_price", "PRICE"),
	bond_ytm(266, "ytm", "YTM"),
	sl(267, "sl", "SL"),
	soyd(268, "soyd", "SOYD"),
	db(269, "db", "DB"),
	ymd(270, "ymd", "Y.MD"),
	dmy(271, "dmy", "D.MY"),
	mdy(272, "mdy", "M.DY"),
	p1(273, "p1", "P1"),
	p2(274, "p2", "P2"),
	p3(275, "p3", "P3"),
	p4(276, "p4", "P4"),
	p5(277, "p5", "P5"),
	p6(278, "p6", "P6"),
	p7(279, "p7", "P7"),
	p8(280, "p8", "P8"),
	p9(281, "p9", "P9"),
	p10(282, "p10", "P10"),
	p11(283, "p11", "P11"),
	p12(284, "p12", "P12"),
	floating(285, "float", "float"),
	mixed(286, "mixed", "mix"),
	frac(287, "frac", "frac"),
	stack(288, "stack", "stack"),
	reg(289, "reg", "reg"),
	var(290, "var", "var"),
	undo(291, "undo", "undo"),
	redo(292, "redo", "redo"),
	cut(293, "cut", "cut"),
	copy(294, "copy", "copy"),
	paste(295, "paste", "paste"),
	/**
	 * Last constant, with code 296, the largest index fromIndex accepts, since values() holds 297
	 * entries.
	 */
	nop(296, "", "");

	/**
	 * Fixed by the constructor and equal to the ordinal; getCode and getCodeShort both return it.
	 */
	private int code;
	/**
	 * Set only by the constructor; no method here changes it.
	 */
	private String mnemonic;
	/**
	 * The one field rewritten after construction, by useNarrowArrows and setLabel; because enum
	 * constants are singletons, a change is seen by every user of the constant until it is changed
	 * again.
	 */
	private String label;

	/**
	 * Enum constructors are implicitly private, so the only instances are the constants above; the
	 * arguments are stored without checks.
	 */
	private CalcKey(int code, String mnemonic, String label) {
		this.code = code;
		this.mnemonic = mnemonic;
		this.label = label;
	}

	/**
	 * Indexes by ordinal, which matches code here; an i below 0 or above 296 throws
	 * ArrayIndexOutOfBoundsException, and values() builds a fresh array on every call.
	 */
	public static CalcKey fromIndex(int i) {
		return CalcKey.values()[i];
	}

	// Replaces the right arrow in every label with the halfwidth right arrow
	public static void useNarrowArrows() {
		// Changes every constant in place, so all screens using these labels see the new arrow; a
		// second call changes nothing, because no U+2192 remains to replace. For example,
		// convert_rad's label goes from U+2192 followed by rad to U+FFEB followed by rad.
		for (CalcKey k : CalcKey.values()) {
			k.label = k.label.replace('\u2192', '\uffeb');
		}
	}

	/**
	 * Package-private, so only code in com.bralara.neocal can relabel a key; an arrow in a label
	 * set here is narrowed by a later useNarrowArrows call but kept if set afterwards.
	 */
	void setLabel(String label) {
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Codes stay between 0 and 296, inside the range of short, so the cast keeps the value
	 * unchanged; nop gives 296.
	 */
	public short getCodeShort() {
		return (short) code;
	}
	
	/**
	 * Returns the current text, reflecting any earlier useNarrowArrows or setLabel call rather
	 * than always the constructor argument.
	 */
	public String getLabel() {
		return label;
	}
}
