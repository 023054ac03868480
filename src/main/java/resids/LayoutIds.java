/*
 * Holds one fixed layout resource id as a compile-time constant.
 */
package resids;

public abstract class LayoutIds {
    public static final int layoutId = 2131493133;
}
