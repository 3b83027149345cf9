package com.norlatro.layout.callback;

/**
 * Result of MixSDK.pay; the game's callback is kept in ExitManager.
 */
public interface PayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    /**
     * The outcome is not known yet; the order is still being checked.
     */
    void onPayChecking();
}
