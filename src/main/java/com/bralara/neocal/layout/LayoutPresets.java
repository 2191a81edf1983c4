/*
 * Builds calculator key maps out of static key arrays. Most factories pass a fixed list of
 * Category values to buildSet. buildSet first adds four base entries, picked by the AppEdition
 * that the CalcController singleton reports. It then turns each category into one KeyPage through
 * a private adder. basicSet, basicPlusSet and fullSet skip buildSet; fullSet adds six base entries
 * from KeyLayouts and appends pages in a fixed order. The class keeps no state: every factory call
 * builds and returns a new KeyMap, so callers can change the result without touching other maps.
 */
package com.bralara.neocal.layout;

import com.bralara.neocal.AppEdition;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class containing key layout presets. This class uses the collections of KeyEntry
 * instances defined in KeyLayouts and KeyLayouts2 to assemble the different modes of the
 * calculator.
 */
final class LayoutPresets {

    /**
     * Page for PROG_PLUS. It starts with the same four memory and utility arrays used by the
     * GEN_PROG and GEN_PROG_TALL pages, then adds the bitwise unit arrays. A change to those
     * shared arrays affects all three pages.
     */
    private static void addProgPlus(final KeyMap map) {
        final KeyPage programmerPlusPage = new KeyPage(Category.PROG_PLUS);
        // The first four entries come in two pairs. In each pair the second entry adds a trailing
        // 1. The RPN pair repeats the algebraic pair with EntryMode.RPN and the D arrays instead
        // of C.
        programmerPlusPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysC));
        programmerPlusPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysC,
                0, 1));
        programmerPlusPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysD,
                EntryMode.RPN));
        programmerPlusPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysD,
                EntryMode.RPN, 1));
        // The first two arguments give 4 × 6 = 24 here and 8 × 3 = 24 on the LANDSCAPE entry
        // below. The portrait and landscape variants therefore carry the same product, in
        // different shapes.
        programmerPlusPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.bitwiseUnitKeysA,
                1));
        programmerPlusPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.bitwiseUnitKeysB,
                1, DisplayMode.LANDSCAPE));
        map.addPage(programmerPlusPage);
    }

    /**
     * Page for GEN_PROG: the shared memory and utility arrays, then two fraction/print bitwise
     * pairs. Each pair has a portrait entry at 4 by 6 and a LANDSCAPE entry at 8 by 3.
     */
    private static void addGenProg(final KeyMap map) {
        final KeyPage genProgPage = new KeyPage(Category.GEN_PROG);
        genProgPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysC));
        genProgPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysC,
                0, 1));
        genProgPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysD,
                EntryMode.RPN));
        genProgPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysD,
                EntryMode.RPN, 1));
        genProgPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.fractionBitwiseKeysA, 1));
        // Differs from the entry above only in the array and in the extra trailing 1. The same
        // pattern pairs the landscape entries that follow.
        genProgPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.printBitwiseKeysA, 1, 1));
        genProgPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.fractionBitwiseKeysB,
                1, DisplayMode.LANDSCAPE));
        genProgPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.printBitwiseKeysB,
                1, DisplayMode.LANDSCAPE, 1));
        map.addPage(genProgPage);
    }

    /**
     * Page for CONV. It passes no EntryMode, so only the constructors without that argument are
     * used. It holds no memory entries, and its two pairs have the same 24-product portrait and
     * landscape sizes as GEN_PROG.
     */
    private static void addConv(final KeyMap map) {
        final KeyPage convPage = new KeyPage(Category.CONV);
        convPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.volumeMassKeys, 1));
        convPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.massAreaKeysA, 1, 1));
        convPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.volumeLengthKeysA,
                1, DisplayMode.LANDSCAPE));
        convPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.massAreaKeysB,
                1, DisplayMode.LANDSCAPE, 1));
        map.addPage(convPage);
    }

    /**
     * Page for LITE_TALL: one 6 by 6 pair with no LANDSCAPE entries, so it offers no separate
     * landscape shape.
     */
    private static void addLiteTall(final KeyMap map) {
        final KeyPage liteTallPage = new KeyPage(Category.LITE_TALL);
        liteTallPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.volumeLengthKeysB, 1));
        liteTallPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.massAreaTrigKeys, 1, 1));
        map.addPage(liteTallPage);
    }

    /**
     * Page for GEN_SCI_STAT. It holds four 6 by 6 entries: an algebraic pair, then an RPN pair
     * built the same way with EntryMode.RPN inserted before the trailing 1.
     */
    private static void addGenSciStat(final KeyMap map) {
        final KeyPage genSciStatPage = new KeyPage(Category.GEN_SCI_STAT);
        genSciStatPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionStatKeysD, 1));
        genSciStatPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printStatKeysE, 1, 1));
        genSciStatPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionStatKeysE,
                1, EntryMode.RPN));
        genSciStatPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printStatKeysF,
                1, EntryMode.RPN, 1));
        map.addPage(genSciStatPage);
    }

    /**
     * Page for GEN_FIN_DATE, laid out like GEN_SCI_STAT: four 6 by 6 entries in an algebraic pair
     * and an RPN pair, with no LANDSCAPE entries.
     */
    private static void addGenFinDate(final KeyMap map) {
        final KeyPage genFinDatePage = new KeyPage(Category.GEN_FIN_DATE);
        genFinDatePage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionDateKeysA, 1));
        genFinDatePage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printDateKeysA, 1, 1));
        genFinDatePage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionDateKeysB,
                1, EntryMode.RPN));
        genFinDatePage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printDateKeysB,
                1, EntryMode.RPN, 1));
        map.addPage(genFinDatePage);
    }

    /**
     * Page for STAT_CONV, using the same four-entry 6 by 6 layout with volume and mass statistics
     * arrays.
     */
    private static void addStatConv(final KeyMap map) {
        final KeyPage statConvPage = new KeyPage(Category.STAT_CONV);
        statConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.volumeStatKeysA, 1));
        statConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.massStatKeysA, 1, 1));
        statConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.volumeStatKeysB,
                1, EntryMode.RPN));
        statConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.massStatKeysB,
                1, EntryMode.RPN, 1));
        map.addPage(statConvPage);
    }

    /**
     * Page for GEN_PROG_TALL. It holds the shared memory and utility entries plus one 6 by 6
     * fraction/print bitwise pair, with no landscape entries, unlike GEN_PROG.
     */
    private static void addGenProgTall(final KeyMap map) {
        final KeyPage genProgTallPage = new KeyPage(Category.GEN_PROG_TALL);
        genProgTallPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysC));
        genProgTallPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysC,
                0, 1));
        genProgTallPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysD,
                EntryMode.RPN));
        genProgTallPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysD,
                EntryMode.RPN, 1));
        genProgTallPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionBitwiseKeysC, 1));
        genProgTallPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printBitwiseKeysC, 1, 1));
        map.addPage(genProgTallPage);
    }

    /**
     * Page for GEN_CONV: a single 6 by 6 pair and no RPN or landscape variants.
     */
    private static void addGenConv(final KeyMap map) {
        final KeyPage genConvPage = new KeyPage(Category.GEN_CONV);
        genConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.fractionVolumeKeys, 1));
        genConvPage.addEntry(new KeyEntry(6, 6, KeyLayouts2.printMassKeys, 1, 1));
        map.addPage(genConvPage);
    }

    /**
     * Returns a map holding only the BASIC page. Because it does not go through buildSet, it gets
     * none of the base memory or utility entries and never reads the edition.
     */
    static KeyMap basicSet()
    {
        final KeyMap map = new KeyMap();
        addBasic(map);
        return map;
    }

    /**
     * Builds a map in two phases: first the base entries, then one page adder per element of
     * types, in list order. An empty list gives a map with only the four base entries. A duplicate
     * category makes its adder run twice, so addPage is called twice for that category.
     */
    static KeyMap buildSet(final List<Category> types)
    {
        final KeyMap map = new KeyMap();

        // Add logic keys...

        if (CalcController.getInstance().getModes() == AppEdition.LITE)
        {
            // LITE edition branch: adds the E and F memory and utility arrays. Any other edition
            // falls into the else branch and gets the A and B arrays. The choice is read from
            // CalcController on every call, so the same list can give different maps in different
            // editions.
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysE));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysE, 0, 1));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysF, EntryMode.RPN));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysF, EntryMode.RPN, 1));
        }

        else
        {
            // Same four-entry shape as the LITE branch, with different arrays: a plain pair with
            // trailing 0, 1 on the utility entry, and an RPN pair.
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysA));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysA, 0, 1));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysB, EntryMode.RPN));
            map.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysB, EntryMode.RPN, 1));
        }

        // Pages are added in the order the list gives. For example, mixedSet passes GEN_SCI,
        // GEN_STAT, FIN_DATE, PROG_PLUS, CONV, so addPage receives those five pages in that order.
        for (Category category : types)
        {
            // A switch on an enum throws NullPointerException when the value is null, so a null
            // element in types stops the build partway through, after the base entries have been
            // added.
            switch (category)
            {
                case BASIC:
                    addBasic(map);
                    break;
                case LITE:
                    addLite(map);
                    break;
                case GENERAL:
                    addGeneral(map);
                    break;
                case SCIENTIFIC:
                    addScientific(map);
                    break;
                case STATISTICAL:
                    addStatistical(map);
                    break;
                case FINANCIAL:
                    addFinancial(map);
                    break;
                case DATETIME:
                    addDatetime(map);
                    break;
                case PROGRAMMER:
                    addProgrammer(map);
                    break;
                case CONVERSION1:
                    addConversion(map);
                    break;
                case CONVERSION2:
                    addConversionTwo(map);
                    break;

                case BASIC_PLUS:
                    addBasicPlus(map);
                    break;

                case LITE_BASIC:
                    addLiteBasic(map);
                    break;
                case LITE_CONV1:
                    addLiteConversion1(map);
                    break;
                case LITE_CONV2:
                    addLiteConversion2(map);
                    break;

                case GEN_SCI:
                    addGenSci(map);
                    break;
                case GEN_STAT:
                    addGenStat(map);
                    break;
                case SCI_STAT:
                    addSciStat(map);
                    break;
                case FIN_DATE:
                    addFinDate(map);
                    break;
                case PROG_PLUS:
                    addProgPlus(map);
                    break;

                case GEN_PROG:
                    addGenProg(map);
                    break;
                case CONV:
                    addConv(map);
                    break;

                case LITE_TALL:
                    addLiteTall(map);
                    break;

                case GEN_SCI_STAT:
                    addGenSciStat(map);
                    break;
                case GEN_FIN_DATE:
                    addGenFinDate(map);
                    break;
                case STAT_CONV:
                    addStatConv(map);
                    break;

                case GEN_PROG_TALL:
                    addGenProgTall(map);
                    break;
                case GEN_CONV:
                    addGenConv(map);
                    break;

                // A Category with no case here adds nothing, and the loop moves on to the next
                // element.
                default:
                    break;
            }
        }

        // The caller receives the map with the base entries followed by the pages, in the order
        // they were added.
        return map;
    }

    /**
     * BASIC page, built with the two-argument KeyPage constructor and false. It holds one 5 by 5
     * algebraic entry and one 5 by 5 RPN entry, with no trailing ints or landscape variants.
     */
    private static void addBasic(final KeyMap map) {
        final KeyPage basicPage = new KeyPage(Category.BASIC, false);
        basicPage.addEntry(new KeyEntry(5, 5, KeyLayouts2.algebraicBasicKeys));
        basicPage.addEntry(new KeyEntry(5, 5, KeyLayouts2.rpnBasicKeys, EntryMode.RPN));
        map.addPage(basicPage);
    }

    /**
     * Like basicSet, this bypasses buildSet and returns a map with the BASIC_PLUS page only, with
     * no base entries.
     */
    static KeyMap basicPlusSet()
    {
        final KeyMap map = new KeyMap();
        addBasicPlus(map);
        return map;
    }

    /**
     * Page for LITE. The portrait entries are 2 by 6 and the landscape ones 4 by 3, both with a
     * product of 12. Each orientation holds a plain entry and a trailing-1 entry.
     */
    static private void addLite(final KeyMap map) {
        final KeyPage litePage = new KeyPage(Category.LITE);
        litePage.addEntry(new KeyEntry(2, 6, KeyLayouts2.scientificKeysA, 1));
        litePage.addEntry(new KeyEntry(2, 6, KeyLayouts2.inverseModeKeysA, 1, 1));
        litePage.addEntry(new KeyEntry(4, 3, KeyLayouts2.scientificKeysB, 1, DisplayMode.LANDSCAPE));
        litePage.addEntry(new KeyEntry(4, 3, KeyLayouts2.inverseModeKeysB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(litePage);
    }

    /**
     * Goes through buildSet, so unlike basicSet the LITE_BASIC page comes after the
     * edition-dependent base entries.
     */
    static KeyMap liteBasicSet()
    {
        return buildSet(Collections.singletonList(Category.LITE_BASIC));
    }

    /**
     * Page for GENERAL, built with the same 2 by 6 and 4 by 3 shapes as the LITE page, using
     * fraction and print mode arrays.
     */
    static private void addGeneral(final KeyMap map) {
        final KeyPage generalPage = new KeyPage(Category.GENERAL);
        generalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.fractionKeysA, 1));
        generalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.printModeKeysA, 1, 1));
        generalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.fractionKeysB, 1, DisplayMode.LANDSCAPE));
        generalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.printModeKeysB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(generalPage);
    }

    /**
     * Three pages in this order: LITE, CONVERSION1, CONVERSION2, each preceded in the map by the
     * base entries from buildSet.
     */
    static KeyMap liteConversionSet() {
        return buildSet(Arrays.asList(Category.LITE, Category.CONVERSION1, Category.CONVERSION2));
    }

    /**
     * GENERAL page for fullSet, drawn from KeyLayouts. The math pair is 3 by 6 in portrait and 6
     * by 3 in landscape (product 18). It ends with a trailing-2 mode-key pair.
     */
    private static void addGeneralExtended(final KeyMap map) {
        final KeyPage generalPage = new KeyPage(Category.GENERAL);
        generalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.mathKeys, 1));
        generalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.mathShiftKeys, 1, 1));
        generalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.mathKeysAlt, 1, DisplayMode.LANDSCAPE));
        generalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.mathShiftKeysAlt, 1, DisplayMode.LANDSCAPE, 1));
        // The modeKeys and modeKeysAlt entries with trailing 2 close every page that fullSet adds.
        // A change to those arrays therefore reaches all eight of its pages.
        generalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        generalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(generalPage);
    }

    /**
     * Two pages, LITE_CONV1 then LITE_CONV2, after the base entries.
     */
    static KeyMap liteConvertersSet()
    {
        return buildSet(Arrays.asList(Category.LITE_CONV1, Category.LITE_CONV2));
    }

    /**
     * Page for SCIENTIFIC, with the 2 by 6 portrait and 4 by 3 landscape pairs used by the other
     * single-topic KeyLayouts2 pages.
     */
    private static void addScientific(final KeyMap map) {
        final KeyPage scientificPage = new KeyPage(Category.SCIENTIFIC);
        scientificPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.scientificKeysC, 1));
        scientificPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.angleConversionKeysA, 1, 1));
        scientificPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.scientificKeysD, 1, DisplayMode.LANDSCAPE));
        scientificPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.angleConversionKeysB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(scientificPage);
    }

    /**
     * A single LITE_TALL page after the base entries.
     */
    static KeyMap liteTallSet()
    {
        return buildSet(Collections.singletonList(Category.LITE_TALL));
    }

    /**
     * SCIENTIFIC page for fullSet: a trig and angle-shift pair in both orientations, then the
     * trailing-2 mode keys. It uses the same Category as addScientific, so which adder runs
     * depends on the factory.
     */
    private static void addScientificExtended(final KeyMap map) {
        final KeyPage scientificPage = new KeyPage(Category.SCIENTIFIC);
        scientificPage.addEntry(new KeyEntry(3, 6, KeyLayouts.trigKeys, 1));
        scientificPage.addEntry(new KeyEntry(3, 6, KeyLayouts.angleShiftKeys, 1, 1));
        scientificPage.addEntry(new KeyEntry(6, 3, KeyLayouts.trigKeysAlt, 1, DisplayMode.LANDSCAPE));
        scientificPage.addEntry(new KeyEntry(6, 3, KeyLayouts.angleShiftKeysAlt, 1, DisplayMode.LANDSCAPE, 1));
        scientificPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        scientificPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(scientificPage);
    }

    /**
     * Delegates to buildSet with the five categories from standardTypes.
     */
    static KeyMap standardSet() {
        return buildSet(standardTypes());
    }

    /**
     * Page for STATISTICAL with eight entries. These cover every mix of algebraic or RPN with
     * portrait or landscape, and each mix has a plain entry and a trailing-1 partner.
     */
    private static void addStatistical(final KeyMap map) {
        final KeyPage statisticalPage = new KeyPage(Category.STATISTICAL);
        statisticalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.statisticsKeysA, 1));
        statisticalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.statisticsKeysB, 1, 1));
        statisticalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.statisticsKeysC, 1, DisplayMode.LANDSCAPE));
        statisticalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.statisticsKeysD, 1, DisplayMode.LANDSCAPE, 1));
        statisticalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.statisticsKeysE, 1, EntryMode.RPN));
        statisticalPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.statisticsKeysF, 1, EntryMode.RPN, 1));
        // In the constructor that takes both modes, EntryMode comes before DisplayMode, and the
        // optional trailing int comes last, as in the next line.
        statisticalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.statisticsKeysG, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        statisticalPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.statisticsKeysH, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        map.addPage(statisticalPage);
    }

    /**
     * Three pages in order: GEN_SCI, GEN_STAT, CONV.
     */
    static KeyMap sciStatConvSet()
    {
        return buildSet(Arrays.asList(Category.GEN_SCI, Category.GEN_STAT, Category.CONV));
    }

    /**
     * STATISTICAL page for fullSet. It has the same eight-way split as addStatistical but in the 3
     * by 6 and 6 by 3 shapes, followed by the trailing-2 mode keys, ten entries in all.
     */
    private static void addStatisticalExtended(final KeyMap map) {
        final KeyPage statisticalPage = new KeyPage(Category.STATISTICAL);
        statisticalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.statKeys, 1));
        statisticalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.statShiftKeys, 1, 1));
        statisticalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.statKeysAlt, 1, DisplayMode.LANDSCAPE));
        statisticalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.statShiftKeysAlt, 1, DisplayMode.LANDSCAPE, 1));
        statisticalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.statKeys2, 1, EntryMode.RPN));
        statisticalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.statShiftKeys2, 1, EntryMode.RPN, 1));
        statisticalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.statKeys3, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        statisticalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.statShiftKeys3, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        statisticalPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        statisticalPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(statisticalPage);
    }

    /**
     * Two pages: GEN_SCI_STAT then GEN_CONV.
     */
    static KeyMap genSciStatConvSet()
    {
        return buildSet(Arrays.asList(Category.GEN_SCI_STAT, Category.GEN_CONV));
    }

    /**
     * Page for FINANCIAL, built on the eight-entry pattern of addStatistical with finance arrays A
     * to H.
     */
    private static void addFinancial(final KeyMap map) {
        final KeyPage financialPage = new KeyPage(Category.FINANCIAL);
        financialPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.financeKeysA, 1));
        financialPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.financeKeysB, 1, 1));
        financialPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.financeKeysC, 1, DisplayMode.LANDSCAPE));
        financialPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.financeKeysD, 1, DisplayMode.LANDSCAPE, 1));
        financialPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.financeKeysE, 1, EntryMode.RPN));
        financialPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.financeKeysF, 1, EntryMode.RPN, 1));
        financialPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.financeKeysG, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        financialPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.financeKeysH, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        map.addPage(financialPage);
    }

    /**
     * Delegates to buildSet with the six categories from financialTypes.
     */
    static KeyMap financialSet() {
        return buildSet(financialTypes());
    }

    /**
     * FINANCIAL page for fullSet. The algebraic half uses the finance arrays and the RPN half uses
     * the finance2, bond and amort arrays, followed by the trailing-2 mode keys.
     */
    private static void addFinancialExtended(final KeyMap map) {
        final KeyPage financialPage = new KeyPage(Category.FINANCIAL);
        financialPage.addEntry(new KeyEntry(3, 6, KeyLayouts.financeKeys, 1));
        financialPage.addEntry(new KeyEntry(3, 6, KeyLayouts.financeShiftKeys, 1, 1));
        financialPage.addEntry(new KeyEntry(6, 3, KeyLayouts.financeKeysAlt, 1, DisplayMode.LANDSCAPE));
        financialPage.addEntry(new KeyEntry(6, 3, KeyLayouts.financeShiftKeysAlt, 1, DisplayMode.LANDSCAPE, 1));
        financialPage.addEntry(new KeyEntry(3, 6, KeyLayouts.financeKeys2, 1, EntryMode.RPN));
        financialPage.addEntry(new KeyEntry(3, 6, KeyLayouts.bondKeys, 1, EntryMode.RPN, 1));
        financialPage.addEntry(new KeyEntry(6, 3, KeyLayouts.amortKeys, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        financialPage.addEntry(new KeyEntry(6, 3, KeyLayouts.bondShiftKeys, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        financialPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        financialPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(financialPage);
    }

    /**
     * Three pages in order: GEN_STAT, FIN_DATE, CONV.
     */
    static KeyMap genStatFinDateConvSet()
    {
        return buildSet(Arrays.asList(Category.GEN_STAT, Category.FIN_DATE, Category.CONV));
    }

    /**
     * Page for DATETIME: one pair per orientation, with no RPN-specific entries.
     */
    private static void addDatetime(final KeyMap map) {
        final KeyPage datetimePage = new KeyPage(Category.DATETIME);
        datetimePage.addEntry(new KeyEntry(2, 6, KeyLayouts2.dateKeysA, 1));
        datetimePage.addEntry(new KeyEntry(2, 6, KeyLayouts2.dateKeysB, 1, 1));
        datetimePage.addEntry(new KeyEntry(4, 3, KeyLayouts2.dateKeysC, 1, DisplayMode.LANDSCAPE));
        datetimePage.addEntry(new KeyEntry(4, 3, KeyLayouts2.dateKeysD, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(datetimePage);
    }

    /**
     * Two pages: GEN_FIN_DATE then STAT_CONV.
     */
    static KeyMap finDateStatConvSet()
    {
        return buildSet(Arrays.asList(Category.GEN_FIN_DATE, Category.STAT_CONV));
    }

    /**
     * DATETIME page for fullSet, with date and date-shift pairs in both orientations plus the
     * trailing-2 mode keys.
     */
    private static void addDatetimeExtended(final KeyMap map) {
        final KeyPage datetimePage = new KeyPage(Category.DATETIME);
        datetimePage.addEntry(new KeyEntry(3, 6, KeyLayouts.dateKeys, 1));
        datetimePage.addEntry(new KeyEntry(3, 6, KeyLayouts.dateShiftKeys, 1, 1));
        datetimePage.addEntry(new KeyEntry(6, 3, KeyLayouts.dateKeysAlt, 1, DisplayMode.LANDSCAPE));
        datetimePage.addEntry(new KeyEntry(6, 3, KeyLayouts.dateShiftKeysAlt, 1, DisplayMode.LANDSCAPE, 1));
        datetimePage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        datetimePage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(datetimePage);
    }

    /**
     * Despite sharing its category list with nothing else here, this goes through buildSet with
     * fullTypes and KeyLayouts2 pages, not through fullSet, so its base entries still depend on
     * the edition.
     */
    static KeyMap programmerSet() {
        return buildSet(fullTypes());
    }

    /**
     * Page for PROGRAMMER. Unlike PROG_PLUS, its fourth entry passes an explicit 0 before
     * EntryMode.RPN. The base and bitwise arrays then follow in the 2 by 6 and 4 by 3 shapes.
     */
    private static void addProgrammer(final KeyMap map) {
        final KeyPage programmerPage = new KeyPage(Category.PROGRAMMER);
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysC));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysC,
                0, 1));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.memoryKeysD,
                EntryMode.RPN));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts2.utilityKeysD,
                0, EntryMode.RPN, 1));
        programmerPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.baseKeysA, 1));
        programmerPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.bitwiseKeysA, 1, 1));
        programmerPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.baseKeysB, 1, DisplayMode.LANDSCAPE));
        programmerPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.bitwiseKeysB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(programmerPage);
    }

    /**
     * Five pages in order: GEN_SCI, GEN_STAT, FIN_DATE, PROG_PLUS, CONV.
     */
    static KeyMap mixedSet()
    {
        return buildSet(Arrays.asList(Category.GEN_SCI, Category.GEN_STAT, Category.FIN_DATE, Category.PROG_PLUS, Category.CONV));
    }

    /**
     * PROGRAMMER page for fullSet. Its four integer entries mirror the page-level memory entries
     * of the KeyLayouts2 programmer pages. Base and bit pairs and the trailing-2 mode keys follow.
     */
    private static void addProgrammerExtended(final KeyMap map) {
        final KeyPage programmerPage = new KeyPage(Category.PROGRAMMER);
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts.integerKeys));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts.integerShiftKeys,
                0, 1));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts.rpnIntegerKeys,
                EntryMode.RPN));
        programmerPage.addEntry(new KeyEntry(5, 6, KeyLayouts.rpnIntegerShiftKeys,
                0, EntryMode.RPN, 1));
        programmerPage.addEntry(new KeyEntry(3, 6, KeyLayouts.baseKeys, 1));
        programmerPage.addEntry(new KeyEntry(3, 6, KeyLayouts.bitShiftKeys, 1, 1));
        programmerPage.addEntry(new KeyEntry(6, 3, KeyLayouts.baseKeysAlt, 1, DisplayMode.LANDSCAPE));
        programmerPage.addEntry(new KeyEntry(6, 3, KeyLayouts.bitKeys, 1, DisplayMode.LANDSCAPE, 1));
        programmerPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        programmerPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(programmerPage);
    }

    /**
     * Four tall pages in order: GEN_SCI_STAT, GEN_FIN_DATE, GEN_PROG_TALL, GEN_CONV.
     */
    static KeyMap genTallSet() {
        return buildSet(Arrays.asList(Category.GEN_SCI_STAT, Category.GEN_FIN_DATE, Category.GEN_PROG_TALL, Category.GEN_CONV));
    }

    /**
     * Page for CONVERSION1, with length and area unit pairs in the 2 by 6 and 4 by 3 shapes.
     */
    private static void addConversion(final KeyMap map) {
        final KeyPage conversionPage = new KeyPage(Category.CONVERSION1);
        conversionPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.lengthUnitsA, 1));
        conversionPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.areaUnitsA, 1, 1));
        conversionPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.lengthUnitsB, 1, DisplayMode.LANDSCAPE));
        conversionPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.areaUnitsB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(conversionPage);
    }

    /**
     * Builds the largest map without buildSet and without reading the edition. It adds six base
     * entries from KeyLayouts, then one page per extended adder.
     */
    static KeyMap fullSet() {
        final KeyMap map = new KeyMap();

        // Add logic keys...

        map.addEntry(new KeyEntry(5, 6, KeyLayouts.algebraicKeys));
        // Each entry mode gets three base entries: the plain array, then trailing 0, 1 (shift) and
        // 0, 2 (shift-alt) in algebraic mode. The RPN lines use EntryMode.RPN with 1 and 2.
        map.addEntry(new KeyEntry(5, 6, KeyLayouts.algebraicShiftKeys, 0, 1));
        map.addEntry(new KeyEntry(5, 6, KeyLayouts.algebraicShiftKeysAlt, 0, 2));
        map.addEntry(new KeyEntry(5, 6, KeyLayouts.rpnKeys, EntryMode.RPN));
        map.addEntry(new KeyEntry(5, 6, KeyLayouts.rpnShiftKeys, EntryMode.RPN, 1));
        map.addEntry(new KeyEntry(5, 6, KeyLayouts.rpnShiftKeysAlt, EntryMode.RPN, 2));

        // The page order here is fixed: GENERAL, SCIENTIFIC, STATISTICAL, FINANCIAL, DATETIME,
        // PROGRAMMER, CONVERSION1, CONVERSION2.
        addGeneralExtended(map);
        addScientificExtended(map);
        addStatisticalExtended(map);
        addFinancialExtended(map);
        addDatetimeExtended(map);
        addProgrammerExtended(map);
        addConversionTall(map);
        addConversionExtended(map);

        return map;
    }

    /**
     * CONVERSION1 page for fullSet, so it shares its Category with addConversion. Its length and
     * area arrays come from KeyLayouts, ending with the trailing-2 mode keys.
     */
    private static void addConversionTall(final KeyMap map) {
        final KeyPage conversionPage = new KeyPage(Category.CONVERSION1);
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.lengthKeys, 1));
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.areaShiftKeys, 1, 1));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.lengthKeysAlt, 1, DisplayMode.LANDSCAPE));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.areaKeys, 1, DisplayMode.LANDSCAPE, 1));
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(conversionPage);
    }

    /**
     * Each call returns a new fixed-size list from Arrays.asList. Callers can replace elements but
     * cannot add or remove them.
     */
    static private List<Category> standardTypes()
    {
        return Arrays.asList(Category.GENERAL, Category.SCIENTIFIC, Category.STATISTICAL,
                Category.CONVERSION1, Category.CONVERSION2);
    }

    /**
     * Page for CONVERSION2, with volume and mass unit pairs in the 2 by 6 and 4 by 3 shapes.
     */
    static private void addConversionTwo(final KeyMap map) {
        final KeyPage conversionPage = new KeyPage(Category.CONVERSION2);
        conversionPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.volumeUnitsA, 1));
        conversionPage.addEntry(new KeyEntry(2, 6, KeyLayouts2.massUnitsA, 1, 1));
        conversionPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.volumeUnitsB, 1, DisplayMode.LANDSCAPE));
        conversionPage.addEntry(new KeyEntry(4, 3, KeyLayouts2.massUnitsB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(conversionPage);
    }

    /**
     * Six categories. Unlike standardTypes, this list holds FINANCIAL and DATETIME in place of
     * SCIENTIFIC.
     */
    static private List<Category> financialTypes()
    {
        return Arrays.asList(Category.GENERAL, Category.FINANCIAL, Category.DATETIME,
                Category.STATISTICAL, Category.CONVERSION1, Category.CONVERSION2);
    }

    /**
     * CONVERSION2 page for fullSet, with volume and mass arrays from KeyLayouts plus the
     * trailing-2 mode keys.
     */
    private static void addConversionExtended(final KeyMap map) {
        final KeyPage conversionPage = new KeyPage(Category.CONVERSION2);
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.volumeKeys, 1));
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.massShiftKeys, 1, 1));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.volumeKeysAlt, 1, DisplayMode.LANDSCAPE));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.massKeys, 1, DisplayMode.LANDSCAPE, 1));
        conversionPage.addEntry(new KeyEntry(3, 6, KeyLayouts.modeKeys, 1, 2));
        conversionPage.addEntry(new KeyEntry(6, 3, KeyLayouts.modeKeysAlt, 1, DisplayMode.LANDSCAPE, 2));
        map.addPage(conversionPage);
    }

    /**
     * The eight single-topic categories, in the same order fullSet appends its extended pages.
     */
    static private List<Category> fullTypes()
    {
        return Arrays.asList(Category.GENERAL, Category.SCIENTIFIC, Category.STATISTICAL,
                Category.FINANCIAL, Category.DATETIME, Category.PROGRAMMER, Category.CONVERSION1,
                Category.CONVERSION2);
    }

    /**
     * BASIC_PLUS page, built with false like BASIC. Its 5 by 5 exponent pair is followed by trig
     * entries at 3 by 5 and 5 by 3 (product 15), one per mix of entry mode and orientation.
     */
    private static void addBasicPlus(final KeyMap map) {
        final KeyPage basicPlusPage = new KeyPage(Category.BASIC_PLUS, false);
        basicPlusPage.addEntry(new KeyEntry(5, 5, KeyLayouts2.algebraicExponentKeys));
        basicPlusPage.addEntry(new KeyEntry(5, 5, KeyLayouts2.rpnExponentKeys, EntryMode.RPN));
        basicPlusPage.addEntry(new KeyEntry(3, 5, KeyLayouts2.trigKeysA, 1));
        basicPlusPage.addEntry(new KeyEntry(3, 5, KeyLayouts2.trigKeysB, 1, EntryMode.RPN));
        basicPlusPage.addEntry(new KeyEntry(5, 3, KeyLayouts2.trigKeysC, 1, DisplayMode.LANDSCAPE));
        basicPlusPage.addEntry(new KeyEntry(5, 3, KeyLayouts2.trigKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        map.addPage(basicPlusPage);
    }

    /**
     * Page for LITE_BASIC, with only two entries: a 4 by 6 portrait array and an 8 by 3 landscape
     * array, neither with a trailing-1 partner.
     */
    private static void addLiteBasic(final KeyMap map) {
        final KeyPage liteBasicPage = new KeyPage(Category.LITE_BASIC);
        liteBasicPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.scientificKeysE, 1));
        liteBasicPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.angleModeKeys, 1, DisplayMode.LANDSCAPE));
        map.addPage(liteBasicPage);
    }

    /**
     * Page for LITE_CONV1, with two pairs in the 4 by 6 and 8 by 3 shapes. The landscape pair uses
     * the trig and area-convert arrays rather than counterparts of the portrait arrays.
     */
    private static void addLiteConversion1(final KeyMap map) {
        final KeyPage liteConversionOnePage = new KeyPage(Category.LITE_CONV1);
        liteConversionOnePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.lengthConvertKeysC, 1));
        liteConversionOnePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.mixedUnitKeys, 1, 1));
        liteConversionOnePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.trigKeysE, 1, DisplayMode.LANDSCAPE));
        liteConversionOnePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.areaConvertKeysC, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(liteConversionOnePage);
    }

    /**
     * Page for LITE_CONV2, with volume and mass convert arrays in the 4 by 6 and 8 by 3 shapes.
     */
    private static void addLiteConversion2(final KeyMap map) {
        final KeyPage liteConversionTwoPage = new KeyPage(Category.LITE_CONV2);
        liteConversionTwoPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.volumeConvertKeysC, 1));
        liteConversionTwoPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.massConvertKeysC, 1, 1));
        liteConversionTwoPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.volumeConvertKeysD, 1, DisplayMode.LANDSCAPE));
        liteConversionTwoPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.massConvertKeysD, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(liteConversionTwoPage);
    }

    /**
     * Page for GEN_SCI, with fraction and print-convert pairs in the 4 by 6 and 8 by 3 shapes.
     */
    private static void addGenSci(final KeyMap map) {
        final KeyPage genSciPage = new KeyPage(Category.GEN_SCI);
        genSciPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.fractionKeysC, 1));
        genSciPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.printConvertKeysA, 1, 1));
        genSciPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.fractionKeysD, 1, DisplayMode.LANDSCAPE));
        genSciPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.printConvertKeysB, 1, DisplayMode.LANDSCAPE, 1));
        map.addPage(genSciPage);
    }

    /**
     * Page for GEN_STAT, with eight entries on the addStatistical pattern but in the 4 by 6 and 8
     * by 3 shapes.
     */
    private static void addGenStat(final KeyMap map) {
        final KeyPage genStatPage = new KeyPage(Category.GEN_STAT);
        genStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statFractionKeysA, 1));
        genStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statPrintKeysA, 1, 1));
        genStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.fractionKeysE, 1, DisplayMode.LANDSCAPE));
        genStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.printStatKeysB, 1, DisplayMode.LANDSCAPE, 1));
        genStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statFractionKeysB, 1, EntryMode.RPN));
        genStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statPrintKeysC, 1, EntryMode.RPN, 1));
        genStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.fractionStatKeysC, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        genStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.printStatKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        map.addPage(genStatPage);
    }

    /**
     * Page for SCI_STAT, with eight entries pairing statistical-scientific and statistical-angle
     * arrays across both entry modes and orientations.
     */
    private static void addSciStat(final KeyMap map) {
        final KeyPage sciStatPage = new KeyPage(Category.SCI_STAT);
        sciStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statScientificKeysA, 1));
        sciStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statAngleKeysA, 1, 1));
        sciStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.statScientificKeysB, 1, DisplayMode.LANDSCAPE));
        sciStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.statAngleKeysB, 1, DisplayMode.LANDSCAPE, 1));
        sciStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statScientificKeysC, 1, EntryMode.RPN));
        sciStatPage.addEntry(new KeyEntry(4, 6, KeyLayouts2.statAngleKeysC, 1, EntryMode.RPN, 1));
        sciStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.statScientificKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        sciStatPage.addEntry(new KeyEntry(8, 3, KeyLayouts2.statAngleKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        map.addPage(sciStatPage);
    }

    /**
     * Page for FIN_DATE, with eight entries pairing date-finance and date-base arrays. The
     * algebraic pairs come first, then the RPN pairs, each with portrait before landscape.
     */
    private static void addFinDate(final KeyMap map) {
        final KeyPage finDatePage = new KeyPage(Category.FIN_DATE);
        finDatePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.dateFinanceKeysA, 1));
        finDatePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.dateBaseKeysA, 1, 1));
        finDatePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.dateFinanceKeysB, 1, DisplayMode.LANDSCAPE));
        finDatePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.dateBaseKeysB, 1, DisplayMode.LANDSCAPE, 1));
        finDatePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.dateFinanceKeysC, 1, EntryMode.RPN));
        finDatePage.addEntry(new KeyEntry(4, 6, KeyLayouts2.dateBaseKeysC, 1, EntryMode.RPN, 1));
        finDatePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.dateFinanceKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE));
        finDatePage.addEntry(new KeyEntry(8, 3, KeyLayouts2.dateBaseKeysD, 1, EntryMode.RPN, DisplayMode.LANDSCAPE, 1));
        map.addPage(finDatePage);
    }
}
