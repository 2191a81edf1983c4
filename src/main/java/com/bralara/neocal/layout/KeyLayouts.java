/*
 * Holds, as static arrays of CalcKey constants, the key layouts for a calculator's function panels
 * (math, mode, trig, finance, statistics, date, base, units) and for its main keypads. The panel
 * arrays have 18 entries and the keypad arrays have 30. Most layouts come in pairs: one array in
 * the algebraic order and an Alt, 2 or 3 array that holds the same keys in the RPN order. A
 * base-key array and its shift array pair up by index, so an entry in the shift array sits over
 * the base key at the same position. Reordering one array of a pair therefore means reordering its
 * partner too.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.CalcKey;

import static com.bralara.neocal.CalcKey.*;

/**
 * Has only static final array fields and no methods, so anything that needs a layout reads these
 * fields directly from within the package.
 */
final class KeyLayouts {
    // Algebraic keys for Math panel
    static final CalcKey mathKeys[] = {
            p1, p2, p3, p4, p5, p6,
            floating, mixed, frac, integer,
            fraction, absolute_value, square_root, square, percent, percent_total, precent_change, remainder};

    /**
     * Pairs by index with mathKeys. Indexes 0 to 5 put record, pause, stop, root, power and
     * inverse over p1 to p6. The nop entries fill the slots that have no shifted function. Ceiling
     * at 11 sits over absolute_value and floor at 17 sits over remainder.
     */
    static final CalcKey mathShiftKeys[] = {
            record, pause, stop, root, power, inverse,
            nop, nop, nop, nop, nop, ceiling,
            nop, nop, nop, nop, nop, floor};

    /**
     * Unlike the other panel arrays, it starts with six mode keys rather than p1 to p6. It repeats
     * floating, mixed and frac, which mathKeys also holds at indexes 6 to 8.
     */
    static final CalcKey modeKeys[] = {
            simple, precedence, rpn, floating, mixed, frac,
            undo, redo, gen, fix, sci, eng, cut, copy, paste, stack, reg, var};

