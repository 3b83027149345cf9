/*
 * Serializable holder for the full voucher listing. It keeps two separate VoucherInfo lists, list
 * and vouDataList, plus an int total. The class does not link the two lists or check the total
 * against either list's size.
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.VoucherInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全部代金券
 */

public class VoucherListResponse implements Serializable {

    private ArrayList<VoucherInfo> list;
    private int total;
    private ArrayList<VoucherInfo> vouDataList;

    public ArrayList<VoucherInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<VoucherInfo> getVouDataList() {
        return vouDataList;
    }

    public void setList(ArrayList<VoucherInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVouDataList(ArrayList<VoucherInfo> vouDataList) {
        this.vouDataList = vouDataList;
    }

}
