package com.norlatro.layout.bean.response;

/**
 * Order created on the aggregate platform; its id replaces the game's order id.
 */
public class DeepCreateResponse {
    private String orderid;

    /**
     * Null until filled, since the class has neither a setter nor a constructor.
     */
    public String getOrderid() {
        return orderid;
    }
}
