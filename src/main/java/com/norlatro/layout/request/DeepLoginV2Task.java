package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * Deep login task used when MixSDK.isV2JHState() is true; the code shows no difference from V1
 * beyond that choice, since both run the same callback.
 */
public class DeepLoginV2Task extends DeepLoginTask {

    public DeepLoginV2Task(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }
}