    // RPN keys for Math panel
    static final CalcKey mathKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            floating, mixed, frac, square_root, square, percent, percent_total,
            precent_change, remainder, integer, fraction, absolute_value};

    /**
     * Same keys as mathShiftKeys, but floor moves to index 14 over remainder and ceiling to index
     * 17 over absolute_value, as the row order in mathKeysAlt requires.
     */
    static final CalcKey mathShiftKeysAlt[] = {
            record, pause, stop, root, power, inverse, nop, nop, nop, nop, nop,
            nop, nop, nop, floor, nop, nop, ceiling};

    /**
     * Holds the same 18 keys as modeKeys. Only redo moves, from index 7 to index 9, so gen and fix
     * each slide down one place to indexes 7 and 8.
     */
    static final CalcKey modeKeysAlt[] = {
            simple, precedence, rpn, floating, mixed, frac,
            undo, gen, fix, redo, sci, eng, cut, copy, paste, stack, reg, var};

    // Algebraic keys for Trig panel
    static final CalcKey trigKeys[] = {
            p1, p2, p3, p4, p5, p6,
            sin, cos, tan, hyperbolic, ln, log,
            square_root, square, solve, pi, inverse_ln, inverse_log};

    /**
     * Pairs with trigKeys. Indexes 6 to 8 put inverse_sin, inverse_cos and inverse_tan over sin,
     * cos and tan, and these positions stay the same in both orders. This array has no nop
     * entries.
     */
    static final CalcKey angleShiftKeys[] = {
            record, pause, stop, root, power, inverse,
            inverse_sin, inverse_cos, inverse_tan,
            convert_deg, convert_rad, convert_hms, deg_mode, rad_mode, grad_mode,
            convert_rect, convert_polar, convert_hr};

    // RPN keys for Trig panel
    static final CalcKey trigKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            sin, cos, tan, hyperbolic, ln, log,
            pi, inverse_ln, inverse_log, square_root, square, solve};

    /**
     * Compared with angleShiftKeys, the mode keys and the convert keys trade the blocks at 9 to 11
     * and 12 to 14, while 15 to 17 stay put. trigKeysAlt instead swaps its 12 to 14 and 15 to 17
     * blocks. As a result, convert_rect at index 15 sits over pi in the algebraic pair but over
     * square_root in this pair.
     */
    static final CalcKey angleShiftKeysAlt[] = {
            record, pause, stop, root, power, inverse,
            inverse_sin, inverse_cos, inverse_tan,
            deg_mode, rad_mode, grad_mode, convert_deg, convert_rad, convert_hms,
            convert_rect, convert_polar, convert_hr};

    // Algebraic keys for Finance panel
    static final CalcKey financeKeys[] = {
            p1, p2, p3, p4, p5, p6,
            n, i_year, pv, pmt, fv, cf_j, clear_fin, store, recall, cost, price,
            amortize_next};

    /**
     * Unlike most shift arrays, indexes 3 to 5 hold sl, soyd and db rather than root, power and
     * inverse. From index 6 on it pairs with financeKeys: n_j sits over cf_j at 11, margin and
     * markup over cost and price, and amortize over amortize_next at 17.
     */
    static final CalcKey financeShiftKeys[] = {
            record, pause, stop, sl, soyd, db, pmt_year, nominal_rate,
            effective_rate, irr, npv, n_j, begin_mode, p_multiply, p_divide, margin, markup, amortize};

    // RPN keys for Finance panel
    static final CalcKey financeKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            clear_fin, store, recall, n, i_year, pv, pmt, fv, cf_j, cost, price,
            amortize_next};

    /**
     * Moves the shift keys together with financeKeysAlt's reorder, so every pairing from
     * financeShiftKeys is kept. For example, n_j is at 14 over cf_j, begin_mode is at 6 over
     * clear_fin, and amortize stays at 17 over amortize_next.
     */
    static final CalcKey financeShiftKeysAlt[] = {
            record, pause, stop, sl, soyd, db, begin_mode, p_multiply, p_divide,
            pmt_year, nominal_rate, effective_rate, irr, npv, n_j, margin, markup, amortize};

    //Algebraic second finance keys
    static final CalcKey financeKeys2[] = {
            p1, p2, p3, p4, p5, p6,
            n, i_year, pv, pmt, fv, n_j, clear_fin, amortize, amortize_next, cost, price, cf_j};

    //Bonds row
    static final CalcKey bondKeys[] = {
            record, pause, stop, sl, soyd, db, pmt_year, nominal_rate,
            effective_rate, irr, npv, p_multiply, begin_mode, bond_price, bond_ytm,
            margin, markup, p_divide};

    /**
     * Holds the same keys as financeKeys2, with the clear_fin, amortize, amortize_next block moved
     * from indexes 12 to 14 up to 6 to 8. Indexes 9 to 17 then take n through cf_j in the same
     * order as financeKeys2.
     */
    static final CalcKey amortKeys[] = {
            p1, p2, p3, p4, p5, p6,
            clear_fin, amortize, amortize_next, n, i_year, pv, pmt, fv, n_j, cost, price, cf_j};

    /**
     * Reorders bondKeys in the same way amortKeys reorders financeKeys2: the block at 12 to 14
     * moves to 6 to 8. This keeps the index pairing in both orders. For example, begin_mode sits
     * over clear_fin at 12 with financeKeys2 and at 6 with amortKeys.
     */
    static final CalcKey bondShiftKeys[] = {
            record, pause, stop, sl, soyd, db, begin_mode, bond_price, bond_ytm,
            pmt_year, nominal_rate, effective_rate, irr, npv, p_multiply, margin, markup, p_divide};

    // Algebraic keys for Statistics panel
    static final CalcKey statKeys[] = {
            p1, p2, p3, p4, p5, p6,
            x_mean, summ_x, summ_x2, x_weighted_mean, approx_x, samp_std_dev,
            clear_stat, summ_minus, summ_plus, random, gamma, factorial
    };

    /**
     * Pairs with statKeys. A y counterpart sits over each x key at 6 to 11, such as summ_y over
     * summ_x. At 12 to 14, summ_n, perm and comb sit over clear_stat, summ_minus and summ_plus.
     */
    static final CalcKey statShiftKeys[] = {
            record, pause,
            stop, root, power, inverse,
            y_mean, summ_y, summ_y2, summ_xy, approx_y, pop_std_dev,
            summ_n, perm, comb, stat_yx, stat_xy, stat_x
    };

    // RPN keys for Statistics panel
    static final CalcKey statKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            clear_stat, summ_minus, summ_plus, x_mean, summ_x, summ_x2, x_weighted_mean,
            approx_x, samp_std_dev, random, gamma, factorial
    };

    /**
     * Follows statKeysAlt's reorder, which moves the 12 to 14 block to 6 to 8. So summ_n still
     * sits over clear_stat, now at 6, and perm and comb sit over summ_minus and summ_plus at 7 and
     * 8.
     */
    static final CalcKey statShiftKeysAlt[] = {
            record, pause,
            stop, root, power, inverse,
            summ_n, perm, comb, y_mean, summ_y, summ_y2, summ_xy, approx_y, pop_std_dev,
            stat_yx, stat_xy, stat_x
    };

    // Alternate algebraic keys for Statistics panel
    static final CalcKey statKeys2[] = {
            p1, p2, p3, p4, p5, p6,
            x_mean, summ_x, summ_x2, x_weighted_mean, approx_x, samp_std_dev,
            clear_stat, perm, comb, random, gamma, factorial
    };

    /**
     * In statKeys2, perm and comb are base keys at 13 and 14 in place of summ_minus and summ_plus.
     * Here those slots hold nop, so the two keys do not also appear on the shift layer.
     */
    static final CalcKey statShiftKeys2[] = {
            record, pause,
            stop, root, power, inverse,
            y_mean, summ_y, summ_y2, summ_xy, approx_y, pop_std_dev,
            summ_n, nop, nop, stat_yx, stat_xy, stat_x
    };

    //Alternate RPN keys for Statistics panel
    static final CalcKey statKeys3[] = {
            p1, p2, p3, p4, p5, p6,
            clear_stat, perm, comb, x_mean, summ_x, summ_x2, x_weighted_mean,
            approx_x, samp_std_dev, random, gamma, factorial
    };

    /**
     * Matches statKeys3, where perm and comb are base keys at 7 and 8. Those two slots hold nop
     * here, and the rest follows statShiftKeysAlt.
     */
    static final CalcKey statShiftKeys3[] = {
            record, pause,
            stop, root, power, inverse,
            summ_n, nop, nop, y_mean, summ_y, summ_y2, summ_xy, approx_y, pop_std_dev,
            stat_yx, stat_xy, stat_x
    };

    // Algebraic keys for date/time panel
    static final CalcKey dateKeys[] = {
            p1, p2, p3, p4, p5, p6,
            date, time, years, months, weeks, days, clear_date,
            frac_part, hours, minutes, seconds, frames
    };

    /**
     * Indexes 3 to 5 hold the date-order keys ymd, dmy and mdy in place of root, power and
     * inverse. From 6 on, each key pairs with dateKeys: for example, now sits over clear_date at
     * 12, integer over frac_part at 13, and convert_frames over frames at 17.
     */
    static final CalcKey dateShiftKeys[] = {
            record, pause,
            stop, ymd, dmy, mdy, date_part, time_part,
            days_per_year, days_per_month, days_per_week,
            hours_per_day, now, integer, convert_hms, convert_hr,
            frames_per_second, convert_frames
    };

    // RPN keys for Date/time panel
    static final CalcKey dateKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            clear_date, date, time, years, months, weeks,
            days, hours, minutes, frac_part, seconds, frames
    };

    /**
     * Follows dateKeysAlt's reorder, so the pairings from dateShiftKeys hold. now sits at 6 over
     * clear_date, hours_per_day at 12 over days, convert_hms at 13 over hours, and integer at 15
     * over frac_part.
     */
    static final CalcKey dateShiftKeysAlt[] = {
            record, pause,
            stop, ymd, dmy, mdy, now, date_part, time_part,
            days_per_year, days_per_month, days_per_week,
            hours_per_day, convert_hms, convert_hr, integer, frames_per_second, convert_frames
    };

    // Algebraic keys for base convert panel
    static final CalcKey baseKeys[] = {
            p1, p2, p3, p4, p5, p6,
            bin_mode, oct_mode, numD, numE, numF, and,
            dec_mode, hex_mode, numA, numB, numC, or
    };

    /**
     * Pairs with baseKeys. not sits over and at 11 and xor over or at 17. The unsigned widths u8
     * to u32 sit over numD to numF, and the signed widths s8 to s32 sit over numA to numC.
     */
    static final CalcKey bitShiftKeys[] = {
            record, pause,
            stop, root, power, inverse,
            rotate, asr, u8, u16, u32, not,
            shift_left, shift_right, s8, s16, s32, xor
    };

    // RPN keys for base convert panel
    static final CalcKey baseKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            bin_mode,  oct_mode, and, dec_mode, hex_mode, or, numD, numE, numF,
            numA, numB, numC
    };

    /**
     * Serves as the shift layer for baseKeysAlt and keeps bitShiftKeys' pairings in the RPN order.
     * not is at 8 over and, xor is at 11 over or, u8 to u32 are at 12 to 14 over numD to numF, and
     * s8 to s32 are at 15 to 17 over numA to numC.
     */
    static final CalcKey bitKeys[] = {
            record, pause,
            stop, root, power, inverse, rotate,
            asr, not, shift_left, shift_right, xor, u8, u16, u32, s8, s16, s32
    };

    // Algebraic keys for length panel
    static final CalcKey lengthKeys[] = {
            p1, p2, p3, p4, p5, p6,
            inches, feet, yards, kilometers_per_hour, miles_per_hour, knots,
            millimeters, centimeters, meters, kilometers, miles, nautical_miles
    };

    // Algebraic keys for area panel
    static final CalcKey areaShiftKeys[] = {
            record, pause, stop, square_root, square, inverse,
            square_inches, square_feet, square_yards, meters_per_second, centimeters_per_second, feet_per_second,
            square_millimeters, square_centimeters, square_meters,
            square_kilometers, square_miles, acres};
    // RPN keys for length panel
    static final CalcKey lengthKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            inches, feet, yards, millimeters, centimeters, meters,
            kilometers, miles, nautical_miles, kilometers_per_hour, miles_per_hour, knots
    };

    //RPN keys for area panel
    static final CalcKey areaKeys[] = {
            record, pause, stop, square_root, square, inverse,
            square_inches, square_feet, square_yards,
            square_millimeters, square_centimeters, square_meters,
            square_kilometers, square_miles, acres, meters_per_second, centimeters_per_second, feet_per_second
    };

    // Algebraic keys for volume panel
    static final CalcKey volumeKeys[] = {
            p1, p2, p3, p4, p5, p6,
            tablespoons, fluid_ounces, cups, pints, quarts, gallons,
            teaspoons, milliliters, liters, cubic_inches,
            cubic_feet, cubic_yards
    };

    // Algebraic keys for mass panel
    static final CalcKey massShiftKeys[] = {
            record, pause, stop, cube_root, cube, inverse,
            ounces, pounds, tons, fluid_ounces_uk, gallons_uk, fahrenheit,
            milligrams, grams, kilograms, cubic_centimeters,
            cubic_meters, celsius};

    // RPN keys for volume panel
    static final CalcKey volumeKeysAlt[] = {
            p1, p2, p3, p4, p5, p6,
            tablespoons, fluid_ounces, cups, teaspoons, milliliters, liters,
            pints, quarts, gallons, cubic_inches,
            cubic_feet, cubic_yards
    };

    // RPN keys for mass panel
    static final CalcKey massKeys[] = {
            record, pause, stop, cube_root, cube, inverse,
            ounces, pounds, tons, milligrams, grams, kilograms,
            fluid_ounces_uk, gallons_uk, fahrenheit, cubic_centimeters,
            cubic_meters, celsius};

    // Algebraic-entry mode keys
    static final CalcKey algebraicKeys[] = {
            clear_stack, clear_x, shift1, shift2, exponent, backspace, open_paren, close_paren, num7, num8, num9, divide,
            m_clear, m_add, num4, num5, num6, multiply, m_store, enter, num1, num2, num3, subtract,
            m_recall, change_sign, num0, decimal_place, equals, add
    };

    // Algebraic-entry mode shift keys
    static final CalcKey algebraicShiftKeys[] = {
            clear_all, play, nop, nop, show_all, round, nop, nop, nop, nop, nop, nop,
            clear_regs, m_subtract, nop, nop, nop, nop, store, last_x, nop, nop, nop, nop,
            recall, percent, nop, nop, nop, nop};

    // Algebraic-entry mode alt shift keys
    static final CalcKey algebraicShiftKeysAlt[] = {
            clear_all, play, nop, nop, show_all, round, nop, nop, nop, nop, nop, nop,
            swap_reg, swap_xy, nop, nop, nop, nop, store, nop, nop, nop, nop, nop,
            recall, summ_plus, nop, nop, nop, nop};

    // RPN keys
    static final CalcKey rpnKeys[] = {
            clear_stack_rpn, clear_x_rpn, shift1, shift2, exponent, backspace, rotate_stack_down, drop_stack, num7, num8, num9, divide,
            swap_reg, swap_xy, num4, num5, num6, multiply, store, enter, num1, num2, num3, subtract,
            recall, enter, num0, decimal_place, change_sign, add
    };

    // RPN shift keys
    static final CalcKey rpnShiftKeys[] = {
            clear_all_rpn, play, nop, nop, show_all, round, rotate_stack_up, fill_stack, nop, nop, nop, nop,
            clear_regs, last_x, nop, nop, nop, nop, rot, nop, nop, nop, nop, nop,
            over, nop, nop, nop, percent, nop};

    // RPN shift keys alt
    static final CalcKey rpnShiftKeysAlt[] = {
            clear_all_rpn, play, nop, nop, show_all, round, rotate_stack_up, fill_stack, nop, nop, nop, nop,
            clear_regs, last_x, nop, nop, nop, nop, rot, nop, nop, nop, nop, nop,
            over, nop, nop, nop, summ_plus, nop};

    // Algebraic-entry mode keys
    static final CalcKey integerKeys[] = {
            clear_stack, clear_x, shift1, shift2, exponent, backspace, open_paren, close_paren, num7, num8, num9, divide_integer,
            m_clear, m_add_integer, num4, num5, num6, multiply_integer, m_store, enter, num1, num2, num3, subtract_integer,
            m_recall, change_sign_integer, num0, decimal_place, equals, add_integer
    };

    // Algebraic-entry mode shift keys
    static final CalcKey integerShiftKeys[] = {
            clear_all, play, nop, nop, show_all, round_integer, nop, nop, nop, nop, nop, nop,
            clear_regs, m_subtract_integer, nop, nop, nop, nop, store, nop, nop, nop, nop, nop,
            recall, percent, nop, nop, nop, nop};

    // Algebraic-entry mode alt shift keys
    static final CalcKey integerShiftKeysAlt[] = {
            clear_all, play, nop, nop, show_all, round_integer, nop, nop, nop, nop, nop, nop,
            swap_reg, swap_xy, nop, nop, nop, nop, store, nop, nop, nop, nop, nop,
            recall, summ_plus, nop, nop, nop, nop};

    // RPN integer keys
    static final CalcKey rpnIntegerKeys[] = {
            clear_stack_rpn, clear_x_rpn, shift1, shift2, exponent, backspace, rotate_stack_down, drop_stack, num7, num8, num9, divide_integer,
            swap_reg, swap_xy, num4, num5, num6, multiply_integer, store, enter, num1, num2, num3, subtract_integer,
            recall, enter, num0, decimal_place, change_sign_integer, add_integer
    };

    // RPN integer shift keys
    static final CalcKey rpnIntegerShiftKeys[] = {
            clear_all_rpn, play, nop, nop, show_all, round_integer, rotate_stack_up, fill_stack, nop, nop, nop, nop,
            clear_regs, last_x, nop, nop, nop, nop, rot, nop, nop, nop, nop, nop,
            over, nop, nop, nop, percent, nop};

    // RPN integer shift keys alt
    static final CalcKey rpnIntegerShiftKeysAlt[] = {
            clear_all_rpn, play, nop, nop, show_all, round_integer, rotate_stack_up, fill_stack, nop, nop, nop, nop,
            clear_regs, last_x, nop, nop, nop, nop, rot, nop, nop, nop, nop, nop,
            over, nop, nop, nop, summ_plus, nop};
}
