package com.norlatro.layout.callback;

/**
 * Called once the player confirmed the exit.
 */
public interface ExitCallBack {
    /**
     * There is no method for a declined exit; only a confirmed one is reported.
     */
    void onExit();
}
