/*
 * Three compile-time resource ID constants of type 0x07 (0x7F07011F, 0x7F0701EC, 0x7F0701F2),
 * spaced at uneven gaps.
 */
package app.resources;

// Android resource identifiers.
public abstract class ResIdBlockD {

	public static final int resIdLowerA = 2131165471;
	public static final int resIdLowerB = 2131165676;
	public static final int resIdLowerC = 2131165682;
}
