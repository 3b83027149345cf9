package com.raldanor.juhe.callback;

/**
 * Stand-in for the host framework's callback for pay results; the host implements it.
 */
public interface JHPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
