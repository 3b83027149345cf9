/*
 * Serializable holder for floating-ball reply data: one main FloatItemInfo and a list of further
 * FloatItemInfo entries. Java serialization of an instance succeeds only if FloatItemInfo is also
 * serializable whenever either field is non-null.
 */
package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.FloatItemInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 悬浮球接口接收的bean
 */

public class FloatInfoResponse implements Serializable {
    private FloatItemInfo floatBall;
    private ArrayList<FloatItemInfo> floatBallAnother;

    public FloatItemInfo getFloatBall() {
        return floatBall;
    }

    public ArrayList<FloatItemInfo> getFloatBallAnother() {
        return floatBallAnother;
    }

    public void setFloatBall(FloatItemInfo floatBall) {
        this.floatBall = floatBall;
    }

    public void setFloatBallAnother(ArrayList<FloatItemInfo> floatBallAnother) {
        this.floatBallAnother = floatBallAnother;
    }
}
