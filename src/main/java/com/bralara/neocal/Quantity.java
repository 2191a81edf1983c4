/*
 * Lists quantities the calculator can show or convert, each with a numeric code and a short
 * display label. Codes are grouped by hundreds: 1300s statistics, 1400s finance, 1800s date and
 * time, 1900s units, 2500s date settings, with 9000 alone. Declaration order does not follow code
 * order, so values() and ordinals differ from sorted codes, and fromCode looks constants up by
 * code.
 */
package com.bralara.neocal;

public enum Quantity {
	/**
	 * SumN, Cost, HMS and Inches come first but hold the base code of their hundred; the rest of
	 * each group follows further down.
	 */
	SumN (1300, "n"),
	Cost (1400, "cost"),
	HMS (1800,"h.mmss"),
	Inches (1900,"inches"),

	SumX (1301, "sum x"),
	SumX2 (1302, "sum x2"),
	SumY (1303, "sum y"),
	SumY2 (1304, "sum y2"),
	SumXY (1305, "sum xy"),
	MeanX (1306, "mean x"),
	MeanXw (1307, "mean xw"),
	MeanY (1308, "mean y"),
	SDevX (1309, "s x"),
	SDevY (1310, "s y"),
	PSDevX (1311, "pop s x"),
	PSDevY (1312, "pop s y"),
	EstX (1313, "est x"),
	EstY (1314, "est y"),
	Corr (1315, "r"),
	Slope (1316, "m"),

	Price (1401, "price"),
	Margin (1402, "margin"),
	Markup (1403, "markup"),
	PmtPerYear (1404, "P/YR"),
	NominalRate (1405, "NOM%"),
	EffectiveRate (1406, "EFF%"),
	Periods (1407, "N"),
	AnnualRate (1408, "I/YR"),
	Payment (1409, "PMT"),
	PresentValue (1410, "PV"),
	FutureValue (1411, "FV"),
	Interest (1412, "Int"),
	Principal (1413, "Prin"),
	Balance (1414, "Bal"),
	InternalRateOfReturn (1415, "IRR/YR"),
	Start (1416, "Start"),
	End (1417, "End"),
	NetPresentValue (1418, "NPV"),
	CashFlow (1419, "CFj"),
	CashFlowRepeat (1420, "Nj"),

	Feet (1901, "feet"),
	Miles (1902, "miles"),
	Meters (1903, "meters"),
	Pounds (1904, "pounds"),
	Ounces (1905, "ounces"),
	Kilograms (1906, "kg"),
	Grams (1907, "grams"),
	InchesPerSecond (1908, "in/s"),
	FeetPerSecond (1909, "ft/s"),
	MetersPerSecond (1910, "m/s"),
	MilesPerHour (1911, "mi/h"),
	KilometersPerHour (1912, "km/h"),
	CentimetersPerSecond (1913, "cm/s"),
	SquareInches (1914, "sq inches"),
	SquareFeet (1915, "sq feet"),
	SquareMiles (1916, "sq miles"),
	SquareMeters (1917, "sq meters"),
	Gallons (1918, "gallons"),
	Milliliters (1919, "ml"),
	Liters (1920, "liters"),
	FluidOunces (1921, "fl. oz"),
	Celsius (1922, "deg C"),
	Fahrenheit (1923, "deg F"),
	Unsigned8 (1924, "u8"),
	Signed8 (1925, "s8"),
	Unsigned16 (1926, "u16"),
	Signed16 (1927, "s16"),
	Unsigned32 (1928, "u32"),
	Signed32 (1929, "s32"),

	Date (1801, "date"),
	Time (1802, "time"),
	DateTime (1803, "dt"),
	Years (1804, "years"),
	Months (1805, "months"),
	Weeks (1806, "weeks"),
	Days (1807, "days"),
	Hours (1808, "hours"),
	Minutes (1809, "minutes"),
	Seconds (1810, "seconds"),
	Frames (1811, "frames"),

	DaysPerYear (2500, "dpy"),
	DaysPerMonth (2501, "dpm"),
	DaysPerWeek (2502, "dpw"),
	HoursPerDay (2503, "hpd"),
	FramesPerSecond (2504, "fps"),

	/**
	 * Codes from 1930 continue the 1900s unit range after the date settings, so a group's codes
	 * are not contiguous in this list.
	 */
	Centimeters (1930, "cm"),
	Millimeters (1931, "mm"),
	Yards (1932, "yards"),
	Kilometers (1933, "km"),
	NauticalMiles (1934, "nmi"),
	SquareMillimeters (1935, "sq mm"),
	SquareCentimeters (1936, "sq cm"),
	SquareKilometers (1937, "sq km"),
	SquareYards (1938, "sq yards"),
	Acres (1939, "acres"),
	Tons (1940, "tons"),
	Milligrams (1941, "mg"),
	Knots (1942, "knots"),
	CubicMeters (1943, "cubic m"),
	CubicCentimeters (1944, "cubic cm"),
	CubicYards (1945, "cubic yd"),
	CubicFeet (1946, "cubic ft"),
	CubicInches (1947, "cubic in"),
	Quarts (1948, "quarts"),
	Pints (1949, "pints"),
	Cups (1950, "cups"),
	Tablespoons (1951, "tbsp"),
	Teaspoons (1952, "tsp"),
	GallonsUK (1953, "gallons UK"),
	FluidOuncesUK (1954, "fl. oz UK"),

	LicenseError (9000, "license");

	/**
	 * Linear scan over values(), returning the constant whose code matches, or null when none
	 * does; for example 1410 gives PresentValue and 1500 gives null. Every code declared here is
	 * distinct, so at most one constant can match. Each call costs one pass over all constants.
	 */
	public static Quantity fromCode (final int code) {
		for (final Quantity quantity : values()) {
			if (quantity.getCode () == code)
				return quantity;
		}

		return null;
	}

	/**
	 * The lookup key for fromCode, distinct from the ordinal.
	 */
	private final int code;
	private final String label;

	Quantity (final int code, final String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode () {
		return code;
	}

	public String getLabel () {
		return label;
	}
}
