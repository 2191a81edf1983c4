/*
 * Holds fixed orderings of CalcKey constants as package-visible static arrays and nothing else,
 * since no method here reads, builds or checks them. The arrays come in lengths of 12, 15, 24, 25,
 * 30 and 36. Most of the 24- and 36-entry arrays are two or three of the 12-entry sets written out
 * again end to end rather than referenced, so an edit to a 12-entry set has to be repeated by hand
 * in every longer array that spells it out. Lettered siblings often hold the same keys in a
 * different order, and CalcKey.nop fills slots that carry no other key so that the remaining keys
 * keep their indices.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.CalcKey;

/**
 * Declared final and holding only static fields, so the arrays are reached through the class name.
 * Being package-private, it can only be named by code in com.bralara.neocal.layout.
 */
final class KeyLayouts2 {

    /**
     * Twenty-five keys, not a multiple of twelve like most arrays here. Digits sit at indices 6–8,
     * 11–13, 16–18 and 21, and divide, multiply, subtract and add sit at 9, 14, 19 and 24.
     * rpnBasicKeys keeps every digit and those four operators at the same indices, so index 6 is
     * num7 in both; only slots 0, 1, 5, 10, 15, 20 and 23 differ between the two.
     */
    static final CalcKey[] algebraicBasicKeys = {
        CalcKey.clear_stack, CalcKey.change_sign, CalcKey.percent, CalcKey.square_root, CalcKey.backspace,
        CalcKey.clear_x, CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,CalcKey.m_clear,
        CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply, CalcKey.m_recall,
        CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract, CalcKey.m_add,
        CalcKey.num0, CalcKey.decimal_place, CalcKey.equals, CalcKey.add};

    /**
     * Same 25-slot shape as algebraicBasicKeys. Indices 2–4, the digits, decimal_place and the
     * four operators match it, while the differing slots hold swap_xy, store, recall and
     * clear_stack_rpn instead of the memory keys and clear_x. CalcKey.enter appears twice, at 15
     * and 20, so a first-match search for enter returns 15. change_sign moves to 23, where the
     * algebraic array has equals.
     */
    static final CalcKey[] rpnBasicKeys = {
        CalcKey.clear_stack_rpn, CalcKey.swap_xy, CalcKey.percent, CalcKey.square_root, CalcKey.backspace,
        CalcKey.store, CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,CalcKey.recall,
        CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.enter, CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract,
        CalcKey.enter, CalcKey.num0, CalcKey.decimal_place, CalcKey.change_sign, CalcKey.add};

    /**
     * Twelve keys. Read index by index against inverseModeKeysA, sin, cos and tan at 0–2 face
     * inverse_sin, inverse_cos and inverse_tan. ln and log at 4–5 face inverse_ln and inverse_log.
     * root, power and inverse at 6–8 face deg_mode, rad_mode and grad_mode.
     */
    static final CalcKey[] scientificKeysA = {
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse, CalcKey.pi, CalcKey.square_root, CalcKey.square};

    /**
     * Index-aligned with scientificKeysA: hyperbolic at 3 faces random, pi at 9 faces factorial,
     * and square_root and square at 10–11 face percent_total and precent_change. Inserting or
     * removing an entry here shifts every later pairing by one.
     */
    static final CalcKey[] inverseModeKeysA = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.random, CalcKey.inverse_ln, CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode, CalcKey.factorial, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * Same twelve keys as scientificKeysA with pi moved from index 9 to the end, so square_root
     * and square shift down to 9 and 10.
     */
    static final CalcKey[] scientificKeysB = {
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse, CalcKey.square_root, CalcKey.square, CalcKey.pi};

