package com.norlatro.layout.bean.response;

/**
 * Account of a deep (aggregate) login.
 */
public class DeepLoginResponse {
    /**
     * Both fields come only from the answer; there are no setters.
     */
    private String token;
    private String username;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
