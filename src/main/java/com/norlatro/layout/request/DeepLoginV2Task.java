package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * The deep login task when MixSDK.isV2JHState() is true.
 */
public class DeepLoginV2Task extends DeepLoginTask {

    /**
     * Behaves as DeepLoginTask; only the type marks the V2 state.
     */
    public DeepLoginV2Task(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }
}
