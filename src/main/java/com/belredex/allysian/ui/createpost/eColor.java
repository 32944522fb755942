package com.belredex.allysian.ui.createpost;

import android.graphics.Color;

import java.util.Random;

/**
 * Colour helpers of the text-post background picker: random opaque backgrounds, their inverted
 * text colour, and the "#AARRGGBB" strings the picker's pairs hold.
 */
public final class eColor {

    private static final Random RANDOM = new Random();

    private eColor() {
    }

    /** An opaque colour with random red, green and blue. */
    public static int randomColorInt() {
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /** Each of red, green and blue becomes 255 minus itself; alpha is kept. */
    public static int invertColor(int color) {
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /** "#AARRGGBB", which Color.parseColor reads back. */
    public static String colorString(int color) {
        return String.format("#%08X", color);
    }
}
