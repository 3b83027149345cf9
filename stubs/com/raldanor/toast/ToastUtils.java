package com.raldanor.toast;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Replacement for the maker's toast library: shows a short toast on the main thread; empty text
 * shows nothing.
 */
public class ToastUtils {
    public static void show(final CharSequence text) {
        final Application application = ActivityThread.currentApplication();
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
