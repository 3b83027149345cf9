package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for WeChat OpenSDK's request base type.
 */
public abstract class BaseReq {
}
