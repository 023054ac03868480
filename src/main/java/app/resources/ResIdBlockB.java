/*
 * Two compile-time resource ID constants, 0x7F030000 and 0x7F030001, entries zero and one of type
 * 0x03.
 */
package app.resources;

// Android resource identifiers.
public abstract class ResIdBlockB {

	public static final int resIdLowerA = 2130903040;
	public static final int resIdLowerB = 2130903041;
}
