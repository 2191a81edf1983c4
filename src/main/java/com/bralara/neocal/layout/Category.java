/*
 * Named groups of calculator functions that serve as the pages of a key layout. Some constants
 * share a label, for example both conversion pairs, so a label does not identify one constant.
 * Four constants set the programmer flag, and the rest get false through the one-argument
 * constructor.
 */
package com.bralara.neocal.layout;

/**
 * Function categories, each with a display label and whether it holds programmer functions.
 */
public enum Category
{
	BASIC("Basic"),
	LITE("Lite"),
	GENERAL("General"),
	SCIENTIFIC("Scientific"),
	STATISTICAL("Statistical"),
	FINANCIAL("Financial"),
	DATETIME("Date & Time"),
	PROGRAMMER("Programmer", true),
	CONVERSION1("Length, Area, Speed"),
	CONVERSION2("Volume, Weight, Temp"),
	BASIC_PLUS("Basic Plus"),
	LITE_BASIC("Lite Basic"),
	LITE_CONV1("Length, Area, Speed"),
	LITE_CONV2("Volume, Weight, Temp"),
	GEN_SCI("Scientific"),
	GEN_STAT("Statistical"),
	SCI_STAT("Scientific / Statistical"),
	FIN_DATE("Financial / Date & Time"),
	PROG_PLUS("Programmer", true),
	GEN_PROG("Programmer", true),
	CONV("Conversions"),
	LITE_TALL("Lite"),
	GEN_SCI_STAT("Scientific / Statistical"),
	GEN_FIN_DATE("Financial / Date & Time"),
	STAT_CONV("Statistical / Conversions"),
	GEN_PROG_TALL("Programmer", true),
	GEN_CONV("Conversions");

	private final String label;
	private final boolean programmer;

	/**
	 * Creates a category that is not a programmer category.
	 */
	private Category(String label)
	{ this(label, false); }

	private Category(String label, boolean programmer)
	{
		this.label = label;
		this.programmer = programmer;
	}

	public String getLabel()
	{ return label; }

	public boolean isProgrammer()
	{ return programmer; }

	/**
	 * Returns the display label rather than the constant name, so the result cannot be passed back
	 * to valueOf the way customCategories does with stored names.
	 */
	@Override
	public String toString()
	{ return getLabel(); }
}
