package com.norlatro.hotupdata;

/**
 * Names used by the hot update.
 */
public class MixFixContants {
    // Patch folder under getFilesDir(); each SDK version gets a subfolder.
    public static final String YD_FIX_DIR = "MixFix";
}