    /**
     * Moves factorial from 9 to 11 exactly as scientificKeysB moves pi, so every index pairs the
     * same keys as in the A arrays. For example, pi and factorial share index 11 here as they
     * share 9 there, and square_root and percent_total share 9 here as they share 10 there.
     */
    static final CalcKey[] inverseModeKeysB = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.random, CalcKey.inverse_ln, CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode, CalcKey.percent_total, CalcKey.precent_change,CalcKey.factorial};

    /**
     * Twelve number-format and single-operand keys. Indices 0–5, floating through absolute_value,
     * are identical in every fraction block of this class, including those opening the longer
     * arrays; only the order of the last six varies.
     */
    static final CalcKey[] fractionKeysA = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change,CalcKey.remainder};

    /**
     * Twelve mode and formatting keys. This exact order opens printConvertKeysA, statPrintKeysA
     * and C, printStatKeysE and F, printDateKeysA and B, printBitwiseKeysA and C, and
     * printMassKeys. Each of those copies must change along with it.
     */
    static final CalcKey[] printModeKeysA = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng,CalcKey.floor};

    /**
     * Same keys as fractionKeysA with the two trailing groups of three exchanged, so
     * percent_total, precent_change and remainder sit at 6–8, ahead of square_root, square and
     * inverse at 9–11. Repeated verbatim as the first block of fractionBitwiseKeysB.
     */
    static final CalcKey[] fractionKeysB = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder, CalcKey.square_root, CalcKey.square, CalcKey.inverse};

    /**
     * Same keys as printModeKeysA with the groups at 3–5 and 6–8 exchanged, so record, pause and
     * stop come before gen, fix and ceiling. This regrouping is not the one fractionKeysB applies
     * to fractionKeysA, so index pairs differ. For example, square_root faces record at 6 in the A
     * arrays but faces sci at 9 in the B arrays.
     */
    static final CalcKey[] printModeKeysB = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.record, CalcKey.pause, CalcKey.stop,
        CalcKey.gen, CalcKey.fix, CalcKey.ceiling, CalcKey.sci, CalcKey.eng, CalcKey.floor};

    /**
     * Differs from scientificKeysA only in the last two slots, where inverse_ln and inverse_log
     * replace square_root and square. Index-aligned with angleConversionKeysA: the trig keys at
     * 0–2 face their inverse_ keys, and root, power and inverse face the three angle modes.
     */
    static final CalcKey[] scientificKeysC = {
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse, CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log};

    /**
     * Inverse trig, angle-mode and convert_ keys. deg_mode, rad_mode and grad_mode sit at 6–8, the
     * same indices they hold in inverseModeKeysA.
     */
    static final CalcKey[] angleConversionKeysA = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.convert_deg, CalcKey.convert_rad, CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode, CalcKey.convert_rect, CalcKey.convert_polar,CalcKey.convert_hr};

    /**
     * Same keys as scientificKeysC with its last two groups of three exchanged: pi, inverse_ln and
     * inverse_log come first, then root, power and inverse.
     */
    static final CalcKey[] scientificKeysD = {
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log, CalcKey.root, CalcKey.power, CalcKey.inverse};

    /**
     * Reorders angleConversionKeysA by exchanging the middle two groups rather than the last two.
     * Because scientificKeysD exchanges the last two, the index pairs differ between the C/A and
     * D/B arrays: index 6 holds convert_deg here but pi in scientificKeysD.
     */
    static final CalcKey[] angleConversionKeysB = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_deg, CalcKey.convert_rad, CalcKey.convert_hms, CalcKey.convert_rect, CalcKey.convert_polar,CalcKey.convert_hr};

    /**
     * X-side statistics keys, plus clear_stat, summ_minus, summ_plus, random, gamma and factorial.
     * Index-aligned with statisticsKeysB: x_mean faces y_mean, samp_std_dev faces pop_std_dev, and
     * summ_minus and summ_plus face perm and comb.
     */
    static final CalcKey[] statisticsKeysA = {
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2, CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus, CalcKey.random, CalcKey.gamma,CalcKey.factorial};

    /**
     * Y-side companion of statisticsKeysA. summ_n at 6 faces clear_stat, and stat_yx, stat_xy and
     * stat_x at 9–11 face random, gamma and factorial.
     */
    static final CalcKey[] statisticsKeysB = {
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.perm, CalcKey.comb, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x};

    /**
     * statisticsKeysA regrouped by threes in the order third, first, second, fourth, which brings
     * clear_stat, summ_minus and summ_plus to the front. statisticsKeysD applies the identical
     * regrouping to statisticsKeysB, so the index pairs of the A and B arrays hold here too.
     */
    static final CalcKey[] statisticsKeysC = {
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,  CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev, CalcKey.random, CalcKey.gamma,CalcKey.factorial};

    /**
     * statisticsKeysB under the same regrouping as statisticsKeysC, so summ_n, perm and comb lead.
     * Index 0 still faces clear_stat, and index 3 (y_mean) faces x_mean.
     */
    static final CalcKey[] statisticsKeysD = {
        CalcKey.summ_n, CalcKey.perm, CalcKey.comb, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x};

    /**
     * statisticsKeysA with perm and comb at 7–8 in place of summ_minus and summ_plus, so neither
     * summation key is present.
     */
    static final CalcKey[] statisticsKeysE = {
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2, CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb, CalcKey.random, CalcKey.gamma,CalcKey.factorial};

    /**
     * statisticsKeysB without perm and comb, which statisticsKeysE carries instead. CalcKey.nop
     * fills 7 and 8, so every other key keeps its index and its pairing with statisticsKeysE.
     */
    static final CalcKey[] statisticsKeysF = {
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x};

    /**
     * statisticsKeysE under the same third, first, second, fourth regrouping that turns A into C,
     * so perm and comb land at 1–2.
     */
    static final CalcKey[] statisticsKeysG = {
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb, CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev, CalcKey.random, CalcKey.gamma,CalcKey.factorial};

    /**
     * statisticsKeysF under that same regrouping. The two nop entries move to 1–2, where they face
     * perm and comb in statisticsKeysG.
     */
    static final CalcKey[] statisticsKeysH = {
        CalcKey.summ_n,CalcKey.nop,CalcKey.nop, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x};

    /**
     * Time-value, cash-flow and pricing keys. Index-aligned with financeKeysB: for example, n
     * faces pmt_year, cf_j faces n_j, and amortize_next faces amortize.
     */
    static final CalcKey[] financeKeysA = {
        CalcKey.n, CalcKey.i_year, CalcKey.pv, CalcKey.pmt, CalcKey.fv, CalcKey.cf_j,
        CalcKey.clear_fin, CalcKey.store, CalcKey.recall, CalcKey.cost, CalcKey.price,CalcKey.amortize_next};

    /**
     * Companion of financeKeysA. Here p_multiply and p_divide sit at 7–8, facing store and recall
     * in financeKeysA.
     */
    static final CalcKey[] financeKeysB = {
        CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate, CalcKey.irr, CalcKey.npv, CalcKey.n_j,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.amortize};

    /**
     * financeKeysA regrouped by threes as third, first, second, fourth, which brings clear_fin,
     * store and recall to the front. financeKeysD applies the same regrouping to financeKeysB, so
     * the pairings survive.
     */
    static final CalcKey[] financeKeysC = {
        CalcKey.clear_fin, CalcKey.store, CalcKey.recall, CalcKey.n, CalcKey.i_year, CalcKey.pv,
        CalcKey.pmt, CalcKey.fv, CalcKey.cf_j,CalcKey.cost, CalcKey.price,CalcKey.amortize_next};

    /**
     * financeKeysB under the financeKeysC regrouping, so begin_mode, p_multiply and p_divide lead.
     */
    static final CalcKey[] financeKeysD = {
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate,
        CalcKey.irr, CalcKey.npv, CalcKey.n_j,CalcKey.margin, CalcKey.markup,CalcKey.amortize};

    /**
     * Variant of financeKeysA without store and recall. n_j takes index 5, cf_j moves to 11, and
     * amortize and amortize_next fill 7–8 next to clear_fin.
     */
    static final CalcKey[] financeKeysE = {
        CalcKey.n, CalcKey.i_year, CalcKey.pv, CalcKey.pmt, CalcKey.fv, CalcKey.n_j,
        CalcKey.clear_fin, CalcKey.amortize, CalcKey.amortize_next, CalcKey.cost, CalcKey.price, CalcKey.cf_j};

    /**
     * financeKeysB with n_j and amortize, which financeKeysE now carries, replaced by nop at 5 and
     * 11. The other ten keys keep their indices.
     */
    static final CalcKey[] financeKeysF = {
        CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate, CalcKey.irr, CalcKey.npv, CalcKey.nop,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.nop};

    /**
     * financeKeysE under the third, first, second, fourth regrouping, so clear_fin, amortize and
     * amortize_next lead.
     */
    static final CalcKey[] financeKeysG = {
        CalcKey.clear_fin, CalcKey.amortize, CalcKey.amortize_next, CalcKey.n, CalcKey.i_year, CalcKey.pv,
        CalcKey.pmt, CalcKey.fv, CalcKey.n_j,CalcKey.cost, CalcKey.price,CalcKey.cf_j};

    /**
     * financeKeysF under the same regrouping. The nop slots end up at 8 and 11, facing n_j and
     * cf_j in financeKeysG.
     */
    static final CalcKey[] financeKeysH = {
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate,
        CalcKey.irr, CalcKey.npv, CalcKey.nop,CalcKey.margin, CalcKey.markup,CalcKey.nop};

    /**
     * Date and time-unit keys, index-aligned with dateKeysB. For example, date faces date_part,
     * clear_date faces now, frac_part faces integer, and frames faces convert_frames.
     */
    static final CalcKey[] dateKeysA = {
        CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks, CalcKey.days,
        CalcKey.clear_date, CalcKey.frac_part, CalcKey.hours, CalcKey.minutes, CalcKey.seconds,CalcKey.frames};

    /**
     * Companion of dateKeysA, holding part extraction, per-period ratios, now, and the hms, hour
     * and frame conversions.
     */
    static final CalcKey[] dateKeysB = {
        CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week, CalcKey.hours_per_day,
        CalcKey.now, CalcKey.integer, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.frames_per_second,CalcKey.convert_frames};

    /**
     * dateKeysA with clear_date moved from 6 to the front, which shifts indices 0–5 up by one, and
     * frac_part moved from 7 to 9, behind hours and minutes. Seconds and frames stay at 10–11. For
     * example, date goes from index 0 to 1 and hours from 8 to 7.
     */
    static final CalcKey[] dateKeysC = {
        CalcKey.clear_date, CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks,
        CalcKey.days, CalcKey.hours, CalcKey.minutes, CalcKey.frac_part, CalcKey.seconds,CalcKey.frames};

    /**
     * dateKeysB moved exactly as dateKeysC moves dateKeysA (index 6 to 0, index 7 to 9). So now
     * still faces clear_date and integer still faces frac_part.
     */
    static final CalcKey[] dateKeysD = {
        CalcKey.now, CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month,  CalcKey.days_per_week,
        CalcKey.hours_per_day, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.integer, CalcKey.frames_per_second,CalcKey.convert_frames};

    /**
     * Radix modes, the hex digits in the order D, E, F then A, B, C, and the and/or keys. The
     * digit triples sit at 2–4 and 8–10, the same indices where bitwiseKeysA puts its unsigned and
     * signed width keys.
     */
    static final CalcKey[] baseKeysA = {
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.and,
        CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.numA, CalcKey.numB, CalcKey.numC,CalcKey.or};

    /**
     * Index-aligned with baseKeysA: u8, u16 and u32 face numD, numE and numF, and s8, s16 and s32
     * face numA, numB and numC. rotate, asr, not, shift_left, shift_right and xor face the mode
     * and logic keys.
     */
    static final CalcKey[] bitwiseKeysA = {
        CalcKey.rotate, CalcKey.asr, CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.not,
        CalcKey.shift_left, CalcKey.shift_right, CalcKey.s8, CalcKey.s16, CalcKey.s32,CalcKey.xor};

    /**
     * baseKeysA with its six non-digit keys first, in their original order, and the two digit
     * triples after them at 6–11.
     */
    static final CalcKey[] baseKeysB = {
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.and, CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.or,
        CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.numA, CalcKey.numB,CalcKey.numC};

    /**
     * bitwiseKeysA regrouped exactly as baseKeysB regroups baseKeysA. The width triples end up at
     * 6–11, and each index still pairs the same keys as in the A arrays.
     */
    static final CalcKey[] bitwiseKeysB = {
        CalcKey.rotate, CalcKey.asr, CalcKey.not, CalcKey.shift_left, CalcKey.shift_right, CalcKey.xor,
        CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.s8, CalcKey.s16,CalcKey.s32};

    /**
     * Length units with three speed units at 3–5. Millimeters through nautical_miles fill 6–11.
     */
    static final CalcKey[] lengthUnitsA = {
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles,CalcKey.nautical_miles};

    /**
     * Laid out like lengthUnitsA: three speed units at 3–5, and the metric areas, square_miles and
     * acres at 6–11.
     */
    static final CalcKey[] areaUnitsA = {
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles,CalcKey.acres};

    /**
     * lengthUnitsA with the speed units moved from 3–5 to the end. The nine lengths keep their
     * relative order at 0–8.
     */
    static final CalcKey[] lengthUnitsB = {
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters,
        CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots};

    /**
     * areaUnitsA moved the same way as lengthUnitsB, with the speeds last, so the index pairs
     * between the length and area arrays are unchanged.
     */
    static final CalcKey[] areaUnitsB = {
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters,
        CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres,CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second};

    /**
     * Volume units: pints, quarts and gallons at 3–5, and teaspoons, milliliters and liters at
     * 6–8.
     */
    static final CalcKey[] volumeUnitsA = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet,CalcKey.cubic_yards};

    /**
     * Mass units alongside two UK volume units, two cubic units and the two temperature keys.
     * fahrenheit and celsius sit at 5 and 11.
     */
    static final CalcKey[] massUnitsA = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters,CalcKey.celsius};

    /**
     * volumeUnitsA with the groups at 3–5 and 6–8 exchanged.
     */
    static final CalcKey[] volumeUnitsB = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters,
        CalcKey.pints, CalcKey.quarts, CalcKey.gallons, CalcKey.cubic_inches, CalcKey.cubic_feet,CalcKey.cubic_yards};

    /**
     * massUnitsA with the same exchange as volumeUnitsB. fahrenheit moves to 8 while celsius stays
     * at 11, and the pairs with volumeUnitsB match those with volumeUnitsA.
     */
    static final CalcKey[] massUnitsB = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms,
        CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit, CalcKey.cubic_centimeters, CalcKey.cubic_meters,CalcKey.celsius};

    /**
     * algebraicBasicKeys with inverse and exponent at 2–3 in place of percent and square_root. The
     * other 23 slots match.
     */
    static final CalcKey[] algebraicExponentKeys = {
        CalcKey.clear_stack, CalcKey.change_sign, CalcKey.inverse, CalcKey.exponent,CalcKey.backspace,
        CalcKey.clear_x, CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,  CalcKey.m_clear,
        CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply, CalcKey.m_recall,
        CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract, CalcKey.m_add,
        CalcKey.num0, CalcKey.decimal_place, CalcKey.equals, CalcKey.add};

    /**
     * rpnBasicKeys with the same change at 2–3. enter still appears at both 15 and 20.
     */
    static final CalcKey[] rpnExponentKeys = {
        CalcKey.clear_stack_rpn, CalcKey.swap_xy, CalcKey.inverse, CalcKey.exponent, CalcKey.backspace,
        CalcKey.store, CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide, CalcKey.recall,
        CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.enter, CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract,
        CalcKey.enter, CalcKey.num0, CalcKey.decimal_place, CalcKey.change_sign, CalcKey.add};

    /**
     * Fifteen keys: twelve trig, angle-mode and power keys, then percent and the two parentheses
     * at 12–14. None of the four 15-entry trig arrays contains grad_mode.
     */
    static final CalcKey[] trigKeysA = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.hyperbolic,  CalcKey.deg_mode,CalcKey.sin,
        CalcKey.cos, CalcKey.tan, CalcKey.pi, CalcKey.rad_mode, CalcKey.root, CalcKey.power,
        CalcKey.percent, CalcKey.open_paren, CalcKey.close_paren};

    /**
     * The first twelve entries match trigKeysA; the last two slots hold percent_total and
     * precent_change instead of the parentheses.
     */
    static final CalcKey[] trigKeysB = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.hyperbolic, CalcKey.deg_mode,CalcKey.sin,
        CalcKey.cos, CalcKey.tan,CalcKey.pi, CalcKey.rad_mode, CalcKey.root,CalcKey.power,
        CalcKey.percent, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * Same fifteen keys as trigKeysA in another order: hyperbolic and the two angle modes lead,
     * the inverse trig keys follow at 3–5, and pi ends the first twelve.
     */
    static final CalcKey[] trigKeysC = {
        CalcKey.hyperbolic, CalcKey.deg_mode,  CalcKey.rad_mode,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.root, CalcKey.power,CalcKey.pi,
        CalcKey.percent, CalcKey.open_paren, CalcKey.close_paren};

    /**
     * trigKeysC's first twelve, followed by trigKeysB's tail of percent, percent_total and
     * precent_change.
     */
    static final CalcKey[] trigKeysD = {
        CalcKey.hyperbolic, CalcKey.deg_mode,  CalcKey.rad_mode,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.root, CalcKey.power,CalcKey.pi,
        CalcKey.percent, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * Twenty-four keys, exactly the union of scientificKeysA and inverseModeKeysA. They are
     * arranged as two blocks of six followed by six groups of three, not as a plain concatenation.
     */
    static final CalcKey[] scientificKeysE = {
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan, CalcKey.hyperbolic,CalcKey.ln,CalcKey.log,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,CalcKey.pi,  CalcKey.inverse_ln,CalcKey.inverse_log,
        CalcKey.deg_mode,  CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.random, CalcKey.percent_total, CalcKey.precent_change,
        CalcKey.root, CalcKey.power, CalcKey.inverse,
        CalcKey.factorial, CalcKey.square_root,CalcKey.square};

    /**
     * The same 24 keys as scientificKeysE in another order, opening with the three angle modes and
     * ending with factorial. Neither array holds a key twice.
     */
    static final CalcKey[] angleModeKeys = {
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log,
        CalcKey.percent_total, CalcKey.precent_change, CalcKey.random,
        CalcKey.root, CalcKey.power, CalcKey.inverse,
        CalcKey.square_root, CalcKey.square, CalcKey.factorial};

    /**
     * lengthUnitsA followed by scientificKeysA, copied out rather than referenced, so an edit to
     * either twelve-entry set leaves this array unchanged.
     */
    static final CalcKey[] lengthConvertKeysC = {
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.square_root,CalcKey.square};

    /**
     * areaUnitsA followed by inverseModeKeysA. It is index-aligned with lengthConvertKeysC; for
     * example, inverse_sin at 12 faces sin at 12 there.
     */
    static final CalcKey[] mixedUnitKeys = {
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.random, CalcKey.inverse_ln,CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.factorial, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * lengthUnitsB followed by scientificKeysB, the B orderings of the two sets in
     * lengthConvertKeysC.
     */
    static final CalcKey[] trigKeysE = {
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters,
        CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.square_root, CalcKey.square,CalcKey.pi};

    /**
     * areaUnitsB followed by inverseModeKeysB. It lines up with trigKeysE position by position, as
     * mixedUnitKeys does with lengthConvertKeysC.
     */
    static final CalcKey[] areaConvertKeysC = {
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters,
        CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres,CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.random, CalcKey.inverse_ln,CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.percent_total, CalcKey.precent_change, CalcKey.factorial};

    /**
     * volumeUnitsA followed by scientificKeysA.
     */
    static final CalcKey[] volumeConvertKeysC = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet,CalcKey.cubic_yards,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.square_root, CalcKey.square};

    /**
     * massUnitsA followed by inverseModeKeysA, so from index 12 on it pairs with
     * volumeConvertKeysC as inverseModeKeysA pairs with scientificKeysA.
     */
    static final CalcKey[] massConvertKeysC = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters,CalcKey.celsius,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.random, CalcKey.inverse_ln,CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.factorial, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * volumeUnitsB followed by scientificKeysB.
     */
    static final CalcKey[] volumeConvertKeysD = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters,
        CalcKey.pints, CalcKey.quarts, CalcKey.gallons, CalcKey.cubic_inches, CalcKey.cubic_feet,CalcKey.cubic_yards,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.square_root, CalcKey.square,CalcKey.pi};

    /**
     * massUnitsB followed by inverseModeKeysB.
     */
    static final CalcKey[] massConvertKeysD = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms,
        CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,CalcKey.cubic_centimeters, CalcKey.cubic_meters,CalcKey.celsius,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.random, CalcKey.inverse_ln,CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.percent_total, CalcKey.precent_change, CalcKey.factorial};

    /**
     * Opens with fractionKeysA's order except that percent replaces inverse at 8, then appends
     * scientificKeysC. The same opening twelve begin fractionStatKeysD and fractionStatKeysE.
     */
    static final CalcKey[] fractionKeysC = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.percent, CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.inverse_ln,CalcKey.inverse_log};

    /**
     * printModeKeysA followed by angleConversionKeysA.
     */
    static final CalcKey[] printConvertKeysA = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.convert_deg, CalcKey.convert_rad,CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};

    /**
     * A fraction block with percent, percent_total and precent_change at 6–8, square_root and
     * square at 9–10 and remainder at 11, followed by scientificKeysD. inverse appears only once,
     * at 23.
     */
    static final CalcKey[] fractionKeysD = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.percent, CalcKey.percent_total, CalcKey.precent_change,  CalcKey.square_root, CalcKey.square, CalcKey.remainder,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log,CalcKey.root, CalcKey.power,CalcKey.inverse};

    /**
     * printModeKeysB followed by angleConversionKeysB.
     */
    static final CalcKey[] printConvertKeysB = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.record, CalcKey.pause, CalcKey.stop,
        CalcKey.gen, CalcKey.fix, CalcKey.ceiling, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.deg_mode, CalcKey.rad_mode,CalcKey.grad_mode,
        CalcKey.convert_deg, CalcKey.convert_rad, CalcKey.convert_hms,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};

    /**
     * fractionKeysA followed by statisticsKeysA.
     */
    static final CalcKey[] statFractionKeysA = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * printModeKeysA followed by statisticsKeysB. From index 12 on, it pairs with
     * statFractionKeysA the way statisticsKeysB pairs with statisticsKeysA.
     */
    static final CalcKey[] statPrintKeysA = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,  CalcKey.summ_xy, CalcKey.approx_y,CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.perm,CalcKey.comb,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * A fraction block with inverse moved to 6, ahead of percent_total, precent_change,
     * square_root, square and remainder, followed by statisticsKeysC.
     */
    static final CalcKey[] fractionKeysE = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change, CalcKey.square_root, CalcKey.square,CalcKey.remainder,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,  CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * printModeKeysB followed by statisticsKeysD.
     */
    static final CalcKey[] printStatKeysB = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.record, CalcKey.pause, CalcKey.stop,
        CalcKey.gen, CalcKey.fix, CalcKey.ceiling, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.summ_n, CalcKey.perm,CalcKey.comb, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y,CalcKey.pop_std_dev,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * fractionKeysA followed by statisticsKeysE, so perm and comb sit at 19–20 in place of
     * summ_minus and summ_plus.
     */
    static final CalcKey[] statFractionKeysB = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2, CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * printModeKeysA followed by statisticsKeysF. The two nop entries at 19–20 face perm and comb
     * in statFractionKeysB.
     */
    static final CalcKey[] statPrintKeysC = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy, CalcKey.approx_y,  CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * The same opening twelve as fractionKeysE, followed by statisticsKeysG.
     */
    static final CalcKey[] fractionStatKeysC = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change, CalcKey.square_root, CalcKey.square, CalcKey.remainder,
        CalcKey.clear_stat, CalcKey.perm,CalcKey.comb, CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * printModeKeysB followed by statisticsKeysH, so nop fills 13–14.
     */
    static final CalcKey[] printStatKeysD = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.record, CalcKey.pause, CalcKey.stop,
        CalcKey.gen, CalcKey.fix, CalcKey.ceiling, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y,  CalcKey.pop_std_dev,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * statisticsKeysA followed by scientificKeysC.
     */
    static final CalcKey[] statScientificKeysA = {
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2, CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus, CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.inverse_ln,CalcKey.inverse_log};

    /**
     * statisticsKeysB followed by angleConversionKeysA.
     */
    static final CalcKey[] statAngleKeysA = {
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.perm,CalcKey.comb, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.convert_deg, CalcKey.convert_rad,CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};

    /**
     * statisticsKeysC followed by scientificKeysD.
     */
    static final CalcKey[] statScientificKeysB = {
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,  CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev, CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log,CalcKey.root, CalcKey.power,  CalcKey.inverse};

    /**
     * statisticsKeysD followed by angleConversionKeysB.
     */
    static final CalcKey[] statAngleKeysB = {
        CalcKey.summ_n, CalcKey.perm, CalcKey.comb, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.deg_mode, CalcKey.rad_mode,CalcKey.grad_mode,
        CalcKey.convert_deg, CalcKey.convert_rad, CalcKey.convert_hms, CalcKey.convert_rect, CalcKey.convert_polar,CalcKey.convert_hr };

    /**
     * statisticsKeysE followed by scientificKeysC.
     */
    static final CalcKey[] statScientificKeysC = {
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,  CalcKey.x_weighted_mean, CalcKey.approx_x,  CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.perm,CalcKey.comb,  CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse, CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log};

    /**
     * statisticsKeysF followed by angleConversionKeysA, with nop at 7–8.
     */
    static final CalcKey[] statAngleKeysC = {
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop, CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.convert_deg, CalcKey.convert_rad,CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};

    /**
     * statisticsKeysG followed by scientificKeysD.
     */
    static final CalcKey[] statScientificKeysD = {
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb, CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,
        CalcKey.x_weighted_mean, CalcKey.approx_x, CalcKey.samp_std_dev, CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log,CalcKey.root, CalcKey.power, CalcKey.inverse };

    /**
     * statisticsKeysH followed by angleConversionKeysB, with nop at 1–2.
     */
    static final CalcKey[] statAngleKeysD = {
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop, CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,
        CalcKey.summ_xy, CalcKey.approx_y, CalcKey.pop_std_dev, CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,  CalcKey.deg_mode, CalcKey.rad_mode,CalcKey.grad_mode,
        CalcKey.convert_deg, CalcKey.convert_rad, CalcKey.convert_hms, CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr  };

    /**
     * dateKeysA followed by financeKeysA.
     */
    static final CalcKey[] dateFinanceKeysA = {
        CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks, CalcKey.days,
        CalcKey.clear_date, CalcKey.frac_part, CalcKey.hours, CalcKey.minutes, CalcKey.seconds, CalcKey.frames,
        CalcKey.n, CalcKey.i_year, CalcKey.pv, CalcKey.pmt, CalcKey.fv, CalcKey.cf_j,
        CalcKey.clear_fin, CalcKey.store, CalcKey.recall, CalcKey.cost, CalcKey.price,CalcKey.amortize_next};

    /**
     * dateKeysB followed by financeKeysB. Each index pairs with dateFinanceKeysA as the twelve-key
     * A and B sets pair, so date_part at 0 faces date and pmt_year at 12 faces n.
     */
    static final CalcKey[] dateBaseKeysA = {
        CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week, CalcKey.hours_per_day,
        CalcKey.now, CalcKey.integer, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate, CalcKey.irr, CalcKey.npv, CalcKey.n_j,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.amortize};

    /**
     * dateKeysC followed by financeKeysC.
     */
    static final CalcKey[] dateFinanceKeysB = {
        CalcKey.clear_date, CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks,
        CalcKey.days, CalcKey.hours, CalcKey.minutes, CalcKey.frac_part, CalcKey.seconds, CalcKey.frames,
        CalcKey.clear_fin, CalcKey.store, CalcKey.recall,  CalcKey.n, CalcKey.i_year,CalcKey.pv,
        CalcKey.pmt, CalcKey.fv, CalcKey.cf_j,  CalcKey.cost, CalcKey.price,CalcKey.amortize_next};

    /**
     * dateKeysD followed by financeKeysD.
     */
    static final CalcKey[] dateBaseKeysB = {
        CalcKey.now, CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week,
        CalcKey.hours_per_day, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.integer, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate,
        CalcKey.irr, CalcKey.npv, CalcKey.n_j,  CalcKey.margin, CalcKey.markup,CalcKey.amortize};

    /**
     * dateKeysA followed by financeKeysE.
     */
    static final CalcKey[] dateFinanceKeysC = {
        CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks, CalcKey.days,
        CalcKey.clear_date, CalcKey.frac_part, CalcKey.hours, CalcKey.minutes, CalcKey.seconds, CalcKey.frames,
        CalcKey.n, CalcKey.i_year, CalcKey.pv, CalcKey.pmt, CalcKey.fv, CalcKey.n_j,
        CalcKey.clear_fin,  CalcKey.amortize, CalcKey.amortize_next,CalcKey.cost,CalcKey.price,CalcKey.cf_j };

    /**
     * dateKeysB followed by financeKeysF, with nop at 17 and 23.
     */
    static final CalcKey[] dateBaseKeysC = {
        CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week, CalcKey.hours_per_day,
        CalcKey.now, CalcKey.integer, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate, CalcKey.irr, CalcKey.npv, CalcKey.nop,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.nop};

    /**
     * dateKeysC followed by financeKeysG.
     */
    static final CalcKey[] dateFinanceKeysD = {
        CalcKey.clear_date, CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks,
        CalcKey.days, CalcKey.hours, CalcKey.minutes, CalcKey.frac_part, CalcKey.seconds,CalcKey.frames,
        CalcKey.clear_fin, CalcKey.amortize, CalcKey.amortize_next, CalcKey.n, CalcKey.i_year,CalcKey.pv,
        CalcKey.pmt, CalcKey.fv, CalcKey.n_j,   CalcKey.cost, CalcKey.price,CalcKey.cf_j };

    /**
     * dateKeysD followed by financeKeysH, with nop at 20 and 23.
     */
    static final CalcKey[] dateBaseKeysD = {
        CalcKey.now, CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week,
        CalcKey.hours_per_day, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.integer, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate,
        CalcKey.irr, CalcKey.npv, CalcKey.nop,  CalcKey.margin, CalcKey.markup,CalcKey.nop};

    /**
     * bitwiseKeysA followed by baseKeysA.
     */
    static final CalcKey[] bitwiseUnitKeysA = {
        CalcKey.rotate, CalcKey.asr, CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.not,
        CalcKey.shift_left, CalcKey.shift_right, CalcKey.s8, CalcKey.s16, CalcKey.s32, CalcKey.xor,
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.and,
        CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.numA, CalcKey.numB, CalcKey.numC,CalcKey.or};

    /**
     * bitwiseKeysB followed by baseKeysB.
     */
    static final CalcKey[] bitwiseUnitKeysB = {
        CalcKey.rotate, CalcKey.asr, CalcKey.not,  CalcKey.shift_left, CalcKey.shift_right, CalcKey.xor,
        CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.s8, CalcKey.s16,CalcKey.s32,
        CalcKey.bin_mode, CalcKey.oct_mode,  CalcKey.and, CalcKey.dec_mode, CalcKey.hex_mode,CalcKey.or,
        CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.numA, CalcKey.numB, CalcKey.numC};

    /**
     * fractionKeysA followed by baseKeysA.
     */
    static final CalcKey[] fractionBitwiseKeysA = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse,  CalcKey.percent_total, CalcKey.precent_change,CalcKey.remainder,
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.and,
        CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.numA, CalcKey.numB, CalcKey.numC,CalcKey.or};

    /**
     * printModeKeysA followed by bitwiseKeysA. Its second half faces fractionBitwiseKeysA's
     * baseKeysA block the way bitwiseKeysA aligns with baseKeysA.
     */
    static final CalcKey[] printBitwiseKeysA = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.rotate, CalcKey.asr, CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.not,
        CalcKey.shift_left, CalcKey.shift_right, CalcKey.s8, CalcKey.s16, CalcKey.s32,CalcKey.xor};

    /**
     * fractionKeysB followed by baseKeysB.
     */
    static final CalcKey[] fractionBitwiseKeysB = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder, CalcKey.square_root, CalcKey.square,CalcKey.inverse,
        CalcKey.bin_mode, CalcKey.oct_mode,  CalcKey.and, CalcKey.dec_mode, CalcKey.hex_mode,CalcKey.or,
        CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.numA, CalcKey.numB, CalcKey.numC};

    /**
     * printModeKeysB followed by bitwiseKeysB.
     */
    static final CalcKey[] printBitwiseKeysB = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.record, CalcKey.pause, CalcKey.stop,
        CalcKey.gen, CalcKey.fix, CalcKey.ceiling, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.rotate, CalcKey.asr,  CalcKey.not, CalcKey.shift_left, CalcKey.shift_right, CalcKey.xor,
        CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.s8, CalcKey.s16,CalcKey.s32};

    /**
     * volumeUnitsA followed by lengthUnitsA.
     */
    static final CalcKey[] volumeMassKeys = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet, CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles,CalcKey.nautical_miles};

    /**
     * massUnitsA followed by areaUnitsA.
     */
    static final CalcKey[] massAreaKeysA = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters, CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles,CalcKey.acres};

    /**
     * volumeUnitsB followed by lengthUnitsB.
     */
    static final CalcKey[] volumeLengthKeysA = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters,
        CalcKey.pints, CalcKey.quarts, CalcKey.gallons, CalcKey.cubic_inches, CalcKey.cubic_feet,CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards,  CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters,
        CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots};

    /**
     * massUnitsB followed by areaUnitsB.
     */
    static final CalcKey[] massAreaKeysB = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms,
        CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit, CalcKey.cubic_centimeters, CalcKey.cubic_meters,CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters,
        CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres,  CalcKey.meters_per_second, CalcKey.centimeters_per_second, CalcKey.feet_per_second};

    /**
     * Thirty-six keys: volumeUnitsA, lengthUnitsA and scientificKeysA in that order. Its first 24
     * equal volumeMassKeys, not volumeLengthKeysA.
     */
    static final CalcKey[] volumeLengthKeysB = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet, CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,
        CalcKey.sin, CalcKey.cos, CalcKey.tan,  CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.square_root, CalcKey.square};

    /**
     * massUnitsA, areaUnitsA and inverseModeKeysA in that order. Its first 24 equal massAreaKeysA,
     * and it aligns index by index with volumeLengthKeysB.
     */
    static final CalcKey[] massAreaTrigKeys = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters, CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second,CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,CalcKey.random, CalcKey.inverse_ln, CalcKey.inverse_log,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode, CalcKey.factorial, CalcKey.percent_total, CalcKey.precent_change};

    /**
     * The fractionKeysC opening twelve, then statisticsKeysA, then scientificKeysC. Its first 24
     * differ from statFractionKeysA only at index 8 (percent instead of inverse), and its last 24
     * equal statScientificKeysA.
     */
    static final CalcKey[] fractionStatKeysD = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.percent,  CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,  CalcKey.x_weighted_mean, CalcKey.approx_x,  CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln,CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.inverse_ln,CalcKey.inverse_log};

    /**
     * printModeKeysA, statisticsKeysB and angleConversionKeysA. Its first 24 equal statPrintKeysA
     * and its last 24 equal statAngleKeysA.
     */
    static final CalcKey[] printStatKeysE = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2, CalcKey.summ_xy,CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.perm, CalcKey.comb, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,CalcKey.convert_deg, CalcKey.convert_rad,CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};
    /**
     * The fractionKeysC opening twelve, then statisticsKeysE, then scientificKeysC. Its last 24
     * equal statScientificKeysC.
     */
    static final CalcKey[] fractionStatKeysE = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.percent,  CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,  CalcKey.x_weighted_mean, CalcKey.approx_x,CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial,
        CalcKey.sin, CalcKey.cos, CalcKey.tan, CalcKey.hyperbolic, CalcKey.ln, CalcKey.log,
        CalcKey.root, CalcKey.power, CalcKey.inverse,CalcKey.pi, CalcKey.inverse_ln, CalcKey.inverse_log
    };
    /**
     * printModeKeysA, statisticsKeysF and angleConversionKeysA. Its first 24 equal statPrintKeysC
     * and its last 24 equal statAngleKeysC, with nop at 19–20.
     */
    static final CalcKey[] printStatKeysF = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng,  CalcKey.floor,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,  CalcKey.summ_xy,  CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop, CalcKey.stat_yx, CalcKey.stat_xy,CalcKey.stat_x,
        CalcKey.inverse_sin, CalcKey.inverse_cos, CalcKey.inverse_tan,CalcKey.convert_deg, CalcKey.convert_rad,CalcKey.convert_hms,
        CalcKey.deg_mode, CalcKey.rad_mode, CalcKey.grad_mode,
        CalcKey.convert_rect, CalcKey.convert_polar, CalcKey.convert_hr};

    /**
     * fractionKeysA, dateKeysA and financeKeysA. Its last 24 equal dateFinanceKeysA.
     */
    static final CalcKey[] fractionDateKeysA = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse,  CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks, CalcKey.days,
        CalcKey.clear_date, CalcKey.frac_part, CalcKey.hours, CalcKey.minutes, CalcKey.seconds, CalcKey.frames,
        CalcKey.n, CalcKey.i_year, CalcKey.pv, CalcKey.pmt, CalcKey.fv, CalcKey.cf_j,
        CalcKey.clear_fin, CalcKey.store, CalcKey.recall, CalcKey.cost, CalcKey.price,CalcKey.amortize_next};

    /**
     * printModeKeysA, dateKeysB and financeKeysB. Its last 24 equal dateBaseKeysA.
     */
    static final CalcKey[] printDateKeysA = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng,  CalcKey.floor,
        CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week, CalcKey.hours_per_day,
        CalcKey.now, CalcKey.integer, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.pmt_year, CalcKey.nominal_rate, CalcKey.effective_rate, CalcKey.irr, CalcKey.npv, CalcKey.n_j,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.amortize};

    /**
     * fractionKeysA, dateKeysA and financeKeysE. Its last 24 equal dateFinanceKeysC.
     */
    static final CalcKey[] fractionDateKeysB = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse,  CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.date, CalcKey.time, CalcKey.years, CalcKey.months, CalcKey.weeks, CalcKey.days,
        CalcKey.clear_date, CalcKey.frac_part, CalcKey.hours, CalcKey.minutes, CalcKey.seconds,  CalcKey.frames,
        CalcKey.n, CalcKey.i_year,CalcKey.pv,CalcKey.pmt,CalcKey.fv,CalcKey.n_j,
        CalcKey.clear_fin, CalcKey.amortize, CalcKey.amortize_next, CalcKey.cost, CalcKey.price,CalcKey.cf_j};

    /**
     * printModeKeysA, dateKeysB and financeKeysF. Its last 24 equal dateBaseKeysC, so nop sits at
     * 29 and 35.
     */
    static final CalcKey[] printDateKeysB = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng,  CalcKey.floor,
        CalcKey.date_part, CalcKey.time_part, CalcKey.days_per_year, CalcKey.days_per_month, CalcKey.days_per_week, CalcKey.hours_per_day,
        CalcKey.now, CalcKey.integer, CalcKey.convert_hms, CalcKey.convert_hr, CalcKey.frames_per_second,CalcKey.convert_frames,
        CalcKey.pmt_year,  CalcKey.nominal_rate,  CalcKey.effective_rate,  CalcKey.irr, CalcKey.npv, CalcKey.nop,
        CalcKey.begin_mode, CalcKey.p_multiply, CalcKey.p_divide, CalcKey.margin, CalcKey.markup,CalcKey.nop};

    /**
     * volumeUnitsA, lengthUnitsA and statisticsKeysA. Its first 24 equal volumeMassKeys.
     */
    static final CalcKey[] volumeStatKeysA = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet, CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles,CalcKey.nautical_miles,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,  CalcKey.x_weighted_mean, CalcKey.approx_x,  CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.summ_minus, CalcKey.summ_plus,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * massUnitsA, areaUnitsA and statisticsKeysB. Its first 24 equal massAreaKeysA.
     */
    static final CalcKey[] massStatKeysA = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters, CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second, CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles,CalcKey.acres,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,  CalcKey.summ_xy,  CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.perm, CalcKey.comb,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * volumeUnitsA, lengthUnitsA and statisticsKeysE, so perm and comb sit at 31–32.
     */
    static final CalcKey[] volumeStatKeysB = {
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts,CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet, CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour,CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles,
        CalcKey.x_mean, CalcKey.summ_x, CalcKey.summ_x2,  CalcKey.x_weighted_mean, CalcKey.approx_x,  CalcKey.samp_std_dev,
        CalcKey.clear_stat, CalcKey.perm, CalcKey.comb,
        CalcKey.random, CalcKey.gamma, CalcKey.factorial};

    /**
     * massUnitsA, areaUnitsA and statisticsKeysF, so nop sits at 31–32, facing perm and comb in
     * volumeStatKeysB.
     */
    static final CalcKey[] massStatKeysB = {
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters, CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second, CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles,CalcKey.acres,
        CalcKey.y_mean, CalcKey.summ_y, CalcKey.summ_y2,  CalcKey.summ_xy,   CalcKey.approx_y, CalcKey.pop_std_dev,
        CalcKey.summ_n, CalcKey.nop, CalcKey.nop,
        CalcKey.stat_yx, CalcKey.stat_xy, CalcKey.stat_x};

    /**
     * fractionKeysA, bitwiseKeysA and baseKeysA. Its last 24 equal bitwiseUnitKeysA.
     */
    static final CalcKey[] fractionBitwiseKeysC = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse,CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.rotate, CalcKey.asr, CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.not,
        CalcKey.shift_left, CalcKey.shift_right, CalcKey.s8, CalcKey.s16, CalcKey.s32, CalcKey.xor,
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.and,
        CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.numA, CalcKey.numB, CalcKey.numC,CalcKey.or};

    /**
     * printModeKeysA, bitwiseKeysA and baseKeysA. From index 12 on it is identical to
     * fractionBitwiseKeysC.
     */
    static final CalcKey[] printBitwiseKeysC = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.rotate, CalcKey.asr, CalcKey.u8, CalcKey.u16, CalcKey.u32, CalcKey.not,
        CalcKey.shift_left, CalcKey.shift_right, CalcKey.s8, CalcKey.s16, CalcKey.s32, CalcKey.xor,
        CalcKey.bin_mode, CalcKey.oct_mode, CalcKey.numD, CalcKey.numE, CalcKey.numF, CalcKey.and,
        CalcKey.dec_mode, CalcKey.hex_mode, CalcKey.numA, CalcKey.numB, CalcKey.numC,CalcKey.or};

    /**
     * fractionKeysA, volumeUnitsA and lengthUnitsA. Its last 24 equal volumeMassKeys.
     */
    static final CalcKey[] fractionVolumeKeys = {
        CalcKey.floating, CalcKey.mixed, CalcKey.frac, CalcKey.integer, CalcKey.fraction, CalcKey.absolute_value,
        CalcKey.square_root, CalcKey.square, CalcKey.inverse, CalcKey.percent_total, CalcKey.precent_change, CalcKey.remainder,
        CalcKey.tablespoons, CalcKey.fluid_ounces, CalcKey.cups, CalcKey.pints, CalcKey.quarts, CalcKey.gallons,
        CalcKey.teaspoons, CalcKey.milliliters, CalcKey.liters, CalcKey.cubic_inches, CalcKey.cubic_feet, CalcKey.cubic_yards,
        CalcKey.inches, CalcKey.feet, CalcKey.yards, CalcKey.kilometers_per_hour, CalcKey.miles_per_hour, CalcKey.knots,
        CalcKey.millimeters, CalcKey.centimeters, CalcKey.meters, CalcKey.kilometers, CalcKey.miles, CalcKey.nautical_miles};

    /**
     * printModeKeysA, massUnitsA and areaUnitsA. Its last 24 equal massAreaKeysA.
     */
    static final CalcKey[] printMassKeys = {
        CalcKey.simple, CalcKey.precedence, CalcKey.rpn, CalcKey.gen, CalcKey.fix, CalcKey.ceiling,
        CalcKey.record, CalcKey.pause, CalcKey.stop, CalcKey.sci, CalcKey.eng, CalcKey.floor,
        CalcKey.ounces, CalcKey.pounds, CalcKey.tons, CalcKey.fluid_ounces_uk, CalcKey.gallons_uk, CalcKey.fahrenheit,
        CalcKey.milligrams, CalcKey.grams, CalcKey.kilograms, CalcKey.cubic_centimeters, CalcKey.cubic_meters, CalcKey.celsius,
        CalcKey.square_inches, CalcKey.square_feet, CalcKey.square_yards, CalcKey.meters_per_second, CalcKey.centimeters_per_second, CalcKey.feet_per_second,
        CalcKey.square_millimeters, CalcKey.square_centimeters, CalcKey.square_meters, CalcKey.square_kilometers, CalcKey.square_miles, CalcKey.acres};

    /**
     * Thirty keys, written as five rows of six, unlike the 25-slot basic arrays. Digits sit at
     * 8–10, 14–16, 20–22 and 26, and divide, multiply, subtract and add at 11, 17, 23 and 29. It
     * is index-aligned with utilityKeysA, and wherever utilityKeysA holds nop, this array holds
     * shift, a parenthesis, a digit, decimal_place, equals or an arithmetic operator.
     */
    static final CalcKey[] memoryKeysA = {
        CalcKey.clear_stack, CalcKey.clear_x, CalcKey.shift, CalcKey.change_sign, CalcKey.exponent, CalcKey.backspace,
        CalcKey.open_paren, CalcKey.close_paren,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,
        CalcKey.m_clear, CalcKey.m_add, CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.m_store, CalcKey.swap_xy, CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract,
        CalcKey.m_recall, CalcKey.enter, CalcKey.num0,CalcKey.decimal_place, CalcKey.equals,CalcKey.add };

    /**
     * Same 30-slot length as memoryKeysA. Only indices 0, 1, 3, 4, 5, 12, 13, 18, 19, 24 and 25
     * hold a key other than nop. For example, m_add at 13 in memoryKeysA faces m_subtract here,
     * m_store at 18 faces store, and m_recall at 24 faces recall.
     */
    static final CalcKey[] utilityKeysA = {
        CalcKey.clear_all, CalcKey.play, CalcKey.nop, CalcKey.percent,CalcKey.show_all,CalcKey.round,
        CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.m_subtract, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.store, CalcKey.last_x, CalcKey.nop,CalcKey.nop,CalcKey.nop,CalcKey.nop,
        CalcKey.recall, CalcKey.summ_plus, CalcKey.nop,CalcKey.nop,CalcKey.nop,CalcKey.nop };

    /**
     * RPN counterpart of memoryKeysA. The digits, operators, shift, change_sign, exponent and
     * backspace keep their indices; stack keys replace the parentheses and the memory keys, and
     * summ_plus replaces equals at 28. enter appears twice, at 19 and 25, so a first-match search
     * returns 19.
     */
    static final CalcKey[] memoryKeysB = {
        CalcKey.clear_stack_rpn, CalcKey.clear_x_rpn, CalcKey.shift, CalcKey.change_sign, CalcKey.exponent, CalcKey.backspace,
        CalcKey.rotate_stack_down, CalcKey.drop_stack,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,
        CalcKey.swap_reg, CalcKey.swap_xy, CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.store, CalcKey.enter, CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract,
        CalcKey.recall, CalcKey.enter, CalcKey.num0,CalcKey.decimal_place, CalcKey.summ_plus,CalcKey.add };

    /**
     * Index-aligned with memoryKeysB. rotate_stack_up and fill_stack face rotate_stack_down and
     * drop_stack at 6–7, rot and over face store and recall at 18 and 24, and summ_minus at 28
     * faces summ_plus. Both enter slots, 19 and 25, face nop.
     */
    static final CalcKey[] utilityKeysB = {
        CalcKey.clear_all_rpn, CalcKey.play, CalcKey.nop, CalcKey.percent, CalcKey.show_all,CalcKey.round,
        CalcKey.rotate_stack_up, CalcKey.fill_stack, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.last_x, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.rot, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.nop,CalcKey.nop,
        CalcKey.over, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.summ_minus,CalcKey.nop };

    /**
     * memoryKeysA with the _integer variants of change_sign, divide, m_add, multiply, subtract and
     * add at 3, 11, 13, 17, 23 and 29. Every other slot is unchanged.
     */
    static final CalcKey[] memoryKeysC = {
        CalcKey.clear_stack, CalcKey.clear_x, CalcKey.shift, CalcKey.change_sign_integer,CalcKey.exponent,  CalcKey.backspace,
        CalcKey.open_paren, CalcKey.close_paren,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide_integer,
        CalcKey.m_clear, CalcKey.m_add_integer, CalcKey.num4, CalcKey.num5, CalcKey.num6,CalcKey.multiply_integer,
        CalcKey.m_store, CalcKey.swap_xy, CalcKey.num1, CalcKey.num2, CalcKey.num3,CalcKey.subtract_integer,
        CalcKey.m_recall, CalcKey.enter, CalcKey.num0, CalcKey.decimal_place, CalcKey.equals,CalcKey.add_integer };

    /**
     * utilityKeysA with round_integer at 5 and m_subtract_integer at 13, the latter facing
     * m_add_integer in memoryKeysC.
     */
    static final CalcKey[] utilityKeysC = {
        CalcKey.clear_all, CalcKey.play, CalcKey.nop, CalcKey.percent, CalcKey.show_all,CalcKey.round_integer,
        CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.m_subtract_integer, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.store, CalcKey.last_x, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.recall, CalcKey.summ_plus, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.nop };

    /**
     * memoryKeysB with _integer variants at 3, 11, 17, 23 and 29. Index 13 stays swap_xy because
     * memoryKeysB has no m_add to replace.
     */
    static final CalcKey[] memoryKeysD = {
        CalcKey.clear_stack_rpn, CalcKey.clear_x_rpn, CalcKey.shift, CalcKey.change_sign_integer, CalcKey.exponent, CalcKey.backspace,
        CalcKey.rotate_stack_down, CalcKey.drop_stack,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide_integer,
        CalcKey.swap_reg, CalcKey.swap_xy, CalcKey.num4, CalcKey.num5, CalcKey.num6,CalcKey.multiply_integer,
        CalcKey.store, CalcKey.enter, CalcKey.num1, CalcKey.num2, CalcKey.num3,CalcKey.subtract_integer,
        CalcKey.recall, CalcKey.enter, CalcKey.num0, CalcKey.decimal_place, CalcKey.summ_plus,CalcKey.add_integer };

    /**
     * utilityKeysB with round_integer at 5. summ_minus stays at 28, facing summ_plus in
     * memoryKeysD.
     */
    static final CalcKey[] utilityKeysD = {
        CalcKey.clear_all_rpn, CalcKey.play, CalcKey.nop, CalcKey.percent, CalcKey.show_all,CalcKey.round_integer,
        CalcKey.rotate_stack_up, CalcKey.fill_stack, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.last_x, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.rot, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.nop,
        CalcKey.over, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.summ_minus,CalcKey.nop };

    /**
     * memoryKeysA with store at 19 and recall at 25 in place of swap_xy and enter, so this array
     * holds no enter key.
     */
    static final CalcKey[] memoryKeysE = {
        CalcKey.clear_stack, CalcKey.clear_x, CalcKey.shift, CalcKey.change_sign,CalcKey.exponent,  CalcKey.backspace,
        CalcKey.open_paren, CalcKey.close_paren,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,
        CalcKey.m_clear, CalcKey.m_add, CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.m_store, CalcKey.store, CalcKey.num1, CalcKey.num2, CalcKey.num3,CalcKey.subtract,
        CalcKey.m_recall, CalcKey.recall, CalcKey.num0, CalcKey.decimal_place, CalcKey.equals,CalcKey.add };

    /**
     * Differs from utilityKeysA at 1, 18, 19, 24 and 25: clear_x replaces play, swap_reg and
     * swap_xy take 18–19, and m_recall and last_x take 24–25. clear_x sits at index 1 and m_recall
     * at index 24 in both this array and memoryKeysE.
     */
    static final CalcKey[] utilityKeysE = {
        CalcKey.clear_all, CalcKey.clear_x, CalcKey.nop, CalcKey.percent, CalcKey.show_all,CalcKey.round,
        CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.m_subtract, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.swap_reg, CalcKey.swap_xy, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.m_recall, CalcKey.last_x, CalcKey.nop,CalcKey.nop,CalcKey.nop,CalcKey.nop };

    /**
     * memoryKeysB with percent at 3 and change_sign moved to 28 in place of summ_plus. enter still
     * appears at both 19 and 25.
     */
    static final CalcKey[] memoryKeysF = {
        CalcKey.clear_stack_rpn, CalcKey.clear_x_rpn, CalcKey.shift,CalcKey.percent,  CalcKey.exponent, CalcKey.backspace,
        CalcKey.rotate_stack_down, CalcKey.drop_stack,CalcKey.num7, CalcKey.num8, CalcKey.num9, CalcKey.divide,
        CalcKey.swap_reg, CalcKey.swap_xy, CalcKey.num4, CalcKey.num5, CalcKey.num6, CalcKey.multiply,
        CalcKey.store, CalcKey.enter, CalcKey.num1, CalcKey.num2, CalcKey.num3, CalcKey.subtract,
        CalcKey.recall, CalcKey.enter, CalcKey.num0,CalcKey.decimal_place,CalcKey.change_sign,CalcKey.add };

    /**
     * Differs from utilityKeysB at 1, where clear_x_rpn replaces play, and at 28, where nop
     * replaces summ_minus, so neither this array nor memoryKeysF holds a summation key. percent at
     * 3 and clear_x_rpn at 1 sit at the same indices as in memoryKeysF.
     */
    static final CalcKey[] utilityKeysF = {
        CalcKey.clear_all_rpn, CalcKey.clear_x_rpn, CalcKey.nop, CalcKey.percent,  CalcKey.show_all, CalcKey.round,
        CalcKey.rotate_stack_up, CalcKey.fill_stack, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.clear_regs, CalcKey.last_x, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,
        CalcKey.rot, CalcKey.nop, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.nop,
        CalcKey.over, CalcKey.nop, CalcKey.nop,CalcKey.nop,CalcKey.nop,CalcKey.nop };

}
