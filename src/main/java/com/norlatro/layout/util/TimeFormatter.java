package com.norlatro.layout.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Date formatting and the random letters of a default account name.
 */
public class TimeFormatter {

    private static final Random RANDOM = new Random();

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Text
        // follows the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    // One random lower-case letter.
    public static char randomChar() {
        // nextInt(26) gives 0 to 25, which maps to 'a' to 'z'.
        return (char) ('a' + RANDOM.nextInt(26));
    }

    // Unix seconds (a voucher's expiry) as "yyyy-MM-dd HH:mm" in local time.
    public static String formatTime(long seconds) {
        // Seconds become milliseconds, e.g. 90 gives 90000.
        return formatDate(new Date(seconds * 1000L), "yyyy-MM-dd HH:mm");
    }
}
