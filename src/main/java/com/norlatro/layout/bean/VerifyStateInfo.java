package com.norlatro.layout.bean;

/**
 * Real-name state of an account; "1" means verified.
 */
public class VerifyStateInfo {
    private String verifyState;

    /**
     * A string, so compare with "1" rather than parsing it as a number.
     */
    public String getVerifyState() {
        return verifyState;
    }
}
