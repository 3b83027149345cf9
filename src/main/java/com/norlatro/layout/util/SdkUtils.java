package com.norlatro.layout.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device and system helpers of the SDK.
 */
public class SdkUtils {

    // True when AsyncTask.executeOnExecutor can be used (API 11 and later).
    public static boolean canExecuteOnExecutor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    // The device id sent with a deep login: the Android id, since the IMEI needs a permission.
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id gives "".
        return id == null ? "" : id;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or a null view does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // True when this process is the app's main process, whose name is the package name.
    public static boolean isMainProcess(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list cannot be read, the process counts as the main one.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Only this pid's entry decides. With no entry for it, the result is true.
            if (info.pid == Process.myPid()) {
                return packageName.equals(info.processName);
            }
        }
        return true;
    }

    // The Activity behind a context, or null.
    public static Activity toActivity(Context context) {
        // Unwraps the chain of wrappers. A chain with no Activity, such as the Application, gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
