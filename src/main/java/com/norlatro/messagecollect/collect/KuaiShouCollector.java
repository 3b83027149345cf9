/*
 * Implements every CollectInterface method with an empty body, so lifecycle, account, purchase and
 * retention events routed here have no effect and nothing needs setting up first.
 */
package com.norlatro.messagecollect.collect;

import android.app.Activity;
import android.content.Context;

/**
 * Collector picked by isKWaiCollect; there is no Kuaishou SDK, so it drops every call.
 */
public class KuaiShouCollector implements CollectInterface {

    @Override
    public void onAppCreate(Context context) {
    }

    /**
     * The channel is not kept; no other method depends on init having run.
     */
    @Override
    public void init(Context context, String channel) {
    }

    @Override
    public void setUserUniqueID(String userUniqueID) {
    }

    @Override
    public void onEventRegister(String registerType, boolean isSuccess) {
    }

    @Override
    public void onEventLogin(String loginType, boolean isSuccess) {
    }

    /**
     * All purchase fields, the amount and success flag included, are discarded.
     */
    @Override
    public void onEventPurchase(String productType, String productName, String productId, int productNum,
                                String paymentType, boolean isSuccess, int amount) {
    }

    @Override
    public void onOrderSubmit(int purchaseAmount) {
    }

    @Override
    public void onAppActive() {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    /**
     * The retention callbacks, from 24 hours up to 30 days, are empty like the rest.
     */
    @Override
    public void on24hStay() {
    }

    @Override
    public void onNextDayStay() {
    }

    @Override
    public void on2dayStay() {
    }

    @Override
    public void on3dayStay() {
    }

    @Override
    public void on4dayStay() {
    }

    @Override
    public void on5dayStay() {
    }

    @Override
    public void on6dayStay() {
    }

    @Override
    public void onWeekStay() {
    }

    @Override
    public void on14dayStay() {
    }

    @Override
    public void on30dayStay() {
    }
}
