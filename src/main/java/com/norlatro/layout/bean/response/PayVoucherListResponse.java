/*
 * Serializable page of the player's own vouchers, made of a list of PayVoucher items and an int
 * total. The total is stored on its own and is not computed from the list size.
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.PayVoucher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的代金券
 */

public class PayVoucherListResponse implements Serializable {

    private ArrayList<PayVoucher> list;
    private int total;

    public ArrayList<PayVoucher> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<PayVoucher> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
