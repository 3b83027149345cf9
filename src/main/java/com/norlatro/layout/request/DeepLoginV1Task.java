package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * Deep login task used when MixSDK.isV2JHState() is false; the code shows no difference from V2
 * beyond that choice, since both run the same callback.
 */
public class DeepLoginV1Task extends DeepLoginTask {

    public DeepLoginV1Task(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }
}
