package com.dranolix.bridgedeepmix;

import com.norlatro.layout.callback.LogoutCallBack;

/**
 * Gives MixSDK the logout callback that relays to the host's JHLogoutCallBack held by
 * CallBackManager.
 */
public class DeepCallBackManager {

    private static DeepCallBackManager deepCallBackManager = null;

    /**
     * One object per manager, so MixSDK gets the same LogoutCallBack however often it is asked
     * for.
     */
    private final LogoutCallBack logoutAccountCallBack = new LogoutCallBack() {
        @Override
        public void onLogout() {
            // Read at logout time, so the host callback registered last is the one told.
            CallBackManager.getIncetance().getmJhLogoutCallBack().onLogout();
        }
    };

    private DeepCallBackManager() {
    }

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static DeepCallBackManager getIncetance() {
        if (null == deepCallBackManager) {
            deepCallBackManager = new DeepCallBackManager();
        }
        return deepCallBackManager;
    }

    public LogoutCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }
}
