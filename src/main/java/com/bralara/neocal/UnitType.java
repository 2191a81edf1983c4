/*
 * Unit categories; unitTypeOf indexes values() with the engine's code result, so constant order
 * matters.
 */
package com.bralara.neocal;

public enum UnitType {
	NONE,
	LENGTH,
	AREA,
	VOLUME,
	SPEED,
	WEIGHT,
	TEMPERATURE,
	INTEGER,
	DURATION,
	MOMENT;

	public static UnitType unitTypeOf (final int code) {
		final int unitType = NeoCalEngine.getUnitType (code);
		return values () [unitType];
	}
}
