package com.bralara.neocal.util;

import android.content.SharedPreferences;

import com.bralara.neocal.prefs.PrefKey;

/**
 * Reads shared preferences by key.
 */
public final class PrefsReader {

    public static String getString(SharedPreferences prefs, PrefKey key, String defaultValue) {
        return prefs.getString(key.keyName(), defaultValue);
    }

    public static boolean getBoolean(SharedPreferences prefs, PrefKey key) {
        // A missing key reads as false.
        return prefs.getBoolean(key.keyName(), false);
    }

    /**
     * Reads an int preference, falling back to one saved as a string; returns 0 if neither gives a
     * non-negative value.
     */
    public static int getInt(SharedPreferences prefs, PrefKey key) {
        // -1 marks that no usable int was found, so a stored negative value is treated the same as
        // a missing one.
        int i = -1;
        try {
            i = prefs.getInt(key.keyName(), -1);
        } catch (Exception e) {
            // stored as another type
        }
        if (i < 0) {
            String iStr = prefs.getString(key.keyName(), null);
            if (iStr != null) {
                try {
                    i = Integer.valueOf(iStr);
                } catch (NumberFormatException e1) {
                    // not a number
                }
            }
        }
        // For example, the string "12" gives 12, while "-3", "abc" or no entry all give 0.
        return i >= 0 ? i : 0;
    }

    public static String getStringOrNull(SharedPreferences prefs, PrefKey key) {
        return prefs.getString(key.keyName(), null);
    }

    public static String getStringDefault(SharedPreferences prefs, PrefKey key) {
        // "DEFAULT" matches the name of the DEFAULT constant shared by the keyrender enums.
        return getString(prefs, key, "DEFAULT");
    }
}
