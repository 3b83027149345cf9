package com.norlatro.messagecollect.collect;

import android.app.Activity;
import android.content.Context;

/**
 * Common contract for analytics collectors; an implementation may leave any callback empty, so
 * callers cannot rely on every event being reported.
 */
public interface CollectInterface {

    /**
     * Called from application creation, before any channel may be known; implementations may defer
     * real setup until init supplies one.
     */
    public void onAppCreate(Context context);

    /**
     * SDK初始化
     *
     * @param context 上下文
     * @param channel 渠道号
     */
    public void init(Context context, String channel);

    /**
     * 当用户登陆时，调用此API可以记录用户id.
     *
     * @param userUniqueID 用户ID，若应用内用户userId为Long类型，转为String调用SDK
     */
    public void setUserUniqueID(String userUniqueID);

    /**
     * 当用户注册时，调用此API可以记录用户注册方式，此处使用type参数标识注册方式
     *
     * @param registerType 注册方式
     * @param isSuccess    是否成功
     */
    public void onEventRegister(String registerType, boolean isSuccess);

    /**
     * 当用户登陆时，调用此API可以记录用户登陆方式，此处使用type参数标识登陆方式
     *
     * @param loginType 登陆方式
     * @param isSuccess 是否成功
     */
    public void onEventLogin(String loginType, boolean isSuccess);

    /**
     * @param productType   虚拟商品类型
     * @param productName   商品名称
     * @param productId     商品ID
     * @param productNum    商品数量
     * @param paymentType   支付类型
     * @param isSuccess     是否成功
     * @param amount        商品支付金额
     */
    public void onEventPurchase(String productType, String productName, String productId, int productNum,
                                String paymentType, boolean isSuccess, int amount);

    /**
     * 当用户下单购买时，调用此API可以记录下单购买金额
     *
     * @param purchaseAmount 购买金额
     */
    public void onOrderSubmit(int purchaseAmount);

    public void onAppActive();

    /**
     * Resume and pause are meant to be called in pairs for the same activity so session time can
     * be measured.
     */
    public void onResume(Activity activity);

    public void onPause(Activity activity);

    /**
     * Retention callbacks, one per milestone after install; each is a separate event rather than a
     * day count parameter.
     */
    public void on24hStay();

    public void onNextDayStay();

    public void on2dayStay();

    public void on3dayStay();

    public void on4dayStay();

    public void on5dayStay();

    public void on6dayStay();

    public void onWeekStay();

    public void on14dayStay();

    public void on30dayStay();

}
