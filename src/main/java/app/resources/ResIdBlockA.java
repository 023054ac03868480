/*
 * Two compile-time resource ID constants, 0x7F010029 and 0x7F01002A, adjacent entries of one type.
 */
package app.resources;

// Android resource identifiers.
public abstract class ResIdBlockA {

	public static final int resIdLowerA = 2130772009;
	public static final int resIdLowerB = 2130772010;
}
