package com.norlatro.layout.bean;

/**
 * Answer to the online report; onlineRate is the report interval in minutes.
 */
public class OnlineRateInfo {
    private String onlineRate;

    /**
     * Minutes as text, so parse before use; it is null when the answer carried none.
     */
    public String getOnlineRate() {
        return onlineRate;
    }
}
