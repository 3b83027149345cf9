/*
 * Holds the reply that tells whether the exclusive coin is open. It carries an int state, the
 * player's own coin count and a list of ExclusiveCoinInfo entries for other coins. Values are only
 * stored and returned, and the getter hands back the same list reference that was set, without a
 * copy.
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.ExclusiveCoinInfo;

import java.util.ArrayList;

/**
 * 独家币是否开放接口接收的bean
 */

public class ExclusiveCoinResponse {
    private int coinState;
    private ArrayList<ExclusiveCoinInfo> otherCoinNumList;
    private int selfCoinNum;

    public int getCoinState() {
        return coinState;
    }

    public ArrayList<ExclusiveCoinInfo> getOtherCoinNumList() {
        return otherCoinNumList;
    }

    public int getSelfCoinNum() {
        return selfCoinNum;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }

    public void setOtherCoinNumList(ArrayList<ExclusiveCoinInfo> otherCoinNumList) {
        this.otherCoinNumList = otherCoinNumList;
    }

    public void setSelfCoinNum(int selfCoinNum) {
        this.selfCoinNum = selfCoinNum;
    }

}
