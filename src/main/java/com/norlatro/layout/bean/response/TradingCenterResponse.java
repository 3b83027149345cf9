/*
 * Serializable page of trading-center records, made of a list of RechargesInfo entries and an int
 * total. The total is stored on its own and is not computed from the list size.
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.RechargesInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交易中心
 */

public class TradingCenterResponse implements Serializable {
    private ArrayList<RechargesInfo> list;
    private int total;

    public ArrayList<RechargesInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<RechargesInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
