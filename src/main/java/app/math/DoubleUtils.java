/*
 * Shifts the high part left 27 bits, adds the low part, and divides the sum by 2^53.
 */
package app.math;

public abstract class DoubleUtils {

    public static final double combineToDouble(int high27, int low27) {
        long longBits = ((((long) high27) << 27) + ((long) low27));
        return (((double) longBits) / 9.007199254740992E15d);
    }

}
