package com.raldanor.fixcore;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for the maker's hot-fix engine, which cannot be rebuilt: it only records the patch
 * file it is given (lastInstalledPatch and a Log line) and loads nothing.
 */
public class DroidFix {
    public static volatile File lastInstalledPatch;

    public static void installPatch(Context context, File patchFile) {
        lastInstalledPatch = patchFile;
        Log.i("DroidFix", "patch recorded, not loaded: " + patchFile);
    }
}
