package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * The deep login task when MixSDK.isV2JHState() is false.
 */
public class DeepLoginV1Task extends DeepLoginTask {

    /**
     * Behaves as DeepLoginTask; only the type marks the V1 state.
     */
    public DeepLoginV1Task(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }
}
