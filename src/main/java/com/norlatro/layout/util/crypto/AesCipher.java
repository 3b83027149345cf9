package com.norlatro.layout.util.crypto;

import android.util.Base64;

/**
 * Cipher helpers; only Base64 decoding is used.
 */
public class AesCipher {

    // Throws IllegalArgumentException on bad Base64.
    public static byte[] base64Decode(String text) {
        // DEFAULT accepts line breaks and padding.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
