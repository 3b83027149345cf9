/*
 * Holds one process-wide logout callback in a lazily created singleton.
 * DKPSDK.registerLogoutCallBack stores the game's callback here, and the getter returns it later.
 */
package com.dranolix.bridgedeepmix;

import com.raldanor.juhe.callback.JHLogoutCallBack;

public class CallBackManager {

    private static CallBackManager callBackManager = null;

    private JHLogoutCallBack mJhLogoutCallBack;


    private CallBackManager() {
    }


    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static CallBackManager getIncetance() {

        if (null == callBackManager) {
            callBackManager = new CallBackManager();
        }

        return callBackManager;
    }

    public JHLogoutCallBack getmJhLogoutCallBack() {
        return mJhLogoutCallBack;
    }

    public void setmJhLogoutCallBack(JHLogoutCallBack mJhLogoutCallBack) {
        this.mJhLogoutCallBack = mJhLogoutCallBack;
    }

}
