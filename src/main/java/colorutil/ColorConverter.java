package colorutil;

import android.graphics.Color;

/**
 * Splits a colour int into its channels for the colour screens.
 */
public final class ColorConverter {

    private ColorConverter() {
    }

    /**
     * Returns {red, green, blue}, each 0..255; alpha is dropped.
     */
    public static int[] toRgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
