/*
 * Builds a string by repeating another one a given number of times, rejecting a negative count or
 * a result too long for an int length.
 */
package app.util;

public abstract class StringUtils {
    public static String repeat(String str, int times) {

        if (times < 0) {
            throw new IllegalArgumentException("count is negative: " + times);
        }

        int length = str.length();
        // Handled before the size check, which would otherwise divide by zero when times is 0.
        if (times == 0 || length == 0) {
            return "";
        } else if (times == 1) {
            return str;
        }

        // Tests whether length * times would pass Integer.MAX_VALUE without computing the product.
        // For example, length 3 and times 1000000000 gives 3 > 2, so it throws.
        if (str.length() > Integer.MAX_VALUE / times) {
            throw new OutOfMemoryError("Repeating " + str.length() + " bytes String "
                    + times + " times will produce a String exceeding maximum size.");
        }

        StringBuilder sb = new StringBuilder(length * times);
        for (int i = 0; i < times; i++) {
            sb.append(str);
        }

        return sb.toString();
    }
}
