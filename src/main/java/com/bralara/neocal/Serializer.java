/*
 * Base64-encodes engine byte arrays for SharedPreferences and decodes them back. It uses NO_WRAP
 * both ways, so each value stays one unbroken string that round-trips.
 */
package com.bralara.neocal;

import android.util.Base64;

/**
 * Turns the engine's opaque byte arrays into strings that SharedPreferences can keep, and back.
 * Null stays null: a missing key reaches the engine as null.
 */
final class Serializer {
	private Serializer() {
	}

	static String serialize(byte[] bytes) {
		return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	static byte[] deserialize(String text) {
		return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
	}
}
