package com.norlatro.layout.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px and screen size.
 */
public class DensityUtils {

    // dp to px, rounded to the nearest pixel (negative values too).
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 1.5 gives 15 px, and 1.3 dp at density 2.0 gives 2.6, which
        // rounds to 3 px.
        return Math.round(dpValue * scale);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These are the pixels of the current orientation, so width and height swap on rotation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
