/*
 * A single lazily created broadcast receiver that turns close-system-dialogs broadcasts caused by
 * the home key or the recent-apps key into a SessionManager.onHomeKeyPressed call. When a
 * broadcast arrives while the SDK is not initialized, or while a live instance runs outside the
 * main process, it unregisters itself and clears the shared instance instead.
 */
package com.norlatro.layout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.util.SdkUtils;

public class HomeKeyReceiver extends BroadcastReceiver {

    String reasonKey;
    String homeKeyValue;
    String recentAppsValue;
    /**
     * Shared by getInstance and onReceive; set back to null after self-unregistering, so the next
     * getInstance builds a fresh receiver.
     */
    private static HomeKeyReceiver instance = null;

    private HomeKeyReceiver() {
        reasonKey = "reason";
        homeKeyValue = "homekey";
        recentAppsValue = "recentapps";
    }

    public static HomeKeyReceiver getInstance() {
        if (instance == null) {
            instance = new HomeKeyReceiver();
        }
        return instance;
    }

    /**
     * Returns the current receiver without creating one; null after self-unregistering.
     */
    public static HomeKeyReceiver peekInstance(){ return instance; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // SDK未初始化，或不在本应用进程时，释放不必要的Receiver
        if ((instance != null && !SdkUtils.isMainProcess(context, context.getPackageName())) ||
                !MixSDK.isInited()) {
            context.getApplicationContext().unregisterReceiver(instance);
            instance = null;
            return;
        }

        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals accepts a null reason, so a broadcast without the extra is ignored
            // rather than throwing.
            if (TextUtils.equals(reason, homeKeyValue)
                    || TextUtils.equals(reason,recentAppsValue)) {
                SessionManager.getInstance().onHomeKeyPressed();
            }
        }
    }
}
