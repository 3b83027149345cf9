package com.norlatro.layout.bean.welfare;

import java.util.ArrayList;

/**
 * Answer to an activation-code claim: the codes claimed.
 */
public class ActivationCodeListInfo {
    private ArrayList<String> list;

    /**
     * Returns the held list itself, so a caller's changes show here; it is null when unfilled.
     */
    public ArrayList<String> getList() {
        return list;
    }
}
