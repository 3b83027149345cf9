package com.norlatro.layout.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic through BigDecimal.
 */
public class NumberUtils {

    // Digits kept after the point by divide.
    private static final int DIV_SCALE = 10;

    public static double multiply(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 × 3 gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    // v1 / v2, rounded half up to DIV_SCALE digits.
    public static double divide(double v1, double v2) {
        // 1 / 3 gives 0.3333333333. A v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
