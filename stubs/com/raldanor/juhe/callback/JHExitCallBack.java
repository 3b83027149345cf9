package com.raldanor.juhe.callback;

/**
 * Stand-in for the host framework's callback for the exit result; the host implements it.
 */
public interface JHExitCallBack {
    void onExit();
}
