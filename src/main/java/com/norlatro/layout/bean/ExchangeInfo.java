package com.norlatro.layout.bean;

/**
 * Result of a points exchange; status "1" means success.
 */
public class ExchangeInfo {
    private String status;

    /**
     * There is no setter, so it is filled only from the answer; compare with "1" as a string.
     */
    public String getStatus() {
        return status;
    }
}
