package com.norlatro.layout.callback.function;

/**
 * Result of an action: code 1 success, 2 failure (others as the caller documents), with its data.
 */
public interface ActionCallBack {
    /**
     * The type of data depends on the action, so cast it only after checking resultCode.
     */
    void onActionResult(int resultCode, Object data);
}
